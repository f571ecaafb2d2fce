/*
 * Turns ad offers fetched through the BUP SDK into the list behind the offers tab, and formats
 * each offer's fields for display. build() first reads credit-report state on a background thread,
 * then on completion requests ads. The download callback tracks each ad, sorts the ads into
 * per-category lists and shows the "my matches" list. Filter selections then copy one category, or
 * a reward-type subset of my matches, into filteredAdOffersList. Every position-based getter reads
 * from that list, and observers are notified with false when a rebuild starts and with true once
 * data is ready or the filter changes.
 */
package com.lorlemex.core.overview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.intuit.service.ApplicationContext;
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.bup.BUPSdk;
import com.lorlemex.core.bup.OnAllAdsDownloaded;
import com.lorlemex.core.bup.smartAd.entity.Ad;
import com.lorlemex.core.bup.smartAd.entity.AdResponse;
import com.lorlemex.core.bup.smartAd.entity.AdsList;
import com.lorlemex.core.bup.smartAd.entity.BUPConfig;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.offers.Offer;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SmartAdOffersViewModel extends OffersTabViewModel {
    private static final Integer PROD_OFFERS_PAGE_ID = 829607;
    private static final Integer E2E_OFFERS_PAGE_ID = 829607;

    /**
     * The category lists stay null until the first download callback runs loadFilteredAdsList;
     * updateIfReady treats null as "not loaded yet".
     */
    private List<AdResponse> businessAdsList;
    private List<AdResponse> studentAdsList;
    private List<AdResponse> myMatchesAdsList;
    private List<AdResponse> zeroIntroRateList;
    /**
     * The list currently shown; it is cleared and refilled in place on each filter change, so it
     * always holds a subset of one category list.
     */
    private List<AdResponse> filteredAdOffersList;

    /**
     * The last filter chosen; it starts as MY_MATCHES and is replaced on each
     * filterOffersBySelection call.
     */
    private OffersFilter defaultOffersFilter;

    private MintLoggingDelegateImpl mintLoggingDelegate;
    private BUPSdk bupSdk;
    /**
     * A filter item id to re-apply once ads arrive; updateIfReady only re-applies it when it is
     * greater than zero.
     */
    private int filterId;
    private static SmartAdOffersViewModel instance;
    private Context context;
    private boolean hasCreditScore;
    private int creditScore;

    public SmartAdOffersViewModel(Context context) {
        this.defaultOffersFilter = OffersFilter.MY_MATCHES;
        this.filteredAdOffersList = new ArrayList<AdResponse>();
        this.context = context;
    }

    public MintLoggingDelegateImpl getMintLoggingDelegate() {
        if (this.mintLoggingDelegate == null) {
            this.mintLoggingDelegate = new MintLoggingDelegateImpl();
        }
        return this.mintLoggingDelegate;
    }

    public BUPSdk getBupSdk() {
        if (this.bupSdk == null) {
            this.bupSdk = BUPSdk.getInstance(getMintLoggingDelegate());
        }
        return this.bupSdk;
    }

    /**
     * Lazily creates one shared instance with double-checked locking; the context passed on the
     * first call is kept, and later contexts are ignored.
     */
    public static SmartAdOffersViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (SmartAdOffersViewModel.class) {
                if (instance == null) {
                    instance = new SmartAdOffersViewModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    public AdResponse getSmartAdOffer(int position) {
        // Position 0 and position 1 both map to index 0, and position n maps to index n-1
        // otherwise. For example, position 3 reads the third offer, at index 2.
        return position == 0 ? filteredAdOffersList.get(0) : filteredAdOffersList.size() > 0 ? filteredAdOffersList.get(position - 1) : null;
    }

    @Override
    public boolean isEmpty() {
        return filteredAdOffersList.isEmpty();
    }

    @Override
    public int size() {
        return filteredAdOffersList.size();
    }

    @Override
    public Offer getOMSOffer(int position) {
        return null;
    }

    @Override
    public boolean hasCreditScore() {
        return this.hasCreditScore;
    }

    /**
     * Notifies observers with false before any work so the view can show a loading state, then
     * stores the filter id so updateIfReady can re-apply it after the download.
     */
    @Override
    public void build(int filterId) {
        setChanged();
        notifyObservers(false);
        this.filterId = filterId;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                CreditDao creditDao = CreditDao.getInstance();
                CreditReportDto latestReport = creditDao.getLatestReport();
                CreditMonitorService.CreditMonitorStatus cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                // A score counts only when a stored report exists and the saved monitor status
                // parses to CREDIT_REPORT_RECEIVED; either check failing leaves hasCreditScore
                // false.
                hasCreditScore = latestReport != null && cmStatus == CreditMonitorService.CreditMonitorStatus.CREDIT_REPORT_RECEIVED;
                // creditScore starts at a fixed default and is replaced by the report's score only
                // when hasCreditScore holds.
                creditScore = 726;

                if (hasCreditScore) {
                    creditScore = latestReport.getScore();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread after doInBackground, so the ad request
                // starts only once the credit fields have been set.
                getAdOffersFromSmart();
            }
        };
        task.execute();
    }

    public BUPConfig createBUPConfigForEnv(Context context) {

        BUPConfig bupConfig;
        // The application context must be an ApplicationContext, or this cast throws; only PROD is
        // matched explicitly, and every other environment takes the default branch.
        switch (((ApplicationContext) context.getApplicationContext()).getEnvironment()) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call", 164045, PROD_OFFERS_PAGE_ID, "57494", false);
                break;
            default:
                bupConfig = new BUPConfig("/2693/call", 164045, E2E_OFFERS_PAGE_ID, "57494", false);
        }

        return bupConfig;
    }

    public void getAdOffersFromSmart() {
        BUPConfig bupConfig = createBUPConfigForEnv(context);
        String authId = MintSharedPreferences.getAuthId();

        // The callback is the only path that fills the category lists; a null AdsList is ignored,
        // which leaves the previous lists and observers untouched.
        getBupSdk().renderAdsFromBUPService(context, authId, bupConfig, true, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsList adsList) {
                if (adsList != null) {
                    // Each ad with a non-null payload is tracked before the lists are rebuilt, so
                    // tracking covers ads of every type, including types no filter uses.
                    for (AdResponse adResponse : adsList.getAds()) {
                        if (adResponse.getAd() != null) {
                            trackOfferLoadedInIAC(adResponse);
                        }
                    }

                    loadFilteredAdsList(adsList);
                    updateIfReady();
                }
            }
        });
    }

    public void trackOfferLoadedInIAC(AdResponse adResponse) {
        FeedUtils.trackOfferInIAC(context, "offers_tab_smart_ad_loaded", adResponse.getAd());

    }

    /**
     * Rebuilds all four category lists from scratch on every download, so ads from an earlier
     * response never linger.
     */
    public void loadFilteredAdsList(AdsList adsList) {
        if (filteredAdOffersList != null) {
            filteredAdOffersList.clear();
        } else {
            filteredAdOffersList = new ArrayList<AdResponse>();
        }

        myMatchesAdsList = new ArrayList<AdResponse>();
        businessAdsList = new ArrayList<AdResponse>();
        studentAdsList = new ArrayList<AdResponse>();
        zeroIntroRateList = new ArrayList<AdResponse>();

        if (adsList.getAds().size() > 0) {
            for (AdResponse adResponse : adsList.getAds()) {
                // Types are compared by upper-casing both sides, so "personal", "PERSONAL" and
                // "Personal" all match; ads with any other type, or no type, are dropped.
                if (adResponse.getAd() != null && adResponse.getAd().getCardOfferType() != null) {
                    if (TextUtils.equals(adResponse.getAd().getCardOfferType().toUpperCase(), "Personal".toUpperCase())) {
                        myMatchesAdsList.add(adResponse);
                        if (!TextUtils.isEmpty(adResponse.getAd().getIntroAprRate())) {
                            // Only the exact strings "0" and "0%" count as a zero intro rate, so
                            // "0.0%" is not matched; such ads sit in both myMatchesAdsList and
                            // zeroIntroRateList.
                            if (adResponse.getAd().getIntroAprRate().toUpperCase().equals("0") || adResponse.getAd().getIntroAprRate().toUpperCase().equals("0%")) {
                                zeroIntroRateList.add(adResponse);
                            }
                        }
                    } else if (adResponse.getAd().getCardOfferType().toUpperCase().equals("Business".toUpperCase())) {
                        businessAdsList.add(adResponse);
                    } else if (adResponse.getAd().getCardOfferType().toUpperCase().equals("Student".toUpperCase())) {
                        studentAdsList.add(adResponse);
                    }
                }
            }
        }
        // Show my matches by default
        loadFilteredAdOffersList(myMatchesAdsList);
    }

    @Override
    public void setFilterId(int id) {
        this.filterId = id;
    }

    @Override
    public void filterOffersBySelection(int itemId) {

        // getOffersFilter maps the menu item id to a filter; the chosen filter is kept as the new
        // default.
        this.defaultOffersFilter = getOffersFilter(itemId);

        switch (defaultOffersFilter) {
            case MY_MATCHES:
                loadFilteredAdOffersList(myMatchesAdsList);
                break;
            case BUSINESS:
                loadFilteredAdOffersList(businessAdsList);
                break;
            case STUDENT:
                loadFilteredAdOffersList(studentAdsList);
                break;
            case INTRO_APR:
                loadFilteredAdOffersList(zeroIntroRateList);
                break;
            // The reward filters have no list of their own; filterByRewardType derives them from
            // myMatchesAdsList at selection time.
            case POINTS:
            case MILES:
            case CASH_BACK:
                filterByRewardType(defaultOffersFilter);
                break;
        }
        // Observers get true after the list has been refilled, so a redraw sees the new selection.
        setChanged();
        notifyObservers(true);
    }

    @Override
    public int getFilterId() {
        return filterId;
    }

    /**
     * Returns false only before the first download has built the category lists; once they exist
     * it notifies observers and re-applies any stored filter id.
     */
    private boolean updateIfReady() {
        boolean ready = true;

        if (myMatchesAdsList == null
                || businessAdsList == null
                || studentAdsList == null) {
            ready = false;
        } else {
            setChanged();
            notifyObservers(true);

            // Re-applying the filter notifies observers a second time, after the default
            // my-matches list has already been announced.
            if (filterId > 0) {
                filterOffersBySelection(filterId);
            }
        }

        return ready;
    }

    /**
     * The following getters assume the position resolves to an offer with a non-null Ad, because
     * they dereference both without checks.
     */
    @Override
    public String getRewardType(int position) {
        return this.getSmartAdOffer(position).getAd().getRewardType();
    }

    @Override
    public boolean hasApprovalOdds(int position) {
        return this.getSmartAdOffer(position).getAd().getApprovalOdd() != null;
    }

    @Override
    public String getApprovalOdds(int position) {
        return this.getSmartAdOffer(position).getAd().getApprovalOdd();
    }

    @Override
    public String getOfferDetailsImgSrc(int position) {
        return this.getSmartAdOffer(position).getAd().getImageUrl();
    }

    @Override
    public String getOfferText(int position) {
        return this.getSmartAdOffer(position).getAd().getOfferText();
    }

    @Override
    public String getOfferName(int position) {
        return this.getSmartAdOffer(position).getAd().getHeadline();
    }

    @Override
    public String getFormattedIntroAprPeriod(int position) {
        Ad ad = this.getSmartAdOffer(position).getAd();
        // A blank period gives an empty string; "15" gives "15 months".
        return ad != null && !StringUtils.isBlank(this.getSmartAdOffer(position).getAd().getIntroAprPeriods()) ? this.getSmartAdOffer(position).getAd().getIntroAprPeriods() + " months" : "";
    }

    @Override
    public String getFormattedIntroAprRate(int position) {
        // A rate of "0" becomes "0%", "5%" stays as it is, and a null or empty rate becomes "N/A".
        String introAprText = this.getSmartAdOffer(position).getAd().getIntroAprRate();
        if (StringUtils.isNotEmpty(introAprText)) {
            if (!introAprText.contains("%")) {
                introAprText = introAprText + "%";
            }
        } else {
            introAprText = "N/A";
        }
        return introAprText;
    }

    @Override
    public String getFormattedBalanceTransferPeriod(int position) {
        Ad ad = this.getSmartAdOffer(position).getAd();
        return ad != null && !StringUtils.isBlank(this.getSmartAdOffer(position).getAd().getBalanceTransferPeriods()) ? this.getSmartAdOffer(position).getAd().getBalanceTransferPeriods() + " months" : "";
    }

    @Override
    public String getBalanceTransferRateText(int position) {
        String balanceTransferValue = "N/A";
        if (this.getSmartAdOffer(position) != null && this.getSmartAdOffer(position).getAd() != null) {
            balanceTransferValue = this.getSmartAdOffer(position).getAd().getBalanceTransferRate();
            if (StringUtils.isEmpty(balanceTransferValue)) {
                balanceTransferValue = "N/A";
            } else {
                // After the percent signs are removed, the rest must parse as a whole number. For
                // example, "3%" becomes 3 before formatting, while "3.5%" fails to parse and
                // returns "N/A".
                balanceTransferValue = StringUtils.removeAll(balanceTransferValue, "%");
                Integer btVal = 0;
                if (balanceTransferValue != null) {
                    try {
                        btVal = Integer.parseInt(balanceTransferValue);
                    } catch (Exception e) {
                        return "N/A";
                    }
                }
                balanceTransferValue =  MintFormatUtils.doubleToPercent(btVal.intValue(), 2);
            }
        }
        return balanceTransferValue;
    }

    @Override
    public String getOngoingAprRateType(int position) {
        return this.getSmartAdOffer(position).getAd().getAprType();
    }

    @Override
    public String getFormattedAnnualFee(int position) {
        // This default is returned only when the offer or its Ad is null; otherwise a fee text, a
        // dollar-prefixed fee, or "N/A" replaces it.
        String annualFeeValue = "$0";

        if (this.getSmartAdOffer(position) != null && this.getSmartAdOffer(position).getAd() != null) {
            if (!TextUtils.isEmpty(this.getSmartAdOffer(position).getAd().getAnnualFeeText())) {
                // A supplied fee text is shown as it is and takes priority over the raw fee and
                // its period.
                annualFeeValue = this.getSmartAdOffer(position).getAd().getAnnualFeeText();
            } else {
                annualFeeValue = this.getSmartAdOffer(position).getAd().getAnnualFee();
                if (StringUtils.isBlank(annualFeeValue)) {
                    annualFeeValue = "N/A";
                } else {
                    if (!annualFeeValue.contains("$")) {
                        // For example, fee "95" with period "12" becomes "$95, first year free",
                        // while "$95" keeps its existing sign.
                        annualFeeValue = "$" + annualFeeValue;
                    }
                    if (!TextUtils.isEmpty(this.getSmartAdOffer(position).getAd().getAnnualFeePeriod())
                            && this.getSmartAdOffer(position).getAd().getAnnualFeePeriod().equals("12")
                            && !TextUtils.isEmpty(annualFeeValue)) {
                        // A fee period of 12 means the first year is free
                        annualFeeValue += ", first year free";
                    }
                }
            }
        }
        return annualFeeValue;
    }

    @Override
    public String getFormattedDisplayOngoingApr(int position) {
        String displayAprValue = "N/A";
        if (this.getSmartAdOffer(position) != null && this.getSmartAdOffer(position).getAd() != null) {
            // A supplied value text is shown as it is; otherwise the lower and upper APR values
            // build a single figure or a range.
            if (!TextUtils.isEmpty(this.getSmartAdOffer(position).getAd().getOngoingAprValueText())) {
                displayAprValue = this.getSmartAdOffer(position).getAd().getOngoingAprValueText();
            } else {
                String lowerApr = this.getSmartAdOffer(position).getAd().getOngoingLowerAprValue();
                String upperApr = this.getSmartAdOffer(position).getAd().getOngoingUpperAprValue();
                try {
                    if (StringUtils.isEmpty(lowerApr) && StringUtils.isEmpty(upperApr)) {
                        displayAprValue = "N/A";
                    } else if (StringUtils.isEmpty(lowerApr) && !StringUtils.isEmpty(upperApr)) {
                        upperApr = upperApr.replaceAll("%", "");
                        // A one-sided value is rounded to two decimals. For example, upper
                        // "24.999%" becomes 24.999, which rounds to 25.0 and displays as "25.0%".
                        double upperVal = roundToTwoDecimal(Double.parseDouble(upperApr));

                        displayAprValue = upperVal + "%";
                    } else if (!StringUtils.isEmpty(lowerApr) && StringUtils.isEmpty(upperApr)) {
                        lowerApr = lowerApr.replaceAll("%", "");
                        double lowerVal = roundToTwoDecimal(Double.parseDouble(lowerApr));

                        displayAprValue = lowerVal + "%";
                    } else {
                        if (!StringUtils.isEmpty(lowerApr)) {
                            lowerApr = lowerApr.replaceAll("%", "");
                        }
                        if (!StringUtils.isEmpty(upperApr)) {
                            upperApr = upperApr.replaceAll("%", "");
                        }

                        // In this branch both bounds are non-empty and are not rounded. For
                        // example, "13.99%" and "23.99%" give "13.99% - 23.99%".
                        double lowerVal = Double.parseDouble(lowerApr);
                        double upperVal = Double.parseDouble(upperApr);

                        // If lower is greater than upper, neither branch runs and the value stays
                        // "N/A".
                        if (lowerVal < upperVal) {
                            displayAprValue = lowerVal + "%" + " - " + upperVal + "%";
                        } else if (lowerVal == upperVal) {
                            displayAprValue = MintFormatUtils.doubleToPercent(lowerVal, 2);
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return displayAprValue;
    }

    private double roundToTwoDecimal(double value) {
        // Rounds half up at the second decimal. For example, 18.249 becomes 1824.9, which
        // Math.round turns into 1825, giving 18.25.
        return (Math.round((value) * 100)) / 100.0;
    }

    /**
     * The list is cleared before the null check, so picking a reward filter before any download
     * shows an empty list.
     */
    private void filterByRewardType(OffersFilter offersFilter) {
        filteredAdOffersList.clear();
        if (myMatchesAdsList == null) {
            return;
        }
        for (AdResponse offer : myMatchesAdsList) {
            // An offer matches only when the filter's string exactly equals its reward type, with
            // case counted, and it must also have a description.
            if (offersFilter.getFilterString().equals(offer.getAd().getRewardType())) {
                // Skip offers without a description
                if (!TextUtils.isEmpty(offer.getAd().getDescription())) {
                    filteredAdOffersList.add(offer);
                }
            }
        }
        limitFilteredAdsOffersListSize();
    }

    /**
     * Copies the entries rather than assigning the list, so clearing filteredAdOffersList later
     * never empties a category list.
     */
    private void loadFilteredAdOffersList(List<AdResponse> adsList) {
        filteredAdOffersList.clear();
        if (adsList != null) {
            for (AdResponse offer : adsList) {
                filteredAdOffersList.add(offer);
            }
            limitFilteredAdsOffersListSize();
        }
    }

    private void limitFilteredAdsOffersListSize() {
        // When the delegate does not report support for capability 67, the shown list is cut to
        // its first four entries by dropping entries from the end.
        if (!MintDelegate.getInstance().supports(67)) {
            while (filteredAdOffersList.size() > 4) {
                filteredAdOffersList.remove(filteredAdOffersList.size() - 1);
            }
        }
    }
}
