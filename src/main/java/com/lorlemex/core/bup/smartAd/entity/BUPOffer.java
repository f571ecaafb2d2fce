/*
 * Holds one offer: display text, links, tracking URLs and payloads, credit card rate and fee
 * details, and personalization. Every field but the view-tracked flag has a getter and no setter.
 * Rates, fees and percentages are kept as strings, so any arithmetic needs the caller to parse
 * them and handle null.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.io.Serializable;
import java.util.Map;

public class BUPOffer implements Serializable {

    private String insertionId;
    private String headline;
    private String description;
    private String callToActionText;
    private String imageUrl;
    private String clickUrl;
    private String disclosureText;
    private String trackImpressionUrl;
    private String trackAdViewUrl;
    private String trackAdDismissUrl;
    /**
     * Credit score display text; like externalId, it has a field but no getter.
     */
    private String creditScoreText;
    private String externalId;

    /**
     * Kept as a string like the other numeric fields; null when never set.
     */
    private String cashBackPercentage;
    private String offerText;
    private String cardOfferType;


    private String rewardType;

    // Credit Card related
    private String ratesAndFees;

    private String aprType;

    /**
     * Lower and upper bounds of the ongoing APR, both strings; ongoingAprText holds separate
     * display text read through getOngoingAprValueText.
     */
    private String ongoingLowerAprValue;
    private String ongoingUpperAprValue;
    private String ongoingAprText;

    /**
     * Each period value has a matching *PeriodsText field with its own getter.
     */
    private String introAprRate;
    private String introAprPeriods;
    private String introAprPeriodsText;

    private String balanceTransferRate;
    private String balanceTransferPeriods;
    private String balanceTransferPeriodsText;

    private String annualFee;

    private String annualFeePeriod;
    private String annualFeeText;

    // If View had been tracked, don't track it again
    private boolean hasViewBeenTracked;


    /**
     * Raw maps, one per tracking event type; callers must cast their keys and values.
     */
    private Map trackAdLoadData;
    private Map trackAdViewData;
    private Map trackAdClickData;
    private Map trackAdDismissData;

    /**
     * Null unless set; check it before calling getApprovalOdds.
     */
    private Personalization personalization;

    public String getInsertionId() {
        return insertionId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDisclosureText() {
        return disclosureText;
    }

    public String getRatesAndFees() {
        return ratesAndFees;
    }

    public String getCashBackPercentage() {
        return cashBackPercentage;
    }

    public String getTrackImpressionUrl() {
        return trackImpressionUrl;
    }

    public String getTrackAdViewUrl() {
        return trackAdViewUrl;
    }

    public String getTrackAdDismissUrl() {
        return trackAdDismissUrl;
    }

    public String getCardOfferType() {
        return cardOfferType;
    }

    public String getOfferText(){
        return offerText;
    }

    public String getOngoingLowerAprValue() {
        return ongoingLowerAprValue;
    }

    public String getOngoingUpperAprValue() {
        return ongoingUpperAprValue;
    }

    public String getIntroAprRate() {
        return introAprRate;
    }

    public String getIntroAprPeriods() {
        return introAprPeriods;
    }

    public String getAprType() {
        return aprType;
    }

    public String getBalanceTransferRate() {
        return balanceTransferRate;
    }

    public String getBalanceTransferPeriods() {
        return balanceTransferPeriods;
    }

    public String getAnnualFee() {
        return annualFee;
    }

    public String getAnnualFeePeriod() {
        return annualFeePeriod;
    }

    public String getRewardType() {
        return rewardType;
    }

    public Personalization getPersonalization() {
        return personalization;
    }

    public String getBalanceTransferPeriodsText() {
        return balanceTransferPeriodsText;
    }

    public String getIntroAprPeriodsText() {
        return introAprPeriodsText;
    }

    public String getAnnualFeeText() {
        return annualFeeText;
    }

    /**
     * Returns ongoingAprText; the getter's name differs from the field's.
     */
    public String getOngoingAprValueText(){ return ongoingAprText;}

    /**
     * Returns the stored map itself, so changes made by a caller show in this offer.
     */
    public Map getTrackAdLoadData() {
        return trackAdLoadData;
    }

    public Map getTrackAdViewData() {
        return trackAdViewData;
    }

    public Map getTrackAdClickData() {
        return trackAdClickData;
    }

    public Map getTrackAdDismissData() {
        return trackAdDismissData;
    }

    /**
     * False on a new offer until setHasViewBeenTracked(true) is called.
     */
    public boolean getHasViewBeenTracked() {
        return hasViewBeenTracked;
    }

    /**
     * The only setter in the class; the flag is not transient, so it is kept when the offer is
     * serialized.
     */
    public void setHasViewBeenTracked(boolean hasViewBeenTracked) {
        this.hasViewBeenTracked = hasViewBeenTracked;
    }

}
