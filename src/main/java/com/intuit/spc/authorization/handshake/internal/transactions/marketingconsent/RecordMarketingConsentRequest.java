/*
 * Wraps the consent list in the body object, so Gson writes {"consent":[...]}. With Gson's
 * defaults, a null list is left out of the JSON entirely.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.marketingconsent;

import com.google.gson.Gson;

import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class RecordMarketingConsentRequest {

    private List<Consent> consent;

    public String toJson(){
        return new Gson().toJson(this);
    }

    public byte[] toData(){
        return toJson().getBytes();
    }


    public void setConsent(List<Consent> consent){
        this.consent = consent;
    }

}
