/*
 * Serializable holder that groups a customer's contact, profile, employment and housing details,
 * each read and replaced through plain getters and setters. Employment and Housing are also
 * Serializable, so those parts serialize along with it. The fields are package-private, so classes
 * in this package can also reach them directly.
 */
package com.intuit.beyond.library.prequal.models;

import com.intuit.beyond.partnerplatform.spp.models.ContactInfo;
import com.intuit.beyond.partnerplatform.spp.models.ProfileInfo;
import java.io.Serializable;

public class Customer implements Serializable {

    ContactInfo contactInfo;
    ProfileInfo profileInfo;
    Employment employment;
    Housing housing;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public Employment getEmployment() {
        return employment;
    }

    public void setEmployment(Employment employment) {
        this.employment = employment;
    }

    public Housing getHousing() {
        return housing;
    }

    public void setHousing(Housing housing) {
        this.housing = housing;
    }
}
