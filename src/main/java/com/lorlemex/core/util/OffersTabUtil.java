/*
 * Turns the raw rate, period and fee strings of a credit card offer into display text and styles
 * that text for the offers tab. Each getter prefers a ready-made text field on the offer, or else
 * strips percent signs from the numeric field, parses it and rounds it to two decimals with
 * roundToTwoDecimal. getIntroPurchaseApr and getBalanceTransferApr build full phrases on top of
 * the rate getters, and getFormattedAprText greys the part after the rate. Parse failures fall
 * back to N/A or an empty string and are mostly reported through FeedUtils.trackError.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.R;
import com.lorlemex.core.feed.FeedUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatting helpers for credit card offer values shown in the offers tab.
 */
public class OffersTabUtil {

    /**
     * Keys accepted by getFormattedPeriod's annualRate argument; any other value yields an empty
     * string.
     */
    private static final String INTRO_PURCHASE_APR = "IntroApr";

    private static final String BALANCE_TRANSFER = "BalanceTransfer";

    /**
     * Return the introductory purchase APR
     *
     * @param bupOffer BUP offer poko object
     * @return introductory purchase APR
     */
    public static String getIntroPurchaseApr(BUPOffer bupOffer) {
        // N/A from a null offer is non-empty, so a null offer still yields "N/A Purchase Intro
        // APR".
        String orText = OffersTabUtil.getIntroPurchaseAprRate(bupOffer);
        if (StringUtils.isNotEmpty(orText)) {
            orText += " Purchase Intro APR";
            try {
                // Example: rate text "0%" with periods "15" gives "0% Purchase Intro APR for 15
                // months", and periods "1" gives "for 1 month"; zero or negative periods add
                // nothing.
                if (bupOffer != null && !TextUtils.isEmpty(bupOffer.getIntroAprPeriods())) {
                    if (Integer.parseInt(bupOffer.getIntroAprPeriods()) > 1) {
                        orText += " for " + Integer.parseInt(bupOffer.getIntroAprPeriods()) + " months";
                    } else if (Integer.parseInt(bupOffer.getIntroAprPeriods()) == 1) {
                        orText += " for " + Integer.parseInt(bupOffer.getIntroAprPeriods()) + " month";
                    }
                }
            } catch (NumberFormatException nfe) {
                // A non-numeric period keeps the text built so far, without the duration, and
                // records the input error.
                FeedUtils.trackError("credit_card_input_error", "IntroAprPeriod input exception. ErrorMessage:" + nfe.getMessage());
            }
        } else {
            orText = "";
        }
        return orText;
    }

    /**
     * Return the balance transfer APR
     *
     * @param bupOffer BUP offer poko object
     * @return balance transfer APR
     */
    public static String getBalanceTransferApr(BUPOffer bupOffer) {
        // Same rules as getIntroPurchaseApr with the balance transfer rate and periods, e.g. "3%"
        // and "18" give "3% Balance Transfer Intro APR for 18 months".
        String orText = OffersTabUtil.getBalanceTransferAprRate(bupOffer);
        if (StringUtils.isNotEmpty(orText)) {
            orText += " Balance Transfer Intro APR";
            try {
                if (bupOffer != null && !TextUtils.isEmpty(bupOffer.getBalanceTransferPeriods())) {
                    if (Integer.parseInt(bupOffer.getBalanceTransferPeriods()) > 1) {
                        orText += " for " + Integer.parseInt(bupOffer.getBalanceTransferPeriods()) + " months";
                    } else if (Integer.parseInt(bupOffer.getBalanceTransferPeriods()) == 1) {
                        orText += " for " + Integer.parseInt(bupOffer.getBalanceTransferPeriods()) + " month";
                    }
                }
            } catch (NumberFormatException nfe) {
                FeedUtils.trackError("credit_card_input_error", "BalanceTransferPeriod input exception. ErrorMessage:" + nfe.getMessage());
            }
        } else {
            orText = "";
        }
        return orText;
    }

