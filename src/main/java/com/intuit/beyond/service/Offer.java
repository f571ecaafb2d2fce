/*
 * Serializable holder for one card offer: rates, fees, rewards, descriptive texts, image and link
 * URLs, and flags. Most members are plain getters. A few build display strings: period labels from
 * the first list element with a unit chosen by periodCycles, a "$"-prefixed annual fee, and expiry
 * dates rewritten as month and year. These fall back to "N/A" or to the raw value when data is
 * missing or unparseable. minCreditScore is the only field with a setter.
 */
package com.intuit.beyond.service;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Offer implements Serializable {

	private String rewardsMaxRateText;
	private Double balanceTransferFees;
	/**
	 * Expected as yyyy-MM-dd text; getFormattedBalanceTransferExpDate returns any other form
	 * unchanged.
	 */
	private String balanceTransferExpDate;
	private Double rewardsValue;
	private String creditScoreRequirementText;
	private String rewardType;
	private int annualSavings;
	private String partnerFeatureText;
	private Double ongoingLowerAprValue;
	private String mobileOfferText;
	private boolean isPopular;
	private String introAprOnBalanceTransfersText;
	private String ongoingAprRateType;
	private String introAprOnPurchasesText;
	private String ongoingAprDescriptionText;
	private Double introAprRate;
	/**
	 * Same yyyy-MM-dd expectation as balanceTransferExpDate, read by getFormattedIntroAprExpDate.
	 */
	private String introAprExpDate;
	private Double ongoingUpperAprValue;
	private String offerImgSrc;
	private long vid;
	private String mobileLinkUrl;
	private String whyMintLikesIt;
	private String issuer;
	private String mintBillsWebLink;
	private long id;
	private String balanceTransferFeeText;
	private String annualFeeText;
	private String ongoingAprRangeText;
	private boolean sponsored;
	private Integer signupRewards;
	private String cardBonusesText;
	private String signupRewardsDescription;
	private String offerDetailsImgSrc;
	private Double balanceTransferRate;
	/**
	 * Boxed, so null means no fee is known, which getFormattedAnnualFee shows as "N/A".
	 */
	private Integer annualFee;
	private Double maxRewards;
	/**
	 * Chooses the "Billing cycles" or "Months" suffix for both formatted period getters.
	 */
	private boolean periodCycles;
	private String offerName;
	private boolean featured;
	private String persistentName;
	/**
	 * Newline-separated; getOfferText splits it into one entry per line.
	 */
	private String offerText;
	private String network;
	/**
	 * Only the first element is used for display.
	 */
	private List<Integer> balanceTransferPeriods = null;
	private List<Object> rewardDetails = null;
	private List<Integer> introAprPeriods = null;
	private String minCreditScore;

	public String getOngoingAprRateType() {
		return ongoingAprRateType;
	}

	public String getMinCreditScore() {
		return minCreditScore;
	}

	public void setMinCreditScore(String minCreditScore) {
		this.minCreditScore = minCreditScore;
	}

	public List<Object> getRewardDetails() {
		return rewardDetails;
	}

	public boolean isFeatured() {
		return featured;
	}

	public int getAnnualSavings() {
		return annualSavings;
	}

	public String getBalanceTransferFeeText() {
		return balanceTransferFeeText;
	}

	public Integer getSignupRewards() {
		return signupRewards;
	}

	public List<Integer> getBalanceTransferPeriods() {
		return balanceTransferPeriods;
	}

	/**
	 * [12, 18] with periodCycles false gives "12 Months"; null or empty gives "N/A".
	 */
	public String getFormattedBalanceTransferPeriod() {
		if (balanceTransferPeriods != null && !balanceTransferPeriods.isEmpty()) {

			String textEnd = periodCycles ? " Billing cycles" : " Months";

			return String.valueOf(balanceTransferPeriods.get(0)) + textEnd;
		}
		return "N/A";
	}

	public String getMintBillsWebLink() {
		return mintBillsWebLink;
	}

	public String getOngoingAprDescriptionText() {
		return ongoingAprDescriptionText;
	}

	public String getPartnerFeatureText() {
		return partnerFeatureText;
	}

	public String getRewardType() {
		// Null is mapped to "" so callers can display or compare the value without a null check.
		if (rewardType == null) {
			return "";
		}
		return rewardType;
	}

	public String getPersistentName() {
		return persistentName;
	}

	public String getBalanceTransferExpDate() {
		return balanceTransferExpDate;
	}

	public String getFormattedBalanceTransferExpDate() {
		return getFormattedExpDate(balanceTransferExpDate);
	}

	public String getMobileOfferText() {
		return mobileOfferText;
	}

	public String getIntroAprOnPurchasesText() {
		return introAprOnPurchasesText;
	}

	public List<String> getOfferText() {
		// "A\nB" gives ["A", "B"]; Arrays.asList returns a fixed-size list, so add and remove
		// throw.
		return Arrays.asList(offerText.split("\n"));
	}

	public String getRewardsMaxRateText() {
		return rewardsMaxRateText;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getNetwork() {
		return network;
	}

	public long getVid() {
		return vid;
	}

	public String getOfferImgSrc() {
		return offerImgSrc;
	}

	public Double getIntroAprRate() {
		return introAprRate;
	}

	public String getSignupRewardsDescription() {
		return signupRewardsDescription;
	}

	public Double getBalanceTransferRate() {
		return balanceTransferRate;
	}

	public boolean isPeriodCycles() {
		return periodCycles;
	}

	public Double getBalanceTransferFees() {
		return balanceTransferFees;
	}

	public long getId() {
		return id;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getCardBonusesText() {
		return cardBonusesText;
	}

	public boolean isSponsored() {
		return sponsored;
	}

	public Integer getAnnualFee() {
		return annualFee;
	}

	public String getFormattedAnnualFee() {
		// 95 gives "$95" and 0 gives "$0"; only null gives "N/A".
		return annualFee != null ? "$" + annualFee.toString() : "N/A";
	}

	public String getMobileLinkUrl() {
		return mobileLinkUrl;
	}

	public String getOngoingAprRangeText() {
		return ongoingAprRangeText;
	}

	public Double getRewardsValue() {
		return rewardsValue;
	}

	public Double getOngoingLowerAprValue() {
		return ongoingLowerAprValue;
	}

	public String getCreditScoreRequirementText() {
		return creditScoreRequirementText;
	}

	public Double getMaxRewards() {
		return maxRewards;
	}

	public Double getOngoingUpperAprValue() {
		return ongoingUpperAprValue;
	}

	public String getAnnualFeeText() {
		return annualFeeText;
	}

	public boolean isPopular() {
		return isPopular;
	}

	public String getOfferDetailsImgSrc() {
		return offerDetailsImgSrc;
	}

	public String getIntroAprExpDate() {
		return introAprExpDate;
	}

	public String getFormattedIntroAprExpDate() {
		return getFormattedExpDate(introAprExpDate);
	}

	public String getIntroAprOnBalanceTransfersText() {
		return introAprOnBalanceTransfersText;
	}

	public String getWhyMintLikesIt() {
		return whyMintLikesIt;
	}

	public List<Integer> getIntroAprPeriods() {
		return introAprPeriods;
	}

	/**
	 * Same rule as the balance transfer period: the first element of introAprPeriods plus the unit
	 * chosen by periodCycles.
	 */
	public String getFormattedIntroAprPeriod() {
		if (introAprPeriods != null && !introAprPeriods.isEmpty()) {
			String textEnd = periodCycles ? " Billing cycles" : " Months";

			return String.valueOf(introAprPeriods.get(0)) + textEnd;
		}
		return "N/A";
	}

	private String getFormattedExpDate(String jsonDate) {
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		// "MMM" uses the device's default locale, so the abbreviated month name depends on the
		// language setting.
		DateFormat outputFormat = new SimpleDateFormat("MMM yyyy");

		// A null date passes through as null rather than "N/A".
		if (jsonDate == null) {
			return null;
		}
		String formattedStr;
		try {
			// DateFormat.parse reads from the start of the string and ignores trailing text, so a
			// value with a time after the day still parses.
			Date date = inputFormat.parse(jsonDate);
			formattedStr = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Input that does not parse is returned as given, after the stack trace is printed.
			formattedStr = jsonDate;
		}
		return formattedStr;
	}

}
