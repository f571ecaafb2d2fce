/*
 * Holds one consent entry for the marketing-consent request. Its three fields are set through
 * setters and read by Gson through reflection, and the keep annotation preserves their names as
 * JSON keys.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.marketingconsent;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Consent {

    String consentType;

    boolean consented;

    String region;

    public Consent(){}

    public void setConsentType(String consentType){
        this.consentType = consentType;
    }

    public void setConsented(boolean consented) {
        this. consented = consented;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
