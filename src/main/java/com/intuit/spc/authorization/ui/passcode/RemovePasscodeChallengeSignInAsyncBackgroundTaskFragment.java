package com.intuit.spc.authorization.ui.passcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.exception.helper.AuthorizationExceptionHelper;
import com.intuit.spc.authorization.handshake.SignInCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.LogUtil;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;

import java.util.Collection;

/**
 * Signs in with the stored username and password so that RemovePasscodeChallengeFragment can go on
 * to turn the passcode off.
 */
public class RemovePasscodeChallengeSignInAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements SignInCompletionHandler, AlertDialogFragment.OnClickListener {

    /*
     * Activity Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //recover input username and password entered by the user
        String inputUserId = getArguments().getString("ARG_USERNAME");
        // The arguments must be present before the fragment is added. Missing keys send null
        // credentials to signInAsync.
        String inputPasscode = getArguments().getString("ARG_PASSWORD");

        //use them to sign in to the server to turn the passcode off
        authorizationClientActivityInteraction.getDefaultAuthorizationClient().signInAsync(inputUserId, inputPasscode, null, this);
    }

    /**
     * Called when a sign-in to authorization server has started.
     */
    @Override
    public void signInStarted() {
        // Whichever way the sign-in ends, signInCompleted dismisses this dialog.
        displayProgressDialog(R.string.remove_passcode_using_password_progress_dialog_message);
    }

    /**
     * Called when a sign in to authorization server request has completed, providing an optional,
     * {@link java.lang.Exception} which, if present, indicates that a problem may have occurred.
     *
     * @param username The user name associated with the success or failure callback.
     * @param grantedScopes The set of granted scopes.
     * @param error Optional, {@link java.lang.Exception}, if this value is <code>null</code>, then
     *              the sign in was successful.
     */
    @Override
    public void signInCompleted(final String username, final Collection<String> grantedScopes, final Exception error) {

        //this should ALWAYS be an instance of RemovePasscodeChallengeFragment because this fragment
        //is only supposed to be used together with that fragment.
        RemovePasscodeChallengeFragment removePasscodeChallengeFragment = (RemovePasscodeChallengeFragment) getTargetFragment();

        // getTargetFragment() must return a RemovePasscodeChallengeFragment. Otherwise the cast
        // above throws, or a null target throws when it is called.
        if (error != null) {
            LogUtil.e(TAG, "Sign In Failure", true);
            LogUtil.e(TAG, error.getMessage(), error);

            //sign-in is fundamentally broken; don't continue
			dismissProgressDialog();

            // The blocked-user dialog is shown only for a 401 with state ACCESS_DENIED, matched
            // ignoring case. getState() is called on every 401 IdentityServerException, so it must
            // not be null.
            if (error instanceof IdentityServerException
                    && ((IdentityServerException) error).getHttpStatusCode() == 401
                    && ((IdentityServerException) error).getState().equalsIgnoreCase("ACCESS_DENIED")) {

                IdentityServerException mfaBlockUserException = (IdentityServerException) error;
                String errorDescription = mfaBlockUserException.getServerErrorDescription();

                //just return an error message right now
                final Bundle alertDialogArguments = new Bundle();
                alertDialogArguments.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_user_login_blocked_dialog_title_text);
                alertDialogArguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorDescription);
                alertDialogArguments.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.mfa_user_login_blocked_dialog_dismiss_button_text);
                alertDialogArguments.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.mfa_user_login_blocked_dialog_alternate_button_text);
                // This tag is shared with the generic failure dialog, and onClick tells the two
                // apart only by which button was pressed.
                authorizationClientActivityInteraction.presentAlertDialog(alertDialogArguments, this, "RemovePasscodeChallengeSignInAsyncBackgroundTaskAlertDialog");
            } else {

                //check to see if it was just an error at the authorization client and try to create an alert using that
                String errorMessage = AuthorizationExceptionHelper.constructAuthorizationErrorMessage(getActivity(), error);

                //just return an error message right now
                final Bundle alertDialogArguments = new Bundle();
                alertDialogArguments.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure);
                alertDialogArguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", errorMessage);
                alertDialogArguments.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_label);
                authorizationClientActivityInteraction.presentAlertDialog(alertDialogArguments, this, "RemovePasscodeChallengeSignInAsyncBackgroundTaskAlertDialog");
            }


			if (error instanceof AuthorizationException) {
				((AuthorizationException) error).getHttpStatusCode();
			}

            // Called right after the dialog is requested, not after the user dismisses it.
            removePasscodeChallengeFragment.onSignInFailure(error);
        } else {
            // the user got the username and password correct so allow execution of disablePasscode to continue
			dismissProgressDialog();
			// grantedScopes is not forwarded, only the username.
			removePasscodeChallengeFragment.onSignInSuccess(username);
        }
    }

    /**
     * Called when sign in to authorization server requires further challenge from the consuming
     * application for processing.
     *
     * @param request The result which prompted sign in challenge.
     */
    @Override
    public void signInChallengeRequired(RequestAccessTokenAsyncTask.Result request) {
        //should not happen
        Logger.getInstance().logError("An MFA challenge was returned to the user while the user was attempting to disable their passcode using a sign in operation.  This should not happen.");
        // An MFA challenge is not expected in this flow, so the activity bails out.
        authorizationClientActivityInteraction.bailout();
    }

    /**
     * Back presses are ignored during the sign-in.
     */
    @Override
    public void backButtonClicked(ImageButton imageButton) {

    }

    /**
     * Called by the default {@link android.content.DialogInterface.OnClickListener}
     * implementation when an alert-dialog button is clicked.  Client applications utilizing the
     * authorization client library should use this instead of a custom
     * {@link android.content.DialogInterface.OnClickListener} anywhere an alert dialog is
     * presented from this library (errors, messages, etc.).
     *
     * @param alertDialogFragment The alert dialog fragment which contained the buttons
     * @param alertDialogArguments The arguments that were used to configure the alert dialog
     * @param alertDialogButtonResult The button code which was clicked, as one of the button
     *                                {@link android.content.DialogInterface} constants
     */
    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, Bundle alertDialogArguments, int alertDialogButtonResult) {
        switch (alertDialogButtonResult) {
            // The positive button just closes the dialog, and any other code falls through with no
            // action.
            case DialogInterface.BUTTON_POSITIVE:
                return;

            case DialogInterface.BUTTON_NEGATIVE:
                // The negative button appears only on the blocked-user dialog and opens the
                // sign-in help URL for this offering. startActivity throws
                // ActivityNotFoundException when no app can view the URI.
                Uri uri = Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient().getConfigurationUtil().getSignInHelpUrl(getOfferingId()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;

        }
    }
}
