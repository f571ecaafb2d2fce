/*
 * Holds one shared model of suggested offers. It picks an experiment bucket, requests ads from the
 * offers provider, keeps the returned offers and tells observers whether a card should be shown.
 * buildModelFromBUP stores the context and calls getWasabiAssignment, which reads a cached bucket
 * or asks the assignment service. getSmartAd then builds a config, and retrieveAd fetches ads
 * asynchronously. trackOfferContext and retrieveAd read the stored context, so buildModelFromBUP
 * must run first. When ads arrive, offers fill adsMap and suggestedOffersList, latestAd is chosen,
 * credit fields are refreshed and observers get the show-card flag; dismissOffer removes an offer
 * and picks a new latestAd.
 */
package com.lorlemex.core.overview;

import android.content.Context;

import com.intuit.beyond.AdsResponse;
import com.intuit.beyond.BUPConfig;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.OffersProvider;
import com.intuit.beyond.OnAllAdsDownloaded;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Reporter;
import com.lorlemex.wasabi.model.Assignment;
import com.lorlemex.wasabi.model.Event;
import com.lorlemex.wasabi.model.Events;
import com.lorlemex.wasabi.service.AssignmentService;
import com.lorlemex.wasabi.service.EventService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * Observers are notified from the ads callback with a Boolean argument equal to
 * getShouldShowCard().
 */
public class SuggestedOffersViewModel extends Observable {
    /**
     * Lazily created by getInstance; every caller shares its offers, bucket and credit fields.
     */
    private static SuggestedOffersViewModel instance;

    /**
     * createBUPConfigForEnv uses the production site and page ids only for PROD; any other
     * environment gets the E2E pair below.
     */
    public static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_PAGE_ID = 828271;
    /**
     * Format sent for the control layout; CREDIT_CARD_FORMAT_ID replaces it when
     * shouldShowExperiment() is true, both in ad requests and in dismissal tracking.
     */
    private static final Integer FORMAT_ID = 57490;
    private static final Integer CREDIT_CARD_FORMAT_ID = 67158;

    public static final Integer E2E_SITE_ID = 216326;
    private static final Integer E2E_PAGE_ID = 909191;

    private OffersProvider offersProvider;
    /**
     * Offers keyed by insertion id; offers without an id never enter it, and for a repeated id the
     * first offer stays. As a HashMap, the first entry used for latestAd follows hash order, not
     * arrival order.
     */
    private Map<String, BUPOffer> adsMap = new HashMap<>();
    /**
     * Every non-null offer received, in arrival order, without equal duplicates; unlike adsMap it
     * also holds offers whose insertion id is null.
     */
    private List<BUPOffer> suggestedOffersList = new ArrayList<>();
    /**
     * Set only by buildModelFromBUP; retrieveAd and trackOfferContext use it instead of the
     * context they are passed.
     */
    private Context activity;
    /**
     * Offer the card should display; cleared at the start of each retrieveAd and reset from adsMap
     * after ads arrive or an offer is dismissed.
     */
    private BUPOffer latestAd;
    private AdviceDto newestAdvice;
    /**
     * -1 when there is no credit report; see setApprovalOddsDependencies.
     */
    private int creditScore;
    private boolean hasCreditScore;
    private boolean userNotRegistered;
    private AssignmentService assignmentService;
    /**
     * Experiment bucket name; null until getWasabiAssignment sets it, which makes
     * shouldShowExperiment false.
     */
    private String assignmentBucket;

    public static SuggestedOffersViewModel getInstance() {
        if (instance == null) {
            instance = new SuggestedOffersViewModel();
        }
        return instance;
    }

    public OffersProvider getOffersProvider() {
        if (offersProvider == null) {
            offersProvider = OffersProvider.getInstance();
        }
        return offersProvider;
    }

    /**
     * A null context is ignored and leaves the earlier context and model untouched.
     */
    public void buildModelFromBUP(final Context activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        getWasabiAssignment(activity);
    }

