/*
 * Fetches offers for a format, removes ones the user dismissed, caches the result and reports
 * load, view and dismiss events. renderAdsFromBUPService first drops a stale or flagged cache
 * entry for the format. It then answers from BUPCacheManager on the UI thread, or calls
 * fetchAdFromBUPService, which filters the service's ads, stamps the cache time in UserPreferences
 * and stores the response. Dismissed insertion ids persist in UserPreferences as one '&'-joined
 * string. Viewed ids are held in memory so each offer's view is tracked once until onAppRefresh
 * clears them. The context stored by render, fetch and getBUPService is the one BatchManager
 * receives for tracking.
 */
package com.intuit.beyond;

import android.content.Context;

import com.intuit.beyond.service.BUPDismissService;
import com.intuit.beyond.service.BUPService;
import com.intuit.beyond.service.SmartAdService;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton provides all methods to fetch, manage, cache and dismiss offers
 */

public class OffersProvider {

    /**
     * Provides instance of OffersProvider
     */
    private static OffersProvider instance;

    private static String TAG = "OffersProvider";

    /**
     * List of ads displayed by offersProvider when fetched from BUPService
     */
    private static List<BUPOffer> adsList;

    /**
     * BUPService class to fetch ads
     */
    private BUPService bupService;

    /**
     * Context of the offersProvider
     */
    private Context context;

    /** Whether the production environment is used **/
    private boolean isProd;

    /**SmartAdService instance
     * */
    private SmartAdService smartAdService;


    /**
     * UserPreferences instance
     */
    private UserPreferences userPreferences;

    /** Map to keep track of which offers have been viewed, used by hasOfferBeenViewed()
    **/
    private Map<String, Boolean> trackedOffers = new ConcurrentHashMap<>();

    /**
     * Null until renderAdsFromBUPService or getBUPService stores one; onAppRefresh relies on that
     * to know whether anything could have been tracked.
     */
    public Context getContext() {
        return context;
    }

    /**
     * gets the offers instance
     */
    public static OffersProvider getInstance() {
        // The instance starts without a context, so trackBUPOffer can hand BatchManager one only
        // after an earlier render, fetch or getBUPService call.
        if (instance == null) {
            instance = new OffersProvider();
        }
        return instance;
    }

    /**
     * Besides returning the service that BUPService.getInstance gives for these ids, this
     * overwrites the stored context and the isProd flag.
     */
    public BUPService getBUPService(Context context, String siteId, String pageId, String format, boolean isProd) {
        this.context = context;
        bupService = BUPService.getInstance(context, siteId, pageId, format, isProd);
        this.isProd = isProd;
        return bupService;
    }


    /**
     * get userPreference instance
     */
    public UserPreferences getUserPreferences(Context context) {
        // Returns the field when set; otherwise looks the instance up from the given context on
        // each call, without storing it.
        if (userPreferences == null) {
            return UserPreferences.getInstance(context);
        }
        return userPreferences;
    }

    public void setSmartAdService(BUPConfig bupConfig, Context context) {
        // Only the first call creates the service, so the config passed on later calls is ignored.
        if (smartAdService == null)
            this.smartAdService = SmartAdService.getInstance(context ,new SmartAdConfig(bupConfig));
    }

