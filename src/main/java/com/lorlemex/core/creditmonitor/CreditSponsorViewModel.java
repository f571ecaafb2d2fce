/*
 * Holds the state behind the credit-score sponsored offer card in a lazily created singleton that
 * notifies java.util.Observable observers. buildModel picks one of two sources. The smart-ad path
 * asks the Wasabi assignment service for a variant, builds a BUPConfig for the current
 * environment, renders ads through OffersProvider, copies the single returned ad's fields and then
 * notifies observers. The other path picks an offer by credit score from MyMatchesOffersService
 * and blocks for up to five seconds waiting for it. Separately, calculateYearlySpending estimates
 * yearly credit spend from local transactions, and getCashBackAmount combines that estimate with
 * the ad's cash-back rate.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.bup.OffersProvider;
import com.lorlemex.core.bup.OnAllAdsDownloaded;
import com.lorlemex.core.bup.smartAd.entity.AdsResponse;
import com.lorlemex.core.bup.smartAd.entity.BUPConfig;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.offers.MyMatchesOffersService;
import com.lorlemex.data.service.offers.Offer;
import com.lorlemex.data.service.offers.Offers;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.wasabi.model.Assignment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CreditSponsorViewModel extends Observable {

    /**
     * Created on the first getInstance call and never cleared, so its fields persist from one
     * fragment to the next.
     */
    private static CreditSponsorViewModel instance = null;
    private static String TAG = "CreditSponsorViewModel";
    /**
     * The production page id is sent only in the PROD environment; every other environment gets
     * the second id.
     */
    private static final Integer PROD_CS_PAGE_ID = 847507;
    private static final Integer E2E_CS_PAGE_ID = 829607;

    /**
     * Set by buildModel; renderAd passes this to OffersProvider instead of its own context
     * argument.
     */
    private Context activity;
    /**
     * Stored as a fraction, for example 0.03 for a 3 percent rate; 0.0 means no rate is known.
     */
    private double cashBackPercentage = 0.0;
    /**
     * Whole dollars from calculateYearlyExpenses; it stays 0 until calculateYearlySpending finds a
     * credit report.
     */
    public int yearlySpend = 0;
    private String annualSpend;
    private String persistentName;
    /**
     * Chosen from the assignment variant in getSmartAd and used only in the production BUPConfig;
     * it is null until an assignment arrives.
     */
    private String formatId;
    private CreditDao creditDao;
    private OffersProvider bupSdk;
    private BUPOffer ad;
    private Offer creditOffer;
    private WasabiAssignmentService wasabiAssignmentService;
    private CreditReportDto latestReport;
    private String imageUrl;
    private String callToActionText;
    private String headline;
    private String description;
    private String ratesAndFees;

    public CreditDao getCreditDao() {
        // Falls back to the shared CreditDao when the field holds no instance.
        return creditDao == null ? CreditDao.getInstance() : creditDao;
    }

    public OffersProvider getBupSdk() {
       return bupSdk == null ? OffersProvider.getInstance(new MintLoggingDelegateImpl()) : bupSdk;
    }

    public WasabiAssignmentService getWasabiAssignmentService(Context context) {
        // Cached on the first call, so later calls ignore their context argument.
        if (wasabiAssignmentService == null) {
            wasabiAssignmentService = WasabiAssignmentService.getInstance(context);
        }
        return wasabiAssignmentService;
    }

    public static CreditSponsorViewModel getInstance() {
        if (instance == null) {
            instance = new CreditSponsorViewModel();
        }
        return instance;
    }

    public BUPOffer getAd() {
       return ad;
    }

    /**
     * Sums non-transfer transactions on credit-type accounts over filter range 5, keeping the
     * cents as a double. The sign is dropped only after
     * summing, so charges and refunds net out. Under 100 is kept as is; 100–999 rounds to the
     * nearest hundred (450 → 500); 1000 and up rounds to the nearest thousand (12,499 → 12,000).
     */
    public int calculateYearlyExpenses() {
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setRange(5);

        // Only accounts of the credit type take part in the query.
        long[] accountIds = AccountDao.getInstance()
                .getAccountIdsByType(new long[] {AccountDto.AccountType.CREDIT.toInt()});

        filterSpec.setAccountIds(accountIds);
        TxnDao.TxnQueryResults txnQueryResults =  TxnDao.getInstance().getTransactionsByFilter(filterSpec, 0);

        List<TxnRef> txnRefs = txnQueryResults.txnRefs;
        double totalSpend = 0;
        for (TxnRef txnRef : txnRefs) {
            long txnId = txnRef.getId();
            TxnDto txnDto = TxnDao.getInstance().getDto(txnId);

            // A single missing DTO abandons the whole sum and returns 0 rather than a partial
            // total.
            if (txnDto == null) {
                return 0;
            }

            double txnAmount = txnDto.getAmount().doubleValue();
            if (!isTransfer(txnDto)) {
                totalSpend += txnAmount;
            }
        }

        // Because the absolute value is taken of the net, a net refund also counts as spend.
        totalSpend = Math.abs(totalSpend);
        int yearlyExpenses;
        if(totalSpend < 100) {
            // The cast truncates, so 99.99 becomes 99.
            yearlyExpenses = (int) totalSpend;
        } else if (totalSpend < 1000) {
            // Math.round rounds halves up: 950 gives round(9.5) = 10, so the result is 1000.
            yearlyExpenses = (int) (100 * Math.round(totalSpend / 100D));
        } else {
            yearlyExpenses = (int) (1000 * Math.round(totalSpend / 1000D));
        }
        return yearlyExpenses;
    }

    public boolean shouldShowAd() {
        return ad != null && !TextUtils.isEmpty(imageUrl);
    }

    public boolean shouldShowABTestAd() {
        // Adds positive spend and a non-zero cash-back rate to the conditions of shouldShowAd.
        return yearlySpend > 0 && cashBackPercentage != 0.0 && ad != null && !TextUtils.isEmpty(imageUrl);
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getRatesAndFees() {
        return ratesAndFees;
    }

    private boolean isTransfer(TxnDto txnDto) {
        // Transactions in category 2101 are treated as transfers and left out of the spend sum.
        return txnDto.getCategoryId() == 2101;
    }

    public void calculateYearlySpending(Context context) {
            // The report is only tested for null; its contents play no part in the spend
            // calculation.
            latestReport = getCreditDao().getLatestReport();
            if (latestReport != null) {
                yearlySpend =  calculateYearlyExpenses();
            }
    }
    public void buildModel(final Context context) {
        activity = context;
        // A feature check on the app delegate chooses between smart-ad rendering and the
        // offers-service lookup.
        if (App.getDelegate().supports(61)) {
            getSmartAd(context);
        } else {
            getOmsAd();
        }
    }

    public void getSmartAd(final Context context) {

        getWasabiAssignmentService(context).get("creditScoreSmartAdOffer", new ServiceCaller<Assignment>() {
            @Override
            public void success(Assignment assignment) {
                // A null assignment or variant leaves formatId unchanged, which means null on the
                // first run.
                String variant = assignment == null ? null : assignment.getAssignment();
                if (variant != null) {
                    // Only an exact match on the control variant name selects 59130; every other
                    // non-null variant gets 60657.
                    if (TextUtils.equals(variant, "SmartAmexControl")) {
                        formatId = "59130";
                    } else {
                        formatId = "60657";
                    }
                }
                BUPConfig cardFormatConfig = createBUPConfigForEnv(context);
                renderAd(cardFormatConfig, context);
            }

            @Override
            public void failure(Exception e) {
                // On failure the error is only logged: no ad is set and observers are not
                // notified.
                Log.e(TAG, e.getMessage());
            }
        });
    }

    public BUPConfig createBUPConfigForEnv(Context context) {
        BUPConfig cardFormatConfig;
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        // Outside production a fixed format id is used, so the formatId from the assignment is
        // ignored.
        switch (appContext.getEnvironment()) {
            case PROD:
                cardFormatConfig = new BUPConfig("/2693/call", 164045, PROD_CS_PAGE_ID, formatId, "credit_score_smart_ad_loaded");
                break;
            default:
                cardFormatConfig = new BUPConfig("/2693/call", 164045, E2E_CS_PAGE_ID, "57494", "credit_score_smart_ad_loaded");
        }
        return cardFormatConfig;
    }

    public void renderAd(BUPConfig cardFormatConfig, final Context context) {
        final long start = System.currentTimeMillis();
        getBupSdk().renderAdsFromBUPService(activity, MintSharedPreferences.getAuthId(), cardFormatConfig, false, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsList) {
                long finish = System.currentTimeMillis();
                // Reported as "success" whenever the callback runs, even when adsList is null or
                // holds several ads.
                trackSmartRenderTime("success", finish - start);
                // Exactly one ad is accepted; zero or several leave the previous ad and fields as
                // they were.
                if(adsList != null && adsList.getAds().size() == 1) {
                    ad = adsList.getAds().get(0);
                    if (ad != null) {
                        trackOfferLoadedInIAC(context, ad);
                        cashBackPercentage = getCashBackPercentageMultiplier(ad.getCashBackPercentage());
                        // annualSpend captures yearlySpend as it is when the ad arrives, whereas
                        // getCashBackAmount reads yearlySpend again later.
                        annualSpend = getFormattedDollarAmount(yearlySpend);
                        imageUrl = ad.getImageUrl();
                        callToActionText = ad.getCallToActionText();
                        headline = ad.getHeadline();
                        description = ad.getDescription();
                        ratesAndFees = ad.getRatesAndFees();
                        // setChanged is required, because java.util.Observable's notifyObservers
                        // skips every observer without it.
                        setChanged();
                        notifyObservers(true);
                    }
                }
            }
        });
    }

    public void trackOfferLoadedInIAC(Context context, BUPOffer ad)
    {
        FeedUtils.trackOfferInIAC(context, "credit_score_smart_ad_loaded", ad);
    }

    public void getOmsAd() {
        int score = CreditDao.getInstance().getLatestReport().getScore();

        // Scores of 750 and up pick the first name and 650 to 749 the second; below 650,
        // persistentName keeps its earlier value, and no request is made if that value is null.
        if (score >= 750) {
            persistentName = "american-express-blue-cash-preferred-credit-score-page";
        } else if (score >= 650 && score < 750) {
            persistentName = "american-express-blue-cash-everyday-credit-score-page";
        }

        if (persistentName != null) {
            // The latch makes this method wait up to five seconds for the callback; both success
            // and failure count it down, and after a timeout the callback may still run later.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MyMatchesOffersService.getInstance(activity, 726).get( new ServiceCaller<Offers>() {
                @Override
                public void success(Offers data) {
                    List<Offer> offers = data.getOffersList();

                    for(Offer offer :offers) {
                        // Matching is by substring; when several offers match, each one re-runs
                        // parseOmsAd, so the last match's values win.
                        if (offer.getPersistentName().contains(persistentName)) {
                            creditOffer =  offer;
                            parseOmsAd();
                        }
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void failure(Exception e) {
                    countDownLatch.countDown();
                    Log.e(TAG, e.getMessage());
                }
            });
            try {
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private void parseOmsAd() {
        // Only the rate and the image are taken from the offer; headline, description and
        // call-to-action keep their earlier values.
        cashBackPercentage = getCashBackPercentageFromOMS(creditOffer.getRewardsMaxRateText());
        imageUrl = creditOffer.getOfferDetailsImgSrc();
    }

    protected double getCashBackPercentageFromOMS( String input ) {
        // Parses without a catch: "1.5" becomes 0.015, while non-numeric text throws
        // NumberFormatException to the caller.
        return !TextUtils.isEmpty(input) ? Double.parseDouble(input)/100 : 0.0;
    }

    public void trackSmartRenderTime(String result, long timeElapsed) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("result", result);
        map.put("timeElapsed", timeElapsed);
        Mixpanel.createPropsAndTrack(map, "smartAdRenderTime");
    }

    public double getCashBackPercentageMultiplier(String pct) {
        double percentageMultiplier = 0.0;
        if (!TextUtils.isEmpty(pct)) {
            try {
                // For example, "3" gives 0.03; unparsable text is swallowed and leaves 0.0.
                percentageMultiplier = Double.parseDouble(pct) / 100;
            } catch (Exception e) {
                //Base case is that this will be 0
            }
        }
       return percentageMultiplier;
    }

    public String getCashBackAmount() {
        String amount = "0";
        if (cashBackPercentage > 0 && yearlySpend > 0) {
            // Multiplies whole-dollar spend by the fractional rate and rounds to whole dollars:
            // 12000 × 0.03 = 360.
            long cashBadkPercerentageRounded = Math.round(this.yearlySpend * this.cashBackPercentage);
            amount = getFormattedDollarAmount(cashBadkPercerentageRounded);
        }
        return amount;
    }

    public String getFormattedDollarAmount(long amount) {
       String dollarAmount = Long.toString(amount);
       // Grouping applies only past four characters, so 9999 stays "9999" while 10000 becomes
       // "10,000"; -1500 has five characters and becomes "-1,500".
       if (dollarAmount.length() > 4) {
           DecimalFormat formatter = new DecimalFormat("#,###,###");
           dollarAmount = formatter.format(amount);
       }
       return dollarAmount;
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
