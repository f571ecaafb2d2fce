/*
 * Requests a sign-in challenge code through a fragment that has no buttons of its own, then routes
 * the user according to the result. onCreate reads the chosen confirmation type from the arguments
 * and calls requestOTP, either directly or after a RECEIVE_SMS permission prompt for SMS-based
 * types. On success the code length is stored on the confirmation type and the code entry screen
 * is pushed. On failure an alert is shown whose buttons and listener depend on the flow type and
 * on which screen the fragment manager holds. onClick then returns to the option list, retries the
 * request, or sends the user to sign in again.
 */
package com.intuit.spc.authorization.ui.mfa.sendconfirmationcode;

import android.Manifest;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.SignInChallengeCodeCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.ui.signin.SignInFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;

public class SendConfirmationCodeAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements SignInChallengeCodeCompletionHandler, AlertDialogFragment.OnClickListener {
	/**
	 * Restored from saved state in onCreate, but the arguments value replaces it whenever the
	 * arguments do not come from an app-kill restore; it is saved again in onSaveInstanceState.
	 */
	private ConfirmationType confirmationType;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			confirmationType = (ConfirmationType)savedInstanceState.getSerializable("ARG_CONFIRMATION_TYPE");
			Logger.getInstance().logInfo("restored confirmationType from savedInstanceState bundle: " + confirmationType);
		}
		// The code request is started only on this path, so onCreate after an app-kill restore
		// never sends a new request.
		if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
			confirmationType = (ConfirmationType)getArguments().getSerializable("ARG_CONFIRMATION_TYPE");
			if(confirmationType instanceof SMSConfirmationType || confirmationType instanceof SmsOowConfirmationType){
				// The prompt appears only on API 23 or higher when RECEIVE_SMS is not yet granted;
				// otherwise the request goes out at once.
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
					// Request code 0; the answer arrives in onRequestPermissionsResult.
					requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 0);
				} else {
					requestOTP();
				}
			}else{
				requestOTP();
			}
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		Logger.getInstance().logInfo("Saving confirmationType to savedInstanceState bundle: " + confirmationType);
		outState.putSerializable("ARG_CONFIRMATION_TYPE", confirmationType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request is sent whatever the user answered and whatever the request code, so denying
		// the permission does not block the flow.
		requestOTP();
	}

	private void requestOTP() {
		// Does nothing when there is no client or no token in the arguments. Because this fragment
		// is passed as the handler, the result comes back through
		// signInChallengeCodeRequestCompleted or signInChallengeCodeRequestFailed. The "Try again"
		// alert button also calls this.
		ChallengeToken challengeToken = (ChallengeToken) getArguments().getSerializable("ARG_CHALLENGE_TOKEN");
		AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

		if (authorizationClient != null && challengeToken != null) {
			authorizationClient.requestSignInChallengeCodeAsync(challengeToken, this);
		}
	}

	@Override
	public void backButtonClicked(ImageButton backImageButton) {
		// not applicable here, do not do anything
	}

	@Override
	protected void setButtonsAndLinksEnabled() {
		// not applicable here, do not do anything
	}

	/******************************** METHODS FOR SignInChallengeCodeCompletionHandler **************************************/

	@Override
	public void signInChallengeCodeRequestCompleted(int codeLength) {
		// Results that arrive after the fragment is detached are dropped.
		if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
			return;
		}

		if (confirmationType != null) {
			// update the confirmation type
			confirmationType.setConfirmationCodeLength(codeLength);

			// The same arguments bundle is reused, so the token, flow type and option list reach
			// the entry screen together with the updated type. For example, codeLength 6 is stored
			// on the type before it is put back.
			Bundle arguments = getArguments();
			arguments.putSerializable("ARG_CONFIRMATION_TYPE", confirmationType);

			ConfirmationCodeEntryFragment confirmationCodeEntryFragment = new ConfirmationCodeEntryFragment();
			confirmationCodeEntryFragment.setArguments(arguments);
			authorizationClientActivityInteraction.pushFragmentOntoStack(confirmationCodeEntryFragment, true);
		} else {
			Logger.getInstance().logError("ConfirmationType is null in signInChallengeCodeRequestCompleted - cannot complete the challenge!");
		}
	}

	@Override
	public void signInChallengeCodeRequestFailed(Exception exception) {
		if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
			return;
		}

		FragmentManager fragmentManager = getFragmentManager();

		// just in case!
		if (fragmentManager == null) {
			return;
		}
		// A missing flow type compares unequal, so it is handled as a non-step-up flow.
		boolean stepUp = BaseFlowConfiguration.FlowType.STEP_UP == getArguments().getSerializable("ARG_FLOW_TYPE");

		SendConfirmationCodeFragment sendConfirmationCodeFragment = (SendConfirmationCodeFragment) fragmentManager.findFragmentByTag(
			SendConfirmationCodeFragment.class.getName());
		SignInFragment signInFragment = (SignInFragment) fragmentManager.findFragmentByTag(SignInFragment.class.getName());
		// Checked in order: step-up first, then the send-code screen, then the sign-in screen, and
		// if none applies the user is sent to sign in again.
		if (stepUp) {
			// show alert - OK button.
			Bundle dialogArguments = prepBundleForAlert(exception);
			// A null listener means tapping OK only dismisses the alert and never reaches onClick.
			authorizationClientActivityInteraction.presentAlertDialog(dialogArguments, null, "SendConfirmationCodeAsyncBackgroundTaskAlertDialog");
			if (sendConfirmationCodeFragment != null) {
				sendConfirmationCodeFragment.enableAllConfirmationOptionsAndResetProgressIndicators(true);
			}
		} else if (sendConfirmationCodeFragment != null) {
			sendConfirmationCodeFragment.enableAllConfirmationOptionsAndResetProgressIndicators(true);

			Bundle dialogArguments = prepBundleForAlert(exception);
			// Only an invalid-token server error registers this fragment as the listener. Tapping
			// OK then takes onClick's else branch and sends the user to sign in again.
			boolean isTokenInvalidException = exception instanceof AuthorizationServerException
				&& AuthorizationServerError.INVALID_TOKEN.equals(((AuthorizationServerException)exception).getServerError());

			if (isTokenInvalidException) {
				authorizationClientActivityInteraction.presentAlertDialog(dialogArguments, this, "SendConfirmationCodeAsyncBackgroundTaskAlertDialog");
			} else {
				authorizationClientActivityInteraction.presentAlertDialog(dialogArguments, null, "SendConfirmationCodeAsyncBackgroundTaskAlertDialog");
			}

		} else if (signInFragment != null) {
			Bundle dialogArguments = prepBundleForAlert(exception);
			// Reached from the sign-in screen: the alert gets OK and "Try again" buttons. The flag
			// makes onClick map OK to the option list and "Try again" to a new request.
			dialogArguments.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.alert_try_again);
			dialogArguments.putBoolean("ARG_TO_MFA_OPTIONS", true);
			authorizationClientActivityInteraction.presentAlertDialog(dialogArguments, this, "SendConfirmationCodeAsyncBackgroundTaskAlertDialog");
		} else {
			// if code arrives here something is seriously wrong!!
			Logger.getInstance().logError("UNEXPECTED ERROR: No UI fragment is available to present alert! Sending user back to Sign In.");
			authorizationClientActivityInteraction.signInAgain(getString(R.string.sign_in_again_on_error_message), true);
		}
	}

	/**
	 * Builds a fresh bundle on each call. The message is the exception's own message, which
	 * becomes the alert text.
	 */
	private Bundle prepBundleForAlert(Exception exception) {
		Bundle dialogArguments = new Bundle();
		dialogArguments.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.mfa_error_alert_dialog_title);
		dialogArguments.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.getMessage());
		dialogArguments.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
		return dialogArguments;
	}

	@Override
	public void onClick(AlertDialogFragment dialogFragment, Bundle dialogArguments, int which) {
		// When the flag is absent, getBoolean returns false, so alerts from the invalid-token
		// branch go to the sign-in-again path.
		if (dialogArguments.getBoolean("ARG_TO_MFA_OPTIONS")) {
			// Any other button, such as neutral, does nothing.
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					toMfaOptionsList();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					requestOTP();
					break;
			}
		} else {
			// The alert text is reused as the message shown with the sign-in screen.
			String logoutMessage = (dialogArguments == null) ? "token expired" : dialogArguments.getString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE");
			authorizationClientActivityInteraction.signInAgain(logoutMessage, true);
		}
	}

	/**
	 * Shows the option list again with a new SendConfirmationCodeFragment built on the same
	 * arguments. Without an option list it only logs.
	 */
	private void toMfaOptionsList() {
		Bundle arguments = getArguments();

		ArrayList<ChallengeOption> challengeOptionList = (ArrayList<ChallengeOption>)arguments.getSerializable(
			"ARG_CHALLENGE_OPTION_LIST");
		if (challengeOptionList != null) {
			arguments.putSerializable("ARG_CHALLENGE_OPTION_LIST", challengeOptionList);

			SendConfirmationCodeFragment sendConfirmationCodeFragment = new SendConfirmationCodeFragment();
			sendConfirmationCodeFragment.setArguments(arguments);
			authorizationClientActivityInteraction.pushFragmentOntoStack(sendConfirmationCodeFragment, true);
		} else {
			Logger.getInstance().logError("Challenge Option List was null in toMfaOptionList - aborting.");
		}
	}
}
