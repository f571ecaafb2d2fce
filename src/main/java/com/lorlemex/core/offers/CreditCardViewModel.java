/*
 * Loads credit card offers from the ads service, sorts them into filter categories and builds the
 * rows an offers screen shows, telling Observable listeners when data changes. build first
 * notifies false. A background task then reads the latest credit report and monitor status, and
 * when it finishes, ads are requested. The download callback stores the offers and filter names,
 * picks the filter, and fills filteredAdOffersList and offersList. When the delegate supports 80,
 * offers are picked by the filter tags each one carries; otherwise they are first sorted into
 * bucket lists by card type, rates and reward type.
 */
package com.lorlemex.core.offers;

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

public class CreditCardViewModel extends Observable{
    /**
     * Raw ads and validated filter names from the last download. The filter list stays null until
     * a response brings filters or the non-dynamic list is built, and getOffersFilter treats null
     * as Top Picks.
     */
    private List<BUPOffer> responseOffersList;
    private List<String> responseFiltersList;
    private OffersProvider offersProvider;

    /**
     * Reset and set only by setIfPredictiveOffersEnabled on each download; when true,
     * populateOffersViewList inserts a spacer row after the first card.
     */
    public boolean isPredictiveOffersTest = false;

    public List<OffersTabViewData> getOffersList() {
        return offersList;
    }

    /**
     * Rows for the screen, rebuilt from filteredAdOffersList by populateOffersViewList; never
     * null, since the initializer creates it and each rebuild returns a new list.
     */
    private List<OffersTabViewData> offersList;




    /**
     * Fetches the shared provider the first time it is needed and reuses it afterwards.
     */
    public OffersProvider getOffersProvider() {
        if (offersProvider == null) {
            this.offersProvider = OffersProvider.getInstance();
        }
        return offersProvider;
    }

    private static CreditCardViewModel instance;