    /**
     * Return the introductory purchase APR text, preferring the offer's own text
     *
     * @param bupOffer BUP offer poko object
     * @return formatted APR text
     */
    public static String getIntroPurchaseAprRate(BUPOffer bupOffer) {
        if (bupOffer == null) {
            return "N/A";
        }

        // Text supplied by the offer wins over the numeric rate and is returned unchanged.
        if (StringUtils.isNotEmpty(bupOffer.getIntroAprPeriodsText())) {
            return bupOffer.getIntroAprPeriodsText();
        }

        // Falls through to the parsed rate, which gives "N/A" rather than an empty string when the
        // rate is missing or unparseable.
        String introAprText = OffersTabUtil.getFormattedIntroAprRate(bupOffer);
        if (StringUtils.isNotEmpty(introAprText)) {
            return introAprText;
        }

        return "";
    }

    /**
     * Return the balance transfer APR text, preferring the offer's own text
     *
     * @param bupOffer BUP offer poko object
     * @return formatted APR text
     */
    public static String getBalanceTransferAprRate(BUPOffer bupOffer) {
        if (bupOffer == null) {
            return "N/A";
        }
        // Balance transfer text supplied by the offer is returned as is, before any parsing.
        if (StringUtils.isNotEmpty(bupOffer.getBalanceTransferPeriodsText())) {
            return bupOffer.getBalanceTransferPeriodsText();
        }

        String balanceTransferAprText = OffersTabUtil.getFormattedBalanceTransferRate(bupOffer);
        if (StringUtils.isNotEmpty(balanceTransferAprText)) {
            return balanceTransferAprText;
        }

        return "";
    }

    /**
     * Return the formatted introductory purchase APR
     *
     * @param bupOffer BUP offer poko object
     * @return formatted introductory purchase APR
     */
    public static String getFormattedIntroAprRate(BUPOffer bupOffer) {
        String retval;
        if (bupOffer == null) {
            return "N/A";
        }
        String introAprText = bupOffer.getIntroAprRate();
        if (StringUtils.isNotEmpty(introAprText)) {
            // All percent signs are removed before parsing, so "15.5%" and "15.5" both parse to
            // 15.5.
            introAprText = introAprText.replaceAll("%", "");
        } else {
            return "N/A";
        }

        try {
            // Zero is special-cased to print "0%" instead of the "0.0%" that String.valueOf would
            // give.
            if (Double.parseDouble(introAprText) == 0) {
                retval = "0%";
            } else {
                // Non-zero values keep Java double formatting, e.g. "17.999%" rounds to 18.0 and
                // prints "18.0%", while "12.5" prints "12.5%".
                retval = String.valueOf(roundToTwoDecimal(Double.parseDouble(introAprText))) + "%";
            }
        } catch (NumberFormatException nfe) {
            // Unparseable input such as "Variable" gives "N/A" and is reported.
            retval = "N/A";
            FeedUtils.trackError("credit_card_input_error", "IntroAprRate input exception. ErrorMessage:" + nfe.getMessage());
        }
        return retval;
    }

    /**
     * Return the formatted introductory balance transfer APR
     *
     * @param bupOffer BUP offer poko object
     * @return formatted introductory balance transfer APR
     */
    public static String getFormattedBalanceTransferRate(BUPOffer bupOffer) {
        String retval;
        if (bupOffer == null) {
            return "N/A";
        }
        String balanceAprText = bupOffer.getBalanceTransferRate();
        if (StringUtils.isNotEmpty(balanceAprText)) {
            balanceAprText = balanceAprText.replaceAll("%", "");
        } else {
            return "N/A";
        }

        try {
            // Same as the intro rate: zero prints "0%" and other values are rounded, e.g. "4.999%"
            // becomes "5.0%".
            if (Double.parseDouble(balanceAprText) == 0) {
                retval = "0%";
            } else {
                retval = String.valueOf(roundToTwoDecimal(Double.parseDouble(balanceAprText))) + "%";
            }

        } catch (NumberFormatException nfe) {
            retval = "N/A";
            FeedUtils.trackError("credit_card_input_error", "BalanceAprRate input exception. ErrorMessage:" + nfe.getMessage());
        }
        return retval;
    }

