/*
 * Static helpers shared by the authorization screens. They cover input fields, fragment lookup and
 * attachment checks, back-stack popping, restore detection, locale and density, link spans,
 * device-info JSON and null-safe string checks. isFragmentNotNullAndAttached relies on findCaller
 * to name the calling method in its log line. proceedToSignedIn and proceedToSignedUp end a flow
 * by broadcasting a local Intent keyed with the constants below and then asking the activity to
 * finish. isNotFromAppKillRestore consumes the ARG_NOT_FROM_APPKILL_RESTORE flag, so a fragment's
 * arguments pass the check only once.
 */
package com.intuit.spc.authorization.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym;
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.intuit.spc.authorization.ui.common.DefensiveURLSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class CommonUtil {

    /**
     * Intent actions and extra keys for the sign-in and sign-up result broadcasts built in
     * proceedToSignedIn and proceedToSignedUp.
     */
    public static final String ACTION_ON_SIGN_IN_SUCCESS = "ACTION_ON_SIGN_IN_SUCCESS";
    public static final String ACTION_ON_SIGN_UP_SUCCESS = "ACTION_ON_SIGN_UP_SUCCESS";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_INFO_OBJECT = "KEY_INFO_OBJECT";
    public static final String KEY_SCOPES = "KEY_SCOPES";
    public static final String KEY_SLOT = "KEY_SLOT";
    /**
     * Boolean argument that callers set on a fresh fragment; isNotFromAppKillRestore removes it on
     * first read.
     */
    public static final String ARG_NOT_FROM_APPKILL_RESTORE = "ARG_NOT_FROM_APPKILL_RESTORE";

    static public void setMaxLength(EditText editText, int length) {
        // The new array replaces every filter already on the field, so only this length limit
        // remains.
        final InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    static public void showSoftKeyboard(EditText editText) {
        // The field's context must be an AppCompatActivity or the cast throws; it changes the
        // window's soft input mode and does not request focus.
        AppCompatActivity activity = (AppCompatActivity) editText.getContext();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Tags are tried in the given order and the first fragment found wins; it returns null when no
     * tag matches or there is no manager.
     */
    public static Fragment findFirstNonNullFragmentForTags(AppCompatActivity activity, String... tags) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (fragmentManager == null) {
            return null;
        }
        for (String tag : tags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Pops the back stack, unless there is no fragment manager or its state is already saved
     * (a pop then would throw).
     */
    public static void safePopBackStack(@Nullable FragmentManager fragmentManager) {
        // Popping after the state is saved would throw, so in that case the pop is skipped
        // silently.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    public static boolean isFragmentNotNullAndAttached(Fragment fragment) {
        // The result is false for a null fragment, one with no activity, or one not added; in that
        // case an info line names the calling method and the fragment class.
        boolean isFragmentNotNullAndAttached = fragment != null && fragment.getActivity() != null && fragment.isAdded();
        if (!isFragmentNotNullAndAttached) {
            try {
                // This must equal this method's own name, because findCaller uses it to locate the
                // frame above it.
                final String tag = "isFragmentNotNullAndAttached";
                StackTraceElement caller = findCaller(tag);

                String callerName = "UNKNOWN_METHOD";
                if (caller != null) {
                    callerName = caller.getClassName() + "." + caller.getMethodName();
                }
                String className = "null";
                if (fragment != null) {
                    className = fragment.getClass().getSimpleName();
                }

                String message = "Fragment is not attached to activity! Skipping ";
                if (fragment == null) {
                    message = "Fragment is null! caller is  ";
                }
                Logger.getInstance().logInfo(message + callerName + "() fragment: " + className);
            } catch (Exception e) {
                Logger.getInstance().log(e);
            }
        }
        return isFragmentNotNullAndAttached;
    }

    /**
     * Finds the frame that called methodName. It walks the stack to the getStackTrace frame,
     * expects findCaller here at i+1 and methodName at i+2, then returns i+3. For example,
     * getStackTrace, findCaller, isFragmentNotNullAndAttached, then
     * X.recordContactInfoStatusCompleted returns the last frame. Any other layout returns null.
     */
    public static StackTraceElement findCaller(String methodName) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        final String tag = "findCaller";
        for (int i = 0; i < stackTraceElements.length; i++) {
            if ("getStackTrace".equals(stackTraceElements[i].getMethodName())) {

                if (i + 1 < stackTraceElements.length && stackTraceElements[i + 1].getClassName().equals(CommonUtil.class.getName()) && tag.equals(stackTraceElements[i + 1].getMethodName())) {
                    if (i + 2 < stackTraceElements.length && stackTraceElements[i + 2].getMethodName().equals(methodName)) {
                        if (i + 3 < stackTraceElements.length) {
                            return stackTraceElements[i + 3];
                        }
                    }
                }
            }
        }

        return null;
    }

    public static boolean isNotFromAppKillRestore(Bundle args) {
        // Removing the flag makes a second call on the same bundle return false, so callers can
        // use this to run first-creation work once.
        if (args != null && args.getBoolean(CommonUtil.ARG_NOT_FROM_APPKILL_RESTORE)) {
            args.remove(CommonUtil.ARG_NOT_FROM_APPKILL_RESTORE);
            return true;
        }
        return false;
    }

    public static boolean isPreLollipop() {
        // True for API level 19 (KitKat) and below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Resets the sign-in failure count before reporting success. The broadcast carries the
     * username, the identity slot, and the scopes copied into an ArrayList, which are left out
     * when null. It ends by asking the activity to finish.
     */
    public static void proceedToSignedIn(String username, Collection<String> scopes, AuthorizationClientActivityInteraction authorizationClientActivityInteraction, final Fragment fragment) {
        // reset failure count
        authorizationClientActivityInteraction.getAuthorizationClient().resetSignInFailureCountInternal();

        // send event: sign_in_success_into_product
        MetricsEventBroadcaster.broadcastEvent(
                "sign_in_success_into_product",
                java.util.Collections.<String, Object>singletonMap("event.event_category", "api"),
                authorizationClientActivityInteraction.getAuthorizationClient().getOfferingId(),
                UserIdPseudonym.getUserIdPseudonym(authorizationClientActivityInteraction.getAuthorizationClient()));

        Intent intent = new Intent(CommonUtil.ACTION_ON_SIGN_IN_SUCCESS);
        intent.putExtra(CommonUtil.KEY_USERNAME, username);
        if (scopes != null) {
            intent.putExtra(CommonUtil.KEY_SCOPES, new ArrayList<>(scopes));
        }
        intent.putExtra(CommonUtil.KEY_SLOT, authorizationClientActivityInteraction.getAuthorizationClient().getAuthorizedIdentitySlot());

        authorizationClientActivityInteraction.sendLocalBroadcast(intent);

        authorizationClientActivityInteraction.activityShouldFinish(fragment);
    }

    /**
     * Unlike sign-in, this resets no failure count and sends no slot, but it adds the info object.
     * It broadcasts the same "sign_in_success_into_product" event name.
     */
    public static void proceedToSignedUp(String username, Collection<String> scopes, SignUpSignInInfoObject infoObject, AuthorizationClientActivityInteraction authorizationClientActivityInteraction, final Fragment fragment) {

        // send event: sign_in_success_into_product
        MetricsEventBroadcaster.broadcastEvent(
                "sign_in_success_into_product",
                java.util.Collections.<String, Object>singletonMap("event.event_category", "api"),
                authorizationClientActivityInteraction.getAuthorizationClient().getOfferingId(),
                UserIdPseudonym.getUserIdPseudonym(authorizationClientActivityInteraction.getAuthorizationClient()));


        Intent intent = new Intent(CommonUtil.ACTION_ON_SIGN_UP_SUCCESS);
        intent.putExtra(CommonUtil.KEY_USERNAME, username);
        intent.putExtra(CommonUtil.KEY_INFO_OBJECT, infoObject);
        if (scopes != null) {
            intent.putExtra(CommonUtil.KEY_SCOPES, new ArrayList<>(scopes));
        }
        authorizationClientActivityInteraction.sendLocalBroadcast(intent);

        authorizationClientActivityInteraction.activityShouldFinish(fragment);
    }

    /**
     * Never returns false: a wrong type is logged and raised as ClassCastException, so callers can
     * use the call as an assertion.
     */
    public static boolean validateAuthorizationClientType(AuthorizationClientInternal authorizationClient, String callerName) throws ClassCastException {
        if (!(authorizationClient instanceof AuthorizationClient)) {
            String message = "authorizationClient for " + callerName + " must be an instance of AuthorizationClient";
            Logger.getInstance().logError(message);
            throw new ClassCastException(message);
        }
        return true;
    }

    public static @NonNull
    Locale getCurrentLocale(Context context) {
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale; older levels read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Build.VERSION_CODES.N == 24
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }
    /**
     * Convert dp to pixels.
     */
    public static int dp2px(@NonNull Context context, float dpValue) {

        // Scales by densityDpi over the 160 dpi baseline; for example, 480 dpi gives 3.0, so 10 dp
        // rounds to 30 px.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return Math.round(dpValue * scale);
    }

    public static void applyDefensiveURLSpan(TextView tv_privacy_policy, AuthorizationClientActivityInteraction authorizationClientActivityInteraction, boolean isAutoLinked) {
        // The view's text must already be a SpannableString, otherwise the cast throws. Each
        // URLSpan is swapped in place for a DefensiveURLSpan with the same URL and range.
        SpannableString spannableString = (SpannableString) tv_privacy_policy.getText();
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);

            // remove previous url span
            spannableString.removeSpan(span);

            // set new url span
            spannableString.setSpan(new DefensiveURLSpan(span.getURL(), authorizationClientActivityInteraction, isAutoLinked), start, end, 0);
        }
    }

    public static boolean getAnalyticsElementValue(CharSequence charSequence) {
        // True only for a non-null, non-empty sequence.
        return charSequence != null && charSequence.length() > 0;
    }

    /**
     * The device description sent in the intuit_device_info header: user agent, platform, make,
     * model and OS version as a JSON object.
     */
    public static String getDeviceInfo() {
        // If a put throws JSONException, it is logged and the partly filled object is still
        // returned as a string. The "os" entry has the form "Android <release> (<SDK level>)".
        org.json.JSONObject deviceInfo = new org.json.JSONObject();
        try {
            deviceInfo.put("userAgent", com.intuit.spc.authorization.handshake.internal.http.HttpUserAgent.INSTANCE.getText());
            deviceInfo.put("platform", "Android");
            deviceInfo.put("make", Build.MANUFACTURER);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("os", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        } catch (org.json.JSONException e) {
            Logger.getInstance().log(e);
        }
        return deviceInfo.toString();
    }

    public static boolean notNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    public static boolean equalsIgnoreCase(@Nullable String anotherString, @Nullable String aString) {
        // Null-safe: two nulls or the same reference are equal, one null is unequal, and the
        // length check rules out strings of differing length before the case-insensitive compare.
        return (anotherString == aString) ||
                (anotherString != null && aString != null && anotherString.length() == aString.length()
                        && anotherString.equalsIgnoreCase(aString));
    }
}
