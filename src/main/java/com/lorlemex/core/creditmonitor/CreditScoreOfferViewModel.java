/*
 * Holds the state of one credit card offer for the credit score screen and announces changes to
 * observers through java.util.Observable. buildModel asks an assignment service for an experiment
 * bucket, and that bucket sets formatId. createBUPConfigForEnv turns formatId into a request
 * config, and renderAd fetches ads, keeps the first offer, copies its fields and notifies
 * observers. Separately, calculateYearlySpending sums credit-account transactions into
 * yearlySpend, which the cash back figures combine with the offer's percentage. One instance is
 * shared through getInstance, so the offer fields and yearlySpend carry over between every screen
 * that uses it.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.bup.OffersProvider;
import com.lorlemex.core.bup.OnAllAdsDownloaded;
import com.lorlemex.core.bup.smartAd.entity.AdsResponse;
import com.lorlemex.core.bup.smartAd.entity.BUPConfig;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.wasabi.model.Assignment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * Observers receive Boolean true only after an offer and all of its display fields have been
 * stored, and because the instance is shared, every observer sees the same offer.
 */
public class CreditScoreOfferViewModel extends Observable {
    private static CreditScoreOfferViewModel instance;
    private static final String TAG = "CreditScoreOfferViewModel";
    private CreditDao creditDao;
    private OffersProvider offersProvider;
    private WasabiAssignmentService wasabiAssignmentService;
    private Context activity;
    /**
     * Page ids sent in the ad request: production uses the first one and every other environment
     * uses the second.
     */
    private static final Integer PROD_CS_PAGE_ID = 847507;
    private static final Integer E2E_CS_PAGE_ID = 909189;
    private BUPOffer offer;
    /**
     * Stays 0 until calculateYearlySpending finds a credit report, and a value of 0 keeps the cash
     * back variant hidden.
     */
    public int yearlySpend = 0;
    private String annualSpend;
    private String callToActionText;
    private String imageUrl;
    /**
     * Held as a fraction rather than a percent, for example 0.015 for an offer string of "1.5".
     */
    private double cashBackPercentage = 0.0;
    private String description;
    private String headline;
    private String ratesAndFees;
    /**
     * Written by the assignment callback before the config is built; only the production branch of
     * createBUPConfigForEnv reads it.
     */
    private String formatId;
    private CreditReportDto latestReport;

    /**
     * Returns the injected DAO when one is set, otherwise the shared CreditDao instance.
     */
    public CreditDao getCreditDao() {
        return creditDao == null ? CreditDao.getInstance() : creditDao;
    }

    public OffersProvider getOffersProvider() {
        return offersProvider == null ? OffersProvider.getInstance(new MintLoggingDelegateImpl())
                : offersProvider;
    }

    /**
     * The first service obtained is cached, so the context passed on later calls is ignored.
     */
    public WasabiAssignmentService getWasabiAssignmentService(Context activity) {
        if (wasabiAssignmentService == null) {
            wasabiAssignmentService = WasabiAssignmentService.getInstance(activity);
        }
        return wasabiAssignmentService;
    }

