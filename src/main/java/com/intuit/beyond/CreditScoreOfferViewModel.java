/*
 * Loads one smart credit-card ad for the credit score screen and shares its fields with observers
 * through a single shared instance. Callers set the experiment flag, yearly spend and environment,
 * then call buildModel. buildModel picks a format ID from the experiment flag and a site and page
 * ID from the environment, then asks OffersProvider for ads. The callback keeps the first ad,
 * caches its image, text and links, turns its cash-back percentage into a multiplier and notifies
 * observers with the offer. shouldShowAd, shouldShowABTestAd and the dollar formatters then decide
 * and shape what the fragment shows.
 */
package com.intuit.beyond;

import android.content.Context;

import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public class CreditScoreOfferViewModel extends Observable {

    public static final Integer PROD_SITE_ID = 164045;

    private static final Integer PROD_CS_PAGE_ID = 847507;

    private static final Integer SMART_AMEX_CONTROL_FORMAT_ID = 59130;

    private static final Integer PROD_SMART_AMEX_TEST_FORMAT_ID = 60657;

    public static final Integer E2E_SITE_ID = 216326;

    private static final Integer E2E_CS_PAGE_ID = 909189;

    private boolean shouldShowExperiment;

    private boolean isProd;

    private Integer formatId;

    private OffersProvider offersProvider;

    private BUPOffer offer;

    /**
     * Stored as a fraction, not a percent: an offer value of "1.5" becomes 0.015.
     */
    private double cashBackPercentage = 0;

    /**
     * Whole dollars per year, set by the fragment from the host's yearly expenses before each
     * load.
     */
    public int yearlySpend = 0;

    private String annualSpend;

    private static CreditScoreOfferViewModel instance;

    /**
     * Holds the application context saved by buildModel, which is passed to the offers provider;
     * it is null until buildModel runs.
     */
    private Context activity;

    private String headline;

    private String description;

    private String ratesAndFees;

    private String imageUrl;

    private String callToActionText;

    public static CreditScoreOfferViewModel getInstance() {
        if (instance == null) {
            instance = new CreditScoreOfferViewModel();
        }

        return instance;
    }


    public void buildModel(Context context) {
        if (context == null) {
            return;
        }

        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a closed screen.
        activity = context.getApplicationContext();
        getSmartAd(context);
    }


    public void getSmartAd(Context context) {
        // The experiment flag chooses the format: true uses the test format ID, false uses the
        // control one.
        formatId = getShouldShowExperiment() ?
                PROD_SMART_AMEX_TEST_FORMAT_ID : SMART_AMEX_CONTROL_FORMAT_ID;

        BUPConfig bupConfig = createBUPConfigForEnv();

        renderAd(bupConfig, context);
    }


    public BUPConfig createBUPConfigForEnv() {
        if (getIsProd()) {
            return new BUPConfig("/2693/call",
                    PROD_SITE_ID,
                    PROD_CS_PAGE_ID,
                    formatId,
                    "credit_score_smart_ad_loaded");
        }
        else {
            return new BUPConfig("/2693/call",
                    E2E_SITE_ID,
                    E2E_CS_PAGE_ID,
                    formatId,
                    "credit_score_smart_ad_loaded");
        }
    }


    public void renderAd(BUPConfig bupConfig, final Context context) {
        // Cleared first so that shouldShowAd is false until this request's response arrives; the
        // other cached fields keep their previous values in the meantime.
        offer = null;
        final long start = System.currentTimeMillis();

        // Uses the context saved by buildModel, so buildModel must have run at least once before
        // renderAd is called.
        getOffersProvider().renderAdsFromBUPService(activity, bupConfig,
                new OnAllAdsDownloaded() {
                    @Override
                    public void onAllAdsDownloaded(AdsResponse adsResponse) {
                        final long end = System.currentTimeMillis();
                        // Reported as "success" for every callback, before the response is
                        // checked, so empty responses are counted as successes too.
                        trackSmartRenderTime(context, "success", end - start);

                        // A missing or empty ad list leaves offer null and sends no notification.
                        if (adsResponse == null
                                || adsResponse.getAds() == null
                                || adsResponse.getAds().size() <= 0) {
                            return;
                        }

                        List<BUPOffer> offerList = adsResponse.getAds();

                        // Only the first ad in the list is used.
                        offer = offerList.get(0);

                        if (offer != null) {
                            cashBackPercentage = getCashBackPercentageMultiplier(
                                    offer.getCashBackPercentage()
                            );
                            annualSpend = getFormattedDollarAmount(yearlySpend);
                            imageUrl = offer.getImageUrl();
                            callToActionText = offer.getCallToActionText();
                            headline = offer.getHeadline();
                            description = offer.getDescription();
                            ratesAndFees = offer.getRatesAndFees();

                            // Without setChanged, notifyObservers returns without calling any
                            // observer.
                            setChanged();
                            notifyObservers(offer);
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

    /**
     * Returns the provider set on this object if there is one, otherwise the shared OffersProvider
     * instance.
     */
    public OffersProvider getOffersProvider() {
        if (offersProvider == null) {
            return OffersProvider.getInstance();
        }
        else {
            return offersProvider;
        }
    }


    public BUPOffer getOffer() {
        return offer;
    }


    /**
     * Both an offer and a non-blank image URL are needed, since every layout shows the card image.
     */
    public boolean shouldShowAd() {
        return offer != null && StringUtils.isNotBlank(imageUrl);
    }


    /**
     * For example, a spend of 12000 with a multiplier of 0.015 and an offer that has an image
     * passes; a spend of 0 or a multiplier of 0 fails.
     */
    public boolean shouldShowABTestAd() {
        return yearlySpend > 0
                && cashBackPercentage != 0
                && shouldShowAd();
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


    public boolean getIsProd() {
        return isProd;
    }


    public void setIsProd(boolean prod) {
        isProd = prod;
    }


    /**
     * "1.5" gives 0.015; a blank value gives 0.0; text that cannot be parsed, such as "abc",
     * throws and gives 0.
     */
    public double getCashBackPercentageMultiplier(String cashBackPercentageInt) {
        double cashBackPercentage = 0.0;
        if (StringUtils.isNotBlank(cashBackPercentageInt)) {
            try {
                cashBackPercentage = Double.parseDouble(cashBackPercentageInt);
            }
            catch (Exception e) {
                return 0;
            }
            return cashBackPercentage / 100.0;
        }
        else {
            return cashBackPercentage;
        }
    }


    public String getCashBackAmount() {
        if (cashBackPercentage > 0.0 && yearlySpend > 0) {
            // The product is rounded to whole dollars: 12000 × 0.015 = 180, so the result is
            // "180".
            long cashBackAmount = Math.round(yearlySpend * cashBackPercentage);
            return getFormattedDollarAmount(cashBackAmount);
        }

        return "0";
    }


    public String getFormattedDollarAmount(long dollars) {
        String dollarsString = Long.toString(dollars);

        // Only values longer than four characters are grouped: 12345 becomes "12,345", while 1234
        // stays "1234".
        if (dollarsString.length() > 4) {
            return new DecimalFormat("#,###,###").format(dollars);
        }
        else {
            return dollarsString;
        }
    }
}
