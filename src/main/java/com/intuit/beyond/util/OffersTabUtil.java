/*
 * Turns the raw rate, period and fee strings of a BUPOffer into display text for an offers tab,
 * and styles that text with spans. The rate builders prefer an offer's ready-made text field;
 * otherwise they strip "%" signs, parse the number and round it to two decimals, falling back to
 * "N/A". The APR sentence builders then append a month count parsed from the period field. In the
 * rate and period methods, parse failures are not thrown but reported as a
 * "credit_card_input_error" event through trackError, and the method returns its fallback text;
 * the ongoing-APR builder returns "N/A" without reporting.
 */
package com.intuit.beyond.util;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.intuit.beyond.BUPOffer;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

import org.apache.commons.lang3.StringUtils;

public class OffersTabUtil {

    /**
     * Builds a sentence such as "15.5% Purchase Intro APR for 12 months" from
     * getIntroPurchaseAprRate plus the intro period. A period of 1 gives the singular "month", and
     * zero, negative or empty periods add nothing. A null offer still gets "N/A Purchase Intro
     * APR", because the rate lookup returns "N/A" for it rather than an empty string.
     */
    public static String getIntroPurchaseApr(Context context, BUPOffer offer) {
        String introAprRate = getIntroPurchaseAprRate(context, offer);
        if (StringUtils.isNotEmpty(introAprRate)) {
            String introApr = introAprRate + " Purchase Intro APR";
            try {
                if (offer != null && !StringUtils.isEmpty(offer.getIntroAprPeriods())) {
                    if (Integer.parseInt(offer.getIntroAprPeriods()) > 1) {
                        introApr = introApr + " for " + Integer.parseInt(offer.getIntroAprPeriods()) + " months";
                    } else if (Integer.parseInt(offer.getIntroAprPeriods()) == 1) {
                        introApr = introApr + " for " + Integer.parseInt(offer.getIntroAprPeriods()) + " month";
                    }
                }
            } catch (NumberFormatException exception) {
                // A non-numeric period is reported, and the sentence is returned without a month
                // suffix, e.g. "0% Purchase Intro APR".
                trackError(context, "credit_card_input_error", "IntroAprPeriod input exception. ErrorMessage:" + exception.getMessage());
            }
            return introApr;
        } else {
            return "";
        }
    }

    /**
     * Same construction as getIntroPurchaseApr for the balance-transfer rate and period, e.g. "3%
     * Balance Transfer Intro APR for 1 month".
     */
    public static String getBalanceTransferApr(Context context, BUPOffer offer) {
        String balanceTransferRate = getBalanceTransferAprRate(context, offer);
        if (StringUtils.isNotEmpty(balanceTransferRate)) {
            String balanceTransferApr = balanceTransferRate + " Balance Transfer" + " Intro APR";
            try {
                if (offer != null && !StringUtils.isEmpty(offer.getBalanceTransferPeriods())) {
                    if (Integer.parseInt(offer.getBalanceTransferPeriods()) > 1) {
                        balanceTransferApr += " for " + Integer.parseInt(offer.getBalanceTransferPeriods()) + " months";
                    } else if (Integer.parseInt(offer.getBalanceTransferPeriods()) == 1) {
                        balanceTransferApr += " for " + Integer.parseInt(offer.getBalanceTransferPeriods()) + " month";
                    }
                }
            } catch (NumberFormatException exception) {
                trackError(context, "credit_card_input_error", "BalanceTransferPeriod input exception. ErrorMessage:" + exception.getMessage());
            }
            return balanceTransferApr;
        } else {
            return "";
        }
    }

    /**
     * Uses the offer's prepared intro-APR text verbatim when present; only when it is empty is the
     * numeric rate formatted. A null offer yields "N/A".
     */
    public static String getIntroPurchaseAprRate(Context context, BUPOffer offer) {

        if (offer == null) {
            return "N/A";
        }

        if (StringUtils.isNotEmpty(offer.getIntroAprPeriodsText())) {
            return offer.getIntroAprPeriodsText();
        }

        String introAprRate = getFormattedIntroAprRate(context, offer);
        if (StringUtils.isNotEmpty(introAprRate)) {
            return introAprRate;
        }
        return "";
    }

    /**
     * Balance-transfer counterpart of getIntroPurchaseAprRate: prepared text first, then the
     * formatted numeric rate.
     */
    public static String getBalanceTransferAprRate(Context context,BUPOffer offer) {

        if (offer == null) {
            return "N/A";
        }

        if (StringUtils.isNotEmpty(offer.getBalanceTransferPeriodsText())) {
            return offer.getBalanceTransferPeriodsText();
        }

        String balanceTransferAprRate = getFormattedBalanceTransferRate(context, offer);
        if (StringUtils.isNotEmpty(balanceTransferAprRate)) {
            return balanceTransferAprRate;
        }
        return "";
    }

