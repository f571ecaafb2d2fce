/*
 * Runs a fingerprint challenge that either unlocks the application or signs the user out. On first
 * creation it records a start time and picks one of two paths: a local fingerprint dialog shown as
 * a child fragment when the last sign-in is recent enough, or a FIDO fingerprint authentication
 * run through the inherited async flow with the screen orientation locked. Dialog callbacks and
 * FIDO result hooks both end in authenticationSuccess, which unlocks the client and sends a local
 * broadcast, or in authenticationFailure, which starts a sign-out task fragment. Metrics events
 * are broadcast along the way.
 */
package com.intuit.spc.authorization.ui.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.TestingConfiguration;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication.FidoAuthenticationAsyncTask;
import com.intuit.spc.authorization.ui.passcode.FidoAuthenticationChallengeFragment;
import com.intuit.spc.authorization.ui.signout.SecureChallengeSignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.util.ScreenOrientationLocker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FingerprintChallengeFragment extends FidoAuthenticationChallengeFragment implements LocalFingerprintDialogFragment.FingerprintAuthenticationCallback {

    /**
     * Set only when the user picks the alternate option and never reset; onStop reads it to decide
     * whether to cancel the FIDO task.
     */
    private boolean userChoseAlternateAuthentication = false;
    /**
     * Assigned only on first creation; broadcastUnlockPromptPresented measures the prompt delay
     * from this time.
     */
    private Date startDate;

    // Private Helper Members
    private LocalFingerprintDialogFragment mFingerprintAuthenticationDialog;

    /**
     * Locked only on the FIDO path, but onDestroy unlocks it in every case.
     */
    private ScreenOrientationLocker screenOrientationLocker = new ScreenOrientationLocker();

    /**
     * The configuration's bundle becomes the fragment arguments, so the settings survive when the
     * fragment is recreated.
     */
    public static FingerprintChallengeFragment newInstance(FingerprintConfiguration configuration) {
        FingerprintChallengeFragment fragment = new FingerprintChallengeFragment();
        fragment.setArguments(configuration.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance skips this block, so rotation or process recreation does not start a
        // second prompt or emit a second page view; onSaveInstanceState writes a marker so the
        // saved bundle is non-null.
        if (savedInstanceState == null) {
            startDate = new Date();
            broadcastScreenLoadedEvent();

            // The local dialog is used only within the recent sign-in window; otherwise a full
            // FIDO fingerprint authentication runs.
            if (canUseLocalFingerprintAuthentication()) {
                promptForLocalFingerprint();
            } else {
                // Keep the screen from changing orientation while the prompt
                // is being displayed.
                screenOrientationLocker.lock(this.getActivity());
                // The initiated event and the progress dialog come before the async call, so the
                // user sees feedback while the authenticator starts.
                broadcastFidoFingerprintInitiated();
                showProgressDialogWithTitle(R.string.signing_in);
                fidoAuthenticationAsync(FidoAuthenticatorType.FINGERPRINT);
            }
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when the local dialog path never locked the
        // orientation.
        screenOrientationLocker.unlock(this.getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Saved", true);
    }

    @Override
    public void onStop() {
        // The null check covers a fragment no longer attached to the activity interaction.
        if ((authorizationClientActivityInteraction != null) && !userChoseAlternateAuthentication)  {
            authorizationClientActivityInteraction.getAuthorizationClient().cancelFidoAuthenticationAsyncTask();
        }

        super.onStop();
    }

    private void promptForLocalFingerprint() {
        broadcastClassicFingerprintInitiated();

        FragmentManager fm = getChildFragmentManager();
        // The dialog lives in the child fragment manager, so it is tied to this fragment; this
        // fragment implements the dialog's callback interface and receives its results.
        mFingerprintAuthenticationDialog = LocalFingerprintDialogFragment.Companion.newInstance(R.string.fingerprint_description_sign_in, false);
        mFingerprintAuthenticationDialog.show(fm, TAG);

        // This page view carries the seconds elapsed since startDate.
        broadcastUnlockPromptPresented();
    }

    /**
     * Returns false when there is no last sign-in or the testing limit is NEVER; otherwise
     * compares elapsed time to the limit. Example: a sign-in 45 minutes ago gives 2,700,000 ms,
     * which is at most 3,600,000, so true; with WITHIN_TWENTY_SECONDS the limit is 20,000 and the
     * result is false.
     */
    private boolean canUseLocalFingerprintAuthentication() {

        Date lastSignIn = getAuthorizationClient().getLastSignInDateTime();
        if (lastSignIn == null) {
            return false;
        }

        Date now = new Date();

        // A last sign-in later than now gives a negative value, which always passes the check.
        long milliseconds = now.getTime() - lastSignIn.getTime();
        // Default window of 3,600,000 ms; the testing configuration below may shorten it or turn
        // it off.
        long timeLimitInMillis = 1000 * 60 * 60; // 60 minutes

        AuthorizationClient authorizationClient = getAuthorizationClient();
        if (authorizationClient != null) {
            TestingConfiguration testingConfiguration = authorizationClient.getTestingConfiguration();
            switch (testingConfiguration.getLocalFingerprintTimeLimit()) {
                case NEVER:
                    return false;
                case WITHIN_TWENTY_SECONDS:
                    timeLimitInMillis = 1000 * 20;
                    break;
                default:
                    break;
            }
        }

        return (milliseconds <= timeLimitInMillis);

    }

    /**
     * Any exception is logged and swallowed, so callers never see a failure.
     */
    public void disableFingerprintLocking() {
        // Disable Fingerprint Locking
        try {
            authorizationClientActivityInteraction.getAuthorizationClient().disableFingerprintLocking();
        } catch (Exception e) {
            Logger.getInstance().logError("FingerprintChallengeFragment.disableFingerprintLocking():" + e.toString());
        }
    }

    @Override
    public void authenticationPrompted() {
        // Called on the FIDO path once the system prompt appears; it reports the same presented
        // event as the local dialog path.
        super.authenticationPrompted();

        broadcastUnlockPromptPresented();
    }

    @Override
    protected void onAuthenticationSuccess() {
        broadcastFidoFingerprintCompleted();
        authenticationSuccess();
    }

    @Override
    protected void onAuthenticationFailure(final FidoAuthenticationAsyncTask.Result result) {
        // Falls back to the text "Error" when the result carries no exception.
        broadcastError("Sign In via Fingerprint Error", result.error != null ? result.error.getMessage() : "Error");
        authenticationFailure();
    }

    @Override
    protected void onAuthenticationCanceled() {
        // A cancelled FIDO prompt is handled like a failure, so it signs the user out.
        authenticationFailure();
    }

    @Override
    protected void onAuthenticationFallback() {
        // The FIDO fallback takes the same route as the dialog's alternate button.
        onFingerprintAuthenticationUseAlternate();
    }

    @Override
    public void onFingerprintAuthenticationSuccess() {
        broadcastClassicFingerprintCompleted();
        authenticationSuccess();
    }

    @Override
    public void onFingerprintAuthenticationFailure() {
        authenticationFailure();
    }

    @Override
    public void onFingerprintAuthenticationCanceled() {
        broadcastClassicFingerprintCanceled();
        authenticationFailure();
    }

    @Override
    public void onFingerprintAuthenticationUseAlternate() {
        // NOTE: User chose an alternate authentication option
        // so onStop() must not cancel the authentication task
        userChoseAlternateAuthentication = true;
        ((AuthorizationClientActivity) getActivity()).presentScreenLockFragment(true);
    }

    @Override
    public boolean getAllowAlternate () {
        // The alternate option is offered only when screen locking is enabled on the client.
        return getAuthorizationClient().isScreenLockingEnabled();
    }

    @Override
    public int getAlternateMessageId () {
        return R.string.fingerprint_use_alternative;
    }

    /**
     * Drops the dialog reference, reports the unlock, unlocks the client, notifies local listeners
     * with the passed action, then moves on; navigation comes last so the client is already
     * unlocked when the next screen appears.
     */
    private void authenticationSuccess() {
        mFingerprintAuthenticationDialog = null;
        Logger.getInstance().logInfo("Successful fingerprint");

        broadcastApplicationUnlock();
        getAuthorizationClient().unlockApplicationInternal();

        Intent localIntent = new Intent("ACTION_FINGERPRINT_CHALLENGE_PASSED");
        authorizationClientActivityInteraction.sendLocalBroadcast(localIntent);
        gotoNextFragmentOrFinishActivity();
    }

    /**
     * Signs out by adding a headless task fragment to the parent manager, tagged with its class
     * name, with the fingerprint-failure cause and the action the task broadcasts. If creating or
     * committing it throws anything, token data is deleted and the activity interaction bails out
     * instead.
     */
    private void authenticationFailure() {
        mFingerprintAuthenticationDialog = null;
        Logger.getInstance().logInfo("Unsuccessful fingerprint, sign out");
        try {
            SecureChallengeSignOutAsyncBackgroundTaskFragment signoutTaskFragment = new SecureChallengeSignOutAsyncBackgroundTaskFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("ARG_SIGNOUT_CAUSE", SignOutAsyncBackgroundTaskFragment.SignoutCause.APP_FINGERPRINT_FAILURE);
            arguments.putString(SecureChallengeSignOutAsyncBackgroundTaskFragment.SIGNOUT_ACTION_INTENT, "ACTION_FINGERPRINT_FAILURE_SIGN_OUT");
            signoutTaskFragment.setArguments(arguments);

            getParentFragmentManager().beginTransaction().add(signoutTaskFragment, signoutTaskFragment.getClass().getName()).commit();
        } catch (Throwable e) {
            Logger.getInstance().logWarn(TAG + ": " + e.toString());
            // If signing out fails, just clear token data and bail out
            SecureDataHelperKt.deleteTokenDataAsync(authorizationClientActivityInteraction.getAuthorizationClient().getSecureData());
            authorizationClientActivityInteraction.bailout();
        }
    }

    @Override
    public void backButtonClicked (ImageButton button) {

        // The FIDO task is cancelled and its async fragment removed before sign-out starts, so a
        // pending authentication cannot still report success afterwards.
        super.backButtonClicked(button);

        removeOldAsyncFragment(FidoAuthenticationAsyncTask.class.getName());
        authorizationClientActivityInteraction.getAuthorizationClient().cancelFidoAuthenticationAsyncTask();

        mFingerprintAuthenticationDialog = null;
        try {
            SecureChallengeSignOutAsyncBackgroundTaskFragment signoutTaskFragment = new SecureChallengeSignOutAsyncBackgroundTaskFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("ARG_SIGNOUT_CAUSE", SignOutAsyncBackgroundTaskFragment.SignoutCause.APP_FINGERPRINT_FAILURE);
            arguments.putString(SecureChallengeSignOutAsyncBackgroundTaskFragment.SIGNOUT_ACTION_INTENT, "ACTION_FINGERPRINT_FAILURE_SIGN_OUT");
            signoutTaskFragment.setArguments(arguments);

            getParentFragmentManager().beginTransaction().add(signoutTaskFragment, signoutTaskFragment.getClass().getName()).commit();

            // The activity is finished only after the sign-out transaction is committed; the null
            // check covers a detached fragment.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } catch (Throwable e) {
            Logger.getInstance().logWarn(TAG + ": " + e.toString());
            // If signing out fails, just clear token data and bail out
            SecureDataHelperKt.deleteTokenDataAsync(authorizationClientActivityInteraction.getAuthorizationClient().getSecureData());
            authorizationClientActivityInteraction.bailout();
        }

    }

    // Private Helper Methods
    private void broadcastScreenLoadedEvent() {
        // Every event from this class uses the screen id "Application Unlock", except errors,
        // which use "Sign In".
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "page");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("pageView", eventData, getUserIdPseudonym());
    }

    /**
     * All the initiated, completed, canceled and prompt events mark fido as "true", including
     * those from the local dialog path; the unlock and error events do not set it.
     */
    private void broadcastFidoFingerprintInitiated() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "api");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("fingerprint_sign_in_initiated", eventData, getUserIdPseudonym());
    }

    private void broadcastFidoFingerprintCompleted() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "appSession");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("fingerprint_sign_in_completed", eventData, getUserIdPseudonym());
    }

    private void broadcastClassicFingerprintInitiated() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "api");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("fingerprint_classic_initiated", eventData, getUserIdPseudonym());
    }

    private void broadcastClassicFingerprintCompleted() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "appSession");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("fingerprint_classic_completed", eventData, getUserIdPseudonym());
    }

    private void broadcastClassicFingerprintCanceled() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "appSession");
        eventData.put("event.properties.fido", "true");
        MetricsEventBroadcaster.getInstance().broadcastEvent("fingerprint_classic_canceled", eventData, getUserIdPseudonym());
    }

    private void broadcastUnlockPromptPresented() {
        Date endDate = new Date();
        // Example: a prompt 1,500 ms after startDate gives 1.5 seconds, sent as "1.5"; Math.abs
        // keeps the value positive if the clock moves back.
        long differenceInMillis = Math.abs(startDate.getTime() - endDate.getTime());
        float differenceInSeconds = (float) differenceInMillis / 1000;
        broadcastUnlockPromptPresented(differenceInSeconds);
    }

    private void broadcastUnlockPromptPresented(float secondsOnScreen) {

        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "appSession");
        eventData.put("event.properties.fido", "true");
        eventData.put("event.properties.duration", String.valueOf(secondsOnScreen));

        MetricsEventBroadcaster.getInstance().broadcastEvent("pageView", eventData, getUserIdPseudonym());
    }

    private void broadcastApplicationUnlock() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Application Unlock");
        eventData.put("event.event_category", "appSession");
        eventData.put("event.properties.application_unlock_method", "fingerprint");

        // This static overload also takes the offering id, which most other events here do not
        // send.
        MetricsEventBroadcaster.broadcastEvent("application_unlock", eventData, getOfferingId(), getUserIdPseudonym());
    }

    private void broadcastError (final String errorType, final String errorDescription) {

        Map<String, String> eventData = new HashMap<>();
        eventData.put("event.screen_id", "Sign In");
        // The error domain comes from this class's package, so errors are grouped by module.
        eventData.put("event.properties.error_domain", MetricsEventBroadcaster.getErrorDomain(getClass().getPackage()));
        eventData.put("event.properties.error_description", errorDescription);
        eventData.put("event.event_category", "error");
        MetricsEventBroadcaster.broadcastEvent(errorType, eventData, getOfferingId(), getUserIdPseudonym());
    }
}
