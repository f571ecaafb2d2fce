/*
 * Stateless helpers used by the form fields and screens. They format currency, dates, SSNs, phone
 * numbers, ZIP codes, names and rates for display. They also resolve resources by name and inspect
 * deep link URLs for a nested "go" link. Many formatters return an empty string for null or empty
 * input, and the text watchers pair them with separator stripping, so formatted text can be
 * cleaned and reformatted on every keystroke.
 */
package com.intuit.beyond.partnerplatform.spp.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.shared.SPPSmartIds;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Class containing utility methods
 */
public class SPPUtils {

    public static String formatCurrency(final long cleanString) {
        // Example: 1234567 gives "$1,234,567". A negative value keeps its minus sign after the
        // dollar sign, so -5 gives "$-5".
        return "$" + formatNaturalNumber(cleanString);
    }

    private static String formatNaturalNumber(final long cleanString) {
        // Locale.US is fixed, so grouping uses commas whatever the device locale is.
        return NumberFormat.getNumberInstance(Locale.US).format(cleanString);
    }

    public static String formatDate(String date) {
        String formattedDate;

        try {
            if (date != null) {
                //TODO: Localize date formatting for i18n
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Turns yyyy-MM-dd text into an abbreviated month name, a two-digit day and the
                // year. Null gives "", and text that doesn't parse is returned unchanged.
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

                Date parsed;
                parsed = inputFormat.parse(date);
                formattedDate = outputFormat.format(parsed);
            } else
                formattedDate = "";
        } catch (ParseException | IllegalArgumentException e) {
            e.printStackTrace();
            formattedDate = date;
        }
        return formattedDate;
    }

    /**
     * Returns null both for null input and for text not in yyyy-MM-dd form.
     */
    public static Date getDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateMappingContextValue(int year, int month, int dayOfMonth) {
        DateFormat df = SimpleDateFormat
                .getDateInstance();
        Calendar c = df.getCalendar();
        // Takes a 1-based month and converts it to Calendar's 0-based month, so month 3 means
        // March. The calendar comes from the default-locale date format; its time of day does not
        // affect the yyyy-MM-dd output.
        c.set(year, month - 1, dayOfMonth);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(date);
    }

    /**
     * Groups the characters as 3-2-4 separated by " - ", so "123456789" gives "123 - 45 - 6789".
     * With masking, the first five characters become bullets, giving "••• - •• - 6789".
     */
    public static String formatSSN(final String rawSSN, boolean visually_mask_ssn) {
        StringBuilder formattedSSN = new StringBuilder("");
        if (StringUtils.isNotEmpty(rawSSN)) {
            if (visually_mask_ssn) {
                if (rawSSN.length() <= 5) {
                    formattedSSN.append(StringUtils.repeat("\u2022", rawSSN.length()));
                } else {
                    formattedSSN.append(StringUtils.repeat("\u2022", 5));
                    formattedSSN.append(rawSSN.substring(5));
                }
            } else {
                formattedSSN.append(rawSSN);
            }
            if (rawSSN.length() > 3) {
                formattedSSN.insert(3, " - ");
            }
            if (rawSSN.length() > 5) {
                // Index 8 falls after the first three characters, the three-character separator
                // and two more characters. The second separator therefore lands after the fifth
                // original character.
                formattedSSN.insert(8, " - ");
            }
        }
        return formattedSSN.toString();
    }

    public static String getCleanSSNString(CharSequence s) {
        // Strips whitespace and hyphens, which undoes formatSSN's separators. Bullets are kept,
        // and the SSN watcher uses them to detect a masked value. Null gives "".
        return s != null ? s.toString().replaceAll("[\\s-]", "").trim() :  "";
    }

