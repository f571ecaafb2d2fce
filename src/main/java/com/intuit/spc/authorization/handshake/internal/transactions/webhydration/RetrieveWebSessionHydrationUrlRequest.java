/*
 * Holds a target URL and a realm id and turns them into the JSON request body; toData serializes
 * the private fields by name with Gson and encodes the text with the platform default charset.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.webhydration;

import com.google.gson.Gson;

import java.net.URL;

public class RetrieveWebSessionHydrationUrlRequest {

    private final URL targetUrl;

    private final String realmId;

    public RetrieveWebSessionHydrationUrlRequest(URL targetUrl, String realmId) {

        this.targetUrl = targetUrl;
        this.realmId = realmId;
    }

    public byte[] toData() {
        return (new Gson()).toJson(this).getBytes();
    }
}
