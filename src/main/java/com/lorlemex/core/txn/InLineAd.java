/*
 * Holds one ad row for the transaction list: its headline, body, call to action, image and click
 * URIs, disclosure text and the BUPOffer behind it. All fields are set in the constructor and have
 * no setters.
 */
package com.lorlemex.core.txn;

import com.lorlemex.core.bup.smartAd.entity.BUPOffer;

import java.net.URI;

public class InLineAd implements TransactionListItem {

    private String headline;
    private String body;
    private String callToAction;
    private URI imageUri;
    private URI clickUri;
    private String disclosureText;
    private BUPOffer offer;

    public InLineAd(String headline, String body, String callToAction, URI imageUri, URI clickUri, String disclosureText, BUPOffer offer) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.imageUri = imageUri;
        this.clickUri = clickUri;
        this.disclosureText = disclosureText;
        this.offer = offer;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public URI getImageUri() {
        return imageUri;
    }

    public URI getClickUri() {
        return clickUri;
    }

    public String getDisclosureText() {
        return disclosureText;
    }

    public BUPOffer getOffer() {
        return offer;
    }

    @Override
    public int getViewType() {
        // Every in-line ad reports the same fixed view type.
        return 9;
    }

}
