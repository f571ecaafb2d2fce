/*
 * Holds one postal address read-only: there are getters and no setters.
 */
package com.lorlemex.appServices.models.user;

import java.io.Serializable;

/**
 * One postal address of the user; type tells which one it is (e.g. MAIN).
 */
public class Address implements Serializable {

    /**
     * The kind, such as MAIN, is a plain string with no enum behind it.
     */
    private String type;
    /**
     * Only a single street line is held.
     */
    private String address1;
    private String cityOrLocality;
    private String stateOrProvince;
    private String postalCode;
    private String country;

    public String getType() {
        return type;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCityOrLocality() {
        return cityOrLocality;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
