/*
 * Holds the single credit-score offer ad and notifies observers when it arrives. buildModel saves
 * the context and calls getSmartAd, which picks the test or control format from the experiment
 * flag, builds a BUPConfig for the app's identity environment and hands it to renderAd. renderAd
 * requests ads from the OffersProvider. Its callback keeps the first offer, copies its display
 * fields and computes the cashback amount from yearlySpend, then passes the offer to observers.
 * The experiment flag must be set before buildModel, and yearlySpend before the callback runs,
 * because both are read there.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public class CreditScoreOfferViewModel extends Observable {
    private Context activity;
    private OffersProvider offersProvider = null;
    private static CreditScoreOfferViewModel instance;

    public static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_CS_PAGE_ID = 847507;
    private static final Integer SMART_AMEX_CONTROL_FORMAT_ID = 59130;
    private static final Integer PROD_SMART_AMEX_TEST_FORMAT_ID = 60657;

    public static final Integer E2E_SITE_ID = 216326;
    private static final Integer E2E_CS_PAGE_ID = 909189;

    private String headline;
    private String description;
    private String ratesAndFees;
    private String imageUrl;
    private String callToActionText;
    private double cashBackPercentage = 0;
    private boolean shouldShowExperiment;
    private String annualSpend;
    public int yearlySpend = 0;
    private BUPOffer offer;
    private Integer formatId;

    /**
     * Lazily creates one shared instance; its fields and observers persist across calls.
     */
    public static CreditScoreOfferViewModel getInstance() {
        if (instance == null) {
            instance = new CreditScoreOfferViewModel();
        }

        return instance;
    }

    /**
     * A null context is ignored. Otherwise it is kept in activity, which renderAd passes to the
     * provider instead of its own context argument.
     */
    public void buildModel(Context context) {
        if (context == null) {
            return;
        }

        activity = context;
        getSmartAd(context);
    }

    public void getSmartAd(Context context) {
        // formatId must be assigned before createBUPConfigForEnv, which copies it into the config.
        formatId = getShouldShowExperiment()
                ? PROD_SMART_AMEX_TEST_FORMAT_ID : SMART_AMEX_CONTROL_FORMAT_ID;
        BUPConfig bupConfig = createBUPConfigForEnv(context);
        renderAd(bupConfig, context);
    }

    /**
     * Only the PROD and E2E environments get a config; they differ in site and page id and share
     * the path and event name. A context whose application is not ApplicationContext, or any other
     * environment, is reported through trackConfigCreationError and yields null.
     */
    public BUPConfig createBUPConfigForEnv(Context context) {
        BUPConfig bupConfig = null;
        IdentityEnvironment env = getIdentityEnvironment(context);
        if (env == null) {
            trackConfigCreationError(context, null);
            return null;
        }
        switch (env) {
            case PROD:
                bupConfig = new BUPConfig("/2693/call", PROD_SITE_ID, PROD_CS_PAGE_ID,
                        formatId, "credit_score_smart_ad_loaded");
                break;
            case E2E:
                bupConfig = new BUPConfig("/2693/call", E2E_SITE_ID, E2E_CS_PAGE_ID,
                        formatId, "credit_score_smart_ad_loaded");
                break;
            default:
                bupConfig = null;
                trackConfigCreationError(context, env);
                break;
        }

        return bupConfig;
    }

    public void renderAd(BUPConfig bupConfig, Context context) {
        // Clearing offer first makes shouldShowAd false until a new offer arrives. It stays false
        // when the config is null or no ads come back.
        offer = null;
        final long start = System.currentTimeMillis();

        if (bupConfig == null) {
            return;
        }

        getOffersProvider().renderAdsFromBUPService(activity, bupConfig, new OnAllAdsDownloaded() {
            @Override
            public void onAllAdsDownloaded(AdsResponse adsResponse) {
                long end = System.currentTimeMillis();
                // Render time is measured from the request to the callback and is reported as
                // "success" whatever the response holds.
                trackSmartRenderTime(context, "success", (end - start));
                if (adsResponse != null && adsResponse.getAds() != null && adsResponse.getAds().size() > 0) {

                    List<BUPOffer> offers = adsResponse.getAds();
                    // Only the first ad is used; observers are not notified when the list is empty
                    // or that ad is null.
                    offer = offers.get(0);
                    if (offer != null) {
                        // The multiplier must be set before getCashBackAmount runs two lines
                        // below, because that amount is computed from this field.
                        cashBackPercentage = getCashBackPercentageMultiplier(offer.getCashBackPercentage());
                        annualSpend = getFormattedDollarAmount(yearlySpend);
                        appendCashbackValueForTracking(getCashBackAmount(), offer);
                        imageUrl = offer.getImageUrl();
                        callToActionText = offer.getCallToActionText();
                        headline = offer.getHeadline();
                        description = offer.getDescription();
                        ratesAndFees = offer.getRatesAndFees();
                        // Observable delivers notifyObservers only after setChanged, and each
                        // observer receives the offer as the argument.
                        setChanged();
                        notifyObservers(offer);
                    }
                }
            }
        });
    }

    public void trackSmartRenderTime(Context context, String result, long timeElapsed) {
        Event event = new Event("smartAdRenderTime");
        event.addProp("result", result);
        event.addProp("timeElapsed", timeElapsed);
        Reporter.getInstance(context).reportEvent(event);
    }

    public void trackConfigCreationError(Context context, IdentityEnvironment env) {
        Event event = new Event("configCreationError");
        event.addProp("environment", env);
        event.addProp("source", "creditScoreOffer");
        Reporter.getInstance(context).reportEvent(event);
    }

    /**
     * Puts the formatted cashback string into the offer's tracking map under "cashbackAmount"; it
     * does nothing when the offer or its map is null.
     */
    public void appendCashbackValueForTracking(String amount, BUPOffer offer) {
        if (offer != null && offer.getTrackAdViewData() != null) {
            offer.getTrackAdViewData().put("cashbackAmount", amount);
        }
    }

    /**
     * Falls back to the shared OffersProvider instance while the field is null.
     */
    public OffersProvider getOffersProvider() {
        if (offersProvider == null) {
            return OffersProvider.getInstance();
        }
        return offersProvider;
    }

    public BUPOffer getOffer() {
        return offer;
    }

    /**
     * True only after a callback has stored an offer together with a non-blank image URL.
     */
    public boolean shouldShowAd() {
        return offer != null && StringUtils.isNotBlank(imageUrl);
    }

    /**
     * The A/B variant additionally needs a positive yearly spend and a non-zero cashback
     * multiplier.
     */
    public boolean shouldShowABTestAd() {
        return yearlySpend > 0 && cashBackPercentage != 0 && shouldShowAd();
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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public int getYearlySpend() {
        return yearlySpend;
    }

    public void setYearlySpend(int yearlySpend) {
        this.yearlySpend = yearlySpend;
    }

    public boolean getShouldShowExperiment() {
        return shouldShowExperiment;
    }

    public void setShouldShowExperiment(boolean shouldShowExperiment) {
        this.shouldShowExperiment = shouldShowExperiment;
    }

    /**
     * Returns null unless the application context is the app's ApplicationContext class.
     */
    public IdentityEnvironment getIdentityEnvironment(Context context) {
        if (context.getApplicationContext() instanceof ApplicationContext) {
            return ((ApplicationContext) context.getApplicationContext()).getEnvironment();
        }

        return null;
    }

    /**
     * Turns a percentage string into a fraction, so "1.5" gives 0.015. Blank or unparsable input
     * gives 0.
     */
    public double getCashBackPercentageMultiplier(String cashBackPercentage) {
        if (!StringUtils.isNotBlank(cashBackPercentage)) {
            return 0;
        }
        double cashBackPercentageVal;
        try {
            cashBackPercentageVal = Double.parseDouble(cashBackPercentage);
        } catch (Exception e) {
            return 0;
        }

        return (cashBackPercentageVal / 100);
    }

    /**
     * Rounds spend times multiplier to whole dollars: 12000 at 0.015 is 180, shown as "180", and
     * 2000000 gives 30000, shown as "30,000". Unless both the multiplier and the spend are
     * positive, it returns "0".
     */
    public String getCashBackAmount() {
        if (cashBackPercentage > 0 && yearlySpend > 0) {
            long amount = Math.round(yearlySpend * cashBackPercentage);
            return getFormattedDollarAmount(amount);
        } else {
            return "0";
        }
    }

    /**
     * Grouping separators from the default locale are added only when the digit string exceeds
     * four characters, so 1234 stays "1234" while 12345 becomes "12,345".
     */
    public String getFormattedDollarAmount(long dollarAmount) {
        String amount = Long.toString(dollarAmount);

        if (amount.length() > 4) {
            NumberFormat formatter = new DecimalFormat("#,###,###");
            return formatter.format(dollarAmount);
        }

        return amount;
    }
}
