package com.lorlemex.appServices.models.user;

import java.io.Serializable;

/**
 * One phone number of the user.
 */
public class Phone implements Serializable {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
