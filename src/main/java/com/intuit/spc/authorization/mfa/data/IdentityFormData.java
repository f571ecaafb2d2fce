/*
 * Holds what the user typed on the identity verification form as two Serializable parts, personal
 * details and an address, so the pair can be put into a Bundle or Intent as one object. Both parts
 * start null and are filled only through the setters; nothing here checks, trims or formats a
 * value, so any validation must happen before the setters are called.
 */
package com.intuit.spc.authorization.mfa.data;

import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.Address;

import java.io.Serializable;

/**
 * What the user entered on the identity verification form: personal details and address, sent to
 * get identity-proofing questions.
 */
public class IdentityFormData implements Serializable {

    private UserPII userPII;
    private Address address;

    public UserPII getUserPII() {
        return userPII;
    }

    public void setUserPII(UserPII userPII) {
        this.userPII = userPII;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * The user's name, social security number (as typed) and birth date.
     */
    public static class UserPII implements Serializable {
        private String firstName;
        private String lastName;
        /**
         * Kept exactly as typed, with no masking or formatting.
         */
        private String socialSecurityNumber;
        /**
         * A plain String; no date format is enforced here.
         */
        private String birthdate;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getSocialSecurityNumber() {
            return socialSecurityNumber;
        }

        public void setSocialSecurityNumber(String socialSecurityNumber) {
            this.socialSecurityNumber = socialSecurityNumber;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }
    }
}
