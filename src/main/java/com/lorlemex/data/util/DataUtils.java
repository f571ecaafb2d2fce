/*
 * Static helpers shared by the data layer: scheduling a refresh of MintService through an
 * immediate alarm, building the device identity and standard request parameters, converting dates
 * to and from the server's yyyyMMdd form, unescaping XML entities, and detecting app upgrades.
 * Upgrade detection goes through the version stored in MintSharedPreferences, which isJustUpdated
 * overwrites, so isMajorUpdate must read it first. The tablet flag is cached in a static field
 * until resetIsTablet re-reads it. Most methods reach the application through App.getInstance() or
 * App.getDelegate().
 */
package com.lorlemex.data.util;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.R;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.MobileProtocolVersion;
import com.lorlemex.data.service.UserService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class DataUtils {

    public final static long INTERVAL_MINUTE = 60 * 1000;
    public final static long INTERVAL_HOUR = 60 * 60 * 1000;
    public final static long INTERVAL_DAY = 24 * 60 * 60 * 1000; // 1day
    public final static long INTERVAL_WEEK = 7 * 24 * 60 * 60 * 1000; // 1week
    /**
     * The 30L literal makes this product long; one month is taken as exactly 30 days.
     */
    public final static long INTERVAL_MONTH = 30L * 24 * 60 * 60 * 1000; // 1month

    /**
     * Index-aligned with XML_SYMBOLS: each entity decodes to the character at the same index, and
     * "&amp;" is handled last.
     */
    private static final String[] XML_SEQUENCE = {
        "&lt;", "&gt;", "&quot;", "&apos;",
        "&#92;", "&amp;"
    };
    private static final char[] XML_SYMBOLS = {
        '<', '>', '"', '\'', '\\', '&'
    };

    /**
     * Shared handler bound to the main looper, so messages posted from any thread run on the UI
     * thread.
     */
    public static DataHandler dataHandler = new DataHandler();

    /**
     * Null until first read; then holds the resource value until resetIsTablet runs again.
     */
    private static Boolean isTablet;

    public static final String TAG = DataUtils.class.getSimpleName();

    public static class DataHandler extends Handler {
        public DataHandler() {
            super(Looper.getMainLooper());
        }

    }

    /**
     * Forces the next sync to be a full one: cached categories are dropped, both update timestamps
     * go to zero and the incremental status is removed.
     */
    public static void resetUpdateTimes() {
        CategoryDao categoryDao =(CategoryDao) CategoryDao.getDao(CategoryDao.class);
        if (categoryDao != null){
            categoryDao.clear();
        }
        MintSharedPreferences.setLastCategoryUpdateTime(0L);
        MintSharedPreferences.setLastUpdateTime(0);
        MintSharedPreferences.removeIncrementalStatus();
    }

    public static boolean checkNetworkConnection() {
        Context context = App.getInstance();
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Joins the ids with commas, e.g. {3, 5, 8} gives "3,5,8"; a null or empty array gives null.
     */
    public static String longsToQueryString(long[] ids) {
        if (ids == null || ids.length == 0) {
            return null;
        }

        StringBuilder queryString = new StringBuilder();
        for (long id : ids) {
            if (queryString.length() > 0) {
                queryString.append(',');
            }
            queryString.append(id);
        }
        return queryString.toString();
    }

    /**
     * Same joining as the array form, but null elements are skipped, so a collection holding only
     * nulls gives an empty string rather than null.
     */
    public static String longsToQueryString(Collection<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }

        StringBuilder queryString = new StringBuilder();
        for (Long id : ids) {
            if (id != null) {
                if (queryString.length() > 0) {
                    queryString.append(',');
                }
                queryString.append(id);
            }
        }
        return queryString.toString();
    }

    /**
     * Replaces each entity with its character one match at a time; after a match the same entity
     * is retried (index--) from just past the inserted character, and a miss resets the start to 0
     * for the next entity. Because the start skips the inserted character and "&amp;" comes last,
     * "&amp;lt;" yields "&lt;" and "&amp;amp;" yields "&amp;", not a single character.
     */
    public static String removeXmlSpecialSymbols(String text) {
        int from = 0;
        for (int index = 0; index < XML_SYMBOLS.length; index++) {
            int seqIndex = text.indexOf(XML_SEQUENCE[index], from);
            if (seqIndex >= 0) {
                char symbol = XML_SYMBOLS[index];
                StringBuilder buffer = new StringBuilder();
                if (seqIndex > 0) {
                    buffer.append(text.substring(0, seqIndex));
                }
                buffer.append(symbol);
                from = seqIndex + 1;
                seqIndex += XML_SEQUENCE[index].length();
                if (seqIndex < text.length()) {
                    buffer.append(text.substring(seqIndex));
                }
                text = buffer.toString();
                index--;
            } else {
                from = 0;
            }
        }
        return text;
    }

    /**
     * Calendar months are zero-based, so March (index 2) is written as 03; fields come from the
     * default time zone.
     */
    public static String getServerDateString(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
    }

    /**
     * Reads four digits of year, two of month and the rest as the day; clear() zeroes the time
     * fields so the result is local midnight. Any parse failure, short string or null gives null.
     */
    public static Date getServerDateFromString(String str) {
        try {
            int y = Integer.parseInt(str.substring(0, 4));
            int m = Integer.parseInt(str.substring(4, 6));
            int d = Integer.parseInt(str.substring(6));
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(y, m - 1, d);
            return cal.getTime();
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void initiateRefresh() {
        initiateRefresh(false, false);
    }

    public static void initiateRefresh(boolean refreshAggregation, boolean countAsLogin) {
        initiateRefresh(refreshAggregation, countAsLogin, false);
    }

    /**
     * The alarm fires at the current time with RTC_WAKEUP, so the service starts almost at once
     * and the device wakes if asleep. The fixed request code with FLAG_UPDATE_CURRENT means
     * repeated calls reuse one PendingIntent and only replace its extras. The will-refresh flag is
     * cleared only when a refresh was actually scheduled.
     */
    public static void initiateRefresh(boolean refreshAggregation, boolean countAsLogin, boolean upgradeDo) {

        Intent serviceIntent = getServiceIntent(refreshAggregation, countAsLogin, upgradeDo);
        if(serviceIntent != null) {
            Context context = App.getInstance();
            serviceIntent.setClass(context, MintService.class);
            PendingIntent pendingIntent = PendingIntent.getForegroundService(context, 3000,
                    serviceIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmMgr != null) {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
            }
            MintSharedPreferences.setWillRefresh(false);
        }
    }

    /**
     * Gives null, so no refresh is scheduled, while the service is already running or no user is
     * logged in; upgradeDo travels as the "background" extra.
     */
    private static Intent getServiceIntent(boolean refreshAggregation, boolean countAsLogin, boolean upgradeDo) {
        if (MintService.isRunning()) {
            return null;
        }
        if (!UserService.isLoggedIn()) {
            return null;
        }
        Intent serviceIntent = new Intent("com.lorlemex.data.service.MintService.refresh");
        serviceIntent.putExtra("countAsLogin", countAsLogin);
        serviceIntent.putExtra("refreshAggregation", refreshAggregation);
        serviceIntent.putExtra("background", upgradeDo);
        return serviceIntent;
    }


    /**
     * 600,000 ms in debug builds, 14,400,000 ms otherwise.
     */
    public static int getAutoRefreshDelay() {
        if (App.getDelegate().isDebugBuild())
            return 10 * 60 * 1000; // 10 minutes
        else
            return 4 * 60 * 60 * 1000; // 4 hours
    }

    /**
     * Records the completion time, then signals MintService's handler with message code 3.
     */
    public static void updateDone() {
        Log.d(DataUtils.class.getSimpleName(), "update done");
        MintSharedPreferences.setLastUpdateDate(new Date());
        MintService.sendHandlerMessage(3, null, false);
    }

    /**
     * A stored time below 52 weeks of epoch milliseconds, such as the 0 written by
     * resetUpdateTimes, counts as never updated and gives an empty string. Under a minute old
     * gives the "just now" text; otherwise the "updated" text plus a relative span at minute
     * resolution.
     */
    public static String getLastUpdatedString(Context context) {
        long lastUpdateTime = MintSharedPreferences.getLastUpdateTime();
        if (lastUpdateTime < INTERVAL_WEEK * 52)
            return "";
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime < android.text.format.DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.mint_just_now);
        } else {
            CharSequence relativeTimeString = android.text.format.DateUtils.getRelativeTimeSpanString(lastUpdateTime,
                    now, android.text.format.DateUtils.MINUTE_IN_MILLIS);
            return new StringBuilder().append(context.getString(R.string.mint_updated)).append(' ')
                    .append(relativeTimeString).toString();
        }
    }

    /**
     * Returns the stack trace of the given throwable as a string
     *
     * @param e - the exception
     * @return the stack trace of the exception
     */
    public static String getStackTrace(final Throwable e) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        return result.toString();
    }


    public static boolean isXLTablet(){
        return isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    /**
     * Used to determine whether current screen is of given size or greater.
     */
    private static boolean isLayoutSizeAtLeast(int size) {
        Configuration cfg =  App.getInstance().getResources().getConfiguration();

        int cur = cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (cur == Configuration.SCREENLAYOUT_SIZE_UNDEFINED)
            return false;
        return cur >= size;
    }

    /**
     * Reads the resource on first use only; later calls return the cached value.
     */
    public static boolean isTablet() {
        if (isTablet == null)
            resetIsTablet();
        return isTablet;
    }

    public static void resetIsTablet() {
        isTablet = App.getInstance().getResources().getBoolean(R.bool.mint_is_tablet);
    }

    public static String getApplicationPackage() {
        Application application = App.getInstance();
        return application.getPackageName();
    }

    /**
     * Production is inferred from the delegate's base URL containing "mobile" or "api".
     */
    public static boolean isProd() {
        return App.getDelegate().getBaseUrl().contains("mobile") ||
                App.getDelegate().getBaseUrl().contains("api");
    }

    /**
     * Uppercases the package name so the "MINT" match ignores case.
     */
    public static boolean isMint() {
        return getApplicationPackage().toUpperCase(Locale.getDefault()).contains("MINT");
    }

    /**
     * Return a persistent Mint device identifier
     */
    public static String getDeviceId() {
        // Check shared preferences first
        Application application = App.getInstance();
        SharedPreferences prefs = application.getSharedPreferences("device_id", 0);
        String deviceId = prefs.getString("device_id", null);

        if (deviceId == null) {
            // Try to retrieve the ANDROID_ID
            deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Without an ANDROID_ID the fixed value "emulator" is stored and reused.
            if (deviceId == null)
                deviceId = "emulator";

            // Save it
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", deviceId);
            // commit() writes synchronously, so the id is persisted before this method returns.
            editor.commit();
        }

        return deviceId;
    }

    /**
     * Creates the query parameters used by all API requests and returns them
     *
     * @return The map of Mint query parameters
     */
    public static Map<String, String> createStandardRequestParameters() {
        // A new map is built on each call, so callers may add to it without affecting others.
        App.Delegate delegate = App.getDelegate();
        Map<String, String> map = new HashMap<>();
        map.put("clientID", DataUtils.getDeviceId());
        map.put("clientType", delegate.getClientType());
        // Uses the cached tablet flag, so the first call here also fills that cache.
        map.put("platform", DataUtils.isTablet() ? "ANDROID_TABLET" : "ANDROID");
        map.put("clientVersion", delegate.getFullVersion());
        map.put("buildNumber", delegate.getBuildNumber());
        map.put("systemName", Build.PRODUCT);
        map.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        map.put("apiProtocol", delegate.getProtocol());
        map.put("deviceName", Build.DEVICE);
        map.put("deviceModel", Build.MODEL);

        return map;
    }

    /**
     * Sends a broadcast event with the supplied action
     */
    public static void sendBroadcast(String action, String extras) {
        // The application object must be an ApplicationContext, or the cast throws.
        ApplicationContext mintDataContext = ((ApplicationContext) App.getInstance());
        mintDataContext.sendGlobalBroadcast(App.getInstance(), action, extras);
    }

    /**
     * Appends into and returns first itself; second is left unchanged, and an element whose read
     * fails is skipped after its stack trace is printed.
     */
    public static JSONArray concatJSONArrays(JSONArray first, JSONArray second) {
        for (int i=0; i<second.length(); ++i) {
            try {
                first.put(second.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return first;
    }

    /**
     * On first run (no stored version) the current version is stored and false is returned. Only a
     * strictly newer version is stored and reported as true; an equal or older one leaves the
     * stored value as it is.
     */
    public static boolean isJustUpdated( ) {
        String mOldVersion = MintSharedPreferences.getVersionNumber();
        String mNewVersion = App.getDelegate().getVisibleVersion();

        if  ( TextUtils.isEmpty( mOldVersion ))  {
            if ( !TextUtils.isEmpty( mNewVersion )) {
                MintSharedPreferences.setVersionNumber(mNewVersion);
            }
            return false;
        }

        if ( TextUtils.isEmpty( mNewVersion ))
            return false;

        if ( new MobileProtocolVersion(mNewVersion).isNewer(new MobileProtocolVersion(mOldVersion)) ) {
            MintSharedPreferences.setVersionNumber(mNewVersion);
            return true;
        }

        return false;
    }

    /**
     * Compares as plain strings, not version numbers; with no stored version the result is false.
     */
    public static boolean isVersionOlderThan(String version) {
        String mOldVersion = MintSharedPreferences.getVersionNumber();
        return !TextUtils.isEmpty(mOldVersion) && ( mOldVersion.compareTo(version) < 0 );
    }

    public static boolean isMajorUpdate( ) {
        // Read the stored version before isJustUpdated() overwrites it
        String mOldVersion = MintSharedPreferences.getVersionNumber();
        if ( !isJustUpdated()) return false;

        String mNewVersion = App.getDelegate().getVisibleVersion();
        if ( TextUtils.isEmpty( mOldVersion ) || TextUtils.isEmpty( mNewVersion ))
            return false;

        // Only the first two dot-separated numbers are compared, so "3.4" to "3.5" is major while
        // "3.4.1" to "3.4.2" is not; each version needs at least two parts.
        String smallVersion[] = mOldVersion.split("\\.");
        String bigVersion[] = mNewVersion.split("\\.");
        int so = Integer.parseInt(smallVersion[0]);
        int bo = Integer.parseInt(bigVersion[0]);
        int st = Integer.parseInt(smallVersion[1]);
        int bt = Integer.parseInt(bigVersion[1]);
        if (so < bo) return true;
        if ( so == bo && st < bt) return true;

        return false;
    }

    /**
     * Truncates toward zero: 36 hours gives 1, and a "to" before "from" gives a negative count.
     */
    public static long timeDiffInDays(long utcFrom, long utcTo){
        return TimeUnit.MILLISECONDS.toDays(utcTo - utcFrom);
    }

    /**
     * A silent channel gets IMPORTANCE_NONE and no badge, otherwise default importance with a
     * badge; lights are enabled either way. With a null manager nothing is created, but the id is
     * still returned.
     */
    public static String createNotificationChannelIfRequired(NotificationManager manager, String id
            , String name, boolean silent){
        int importance;
        if(silent)
            importance = NotificationManager.IMPORTANCE_NONE;
        else
            importance = NotificationManager.IMPORTANCE_DEFAULT;
        final boolean showBadge;
        if(importance != NotificationManager.IMPORTANCE_NONE)
            showBadge = true;
        else
            showBadge = false;
        if (manager != null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(id, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(showBadge);
            manager.createNotificationChannel(notificationChannel);
        }
        return id;
    }

    /**
     * The string is parsed as local time without a zone, and elapsed hours are truncated before
     * the strict compare: with hr 2, 2 h 59 min elapsed gives 2 and false, 3 h gives true. Null,
     * empty or unparseable input gives false.
     */
    public static boolean compareDateWithCurrentTimeWithDifferenceInHrs(String dateString, int hr) {
        boolean differenceIsMoretThanMilliSeconds = false;
        if (dateString != null && !dateString.isEmpty()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            try {
                Date date = simpleDateFormat.parse(dateString);
                long currentTime = System.currentTimeMillis();
                if ((currentTime - date.getTime())/DataUtils.INTERVAL_HOUR > hr) {
                    differenceIsMoretThanMilliSeconds = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return differenceIsMoretThanMilliSeconds;
    }
}
