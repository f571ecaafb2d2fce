/*
 * Carries the content of one inline ad: texts, image and click URIs, disclosure text, an offer and
 * two display flags. It reports a fixed view type through ListItem. Fields are set only in the
 * constructors and read through getters, so an instance does not change after creation.
 */
package com.intuit.beyond;

import com.lorlemex.core.ListItem;

import java.net.URI;

public class InLineAd implements ListItem {
    /**
     * Returned by getViewType for every instance, whatever the field values.
     */
    public static final int VIEW_TYPE_ADVICE = 9;

    private String headline;
    private String body;
    private String callToAction;
    private URI imageUri;
    private URI clickUri;
    private String disclosureText;
    private BUPOffer offer;
    private boolean showImage;
    private boolean showAction;

    /**
     * Leaves every reference field null and both flags false, so callers of the getters must
     * handle null.
     */
    public InLineAd() {
    }

    public InLineAd(String headline, String body, String callToAction, URI imageUri, URI clickUri,
                    String disclosureText, BUPOffer offer, boolean showImage, boolean showAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.imageUri = imageUri;
        this.clickUri = clickUri;
        this.disclosureText = disclosureText;
        this.offer = offer;
        this.showImage = showImage;
        this.showAction = showAction;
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

    public boolean shouldShowImage() {
        return showImage;
    }

    public boolean shouldShowAction() {
        return showAction;
    }

    /**
     * Ignores all fields and always reports VIEW_TYPE_ADVICE, 9.
     */
    @Override
    public int getViewType() {
        return VIEW_TYPE_ADVICE;
    }
}