    /**
     * returns the offers asynchronously: uses cached offers if available,
     * otherwise calls the fetchAdFromBUPService method to actually call the Ad service
     */
    public void renderAdsFromBUPService(final Context context, BUPConfig bupConfig, final OnAllAdsDownloaded listener) {
        this.context = context;
        adsList = new ArrayList<>();
        // The format's entry is removed when the flag asks for clearing or the stored time is
        // older than the config's cache hours. A null format id skips removal.
        if (bupConfig != null &&
                (bupConfig.shouldClearCache(context) || isCacheInvalid(bupConfig, context)) && bupConfig.getFormatId() != null) {
            BUPCacheManager.clearCacheForFormat(bupConfig.getFormatId().toString());
        }
        // The key is the format id as text, the same form cacheOffer stores under, so a format
        // reads back its own last response.
        final AdsResponse cachedResponse = BUPCacheManager.getOffersCache().get(String.valueOf(bupConfig.getFormatId()));
        // An entry whose ad list is null or empty counts as a miss and leads to a fresh fetch. A
        // hit is posted to the UI thread before reaching the listener.
        if (cachedResponse != null && cachedResponse.getAds() != null && cachedResponse.getAds().size() > 0) {
            ConcurrencyUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAllAdsDownloaded(cachedResponse);
                }

            });

        } else {
            fetchAdFromBUPService(context, bupConfig, listener);
        }
    }

    /**
     * determines whether cache used in offers provider is stale or can be used further
     */
    public boolean isCacheInvalid(BUPConfig bupConfig, Context context) {
        // Without a context the stored time cannot be read, so the cache counts as stale.
        if (context == null) {
            return true;
        }
        //get cached time from user preferences
        long cachedTimeInMillis = getUserPreferences(context).getLong(bupConfig.getFormatId() + "CachedTime");
        //get current time in milliseconds
        Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
        // Example: with 4 cache hours the limit is 14,400,000 ms, so a time stored 5 hours
        // (18,000,000 ms) earlier makes the cache invalid.
        long nowTimeInMillis = currentTimestamp.getTime();
        //if cache config hours is set to 0 read from cache forever
        return bupConfig.getCacheHours() > 0 && ((nowTimeInMillis - cachedTimeInMillis) > TimeUnit.HOURS.toMillis(bupConfig.getCacheHours()));
    }


    /**
     * Calls BUPService.getOffers() to get offers from the bup and returns as a list when calls back to success method
     */
    public void fetchAdFromBUPService(final Context context, final BUPConfig bupConfig, final OnAllAdsDownloaded listener) {
        // Start of the request time that success logs.
        final long start = System.currentTimeMillis();
        setSmartAdService(bupConfig, context);
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        if (appContext != null) {
            // The environment comes from the host application. If none is available, the isProd
            // value left by an earlier call is reused.
            isProd = appContext.getEnvironment().equals(IdentityEnvironment.PROD);

        }
        // Site, page and format ids must be non-null, since toString is called on each before any
        // request is sent.
        getBUPService(context, bupConfig.getSiteId().toString(), bupConfig.getPageId().toString(), bupConfig.getFormatId().toString(), isProd).getOffers(new ServiceCaller<AdsResponse>() {
            @Override
            public void success(AdsResponse responseObject) {
                // Each response gets a fresh list, so offers collected by an earlier fetch are not
                // carried into this one.
                adsList = new ArrayList<>();
                Log.d("OffersTab", "fetching fresh ads from BUPService");
                final long end = System.currentTimeMillis();
                final long time = end - start;
                Log.d(TAG, "BUPService time taken= " + Long.toString(time));

                if (responseObject != null) {
                    // Missing or empty filters are only reported; the ads are still processed.
                    if (responseObject.getFilters() == null || responseObject.getFilters().isEmpty()) {
                        trackEmptyFilters(context, responseObject.toString());
                    }
                    List<BUPOffer> adsDataFromService = responseObject.getAds();
                    if (adsDataFromService != null && !adsDataFromService.isEmpty()) {
                        for (BUPOffer currentOffer : adsDataFromService) {
                            if (currentOffer != null) {
                                // Offers missing an image, click URL or call-to-action text are
                                // reported but kept.
                                if (StringUtils.isBlank(currentOffer.getImageUrl()) || StringUtils.isBlank(currentOffer.getClickUrl()) || StringUtils.isBlank(currentOffer.getCallToActionText())) {
                                    trackOfferFieldsEmpty(context, currentOffer.getInsertionId(), currentOffer.getImageUrl(), currentOffer.getClickUrl(), currentOffer.getCallToActionText());
                                }
                                // Only offers with both an insertion id and a headline are checked
                                // against the dismissed list. An offer lacking either is always
                                // kept.
                                if (StringUtils.isNotBlank(currentOffer.getInsertionId()) && StringUtils.isNotBlank(currentOffer.getHeadline())) {
                                    String dismissedOffersId = getUserPreferences(context).getString("DismissedOffers");
                                    if (StringUtils.isNotBlank(dismissedOffersId)) {
                                        // The stored string is split on '&'. For example, 'a&b'
                                        // gives [a, b], and an offer whose insertion id equals an
                                        // entry is left out.
                                        List<String> dismissOfferIds = Arrays.asList(dismissedOffersId.split("&"));
                                        if (dismissOfferIds != null && !dismissOfferIds.contains(currentOffer.getInsertionId())) {
                                            adsList.add(currentOffer);
                                        }
                                    } else {
                                        adsList.add(currentOffer);
                                    }
                                } else {
                                    adsList.add(currentOffer);
                                }
                                // A load event is tracked for every non-null offer, including ones
                                // left out as dismissed.
                                trackBUPOffer(currentOffer, TrackEvent.TYPE.load);
                            }
                        }

                    }

                    // The filtered list replaces the service's own ad list both in the cache and
                    // in what the listener receives.
                    responseObject.setAds(adsList);
                    cacheOffer(responseObject, bupConfig, context);
                } else {
                    // Reached only when responseObject is null, so this always reports "null", and
                    // the listener below then receives null.
                    trackEmptyOrNullResponse(context, responseObject == null ? "null" : responseObject.toString());
                }
                listener.onAllAdsDownloaded(responseObject);
            }

            @Override
            public void failure(Exception exceptionObject) {
                // A null exception leaves the listener uncalled.
                if (exceptionObject != null) {
                    logErrorMessage(context, exceptionObject);
                    AdsResponse adsResponse = new AdsResponse();
                    // A failure delivers an empty list of its own, not the shared adsList, which
                    // another render's response may have filled meanwhile.
                    adsResponse.setAds(new ArrayList<BUPOffer>());
                    listener.onAllAdsDownloaded(adsResponse);

                }
            }
        });
    }

    private void cacheOffer(AdsResponse responseObject, BUPConfig bupConfig, Context context) {
        // With a null context neither the timestamp nor the response is stored.
        if (context != null) {
            //set cache time
            Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
            // Stored under the format id followed by CachedTime, the key isCacheInvalid reads.
            getUserPreferences(context).put(bupConfig.getFormatId() + "CachedTime", currentTimestamp.getTime());
            addOffersToCache(bupConfig.getFormatId().toString(), responseObject);
        }
    }

    /**
     * adds the adsResponses to offers cache
     */
    public void addOffersToCache(String formatId, AdsResponse adResponse) {
        BUPCacheManager.addToOffersCache(formatId, adResponse);
    }


    public void trackBUPOffer(BUPOffer offer, TrackEvent.TYPE track_type) {
        // Marking the offer here lets scroll tracking and BatchManager's click handling skip it
        // afterwards.
        if (track_type == TrackEvent.TYPE.view) {
            markOfferAsViewed(offer);
        }
        // BatchManager.getInstance returns null when no context has ever reached it, so a context
        // must already be stored here.
        BatchManager.getInstance(context).trackEvent(track_type, offer);
    }


    /**
     * stores the dismissed offers locally in user preferences and tracks the event
     * through a service call
     */
    public void storeAndTrackDismissedOffer(final Context context, final String placementId, final BUPOffer currentAdObject, String offerType, final String formatID) {
        // Returns without dismissing when the context or offer is null or the placement id is
        // blank; placementId is not used further.
        if (context == null || currentAdObject == null || StringUtils.isBlank(placementId)) {
            return;
        }
        // The server call runs asynchronously. The cache, preference and tracking steps below run
        // at once, whatever its outcome.
        BUPDismissService.getInstance(context).dismissOffer(currentAdObject.getInsertionId(), new ServiceCaller<DismissOffer>() {
            @Override
            public void success(DismissOffer dissmissOfferObject) {
                Log.d(TAG, "Offer successfully dismissed");
            }

            @Override
            public void failure(Exception exceptionObject) {
                logErrorMessage(context, exceptionObject);
            }
        });

        // Removes the offer from the cached response of formatID, so a render served from cache no
        // longer shows it.
        BUPCacheManager.removeDismissedOfferFromCache(currentAdObject.getInsertionId(), formatID);
        String dismissedOffersId = getUserPreferences(context).getString("DismissedOffers");
        // Ids are appended with '&' only when absent. For example, 'a' plus b becomes 'a&b', and
        // adding a again leaves it unchanged.
        if (StringUtils.isEmpty(dismissedOffersId)) {
            dismissedOffersId = currentAdObject.getInsertionId();
        } else {
            if (!Arrays.asList(dismissedOffersId.split("&")).contains(currentAdObject.getInsertionId())) {
                dismissedOffersId = dismissedOffersId + "&" + currentAdObject.getInsertionId();
            }
        }
        getUserPreferences(context).put("DismissedOffers", dismissedOffersId);
        trackBUPOffer(currentAdObject, TrackEvent.TYPE.dismissed);
    }

    public void markOfferAsViewed(BUPOffer offer) {
        // Keeps the first record for an insertion id, so offers sharing an id count as viewed
        // together.
        if (offer != null && trackedOffers != null && trackedOffers.get(offer.getInsertionId()) == null) {
            trackedOffers.put(offer.getInsertionId(), true);
        }
    }

    /**
     * True once markOfferAsViewed stored the offer's insertion id, until onAppRefresh clears the
     * map.
     */
    public boolean hasOfferBeenViewed(BUPOffer offer) {
        if (offer != null && trackedOffers != null && trackedOffers.get(offer.getInsertionId()) != null) {
            return true;
        }
        return false;
    }

    /**
     * This and the three helpers below each send one named event with its properties through
     * Reporter for the given context.
     */
    private void trackEmptyOrNullResponse(Context context, String responseObject) {
        Event event = new Event("bup_service_empty_response");
        event.addProp("serverResponse", responseObject);
        Reporter.getInstance(context).reportEvent(event);
    }

    private void trackOfferFieldsEmpty(Context context, String insertionId, String imageUrl, String clickUrl, String callToActionText) {
        Event event = new Event("bup_service_offer_fields_empty");
        event.addProp("InsertionId", insertionId);
        event.addProp("ImageURL", imageUrl);
        event.addProp("ClickURL", clickUrl);
        event.addProp("CtaText", callToActionText);
        Reporter.getInstance(context).reportEvent(event);
    }

    private void trackEmptyFilters(Context context, String responseObject) {
        Event event = new Event("bup_service_response_empty_filters");
        event.addProp("serverResponse", responseObject);
        Reporter.getInstance(context).reportEvent(event);
    }

    private void logErrorMessage(Context context, Exception ex) {
        Event event = new Event("bup_service_error");
        event.addProp("errorMessage", ex.getMessage());
        Reporter.getInstance(context).reportEvent(event);
    }

    public void onAppRefresh() {
        // With cached responses and viewed ids gone, the next render fetches fresh offers and
        // their views are tracked again. Pending tracking events are sent if a context was ever
        // stored.
        BUPCacheManager.clearCache();
        trackedOffers.clear(); // clear viewed offers map
        if (getContext() != null) { // if app was run at least once
            BatchManager.getInstance(getContext()).flush(); // make sure we flush whatever we have
        }
    }
}