    public static String getFormattedIntroAprRate(Context context, BUPOffer offer) {
        if (offer == null) {
            return "N/A";
        }
        String introAprRate = offer.getIntroAprRate();
        if (StringUtils.isNotEmpty(introAprRate)) {
            // Every percent sign is stripped, so both "15.499%" and "15.499" parse; the value
            // rounds to 15.5 and prints as "15.5%". String.valueOf on a double keeps at least one
            // decimal, so "18" comes out as "18.0%".
            introAprRate = introAprRate.replaceAll("%", "");
            try {
                // Zero is special-cased so that "0.00%" shows as "0%" instead of "0.0%".
                if (Double.parseDouble(introAprRate) == 0) {
                    return "0%";
                } else {
                    return String.valueOf(roundToTwoDecimal(Double.parseDouble(introAprRate))) + "%";
                }
            } catch (NumberFormatException exception) {
                // Unparseable input such as "N/A%" (which is "N/A" once stripped) is reported and
                // shown as "N/A"; an empty or null rate also ends as "N/A" below, without
                // reporting.
                trackError(context, "credit_card_input_error", "IntroAprRate input exception. ErrorMessage:" + exception.getMessage());
                return "N/A";
            }
        }
        return "N/A";
    }

    /**
     * Mirror of getFormattedIntroAprRate for the balance-transfer rate, with its own error
     * message.
     */
    public static String getFormattedBalanceTransferRate(Context context, BUPOffer offer) {
        if (offer == null) {
            return "N/A";
        }
        String balanceTransferRate = offer.getBalanceTransferRate();
        if (StringUtils.isNotEmpty(balanceTransferRate)) {
            balanceTransferRate = balanceTransferRate.replaceAll("%", "");
            try {
                if (Double.parseDouble(balanceTransferRate) == 0) {
                    return "0%";
                } else {
                    return String.valueOf(roundToTwoDecimal(Double.parseDouble(balanceTransferRate))) + "%";
                }
            } catch (NumberFormatException exception) {
                trackError(context, "credit_card_input_error", "BalanceAprRate input exception. ErrorMessage:" + exception.getMessage());
                return "N/A";
            }
        }
        return "N/A";
    }

    /**
     * Returns the period with a month unit for the input "IntroApr" or "BalanceTransfer". Any
     * other input, a null offer, or a blank, zero or negative period gives "". The period string
     * is returned as given, so "06" passes the numeric check and becomes "06 months".
     */
    public static String getFormattedPeriod(Context context, BUPOffer offer, String input) {
        if (StringUtils.isEmpty(input) || offer == null) {
            return "";
        }
        switch (input) {
            case "IntroApr":
                if (!StringUtils.isBlank(offer.getIntroAprPeriods())) {
                    try {
                        if (Integer.parseInt(offer.getIntroAprPeriods()) > 0) {
                            if (Integer.parseInt(offer.getIntroAprPeriods()) == 1) {
                                return offer.getIntroAprPeriods() + " month";
                            } else {
                                return offer.getIntroAprPeriods() + " months";
                            }
                        }
                    } catch (NumberFormatException exception) {
                        // A non-numeric period is reported and yields an empty string.
                        trackError(context, "credit_card_input_error", "IntroAprPeriod input exception. ErrorMessage: " + exception.getMessage());
                        return "";
                    }
                }
                break;
            case "BalanceTransfer":
                if (!StringUtils.isBlank(offer.getBalanceTransferPeriods())) {
                    try {
                        if (Integer.parseInt(offer.getBalanceTransferPeriods()) > 0) {
                            if (Integer.parseInt(offer.getBalanceTransferPeriods()) == 1) {
                                return offer.getBalanceTransferPeriods() + " month";
                            } else {
                                return offer.getBalanceTransferPeriods() + " months";
                            }
                        }
                    } catch (NumberFormatException exception) {
                        trackError(context, "credit_card_input_error", "BalanceTransferPeriod input exception. ErrorMessage: " + exception.getMessage());
                        return "";
                    }
                }
                break;
        }
        return "";
    }

    /**
     * Precedence is prepared fee text, then the numeric fee, and a blank fee gives "N/A". A "$" is
     * prefixed only when absent, so "95" and "$95" both become "$95". A fee period of exactly "12"
     * appends ", first year free", giving "$95, first year free".
     */
    public static String getFormattedAnnualFee(BUPOffer offer) {

        if (offer == null) {
            return "N/A";
        }

        if (!StringUtils.isBlank(offer.getAnnualFeeText())) {
            return offer.getAnnualFeeText();
        }

        String annualFee = offer.getAnnualFee();
        if (StringUtils.isBlank(annualFee)) {
            return "N/A";
        }

        if (!annualFee.contains("$")) {
            annualFee = "$" + annualFee;
        }
        if (!StringUtils.isBlank(offer.getAnnualFeePeriod()) && offer.getAnnualFeePeriod().equals("12")
                && !StringUtils.isBlank(annualFee)) {
            annualFee += ", first year free";
        }
        return annualFee;
    }