    /**
     * Return the formatted period in months for the introductory purchase APR or the balance transfer
     *
     * @param bupOffer   BUP offer poko object
     * @param annualRate period type, either "IntroApr" or "BalanceTransfer"
     * @return formatted period
     */
    public static String getFormattedPeriod(BUPOffer bupOffer, String annualRate) {
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (StringUtils.isEmpty(annualRate) || bupOffer == null) {
            return "";
        }

        switch (annualRate) {
            case INTRO_PURCHASE_APR:
                if (StringUtils.isBlank(bupOffer.getIntroAprPeriods())) {
                    return "";
                }
                try {
                    if (Integer.parseInt(bupOffer.getIntroAprPeriods()) > 0) {
                        // The unparsed period string is returned, so "1" gives "1 month" and "12"
                        // gives "12 months"; zero or negative values give an empty string.
                        return Integer.parseInt(bupOffer.getIntroAprPeriods()) == 1 ? (bupOffer.getIntroAprPeriods() + " month") : (bupOffer.getIntroAprPeriods() + " months");
                    } else {
                        return "";
                    }
                } catch (NumberFormatException nfe) {
                    FeedUtils.trackError("credit_card_input_error", "IntroAprPeriod input exception. " +
                            "ErrorMessage: " + nfe.getMessage());
                    return "";
                }
            case BALANCE_TRANSFER:
                if (StringUtils.isBlank(bupOffer.getBalanceTransferPeriods())) {
                    return "";
                }
                try {
                    if (Integer.parseInt(bupOffer.getBalanceTransferPeriods()) > 0) {
                        // Balance transfer periods follow the same rule, e.g. "6" gives "6 months"
                        // and "0" gives an empty string.
                        return Integer.parseInt(bupOffer.getBalanceTransferPeriods()) == 1 ? (bupOffer.getBalanceTransferPeriods() + " month") : (bupOffer.getBalanceTransferPeriods() + " months");
                    } else {
                        return "";
                    }
                } catch (NumberFormatException nfe) {
                    FeedUtils.trackError("credit_card_input_error", "BalanceTransferPeriod" +
                            " input exception. ErrorMessage: " + nfe.getMessage());
                    return "";
                }
            default:
                return "";
        }
    }

    /**
     * Return the formatted annual fee
     *
     * @param bupOffer BUP offer poko object
     * @return formatted annual fee
     */
    public static String getFormattedAnnualFee(BUPOffer bupOffer) {
        if (bupOffer == null) {
            return "N/A";
        }
        // Fee text supplied by the offer is returned unchanged, skipping the dollar prefix and the
        // free-year note.
        if (!StringUtils.isBlank(bupOffer.getAnnualFeeText())) {
            return bupOffer.getAnnualFeeText();
        }
        String annualFee = bupOffer.getAnnualFee();
        if (StringUtils.isBlank(annualFee)) {
            return "N/A";
        }
        // Adds a dollar sign only when none is present, e.g. "95" becomes "$95" while "$95" is
        // kept.
        if (!annualFee.contains("$")) {
            annualFee = "$" + annualFee;
        }
        // A fee period of exactly "12" appends the free first year, e.g. "$95, first year free";
        // any other period adds nothing.
        if (!StringUtils.isBlank(bupOffer.getAnnualFeePeriod()) && bupOffer.getAnnualFeePeriod().equals("12") && !StringUtils.isBlank(annualFee)) {
            annualFee += ", first year free";
        }
        return annualFee;
    }

