package com.lorlemex.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlemex.data.util.MintSharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * Helpers for update times, device and install info, and date handling.
 *
 */
public class DataUtils {
    /**
     * Created when the class loads. It is bound to the main looper, so it can be built from any
     * thread.
     */
    public static DataHandler dataHandler = new DataHandler();

    /**
     * The arithmetic is in int, but 60,000 fits easily. The values after this one are multiplied
     * by a long, so they stay in long.
     */
    public static final long INTERVAL_MINUTE = 60 * 1000;
    public static final long INTERVAL_HOUR = 60 * INTERVAL_MINUTE;
    public static final long INTERVAL_DAY = 24 * INTERVAL_HOUR;
    public static final long INTERVAL_WEEK = 7 * INTERVAL_DAY;
    /**
     * A month is taken as exactly 30 days: 30 × 86,400,000 = 2,592,000,000 ms. That is above
     * Integer.MAX_VALUE, so this must stay long.
     */
    public static final long INTERVAL_MONTH = 30 * INTERVAL_DAY;

    /**
     * Index-aligned with XML_SYMBOLS: entry i of one pairs with entry i of the other. Reordering
     * either array breaks the pairing.
     */
    private static final String[] XML_SEQUENCE = {"&lt;", "&gt;", "&quot;", "&apos;", "&#92;", "&amp;"};
    private static final char[] XML_SYMBOLS = {'<', '>', '"', '\'', '\\', '&'};

    /**
     *
     * When data needs to be refreshed for any reason. Send broadcast
     *
     */
    static public void resetUpdateTimes(Context context) {
        // LocalBroadcastManager delivers receivers asynchronously. They may therefore run after
        // the stored values below have already been cleared.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("ResetUpdateTimes"));

        MintSharedPreferences.setLastCategoryUpdateTime(0L);
        MintSharedPreferences.setLastUpdateTime(0L);
        MintSharedPreferences.removeIncrementalStatus();
    }

    /**
     * Joins the values into a comma-separated string, or null if there are none
     */
    public static String longsToQueryString(long[] entries) {
        if (entries == null || entries.length == 0) {
            return null;
        }

        StringBuilder query = new StringBuilder();

        // The separator goes before every value except the first, so {3, 7, 9} becomes "3,7,9"
        // with no trailing comma.
        for (long l : entries) {
            if (query.length() > 0) {
                query.append(',');
            }

            query.append(l);
        }

        return query.toString();
    }

    /**
     * Joins the non-null Long objects into a comma-separated string, or null if the collection is empty
     */
    public static String longsToQueryString(Collection<Long> entries) {
        if (entries == null || entries.size() == 0) {
            return null;
        }

        StringBuilder query = new StringBuilder();

        // Null elements are skipped without leaving an empty slot. A collection of only nulls
        // returns "" rather than null.
        for (Long l : entries) {
            if (l != null) {
                if (query.length() > 0) {
                    query.append(',');
                }

                query.append(l);
            }
        }

        return query.toString();
    }


