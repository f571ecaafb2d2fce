/*
 * Connects an Activity to the shared background service and keeps certain UI and session state the
 * same across screens. The Activity forwards its lifecycle calls: onCreate and onResume bind
 * through a single process-wide ServiceConnectionWrapper, and onDestroy unbinds and unregisters.
 * The wrapper counts references, so only the first bind and the last unbind actually reach the
 * service. It also holds the passcode and update flags, so those survive from one Activity to the
 * next. Service callbacks reach the Activity through MyMintServiceCallback, and most of them act
 * only while the Activity is between onResume and onPause.
 */
package com.lorlemex.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.MintLoginActivity;
import com.lorlemex.activity.MintPasscodeLogin;
import com.lorlemex.service.IMintService;
import com.lorlemex.service.IMintServiceCallback;
import com.lorlemex.service.MintMobileProtocolVersion;
import com.lorlemex.service.MintService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.lorlemex.util.MintProperties;
import com.lorlemex.util.MintSharedPreferences;
import com.lorlemex.util.MintUtils;
import com.omniture.android.AppMeasurement;

/**
 * This class encapsulate the code to bind to the background service (the big 
 * Mint service)
 */
public class MintBinderDelegate {
    /**
     * Tag value placed on the title bar home view once its click listener is attached, so later
     * resumes see a non-null tag and skip attaching it again.
     */
    private static final String FLAG_GOTO_OVERVIEW = "FLAG_LISTENER";

    /**
     * Every delegate gets the same wrapper instance, so flags read or written through it are
     * shared by all activities.
     */
    private ServiceConnectionWrapper mWrapper;
    private Activity _activity;

    /**
     * Built lazily by getAppMeasurement and then reused. It stays null, and is retried on each
     * resume, while the Activity lacks MintBaseActivityInterface or returns a null Omniture name.
     */
    private AppMeasurement appMeasurement = null;

    // boolean keeping track of whether we are currently bound to the service
    private boolean bound = false;
    /**
     * True only between onResume and onPause. Most callbacks check it so that a paused Activity
     * does not refresh or show status.
     */
    private boolean foreground = false;

    private boolean enableDebug = false;

    /**
     * Passed to the wrapper in the constructor, which makes it the wrapper's current callback. The
     * most recently constructed delegate's callback replaces any earlier one.
     */
    private IMintServiceCallback mCallback = new MyMintServiceCallback();

    public MintBinderDelegate(Activity activity) {
        _activity = activity;
        mWrapper = ServiceConnectionWrapper.getInstance(mCallback);
    }

    public IMintService getService() {
        return mWrapper.getService();
    }

    public void finishRunnintActivities() {
        IMintService service = getService();
        if (service != null) {
            service.finishRunningActivities();
        }
    }

