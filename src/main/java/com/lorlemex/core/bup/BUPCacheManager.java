/*
 * Holds a process-wide, in-memory map from format id to the list of offers cached for that format.
 * The map is created on first access. Offers are appended one at a time per format. A whole format
 * or the whole map can be cleared, and a single offer can be dropped by insertion id. Every method
 * reaches the map through getOffersCache, so none of them sees the field as null.
 */
package com.lorlemex.core.bup;

import com.lorlemex.core.bup.smartAd.entity.BUPOffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class BUPCacheManager {

    //Top level object to hold the offers cache
    public static Map<String, List<BUPOffer>> offersCache;

    /**
     * Creates the map on the first call and returns the same map afterwards; other code should go
     * through here rather than the public field.
     */
    public static Map<String, List<BUPOffer>> getOffersCache() {
        if (offersCache == null) {
            offersCache = new ConcurrentHashMap<>();
        }
        return offersCache;
    }

    /**
     * Appends to the existing list for formatId, or starts a new one; duplicates are not checked,
     * so adding the same offer twice leaves two entries.
     */
    public static void addToOffersCache(final String formatId, final BUPOffer bupOffer) {
        List<BUPOffer> bupOffers = getOffersCache().get(formatId);
        if (bupOffers == null) {
            bupOffers = new ArrayList<BUPOffer>();
        }
        bupOffers.add(bupOffer);
        getOffersCache().put(formatId, bupOffers);
    }

    public static void clearCache() {
        getOffersCache().clear();
    }

    /**
     * A format with no entry is left as is.
     */
    public static void clearCacheForFormat(final String formatId) {
        if (getOffersCache().get(formatId) != null) {
            getOffersCache().remove(formatId);
        }
    }

    /**
     * Does nothing when the cache is empty or either id is blank. Only the first offer whose
     * insertion id matches is removed, and the loop breaks right after the list is modified.
     */
    public static void removeDismissedOfferFromCache(final String insertionId, final String formatId) {
        if ((getOffersCache().size() > 0) && (StringUtils.isNotBlank(formatId)) && (StringUtils.isNotBlank(insertionId))) {
            if (getOffersCache().containsKey(formatId)) {
                List<BUPOffer> bupOffers = getOffersCache().get(formatId);
                if (bupOffers != null) {
                    Iterator<BUPOffer> iterator = bupOffers.iterator();
                    while (iterator.hasNext()) {
                        BUPOffer bupOffer = iterator.next();
                        if (bupOffer.getInsertionId().equals(insertionId)) {
                            bupOffers.remove(bupOffer);
                            break;
                        }
                    }
                }
            }
        }
    }
}
