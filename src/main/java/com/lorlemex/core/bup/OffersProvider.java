/*
 * Supplies ad offers per format. Offers are served from the in-memory cache when it holds a
 * non-expired list for the format. Otherwise they are fetched from the ad service, filtered,
 * cached and tracked as loaded. A dismissal is sent to the dismiss service, removed from the
 * cache, and appended to an '&'-separated id list in user preferences, which later fetches use to
 * skip those offers. All tracking goes through BatchManager with the context most recently stored
 * here. A set of viewed insertion ids is also kept, and onAppRefresh clears the caches and flushes
 * pending tracking.
 */
package com.lorlemex.core.bup;

import android.content.Context;
import android.util.Log;

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.bup.smartAd.entity.AdsResponse;
import com.lorlemex.core.bup.smartAd.entity.BUPConfig;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.bup.smartAd.entity.DismissOffer;
import com.lorlemex.core.bup.smartAd.entity.SmartAdConfig;
import com.lorlemex.core.bup.smartAd.entity.TrackEvent;
import com.lorlemex.core.bup.smartAd.service.BUPDismissService;
import com.lorlemex.core.bup.smartAd.service.BUPService;
import com.lorlemex.core.bup.smartAd.service.SmartAdService;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class OffersProvider {

    private static String TAG = "OffersProvider";

    /**
     * Created on the first getInstance call; the logger passed in later calls is ignored.
     */
    private static OffersProvider instance;
    public BUPService bupService;
    private UserPreferences userPreferences;
    /**
     * Keyed by insertion id; only the presence of a key matters, and the map is emptied by
     * onAppRefresh.
     */
    private Map<String, Boolean> trackedOffers = new ConcurrentHashMap<>();
    public SmartAdService smartAdService;
    private ILoggingDelegate logger;

    /**
     * Overwritten by getBUPService and renderAdsFromBUPService, and read by trackBUPOffer and
     * onAppRefresh.
     */
    private Context context;

    public Context getContext() {
        return context;
    }
    private OffersProvider(ILoggingDelegate logger) {
        this.logger = logger;
    }

    public static OffersProvider getInstance(ILoggingDelegate logger) {
        if (instance == null) {
            instance = new OffersProvider(logger);
        }
        return instance;
    }

    /**
     * Records the context and replaces bupService with the instance for this site, page and
     * format.
     */
    public BUPService getBUPService(Context context, String site, String page, String format) {
        this.context = context;
        bupService = BUPService.getInstance(context, site, page, format);
        return bupService;
    }

    public UserPreferences getUserPreferences(Context context) {
        return userPreferences == null ? UserPreferences.getInstance(context) : userPreferences;
    }

    /**
     * The service is built only once; configs passed in later calls have no effect.
     */
    public void setSmartAdService(BUPConfig bupConfig, Context context) {
        if (this.smartAdService == null) {
            SmartAdConfig adConfig = new SmartAdConfig(bupConfig);
            smartAdService = SmartAdService.getInstance(context, adConfig);
        }
    }

    /**
     * Clearing comes first, so a forced refresh or an expired format is never served from the
     * cache. A cache hit posts the callback to the UI thread, while a miss calls back from the
     * service callback.
     */
    public void renderAdsFromBUPService(final Context context, final String account_id, final BUPConfig bupConfig, final boolean hasDismiss, final OnAllAdsDownloaded onAllAdsDownloaded) {
        this.context = context;

        if (bupConfig.shouldClearCache() || isCacheInvalid(bupConfig, context)) {
            BUPCacheManager.clearCacheForFormat(bupConfig.getFormatId());
        }

        final List<BUPOffer> cachedAds = BUPCacheManager.getOffersCache().get(bupConfig.getFormatId());

        // An empty cached list counts as a miss and triggers a fetch.
        if (cachedAds != null && (isValid(cachedAds))) {
            ConcurrencyUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsResponse cachedResponse = new AdsResponse();
                    cachedResponse.setAds(cachedAds);
                    onAllAdsDownloaded.onAllAdsDownloaded(cachedResponse);
                }
            });
        } else {
            fetchAdFromBUPService(context, bupConfig, onAllAdsDownloaded);
        }
    }

    /**
     * Example: with cacheHours 2 and offers cached 3 hours ago, 10,800,000 ms > 7,200,000 ms, so
     * the cache is invalid. With cacheHours 0 or less, it never expires by age. A null context
     * always counts as invalid.
     */
    public boolean isCacheInvalid(BUPConfig bupConfig, Context context) {
        if (context != null) {
            long cachedAt = getUserPreferences(context).getLong(bupConfig.getFormatId() + "CachedTime");
            long today = new Timestamp(System.currentTimeMillis()).getTime();

            return bupConfig.getCacheHours() > 0 && (today - cachedAt) > TimeUnit.HOURS.toMillis(bupConfig.getCacheHours());
        }
        return true;
    }

    public void fetchAdFromBUPService(final Context context, final BUPConfig bupConfig, final OnAllAdsDownloaded onAllAdsDownloaded) {
        final long start = System.currentTimeMillis();
        // Each fetch fills its own list, so overlapping renders keep their offers apart.
        final List<BUPOffer> adsList = new ArrayList<BUPOffer>();
        // The smart-ad service must exist before the fetch; only the first config seen builds it.
        setSmartAdService(bupConfig, context);

        getBUPService(context, bupConfig.getSiteId().toString(), bupConfig.getPageId().toString(), bupConfig.getFormatId()).get(true, new ServiceCaller<AdsResponse>() {
            @Override
            public void success(AdsResponse adsResponse) {
                Log.d("OffersTab", "fetching fresh ads from BUPService");
                final long diff = System.currentTimeMillis()-start;
                Log.d(TAG, "BUPService time taken= " + Long.toString(diff));
                // Offers with no insertion id or no headline are skipped entirely, including load
                // tracking.
                if ((adsResponse != null) && (adsResponse.getAds() != null) && (adsResponse.getAds().size() > 0)) {
                    for (BUPOffer ad : adsResponse.getAds()) {
                        if ((ad != null) && StringUtils.isNotBlank(ad.getInsertionId()) && (StringUtils.isNotBlank(ad.getHeadline()))) {
                            final String dismissed = getUserPreferences(context).getString("DismissedOffers");
                            if (StringUtils.isNotBlank(dismissed)) {
                                // Example: stored "a1&b2" gives ["a1","b2"], so offer b2 is
                                // dropped while c3 is kept and cached.
                                final List<String> dismissedOffers = Arrays.asList(dismissed.split("&"));
                                if ((dismissedOffers != null) && (!dismissedOffers.contains(ad.getInsertionId()))) {
                                    adsList.add(ad);
                                    // Also rewrites the format's cache timestamp, so the cache age
                                    // counts from the last offer cached by this fetch.
                                    cacheOffer(ad, bupConfig, context);
                                }
                            } else {
                                adsList.add(ad);
                                cacheOffer(ad, bupConfig, context);
                            }
                            // The load event is queued for every offer that has an id and a
                            // headline, including dismissed ones that were left out above.
                            trackBUPOffer(ad, bupConfig.getOfferLoadTrackingEventName(), ad.getTrackImpressionUrl(), TrackEvent.TYPE.load);
                        }
                    }

                } else {
                    // An empty or null response is reported as an event. The callback below still
                    // runs, with an empty list.
                    trackEmptyOrNullResponse(context, adsResponse == null ? "null" : adsResponse.toString());
                }
                // The callback receives the filtered list, which can be empty even for a non-empty
                // response if every offer was dismissed or invalid.
                AdsResponse emptyResponse = new AdsResponse();
                emptyResponse.setAds(adsList);
                onAllAdsDownloaded.onAllAdsDownloaded(emptyResponse);
            }

            @Override
            public void failure(Exception e) {
                // The callback runs only for a non-null exception, and adsList is passed as it
                // stands.
                if (e != null) {
                    logErrorMessage(e);
                    AdsResponse errorResponse = new AdsResponse();
                    errorResponse.setAds(adsList);
                    onAllAdsDownloaded.onAllAdsDownloaded(errorResponse);
                }
            }
        });
    }

    /**
     * With a null context, neither the offer nor the timestamp is stored.
     */
    private void cacheOffer(final BUPOffer ad, final BUPConfig bupConfig, final Context context) {
        if (context != null) {
            final Timestamp today = new Timestamp(System.currentTimeMillis());
            // Stored under formatId + "CachedTime", the same key isCacheInvalid reads.
            getUserPreferences(context).put(bupConfig.getFormatId() + "CachedTime", today.getTime());
            addOffersToCache(bupConfig.getFormatId(), ad);
        }
    }

    public void addOffersToCache(String formatId, BUPOffer bupOffer) {
        BUPCacheManager.addToOffersCache(formatId, bupOffer);
    }


    /**
     * Only queues the event in the batch; the actual send happens when BatchManager flushes.
     */
    public void trackBUPOffer(BUPOffer bup_offer, String event_name, String url, TrackEvent.TYPE eventType) {
        //Tracking data is added to an event and sent as part of a batch.
        BatchManager.getInstance(context, logger).
                trackEvent(eventType, bup_offer);
    }

    /**
     * Does nothing unless context and ad are non-null and account_id is not blank. The server
     * dismissal runs asynchronously, while the cache removal, the preference update and the
     * tracking happen right away, whatever its outcome.
     */
    public void storeAndTrackDismissedOffer(final Context context, final String account_id, final BUPOffer ad, final String event_name, final String formatId) {
        if ((context != null) && (ad != null) && (!StringUtils.isBlank(account_id))) {
            BUPDismissService
                    .getInstance(context)
                    .dismissOffer(ad.getInsertionId(), new ServiceCaller<DismissOffer>() {
                        @Override
                        public void success(DismissOffer dismissOffer) {
                            Log.d(TAG, "Offer successfully dismissed");
                        }

                        @Override
                        public void failure(Exception e) {
                            logErrorMessage(e);
                        }
                    });

            BUPCacheManager.removeDismissedOfferFromCache(ad.getInsertionId(), formatId);

            String dismissedOffers = getUserPreferences(context).getString("DismissedOffers");
            // Example: stored "a1", dismissing b2 stores "a1&b2"; dismissing a1 again leaves it
            // unchanged; an empty value becomes just the new id.
            if (StringUtils.isEmpty(dismissedOffers)) {
                dismissedOffers = ad.getInsertionId();
            } else if (!Arrays.asList(dismissedOffers.split("&")).contains(ad.getInsertionId())) {
                dismissedOffers = dismissedOffers + "&" + ad.getInsertionId();
            }
            getUserPreferences(context).put("DismissedOffers", dismissedOffers);

            //Tracking data is added to an event and sent as part of a batch.
            trackBUPOffer(ad, event_name, ad.getTrackAdDismissUrl(), TrackEvent.TYPE.dismissed);
        }
    }

    /**
     * Records an offer the first time it is seen; repeated calls change nothing.
     */
    public void trackOfferWasViewed(BUPOffer offer) {
        if ((offer != null) && (trackedOffers != null) && (trackedOffers.get(offer.getInsertionId()) == null)) {
            trackedOffers.put(offer.getInsertionId(), true);
        }
    }

    /**
     * True once trackOfferWasViewed has recorded the offer's id and no refresh has cleared it
     * since.
     */
    public boolean hasOfferBeenViewed(BUPOffer offer) {
        return ((offer != null) && (trackedOffers != null) && (trackedOffers.get(offer.getInsertionId()) != null));
    }

    private boolean isValid(List<BUPOffer> cachedAds) {
        return (cachedAds != null) && (cachedAds.size() > 0);
    }

    /**
     * Reports the response text, or "null" when there was no response, as an event.
     */
    private void trackEmptyOrNullResponse(Context context, String adsResponse) {
        final Event event = new Event("bup_service_empty_response");
        event.addProp("serverResponse", adsResponse);
        Reporter.getInstance(context).reportEvent(event);
    }

    private void logErrorMessage(Exception e) {
        final Map<String, Object> params = new HashMap<>();
        params.put("errorMessage", e.getMessage());
        logger.log(LogLevelType.error, "bup_service_error", params);
    }

    /**
     * Empties every format's cached offers and the viewed set, then sends queued tracking at once
     * if a context is known. Cache timestamps and the dismissed list in preferences stay as they
     * are.
     */
    public void onAppRefresh() {
        BUPCacheManager.clearCache();
        trackedOffers.clear();
        if(this.getContext()!=null)
            BatchManager.getInstance(this.getContext(),new MintLoggingDelegateImpl()).flush();
    }
}
