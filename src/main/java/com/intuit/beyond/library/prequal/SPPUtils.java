/*
 * Static helpers turn raw partner-platform values into display strings and back. Every date
 * conversion between the partner's yyyy-MM-dd pattern and the on-screen forms goes through
 * dateFormatter, which builds fresh Locale.US SimpleDateFormat instances on each call, so no
 * formatter state is shared between threads. The public formatters mostly return an empty string
 * for null input and the unchanged input when parsing fails. The remaining helpers look up
 * resources by name, read ids from a deep link, load asset text and convert dp to pixels.
 */
package com.intuit.beyond.library.prequal;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.shared.PreQualSmartIds;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SPPUtils {

    /**
     * Uses US digit grouping, so 12500 gives "$12,500"; a negative value gives "$-12,500" because
     * the sign follows the dollar sign.
     */
    public static String formatCurrency(long value) {
        return "$" + formatNaturalNumber(value);
    }

    private static String formatNaturalNumber(long value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over instead
     * of failing. parse also reads only as much text as the pattern needs, so trailing characters
     * are ignored. A malformed pattern raises IllegalArgumentException.
     */
    private static String dateFormatter(@NonNull  String date, @NonNull String inSourceFormat, @NonNull String inDestinationFormat) throws ParseException, IllegalArgumentException {

        // parse original format
        SimpleDateFormat inSourceSdf = new SimpleDateFormat(inSourceFormat, Locale.US);
        Date oDate = inSourceSdf.parse(date);

        // parse required format
        SimpleDateFormat outSourceSdf = new SimpleDateFormat(inDestinationFormat, Locale.US);
        return outSourceSdf.format(oDate);

    }

    /**
     * Null gives an empty string; text that cannot be parsed is logged and returned unchanged, so
     * callers always get something to show.
     */
    public static String formatDate(String date) {
        if (date != null) {
            try {
                return dateFormatter(date, PreQualConstants.PARTNER_APP_DATE_FORMAT, PreQualConstants.DISPLAY_DATE_FORMAT);
            } catch (ParseException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return date;
    }

    private static String formatDateMasked(String date) {
        if (date != null) {
            try {
                String monthAndDay = dateFormatter(date, PreQualConstants.PARTNER_APP_DATE_FORMAT, PreQualConstants.MASKED_DATE_FORMAT);
                // The year is replaced by a slash and four bullet characters, so only month and
                // day stay readable.
                return monthAndDay + '/' + "\u2022\u2022\u2022\u2022";
            } catch (ParseException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return date;
    }

    private static String formatDateUnMasked(String date) {
        if (date != null) {
            try {
                return dateFormatter(date, PreQualConstants.PARTNER_APP_DATE_FORMAT, PreQualConstants.UNMASKED_DATE_FORMAT);
            } catch (ParseException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return date;
    }

    // Masks the year for date of birth, full MM/dd/yyyy for others
    public static String formatDateFromPartnerFormat(String value, String type) {
        String formattedDate;
        if (type.equals(PreQualConstants.TYPE_DOB)) {
            formattedDate = formatDateMasked(value);
        } else {
            formattedDate = formatDateUnMasked(value);
        }
        return formattedDate;
    }

    // parses the partner date format
    public static Date getDate(String date) {
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(PreQualConstants.PARTNER_APP_DATE_FORMAT, Locale.US);

            try {
                return format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public static String getUnmaskedDate(String dobString) {
        // Converts MM/dd/yyyy back to yyyy-MM-dd. Input needs at least three slash-separated parts
        // whose third is four characters long, otherwise the result is null. A masked value from
        // formatDateMasked passes the length check on its four bullets but then fails parsing and
        // also yields null. A null argument throws NullPointerException, because that exception is
        // not caught.
        try {
            String[] dateParts = dobString.split("/");
            String yearPart = dateParts[2];
            if (yearPart.length() == 4) {
                return dateFormatter(dobString, PreQualConstants.UNMASKED_DATE_FORMAT, PreQualConstants.PARTNER_APP_DATE_FORMAT);
            }
        } catch (ParseException | IndexOutOfBoundsException ignored) {
        }
        return null;
    }

    /**
     * month is zero-based as in Calendar, so 0 means January. The calendar comes from a
     * default-locale date instance and is lenient, so a day past the month's end rolls into the
     * next month.
     */
    public static String getDateMappingContextValue(int year, int month, int day) {

        DateFormat dateFormat = SimpleDateFormat.getDateInstance();
        Calendar calendar = dateFormat.getCalendar();
        calendar.set(year, month, day);
        Date date = calendar.getTime();

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        return inputFormat.format(date);
    }

    /**
     * A float of 5.125 gives "5.13%"; NaN or infinite values make the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static String formatApr(float value) {
        return formatFloat(value) + "%";
    }

    public static String formatLoanTenor(int value) {
        return Integer.toString(value) + " months";
    }

    // round till 2 precision
    private static String formatFloat(float value) {
        // Going through Float.toString keeps the short decimal form of the float, so rounding
        // works on the digits shown rather than on the float's binary expansion.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * A null frequency yields an empty string even though an amount exists; 250 with "mo" gives
     * "$250/mo".
     */
    public static String formatCurrencyWithFreq(long amount, String freq) {
        if (freq != null) {
            return formatCurrency(amount) + "/" + freq;
        }
        return "";
    }

    public static String formatFreq(String value, String freq) {
        if (value != null && freq != null) {
            return value + "/" + freq;
        }
        return "";
    }

    // Round down to the nearest multiple
    public static Integer roundedValue(int input, int stepValue) {
        if (input > 0 && stepValue > 0) {
            return input / stepValue * stepValue;
        }
        return 0;
    }

    public static String formatName(String value) {
        if (StringUtils.isNotEmpty(value)) {
            // A null or empty value gives "". For example, "mary-ANN" becomes
            // "Mary-ann".
            return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
        }
        return "";
    }

    /**
     * Null field or a null type yields false, since each equals call is made on the constant.
     */
    public static boolean isPrimaryConsentField(@Nullable final Field field) {
        if (field != null) {
            String type = field.getType();

            return PreQualConstants.TYPE_FIRST_NAME.equals(type) ||
                    PreQualConstants.TYPE_LAST_NAME.equals(type) ||
                    PreQualConstants.TYPE_PHONE.equals(type) ||
                    PreQualConstants.TYPE_EMAIL.equals(type) ||
                    PreQualConstants.TYPE_ADDRESS.equals(type) ||
                    PreQualConstants.TYPE_ADDRESS_2.equals(type) ||
                    PreQualConstants.TYPE_CITY.equals(type) ||
                    PreQualConstants.TYPE_STATE.equals(type) ||
                    PreQualConstants.TYPE_ZIP_CODE.equals(type);
        }

        return false;
    }

    /**
     * Only length is checked: "123456789" becomes "12345-6789", and five characters or fewer come
     * back unchanged.
     */
    public static String getFormattedZip(String zipCode) {
        if (zipCode != null) {
            int zLen = zipCode.length();
            if (zLen > 5) {
                return zipCode.substring(0, 5) + "-" + zipCode.substring(5, zLen);
            }
            return zipCode;
        } else {
            return "";
        }
    }

    /**
     * Inserts separators by position, so "1234567890" becomes "(123) 456-7890". Shorter input
     * stops early, for example "12345" gives "(123) 45", and characters past the tenth are
     * appended after the last group.
     */
    public static String formatPhoneNumber(String phone) {
        if (StringUtils.isNotEmpty(phone)) {
            String seperator = "(";
            char[] ch = phone.toCharArray();
            for (int i = 0; i < ch.length; i++) {
                if (i == 3) {
                    seperator += ") ";
                }

                if (i == 6) {
                    seperator += "-";
                }
                seperator += ch[i];
            }
            return seperator;
        }
        return "";
    }

    /**
     * Only the exact strings "US CITIZEN" and "NA" map to YES and NO; anything else gives an empty
     * string.
     */
    public static String formatCitizenship(String value) {
        if (value != null) {
            if (value.equals("US CITIZEN")) {
                return "YES";
            } else if (value.equals("NA")) {
                return "NO";
            }
        }
        return "";
    }

    public static String formatOfferTagLabel(String label) {
        if (label != null) {
            // The pattern "_" has no regex meaning, so each underscore becomes a space, as in
            // "PRE_APPROVED" to "PRE APPROVED".
            return label.replaceAll("_", " ");
        }
        return "";
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package.
     */
    public static int getColorResourceByName(Context context, String aString) {
        return context.getResources().getIdentifier(aString, "color",
                context.getPackageName());
    }

    public static int getStyleResourceByName(Context context, String aString) {
        return context.getResources().getIdentifier(aString, "style",
                context.getPackageName());
    }

    // Extracts partnerId, workflowId, ClickId from DeepLinkUri
    @NonNull
    public static PreQualSmartIds extractPartnerPlatformIds(Uri uri) {
        PreQualSmartIds smartIds = new PreQualSmartIds();

        String goParam = uri.getQueryParameter("go");
        if (goParam == null) return smartIds;

        Uri goUri = Uri.parse(goParam);
        if (goUri != null) {
            String partnerId = goUri.getQueryParameter("id");
            String workflowId = goUri.getQueryParameter(PreQualConstants.WORKFLOW_ID);
            String clickId = goUri.getQueryParameter("clickid");

            if (StringUtils.isNotEmpty(partnerId))
                smartIds.setPartnerId(partnerId);

            if (StringUtils.isNotEmpty(workflowId))
                smartIds.setWorkflowId(workflowId);

            if (StringUtils.isNotEmpty(clickId))
                smartIds.setClickId(clickId);

        }

        return smartIds;
    }

    @Nullable
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Resolution independent

    public static float dpToPixels(final Context context, final float dp) {
        // At a density of 2.0, 16 dp becomes 32 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        Point size = new Point();
        // The result is in pixels for the default display of the window service that the context
        // provides.
        getDisplay(context).getSize(size);

        return size.y;
    }

    private static Display getDisplay(@NonNull final Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
