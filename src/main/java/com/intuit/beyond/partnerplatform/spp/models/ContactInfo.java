/*
 * Serializable group of name, postal address and email strings, held in package-private fields
 * with no accessors.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    String firstName;

    String lastName;

    String address;

    String address2;

    String city;

    String state;

    String zipCode;

    String emailAddress;
}