    /**
     * Returns the offer's ongoing APR text when present, or else a range or single rate built from
     * the lower and upper values.
     */
    public static String getFormattedDisplayOngoingApr(BUPOffer bupOffer) {
        if (bupOffer == null) {
            return "N/A";
        }

        String ongoingtext = "N/A";
        if (!StringUtils.isEmpty(bupOffer.getOngoingAprText())) {
            ongoingtext = bupOffer.getOngoingAprText();
        } else {

            String lowerRate = bupOffer.getOngoingLowerAprValue();
            String upperRate = bupOffer.getOngoingUpperAprValue();
            try {
                // Both bounds missing gives N/A; a single bound is shown alone, e.g. only an upper
                // "21.99%" gives "21.99%".
                if (StringUtils.isEmpty(lowerRate) && StringUtils.isEmpty(upperRate)) {
                    ongoingtext = "N/A";
                } else if (StringUtils.isEmpty(lowerRate) && !StringUtils.isEmpty(upperRate)) {
                    upperRate = upperRate.replaceAll("%", "");
                    ongoingtext = String.valueOf(roundToTwoDecimal(Double.parseDouble(upperRate))) + "%";

                } else if (!StringUtils.isEmpty(lowerRate) && StringUtils.isEmpty(upperRate)) {

                    lowerRate = lowerRate.replaceAll("%", "");
                    ongoingtext = String.valueOf(roundToTwoDecimal(Double.parseDouble(lowerRate))) + "%";
                } else {

                    lowerRate = lowerRate.replaceAll("%", "");
                    upperRate = upperRate.replaceAll("%", "");
                    double lowerRateDouble = roundToTwoDecimal(Double.parseDouble(lowerRate));
                    double upperRateDouble = roundToTwoDecimal(Double.parseDouble(upperRate));
                    // Example: "13.99%" and "23.99%" give "13.99% - 23.99%"; equal bounds give one
                    // value; a lower bound above the upper leaves the initial "N/A".
                    if (lowerRateDouble < upperRateDouble) {
                        ongoingtext = String.valueOf(lowerRateDouble) + "% - " + String.valueOf(upperRateDouble) + "%";

                    } else if (lowerRateDouble == upperRateDouble) {
                        ongoingtext = String.valueOf(lowerRateDouble) + "%";
                    }

                }
            } catch (NumberFormatException nfe) {
                // Unlike the other rate formatters, this method does not report a parse failure
                // through trackError.
                ongoingtext = "N/A";
            }
        }
        return ongoingtext;
    }

    /**
     * Scales by 100, rounds half up with Math.round to a long, then divides back, e.g. 3.456
     * becomes 346 and then 3.46.
     */
    private static double roundToTwoDecimal(double d) {
        return (double) Math.round(d * 100) / 100;

    }

    /**
     * Styles the text after the rate in sans-serif and gray2 and leaves the rate itself unchanged;
     * aprText must not be null.
     */
    public static SpannableString getFormattedAprText(Context c, String aprText) {
        // The styled span starts just after the last percent sign, e.g. "0% Purchase Intro APR" is
        // styled from index 2.
        int indexOfPercent = aprText.lastIndexOf("%") + 1;
        // With no percent sign but a dollar sign, styling starts after the first space, e.g. "$95
        // annual fee" from index 4; with no space the whole text is styled.
        if (aprText.lastIndexOf("%") == -1 && aprText.contains("$")) {
            indexOfPercent = aprText.indexOf(" ") + 1;
        } else if (indexOfPercent == 0) {
            // With neither sign, styling starts at index 3, e.g. "N/A for 6 months" keeps "N/A"
            // plain.
            indexOfPercent = 3;
        }
        SpannableString ss = new SpannableString(aprText);
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of the span take the same
        // style.
        ss.setSpan(new TypefaceSpan("sans-serif"), indexOfPercent, aprText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, R.color.gray2)), indexOfPercent, aprText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Blank input gives an empty string; otherwise e.g. "EXCELLENT" becomes " (Excellent)", with a
     * leading space so it can be appended.
     */
    public static String formatParthensisValue(String diaplayText) {
        return StringUtils.isNotBlank(diaplayText) ? " (" +
                OffersTabUtil.toCapWord(diaplayText) + ")" : "";
    }

    /**
     * Upper-cases only the first character and lower-cases the rest, e.g. "gOOD credit" gives
     * "Good credit"; blank or null input is returned as is.
     */
    public static String toCapWord(String text) {
        if (StringUtils.isBlank(text)) {
            return text;
        } else {
            return text.substring(0, 1).toUpperCase() + text.substring(1).
                    toLowerCase();
        }
    }

}
