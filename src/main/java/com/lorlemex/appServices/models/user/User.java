package com.lorlemex.appServices.models.user;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's identity profile (users/me): ids, names, addresses and phones; a list is
 * null when the service gave none.
 */
public class User implements Serializable {

    private String userId;
    private String userIdPseudonym;
    private List<FullName> fullName;
    private List<Address> address;
    private List<Phone> phone;

    public String getUserId() {
        return userId;
    }

    public String getUserIdPseudonym() {
        return userIdPseudonym;
    }

    public List<FullName> getFullName() {
        return fullName;
    }

    public List<Address> getAddress() {
        return address;
    }

    public List<Phone> getPhone() {
        return phone;
    }

    /**
     * One name of the user: given name and surname.
     */
    public static class FullName implements Serializable {
        private String givenName;
        private String surName;

        public String getGivenName() {
            return givenName;
        }

        public String getSurName() {
            return surName;
        }
    }
}