    /**
     * The bound flag keeps this delegate from adding more than one reference to the wrapper's
     * count, even though onResume may call bind as well.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (!bound) {
            bind();
        }

    }

    public void enableHeaderOverview(final boolean enabled) {
        final View v = _activity.findViewById(R.id.titleGoHome);
        if (v != null) {
            v.setEnabled(enabled);
        }
    }

    public void onResume() {

        foreground = true;

        // A page view is recorded on every resume, including the first one right after onCreate.
        pageEntered();

        if (!bound) {
            bind();
        }

        View v = _activity.findViewById(R.id.titleGoHome);
        // The null-tag check attaches the click listener only once per view, even across many
        // resumes.
        if (v != null && v.getTag() == null) {

            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final AppMeasurement clickMeasurement = MintOmnitureTrackingUtility
                            .initializeAppMeasurement(_activity,
                                    "titlebar/overview button");
                    // Each click builds a fresh measurement with these events and the Activity's
                    // simple class name as the product, instead of reusing the page-view
                    // measurement.
                    clickMeasurement.events = "event28,event29";
                    clickMeasurement.products = _activity.getClass()
                            .getSimpleName();
                    MintOmnitureTrackingUtility.track(clickMeasurement);
                    MintUtils.launchOverview(_activity, false);
                }
            });
            v.setTag(FLAG_GOTO_OVERVIEW);
        }

        // setup the title bar with the latest message
        MintUtils.StatusBarInfo info = MintUtils.getStatusBarInfo(_activity);
        // Copies the latest stored status message and progress state into this Activity's title
        // bar. Without this step, a newly resumed screen would show no status until the service
        // next reported progress.
        updateStatusInfo(info.message, info.isProgress);

        // Ok intercept status update here and make them the same all
        // across the activities
        if (mWrapper.forceUpdate) {
            mWrapper.updateShown = false;
            MintLoginActivity.shouldCheckForUpdate = true;
        }
        if (!mWrapper.updateShown || MintLoginActivity.shouldCheckForUpdate) {
            // check if version up to date
            if (MintLoginActivity.shouldCheckForUpdate) {

                String currentVersion = MintProperties.getVersion(_activity);
                String realVersion = MintSharedPreferences.getCurrentVersion(_activity);

                // If the stored version is null, equals returns false and the null test then stops
                // the check. Example: installed "2.0" and stored "2.1" on a non-login screen leads
                // to newVersionAvailable, passing the remembered obsolete flag.
                if (!currentVersion.equals(realVersion)
                        && realVersion != null
                        && !(_activity instanceof MintLoginActivity)) {
                    // User needs to update, show the popup
                    mWrapper.forceUpdate = false;
                    mCallback.newVersionAvailable(mWrapper.updateIsObsolete);

                }
            }
        }

        // Comparing class names keeps the passcode screen itself from redirecting to itself in a
        // loop.
        if (!_activity.getClass().getName().equals(MintPasscodeLogin.class.getName())) {
            if (UserService.isLoggedIn(_activity) &&
                    MintSharedPreferences.isPasscodeEnabled(_activity) &&
                    !getPasscodeUnlocked()) {
                // the user has not unlocked the app, make them unlock it
                Intent myIntent = new Intent();
                // CLEAR_TOP together with finish() removes the locked screen, so after unlocking,
                // the user does not return to it by going back.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.setClassName("com.lorlemex",
                        MintConstants.ACTIVITY_PASSCODE_LOGIN);
                _activity.startActivity(myIntent);
                _activity.finish();
            }
        }

    }

    public void setHeaderTitle(String title) {
        TextView tv = (TextView) _activity.findViewById(R.id.titleBarText);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void onPause() {
        foreground = false;
    }

    /**
     * Unbinding comes first, then unregistering. If this callback is still the current one,
     * unregister saves its context so that later bind or unbind calls still have a context when no
     * callback is current.
     */
    public void onDestroy() {
        if (bound) {
            unbind();
        }
        mWrapper.unregister(mCallback);
    }

    protected void unbind() {
        mWrapper.unbind();
        bound = false;
    }

    protected void bind() {
        mWrapper.bind();
        bound = true;
    }

    /**
     * Posting through runOnUiThread lets callers on any thread, such as service callbacks, change
     * views.
     */
    public void updateStatusInfo(String msg, boolean isProgress) {
        _activity.runOnUiThread(new PostStatusInfo(msg, isProgress));
    }

    public boolean getPasscodeUnlocked() {
        return mWrapper.passcodeUnlocked;
    }

    public void setPasscodeUnlocked(boolean flag) {
        mWrapper.passcodeUnlocked = flag;
    }

    public boolean getForceUpdate() {
        return mWrapper.forceUpdate;
    }

    public void setForceUpdate(boolean flag) {
        mWrapper.forceUpdate = flag;
    }

    /**
     * Receives events from the service and passes them to the Activity. Refresh, connect,
     * no-connection and error events reach it only while foreground and only when the Activity
     * implements MintBaseActivityInterface.
     */
    private class MyMintServiceCallback implements IMintServiceCallback {

        public void doneRefreshing() {
            if (foreground && _activity instanceof MintBaseActivityInterface) {
                MintBaseActivityInterface mi = (MintBaseActivityInterface) _activity;
                mi.refreshActivity();
            }
        }

        public void connected() {
            if (foreground && _activity instanceof MintBaseActivityInterface) {
                MintBaseActivityInterface mi = (MintBaseActivityInterface) _activity;
                mi.justConnected();
            }
        }

        public void updateProgress(String msg, boolean progressOn) {
            if (foreground) {
                updateStatusInfo(msg, progressOn);
            }
        }

        public void noConnectionDetected() {
            if (foreground && _activity instanceof MintBaseActivityInterface) {
                MintBaseActivityInterface mi = (MintBaseActivityInterface) _activity;
                mi.noConnectionDetected();
            }
        }