    private static String formatFloat(final float num) {
        // Goes through Float.toString, so the rounding starts from the float's shortest decimal
        // form rather than its binary expansion. For example, 3.456f gives "3.46" and 4.5f gives
        // "4.50".
        return new BigDecimal(Float.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatApr(final float num) {
        return formatFloat(num) + "%";
    }

    public static String formatLoanTenor(final int num) {
        return Integer.toString(num) + " months";
    }

    public static String formatCurrencyWithFreq(final long amount, final String format) {
        return format != null ? formatCurrency(amount) + "/" + format : "";
    }

    public static String formatFreq(final String first, final String second) {
        return first != null && second != null ? first + "/" + second : "";
    }

    public static Integer roundedValue(final int val, final int interval) {
        // Rounds down to a multiple of interval, so 1234 with 100 gives 1200. A zero or negative
        // value or interval gives 0.
        return val > 0 && interval > 0 ? (val / interval) * interval : 0;
    }

    public static String formatName(final String name) {
        String formattedName;
        if (StringUtils.isNotEmpty(name)) {
            // Upper-cases only the first character, e.g. "aBC" becomes "Abc". A null or empty name
            // gives "".
            formattedName = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        } else
            formattedName = "";
        return formattedName;
    }

    /**
     * Returns true if the field type belongs to primary offer consent fields:
     * FIRST_NAME, LAST_NAME, PHONE, EMAIL_ADDRESS, ADDRESS, ADDRESS_2, CITY, STATE, and ZIP_CODE.
     */
    public static boolean isPrimaryConsentField(Field field) {

        // A null field is never a primary consent field.
        if (field != null) {
            String type = field.getType();
            return ("FIRST_NAME".equals(type) || "LAST_NAME".equals(type)
                    || "PHONE".equals(type)
                    || "EMAIL_ADDRESS".equals(type) || "ADDRESS".equals(type)
                    || "ADDRESS_2".equals(type) || "CITY".equals(type)
                    || "STATE".equals(type) || "ZIP_CODE".equals(type));
        }

        return false;
    }

    public static String getFormattedZip(String s) {
        if (s != null) {
            int length = s.length();
            // Five or fewer characters come back unchanged. Longer text gets a hyphen after the
            // fifth character, so "123456789" gives "12345-6789".
            if (length > 5) {
                String zip = s.substring(0, 5);
                String firstDash = "-";
                String secondZip = s.substring(5, length);
                s = zip + firstDash + secondZip;
            }
        } else
            s = "";
        return s;
    }

    public static String formatPhoneNumber(String cleanString) {
        String phoneNumberString = "";
        if (StringUtils.isNotEmpty(cleanString)){
            phoneNumberString = "(";
            // The parenthesis opens at once, so partial input builds up step by step: "555" gives
            // "(555", "55512" gives "(555) 12", and "5551234567" gives "(555) 123-4567".
            // Characters past the tenth are appended after the last group.
            char[] chars = cleanString.toCharArray();

            for (int i = 0; i <chars.length ; i++) {
                if (i == 3) {
                    phoneNumberString+= ") ";
                }

                if (i == 6) {
                    phoneNumberString+= "-";
                }
                phoneNumberString+= chars[i];
            }
        }
        return phoneNumberString;
    }

    public static String formatCitizenship(String citizenString) {
        String formattedString = "";

        if (citizenString != null) {
            // Only these two exact values map to YES and NO; anything else, including null, gives
            // "".
            if (citizenString.equals("US CITIZEN")) {
                formattedString = "YES";
            } else if (citizenString.equals("NA")) {
                formattedString = "NO";
            }
        }

        return formattedString;
    }

    public static String formatOfferTagLabel(String labelText) {
        String formattedString = "";

        if (labelText != null) {
            // Underscores become spaces, so "NEW_OFFER" gives "NEW OFFER".
            formattedString = labelText.replaceAll("_", " ");
        }

        return formattedString;
    }

    public static int getDrawableResourceByName(Context context, String drawableName) {
        // Resources.getIdentifier returns 0 when no drawable of that name exists in the app
        // package. The color and style lookups below behave the same way.
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getColorResourceByName(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "color", context.getPackageName());
    }

    public static int getStyleResourceByName(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "style", context.getPackageName());
    }

    public static boolean shouldStartPartnerPlatform(String url) {
        boolean shouldStart = false;

        if (StringUtils.isNotEmpty(url)) {

            Uri uri = Uri.parse(url);
            // The deep link carries a nested URL in its "go" query parameter, and only that inner
            // URL's host is checked.
            String goQueryParameter = uri.getQueryParameter("go");

            if (goQueryParameter != null) {
                uri = Uri.parse(goQueryParameter);

                if (uri != null && uri.getHost() != null) {
                    // Lowercased so that the domain match is case-insensitive.
                    String host = uri.getHost().toLowerCase(Locale.US);
                    if (isHostOrSubdomain(host, "site-a.example") || isHostOrSubdomain(host, "site-b.example")) {
                        shouldStart = true;
                    }
                }
            }
        }
        return shouldStart;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Helper method to extract partner, workflow and clickIds
     */
    public static SPPSmartIds extractPartnerPlatformIds(Uri appLinkUri) {
        SPPSmartIds smartIds = new SPPSmartIds();
        // Without a nested "go" link, an empty SPPSmartIds is returned. Otherwise, the id,
        // workflowId and clickid parameters of the inner URL are each set only when present and
        // non-empty.
        String go = appLinkUri.getQueryParameter("go");
        if (go == null) {
            return smartIds;
        }
        Uri goUri = Uri.parse(go);
        if (goUri != null) {
            String partnerId = goUri.getQueryParameter("id");
            String workflowId = goUri.getQueryParameter("workflowId");
            String clickId = goUri.getQueryParameter("clickid");
            if (StringUtils.isNotEmpty(partnerId)) {
                smartIds.setPartnerId(partnerId);
            }
            if (StringUtils.isNotEmpty(workflowId)) {
                smartIds.setWorkflowId(workflowId);
            }
            if (StringUtils.isNotEmpty(clickId)) {
                smartIds.setClickId(clickId);
            }
        }
        return smartIds;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param context Context to get resources and device specific display metrics
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float dpToPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        Point point = new Point();
        // getSize fills the point with the display's width and height in pixels, and y holds the
        // height.
        getDisplay(context).getSize(point);
        return point.y;
    }

    private static Display getDisplay(Context context) {
        WindowManager window = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return window.getDefaultDisplay();
    }
}
