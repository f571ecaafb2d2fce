/*
 * Handles taps on offers and the tracking around them. A tap enters through an onClickOffer
 * overload. It writes the row position into the offer's ad-click data, records a click conversion
 * through BatchManager, and then opens the offer's click URL in a Custom Tab tinted with the app
 * colour. trackOfferInIACAndSplunk is a separate path: it sends a caller-named Event carrying the
 * offer's insertion id and index through Reporter. The onClickOffer overloads and launchUrl return
 * false, opening nothing, when the offer is null or the URL is null or blank.
 */
package com.intuit.beyond.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.BatchManager;
import com.intuit.beyond.TrackEvent;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

import org.apache.commons.lang3.StringUtils;

public class OffersUtil {
    public static void trackOfferConversion(Context context, BUPOffer offer, TrackEvent.TYPE eventType) {
        BatchManager.getInstance(context).trackEvent(eventType, offer);
    }

    /**
     * Treats the tap as position 0, so the index stored in the ad-click data is "0".
     */
    public static boolean onClickOffer(Activity activity, BUPOffer offer) {
        return onClickOffer(activity, offer, 0);
    }

    /**
     * Reports the click under the given event name, then counts and opens the offer as
     * onClickOffer(activity, offer) does. A null offer is neither reported nor opened.
     */
    public static boolean onClickOffer(Activity activity, String event, BUPOffer offer) {
        if (offer == null)
            return false;
        trackOfferInIACAndSplunk(activity, event, offer);
        return onClickOffer(activity, offer);
    }

    /**
     * Puts the index into the offer's ad-click map before the conversion is recorded, so the map
     * holds it at that point; for example, index 3 stores "3" under "index". The click is tracked
     * even when no URL is opened. The result is true only when a Custom Tab was launched.
     */
    public static boolean onClickOffer(Activity activity, BUPOffer offer, int index) {
        if (offer == null)
            return false;

        if (offer.getTrackAdClickData() != null)
            offer.getTrackAdClickData().put("index", Integer.toString(index));
        trackOfferConversion(activity, offer, TrackEvent.TYPE.click);

        // A null URL goes straight to false; a blank one is rejected in launchApplyNowForSmartAd.
        if (offer.getClickUrl() != null)
            return launchApplyNowForSmartAd(activity, offer);

        return false;
    }

    private static boolean launchApplyNowForSmartAd(Context context, BUPOffer offer){
        if(offer != null && StringUtils.isNotBlank(offer.getClickUrl()))
            return launchUrl(context, offer.getClickUrl());
        return false;
    }

    /**
     * Null or blank input returns false before any parsing; anything else is parsed as given and
     * launched.
     */
    public static boolean launchUrl(Context context, String url) {
        if (StringUtils.isNotBlank(url)) {
            Uri uri = Uri.parse(url);
            CustomTabsIntent customTabsIntent = getCustomTabsIntent(context);
            customTabsIntent.launchUrl(context, uri);
            return true;
        }
        return false;
    }

    /**
     * The toolbar colour is app_color resolved through the application context, the page title is
     * shown, and the secondary toolbar is white.
     */
    private static CustomTabsIntent getCustomTabsIntent(Context context) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context.getApplicationContext(), R.color.app_color));
        builder.setShowTitle(true);
        builder.setSecondaryToolbarColor(ContextCompat.getColor(context, android.R.color.white));
        return builder.build();
    }

    public static void trackOfferInIACAndSplunk(Context context, String event, BUPOffer offer) {
        trackOfferInIACAndSplunk(context, event, offer, 0);
    }

    /**
     * The offer must be non-null because its insertion id is read first. The event gets two
     * properties, smart_ad_offer_id and index, is flagged for the extra analytics report, and is
     * handed to the Reporter singleton.
     */
    public static void trackOfferInIACAndSplunk(Context context, String event, BUPOffer offer, int index) {
        String smartAdOfferId = offer.getInsertionId();
        Event splunkEvent = new Event(event);
        splunkEvent.setShouldReportToIntuitAnalytics(true);
        splunkEvent.addProp("smart_ad_offer_id", smartAdOfferId);
        splunkEvent.addProp("index", index);
        Reporter.getInstance(context).reportEvent(splunkEvent);
    }
}
