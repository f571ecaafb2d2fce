/*
 * Static helpers for the app's Android screens. They start activities through intents (login,
 * welcome, overview, the router and pending deep links), show toasts, dialogs and a positioned
 * coach popup, and fetch images off the main thread. Downloaded images go back to the main thread
 * through the shared coreHandler, which puts each bitmap on the views named in its
 * RequestDescriptor. The class also holds date arithmetic, unit conversion, preference edits and
 * the weekly summary alarm. Shared static state is coreHandler, the imageURL cache, the view-id
 * counter and a Display taken when the class loads, so App.getInstance() must already return the
 * application before any member is first used.
 */
package com.lorlemex.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lorlemex.util.GoogleAdIdCallback;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.overview.DeepLinkFilter;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.ConnectionUtil;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.NotifManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.cache.MintUserPreference;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Unqualified calls such as isTablet, isMint, checkNetworkConnection, getDeviceId,
 * getApplicationPackage, longsToQueryString and initiateRefresh resolve through DataUtils or its
 * supertypes, because nothing in this class declares them.
 */
public class MintUtils extends DataUtils {

    /**
     * The message code downloadBitmapInBackground sends to coreHandler and
     * CoreHandler.handleMessage switches on; the two must match for a downloaded bitmap to reach
     * its views.
     */
    public static final int MSG_BITMAP_DOWNLOADED = 100;

    /**
     * getActivityName appends this to an activity class name; the '$' is the binary-name separator
     * Java uses for nested classes, so the lookup finds a nested class named XLarge.
     */
    public static final String XLARGE_SUFFIX = "$XLarge";

    /**
     * Bound to the main looper by CoreHandler's constructor, so runnables posted here and bitmap
     * messages sent here run on the UI thread.
     */
    public static CoreHandler coreHandler = new CoreHandler();

    /**
     * Cache for getFIImagePrefix; it stays null until a base URL with both "//" and a following
     * dot has been turned into an image prefix.
     */
    public static String imageURL = null;

    /**
     * Counter for generateViewId; it starts at 1, so the first id handed out is 1 and 0 is never
     * produced.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Runs during class initialization, so App.getInstance() must be non-null by then or loading
     * the class fails; the Display fetched here is the one getScreenWidth and getScreenHeight
     * read.
     */
    private static WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    private static Display display = wm.getDefaultDisplay();

    /**
     * Reads an asset as text line by line and turns escape sequences in each line into characters
     * through convertUnicode; null when the asset can't be opened or read.
     */
    public static CharSequence getContentFromFile(Context context, String filename) {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            // try-with-resources closes the stream, the reader and the buffered reader even when a
            // read or the escape conversion throws.
            try (InputStream inputStream = assetManager.open(filename);
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String str;
            StringBuilder buf = new StringBuilder();
            // Each line gets "\n" appended after conversion, so lines "a" and "b" give "a\nb\n"
            // whether or not the asset ends with a newline; an empty asset gives "".
            while ((str = bufferedReader.readLine()) != null) {
                buf.append(convertUnicode(str));
                buf.append("\n");
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            return buf.toString();
            }
        } catch (Throwable t) {
            Log.e("com.lorlemex.core", "Not able to read file," + t);
        }
        return null;
    }

    /**
     * Replaces escape sequences made of a backslash, the letter 'u' and four hex digits
     * with the characters they encode.
     */
    static String convertUnicode(String input) {
        // startOffset is never advanced, so each pass searches the rebuilt string again from its
        // start.
        int startOffset = 0;
        int index;
        while ((index = input.indexOf("\\u", startOffset)) >= 0) {
            // An escape with fewer than four characters after it at the end of the input is left
            // as is, and the replacements already made are kept.
            if (index + 6 > input.length()) {
                return input;
            }
            // Example: "ab", then a backslash-u escape with hex 0041, then "c": index is 2,
            // substring(4, 8) is "0041", parsed base 16 gives 65, which is 'A', so the result is
            // "abAc".
            input = new StringBuilder(input.substring(0, index))
                    .append((char) Integer.parseInt(input.substring(index + 2, index + 6), 16))
                    .append(input.substring(index + 6)).toString();
        }
        return input;
    }

    /**
     * @return Returns the prefix for the FI icon URLs
     */
    public static String getFIImagePrefix() {
        // Once a prefix has been derived it is returned on later calls without reading the
        // delegate's base URL again.
        if (imageURL != null) {
            return imageURL;
        }

        String urlPrefix = App.getDelegate().getBaseUrl();
        int index = urlPrefix.indexOf("//");
        if (index >= 0) {
            StringBuilder newURLPrefix = new StringBuilder(urlPrefix.substring(0, index + 2)).append("images");
            int dotIndex = urlPrefix.indexOf('.', index);
            // When there is no "//" or no dot after it, the base URL is returned unchanged and not
            // cached, so later calls derive it again.
            if (dotIndex >= 0) {
                urlPrefix = newURLPrefix.append(urlPrefix.substring(dotIndex))
                        .append("/i/fi/high/").toString();
                imageURL = urlPrefix;
            }
        }

        return urlPrefix;
    }

    /**
     * Runs r at once when called on the main thread, otherwise queues it on coreHandler's main
     * looper, so r runs on the UI thread either way; when run inline, r finishes before this
     * method returns.
     */
    public static void executeOrPost(Runnable r) {
        if (isMainThread())
            r.run();
        else
            coreHandler.post(r);
    }

