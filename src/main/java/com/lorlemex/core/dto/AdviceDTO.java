/*
 * Carries one piece of advice (an offer with its text, links and image) and turns a click on it
 * into an action. handleLinkUri picks the primary or secondary offer link and records two
 * analytics hits for the offer. It then chooses what to start from the link's scheme: a browser
 * view for web links, the dialer for phone links where supported, and nothing for other schemes.
 */
package com.lorlemex.core.dto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.omniture.AppMeasurement;

import java.net.URI;
import java.util.Date;

public class AdviceDTO {
    private long adviceVersionedId;
    private long userAdviceId;
    private long offerId;
    private long priority;
    private boolean isViewed;
    private boolean isIgnored;
    private String headline;
    private String body;
    private String callToAction;
    private String campaignName;
    /**
     * Primary target of handleLinkUri; offerLink2 is consulted only when this is null.
     */
    private URI offerLink;
    private URI offerLink2;
    private URI largeImageUrl;
    private Date creationTime;
    
    public long getAdviceVersionedId() {
        return adviceVersionedId;
    }
    public void setAdviceVersionedId(long adviceVersionedId) {
        this.adviceVersionedId = adviceVersionedId;
    }
    public long getUserAdviceId() {
        return userAdviceId;
    }
    public void setUserAdviceId(long userAdviceId) {
        this.userAdviceId = userAdviceId;
    }
    public long getOfferId() {
        return offerId;
    }
    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }
    public long getPriority() {
        return priority;
    }
    public void setPriority(long priority) {
        this.priority = priority;
    }
    public boolean isViewed() {
        return isViewed;
    }
    public void setViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }
    public boolean isIgnored() {
        return isIgnored;
    }
    public void setIgnored(boolean isIgnored) {
        this.isIgnored = isIgnored;
    }
    public String getHeadline() {
        return headline;
    }
    public void setHeadline(String headline) {
        this.headline = headline;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public String getCallToAction() {
        return callToAction;
    }
    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }
    public String getCampaignName() {
        return campaignName;
    }
    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }
    public Date getCreationTime() {
        return creationTime;
    }
    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }
    public URI getOfferLink() {
        return offerLink;
    }
    public void setOfferLink(URI offerLink) {
        this.offerLink = offerLink;
    }
    public URI getOfferLink2() {
        return offerLink2;
    }
    public void setOfferLink2(URI offerLink2) {
        this.offerLink2 = offerLink2;
    }
    public URI getLargeImageUrl() {
        return largeImageUrl;
    }
    public void setLargeImageUrl(URI largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }
    
    /**
     * Returns true only when an activity was started; the analytics hits are sent whenever a link
     * exists, even if the scheme then leads to no action.
     */
    public boolean handleLinkUri(Activity activity) {
        
        boolean succeed = false;
        URI link = getOfferLink();
        if (link == null) {
            //If uri is null, check for secondary link
            link = getOfferLink2();
            // With both links null nothing is tracked and false is returned.
            if (link == null) {
                return false;
            }
        }

        Uri uri = null;
        Intent intent = null;

        // track the clicking for this advice
        AppMeasurement s = MintOmnitureTrackingUtility.initializeAppMeasurement("advice offer clicked");
        String offerId = Long.toString(getOfferId());
        // Product string has the form ";id;1", so offer 42 becomes ";42;1"; both hits share it.
        String productEvents = ";" + offerId + ";1";
        s.events = "event28,event29";
        s.products = productEvents;
        MintOmnitureTrackingUtility.track(s);

        s = MintOmnitureTrackingUtility.initializeAppMeasurement("advice offer");
        s.events = "event28,event29";
        s.products = productEvents;
        // Both variables carry the prefixed offer id, for offer 42 "android_42".
        s.eVar6 = "android_" + offerId;
        s.prop6 = s.eVar6;
        // Names the variables and events sent with the trackLink call below; linkTrackEvents
        // repeats the same event list.
        s.linkTrackVars = "prop2,eVar2,prop3,eVar3,prop4,eVar4,prop6,eVar6,prop15,eVar15,prop26,eVar26,prop43,eVar43,events,products";
        s.linkTrackEvents = s.events;
        // Unlike the first hit, which is sent with track, this one goes through trackLink under
        // the name "offerclick".
        s.trackLink(null, "o", "offerclick");

        String scheme = link.getScheme();

        // A relative URI has a null scheme; TextUtils.isEmpty catches null and empty alike, so
        // such links return false after tracking.
        if (TextUtils.isEmpty(scheme)) {
            return false;
        } else if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            // java.net.URI and android.net.Uri are different types, so the link is passed across
            // as its string form.
            uri = Uri.parse(link.toString());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            succeed = true;
        }
        else if (scheme.equalsIgnoreCase("aarki")) {
            // no action for aarki links
        }
        else if (scheme.equalsIgnoreCase("phone") || scheme.equalsIgnoreCase("tel")) {
            if (!scheme.equals("tel")) {
                // convert the custom "phone" scheme, or any casing of either scheme, to "tel"
                String modlink = "tel" + link.toString().substring(scheme.length());
                // Keeps everything after the scheme, colon included: phone:5551234 becomes
                // tel:5551234.
                link = URI.create(modlink);
            }
            // Dialing is limited to MintBaseActivity instances that report phone support;
            // elsewhere the method returns false. ACTION_DIAL only opens the dialer with the
            // number filled in.
            if (activity instanceof MintBaseActivity) {
                MintBaseActivity mba = (MintBaseActivity) activity;
                if (mba.isPhoneSupported()) {
                    uri = Uri.parse(link.toString());
                    intent = new Intent(Intent.ACTION_DIAL, uri);
                    activity.startActivity(intent);
                    succeed = true;
                }
            }
        } else if (scheme.equalsIgnoreCase("mailto")) {
            // no action for mailto links
        }

        // aarki, mailto and any other scheme, such as ftp, fall through with false.
        return succeed;
    }
}
