/*
 * Lists the challenge options for multi-factor sign-in or step-up, and starts the route for the
 * option the user picks. newInstance packs the option list and flow type into the arguments.
 * onCreateView fills a ChallengeListView from that list, with this fragment as its delegate, and
 * sends a page-view metric. The list calls onConfirmationSelected, which, by the type of the
 * choice, pushes the next screen, opens the help URL, or starts the background fragment that
 * requests a code. That background fragment calls
 * enableAllConfirmationOptionsAndResetProgressIndicators on failure, and onResume calls it each
 * time the screen returns.
 */
package com.intuit.spc.authorization.ui.mfa.sendconfirmationcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.EmailConfirmationType;
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType;
import com.intuit.spc.authorization.mfa.data.IdentityConfirmationType;
import com.intuit.spc.authorization.mfa.data.OtherConfirmationType;
import com.intuit.spc.authorization.mfa.data.PasswordInputConfirmationType;
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType;
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListView;
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListViewDelegate;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.ui.mfa.identityverification.IdentityVerificationFormFragment;
import com.intuit.spc.authorization.ui.phoneproofing.PhoneProofingFragment;
import com.intuit.spc.authorization.ui.stepup.password.PasswordInputFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendConfirmationCodeFragment extends BaseMultiFactorAuthenticationActivityFragment implements ChallengeListViewDelegate {
	private ChallengeListView challengeListView;
	/**
	 * Read from the arguments in onCreate; it decides what the back button does.
	 */
	private BaseFlowConfiguration.FlowType flowType;

	public static SendConfirmationCodeFragment newInstance(ArrayList<ChallengeOption> options, BaseFlowConfiguration.FlowType flowType) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("ARG_CHALLENGE_OPTION_LIST", options);
		arguments.putSerializable("ARG_FLOW_TYPE", flowType);

		SendConfirmationCodeFragment sendConfirmationCodeFragment = new SendConfirmationCodeFragment();
		sendConfirmationCodeFragment.setArguments(arguments);
		return sendConfirmationCodeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assumes arguments are set, as newInstance and the background fragment's toMfaOptionsList
		// both do.
		flowType = (BaseFlowConfiguration.FlowType) getArguments().getSerializable("ARG_FLOW_TYPE");
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		titleTextView.setText(R.string.mfa_send_confirmation_title);
		descriptionTextView.setText(R.string.mfa_send_confirmation_description);
		subTextTextView.setText(R.string.mfa_send_confirmation_bolded_subtext);

		// Setting 20dp for top, left, and right padding. Bottom padding is added by spaceBeforeDynamicContent (set below).
		subTextLayout.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), 0);

		ArrayList<ChallengeOption> challengeOptionList = (ArrayList<ChallengeOption>)getArguments().getSerializable(
			"ARG_CHALLENGE_OPTION_LIST");

		challengeListView = new ChallengeListView(getActivity());
		challengeListView.setDelegate(this);
		challengeListView.addChallengeOptions(challengeOptionList);
		mainLayout.addView(challengeListView);

		float valueInDp = 20;
		// Converts 20 dp with the display metrics; for example, a density of 2.0 gives 40 px,
		// which is truncated to an int below.
		float spaceHeightInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceBeforeDynamicContent.getLayoutParams();
		layoutParams.height = (int) spaceHeightInPixels;
		spaceBeforeDynamicContent.setLayoutParams(layoutParams);

		// This screen shows no help link; the "other" option opens help instead.
		mainLayout.removeView(helpLinkTextView);
		Map<String, String> bPageViewAttributeMap = new HashMap<String, String>();
		// Page-view attributes that identify this screen for the metrics broadcast.
		bPageViewAttributeMap.put("event.screen_id", "Security Challenge");
		bPageViewAttributeMap.put("event.event_category", "page");
		MetricsEventBroadcaster.broadcastEvent("pageView", bPageViewAttributeMap, getOfferingId());

		return fragmentView;
	}

	@Override public void onResume() {
		super.onResume();
		// The list is created only in onCreateView. If it is missing, the user is sent back to
		// sign in rather than being left on a screen with no options.
		if (challengeListView == null) {
			Logger.getInstance().logError("UNEXPECTED ERROR: confirmationTypeTable is null; we are unable to proceed properly. Sending user back to Sign In.");
			authorizationClientActivityInteraction.signInAgain(getString(R.string.sign_in_again_on_error_message), true);
		} else {
			// Runs on every resume, for example after backing out of code entry, so options and
			// progress indicators left from an earlier selection are reset.
			enableAllConfirmationOptionsAndResetProgressIndicators(true);
		}
	}

	@Override
	public void backButtonClicked(ImageButton backImageButton) {
		// In step-up, cancelling broadcasts a cancel action and finishes the activity. Otherwise
		// any pending code request is cancelled before this screen is popped.
		if (BaseFlowConfiguration.FlowType.STEP_UP == flowType) {
			authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_ON_STEP_UP_CANCEL"));
			authorizationClientActivityInteraction.activityShouldFinish(this);
		} else {
			AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
			authorizationClient.cancelRequestSignInChallengeCodeAsyncTask();
			Logger.getInstance().logDebug("RequestSignInChallengeCodeAsyncTask cancelled");
			CommonUtil.safePopBackStack(getFragmentManager());
		}
	}

	/******************************* Custom Functions ////////////////////////////////////////////////////////////////*/
	public void enableAllConfirmationOptionsAndResetProgressIndicators(boolean shouldEnable) {
		// Delegates to the list view. It is called from onResume and from the background
		// fragment's failure path.
		challengeListView.enableAllConfirmationOptionsAndResetProgressIndicators(shouldEnable);
	}


	/**************************** CHALLENGE LIST DELEGATE METHODS *************************/

	@Override
	public void onConfirmationSelected(ConfirmationType confirmationType) {
		Bundle arguments = getArguments();
		// Falls back to an empty bundle so the puts below still work, although that bundle then
		// carries no option list or flow type.
		if (arguments == null){
			arguments = new Bundle();
		}
		// An authenticator app needs no code to be sent, so it goes straight to code entry.
		if (confirmationType instanceof GoogleAuthenticatorConfirmationType) {
			broadcastEventWithAttributes("TOTP");
			arguments.putSerializable("ARG_CONFIRMATION_TYPE", confirmationType);
			ConfirmationCodeEntryFragment confirmationCodeEntryFragment = new ConfirmationCodeEntryFragment();
			confirmationCodeEntryFragment.setArguments(arguments);
			authorizationClientActivityInteraction.pushFragmentOntoStack(confirmationCodeEntryFragment, true);
		} else if (confirmationType instanceof SMSConfirmationType) {
			broadcastEventWithAttributes("SMS OTP");
			// SMS, voice and email each build a new token whose type is the MfaOption name. The
			// token is handed on with the arguments to start the background code request.
			ChallengeToken challengeToken = new ChallengeToken();
			challengeToken.setType(MfaOption.SMS_OTP.name());
			startSendConfirmationCodeAsyncBackgroundTaskFragment(confirmationType, challengeToken, arguments);
		}
		else if (confirmationType instanceof VoiceConfirmationType) {
			broadcastEventWithAttributes("Voice");
			ChallengeToken challengeToken = new ChallengeToken();
			challengeToken.setType(MfaOption.VOICE_OTP.name());
			startSendConfirmationCodeAsyncBackgroundTaskFragment(confirmationType, challengeToken, arguments);
		}
		else if (confirmationType instanceof EmailConfirmationType) {
			broadcastEventWithAttributes("Email");
			ChallengeToken challengeToken = new ChallengeToken();
			challengeToken.setType(MfaOption.EMAIL_OTP.name());
			startSendConfirmationCodeAsyncBackgroundTaskFragment(confirmationType, challengeToken, arguments);
		} else if (confirmationType instanceof SmsOowConfirmationType) {
			broadcastEventWithAttributes("SMS OOW");
			PhoneProofingFragment phoneProofingFragment = new PhoneProofingFragment();
			//add from challenge picker flag
			arguments.putBoolean("ARG_FROM_CHALLENGE_PICKER", true);
			phoneProofingFragment.setArguments(arguments);

			authorizationClientActivityInteraction.pushFragmentOntoStack(phoneProofingFragment, true);
		} else if (confirmationType instanceof IdentityConfirmationType) {
			// Identity proofing passes the option's country to the verification form.
			broadcastEventWithAttributes("Identity Proofing");
			IdentityVerificationFormFragment identityVerificationFormFragment = new IdentityVerificationFormFragment();
			arguments.putString("ARG_COUNTRY", confirmationType.getCountry());
			identityVerificationFormFragment.setArguments(arguments);

			authorizationClientActivityInteraction.pushFragmentOntoStack(identityVerificationFormFragment, true);
		} else if (confirmationType instanceof OtherConfirmationType) {
			//go to contact support
			broadcastEventWithAttributes("Contact Support");
			// Opens the sign-in help URL for this offering in whatever app handles ACTION_VIEW.
			Uri uri = Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient().getConfigurationUtil().getSignInHelpUrl(
				getOfferingId()));
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
				uri);
			startActivity(webIntent);
		} else if (confirmationType instanceof PasswordInputConfirmationType) {
			// The password screen is pushed with no arguments and no metric. A type matching none
			// of these branches does nothing.
			authorizationClientActivityInteraction.pushFragmentOntoStack(new PasswordInputFragment(), true);
		}
	}
}