    /**
     *
     * Retrieves the device id from shared preferences. And if not, retrieves from device.
     *
     */
    public static String getDeviceId(Context context) {
        SharedPreferences store = context.getSharedPreferences("device_id", 0);
        String deviceId = store.getString("device_id", null);
        // The value is read from the device once and then stored. Later calls return the stored
        // value even if ANDROID_ID changes.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null)
                deviceId = "emulator";
            SharedPreferences.Editor editor = store.edit();
            editor.putString("device_id", deviceId);
            // commit() writes synchronously, so the id is saved before this method returns.
            editor.commit();
        }
        return deviceId;
    }

    /**
     *
     * Returns true if first installation. Else false.
     *
     */
    public static boolean isFirstInstall(Context context) {
        if (context != null) {
            try {
                // firstInstallTime equals lastUpdateTime until the app is first updated. A null
                // context or a missing package returns false here and in isInstallFromUpdate, so
                // both can be false.
                long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                long lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
                return firstInstallTime == lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     *
     * Returns true if installation from an update. Else false.
     *
     */
    public static boolean isInstallFromUpdate(Context context) {
        if (context != null) {
            try {
                long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                long lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
                return firstInstallTime != lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isUSUser() {
        String countryCode = MintSharedPreferences.getCountryCode();
        // A stored country code decides alone. Any non-US code returns false, whatever state is
        // stored.
        if (countryCode != null){
            return "US".equals(countryCode);
        }

        // Without a country code, the user counts as US if the stored state is a known US state
        String state = MintSharedPreferences.getUserState();
        try {
            // valueOf throws on a null or unknown name, and that is caught as "not US". A non-null
            // result means the name matched a USStates constant.
            return USStates.valueOf(state) != null;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * convert dates to days
     *
     * @param date epoch milliseconds
     */
    public static long convertDatesToDays(long date) {
        long currentMilliSeconds = System.currentTimeMillis();
        // Integer division truncates toward zero. For example, 36 hours ago gives 1. Future times
        // give zero or a negative number.
        return (currentMilliSeconds - date) / INTERVAL_DAY;
    }

    /**
     * @param strTime Time in string. Consisting of only one format i.e. yyyy-MM-dd'T'HH:mm:ss'Z'
     * @param myFormat Format of the Time required as given in {@link SimpleDateFormat}
     */
    public static String getFormattedTime(String strTime, String myFormat) {
        String strFormattedTime = null;
        if (! TextUtils.isEmpty(strTime)) {
            Date date = gmtStringToDate(strTime);
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            // The output uses the device's default time zone, even though the input is read as
            // GMT.
            strFormattedTime = date == null ? null : sdf.format(date);
        }
        return strFormattedTime;
    }

    /**
     * @param time Time consisting of number of milliseconds since January 1, 1970 UTC
     * @param myFormat Format of the Object required as given in {@link SimpleDateFormat}
     */
    public static String getFormattedTime(Long time, String myFormat) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        return sdf.format(date);
    }

    /**
     * @param time Time consisting of number of milliseconds since January 1, 1970 UTC
     * @param myFormat Format of the Object required as given in {@link SimpleDateFormat}
     * @param timeZoneId Represents the GMT offset and the algorithm for adjusting the default offset
     *                   according to daylight-saving time.
     */
    public static String getFormattedTime(Long time, String myFormat, String timeZoneId) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return sdf.format(date);
    }

    /**
     * Input String should be ISO 8601 format Time string
     *
     * @param strTimeStamp ISO 8601 format String
     * @return Calendar object representing the timestamp
     */
    public static Calendar dateToCalendar(String strTimeStamp) {
        if (!TextUtils.isEmpty(strTimeStamp)) {
            return dateToCalendar(gmtStringToDate(strTimeStamp));
        }

        return null;
    }

    /**
     * Method to return the equivalent {@code Calendar} object for a date
     *
     * @param date Date to be converted
     * @return Calendar object equivalent of the Date object
     */
    public static Calendar dateToCalendar(Date date) {
        if (date != null) {
            // The calendar uses the default time zone and locale. Only the instant is copied from
            // the date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar;
        }

        return null;
    }

    /**
     * Converts a date string from GMT to a Date object
     *
     * @param strDate Input string should be ISO 8601 format Time string
     * @return Date object equivalent for the input time string
     */
    public static Date gmtStringToDate(String strDate) {
        try {
            if (! TextUtils.isEmpty(strDate)) {
                // 'Z' is a literal, so offsets such as +01:00 or fractional seconds do not match.
                // Such input returns null, as does empty input.
                SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                return dateFormat.parse(strDate);
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }


    public static Date parseDateFromString(final String date, String pattern) {
        Date parsedDate = null;
        if (date == null || date.trim().equals("")) {
            return null;
        }
        // Locale.US keeps month and day names in English, whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        try {
            // If parsing fails, the stack trace is printed and null is returned. Blank or
            // whitespace-only input also returns null.
            parsedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    /**
     *
     * Handler bound to the main looper, for data-related updates.
     *
     */
    public static class DataHandler extends Handler {
        public DataHandler() {
            // Tying the handler to the main looper makes its messages run on the UI thread,
            // whichever thread created it.
            super(Looper.getMainLooper());
        }
    }

}