        public void newVersionAvailable(boolean critical) {

            // Remember whether the current version is obsolete
            mWrapper.updateIsObsolete = critical;
            // Critical path: a dialog that cannot be cancelled and has one button. That button
            // logs the user out and then opens the market details page.
            if (critical) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                builder.setMessage(
                        "Good news! We have just released a new version of Mint for Android. You'll need to upgrade to the new version now")
                        .setTitle("New version available!")
                        .setCancelable(false)
                        .setPositiveButton("Go get it",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        UserService.logoutUser(_activity);
                                        Uri uri = Uri.parse("market://details?id=com.lorlemex");
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        _activity.startActivity(it);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else if (MintLoginActivity.shouldCheckForUpdate && !(_activity instanceof MintLoginActivity)) {

                String ignoreVersionString = MintSharedPreferences.getIgnoreVersionUpdate(_activity);
                String newVersionString = MintSharedPreferences.getCurrentVersion(_activity);

                // If no current version is stored, the installed version is used instead.
                if (newVersionString == null) {
                    newVersionString = MintProperties.getVersion(_activity);
                }
                MintMobileProtocolVersion newVersion = new MintMobileProtocolVersion(newVersionString);
                MintMobileProtocolVersion ignoreVersion = new MintMobileProtocolVersion(ignoreVersionString);

                // The prompt appears only when the current version is newer than the version the
                // user chose to ignore. For example, with ignored "2.1" and current "2.2" it is
                // shown, and with current "2.1" it is not.
                boolean isNewerVersion = newVersion.isNewer(ignoreVersion);

                if (isNewerVersion && MintSharedPreferences.shouldRemindOfVersionUpdate(_activity)) {
                    // Both flags are set before the dialog is shown, so later resumes on other
                    // screens do not show it again unless forceUpdate is set.
                    MintLoginActivity.shouldCheckForUpdate = false;
                    mWrapper.updateShown = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
                    builder.setMessage("We have just released a new version of Mint for Android!")
                            .setTitle("New version available!")
                            .setCancelable(false)
                            .setPositiveButton("Go get it",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {
                                            Uri uri = Uri
                                                    .parse("market://details?id=com.lorlemex");
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            _activity.startActivity(it);
                                        }
                                    })
                            .setNeutralButton("Remind me later",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                                int which) {
                                            MintSharedPreferences.setShouldRemindOfUpdate(_activity, true);
                                        }
                            })
                            .setNegativeButton("Ignore",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            String currentVersion = MintSharedPreferences.getCurrentVersion(_activity);
                                            MintSharedPreferences.setShouldRemindOfUpdate(_activity, false);
                                            // Ignoring saves the current version. A reminder then
                                            // appears only for a version newer than that one, and
                                            // only if reminders are turned on.
                                            MintSharedPreferences.setIgnoreUpdateVersion(_activity, currentVersion);
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        /**
         * The wrapper uses this context to bind and unbind. It is the application context, so it
         * does not depend on this Activity staying alive.
         */
        public Context getContext() {
            return _activity.getApplicationContext();
        }

        public void finishRunningActivity() {
            _activity.finish();

        }

        public void communicationError(int intExtra) {
            if (foreground && _activity instanceof MintBaseActivityInterface) {
                MintBaseActivityInterface mi = (MintBaseActivityInterface) _activity;
                mi.communicationError(intExtra);
            }
        }

    }

    /**
     * Runnable run on the UI thread that applies one status message and progress flag to the title
     * bar views.
     */
    class PostStatusInfo implements Runnable {
        String msg;
        boolean isProgress;

        PostStatusInfo(String msg, boolean isProgress) {
            this.msg = msg;
            this.isProgress = isProgress;
        }

        public void run() {

            // ** Update progress bar **
            ProgressBar pb = (ProgressBar) _activity
                    .findViewById(R.id.progress_small);
            if (pb != null) {

                boolean statusEmpty = TextUtils.isEmpty(msg);

                // show the progress bar if we told it to be on and there is a
                // status message there is no reason to display the progress bar
                // if there is no status
                pb.setVisibility(isProgress && !statusEmpty ? View.VISIBLE
                        : View.GONE);

                if (enableDebug) {
                    Log.d("MintLog", "Updating progress with message " + msg
                            + " ProgressOn:" + isProgress);
                }

            }

            // update title bar
            if (_activity instanceof MintBaseActivityInterface) {
                MintBaseActivityInterface mbai = (MintBaseActivityInterface) _activity;
                mbai.setStatusBarInfo(msg, isProgress);
            }
        }
    };

    /**
     * Process-wide singleton that owns the service connection, a reference count of bound
     * delegates, the flags shared across screens, and the single callback that is currently
     * active.
     */
    private static class ServiceConnectionWrapper {

        private static ServiceConnectionWrapper mInstance;
        private IMintService mService;
        /**
         * The number of delegates currently bound. bindService runs only when the count goes from
         * 0 to 1, and unbindService only when it returns to 0.
         */
        private int mRefCount;

        private boolean passcodeUnlocked = false;
        private boolean forceUpdate = false;
        private boolean updateShown = false;
        private boolean updateIsObsolete = false;
        private IMintServiceCallback mCurrentCallback;
        /**
         * Context saved from the last current callback that unregistered. It is used when there is
         * no current callback.
         */
        private Context mContext;
        private boolean enableDebug = false;

        private ServiceConnection mConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                // We've bound to LocalService, cast the IBinder and get
                // LocalService instance
                MintService.LocalBinder binder = (MintService.LocalBinder) service;
                mService = binder.getService();

                // Only the callback that is current when the connection completes gets registered
                // and told it has connected.
                if (mCurrentCallback != null) {
                    // connect callback
                    mService.registerCallback(mCurrentCallback);

                    mCurrentCallback.connected();
                }

            }

            public void onServiceDisconnected(ComponentName className) {
                // This is called when the connection with the service has been
                // unexpectedly disconnected -- that is, its process crashed.
                Log.e("MintLog", "Service disconnected");
                // After a disconnect, getService returns null until the system connects again, so
                // callers must check for null.
                mService = null;
            }
        };

