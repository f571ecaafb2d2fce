/*
 * Keeps one process-wide map from a format id, as text, to the last ads response stored for that
 * format. OffersProvider fills it after each fetch and reads it before the next one.
 * getOffersCache creates the ConcurrentHashMap on first use under the class lock. Every method
 * here reaches the map through it, so none of them sees it null.
 */
package com.intuit.beyond;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class BUPCacheManager {
    //cached ads objects to display in recyclerView if available
    public static Map<String, AdsResponse> offersCache;

    public static synchronized Map<String, AdsResponse> getOffersCache() {
        if (offersCache == null) {
            offersCache = new ConcurrentHashMap<>();
        }
        return offersCache;
    }

    public static void addToOffersCache(String formatId, AdsResponse adResponse) {
        // Null or blank format ids are dropped without storing anything.
        if (StringUtils.isNotBlank(formatId)) {
            getOffersCache().put(formatId, adResponse);
        }
    }

    public static void clearCache() {
        getOffersCache().clear();
    }

    public static void clearCacheForFormat(String formatId) {
        if (getOffersCache().get(formatId) != null) {
            getOffersCache().remove(formatId);
        }
    }

    public static void removeDismissedOfferFromCache(String insertionId, String key) {
        // Acts only when the map has entries, both ids are non-blank and the format key is
        // present; otherwise nothing changes.
        if (getOffersCache().size() > 0 && StringUtils.isNotBlank(key) && StringUtils.isNotBlank(insertionId) && getOffersCache().containsKey(key)) {
            // The cached response's own ad list is edited in place, so a later render served from
            // cache no longer contains the dismissed offer.
            AdsResponse adsRes = getOffersCache().get(key);
            if (adsRes != null) {
                List<BUPOffer> adsList = adsRes.getAds();
                if (adsList != null) {
                    for (BUPOffer offer : adsList) {
                        if (offer.getInsertionId() != null && offer.getInsertionId().equals(insertionId)) {
                            // Removes only the first offer with a matching insertion id, and the
                            // break ends the for-each loop straight after the list is changed.
                            adsList.remove(offer);
                            break;
                        }
                    }
                }
            }
        }
    }
}
