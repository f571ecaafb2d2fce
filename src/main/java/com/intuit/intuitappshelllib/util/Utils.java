package com.intuit.intuitappshelllib.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.intuit.intuitappshelllib.AppShell;
import com.intuit.intuitappshelllib.Enum.Feature;
import com.intuit.intuitappshelllib.config.AppConfig;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.extensionaction.BridgedExtensionActionManager;
import com.intuit.intuitappshelllib.extensionaction.EmbeddedAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the shell: string and JSON handling, asset reading and device facts for the
 * logging context.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @return the value's string form, or an empty string for null.
     */
    public static String nullSafeToString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * @return the object serialized with Gson.
     */
    public static String getJsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * @return true when the string parses as a JSON object or array.
     */
    public static boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException notObject) {
            try {
                new JSONArray(json);
            } catch (JSONException notArray) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the text of an asset file, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        return AppShellFileUtil.readFileFromAssets("", fileName, context);
    }

    /**
     * Web views on KitKat and later carry a native Promise; older ones need the polyfill.
     */
    public static boolean isPromiseSupportedByOS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Draws whether this session is sampled, with the given probability (1.0 always, 0.0 never).
     */
    public static boolean calculateSampleRate(double samplingValue) {
        return Math.random() < samplingValue;
    }

    /**
     * @return "wifi", "cellular", "ethernet", "other" or "none", for the active network.
     */
    public static String getNetworkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "none";
        }
        NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /**
     * @return the battery level in percent, or -1 when it is unknown.
     */
    public static int getBatteryPercentage(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return -1;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        return level * 100 / scale;
    }

    /**
     * @return the name of the mobile network operator, or an empty string when there is none.
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        return nullSafeToString(telephonyManager.getNetworkOperatorName());
    }

    /**
     * @return the JSON that tells web widgets about the host app: its configuration, the bridged
     * extension actions it handles, the platform and the shell features enabled.
     */
    public static String getEmbeddedAppInfo() {
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        List<String> enabledFeatures = new ArrayList<>();
        for (Feature feature : Feature.values()) {
            if (AppShell.getFeatureFlag().isEnabled(feature)) {
                enabledFeatures.add(feature.name());
            }
        }
        EmbeddedAppInfo info = new EmbeddedAppInfo(
                appConfig != null ? appConfig.appID : "",
                appConfig != null ? appConfig.appName : "",
                appConfig != null ? appConfig.appVersion : "",
                BridgedExtensionActionManager.INSTANCE.getBridgedActions(),
                "Android",
                Build.VERSION.RELEASE,
                appConfig != null ? appConfig.environmentType.name() : "",
                AppShell.VERSION,
                enabledFeatures);
        return getJsonString(info);
    }

    /**
     * Where a log call came from: class name, file, function and line of the frame offset frames
     * above the caller of this method (an offset of 1 reports the caller's caller).
     */
    public static Map<String, String> getLineAndMethod(int offset) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int callerIndex = 0;
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement ste = stackTraceElements[i];
            if (ste.getMethodName().equals("getLineAndMethod") && ste.getClassName().equals(Utils.class.getName())) {
                callerIndex = i + 1 + offset;
                break;
            }
        }
        Map<String, String> callSourceMap = new HashMap<>();
        try {
            callSourceMap.put("name", stackTraceElements[callerIndex].getClassName());
            callSourceMap.put("file", stackTraceElements[callerIndex].getFileName());
            callSourceMap.put("function", stackTraceElements[callerIndex].getMethodName());
            callSourceMap.put("line", String.valueOf(stackTraceElements[callerIndex].getLineNumber()));
        } catch (IndexOutOfBoundsException ex) {
            callSourceMap.put("name", "Error in getting namespace");
            callSourceMap.put("file", "Error in getting file name");
            callSourceMap.put("function", "Error in getting method name");
            callSourceMap.put("line", "Error in getting line number");
        }
        return callSourceMap;
    }
}
