/*
 * Turns nullable Double amounts into display strings using three shared US-locale DecimalFormat
 * instances: a two-decimal grouped format, a grouped whole-number format that floors, and a format
 * with at least two digits for the fractional part. The currency methods put the symbol after any
 * minus sign and fall back to "$" when the code is null or empty. round gives integers rounded
 * half up by magnitude, and formatAmountAndRound combines it with the whole-number format.
 */
package com.intuit.bpFlow.shared;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Keep
public class BillRenderUtils {
    private static final String LOG_TAG = "BillRenderUtils";
    /**
     * Always two decimals with comma grouping and the default HALF_EVEN rounding, e.g. 1234.5
     * gives "1,234.50".
     */
    private static final DecimalFormat AMOUNT_DECIMAL_FORMAT = new DecimalFormat("###,###,##0.00", new DecimalFormatSymbols(Locale.US));
    private static final DecimalFormat AMOUNT_INTEGER_FORMAT = new DecimalFormat("###,###,##0", new DecimalFormatSymbols(Locale.US));

    static {
        // FLOOR rounds toward negative infinity, so 12.9 gives "12" and -12.3 gives "-13".
        AMOUNT_INTEGER_FORMAT.setRoundingMode(RoundingMode.FLOOR);
    }

    /**
     * At least two integer digits and no fraction, so 5 gives "05".
     */
    private static final DecimalFormat AMOUNT_INTEGER_FORMAT_2 = new DecimalFormat("##00", new DecimalFormatSymbols(Locale.US));

    private static boolean isEmpty(final String s) {
        return (s == null || s.length() == 0);
    }

    public static String formatDisplayValue(Double value) {
        if (value == null) {
            return "";
        } else {
            return AMOUNT_DECIMAL_FORMAT.format(value);
        }
    }

    public static String formatAmpr(Double value) {
        String currency = AMOUNT_DECIMAL_FORMAT.format(value);
        if (currency.startsWith("-")) {
            currency = "-" + currency.substring(1) + "%";
        } else {
            currency += "%";
        }
        return currency;
    }

    public static String formatAmount(Double value, String currencyCode) {
        String nonNullCurrencyCode;
        if (isEmpty(currencyCode)) {
            nonNullCurrencyCode = "$";
        } else {
            nonNullCurrencyCode = currencyCode;
        }

        // A null value yields null here, whereas formatAmountAsInteger and formatDisplayValue
        // yield an empty string.
        if (value == null) {
            return null;
        } else {
            // Pad the currency string with zeros
            String currency = AMOUNT_DECIMAL_FORMAT.format(value);
            // e.g. -1234.5 with no code gives "-$1,234.50".
            if (currency.startsWith("-")) {
                return "-" + nonNullCurrencyCode + currency.substring(1);  // Move the (-) to the front
            } else {
                return nonNullCurrencyCode + currency;
            }
        }
    }

    public static String formatAmountAsInteger(Double value, String currencyCode) {
        String nonNullCurrencyCode;
        if (isEmpty(currencyCode)) {
            nonNullCurrencyCode = "$";
        } else {
            nonNullCurrencyCode = currencyCode;
        }

        if (value == null) {
            return "";
        } else {
            String currency = AMOUNT_INTEGER_FORMAT.format(value);
            if (currency.startsWith("-")) {
                return "-" + nonNullCurrencyCode + currency.substring(1);  // Move the (-) to the front
            } else {
                return nonNullCurrencyCode + currency;
            }
        }
    }

    public static String formatAmountAsReminder(Double value) {
        if (value == null) {
            return "";
        } else {
            // Takes the fractional part of the magnitude in hundredths: 12.34 becomes
            // 12.34000000000000, minus 12, times 100, formatted as "34"; the sign is dropped, and
            // 5.05 gives "05".
            BigDecimal bd = new BigDecimal(Math.abs(value), MathContext.DECIMAL64);
            BigDecimal rd = new BigDecimal((int) (Math.abs(value)), MathContext.DECIMAL64);
            return AMOUNT_INTEGER_FORMAT_2.format((bd.subtract(rd)).multiply(new BigDecimal(100, MathContext.DECIMAL64)));
        }
    }

    /**
     * Rounds half away from zero by working on the magnitude: 2.5 gives 3, 2.49 gives 2 and -2.5
     * gives -3.
     */
    public static int round(double value) {
        double absvalue =  Math.abs(value);
        int base = (int) absvalue;
        int rounded = base;
        double diff = -(base - absvalue );
        if(diff >= 0.5) {
            rounded = base + 1;
        }
        if(value<0) {
            return -rounded;
        }
        return rounded;
    }

    public static String formatAmountAndRound(Double amount, String currencySymbol) {
        if (amount == null) {
            return currencySymbol + "--";
        } else {
            // The value is already whole after round, so the integer format's FLOOR leaves it
            // unchanged: 1234.5 with "$" gives "$1,235".
            int rounded = round(amount);
            return formatAmountAsInteger((double) rounded, currencySymbol);
        }
    }
}
