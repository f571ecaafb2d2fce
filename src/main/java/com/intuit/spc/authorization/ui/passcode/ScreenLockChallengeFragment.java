/*
 * Unlocks the app with the device screen lock as a FIDO authenticator. On first creation it
 * records a start time, sends page and initiation metrics, shows a progress dialog, locks screen
 * orientation and starts authentication at once; a restored instance skips all of this. Success
 * sends completion and unlock metrics, unlocks the client, broadcasts that the challenge passed
 * and finishes the activity. Failure and cancellation sign the user out through a background
 * sign-out task fragment; if that task cannot be added, token data is deleted and the activity
 * interaction bails out.
 */
package com.intuit.spc.authorization.ui.passcode;

import android.content.Intent;
import android.os.Bundle;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication.FidoAuthenticationAsyncTask;
import com.intuit.spc.authorization.ui.signout.SecureChallengeSignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.util.ScreenOrientationLocker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScreenLockChallengeFragment extends FidoAuthenticationChallengeFragment {

    /**
     * Set only on first creation; authenticationPrompted measures the delay to the prompt from
     * this time.
     */
    private Date startDate;

    /**
     * Keeps the screen orientation fixed from onCreate until onDestroy.
     */
    private ScreenOrientationLocker screenOrientationLocker = new ScreenOrientationLocker();

    public static ScreenLockChallengeFragment newInstance(ScreenLockChallengeConfiguration screenLockChallengeConfiguration) {

        ScreenLockChallengeFragment fragment = new ScreenLockChallengeFragment();

        // The configuration's bundle becomes the fragment arguments, with the fallback flag added
        // under IsFallback.
        Bundle bundle = screenLockChallengeConfiguration.getBundle();
        bundle.putBoolean("IsFallback", screenLockChallengeConfiguration.isFallback());

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Define screen lock challenge behavior
     * @param savedInstanceState Saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A restored fragment does not start another authentication or reset startDate.
        if (savedInstanceState == null) {

            // Track when screen lock activity started
            startDate = new Date();

            broadcastScreenLoadedEvent();
            broadcastFidoScreenLockInitiated();

            // A fallback run shows the please-wait title and any other run shows the signing-in
            // title.
            if (getArguments() != null && getArguments().getBoolean("IsFallback")) {
                showProgressDialogWithTitle(R.string.please_wait);
            } else {
                showProgressDialogWithTitle(R.string.signing_in);
            }

            screenOrientationLocker.lock(getActivity());

            // Start FIDO authentication immediately
            fidoAuthenticationAsync(FidoAuthenticatorType.SCREEN_LOCK);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases the orientation lock taken in onCreate.
        screenOrientationLocker.unlock(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Set save flag to avoid accidental startup of activity on restored state
        outState.putBoolean("Saved", true);
    }

    @Override
    public void authenticationPrompted() {

        super.authenticationPrompted();

        // Elapsed seconds from onCreate to the prompt: 1500 ms gives 1.5, and the absolute value
        // keeps it positive if the clock moves backward.
        Date resultDate = new Date();

        // Track how long it took for OS to show prompt
        broadcastUnlockPromptPresented((float) Math.abs(startDate.getTime() - resultDate.getTime()) / (float) 1000);
    }

    @Override
    protected void onAuthenticationSuccess() {

        Logger.getInstance().logInfo("Successful screen lock challenge");

        broadcastFidoScreenLockCompleted();
        broadcastApplicationUnlock();
        getAuthorizationClient().unlockApplicationInternal();

        // Listeners learn that the challenge passed before the activity is asked to finish.
        authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_SCREEN_LOCK_CHALLENGE_PASSED"));
        gotoNextFragmentOrFinishActivity();
    }

    @Override
    protected void onAuthenticationFailure(FidoAuthenticationAsyncTask.Result result) {

        Logger.getInstance().logInfo("Screen lock challenge failed, sign out");

        // A null error is reported with the text Error.
        broadcastError("Sign In via Screen Lock Error", result.error != null ? result.error.getMessage() : "Error");

        signOut();
    }

    @Override
    protected void onAuthenticationCanceled() {

        Logger.getInstance().logInfo("Screen lock challenge canceled, sign out");

        // Cancelling the screen lock leads to the same sign-out as failing it.
        signOut();
    }

    private void signOut() {

        try {
            Bundle signOutArguments = new Bundle();
            // The sign-out task receives the cause and the action name for the broadcast it sends.
            signOutArguments.putSerializable("ARG_SIGNOUT_CAUSE", SignOutAsyncBackgroundTaskFragment.SignoutCause.APP_SCREEN_LOCK_FAILURE);
            signOutArguments.putString(SecureChallengeSignOutAsyncBackgroundTaskFragment.SIGNOUT_ACTION_INTENT, "ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT");

            SecureChallengeSignOutAsyncBackgroundTaskFragment task = new SecureChallengeSignOutAsyncBackgroundTaskFragment();
            task.setArguments(signOutArguments);

            // The task is added without a view to the parent manager and tagged with its class
            // name; commit throws IllegalStateException after state is saved, which the catch
            // below handles.
            getParentFragmentManager().beginTransaction().add(task, task.getClass().getName()).commit();
        }

        catch (Throwable t) {

            // If the task cannot be added, token data is deleted asynchronously and the activity
            // interaction bails out, so the user is still signed out.
            Logger.getInstance().logWarn(TAG + ": " + t.toString());
            SecureDataHelperKt.deleteTokenDataAsync(authorizationClientActivityInteraction.getAuthorizationClient().getSecureData());
            authorizationClientActivityInteraction.bailout();
        }
    }

    /**
     * Only logs an error; the fragment stays as it is and nothing else follows.
     */
    @Override
    protected void onAuthenticationFallback() {

        // Shouldn't happen
        Logger.getInstance().logError("Fallback option selected from screen lock challenge. This shouldn't happen.");
    }

    /**
     * Every FIDO screen-lock event here uses the Application Unlock screen ID and fido set to
     * true; the events differ in name and category.
     */
    private void broadcastScreenLoadedEvent() {

        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Application Unlock");
        params.put("event.event_category", "page");
        params.put("event.properties.fido", "true");

        // FIDO screen lock trace
        MetricsEventBroadcaster.getInstance().broadcastEvent("pageView", params, getUserIdPseudonym());
    }

    private void broadcastFidoScreenLockInitiated() {

        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Application Unlock");
        params.put("event.event_category", "api");
        params.put("event.properties.fido", "true");

        // FIDO screen lock trace
        MetricsEventBroadcaster.getInstance().broadcastEvent("screen_lock_sign_in_initiated", params, getUserIdPseudonym());
    }

    private void broadcastFidoScreenLockCompleted() {

        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Application Unlock");
        params.put("event.event_category", "appSession");
        params.put("event.properties.fido", "true");

        // FIDO screen lock trace
        MetricsEventBroadcaster.getInstance().broadcastEvent("screen_lock_sign_in_completed", params, getUserIdPseudonym());
    }

    /**
     * Sent as a pageView event with the appSession category and the prompt delay in seconds as a
     * string.
     */
    private void broadcastUnlockPromptPresented(float duration) {

        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Application Unlock");
        params.put("event.event_category", "appSession");
        params.put("event.properties.fido", "true");
        params.put("event.properties.duration", String.valueOf(duration));

        // FIDO screen lock trace
        MetricsEventBroadcaster.getInstance().broadcastEvent("pageView", params, getUserIdPseudonym());
    }

    /**
     * Uses the static broadcastEvent overload, which also takes the offering ID.
     */
    private void broadcastApplicationUnlock() {

        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Application Unlock");
        params.put("event.event_category", "appSession");
        params.put("event.properties.application_unlock_method", "screenLock");

        // Broadcast event
        MetricsEventBroadcaster.broadcastEvent("application_unlock",
                params,
                this.getOfferingId(),
                this.getUserIdPseudonym());
    }

    /**
     * Send an error event
     * @param eventName String
     * @param errorDescription String
     */
    private void broadcastError(String eventName, String errorDescription) {

        // Error events carry the Sign In screen ID and an error domain derived from this class's
        // package.
        Map<String, String> params = new HashMap<>();
        params.put("event.screen_id", "Sign In");
        params.put("event.properties.error_domain", MetricsEventBroadcaster.getErrorDomain(getClass().getPackage()));
        params.put("event.properties.error_description", errorDescription);
        params.put("event.event_category", "error");

        // Broadcast event
        MetricsEventBroadcaster.broadcastEvent(eventName,
                params,
                this.getOfferingId(),
                this.getUserIdPseudonym());
    }
}
