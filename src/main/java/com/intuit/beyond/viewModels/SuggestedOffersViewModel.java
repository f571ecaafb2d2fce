/*
 * Loads suggested-offer ads from the offers service, keeps them for a suggested-offers card, and
 * tells observers whether the card should be shown. buildModelFromBUP stores the context and calls
 * getSmartAd. getSmartAd builds an environment-specific BUPConfig and passes it to retrieveAd,
 * whose asynchronous callback merges the returned offers into adsMap and suggestedOffersList. The
 * callback then picks latestAd from the map and notifies observers. dismissOffer removes an offer
 * from both collections and picks a new latestAd the same way. retrieveAd and trackOfferContext
 * read the stored activity, so buildModelFromBUP must run with a non-null context first.
 */
package com.intuit.beyond.viewModels;

import android.content.Context;

import com.intuit.beyond.AdsResponse;
import com.intuit.beyond.ApplicationContext;
import com.intuit.beyond.BUPConfig;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.OffersProvider;
import com.intuit.beyond.OnAllAdsDownloaded;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class SuggestedOffersViewModel extends Observable {

    /**
     * Created on the first getInstance call; the public constructor can still make separate
     * instances that share none of this state.
     */
    private static SuggestedOffersViewModel instance;
    private OffersProvider offersProvider;
    private List<BUPOffer> suggestedOffersList;
    /**
     * Keyed by insertion id, and the first offer seen for an id is kept. Offers with a null id
     * never enter the map but can still be added to suggestedOffersList.
     */
    private Map<String, BUPOffer> adsMap;
    /**
     * Set only by buildModelFromBUP; retrieveAd passes it to the provider and trackOfferContext
     * reads its application context.
     */
    private Context activity;
    /**
     * Chosen as the first entry in adsMap's iteration order, which for a HashMap is not arrival
     * order; null when nothing is loaded or everything was dismissed.
     */
    private BUPOffer latestAd;
    private String authId;

    private static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_SUGGESTED_OFFERS_PAGE_ID = 828271;

    private static final Integer FORMAT_ID = 57490;

    private static final Integer E2E_SITE_ID = 216326;
    private static final Integer E2E_SUGGESTED_OFFERS_PAGE_ID = 909191;

    public static SuggestedOffersViewModel getInstance() {
        if (null == instance) {
            instance = new SuggestedOffersViewModel();
        }
        return instance;
    }

    public SuggestedOffersViewModel() {
        suggestedOffersList = new ArrayList<>();
        adsMap = new HashMap<>();
    }

    public OffersProvider getOffersProvider() {
        if (null == offersProvider) {
            offersProvider = OffersProvider.getInstance();
        }
        return offersProvider;
    }

    /**
     * A null context returns at once, so no request is made and no observer is notified.
     */
    public void buildModelFromBUP(Context context) {
        if (context == null) {
            return;
        }
        activity = context;
        getSmartAd(context);
    }

    public void getSmartAd(Context context) {
        BUPConfig bupConfig = createBUPConfigForEnv(context);
        retrieveAd(bupConfig, context);
    }

    /**
     * Returns null, after reporting configCreationError, when the application context is not an
     * ApplicationContext (reported with environment null) or when the environment is anything
     * other than PROD or E2E. The two configs differ only in site and page ids.
     */
    public BUPConfig createBUPConfigForEnv(Context context) {
        IdentityEnvironment environment = getIdentityEnvironment(context);
        if (environment == null) {
            trackConfigCreationError(context, null);
            return null;
        }

        BUPConfig bupConfig;
        switch (environment) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call", PROD_SITE_ID, PROD_SUGGESTED_OFFERS_PAGE_ID, FORMAT_ID, "suggested_offers_smart_ad_loaded");
                break;
            case E2E:
                bupConfig = new BUPConfig("/2693/call", E2E_SITE_ID, E2E_SUGGESTED_OFFERS_PAGE_ID, FORMAT_ID, "suggested_offers_smart_ad_loaded");
                break;
            default:
                trackConfigCreationError(context, environment);
                bupConfig = null;
                break;
        }
        return bupConfig;
    }

    public void dismissOffer(Context context, BUPOffer dismissedOffer) {
        if (null != dismissedOffer) {
            getOffersProvider().storeAndTrackDismissedOffer(
                    context,
                    authId,
                    dismissedOffer,
                    "suggested_offers_smart_ad_dismissed",
                    FORMAT_ID.toString());
            // Removal is by insertion id from the map and by equals from the list, so both
            // collections drop the offer even if only one held it.
            adsMap.remove(dismissedOffer.getInsertionId());
            suggestedOffersList.remove(dismissedOffer);
            // Picks the replacement the same way as the download callback, so getShouldShowCard
            // turns false once the map is empty.
            if (!adsMap.isEmpty()) {
                Map.Entry<String, BUPOffer> firstAdEntry = adsMap.entrySet().iterator().next();
                latestAd = firstAdEntry.getValue();
            } else latestAd = null;
        }
    }

    public void retrieveAd(BUPConfig adsConfig, final Context context) {
        // Cleared before the null-config check, so a null config leaves latestAd null and notifies
        // no observer.
        latestAd = null;

        if (null == adsConfig) {
            // TODO: how to handle error case where config is null?
            return;
        }

        trackOfferContext(adsConfig);

        // Wall-clock start for the render-time event; a callback 1200 ms later reports timeElapsed
        // 1200.
        final long start = System.currentTimeMillis();
        getOffersProvider().renderAdsFromBUPService(activity, adsConfig, new OnAllAdsDownloaded() {

            @Override
            public void onAllAdsDownloaded(AdsResponse adResponse) {
                long end = System.currentTimeMillis();
                // Reported as "success" whenever the callback runs, even if the response holds no
                // ads.
                trackSmartRenderTime(context, "success", end - start);

                if (adResponse != null && adResponse.getAds() != null && adResponse.getAds().size() > 0) {
                    List<BUPOffer> offers = adResponse.getAds();
                    addOfferToOffersList(offers);
                    if (!adsMap.isEmpty()) {
                        Map.Entry<String, BUPOffer> firstAdEntry = adsMap.entrySet().iterator().next();
                        latestAd = firstAdEntry.getValue();
                    }
                }

                // Observable.notifyObservers does nothing unless setChanged was called first.
                // Observers receive the Boolean from getShouldShowCard, which is false when no ads
                // arrived.
                setChanged();
                notifyObservers(getShouldShowCard());
            }
        });
    }

    /**
     * Null offers are skipped; the map dedupes by insertion id and the list dedupes by equals, so
     * a repeated download adds nothing new.
     */
    private void addOfferToOffersList(List<BUPOffer> offers) {
        for (BUPOffer offer : offers) {
            if (null != offer) {
                if (adsMapDoesNotContainAd(offer)) {
                    adsMap.put(offer.getInsertionId(), offer);
                }

                if (!suggestedOffersList.contains(offer)) {
                    suggestedOffersList.add(offer);
                }
            }
        }
    }

    /**
     * Returns false for a null offer or null insertion id, which keeps such offers out of adsMap.
     */
    public boolean adsMapDoesNotContainAd(BUPOffer offer) {
        if (null == offer || null == offer.getInsertionId()) {
            return false;
        }

        boolean doesNotExist = false;
        BUPOffer smartAd = adsMap.get(offer.getInsertionId());
        if (null == smartAd) {
            doesNotExist = true;
        }
        return doesNotExist;
    }

    public void trackSmartRenderTime(Context context, String result, long timeElapsed) {
        Event smartAdRenderTime = new Event("smartAdRenderTime");
        smartAdRenderTime.addProp("result", result);
        smartAdRenderTime.addProp("timeElapsed", timeElapsed);

        Reporter.getInstance(context).reportEvent(smartAdRenderTime);
    }

    public void trackOfferContext(BUPConfig adsConfig) {
        Event offersContext = new Event("offers_context");

        offersContext.addProp("authId", authId);
        // Reports the same environment value that createBUPConfigForEnv used, or null if the
        // application context is not an ApplicationContext.
        offersContext.addProp("environment", getIdentityEnvironment(activity.getApplicationContext()));
        offersContext.addProp("siteId", adsConfig.getSiteId());
        offersContext.addProp("pageId", adsConfig.getPageId());
        offersContext.addProp("formatId", adsConfig.getFormatId());
        Reporter.getInstance(activity.getApplicationContext()).reportEvent(offersContext);
    }

    public void trackConfigCreationError(Context context, IdentityEnvironment environment) {
        Event configCreationError = new Event("configCreationError");
        configCreationError.addProp("environment", environment);
        configCreationError.addProp("source", "suggestedOffer");
        Reporter.getInstance(context).reportEvent(configCreationError);
    }

    public BUPOffer getLatestAd() {
        return latestAd;
    }

    /**
     * True only when at least one ad is loaded and latestAd is set.
     */
    public boolean getShouldShowCard() {
        return (null != getAdsMap() && !getAdsMap().isEmpty() && null != getLatestAd());
    }

    public Map<String, BUPOffer> getAdsMap() {
        return adsMap;
    }

    public void setAuthId (String authId) {
        this.authId = authId;
    }

    /**
     * Returns null for any application context that is not this app's ApplicationContext; callers
     * treat null as a configuration error.
     */
    public IdentityEnvironment getIdentityEnvironment(Context context){
        if (context.getApplicationContext() instanceof ApplicationContext){
            return ((ApplicationContext) context.getApplicationContext()).getEnvironment();
        } else {
            return null;
        }
    }

}
