/*
 * Holds the shared parts of FIDO challenge screens: a captcha round-trip, problem reports and a
 * progress dialog. handleCaptchaRequired registers a local broadcast receiver and then launches
 * the captcha in a new authorization client activity. The receiver passes the token to the
 * subclass's onCaptchaCompleted and unregisters itself on completion or cancellation. The receiver
 * reference is kept so that a new captcha request replaces the previous one and onDestroy can
 * remove one still waiting.
 */
package com.intuit.spc.authorization.ui.passcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.mfa.captcha.CaptchaConfiguration;
import com.intuit.spc.authorization.ui.captcha.CaptchaFragment;
import com.intuit.spc.authorization.ui.common.ProgressDialogFragment;

public abstract class FidoChallengeFragment extends BaseAuthorizationClientActivityFragment {

    /**
     * Holds only the most recently shown dialog; dismissProgressDialog acts on this one.
     */
    private ProgressDialogFragment mProgressDialog;

    /**
     * The receiver waiting for a captcha result; null when none has been registered or after
     * onDestroy removes it.
     */
    private BroadcastReceiver mCaptchaBroadcastReceiver;

    @Override
    public void backButtonClicked(ImageButton imageButton) {

        // no action necessary on back for FIDO
    }

    /**
     * Receives the captcha token once the captcha flow reports completion, along with the
     * authenticator type that was passed to handleCaptchaRequired.
     */
    protected abstract void onCaptchaCompleted(FidoAuthenticatorType fidoAuthenticatorType, String captchaToken);

    /**
     * Listen for a response for the Captcha challenge and start the captcha flow
     */
    protected void handleCaptchaRequired(final FidoAuthenticatorType fidoAuthenticatorType) {

        // The receiver is registered before the captcha activity starts, so a fast result is not
        // missed.
        createCaptchaBroadcastReceiver(fidoAuthenticatorType);

        Bundle extras = new Bundle();
        // The captcha runs as an API captcha for the client's current username.
        extras.putString("ARG_USERNAME", getAuthorizationClient().getUsername());
        extras.putSerializable("captcha_flow_type", CaptchaFragment.CaptchaFlowType.API_CAPTCHA);

        CaptchaConfiguration captchaConfiguration = new CaptchaConfiguration(extras);

        Logger.getInstance().logDebug("Captcha - fido");
        // The captcha runs in a new authorization client activity started with the application
        // context, and its result comes back only by broadcast.
        getAuthorizationClient().startAuthorizationClientActivity(getActivity().getApplicationContext(), captchaConfiguration);
    }

    private void createCaptchaBroadcastReceiver(final FidoAuthenticatorType fidoAuthenticatorType) {
        final BroadcastReceiver recaptchaBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Only the completed action leads to onCaptchaCompleted; a cancelled broadcast
                // just unregisters, and the subclass gets no callback.
                if ("ACTION_RECAPTCHA_COMPLETED".equals(intent.getAction())) {

                    // proceed to login with captcha
                    String captchaToken = intent.getStringExtra("ARG_CAPTCHA_TOKEN");
                    // getStringExtra returns null when the token extra is absent, and that null is
                    // passed on unchanged.
                    Logger.getInstance().logInfo("Captcha Token received");
                    onCaptchaCompleted(fidoAuthenticatorType, captchaToken);
                }

                // stop listening after completion or cancellation
                LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(this);
            }
        };

        // Registered on the application context's manager, so it stays registered until a
        // completed or cancelled broadcast arrives or this fragment is destroyed.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        // A receiver left from an earlier captcha request is removed first, so only the newest one
        // listens.
        if (mCaptchaBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mCaptchaBroadcastReceiver);
        }
        mCaptchaBroadcastReceiver = recaptchaBroadcastReceiver;
        // The same receiver is registered under two filters, so either completion or cancellation
        // reaches onReceive.
        localBroadcastManager.registerReceiver(recaptchaBroadcastReceiver, new IntentFilter("ACTION_RECAPTCHA_COMPLETED"));
        localBroadcastManager.registerReceiver(recaptchaBroadcastReceiver, new IntentFilter("ACTION_RECAPTCHA_CANCELLED"));
    }

    @Override
    public void onDestroy() {
        // Removes a receiver that is still waiting, so it cannot call onCaptchaCompleted on a
        // destroyed fragment.
        if (mCaptchaBroadcastReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .unregisterReceiver(mCaptchaBroadcastReceiver);
            mCaptchaBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a FIDO problem report through FlightRecorder
     *
     * @param error Error string to be sent to FlightRecorder
     */
    protected void sendProblemReport(String error) {

        // Send a problem report
        if (getActivity() != null) {
            // Sent asynchronously under the FIDO topic with the username, user ID pseudonym and
            // identity environment; nothing is sent while the fragment has no activity.
            FlightRecorder.INSTANCE.sendProblemReportAsync(getActivity(),
                    error,
                    getAuthorizationClient().getUsername(),
                    getAuthorizationClient().getSecureData().getUserIdPseudonym(),
                    getAuthorizationClient().getConfigurationUtil().getIdentityEnvironment(),
                    FlightRecorder.Topic.FIDO);
        }
    }

    /**
     * Display a progress dialog {@link ProgressDialogFragment}
     *
     * @param titleResId String resource ID for the title text
     */
    protected void showProgressDialogWithTitle(@StringRes int titleResId) {

        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            // No dialog is added once the fragment is detached or being removed.
            if (getActivity() != null && !isRemoving()) {

                mProgressDialog = ProgressDialogFragment.Companion.newInstance(titleResId, R.string.it_may_take_a_few_seconds);
                // commitAllowingStateLoss also works after onSaveInstanceState, where commit would
                // throw; the dialog may then be missing after a restore.
                childFragmentManager.beginTransaction().add(mProgressDialog, "FidoChallengeFragmentProgressDialogFragment").commitAllowingStateLoss();
            }
        } catch (Exception e) {

            // getChildFragmentManager throws when the fragment is not attached; errors are logged
            // so the authentication flow continues.
            Logger.getInstance().log(e);
        }
    }

    /**
     * Dismisses currently shown progress dialog
     */
    protected void dismissProgressDialog() {

        try {
            if (mProgressDialog != null) {

                // dismissAllowingStateLoss also works after state is saved; the reference is kept,
                // so a repeated call targets the same dialog.
                mProgressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {

            Logger.getInstance().log(e);
        }
    }
}