    public void getWasabiAssignment(final Context activity) {
        // Only when the credit card layout is supported does the bucket come from the cache or the
        // assignment service; otherwise the control bucket is forced.
        if(this.isSupportCreditCardLayout()) {
            String bucketValue = getCachedBucketValue(activity, "Suggested_Offers_Card_Detail_View");
            // A cached bucket is reused, so the service is asked only while no value is stored
            // under this key.
            if(StringUtils.isBlank(bucketValue)) {
                getAssignmentService(activity).get("Suggested_Offers_Card_Detail_View", new ServiceCaller<Assignment>() {
                    @Override
                    public void success(Assignment assignment) {
                        // Null, expired or paused assignments fall back to the control bucket,
                        // which is then cached like a real result.
                        if (assignment == null || assignment.getStatus().equals("experimentExpired") || assignment.getStatus().equals("experimentPaused")) {
                            assignment = new Assignment("Suggested_Offers_Control_View");
                        }
                        assignmentBucket = assignment.getAssignment();
                        putCachedBucketValue(activity, "Suggested_Offers_Card_Detail_View", assignmentBucket);
                        handleAssignmentsTracking(activity, assignment);
                        // Ads are requested only after the bucket is set, since
                        // shouldShowExperiment() picks the format from it.
                        getSmartAd(activity, shouldShowExperiment());
                    }

                    @Override
                    public void failure(Exception e) {
                        // A failed request is handled like an expired experiment: the control
                        // bucket is cached, tracked and used for the ad request.
                        e.printStackTrace();
                        Assignment assignment = new Assignment("Suggested_Offers_Control_View");
                        assignmentBucket = assignment.getAssignment();
                        putCachedBucketValue(activity, "Suggested_Offers_Card_Detail_View", assignmentBucket);
                        handleAssignmentsTracking(activity, assignment);
                        getSmartAd(activity, shouldShowExperiment());
                    }
                });
            } else {
                // The cached path skips tracking, so impression and shown events are posted only
                // when a bucket is fetched or defaulted after a request.
                assignmentBucket = bucketValue;
                getSmartAd(activity, shouldShowExperiment());
            }
        } else {
            assignmentBucket = "Suggested_Offers_Control_View";
            getSmartAd(activity, shouldShowExperiment());
        }
    }

    public String getCachedBucketValue(Context activity, String key) {
        return StickyPreferences.getInstance(activity).getString(key);
    }

    public void putCachedBucketValue(Context activity, String key, String value) {
        StickyPreferences.getInstance(activity).put(key, value);
    }

    public void reportImpressionToWasabi(Context activity) {
        // Posts an impression event with an empty value under the same experiment name used for
        // the assignment.
        Events eventWrapper = new Events(new Event("IMPRESSION", ""));
        EventService.getInstance(activity).post(eventWrapper, "Suggested_Offers_Card_Detail_View");
    }

    /**
     * Sends two events per fetched assignment: the impression, then a shown event whose value is
     * the bucket name.
     */
    public void handleAssignmentsTracking(Context activity, Assignment assignment) {
        reportImpressionToWasabi(activity);
        Events eventWrapper = new Events(new Event("Suggested_Offers_Card_Detail_View_Shown", assignment.getAssignment()));
        EventService.getInstance(activity).post(eventWrapper, "Suggested_Offers_Card_Detail_View");
    }

    public AssignmentService getAssignmentService(Context context) {
        if (assignmentService == null) {
            assignmentService = AssignmentService.getInstance(context);
        }
        return assignmentService;
    }

    public String getAssignmentBucket() {
        return assignmentBucket;
    }

    public boolean shouldShowExperiment() {
        // True only for the offers-tab bucket; the control bucket, any other bucket and null all
        // give false.
        return (getAssignmentBucket() != null && getAssignmentBucket().equals("Suggested_Offers_Offers_Tab_View"));
    }

    public void getSmartAd(Context context, boolean isOffersTab) {
        // isOffersTab only switches the format id; the environment decides the site and page ids.
        BUPConfig bupConfig = createBUPConfigForEnv(isOffersTab);
        retrieveAd(bupConfig, context);
    }

    /**
     * Reads the latest credit report and the monitor status; it is called from the ads callback,
     * so these fields are refreshed before observers run.
     */
    public void setApprovalOddsDependencies() {
        CreditDao creditDao = CreditDao.getInstance();
        CreditReportDto report = creditDao.getLatestReport();
        CreditMonitorService.CreditMonitorStatus monitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
        // Example: no report gives creditScore -1 and hasCreditScore false; a report scoring 0
        // gives creditScore 0 and still hasCreditScore false.
        this.creditScore = report != null ? report.getScore() : -1;
        this.hasCreditScore = report != null && report.getScore() > 0;
        this.userNotRegistered = monitorStatus == CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
    }