    /**
     * Lazily created singleton; every caller shares the same offer and spending state.
     */
    public static CreditScoreOfferViewModel getInstance() {
        if (instance == null) {
            instance = new CreditScoreOfferViewModel();
        }
        return instance;
    }
    public BUPOffer getOffer() {
        return offer;
    }
    /**
     * Queries transactions on credit-type accounts, loads each one and sums the amounts of those
     * that are not transfers. The sum is then made positive and rounded for display.
     */
    public int calculateYearlyExpenses() {
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setRange(5);
        long[] accountIds = AccountDao.getInstance().getAccountIdsByType(
                new long[]{AccountDto.AccountType.CREDIT.toInt()});
        filterSpec.setAccountIds(accountIds);

        TxnDao.TxnQueryResults txnQueryResults =
                TxnDao.getInstance().getTransactionsByFilter(filterSpec, 0);
        List<TxnRef> txnRefs = txnQueryResults.txnRefs;
        double totalSpend = 0;
        for (TxnRef txnRef : txnRefs) {
            long txnId = txnRef.getId();
            TxnDto txnDto = TxnDao.getInstance().getDto(txnId);
            // If any txn is null, give up
            if (txnDto == null) {
                // Returning 0 leaves yearlySpend at 0, which makes shouldShowABTestAd false so the
                // fragment falls back to the control card.
                return 0;
            }
            double txnAmount = txnDto.getAmount().doubleValue();
            if (!isTransfer(txnDto)) {
                totalSpend += txnAmount;
            }
        }
        // Use absolute value to eliminate refunds + pluses in savings txns
        totalSpend = Math.abs(totalSpend);
        // Use appropriate rounding for small/large values
        if (totalSpend < 100) {
            // Below 100 the cents are truncated (87.9 becomes 87). From 100 the value rounds to
            // hundreds, with halves rounding up (450 becomes 500). From 1000 it rounds to
            // thousands (2345.6 becomes 2000).
            return (int) totalSpend;
        } else if (totalSpend < 1000) {
            // Round to nearest 100 dollars
            return (int) Math.round(totalSpend / 100.0) * 100;
        } else {
            // Round to nearest 1000 dollars
            return (int) Math.round(totalSpend / 1000.0) * 1000;
        }
    }

    /**
     * The inline ad is shown only when an offer with an image is present.
     */
    public boolean shouldShowAd() {
        // renderAd clears offer before each request, so this stays false while a render is pending
        // or after an empty response.
        return offer != null && StringUtils.isNotBlank(imageUrl);
    }

    /**
     * The cash back variant needs a yearly spend and a cash back percentage to show.
     */
    public boolean shouldShowABTestAd() {
        // cashBackPercentage is 0 when the offer's percentage is missing or cannot be parsed, so
        // such offers use the control layout.
        return yearlySpend > 0 && cashBackPercentage != 0.0 && shouldShowAd();
    }

    /**
     * Get the headline of the current offer
     */
    public String getHeadline() {
        return headline;
    }

    /**
     * Get the description of the current offer
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get url for rates and fees disclosure
     */
    public String getRatesAndFees() {
        return ratesAndFees;
    }

    // 2101 is the transfer category
    private boolean isTransfer(TxnDto txnDto) {
        return txnDto.getCategoryId() == 2101L;
    }

    /**
     * Spending is recalculated only when a credit report exists. Otherwise yearlySpend keeps its
     * previous value, which starts at 0.
     */
    public void calculateYearlySpending(Context activity) {
        latestReport = getCreditDao().getLatestReport();
        if (latestReport != null) {
            yearlySpend = calculateYearlyExpenses();
        }
    }

    /**
     * A null context skips the fetch entirely. The stored context is the one renderAd later passes
     * to the offers provider.
     */
    public void buildModel(Context activity) {
        if (activity != null) {
            this.activity = activity;
            getSmartAd(activity);
        }
    }

    /**
     * Get Wasabi assignment for Credit Score Smart Ad
     */
    public void getSmartAd(final Context activity) {
        getWasabiAssignmentService(activity).get("creditScoreSmartAdOffer", new ServiceCaller<Assignment>() {
            @Override
            public void success(Assignment entity) {
                // A null entity is treated the same as any assignment other than the control one.
                String forceAssignment = entity == null ? null : entity.getAssignment();
                if (forceAssignment != null && TextUtils.equals(forceAssignment, "SmartAmexControl")) {
                    //set to the control value
                    formatId = "59130";
                } else {
                    //use actual experiment value
                    formatId = "60657";
                }
                //create new BUP config based on environment
                    BUPConfig bupConfig = createBUPConfigForEnv(activity);
                    //create assignment and render the ad!
                    renderAd(bupConfig, activity);
            }

            @Override
            public void failure(Exception ex) {
                // A failure only logs. No ad is requested, offer keeps its value and observers are
                // not notified.
                Log.e(TAG, "Wasabi Assignment Failed with error message: " + ex.getMessage());
            }
        });
    }

