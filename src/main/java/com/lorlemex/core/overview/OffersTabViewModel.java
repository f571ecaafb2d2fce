/*
 * Loads credit-card offers for the offers tab, filters them by a selected category and turns the
 * result into typed rows for the list. build notifies observers with false, reads the latest
 * credit report on a background thread to set the credit score, then on the main thread requests
 * ads from OffersProvider. The download callback stores the offers and filter names, applies the
 * requested filter and ends with true notifications. Filtering has two modes chosen by feature 80:
 * matching each offer's own filter strings against OffersFilter names, or using category lists
 * bucketed from card type and rate fields. All state lives in one singleton, so each filter call
 * replaces the current selection for every observer.
 */
package com.lorlemex.core.overview;

import android.content.Context;
import android.os.AsyncTask;

import com.intuit.beyond.AdsResponse;
import com.intuit.beyond.BUPConfig;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.Experiment;
import com.intuit.beyond.OffersProvider;
import com.intuit.beyond.OnAllAdsDownloaded;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public class OffersTabViewModel extends Observable {

    /**
     * Each constant ties a filter name, both as shown in the strip and as sent by the server, to
     * description and sub-header string resources and, for reward filters, to a reward type
     * compared with an offer's reward type when dynamic filters are off.
     */
    public enum OffersFilter {
        MY_MATCHES("My Matches", R.string.my_matches_description, R.string.your_matches, ""),
        REWARDS("Rewards", R.string.offers_points_description, R.string.rewards_cards, "Points"),
        AIR_MILES("Air Miles", R.string.offers_miles_description, R.string.air_miles_cards, "Miles"),
        CASH_BACK("Cash Back", R.string.offers_cash_back_description, R.string.cash_back_cards, "Cash Back"),
        /**
         * An empty reward type never matches in filterByRewardType, which requires a non-blank
         * value; only REWARDS, AIR_MILES and CASH_BACK are routed there.
         */
        BALANCE_TRANSFER("Balance Transfer", R.string.offers_balance_transfer_description, R.string.balance_transfer_cards, ""),
        STUDENT("Student", R.string.offers_students_description, R.string.student_cards, ""),
        INTRO_APR("0% Intro APR", R.string.offers_intro_apr_description, R.string.zero_intro_apr, "");

        private String filterString;
        private int filterDescription;
        private int subHeader;
        private String rewardTypeString;

        private OffersFilter(String filterString, int filterDescription, int subHeader, String rewardTypeString) {
            this.filterString = filterString;
            this.filterDescription = filterDescription;
            this.subHeader = subHeader;
            this.rewardTypeString = rewardTypeString;
        }

        public String getFilterString() {
            return filterString;
        }

        public int getFilterDescription() {
            return filterDescription;
        }

        public int getSubHeader() {
            return subHeader;
        }

        public String getRewardTypeString() {
            return rewardTypeString;
        }
    }

    /**
     * Created once by getInstance and shared by every caller; it keeps the context passed on the
     * first call.
     */
    private static OffersTabViewModel instance;

    private Context context;
    private OffersProvider offersProvider;
    private boolean hasCreditScore;
    private boolean userNotRegistered;
    private int creditScore;
    /**
     * The four bucket lists are filled only by loadFilteredAdsList, which runs on the non-dynamic
     * path; they stay null until then.
     */
    private List<BUPOffer> myMatchesAdsList;
    private List<BUPOffer> balanceTransferList;
    private List<BUPOffer> studentAdsList;
    private List<BUPOffer> zeroIntroRateList;

    /**
     * Offers for the current filter; offersList is the row list derived from it and has to be
     * rebuilt after every change to this list.
     */
    private List<BUPOffer> filteredAdOffersList;
    private List<BUPOffer> responseOffersList;
    /**
     * Filter names for the strip, starting with "My Matches" after a response that produced a
     * list; null until then.
     */
    private List<String> responseFiltersList;
    private List<OffersTabViewData> offersList;
    /**
     * The selected filter; the filter methods overwrite it and updateIfReady re-applies it after a
     * download.
     */
    private OffersFilter defaultOffersFilter;
    /**
     * The PROD values are used only for the PROD environment; every other environment gets the E2E
     * set.
     */
    public static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_OFFERS_PAGE_ID = 829607;
    private static final Integer PROD_OFFERS_FORMAT_ID = 57494;

    public static final Integer E2E_SITE_ID = 216326;
    private static final Integer E2E_OFFERS_PAGE_ID = 932778;
    private static final Integer E2E_OFFERS_FORMAT_ID = 57494;

    /**
     * Reset and recomputed from each ads response by setIfPredictiveOffersEnabled.
     */
    public boolean isPredictiveOffersTest = false;

    public OffersTabViewModel(Context context) {
        defaultOffersFilter = OffersFilter.MY_MATCHES;
        filteredAdOffersList = new ArrayList<>();
        offersList = new ArrayList<>();
        this.context = context;
    }

    public List<OffersTabViewData> getOffersList() {
        return offersList;
    }

    public OffersProvider getOffersProvider() {
        // Fetched lazily on first use and reused afterwards.
        if (offersProvider == null) {
            offersProvider = OffersProvider.getInstance();
        }
        return offersProvider;
    }

    public static OffersTabViewModel getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from creating two instances. Contexts
        // from later callers are ignored.
        if (instance == null) {
            synchronized (OffersTabViewModel.class) {
                if (instance == null) {
                    instance = new OffersTabViewModel(context);
                }
            }
        }
        return instance;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    /***
     * Retrive smart ad object at specified position
     * @param position - The smart ad position
     * @return BUPOffer - smart ad object
     */
    public BUPOffer getSmartAdOffer(int position) {
        // Position 0 and positive in-range positions return that offer; a negative, out-of-range
        // position or an empty list reports an event and returns null, e.g. with three offers
        // position 3 gives null.
        if (!filteredAdOffersList.isEmpty() && position == 0) {
            return filteredAdOffersList.get(0);
        }

        if (!filteredAdOffersList.isEmpty() && position > 0 && filteredAdOffersList.size() > position) {
            return filteredAdOffersList.get(position);
        }
        trackNegativePositionError(position);
        return null;
    }

    public void trackNegativePositionError(int position) {
        Event event = new Event("offers_tab_smart_ad_negative_position");
        event.setShouldReportToIntuitAnalytics(false);
        event.addProp("offers_tab_credit_card_ad_position", position);
        Reporter.getInstance(context).reportEvent(event);
    }

    public void trackEmptyFilters(Context context, String response) {
        Event e = new Event("bup_service_response_empty_filters");
        e.addProp("serverResponse", response);
        Reporter.getInstance(context).reportEvent(e);
    }

    /**
     * Show empty state if user has no offers available.
     * @return true if offers list is empty; otherwise false
     */
    public boolean isEmpty() {
        return (filteredAdOffersList.isEmpty());
    }

    /**
     * Identify if user have a credit score
     * @return true if user have any credit score; otherwise false
     */
    public boolean hasCreditScore() {
        return hasCreditScore;
    }

    /**
     * Identify if user is not registered with smart
     * @return true if isUserNotRegistered is set; otherwise false
     */

    public boolean isUserNotRegistered() {
        return userNotRegistered;
    }

    /***
     * Get credit score request/response instantiated from here
     * @param titleString - The offers filter title
     */
    public void build(final String titleString) {
        // The false notification marks the start of a load; the matching true comes from the
        // download callback, which runs only after the background task finishes.
        setChanged();
        notifyObservers(false);
        getAdsInBackground(titleString);
    }

    /***
     * Get credit data performed in background,
     * then request smart ads once it is loaded
     */

    private void getAdsInBackground(final String titleFilter) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread, so it only writes fields; nothing touches observers
                // until onPostExecute.
                CreditReportDto latestReport = CreditDao.getInstance().getLatestReport();
                CreditMonitorService.CreditMonitorStatus creditMonitorStatus =
                        CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());

                // A missing report or a score of zero or less counts as having no score.
                hasCreditScore = (latestReport == null || latestReport.getScore() <= 0) ? false : true;
                userNotRegistered = (creditMonitorStatus == CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED) ? true : false;
                int expo = 726;

                // Do we have credit score?
                if (!hasCreditScore) {
                    // Without a score, creditScore takes the fixed value in expo, which
                    // getSubHeaderText then displays.
                    creditScore = expo;
                } else {
                    setCreditScore(latestReport.getScore());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread, so the ad request and every notification
                // it leads to start from there.
                getAdOffersFromSmart(titleFilter);
            }
        }.execute();
    }

    /**
     * Retrieve offersTab filter selection
     * @return The filter selection or the default one
     */
    public OffersFilter getDefaultOffersFilter() {
        // Falls back to MY_MATCHES whenever no filter has been set.
        return (defaultOffersFilter != null) ? defaultOffersFilter : OffersFilter.MY_MATCHES;
    }

    /**
     * Set the offersTab filter selection
     * @param offersFilter the selected filter
     */
    public void setDefaultOffersFilter(OffersFilter offersFilter) {
        defaultOffersFilter = offersFilter;
    }

    /**
     * Get OffersFilter based on string value of it
     *
     * @param filterName String identifier
     * @return OffersFilter
     */
    public OffersFilter getOffersFilter(String filterName) {
        // A name resolves only if it is in the last response's filter list and equals a filter
        // string; a blank name, a missing list or no match gives MY_MATCHES. Example: "Student"
        // with response filters ["My Matches", "Cash Back"] gives MY_MATCHES.
        if (StringUtils.isBlank(filterName)) {
            return OffersFilter.MY_MATCHES;
        }

        for (OffersFilter offersFilter : OffersFilter.values()) {
            if (responseFiltersList == null) {
                return OffersFilter.MY_MATCHES;
            }
            if (responseFiltersList.contains(offersFilter.getFilterString()) && offersFilter.getFilterString().equals(filterName)) {
                return offersFilter;
            }
        }
        return OffersFilter.MY_MATCHES;
    }

    /***
     * Create a Smart Ad configuration object
     *
     * @return BUPConfig
     */
    public BUPConfig createBUPConfigForEnv() {
        BUPConfig bupConfig;
        MintDelegate mintDelegate = MintDelegate.getInstance();
        // Only PROD uses the production IDs; any other environment falls through to the E2E set.
        switch (mintDelegate.getEnvironment()) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call", PROD_SITE_ID,
                        PROD_OFFERS_PAGE_ID, PROD_OFFERS_FORMAT_ID, "offers_tab_smart_ad_loaded");
                break;
            default:
                bupConfig = new BUPConfig("/2693/call", E2E_SITE_ID,
                        E2E_OFFERS_PAGE_ID, E2E_OFFERS_FORMAT_ID, "offers_tab_smart_ad_loaded");
        }
        bupConfig.setCacheHours(24);
        return bupConfig;
    }

    /***
     * Ask Smart for ads for specific criteria's
     */
    public void getAdOffersFromSmart(final String title) {
        // Without a context no request is made, so observers never get a true notification from
        // this load.
        if (context == null) {
            return;
        }
        BUPConfig bupConfig = createBUPConfigForEnv();

        getOffersProvider().renderAdsFromBUPService(context, bupConfig, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsResponse) {
                // A null response skips every list update but still resets the predictive flag and
                // notifies true, so the spinner hides over the previous data.
                if (adsResponse != null) {
                    responseOffersList = adsResponse.getAds();
                    if (isSupportDynamicFilters()) {
                        // When the server sends no filters, responseFiltersList keeps its earlier
                        // value, null on a first load, which is why the insert below is guarded.
                        if (adsResponse.getFilters() != null && !adsResponse.getFilters().isEmpty()) {
                            responseFiltersList = validateFilters(adsResponse.getFilters());
                        } else {
                            trackEmptyFilters(context, adsResponse.toString());
                        }
                    } else {
                        // Without dynamic filters the strip gets a fixed list of every filter
                        // except MY_MATCHES.
                        responseFiltersList = createNonDynamicFilterList();
                    }
                    // Add (My matches) as first item
                    if (responseFiltersList != null) {
                        // Both sources return a mutable ArrayList, which this insert at index 0
                        // needs; ["Cash Back", "Student"] becomes ["My Matches", "Cash Back",
                        // "Student"].
                        responseFiltersList.add(0, "My Matches");
                    }

                    if (responseOffersList != null) {
                        // Dynamic mode filters the raw response directly; the other mode records
                        // the filter, buckets the offers and shows the MY_MATCHES bucket, and
                        // updateIfReady switches to the recorded filter when that produced any
                        // rows.
                        if (isSupportDynamicFilters()) {
                            filterOffersByTitle(title);
                        } else {
                            setDefaultOffersFilter(getOffersFilter(title));
                            loadFilteredAdsList(responseOffersList);
                        }
                    }
                }
                setIfPredictiveOffersEnabled(adsResponse);
                updateIfReady();
            }
        });
    }

    /***
     * Check if predictive offers experiment is enabled and cache flag locally
     */
    private void setIfPredictiveOffersEnabled(AdsResponse bupOffersReponse) {
        // Reset on every response so an earlier load's experiment does not carry over; it turns
        // true only when feature 77 is on and some experiment named "PredictiveOffers" has bucket
        // "Sorted".
        isPredictiveOffersTest = false;
        if (App.getDelegate().supports(77) && bupOffersReponse != null && bupOffersReponse.getExperiments() != null) {
            for (Experiment experiment : bupOffersReponse.getExperiments()) {
                if (StringUtils.isNotBlank(experiment.getExperiment()) && experiment.getExperiment().equals("PredictiveOffers")) {
                    if (StringUtils.isNotBlank(experiment.getBucket()) && experiment.getBucket().equals("Sorted")) {
                        isPredictiveOffersTest = true;
                    }
                }
            }
        }
    }

    public boolean isPredictiveOffersTest() {
        return isPredictiveOffersTest;
    }

    /***
     * Maps specific offers to specific type currently found in the response json goes here
     * and the list is prepared
     * @param filteredList - Smart Ads adOffersFilterList
     */
    public void loadFilteredAdsList(List<BUPOffer> filteredList) {
        //clear the ad list
        filteredAdOffersList = new ArrayList<BUPOffer>();
        if (filteredList != null && filteredList.size() > 0) {
            myMatchesAdsList = new ArrayList<BUPOffer>();
            balanceTransferList = new ArrayList<BUPOffer>();
            studentAdsList = new ArrayList<BUPOffer>();
            zeroIntroRateList = new ArrayList<BUPOffer>();

            // Card types compare case-insensitively. A "Personal" card always goes to my matches,
            // and also to the zero intro APR or balance transfer bucket when that rate is exactly
            // "0" or "0%"; a "Student" card goes only to the student bucket; other types and null
            // entries are dropped. Example: a Personal card with intro rate "0%" and transfer rate
            // "3%" lands in my matches and zero intro.
            for (BUPOffer smartOffer : filteredList) {
                if (smartOffer != null && smartOffer.getCardOfferType() != null) {
                    String smartOffersCard = smartOffer.getCardOfferType();
                    String offerTypePersonal = "Personal";
                    String offerTypeStudent = OffersFilter.STUDENT.getFilterString(); //"Student"
                    if (StringUtils.equals(smartOffersCard.toUpperCase(), offerTypePersonal.toUpperCase())) {

                        myMatchesAdsList.add(smartOffer);
                        if (StringUtils.isNotBlank(smartOffer.getIntroAprRate())) {
                            if (smartOffer.getIntroAprRate().toUpperCase().equals("0") || smartOffer.getIntroAprRate().toUpperCase().equals("0%")) {
                                zeroIntroRateList.add(smartOffer);
                            }
                        }
                        if (StringUtils.isNotBlank(smartOffer.getBalanceTransferRate())) {
                            if (smartOffer.getBalanceTransferRate().toUpperCase().equals("0") || smartOffer.getBalanceTransferRate().toUpperCase().equals("0%")) {
                                balanceTransferList.add(smartOffer);
                            }
                        }

                    } else if (smartOffer.getCardOfferType().toUpperCase().equals(offerTypeStudent.toUpperCase())) {
                        studentAdsList.add(smartOffer);
                    }
                }
            }
        }
        // Show up default MyMatches offers at first
        loadFilteredAdOffersList(myMatchesAdsList);
    }

    /**
     * Dynamic path: works on the full response rather than the buckets, and the result is not
     * trimmed by limitFilteredAdsOffersListSize before observers are notified.
     */
    public void filterOffersByTitle(final String title) {
        setDefaultOffersFilter(getOffersFilter(title));
        filteredAdOffersList = filterOffersToList(defaultOffersFilter, getResponseOffersList());
        notifyPopulatedOfferDataList();
    }

    /**
     * Rebuilds the rows before notifying, so observers always read rows that match the current
     * selection.
     */
    public void notifyPopulatedOfferDataList() {
        offersList = populateOffersViewList();
        setChanged();
        notifyObservers(true);
    }

    public void filterOffersBySelection(final String title) {
        // Resolution goes through getOffersFilter, so a name absent from the response filters
        // lands on the MY_MATCHES bucket.
        defaultOffersFilter = getOffersFilter(title);
        setDefaultOffersFilter(defaultOffersFilter);

        switch (defaultOffersFilter) {
            case MY_MATCHES:
                loadFilteredAdOffersList(myMatchesAdsList);
                break;
            case BALANCE_TRANSFER:
                loadFilteredAdOffersList(balanceTransferList);
                break;
            case STUDENT:
                loadFilteredAdOffersList(studentAdsList);
                break;
            case INTRO_APR:
                loadFilteredAdOffersList(zeroIntroRateList);
                break;
            // Reward filters have no bucket of their own; they are computed from the my matches
            // bucket.
            case REWARDS:
            case AIR_MILES:
            case CASH_BACK:
                filterByRewardType(defaultOffersFilter);
                break;
            default:
                break;
        }
        // filterByRewardType does not rebuild offersList itself, so this rebuild is what makes its
        // result visible.
        notifyPopulatedOfferDataList();
    }

    /**
     * Parse ads that has proper filters defined from OffersFilter and returns into a list
     * @param filter selected filter
     * @return list of ads that are relevant to filter
     */
    public List<BUPOffer> filterOffersToList(OffersFilter filter, List<BUPOffer> offerList) {
        // Always returns a new list; a null filter or empty input gives an empty one.
        if (filter == null || offerList == null || offerList.isEmpty()) {
            return new ArrayList<BUPOffer>();
        }
        List<BUPOffer> filteredOffers = new ArrayList<BUPOffer>();
        List<String> filterTypeList;
        for (BUPOffer smartOffer : offerList) {
            if (smartOffer != null) {
                // MY_MATCHES keeps every non-null offer unless its filter strings include
                // "Student"; other filters keep offers whose filter strings contain the exact
                // name, each offer at most once because of the break. Example: "Cash Back" keeps
                // an offer with ["Points", "Cash Back"] but drops one with ["cash back"], since
                // the match is case-sensitive.
                if (filter == OffersFilter.MY_MATCHES) {
                    boolean student = (smartOffer.getFilters() != null
                            && !smartOffer.getFilters().isEmpty()
                            && smartOffer.getFilters().contains(OffersFilter.STUDENT.getFilterString()));
                    //Show up all ads except Student ads - which are not @me
                    if (!student) {
                        filteredOffers.add(smartOffer);
                    }
                } else {

                    if (smartOffer.getFilters() != null && !smartOffer.getFilters().isEmpty()) {
                        filterTypeList = smartOffer.getFilters();
                        for (String card : filterTypeList) {
                            if (filter.getFilterString().equals(card)) {
                                filteredOffers.add(smartOffer);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return filteredOffers;
    }

    /***
     * update information when data is ready to notify ui
     */
    private void updateIfReady() {
        // offersList is non-empty only if the callback already produced rows; the selected filter
        // is then re-applied, which notifies true itself before the notify below fires again.
        // Observers see true once per completed download, twice when there are rows.
        if (getOffersList() != null && !getOffersList().isEmpty() && getDefaultOffersFilter() != null) {
            if (isSupportDynamicFilters()) {
                filterOffersByTitle(getDefaultOffersFilter().getFilterString());
            } else {
                filterOffersBySelection(getDefaultOffersFilter().getFilterString());
            }
        }
        setChanged();
        notifyObservers(true);
    }

    /**
     * Group ads based on their Reward type
     * @param filterName the selected reward filter
     */
    private void filterByRewardType(OffersFilter filterName) {
        // Clears the selection first, so a null filter or an empty my matches bucket leaves
        // nothing shown.
        filteredAdOffersList.clear();
        if (filterName == null || myMatchesAdsList == null || myMatchesAdsList.isEmpty()) {
            return;
        }
        boolean isSupportDynamicFilters = isSupportDynamicFilters();
        for (BUPOffer mAd : myMatchesAdsList) {
            // A null entry ends the scan; offers matched before it stay in the list.
            if (mAd == null) {
                return;
            }

            // Dynamic mode compares the filter name with each offer's filter strings ignoring
            // case; the other mode needs an exact reward type match and a non-blank description.
            if (isSupportDynamicFilters) {
                if (mAd.getFilters() != null && mAd.getFilters().size() > 0) {
                    for (String filter : mAd.getFilters()) {
                        if (filterName.getFilterString().equalsIgnoreCase(filter)) {
                            filteredAdOffersList.add(mAd);
                        }
                    }
                }
            } else {
                if (mAd.getRewardType() != null && StringUtils.isNotBlank(filterName.getRewardTypeString())
                        && filterName.getRewardTypeString().equals(mAd.getRewardType())
                        && StringUtils.isNotBlank(mAd.getDescription())) {
                    filteredAdOffersList.add(mAd);
                }
            }
            // Trimming after each offer, when the cap is active, keeps only the first four matches
            // in scan order.
            limitFilteredAdsOffersListSize();
        }
    }

    /**
     * Load the given offers into the filtered list
     * @param gsonAdOffersList offers to show
     */
    private void loadFilteredAdOffersList(List<BUPOffer> gsonAdOffersList) {
        // Copies the given bucket into the selection, caps it and rebuilds the rows; a null bucket
        // leaves both the selection and the rows empty.
        filteredAdOffersList.clear();
        if (gsonAdOffersList != null) {
            for (BUPOffer offer : gsonAdOffersList) {
                filteredAdOffersList.add(offer);
            }
            // Limit visible ads count to 4.
            limitFilteredAdsOffersListSize();
        }
        offersList = populateOffersViewList();
    }

    public void limitFilteredAdsOffersListSize() {
        // No limit when the list filter feature is enabled
        if (MintDelegate.getInstance().supports(67)) {
            return;
        }

        // Limit visible ads count to 4.
        while (filteredAdOffersList.size() > 4) {
            // Removes from the end, so six offers lose indices 5 then 4 and the first four remain.
            filteredAdOffersList.remove(filteredAdOffersList.size() - 1);
        }
    }

    /**
     * Validate all the filters returned from server
     * @param filterList filters from the server response
     * @return the filters known to OffersFilter
     */
    public List<String> validateFilters(List<String> filterList) {
        // Keeps the server names that exactly equal some OffersFilter string, in server order,
        // dropping the rest: ["Cash Back", "Travel", "Student"] gives ["Cash Back", "Student"].
        // The fresh ArrayList lets the callback prepend "My Matches".
        List<String> validFilterList = new ArrayList<>();
        for (String filterString : filterList) {
            for (OffersFilter offerFilter : OffersFilter.values()) {
                if (filterString.equals(offerFilter.getFilterString())) {
                    validFilterList.add(filterString);
                }
            }
        }
        return validFilterList;
    }

    public List<BUPOffer> getResponseOffersList() {
        return responseOffersList;
    }

    public List<String> getResponseFiltersList() {
        return responseFiltersList;
    }

    /**
     * @return Create filterlist for old appearance
     */
    public List<String> createNonDynamicFilterList() {
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and the callback's insert
        // at index 0 would throw UnsupportedOperationException on the bare view.
        return  new ArrayList<>(Arrays.asList(
                OffersFilter.INTRO_APR.getFilterString(),
                OffersFilter.AIR_MILES.getFilterString(),
                OffersFilter.BALANCE_TRANSFER.getFilterString(),
                OffersFilter.CASH_BACK.getFilterString(),
                OffersFilter.REWARDS.getFilterString(),
                OffersFilter.STUDENT.getFilterString()
        ));
    }

    /**
     * Check if Offer tab horizontal filter support enabled
     * @return true if supported; otherwise false
     */
    public boolean isSupportDynamicFilters() {
        // Feature 80 decides between per-offer filter strings and the bucket lists, both here and
        // in the fragment.
        return  App.getDelegate().supports(80);
    }

    public String getSubHeaderText() {
        String subHeaderText;
        // MY_MATCHES formats its line with the credit score, which is the fallback value when no
        // report has a score; every other filter uses its description resource.
        if (getDefaultOffersFilter() != null && getDefaultOffersFilter() == OffersFilter.MY_MATCHES) {
            subHeaderText = context.getString(R.string.matches_description_subline, getCreditScore());
        } else {
            subHeaderText = context.getString(getDefaultOffersFilter().getFilterDescription());
        }
        return subHeaderText;
    }

    /**
     * Prepare list for adapter creation
     */
    public List<OffersTabViewData> populateOffersViewList() {
        // Rows by type: a type 0 first, a type 1 for the first offer, a type 3 next when the
        // predictive test is on and there are at least two offers, a type 1 for each remaining
        // offer, then a type 2 last. Three offers with the test on give 0,1,3,1,1,2; an empty
        // selection gives no rows.
        List<OffersTabViewData> offersTabViewDataList = new ArrayList<>();
        if (filteredAdOffersList != null && filteredAdOffersList.size() > 0) {
            offersTabViewDataList.add(new OffersTabViewData(0));
            OffersTabViewData primaryOfferData = new OffersTabViewData(1);
            primaryOfferData.offer = filteredAdOffersList.get(0);
            offersTabViewDataList.add(primaryOfferData);
            if (filteredAdOffersList.size() > 1) {
                if (isPredictiveOffersTest()) {
                    OffersTabViewData baseRatesTableData = new OffersTabViewData(3);
                    offersTabViewDataList.add(baseRatesTableData);
                }
                for (int i = 1; i < filteredAdOffersList.size(); i++) {
                    OffersTabViewData offersViewData = new OffersTabViewData(1);
                    offersViewData.offer = filteredAdOffersList.get(i);
                    offersTabViewDataList.add(offersViewData);
                }
            }
            offersTabViewDataList.add(new OffersTabViewData(2));
        }
        return offersTabViewDataList;
    }

}