    /**
     * Compares looper identities; a thread that never prepared a Looper gets null from myLooper
     * and is reported as not main.
     */
    public static boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Unlike showToast, this toast is pinned to the top centre of the screen with no offset.
     */
    public static void toastMessage(Context context, String typedMessage, boolean longDuration) {
        Toast message = Toast.makeText(context, typedMessage, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        message.setGravity((Gravity.TOP | Gravity.CENTER_HORIZONTAL), 0, 0);
        message.show();
    }


    /**
     * Starts the login screen from the intent CoreDelegate.setLoginIntent returns for a null
     * argument, carrying over any pending deep link so it can be followed after login.
     */
    public static void launchLogin(@NonNull Activity activity, boolean recoveryMode) {
        Intent loginIntent = CoreDelegate.getInstance().setLoginIntent(null);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // recoveryMode adds the "updatePassword" extra, which is set to true only in that case.
        if (recoveryMode) loginIntent.putExtra("updatePassword", true);
        if (activity.getIntent() != null) {
            // When the current intent has no pendingDeepLinkPath the Uri is null, and that null is
            // still put on the login intent under the same key.
            Uri type = activity.getIntent().getParcelableExtra("pendingDeepLinkPath");
                loginIntent.putExtra("pendingDeepLinkPath", type);
        }
        activity.startActivity(loginIntent);
    }

    /**
     * Only subHeading reaches the router, as its first text argument, with null as the second;
     * isWelcome and heading are not read.
     */
    public static void launchFiListDialog(Activity activity, boolean isWelcome, String heading, String subHeading) {
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(activity, subHeading,null);

   }

    /**
     * Passes type as subHeading with a null heading, so type ends up as the router's first text
     * argument.
     */
    public static void launchFiListDialog(Activity activity, boolean isWelcome, String type) {
        launchFiListDialog(activity, isWelcome, null, type);
    }

    /**
     * Passes heading and subHeading to the router in that order.
     */
    public static void launchFiListDialog(Activity activity, String heading, String subHeading) {
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(activity, heading, subHeading);
    }

    /**
     * The overload Java picks for FragmentActivity arguments: tablets clear the FI-list-shown flag
     * and go to the overview, phones open the welcome screen and finish every activity in the task
     * affinity.
     */
    public static void launchWelcome(final FragmentActivity activity, boolean messageTemplate)
    {
        if ( MintUtils.isTablet() )
        {
            MintSharedPreferences.setFiListDialogShown(false);
            launchOverviewAndFinish(activity, messageTemplate);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        // setClassName replaces the component setClass set; getActivityName only changes the name
        // when isTablet() is true, and that case has already returned above.
        final String welcomeActivity = WelcomeActivity.class.getName();
        final String activityName = MintUtils.getActivityName( welcomeActivity );
        intent.setClassName(activity, activityName );
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

   /**
    * Same routing as the FragmentActivity overload, but on phones the calling activity is left
    * running because finishAffinity is not called.
    */
   public static void launchWelcome(final Activity activity, boolean delayed) {
        if (MintUtils.isTablet()) {
            MintSharedPreferences.setFiListDialogShown(false);
            launchOverviewAndFinish(activity, delayed);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        final String welcomeActivity = WelcomeActivity.class.getName();
        final String activityName = MintUtils.getActivityName(welcomeActivity);
        intent.setClassName(activity, activityName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Starts the router activity as the root of a new task, clearing any existing task, with
     * refreshData set; NEW_TASK also lets a non-activity context start it.
     */
    @SuppressLint("InlinedApi")
    public static void launchRouter(final Context context, final Bundle extras) {
        Intent routerIntent = new Intent();
        routerIntent.setClassName(context, "com.lorlemex.core.overview.RouterActivity");
        routerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        routerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // refreshData is put before the caller's extras, so an extras bundle with its own
        // "refreshData" key overrides the true set here.
        routerIntent.putExtra("refreshData", true);
        if (extras != null) {
            routerIntent.putExtras(extras);
        }
        context.startActivity(routerIntent);
    }


    /**
     * With a pending deep link it tries to follow it; without one it goes to the overview through
     * launchExperimentalOverviewAndFinish.
     */
    public static void launchDeepLinkOrOverview(@NonNull Activity activity, boolean messageTemplate) {
        Intent intent = activity.getIntent();
        if ( intent != null && intent.getParcelableExtra("pendingDeepLinkPath") != null)
        {
            // The pending link becomes the intent's data so that DeepLinkFilter and
            // MintExternalFilterActivity read it as the link to open.
            Uri type = intent.getParcelableExtra("pendingDeepLinkPath");
            intent.setData(type);
            DeepLinkFilter deepLinkFilter = new DeepLinkFilter(activity, intent);
            // A true result from processIntent ends the method without finishing the activity or
            // starting a new session.
            if (!deepLinkFilter.processIntent())
            {
                ApplicationMode.Companion.getInstance(activity).computeOnNewSession();
                MintExternalFilterActivity.processIntent(activity, intent);
                // Outside MintBaseActivity the delegate's startingActivity decides; when it
                // returns false the method returns and the activity is not finished.
                if (!(activity instanceof MintBaseActivity) && !((CoreDelegate) App.getDelegate()).startingActivity(intent))
                    return;
                activity.finish();
            }
            else return;
        }
        else
        {
            launchExperimentalOverviewAndFinish(activity, messageTemplate);
        }
    }

    /**
     * Starts a new session in ApplicationMode before the overview is launched, so the overview
     * class chosen by setOverviewClass follows the recomputed mode.
     */
    public static void launchExperimentalOverviewAndFinish(Activity activity, boolean messageTemplate) {
        ApplicationMode.Companion.getInstance(activity).computeOnNewSession();

        launchOverviewAndFinish(activity, messageTemplate);
    }

    /**
     * The overview intent is started and the activity finished only for a MintBaseActivity or when
     * the delegate's startingActivity accepts the intent; otherwise nothing is started and no
     * event is reported.
     */
    public static void launchOverviewAndFinish(final Activity activity, boolean messageTemplate) {
        Intent overview = setOverviewClass(activity, null, messageTemplate);
        if (activity instanceof MintBaseActivity || ((CoreDelegate) App.getDelegate()).startingActivity(overview)) {
            activity.startActivity(overview);
            activity.finish();

            // The completion event is reported only after the overview has been started and the
            // current activity finished.
            Reporter.getInstance(activity).reportEvent(
                    new Event("NewUserGetStartedComplete").addProp("action", "launchOverview")
            );
        }
    }

    /**
     * Fills overview, or a new Intent when it is null, and returns that same object; when logged
     * out it is handed to CoreDelegate.setLoginIntent and the value that call returns is not used.
     */
    public static Intent setOverviewClass(Context context, Intent overview, boolean messageTemplate) {
        if (overview == null){
            overview = new Intent();
        }

        if (UserService.isLoggedIn()) {
            overview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The overview activity class comes from ApplicationMode's mapping for the "Overview"
            // feature, so it depends on the mode computed for the current session.
            overview.setClassName(context,
                    ApplicationMode
                            .Companion.getInstance(context)
                            .getByFeature("Overview")
            );

            // messageTemplate becomes the refreshData extra; the parameter is not read for any
            // other purpose.
            overview.putExtra("refreshData", messageTemplate);
        } else {
            CoreDelegate.getInstance().setLoginIntent(overview);
        }
        return overview;
    }

    /**
     * Both non-null compares with obj1.equals; otherwise true only when both are null, so (null,
     * "a") and ("a", null) are false and (null, null) is true.
     */
    public static boolean nullHandlingEquals(Object obj1, Object obj2) {
        return (obj1 != null && obj2 != null) ? (obj1.equals(obj2)) : (obj2 == null && obj1 == null);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, false);
    }

    /**
     * Uses the platform's default toast position, unlike toastMessage, which pins its toast to the
     * top.
     */
    public static void showToast(Context context, CharSequence text, boolean longToast) {
        int duration = longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast get = Toast.makeText(context, text, duration);
        get.show();
    }

    /**
     * Fetches rd.url off the main thread (from the memory cache when rd.cache and already there,
     * caching what it downloads when rd.cache), tells rd.listener, then hands rd to coreHandler,
     * which puts the bitmap on rd's image views.
     */
    public static void downloadBitmapInBackground(final RequestDescriptor rd) {
        // Everything inside runs on whatever thread runInBackground uses; only the final message
        // is handled on the main thread.
        App.getDelegate().runInBackground(new Runnable() {
            @Override
            public void run() {
                // With rd.cache false the memory cache is neither read nor written, so every call
                // downloads.
                Bitmap bitmap = rd.cache ? MintBitmapCache.getInstance().getBitmapFromMemCache(rd.url) : null;
                if (bitmap == null) {
                    bitmap = downloadImage(App.getInstance(), rd.url, false);
                    if (bitmap != null && rd.cache) {
                        MintBitmapCache.getInstance().addBitmapToMemoryCache(rd.url, bitmap);
                    }
                }
                // rd.bitmap is set before the message is sent because CoreHandler reads the bitmap
                // from the descriptor, not from the message.
                rd.bitmap = bitmap;
                if (rd.listener != null) {
                    // The listener is called on the background thread, before the views are
                    // updated, and may receive a null bitmap when the download failed.
                    rd.listener.onBitmapDownloaded(rd.txnId, bitmap);
                }
                // The descriptor is sent even when the bitmap is null; the handler then leaves the
                // views unchanged.
                coreHandler.sendMessage(coreHandler.obtainMessage(MSG_BITMAP_DOWNLOADED, rd));
            }
        });
    }

    /**
     * Downloads and decodes an image over the app's authenticated connection and returns null
     * under unit tests, without an active network, or on any exception.
     */
    public static Bitmap downloadImage(Context context, final String inUrl, boolean isLogo) {
        if (App.getDelegate().isUnitTest())
            return null;

        Bitmap bitmap = null;
        InputStream in = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // if there's no Internet connection don't load
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is connecting counts as available here; only a missing or fully
            // disconnected network stops the load early.
            if (!(networkInfo != null && networkInfo.isConnectedOrConnecting())) {
                return null;
            }

            // Prepare to throw in the CONN COOKIE and all that stuff
            httpURLConnection = ConnectionUtil.getUrlConnection(inUrl);
            ConnectionUtil.addCookiesAndTimeout(httpURLConnection);
            OauthService.checkOauthAuthorizationAndAddHeaders(httpURLConnection);
            httpURLConnection.setRequestMethod("GET");
            in = new BufferedInputStream(InstrumentationCallbacks.getInputStream(httpURLConnection));

            // If the stream doesn't decode, bitmap is null and the size calls throw, which the
            // catch below turns into a logged null result.
            bitmap = BitmapFactory.decodeStream(in);
            int excessHeight = bitmap.getHeight();
            int excessWidth = bitmap.getWidth();

            // Logos wider than 400 pixels are halved in both directions, e.g. 800x300 becomes
            // 400x150; the full-size bitmap is recycled once the scaled copy exists.
            if (isLogo && excessWidth > 400) {
                Bitmap temp = Bitmap.createScaledBitmap(bitmap, excessWidth / 2, excessHeight / 2, false);
                bitmap.recycle();
                bitmap = temp;
            }
            in.close();
        } catch (final Exception ex) {
            Log.e("com.lorlemex.core", "Exception while loading a map:" + inUrl + " Excep:" + ex);
            return null;
        } finally {
            // The connection is disconnected and the stream closed on every path, including the
            // early null returns inside the try.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
                Log.e("com.lorlemex.core", "Exception while closing stream:" + inUrl + " Excep:" + e);
            }
        }
        return bitmap;
    }

    /**
     * Returns true when checkNetworkConnection reports a connection; otherwise it returns false
     * and, for a non-null activity, also shows a dialog saying the feature needs a network.
     */
    public static boolean checkNetworkForFeature(final Activity activity) {
        if (checkNetworkConnection())
            return true;
        if (activity != null) {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setMessage(activity.getText(R.string.mint_feature_require_network));
                // The OK button only dismisses the dialog; the caller has already received false
                // and nothing is retried.
                alertDialog.setButton(activity.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        alertDialog.dismiss();
                    }
                });
                // Any exception while building or showing the dialog is swallowed, so the method
                // still returns false.
                alertDialog.show();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Switches between the accounts view and its zero-state view; a null allAcctView makes the
     * call a no-op, while a null zeroStateView is tolerated.
     */
    public static void showHideZeroState(View allAcctView, View zeroStateView, boolean showMessages) {
        if (allAcctView == null)
            return;

        if (showMessages) {
            // Cross-fades only when the accounts view is not yet visible; when it already is, the
            // zero state is hidden at once without animation.
            if (allAcctView.getVisibility() != View.VISIBLE) {
                showHideWithAnimation(allAcctView, true);
                showHideWithAnimation(zeroStateView, false);
            } else {
                if (zeroStateView != null)
                    zeroStateView.setVisibility(View.GONE);
            }
        } else {
            // Hiding uses INVISIBLE, so the accounts view keeps its layout space while the zero
            // state shows.
            allAcctView.setVisibility(View.INVISIBLE);
            if (zeroStateView != null) {
                zeroStateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fades over 500 ms with no start delay.
     */
    public static void showHideWithAnimation(final View theView, boolean start) {
        showHideWithAnimation(theView, 500, 0, start);
    }

    /**
     * Fades theView in when start is true and out otherwise, over duration ms after a
     * timeToStartFrom ms delay; a null view makes the call a no-op.
     */
    public static void showHideWithAnimation(final View theView, long duration, long timeToStartFrom, final boolean start) {
        if (theView == null)
            return;

        // The view is made visible before a fade-in so the animation can be seen.
        if (start) {
            theView.setVisibility(View.VISIBLE);
        }
        Animation animation = AnimationUtils.loadAnimation(App.getInstance(),
                start ? R.anim.mint_fadein : R.anim.mint_fadeout);
        animation.setDuration(duration);
        animation.setStartOffset(timeToStartFrom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The final visibility is applied only when the animation ends; a fade-out leaves
                // the view INVISIBLE, not GONE.
                theView.setVisibility(start ? View.VISIBLE : View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        theView.startAnimation(animation);
    }

    /**
     * Portrait means strictly taller than wide, so a square display counts as not portrait.
     */
    public static boolean isPortrait(Activity activity) {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        return (display.getHeight() > display.getWidth());
    }

    /*
     * Create an intent that can be used with startActivity() to fire off an
     * email
     *
     * $Param: Email Subject, Email Content, Recipient Email.
     */
    public static Intent createEmailIntent(String emailSubject,
                                           String emailBody, String appSupportEmailAddress, Context context) {

        // Wraps the single address in a one-element array for the array overload.
        return createEmailIntent(emailSubject, emailBody, new String[] {
                appSupportEmailAddress
        }, context);
    }

    /**
     * Builds an ACTION_SEND intent; the subject is the prefix unchanged, and the body is followed
     * by a block with the user name, app version, device, SDK level and device id.
     */
    public static Intent createEmailIntent(String emailSubjectPrefix, String emailBody,
                                           String[] emailTo, Context context) {
        StringBuilder bldr = new StringBuilder();

        // The builder is reused: the subject is taken from it and then it is cleared before the
        // body is assembled.
        bldr.append(emailSubjectPrefix);
        String emailSubject = bldr.toString();
        bldr.setLength(0);

        bldr.append(emailBody).append("\n\n");

        bldr.append("User: ");
        // The application context must be a com.intuit.service.ApplicationContext, or this cast
        // throws ClassCastException.
        bldr.append(((ApplicationContext) context.getApplicationContext()).getAuthorizationClient().getUsername()).append("\n");

        bldr.append("App Version: ").append(App.getDelegate().getVisibleVersion()).append("\n");
        bldr.append("Device: ").append(getDeviceName()).append("\n");
        bldr.append("Android SDK: ").append(android.os.Build.VERSION.SDK_INT).append("\n");
        bldr.append("Device ID: ").append(getDeviceId()).append("\n");

        bldr.append("----------------------------------------------------------------").append("\n");

        emailBody = bldr.toString();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

        return emailIntent;
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        // Returns the model alone when it already starts with the manufacturer name, otherwise
        // manufacturer then model; e.g. "acme" with "acme X1" gives "Acme X1", and "acme" with
        // "X1" gives "Acme X1" too.
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // startsWith is case-sensitive, so a manufacturer "ACME" does not match a model "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged; null or empty gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * True when theDate falls in the current month on or after today's day of month, or anywhere
     * in the next calendar month.
     */
    public static boolean isThisTwoMonthsFromToday(Date theDate) {
        Calendar today = Calendar.getInstance();

        Calendar theDateCal = Calendar.getInstance();
        theDateCal.setTime(theDate);

        int theMonth = theDateCal.get(Calendar.MONTH);
        int theYear = theDateCal.get(Calendar.YEAR);
        int theDay = theDateCal.get(Calendar.DAY_OF_MONTH);

        today.setTime(new Date());

        // Adding one month to the current time, with the year compared as well, makes a current
        // month of December match January of the following year.
        Calendar twoMonthsCal = Calendar.getInstance();
        twoMonthsCal.add(Calendar.MONTH, 1);
        int twoMonths = twoMonthsCal.get(Calendar.MONTH);
        int twoMonthsYear = twoMonthsCal.get(Calendar.YEAR);

        // Example: with today on day 15 of a month, day 20 of that month is true, day 10 is false,
        // any day of the next month is true and any day of the month after that is false.
        if ((theYear == today.get(Calendar.YEAR) && theMonth == today.get(Calendar.MONTH) && theDay >= today
                .get(Calendar.DAY_OF_MONTH))
                || (theYear == twoMonthsYear && theMonth == twoMonths)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getTrackingProductName() {
        return CoreDelegate.getInstance().getTrackingProductName();
    }

    /** The query of an xevent request: the client type each one carries (as WebService.performRequest sends it). */
    public static String getQueryString() {
        try {
            return ConnectionUtil.getQueryString(java.util.Collections.singletonMap("clientType", App.getDelegate().getClientType()));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // UTF-8 is always supported
        }
    }

    /** The Authorization header of an xevent request: the OAuth token (OauthService.checkOauthAuthorizationAndAddHeaders). */
    public static String getAuthenticationHeader() {
        return MintSharedPreferences.getOauthToken();
    }


    /**
     * On tablets the name becomes the nested "$XLarge" class when Class.forName finds it; e.g.
     * "a.b.Foo" becomes "a.b.Foo$XLarge" only if that class exists. Otherwise the name is returned
     * unchanged.
     */
    public static String getActivityName(String activityName){
        if (MintUtils.isTablet() ) {
            String newName = activityName + MintUtils.XLARGE_SUFFIX;
            try{
                // Any Throwable from the lookup, such as ClassNotFoundException, keeps the
                // original name.
                Class.forName( newName );
                activityName = activityName + MintUtils.XLARGE_SUFFIX;
            }
            catch ( Throwable error )
            {
            }
        }
        return activityName;
    }

    /**
     * Returns the last known location of the best enabled coarse-accuracy provider.
     *
     * @param ctx The context.
     * @return The last known location, or null if no provider is available.
     */

    @SuppressLint("InlinedApi")
    public static Location getLastKnownLocation(Context ctx) {
        // Asks for the best enabled provider that meets coarse accuracy; an empty or null provider
        // name gives null without querying any location.
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String bestProvider = lm.getBestProvider(criteria, true);
        if (bestProvider != null && bestProvider.length() > 0) {
            return lm.getLastKnownLocation(bestProvider);
        }
        return null;
    }


    /**
     * The file path of a picked image: a file: URI gives its path, a content: URI the media
     * store's data column; null when the provider does not give one.
     */
    public static String getFilePathFromImageUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {android.provider.MediaStore.Images.Media.DATA};
        // A null cursor means the resolver couldn't run the query, which is treated the same as a
        // missing path.
        android.database.Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
            // A missing DATA column or an empty result gives null; the cursor is closed in finally
            // on every path.
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Shows a dialog with a loading message at once, then loads fileName from the assets in the
     * background and replaces the message with the file's text.
     */
    public static void displayAlertFromFile(final Activity activity, final String fileName, int title, final String nextScreen, final String currentScreen) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(R.string.mint_generic_loading_msg);
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Pressing Done reports a page event moving from currentScreen to nextScreen
                // before the dialog is dismissed.
                Segment.Companion.getInstance().sendPageEvent(activity, currentScreen, nextScreen);

                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.show();

        App.getDelegate().runInBackground(new Runnable() {
            public void run() {
                final CharSequence text = getContentFromFile(activity, fileName);
                coreHandler.post(new Runnable() {
                    public void run() {
                        // If the user has already closed the dialog the text is dropped; if the
                        // asset could not be read the loading dialog is dismissed instead of being
                        // left up.
                        if (dialog.isShowing()) {
                            if (text != null) {
                                dialog.setMessage(text);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

        /**
         * Displays popup window with specified layout resource - centered over the rootView, or anchored to
         * the optional anchorView. A delay is imposed to allow the views to have been measured.
         *
         * @param context The context
         * @param laytoutResource The resource id of the layout resource
         * @param rootView The rootView
         * @param anchorView The optional anchor view (if null, the anchor view can be specified by id)
         * @param anchorId The optional anchor view id
         * @param below Whether the popup is shown below the anchor view instead of above it
         */
    public static void showCoach(Context context, int laytoutResource, final View rootView, final View anchorView,
                                 final int anchorId, final boolean below)
    {
        // Inflated with no parent, so the popup layout's root layout parameters are not applied.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View popupView = inflater.inflate(laytoutResource, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The width limit is half the shorter screen side on tablets and 90% of the screen width
        // on phones, e.g. 972 pixels on a 1080-pixel-wide phone; the height is left unbounded.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(
                MintUtils.isTablet() ?
                        Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) * 5 / 10 :
                        displayMetrics.widthPixels * 9 / 10,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int popupW = popupView.getMeasuredWidth();
        final int popupH = popupView.getMeasuredHeight();

        // The popup is sized to the measured content, and those sizes are used again below for
        // centring and clamping.
        final PopupWindow popup = new PopupWindow(popupView, popupW, popupH);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.setAnimationStyle(-1); // use default
        // Any touch dismisses the popup and is consumed, so touches on the popup content do not
        // reach its views.
        popup.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                popup.dismiss();
                return true;
            }
        });

        // Show after a delay of 750 ms so the views have been laid out.
            rootView.postDelayed(new Runnable()
                                {
                                    public void run()
                                    {
                                        // The root view's context is cast to Activity; if that
                                        // activity is finishing when the delay ends, nothing is
                                        // shown.
                                        final Activity activity = (Activity) rootView.getContext();
                                        if (activity == null || activity.isFinishing())
                                            return;

                                        View anchor = anchorView;

                                        // An explicit anchorView wins; anchorId is looked up only
                                        // when no view was given and the id is nonzero.
                                        if ( anchor == null && anchorId != 0 )
                                            anchor = rootView.findViewById(anchorId);
                                        // Without an anchor the coach arrow is hidden, since it
                                        // would point at nothing, and the popup is centred over
                                        // rootView.
                                        if ( anchor == null )
                                        {
                                            View coach = popupView.findViewById(R.id.coach_arrow);
                                            if (coach != null)
                                                coach.setVisibility(View.GONE);

                                            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                                        }
                                        else
                                        {
                                            int[] location = new int[2];
                                            anchor.getLocationInWindow(location);
                                            // Centres the popup over the anchor: an anchor at x
                                            // 100 and 200 wide with a 300-wide popup gives 100 +
                                            // (200 - 300) / 2 = 50.
                                            int x = location[0] + (anchor.getWidth() - popupW) / 2;
                                            // Below puts the popup's top at the anchor's bottom
                                            // edge; above puts the popup's bottom at the anchor's
                                            // top edge.
                                            int y = location[1] + (below ? anchor.getHeight() : -popupH);

                                            // make sure the popup stays vertically and horizontally within the window bounds
                                            x = Math.max(0, Math.min(displayMetrics.widthPixels - popupW, x));
                                            // Clamps to the display metrics taken when showCoach
                                            // was called, so a y of -40 becomes 0 and a popup
                                            // running past the bottom is pulled up to fit.
                                            y = Math.max(0, Math.min(displayMetrics.heightPixels - popupH, y));

                                            popup.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
                                        }
                                    }
                                },
                750);
    }

    /**
     * A Handler on the main looper whatever thread creates it; it delivers downloaded bitmaps to
     * image views.
     */
    public static class CoreHandler extends Handler {
        public CoreHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message m) {
            // Message codes other than MSG_BITMAP_DOWNLOADED, and objects that aren't a
            // RequestDescriptor, are ignored.
            switch (m.what) {
                case MSG_BITMAP_DOWNLOADED:
                    if (m.obj instanceof RequestDescriptor) {
                        RequestDescriptor rd = (RequestDescriptor) m.obj;
                        Bitmap bmp = rd.bitmap;
                        if (bmp != null) {
                            BitmapDrawable drawable = new BitmapDrawable(App.getInstance()
                                    .getResources(), bmp);
                            // A single consumer takes precedence; the consumers list is used only
                            // when consumer is null, and the same drawable instance is shared by
                            // every view in it.
                            if (rd.consumer != null) {
                                if (rd.useSrc)
                                    rd.consumer.setImageDrawable(drawable);
                                else
                                    rd.consumer.setBackgroundDrawable(drawable);
                            } else if (rd.consumers != null) {
                                // useSrc chooses between the image source and the view background
                                // for each view.
                                for (ImageView currentImageView : rd.consumers) {
                                    if (rd.useSrc)
                                        currentImageView.setImageDrawable(drawable);
                                    else
                                        currentImageView.setBackgroundDrawable(drawable);
                                }
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Adds amount units to c by type: 0 days, 1 weeks as seven days, 2 months, 3 quarters as three
     * months, 4 years; any other type leaves c unchanged. E.g. type 3 with amount 2 adds six
     * months, and negative amounts subtract.
     */
    public static void addTime(Calendar c, int amount, int type)
    {
        switch ( type )
        {
            case 0:
                c.add(Calendar.DAY_OF_YEAR, amount);
                break;
            case 1:
                c.add(Calendar.DAY_OF_YEAR, amount * 7);
                break;
            case 2:
                c.add(Calendar.MONTH, amount);
                break;
            case 3:
                c.add(Calendar.MONTH, 3 * amount);
                break;
            case 4:
                c.add(Calendar.YEAR, amount);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an HTML fragment from resource strings: the agreement text, the link string, the app
     * name and the terms text, then a literal closing anchor tag and a period.
     */
    public static String getTermsOfUseCM(final Context context)
    {
        Resources res = context.getResources();
        StringBuilder str = new StringBuilder(res.getString(R.string.mint_credit_score_terms_agreement));
        str.append(" ");
        str.append(res.getString(R.string.mint_terms_link));
        str.append(res.getString(R.string.mint_app_name));
        str.append(" ");
        str.append(res.getString(R.string.mint_terms_of_use));
        // The closing tag added here balances the markup only if mint_terms_link opens an anchor
        // element.
        str.append("</a>.");
        return str.toString();
    }

    /**
     * Toasts a message for the response status: no connection and server unavailable get their own
     * strings, and a null or any other status gets mint_operation_failed. defaultErrorMsg is not
     * read.
     */
    public static void reportFailure(final ResponseDto responseDto, int defaultErrorMsg)
    {
        MintResponseStatus status = responseDto.getStatus();
        int msg = 0;
        if (status != null) {
            if (status == MintResponseStatus.NO_CONNECTION_DETECTED) {
                msg = R.string.mint_no_connection;
            } else if (status == MintResponseStatus.SERVER_UNAVAILABLE) {
                msg = R.string.mint_service_error_connect;
            }
        }
        if (msg == 0)
            msg = R.string.mint_operation_failed;
        // The toast uses the application context, so it does not depend on any activity still
        // being alive.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return URI used by the store.
     */
    public static String getAppPageInAppStore(final Context context)
    {
        // The store URI is built only from getApplicationPackage; the context argument is not
        // read.
        return ( "market://details?id=" + getApplicationPackage() );
    }

    /**
     * Generate an integer id that can be used as a view id in an Activity.
     */
    public static int generateViewId() {
        // Lock-free: reads the current value, computes the next and retries when compareAndSet
        // finds another thread changed it in between.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Example: when the counter holds 0x00FFFFFF, that value is returned and the counter
            // moves to 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Calculates the screen width.
     *
     * @return Width of the screen.
     */
    public static int getScreenWidth() {
        // Reads the Display taken when the class loaded, not one from the caller's window.
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Calculates the screen height.
     *
     * @return Height of the screen.
     */
    public static int getScreenHeight() {
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Dismisses any DialogFragment already tagged "dialog", then creates dialogClass through its
     * no-argument constructor and shows it with this fragment as target, request code 0.
     */
    public static DialogFragment showDialog(Fragment fragment, Class<? extends DialogFragment> dialogClass) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        // Only one "dialog"-tagged dialog is kept: a previous one is dismissed before the new one
        // is shown under the same tag.
        if (prev != null && prev instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) prev;
            dialogFragment.dismiss();
        }

        DialogFragment dialogFragment = null;
        try {
            // newInstance needs an accessible no-argument constructor; when it fails, the stack
            // trace is printed and null is returned.
            dialogFragment = dialogClass.newInstance();
            dialogFragment.setTargetFragment(fragment, 0);
            dialogFragment.show(ft, "dialog");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return dialogFragment;
    }

    /**
     * Same as the two-argument overload, but the new dialog also gets a "parent" string argument
     * before it is shown.
     */
    public static DialogFragment showDialog(Fragment fragment, Class<? extends DialogFragment> dialogClass, String parent) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null && prev instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) prev;
            dialogFragment.dismiss();
        }

        DialogFragment dialogFragment = null;
        try {
            dialogFragment = dialogClass.newInstance();
            dialogFragment.setTargetFragment(fragment, 0);
            Bundle bundle = new Bundle();
            bundle.putString("parent", parent);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(ft, "dialog");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return dialogFragment;
    }

    /**
     * Schedules the weekly summary notification: cancels the alarm found by the first lookup, then
     * creates the repeating alarm when the delegate supports it and no alarm or stored time exists
     * yet.
     */
    public static void startSummaryNotifAlarm(Context context) {

        //forcefully cancel the OLD alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Looked up with FLAG_UPDATE_CURRENT and request code 1000; any pending intent returned is
        // cancelled with the alarm manager.
        PendingIntent oldAlarmIntent = NotifManager.getSummaryNotifPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT, 1000, false, SummaryNotifService.class);
        if (oldAlarmIntent != null) {
            alarmManager.cancel(oldAlarmIntent);
            Log.d("Notification", "OLD alarm exists and is canceled now");
        }

        // FLAG_NO_CREATE returns null when no matching pending intent exists, so null here means
        // no weekly alarm is registered.
        PendingIntent weeklyAlarmIntent = NotifManager.getSummaryNotifPendingIntent(context, PendingIntent.FLAG_NO_CREATE, 2000, true, SummaryNotifService.class);

        // An existing pending intent with a stored time of zero is also rescheduled, so clearing
        // the stored time forces a new alarm.
        if (App.getDelegate().supports(32)
                && (weeklyAlarmIntent == null || MintSharedPreferences.getSummaryAlarmTime() == 0)) {
            PendingIntent weeklyPendingIntent = NotifManager.getSummaryNotifPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT, 2000, true, SummaryNotifService.class);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Debug builds keep today's date; production builds move to the next Sunday unless it
            // is Sunday before 21:00.
            if (!App.getDelegate().isDebugBuild()) { //for production
                int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK); //SUNDAY is 1
                if (dayOfTheWeek > 1 || (dayOfTheWeek == 1 && calendar.get(Calendar.HOUR_OF_DAY) >= 21)) {
                    // Calendar counts Sunday as 1, so a Wednesday (4) adds 7 - 3 = 4 days and
                    // lands on Sunday, while Sunday at 21:00 or later adds 7.
                    int diff = (7 - (dayOfTheWeek - 1));
                    calendar.add(Calendar.DAY_OF_WEEK, diff);
                }
            }


            int minTime = 8, maxTime = 23;
            int randomHours, randomMinutes;
            SecureRandom r = new SecureRandom();
            // nextInt(15) + 8 gives an hour from 8 to 22, and the minute is 0 to 59; seconds and
            // milliseconds stay those of the current time.
            randomHours = r.nextInt(maxTime - minTime) + minTime;
            randomMinutes = r.nextInt(60);


            calendar.set(Calendar.HOUR_OF_DAY, randomHours);
            calendar.set(Calendar.MINUTE, randomMinutes);
            long alarmTime = calendar.getTimeInMillis();
            // Debug builds repeat hourly so the notification can be seen quickly; production
            // repeats every seven days.
            long consecutiveInterval = App.getDelegate().isDebugBuild() ? AlarmManager.INTERVAL_HOUR : AlarmManager.INTERVAL_DAY * 7L;
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime, consecutiveInterval, weeklyPendingIntent);
            // The stored time is what the check above reads on the next call to decide whether to
            // reschedule.
            MintSharedPreferences.setSummaryAlarmTime(alarmTime);
            Log.d("Notification", "NEW alarm created. alarmTime="+alarmTime + " with interval=" + consecutiveInterval);
        } else {
            Log.d("Notification", "Alarm exists. alarmTime="+MintSharedPreferences.getSummaryAlarmTime());
        }
    }



    /**
     * Opens the given link string in an external browser.
     *
     *
     * @param link String link that we want to support. Note: This is NOT an intent URI.
     *            Like "https://www.example.com"
     */
    public static void openBrowser(String link) {
        // A null link is recorded in Crashlytics as a non-fatal exception and nothing is opened.
        if (link == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Called openBrowser with a null link"));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    /**
     * Reads the advertising id in the background (generateGoogleAdId stores it in
     * MintSharedPreferences) and keeps it in the user preferences, as a stored id is kept.
     */
    public static void getGoogleId(final Context context) {
        ((com.nordeLio.ApplicationContext) context.getApplicationContext()).generateGoogleAdId(new GoogleAdIdCallback() {
            @Override
            public void onSuccess(AdvertisingIdClient.Info adInfo) {
                // Only a successful read writes to UserPreferences; a failure just logs, so any
                // previously stored id stays.
                UserPreferences.getInstance(context).put(UserPreferences.ADVERTISING_ID, adInfo.getId());
            }

            @Override
            public void onFailure(Exception ex) {
                Log.d("GoogleAdvId", "advertising id not read: " + ex.getMessage());
            }
        });
    }

    /**
     * Determines if any browsers exist to open this link.
     * @see #openBrowser(String)
     * @param link The link to test.
     * @return true if the system can open this link.
     */
    public static boolean canOpenBrowser(String link) {
        // Pairs with openBrowser: it builds the same intent and checks that some activity resolves
        // it, which openBrowser itself does not check.
        if (link == null)
            return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         return ( intent.resolveActivity(App.getInstance().getPackageManager()) != null );
    }


    //spToPx
    public static int spToPixels(Context context, int sp) {
        // Uses scaledDensity, so the user's font-size setting affects the result; e.g. 14 sp at
        // 2.0 gives 28, with fractions truncated.
        Resources r = context.getResources();
        return (int) (sp * r.getDisplayMetrics().scaledDensity);
    }

    /**
     * Multiplies by density only, so the font-size setting has no effect; the parameter named sp
     * is the dp value.
     */
    public static float dpToPixels(Context context, float sp) {
        Resources r = context.getResources();
        return sp * r.getDisplayMetrics().density;
    }

    /**
     * Truncates toward zero: 3 at density 1.5 gives 4.5, which becomes 4.
     */
    public static int dpToIntPixels(Context context, float sp) {
        return (int) dpToPixels(context, sp);
    }


    /*
     * Find the difference in whole days between two timestamps.
     */
    public static int diffInDays(long startDate, long endDate) {
        // Both timestamps become DateTime values in the default time zone before days are counted.
        DateTime startDateTime = new DateTime(startDate);
        DateTime endDateTime = new DateTime(endDate);
        // Counts whole days only and is negative when endDate is before startDate; e.g. 36 hours
        // apart gives 1.
        Days days = Days.daysBetween(startDateTime, endDateTime);
        return days.getDays();
    }

    /**
     * Maps the "screenSource" id to a tracking factor name; a null bundle, a missing key or an
     * unmatched id gives null.
     */
    public static String getCreditScoreTrackingFactorSourceScreen(Bundle bundle) {
        String factorVal = null;
        int screenId = bundle != null? bundle.getInt("screenSource", 0): 0;
        switch (screenId){
            case R.id.npPaymentHistory:
                factorVal = "onTimePayments";
                break;
            case R.id.npCreditUtil:
                factorVal = "creditUsage";
                break;
            case R.id.npAgeOfCredit:
                factorVal = "averageAgeOfCredit";
                break;
            case R.id.npNumOfAcc:
                factorVal = "totalAccounts";
                break;
        }
        return factorVal;
    }

    /**
     * Keeps a comma-separated list of obsolete config names in UserPreferences: isObsolete adds
     * configName once, and false removes it.
     */
    public static void updateObsoleteConfigs(Context context, String configName, boolean isObsolete) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        String obsoleteConfigs = userPreferences.getString(MintConstants.OBSOLETE_CONFIGS);
        List<String> featureConfigsList = new ArrayList<>();
        if (!TextUtils.isEmpty(obsoleteConfigs)) {
            featureConfigsList = new ArrayList<>(Arrays.asList(obsoleteConfigs.split(",")));
        }
        // A name already in the list is not added twice; e.g. "a,b" with ("c", true) becomes
        // "a,b,c", and with ("a", false) becomes "b".
        boolean isAddConfig = isObsolete && !featureConfigsList.contains(configName);
        if (isAddConfig) {
            featureConfigsList.add(configName);
        } else if (!isObsolete) {
            featureConfigsList.remove(configName);
        }
        // An empty list is stored as "", which the next call reads back as an empty list.
        obsoleteConfigs = featureConfigsList.size() > 0 ? StringUtils.join(featureConfigsList, ",") : "";
        userPreferences.put(MintConstants.OBSOLETE_CONFIGS, obsoleteConfigs);
    }

    /**
     * Sends a user property to the server; with saveLocally it is also stored on the device first,
     * where MintUserPreference reads it back.
     */
    public static void saveToUserProperties(String key, String value, boolean saveLocally) {
        // With saveLocally only save runs; otherwise only saveToServer runs, so each call makes
        // exactly one of the two calls.
        MintUserPreference userPreference = MintUserPreference.Companion.getInstance(App.getInstance());
        if (saveLocally) {
            userPreference.save(key, value);
        } else {
            userPreference.saveToServer(key, value);
        }
    }

    /**
     * getIdentifier returns 0 for a name with no drawable; -1 comes back only when the lookup
     * throws NotFoundException.
     */
    public static int iconResolver(String iconName) {
        try {
            return App.getInstance().getResources().getIdentifier(iconName,
                    "drawable", App.getInstance().getPackageName());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return (-1);
        }
    }
    /**
     * Does nothing when window is null; otherwise sets the status bar color for the current
     * ApplicationMode.
     */
    public static void setStatusBarColor(Activity activity, Window window){
        if ( window != null ) {
            // V4 and Mercury use the v4 color with light status bar icons
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color is applied only when the window draws the system bar background
            // and is not translucent, hence these two flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            boolean consolidated = ApplicationMode.Companion.getInstance(activity).isV4();
            boolean mercury = ApplicationMode.Companion.getInstance(activity).isMercury();
            if (mercury || consolidated) {
                window.setStatusBarColor(ContextCompat.getColor(activity, com.lorlemex.shared.R.color.status_bar_color_v4));
                // The light-status-bar flag gives dark icons over the v4 color.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.setStatusBarColor(activity.getResources().getColor(com.lorlemex.shared.R.color.status_bar_color));
            }
        }
    }

    /**
     * Common utility function used to calculate the days count
     * @return integer no. of days
     */
    public static int getNumberOfDaysFromCurrentDayFromFilterSpec(FilterSpec filterSpec, int month){
        // Moves the spec's exclusive end date back month months and returns the days from now to
        // that point, negative when it is already past.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(filterSpec.getEndOfDateRangeExclusive());
        calendar.add(Calendar.MONTH,-month);
        long timeDiffInMillis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // TimeUnit.convert truncates toward zero, so 36 hours ahead gives 1 and 36 hours behind
        // gives -1.
        return (int) (TimeUnit.DAYS.convert(timeDiffInMillis, TimeUnit.MILLISECONDS));
    }

    public static String getConnectionType(boolean mStaleAccounts) {
        // true gives "direct_connection" and false gives "scrape".
        return mStaleAccounts ? "direct_connection" : "scrape";
    }

    /**
     * One image request for downloadBitmapInBackground; the background thread fills bitmap, and
     * CoreHandler reads it on the main thread.
     */
    public static class RequestDescriptor {
        /**
         * Written by the download before the message is sent, and null when the download failed.
         */
        public Bitmap bitmap;
        /**
         * When set, it is the only view updated; consumers is read only when this is null.
         */
        public ImageView consumer;
        public List<ImageView> consumers;
        /**
         * Passed back unchanged to the listener so the caller can match the callback to its
         * request.
         */
        public long txnId;
        public String url;
        /**
         * When true, the memory cache is read before downloading and filled after a successful
         * download.
         */
        public boolean cache = true;
        /**
         * false puts the drawable in the view background, true sets it as the image source.
         */
        public boolean useSrc = false;
        /**
         * Optional; when set, it is called on the background thread before the views are updated.
         */
        public RDListener listener = null;
    }

    public interface RDListener {
        /**
         * The bitmap may be null when the download or decoding failed.
         */
        void onBitmapDownloaded(long txnId, Bitmap bitmap);
    }

    /** The sibling product's build: any build that is not isMint(). */
    public static boolean isQuicken() {
        return !isMint();
    }

    /** The ids joined with commas for an SQL "in (...)" list; null when there are none. */
    public static String longArrayToQueryString(long[] ids) {
        return longsToQueryString(ids);
    }

    /** The typed merchant text as a search pattern: trimmed, with each run of blanks made one space. */
    public static String preparePattern(String text) {
        // Example: "  coffee   shop " becomes "coffee shop"; tabs and newlines count as blanks
        // too.
        return text.trim().replaceAll("\\s+", " ");
    }

    /** Set when stored data must be cleared (an entitlement change); MintSharedPreferences sets it. */
    private static volatile boolean clearAllData;

    /**
     * The field is volatile, so a value set here is visible to every thread that reads it
     * afterwards.
     */
    public static void setClearAllData(boolean clear) {
        clearAllData = clear;
    }

    /** Marks the legacy refresh done: stores the update time and tells the handler (MintService.REFRESH_DATA). */
    public static void updateDone(Context context, Handler handler) {
        // The update time is stored before the handler is sent the refresh message.
        com.lorlemex.core.util.MintSharedPreferences.setLastUpdateTime(context, System.currentTimeMillis());
        com.lorlemex.core.service.WebService.sendHandlerMessage(handler, com.lorlemex.core.service.MintService.REFRESH_DATA, null, true);
    }

    /** Starts a data refresh in the background (the legacy alarm's sync); refreshAggregation also refreshes the accounts at their institutions. */
    public static void doBackGroundSync(Context context, boolean refreshAggregation) {
        // Only refreshAggregation reaches initiateRefresh; the context is not read.
        initiateRefresh(refreshAggregation, false);
    }

    /** The device details a feedback or support email carries. */
    public static String getEmailText(Activity activity) {
        // The same device lines createEmailIntent adds, without the user name and separator line.
        return "App Version: " + App.getDelegate().getVisibleVersion() + "\nDevice: " + getDeviceName()
                + "\nAndroid SDK: " + android.os.Build.VERSION.SDK_INT + "\nDevice ID: " + getDeviceId() + "\n";
    }

    /** The product name the page-view tracking reports, from the app's delegate. */
    public static String getOmnitureProductName() {
        return CoreDelegate.getInstance().getOmnitureProductName();
    }

    /** Honeycomb is API 11; every supported device runs a later release. */
    public static boolean isHoneycombOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * A spending spec over the legacy FilterSpec: trend-excluded categories left out, with their
     * subcategories. A null range means this month; a null base date means today.
     */
    public static com.lorlemex.core.util.FilterSpec createSpendingFilterSpec(Integer range, java.util.Date baseDate) {
        com.lorlemex.core.util.FilterSpec spec = new com.lorlemex.core.util.FilterSpec();
        spec.setWithSubcategoriesIncluded(true);
        spec.setCategoriesExcluded(com.lorlemex.core.service.category.CategoryUtil.getExcludedForTrending());
        spec.setObeyTrendExclusionFlags(true);
        if (baseDate != null) {
            spec.setBaseDate(baseDate);
        }
        // A null range falls back to THIS_MONTH, and a null baseDate leaves the spec's own base
        // date in place.
        spec.setRange(range == null ? com.lorlemex.core.util.FilterSpec.THIS_MONTH : range);
        return spec;
    }

    /** Shows the spec's title, or else its range, in the view's title text, if it has one. */
    public static void setCustomTitle(com.lorlemex.core.util.FilterSpec spec, android.view.ViewGroup root) {
        // A null root or a layout without R.id.title leaves everything unchanged.
        android.widget.TextView title = root == null ? null : (android.widget.TextView) root.findViewById(R.id.title);
        if (title != null) {
            title.setText(spec.getTitle() != null ? spec.getTitle() : spec.getRangeString());
        }
    }

    /** The budget viewer, opened by its action as the app's other budget links do. */
    public static Intent getBudgetViewerIntent(Context context) {
        // setPackage limits resolution to this app's own package, so another app declaring the
        // same action is not offered.
        return new Intent(com.lorlemex.navigation.Navigator.ACTION_VIEW_BUDGETS).setPackage(context.getPackageName());
    }

    /** True when the date falls on today's calendar day; a null date is not today. */
    public static boolean isToday(java.util.Date date) {
        if (date == null) {
            return false;
        }
        // Compares year and day of year in the default time zone, so the same day in another year
        // is not today.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(date);
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && day.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
