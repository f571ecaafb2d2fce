/*
 * Serializable holder of the ssn and dateOfBirth strings, with no accessors.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class ProfileInfo implements Serializable {

    String ssn;

    String dateOfBirth;
}
