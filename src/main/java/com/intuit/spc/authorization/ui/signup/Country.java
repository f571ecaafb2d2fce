/*
 * Serializable value holding a country's name, iso2 value and country code, each set once by the
 * constructor and read through getters.
 */
package com.intuit.spc.authorization.ui.signup;

public class Country implements java.io.Serializable {

    private String name;
    private String iso2;
    private String countryCode;

    public Country(String name, String iso2, String countryCode) {
        this.name = name;
        this.iso2 = iso2;
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public String getIso2() {
        return iso2;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