    public CreditCardViewModel(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton; only the context passed on the first call is kept, and later
     * arguments are ignored.
     */
    public static CreditCardViewModel getInstance(Context context){
        if (instance == null) {
            synchronized (CreditCardViewModel.class) {
                if (instance == null) {
                    instance = new CreditCardViewModel(context);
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
    /**
     * Score shown in the Top Picks subheader; it is set on the background thread before ads are
     * requested.
     */
    private int creditScore;
    private Context context;
    /**
     * Buckets filled by loadFilteredAdsList on the non-dynamic path; they stay null until that
     * method sees a non-empty offer list, and filterOffersBySelection copies from them.
     */
    private List<BUPOffer> myMatchesAdsList;
    private List<BUPOffer> balanceTransferList;
    private List<BUPOffer> studentAdsList;
    private List<BUPOffer> zeroIntroRateList;
    /**
     * PROD ids are used in the production environment, and the E2E ids in every other environment.
     */
    public static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_OFFERS_PAGE_ID = 829607;
    private static final Integer PROD_OFFERS_FORMAT_ID = 57494;
    public static final Integer E2E_SITE_ID = 216326;
    private static final Integer E2E_OFFERS_PAGE_ID = 932778;
    private static final Integer E2E_OFFERS_FORMAT_ID = 57494;

    // Provide sorted and unsorted ads.
    private List<BUPOffer> filteredAdOffersList;
    /**
     * Current filter; the getter falls back to MY_MATCHES if it is ever set to null.
     */
    private OffersFilter defaultOffersFilter = OffersFilter.MY_MATCHES;
    private boolean hasCreditScore;
    private boolean userNotRegistered;

    {
        filteredAdOffersList = new ArrayList<BUPOffer>();
        offersList = new ArrayList<OffersTabViewData>();
    }

    /**
     * Returns null for a negative position or any position at or past the end of the list, and
     * reports the event for it.
     */
    public BUPOffer getSmartAdOffer(int position){
        if(position < 0 || filteredAdOffersList.isEmpty() || filteredAdOffersList.size() <= position){
            trackNegativePositionError(position);
            return null;
        }
        return filteredAdOffersList.get(position);
    }

    public void trackNegativePositionError(int position){
        // Sends the requested position as an event property.
        Event event = new Event("offers_tab_smart_ad_negative_position");
        event.setShouldReportToIntuitAnalytics(false);
        event.addProp("offers_tab_credit_card_ad_position", position);
        Reporter.getInstance(context).reportEvent(event);
    }

    /**
     * Records the full response text when the server sends no filters; responseFiltersList then
     * keeps its earlier value.
     */
    public void trackEmptyFilters(Context context, String serverResponse){
        Event event = new Event("bup_service_response_empty_filters");
        event.addProp("serverResponse", serverResponse);
        Reporter.getInstance(context).reportEvent(event);
    }

    public boolean isEmpty(){
        return filteredAdOffersList.isEmpty();
    }

    public boolean hasCreditScore(){
        return hasCreditScore;
    }

    public boolean isUserNotRegistered() {
        return userNotRegistered;
    }

    /**
     * Observers receive false first; true follows only after the background read and the ads
     * download have both finished.
     */
    public void build(final String filterTitle) {
        setChanged();
        notifyObservers(false);//FALSE initially

        getAdsInBackground(filterTitle);
    }

    private void getAdsInBackground(final String filterTitle) {
        AsyncTask<Void, Void, Void> background = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a worker thread, which keeps the report and preference reads off the
                // main thread.
                CreditReportDto latestReport = CreditDao.getInstance().getLatestReport();
                CreditMonitorService.CreditMonitorStatus status = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                hasCreditScore = latestReport != null && latestReport.getScore() > 0;
                userNotRegistered = status == CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
                // 726 stays in place whenever there is no report or its score is 0 or less.
                creditScore = 726;
                if (hasCreditScore) {
                    setCreditScore(latestReport.getScore());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after doInBackground, so the flags and
                // score above are set before ads are requested.
                getAdOffersFromSmart(filterTitle);
            }
        };
        background.execute();
    }

    public OffersFilter getDefaultOffersFilter() {
        return defaultOffersFilter != null ? defaultOffersFilter : OffersFilter.MY_MATCHES;
    }

    public void setDefaultOffersFilter(OffersFilter defaultOffersFilter) {
        this.defaultOffersFilter = defaultOffersFilter;
    }

    public CreditCardViewModel.OffersFilter getOffersFilter(String filterString){
        if(StringUtils.isBlank(filterString)){
            return OffersFilter.MY_MATCHES;
        }
        for(CreditCardViewModel.OffersFilter filter : OffersFilter.values()){
            if(responseFiltersList == null){
                return OffersFilter.MY_MATCHES;
            }
            // Both conditions must hold: the server must have offered the filter, and the text
            // must match exactly. Example: with the list [Top Picks, Travel], Travel gives
            // AIR_MILES, but travel or Student gives MY_MATCHES.
            if(responseFiltersList.contains(filter.getFilterString()) && filter.getFilterString().equals(filterString)){
                return filter;
            }
        }


        return OffersFilter.MY_MATCHES;
    }

    /**
     * Both configs share the call path and the load event name.
     */
    public BUPConfig createBUPConfigForEnv(){
        BUPConfig bupConfig;
        switch (MintDelegate.getInstance().getEnvironment()){
            case PROD:
                bupConfig = new BUPConfig("/2693/call", PROD_SITE_ID, PROD_OFFERS_PAGE_ID, PROD_OFFERS_FORMAT_ID, "offers_tab_smart_ad_loaded");
                break;
            default:
                bupConfig = new BUPConfig("/2693/call", E2E_SITE_ID, E2E_OFFERS_PAGE_ID, E2E_OFFERS_FORMAT_ID, "offers_tab_smart_ad_loaded");
                break;
        }
        bupConfig.setCacheHours(24);
        return bupConfig;
    }



    public void getAdOffersFromSmart(final String filterTitle) {
        // Without a context nothing is requested, and observers get no true notification.
        if(context == null){
            return;
        }

        BUPConfig bupConfig = createBUPConfigForEnv();

        getOffersProvider().renderAdsFromBUPService(context, bupConfig, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsResponse) {
                if(adsResponse != null){
                    responseOffersList = adsResponse.getAds();

                    // The dynamic path keeps only server filters known to OffersFilter; the other
                    // path uses the fixed list of six names.
                    if (isSupportDynamicFilters()) {
                        if (adsResponse.getFilters() == null || adsResponse.getFilters().isEmpty()) {
                            trackEmptyFilters(context, adsResponse.toString());
                        } else {
                            responseFiltersList = validateFilters(adsResponse.getFilters());
                        }
                    } else {
                        responseFiltersList = createNonDynamicFilterList();
                    }
                    // Always have Top Picks first
                    if (responseFiltersList != null) {
                        // Removing before inserting keeps a single Top Picks entry at index 0
                        // whether or not the server sent it. Example: [Travel, Top Picks] becomes
                        // [Top Picks, Travel], and [Rewards] becomes [Top Picks, Rewards].
                        responseFiltersList.remove("Top Picks");
                        responseFiltersList.add(0, "Top Picks");
                    }

                    if (responseOffersList != null) {
                        if (isSupportDynamicFilters()) {  // Support the new dynamic filters use cases
                            filterOffersByTitle(filterTitle);
                        } else {  // Keep current filter behavior
                            // Resolves the filter, sorts offers into buckets and loads Top Picks;
                            // updateIfReady then reapplies the stored filter to the buckets.
                            defaultOffersFilter = getOffersFilter(filterTitle);
                            setDefaultOffersFilter(defaultOffersFilter);
                            loadFilteredAdsList(responseOffersList);
                        }


                    }
                }
                // These run even when adsResponse is null, so the predictive flag is cleared and
                // observers are still notified.
                setIfPredictiveOffersEnabled(adsResponse);
                updateIfReady();
            }
        });
    }

    private void setIfPredictiveOffersEnabled(AdsResponse adsResponse) {
        isPredictiveOffersTest = false; // Always resets to default to avoid accidental true/cached value.
        // The flag turns on only when the delegate supports 77 and some experiment is named
        // PredictiveOffers with bucket Sorted; a later experiment that does not match leaves it
        // on.
        if (adsResponse != null && App.getDelegate().supports(77) && adsResponse.getExperiments() != null) {
            for (Experiment experiment : adsResponse.getExperiments()) {
                if (StringUtils.isNotBlank(experiment.getExperiment()) && experiment.getExperiment().equals("PredictiveOffers") && StringUtils.isNotBlank(experiment.getBucket()) && experiment.getBucket().equals("Sorted")) {
                    isPredictiveOffersTest = true;
                }
            }
        }
    }

    /**
     * Sorts the raw offers into the four bucket lists, then loads the Top Picks bucket into the
     * filtered list and rebuilds the rows.
     */
    public void loadFilteredAdsList(final List<BUPOffer> offersList){
        filteredAdOffersList = new ArrayList<BUPOffer>();
        if (offersList != null && offersList.size() > 0) {
            myMatchesAdsList = new ArrayList<BUPOffer>();
            balanceTransferList = new ArrayList<BUPOffer>();
            studentAdsList = new ArrayList<BUPOffer>();
            zeroIntroRateList = new ArrayList<BUPOffer>();

            for (BUPOffer offer : offersList) {
                if (offer != null && offer.getCardOfferType() != null) {
                    // Type matching ignores case. Personal offers all go to Top Picks and may also
                    // land in the zero-intro and zero-transfer buckets; Student offers go only to
                    // their own bucket; other types are dropped. Example: a Personal offer with
                    // intro APR 0% and transfer rate 3% goes to Top Picks and the intro APR
                    // bucket.
                    if (StringUtils.equals(offer.getCardOfferType().toUpperCase(), "Personal".toUpperCase())) {
                        myMatchesAdsList.add(offer);
                        // Only the exact text 0 or 0% counts, so a value such as 0.0% is not
                        // treated as zero.
                        if (StringUtils.isNotBlank(offer.getIntroAprRate()) && (offer.getIntroAprRate().toUpperCase().equals("0") || offer.getIntroAprRate().toUpperCase().equals("0%"))) {
                            zeroIntroRateList.add(offer);
                        }
                        if (StringUtils.isNotBlank(offer.getBalanceTransferRate()) && (offer.getBalanceTransferRate().toUpperCase().equals("0") || offer.getBalanceTransferRate().toUpperCase().equals("0%")))
                            balanceTransferList.add(offer);
                    } else if (offer.getCardOfferType().toUpperCase().equals("Student".toUpperCase())) {
                        studentAdsList.add(offer);
                    }
                }
            }
        }
        // For null or empty input the buckets are not rebuilt, so the previous Top Picks bucket is
        // loaded, or nothing on the first call.
        loadFilteredAdOffersList(myMatchesAdsList);
    }


    /**
     * Filters the raw response by the tags offers carry, with no four-item cap, then rebuilds the
     * rows and notifies true.
     */
    public void filterOffersByTitle(String filterTitle) {
        defaultOffersFilter = getOffersFilter(filterTitle);
        setDefaultOffersFilter(defaultOffersFilter);
        filteredAdOffersList = filterOffersToList(defaultOffersFilter, getResponseOffersList());
        notifyPopulatedOfferDataList();
    }

    public void notifyPopulatedOfferDataList() {
        // The row list is replaced before observers are notified, so they read the new rows.
        offersList = populateOffersViewList();
        setChanged();
        notifyObservers(true);//TRUE for initial population
    }

    public void filterOffersBySelection(String selection){
        defaultOffersFilter = getOffersFilter(selection);
        setDefaultOffersFilter(defaultOffersFilter);

        // Every OffersFilter value has a case here; the three reward filters read from the Top
        // Picks bucket rather than from a list of their own.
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
            case REWARDS:
            case AIR_MILES:
            case CASH_BACK:
                filterByRewardType(defaultOffersFilter);
                break;
        }

        notifyPopulatedOfferDataList();
    }


    public List<BUPOffer> filterOffersToList(OffersFilter filter, List<BUPOffer> offersList) {
        List<BUPOffer> filteredOfferList = new ArrayList<BUPOffer>();
        if (filter == null || offersList == null || offersList.isEmpty())
            return filteredOfferList;
        for (BUPOffer offer : offersList) {
            if (offer == null) continue;
            // MY_MATCHES keeps every offer not tagged Student, including offers with no tags at
            // all; any other filter needs an exact, case-sensitive tag match. Example: tags
            // [Travel, Student] are left out of Top Picks but kept for STUDENT.
            if (filter == OffersFilter.MY_MATCHES) { // Exclude Student offer for MY MATCHES
                boolean containsS = offer.getFilters() != null && !offer.getFilters().isEmpty() && offer.getFilters().contains(OffersFilter.STUDENT.getFilterString());
                if (!containsS)
                    filteredOfferList.add(offer); // Add if not a STUDENT offer
            } else if (offer.getFilters() != null && !offer.getFilters().isEmpty()) {
                for (String type : offer.getFilters()) {
                    if (filter.getFilterString().equals(type)) {
                        filteredOfferList.add(offer);
                        // Stops at the first matching tag, so an offer is added at most once.
                        break;
                    }
                }
            }
        }
        return filteredOfferList;
    }


    private void updateIfReady() {
        // Refilters only when rows already exist. On the dynamic path filterOffersByTitle also
        // notifies, so observers can receive true twice.
        if (getOffersList() != null && !getOffersList().isEmpty() && getDefaultOffersFilter() != null) {
            if (isSupportDynamicFilters())  // code path when supported by server side
                filterOffersByTitle(getDefaultOffersFilter().getFilterString());
            else {  // code path when NOT supported by server side
                filterOffersBySelection(getDefaultOffersFilter().getFilterString());
            }
        }
        setChanged();
        notifyObservers(true); // TRUE for second population
    }


    /*
    	Clear the filtered list and add the my-matches ads that match the given filter.
     */
    private void filterByRewardType(OffersFilter filter){
        filteredAdOffersList.clear();
        if( filter == null || myMatchesAdsList == null || myMatchesAdsList.isEmpty() )
            return;
        boolean supportDynamicFilters = isSupportDynamicFilters();
        for( BUPOffer offer : myMatchesAdsList ) {
            if( offer == null ) return;
            // The dynamic path compares the filter string to each tag, ignoring case. The other
            // path needs the offer's reward type to equal the filter's reward text exactly and a
            // non-blank description. Example: REWARDS matches reward type Points on the legacy
            // path.
            if(supportDynamicFilters){ // Case where filters are supported
                if(offer.getFilters() != null && offer.getFilters().size() > 0){
                    for(String card: offer.getFilters()){
                        if(filter.getFilterString().equalsIgnoreCase(card)){
                            filteredAdOffersList.add(offer);
                        }
                    }
                }

            } else if( offer.getRewardType() != null && StringUtils.isNotBlank(filter.getRewardTypeString()) && filter.getRewardTypeString().equals(offer.getRewardType())
                    && StringUtils.isNotBlank(offer.getDescription()) ) {
                filteredAdOffersList.add(offer);
            }
            // The cap is applied after each offer, so at most four remain unless the delegate
            // supports 67.
            limitFilteredAdsOffersListSize(); // Limit the list to 4 only
        }
    }



    /**
     * Copies the given list instead of aliasing it, so trimming or reordering the filtered list
     * leaves the bucket untouched; a null list leaves no offers and no rows.
     */
    private void loadFilteredAdOffersList(final List<BUPOffer> list) {
        filteredAdOffersList.clear();
        if( list != null ) {
            for( BUPOffer offer : list ) filteredAdOffersList.add(offer);
            limitFilteredAdsOffersListSize();   // Limit the list to 4 only
        }
        offersList = populateOffersViewList();
    }

    /**
     * Trims from the end, keeping the first four in server order. Example: six offers become the
     * first four. When the delegate supports 67, nothing is trimmed.
     */
    public void limitFilteredAdsOffersListSize() {
        if(MintDelegate.getInstance().supports(67)) { // Feature flag support
            return;
        }
        while( filteredAdOffersList.size() > 4 ) {
            filteredAdOffersList.remove(filteredAdOffersList.size()-1);
        }
    }

    /*
     * Validate filters received from servers against known set. If they don't match, the
     * filter will not be added to the filter menu
     * */
    public List<String> validateFilters(List<String> responseFiltersList) {
        // Keeps server names in server order, duplicates included. Example: [Travel, Gas, Student]
        // gives [Travel, Student].
        List<String> validFillerList = new ArrayList<String>();
        for(String s : responseFiltersList) {
            for(OffersFilter filter : OffersFilter.values()) {
                if(s.equals(filter.getFilterString()))
                    validFillerList.add(s);
            }
        }
        return validFillerList;
    }

    public List<BUPOffer> getResponseOffersList() {
        return responseOffersList;
    }

    public List<String> getResponseFiltersList() {
        return responseFiltersList;
    }

    public List<String> createNonDynamicFilterList() {
        // Wrapped in an ArrayList because the caller removes and inserts Top Picks, which a
        // fixed-size Arrays.asList list would reject.
        List<String> filterList = new ArrayList<>(Arrays.asList(OffersFilter.INTRO_APR.getFilterString(), OffersFilter.AIR_MILES.getFilterString(), OffersFilter.BALANCE_TRANSFER.getFilterString(),
                OffersFilter.CASH_BACK.getFilterString(), OffersFilter.REWARDS.getFilterString(), OffersFilter.STUDENT.getFilterString()));
        return filterList;
    }

    public boolean isSupportDynamicFilters() {
        // Read from the delegate on every call rather than cached.
        return App.getDelegate().supports(80); // Feature flag support
    }

    public boolean isPredictiveOffersTest() {
        return isPredictiveOffersTest;
    }

    public String getSubHeaderText() {

        String headerString = null;

        // Top Picks uses a formatted string with the credit score, so it shows 726 when no report
        // score was found; every other filter uses its own description resource.
        if (getDefaultOffersFilter() != null && getDefaultOffersFilter() == CreditCardViewModel.OffersFilter.MY_MATCHES) {
            headerString = context.getString(R.string.matches_description_subline, getCreditScore());
        } else {
            headerString = context.getString(getDefaultOffersFilter().getFilterDescription());
        }

        return headerString;
    }


    public List<OffersTabViewData> populateOffersViewList() {
        // Rows are a header, the first offer, an optional spacer, the remaining offers and a
        // disclaimer. Example: three offers without the predictive test give five rows: header,
        // card, card, card, disclaimer. An empty filtered list gives no rows at all, not even a
        // header.
        List<OffersTabViewData> list = new ArrayList<OffersTabViewData>();
        if (filteredAdOffersList == null || filteredAdOffersList.size() <= 0) return list;

        list.add(new OffersTabViewData(OffersTabViewData.TYPE_HEADER));

        // Move a featured partner card to the top for Top Picks
        if (getDefaultOffersFilter().filterString.equals(CreditCardViewModel.OffersFilter.MY_MATCHES.getFilterString())) {
            // Reorders filteredAdOffersList itself, so getSmartAdOffer sees the same order as the
            // rows.
            placeFeatureCard(filteredAdOffersList);
        }
        OffersTabViewData tabViewData = new OffersTabViewData(OffersTabViewData.TYPE_CARD_AD);
        tabViewData.offer = filteredAdOffersList.get(0); // Always first
        list.add(tabViewData);

        /*
        * For Checking Predictive Offer Test add space if experiment is active
        * */
        if (filteredAdOffersList.size() > 1) {
            if (isPredictiveOffersTest()) {
                list.add(new OffersTabViewData(OffersTabViewData.TYPE_SPACE));
            }
            for (int i = 1; i < filteredAdOffersList.size(); i++) {
                OffersTabViewData tabViewData2 = new OffersTabViewData(OffersTabViewData.TYPE_CARD_AD);
                tabViewData2.offer = filteredAdOffersList.get(i);
                list.add(tabViewData2);
            }
        }

        list.add(new OffersTabViewData(OffersTabViewData.TYPE_DISCLAIMER));
        return list;
    }


    /**
     * Each featured card found past index 0 is removed and reinserted at index 0; the loop stops
     * only when index 0 is featured. Example: [A, B*, C] becomes [B*, A, C].
     */
    public void placeFeatureCard(List<BUPOffer> ads) {
        for (int i = 0; i < ads.size(); i++) {
            BUPOffer bupOffer = ads.get(i);
            if (bupOffer != null && bupOffer.getFeaturedPartner() != null && bupOffer.getFeaturedPartner()) {
                if(i == 0){ // Break out and don't change order of list if first card is already featured
                    break;
                }
                ads.remove(i);
                ads.add(0, bupOffer);
            }
        }
    }

    /**
     * Each filter pairs the name matched against server and offer tags with string resources. It
     * also holds, for reward filters, the reward type text compared on the legacy path; other
     * filters leave that text empty.
     */
    public static enum OffersFilter {
        MY_MATCHES("Top Picks", R.string.my_matches_description, R.string.your_matches, ""),
        REWARDS("Rewards",R.string.offers_points_description, R.string.rewards_cards, "Points"),
        AIR_MILES("Travel", R.string.offers_miles_description, R.string.air_miles_cards, "Miles"),
        CASH_BACK("Cash Back",R.string.offers_cash_back_description, R.string.cash_back_cards, "Cash Back"),
        BALANCE_TRANSFER("Balance Transfer",R.string.offers_balance_transfer_description,R.string.balance_transfer_cards, ""),
        STUDENT("Student",R.string.offers_students_description,R.string.student_cards, ""),
        INTRO_APR("0% Intro APR",R.string.offers_intro_apr_description, R.string.zero_intro_apr, "");

        private String filterString;
        private int filterDescription;
        private int subHeader;
        private String rewardTypeString;
        OffersFilter(String filterString,int filterDescription, int subHeader, String rewardTypeString) {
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

    }// End OffersFilter

}