    //creates a BUPConfig object for the correct behavior of our various environments
    public BUPConfig createBUPConfigForEnv(Context activity){
        BUPConfig bupConfig;
        // Only production uses the assignment's formatId; any other environment sends fixed
        // values, so the experiment bucket has no effect there.
        switch (MintDelegate.getInstance().getEnvironment()) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call",
                        Integer.valueOf(164045), PROD_CS_PAGE_ID, formatId,"credit_score_smart_ad_loaded");
                break;
            default:
                bupConfig = new BUPConfig("/2693/call",
                        Integer.valueOf(216326), E2E_CS_PAGE_ID, "59130", "credit_score_smart_ad_loaded");
                break;
        }
        return bupConfig;
    }

    // Render Smart Ad for Credit Wellness Inline Ad and notify observers when we have everything
    public void renderAd(BUPConfig bupConfig, Context activity) {
        //reset our ad since we're rendering a new one
        offer = null;
        final long start = System.currentTimeMillis();
        // Passes the context stored by buildModel rather than the activity parameter.
        getOffersProvider().renderAdsFromBUPService(this.activity, MintSharedPreferences.getAuthId(), bupConfig, false, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsResponse) {
                //track ad render time and result type: "success"
                final  long finish = System.currentTimeMillis();
                // Recorded as "success" for every callback, including a null or empty response.
                trackSmartRenderTime("success",finish - start);

                // An empty response leaves offer null from the reset above and sends no
                // notification, so shouldShowAd stays false.
                if(adsResponse != null && adsResponse.getAds()!= null && adsResponse.getAds().size() > 0){
                    List<BUPOffer> adsList = adsResponse.getAds();
                    // Only the first ad in the response is used.
                    offer = adsList.get(0);
                    if(offer != null){
                        cashBackPercentage = getCashBackPercentageMultiplier(offer.getCashBackPercentage());
                        // Formatted from yearlySpend as it stands when the response arrives.
                        annualSpend = getFormattedDollarAmount(yearlySpend);
                        imageUrl = offer.getImageUrl();
                        callToActionText = offer.getCallToActionText();
                        headline = offer.getHeadline();
                        description = offer.getDescription();
                        ratesAndFees = offer.getRatesAndFees();
                        // Observable drops notifyObservers calls unless setChanged ran first.
                        setChanged();
                        notifyObservers(true);
                    }
                }

            }
        });
    }

    /**
     * Sends an analytics event carrying the outcome and the elapsed milliseconds.
     */
    public void trackSmartRenderTime(String result, long timeElapsed){
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("result", result);
        props.put("timeElapsed", timeElapsed);
        Mixpanel.createPropsAndTrack(props, "smartAdRenderTime");
    }
    /**
     * Converts a percent string to a fraction: "1.5" gives 0.015, while null, empty or non-numeric
     * input such as "abc" gives 0.
     */
    public double getCashBackPercentageMultiplier(String cashBackPercentage){
        double cashBackPercentageAsMultiplier = 0;
        if(!TextUtils.isEmpty(cashBackPercentage)){
            try {
                cashBackPercentageAsMultiplier = Double.parseDouble(cashBackPercentage) / 100;
            }catch(Exception e){
                // unparseable percentage counts as no cash back
            }
        }
        return cashBackPercentageAsMultiplier;
    }

    /**
     * Multiplies yearly spend by the fraction and rounds, for example 12000 times 0.015 gives 180,
     * shown as "180". It returns "0" when either factor is not positive, and the fragment compares
     * against that string to hide the savings text.
     */
    public String getCashBackAmount() {
        String cashBackAmount = "0";
        if (cashBackPercentage > 0 && yearlySpend > 0) {
            long amount = Math.round(yearlySpend * cashBackPercentage);
            cashBackAmount = getFormattedDollarAmount(amount);
        }
        return cashBackAmount;
    }

    /**
     * Grouping applies only to strings longer than four characters: 1000 stays "1000", 12345
     * becomes "12,345", and -1234 becomes "-1,234" because the sign counts toward the length.
     */
    public String getFormattedDollarAmount(long amount) {
        String amountString = Long.toString(amount);
        if (amountString.length() > 4) {
            DecimalFormat myFormatter = new DecimalFormat("#,###,###");
            amountString = myFormatter.format(amount);
        }
        return amountString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public int getYearlySpend() {
        return yearlySpend;
    }
}
