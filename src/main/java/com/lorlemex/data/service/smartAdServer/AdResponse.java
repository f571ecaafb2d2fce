/*
 * Response body for an ad request, holding the single returned ad.
 */
package com.lorlemex.data.service.smartAdServer;

public class AdResponse {

    private Ad ad;

    public Ad getAd() {
        return ad;
    }
}