    /**
     * Prepared ongoing-APR text wins. Otherwise each bound is stripped of "%" and rounded. Only
     * one bound present gives a single rate, and both give a range such as "15.24% - 24.99%".
     */
    public static String getFormattedDisplayOngoingApr(BUPOffer offer) {

        if (offer == null) {
            return "N/A";
        }

        if (!StringUtils.isEmpty(offer.getOngoingAprText())) {
            return offer.getOngoingAprText();
        }

        String ongoingAprRate = "N/A";
        String ongoingLowerAprValue = offer.getOngoingLowerAprValue();
        String ongoingUpperAprValue = offer.getOngoingUpperAprValue();
        try {
            if (StringUtils.isEmpty(ongoingLowerAprValue) && StringUtils.isEmpty(ongoingUpperAprValue)) {
                return "N/A";
            } else if (StringUtils.isEmpty(ongoingLowerAprValue) && !StringUtils.isEmpty(ongoingUpperAprValue)) {
                ongoingUpperAprValue = ongoingUpperAprValue.replaceAll("%", "");
                ongoingAprRate = roundToTwoDecimal(Double.parseDouble(ongoingUpperAprValue)) + "%";
            } else if (!StringUtils.isEmpty(ongoingLowerAprValue) && StringUtils.isEmpty(ongoingUpperAprValue)) {
                ongoingLowerAprValue = ongoingLowerAprValue.replaceAll("%", "");
                ongoingAprRate = roundToTwoDecimal(Double.parseDouble(ongoingLowerAprValue)) + "%";
            } else {
                ongoingLowerAprValue = ongoingLowerAprValue.replaceAll("%", "");
                ongoingUpperAprValue = ongoingUpperAprValue.replaceAll("%", "");
                double lowerValue = roundToTwoDecimal(Double.parseDouble(ongoingLowerAprValue));
                double higherValue = roundToTwoDecimal(Double.parseDouble(ongoingUpperAprValue));
                // Equal bounds collapse to one value, such as "18.0%". A lower bound above the
                // upper matches neither branch, so the initial "N/A" is returned.
                if (lowerValue < higherValue) {
                    ongoingAprRate = lowerValue + "%" + " - " + higherValue + "%";
                } else if (lowerValue == higherValue) {
                    ongoingAprRate = lowerValue + "%";
                }
            }
        } catch (NumberFormatException number) {
            return "N/A";
        }
        return ongoingAprRate;
    }

    /**
     * Scales by 100, rounds half up to a long and scales back: 19.994 becomes 1999.4, then 1999,
     * then 19.99, while 19.996 gives 2000 and 20.0.
     */
    private static double roundToTwoDecimal(double value) {
        return (double) Math.round(value * 100) / 100;
    }

    /**
     * Styles the descriptive tail of a rate or fee string with a sans-serif typeface and the gray2
     * color, leaving the leading value unstyled. aprRate must be non-null. The tail normally
     * starts after the last "%", so "15.5% Purchase Intro APR" styles " Purchase Intro APR".
     */
    public static SpannableString getFormattedAprText(Context context, String aprRate) {
        int startIndex = aprRate.lastIndexOf("%") + 1;
        // With no "%" but a "$", the tail starts after the first space, so "$95, first year free"
        // styles "first year free"; a fee with no space gets start 0 and is styled whole. With
        // neither sign the start is fixed at 3, which fits a leading "N/A".
        if ((aprRate.lastIndexOf("%") == -1) && aprRate.contains("$")) {
            //Annual Fee case
            startIndex = aprRate.indexOf(" ") + 1;
        } else if (startIndex == 0) {
            //IntroApr and BalanceTransfer case
            startIndex = 3;
        }
        SpannableString spannableStringAprRate = new SpannableString(aprRate);
        // The INCLUSIVE_INCLUSIVE flag lets each span expand over text inserted at either end of
        // the styled range.
        spannableStringAprRate.setSpan(new TypefaceSpan("sans-serif"), startIndex, aprRate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringAprRate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray2)),
                startIndex,
                aprRate.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringAprRate;
    }

    /**
     * Wraps a non-blank value as a parenthetical with a leading space and only its first letter
     * capitalized, so "ANNUAL" becomes " (Annual)". Blank or null input gives "".
     */
    public static String formatParthensisValue(String value) {
        if (StringUtils.isNotBlank(value)) {
            String strBuilder = " " + "(" +
                    toCapWord(value) +
                    ")";
            return strBuilder;
        }
        return "";
    }

    /**
     * Upper-cases the first character and lower-cases the rest; blank or null input is returned
     * unchanged.
     */
    private static String toCapWord(String word) {
        if (StringUtils.isBlank(word)) {
            return word;
        }
        String result = word.substring(0, 1);
        String remainder = word.substring(1);
        result = result.toUpperCase();
        remainder = remainder.toLowerCase();
        return result + remainder;
    }

    /**
     * Reports a named error event carrying the message under "errorMessage", with the event's
     * analytics-reporting flag set to false. The context is used only to reach the Reporter
     * instance.
     */
    private static void trackError(Context context, String event, String errorMessage) {
        Event trackEvent = new Event(event);
        trackEvent.setShouldReportToIntuitAnalytics(false);
        trackEvent.addProp("errorMessage", errorMessage);
        Reporter.getInstance(context).reportEvent(trackEvent);
    }
}