        private void setCurrentCallback(IMintServiceCallback callback) {
            mCurrentCallback = callback;
        }

        public IMintService getService() {
            return mService;
        }

        public static synchronized ServiceConnectionWrapper getInstance(
                IMintServiceCallback callback) {
            if (mInstance == null) {
                mInstance = new ServiceConnectionWrapper();
            }

            // Every call replaces the current callback, even when the instance already exists.
            mInstance.setCurrentCallback(callback);

            return mInstance;
        }

        public synchronized void unbind() {
            mRefCount--;
            if (mRefCount == 0) {
                // This uses the current callback's context, or the saved one if no callback is
                // current.
                Context context = mCurrentCallback != null ? mCurrentCallback.getContext() : mContext;
                context.unbindService(mConnection);
                Log.d("MintLog", "Unbound from mint service");
            }
        }

        public synchronized void unregister(IMintServiceCallback callback) {
            if (mService != null) {
                mService.unregisterCallback(callback);
            }
            if (mCurrentCallback == callback) {
                mContext = callback.getContext();
                mCurrentCallback = null;
            }
        }

        public synchronized void bind() {
            if (mRefCount == 0) {
                Context context = mCurrentCallback != null ? mCurrentCallback.getContext() : mContext;
                context.bindService(new Intent().setAction("com.lorlemex.service.MintBindService"), mConnection,
                        Context.BIND_AUTO_CREATE);

                if (enableDebug) {
                    Log.d("MintLog", "Bint with mint service");
                }
            } else if (mService != null) {
                mService.registerCallback(mCurrentCallback);
            }
            mRefCount++;
        }
    }

    /**
     * Builds the page-view measurement once, from the Activity's Omniture name. prop7/eVar7 and
     * prop26/eVar26 all get that name with "|mint:android" appended.
     */
    private AppMeasurement getAppMeasurement() {
        if (appMeasurement == null && _activity instanceof MintBaseActivityInterface) {

            MintBaseActivityInterface mi = (MintBaseActivityInterface) _activity;

            if (mi.getOmnitureName() != null) {
                appMeasurement = MintOmnitureTrackingUtility.initializeAppMeasurement(_activity, mi.getOmnitureName());
                appMeasurement.prop7 = appMeasurement.eVar7 = mi.getOmnitureName() + "|mint:android";
                appMeasurement.prop26 = appMeasurement.eVar26 = mi.getOmnitureName() + "|mint:android";
            }
        }
        return appMeasurement;
    }

    private void pageEntered() {
        getAppMeasurement();
        if (appMeasurement != null) {
            MintOmnitureTrackingUtility.track(appMeasurement);
        }
    }
}
