/*
 * Holds one card offer as a serializable value object: fees, intro and ongoing APR terms, rewards,
 * issuer, network, image and link sources, and display flags. Only id, the details image source,
 * the persistent name and the max-rewards-rate text are readable through getters. The class
 * declares no setters or constructors.
 */
package com.lorlemex.data.service.offers;

import java.io.Serializable;
import java.util.List;

public class Offer implements Serializable {
    private String annualFeeText;
    private int annualSavings;
    private String balanceTransferExpDate;
    private String balanceTransferFeeText;
    /**
     * Boxed Double fields can be null, which is distinct from zero, whereas primitive fields such
     * as annualSavings default to 0.
     */
    private Double balanceTransferFees;
    private List<Integer> balanceTransferPeriods;
    private Double balanceTransferRate;
    private String cardBonusesText;
    private String creditScoreRequirementText;
    private boolean featured;
    /**
     * As a primitive long, id reads as 0 when never assigned.
     */
    private long id;
    private String introAprExpDate;
    private String introAprOnBalanceTransfersText;
    private String introAprOnPurchasesText;
    private List<Integer> introAprPeriods;
    private Double introAprRate;
    private boolean isPopular;
    private String issuer;
    private Double maxRewards;
    private String minCreditScore;
    private String mintBillsWebLink;
    private String mobileLinkUrl;
    private String mobileOfferText;
    private String network;
    private String offerDetailsImgSrc;
    private String offerImgSrc;
    private String offerName;
    private String offerText;
    private String ongoingAprDescriptionText;
    private String ongoingAprRangeText;
    private String ongoingAprRateType;
    private Double ongoingLowerAprValue;
    private Double ongoingUpperAprValue;
    private String partnerFeatureText;
    private boolean periodCycles;
    private String persistentName;
    /**
     * Serializing an Offer also serializes this nested object, so Personalization must stay
     * Serializable.
     */
    private Personalization personalization;
    private List<Object> rewardDetails;
    private String rewardType;
    private String rewardsMaxRateText;
    private Double rewardsValue;
    private Integer signupRewards;
    private String signupRewardsDescription;
    private boolean sponsored;
    private long vid;
    private String whyMintLikesIt;
    /**
     * Can be null, unlike a primitive int.
     */
    private Integer annualFee;  //Annual Fee

    public long getId() {
        return id;
    }

    public String getOfferDetailsImgSrc() {
        return offerDetailsImgSrc;
    }

    public String getPersistentName() {
        return persistentName;
    }

    public String getRewardsMaxRateText() {
        return rewardsMaxRateText;
    }
}
