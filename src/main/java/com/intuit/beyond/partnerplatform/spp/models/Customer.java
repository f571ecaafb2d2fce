/*
 * Serializable aggregate of a customer's contact, profile, employment and housing records.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Customer implements Serializable {

    ContactInfo contactInfo;

    ProfileInfo profileInfo;

    Employment employment;

    Housing housing;
}