    public BUPConfig createBUPConfigForEnv(boolean isOffersTab) {
        BUPConfig bupConfig;
        Integer formatId = isOffersTab ? CREDIT_CARD_FORMAT_ID : FORMAT_ID;
        switch (MintDelegate.getInstance().getEnvironment()) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call", PROD_SITE_ID,
                    PROD_PAGE_ID, formatId, "suggested_offers_smart_ad_loaded");
                break;
            default:
                bupConfig = new BUPConfig("/2693/call", E2E_SITE_ID,
                    E2E_PAGE_ID, formatId, "suggested_offers_smart_ad_loaded");
                break;
        }
        // Each config built also posts an offers_context event, which reads the stored activity.
        trackOfferContext(bupConfig);
        return bupConfig;
    }

    public void trackOfferContext(BUPConfig bupConfig) {
        com.lorlemex.reports.Event event = new com.lorlemex.reports.Event("offers_context");
        event.addProp("authId", MintSharedPreferences.getAuthId());
        event.addProp("environment", MintDelegate.getInstance().getEnvironment());
        event.addProp("siteId", bupConfig.getSiteId());
        event.addProp("pageId", bupConfig.getPageId());
        event.addProp("formatId", bupConfig.getFormatId());
        // Uses the activity field, so buildModelFromBUP must have supplied a context first.
        Reporter.getInstance(activity.getApplicationContext()).reportEvent(event);
    }

    public void dismissOffer(Context context, BUPOffer bupOffer) {
        if (bupOffer == null) {
            return;
        }
        // Dismissal is reported with the format id of the current bucket, the same one used to
        // request the ads.
        getOffersProvider().storeAndTrackDismissedOffer(context, MintSharedPreferences.getAuthId(), bupOffer, "suggested_offers_smart_ad_dismissed", (shouldShowExperiment() ? CREDIT_CARD_FORMAT_ID : FORMAT_ID).toString());
        adsMap.remove(bupOffer.getInsertionId());
        suggestedOffersList.remove(bupOffer);
        // Picks any remaining mapped offer as the new latestAd; with none left,
        // getShouldShowCard() becomes false.
        if (!adsMap.isEmpty()) {
            Map.Entry<String, BUPOffer> entry = adsMap.entrySet().iterator().next();
            latestAd = entry.getValue();
        } else {
            latestAd = null;
        }
    }

    public void retrieveAd(BUPConfig bupConfig, final Context context) {
        // Cleared first, so an empty response leaves no ad to show even though adsMap still holds
        // offers from earlier calls.
        latestAd = null;
        final long start = System.currentTimeMillis();

        // Passes the stored activity, not the context parameter, to the provider.
        getOffersProvider().renderAdsFromBUPService(activity, bupConfig, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsResponse) {
                long end = System.currentTimeMillis();
                // The callback always reports "success" with the milliseconds from the request
                // start to the callback.
                trackSmartRenderTime("success", end - start);
                // A null response, null list or empty list skips the merge, but credit data is
                // still refreshed and observers are still notified.
                if (adsResponse != null && adsResponse.getAds() != null && adsResponse.getAds().size() > 0) {
                    List<BUPOffer> offers = adsResponse.getAds();
                    addOfferToOffersList(offers);
                    if (!adsMap.isEmpty()) {
                        Map.Entry<String, BUPOffer> entry = adsMap.entrySet().iterator().next();
                        latestAd = entry.getValue();
                    }
                }
                setApprovalOddsDependencies();
                setChanged();
                // Example: a non-empty response that maps at least one offer gives true; an empty
                // response gives false because latestAd stays null.
                notifyObservers(getShouldShowCard());
            }
        });
    }

    private void addOfferToOffersList(List<BUPOffer> offers) {
        for (BUPOffer offer : offers) {
            if (offer != null) {
                // Map and list are updated separately, so an offer with a null insertion id is
                // added only to the list.
                if (adsMapDoesNotContainAd(offer)) {
                    adsMap.put(offer.getInsertionId(), offer);
                }
                // contains relies on BUPOffer.equals, so an offer equal to one already listed is
                // not added again.
                if (!suggestedOffersList.contains(offer)) {
                    suggestedOffersList.add(offer);
                }
            }
        }
    }

    private boolean adsMapDoesNotContainAd(BUPOffer offer) {
        // Returns false for a missing id, so such offers are never put under a null key.
        if (offer == null || offer.getInsertionId() == null) {
            return false;
        }
        return adsMap.get(offer.getInsertionId()) == null;
    }

    public void trackSmartRenderTime(String result, long timeElapsed) {
        HashMap props = new HashMap<String, Object>();
        props.put("result", result);
        props.put("timeElapsed", timeElapsed);
        Mixpanel.createPropsAndTrack(props, "smartAdRenderTime");
    }

    public BUPOffer getLatestAd() {
        return latestAd;
    }

    /**
     * Expects latestAd to be non-null; callers check getShouldShowCard() or getLatestAd() first.
     */
    public String getLatestAdImageUrl() {
        return checkImageUrl(latestAd);
    }

    private String checkImageUrl(BUPOffer bupOffer) {
        String imageUrl = bupOffer.getImageUrl();
        if (StringUtils.isNotBlank(imageUrl)) {
            if (imageUrl.contains("http://")) {
                return imageUrl.replace("http://", "https://");
            }
            return imageUrl;
        }
        return "";
    }

    public AdviceDto getNewestAdvice() {
        return newestAdvice;
    }

    public boolean getShouldShowCard() {
        // Requires both a mapped offer and a latestAd; after an empty fetch adsMap may be
        // non-empty while latestAd is null.
        if (getAdsMap().isEmpty()) {
            return false;
        }
        return getLatestAd() != null;
    }

    /**
     * Returns the live map and list, so callers who change them change the model's own state.
     */
    public Map<String, BUPOffer> getAdsMap() {
        return adsMap;
    }

    public List<BUPOffer> getSuggestedOffersList() {
        return suggestedOffersList;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public boolean getHasCreditScore() {
        return hasCreditScore;
    }

    public boolean getUserNotRegistered() {
        return userNotRegistered;
    }

    /**
     * Feature flag read through the app delegate; it decides whether the experiment assignment is
     * used at all.
     */
    private boolean isSupportCreditCardLayout() {
        return App.getDelegate().supports(81);
    }
}
