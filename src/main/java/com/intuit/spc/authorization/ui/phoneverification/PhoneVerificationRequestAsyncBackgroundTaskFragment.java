/*
 * Sends a request for a phone confirmation code when the fragment is created, shows a progress
 * dialog while it runs, and sends the user on from the result. onCreate may first ask for the
 * RECEIVE_SMS permission. In that case onRequestPermissionsResult starts the request; otherwise
 * onCreate starts it directly. Either way the request goes through executeConfirmationRequest,
 * with this fragment as the handler. confirmationRequestCompleted then either pushes
 * ConfirmationCodeEntryFragment or shows an alert offering to try again or to continue without
 * verifying. The alert buttons come back to onClick, which either resends the request or skips
 * verification based on the flow type. All inputs come from the fragment arguments, apart from the
 * cached mSignUpInfo.
 */
package com.intuit.spc.authorization.ui.phoneverification;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.ConfirmationRequestHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.PhoneVerificationSMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.PhoneVerificationVoiceConfirmationType;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.mfa.confirmationcodeentry.ConfirmationCodeEntryFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.PhoneInputUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the completion handler for the confirmation request and as the click listener for its
 * own failure alert, so both results come back to this instance.
 */
public class PhoneVerificationRequestAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements ConfirmationRequestHandler, AlertDialogFragment.OnClickListener{
    // local references
    private SignUpSignInInfoObject mSignUpInfo;

    //***********************************************
    // Fragment lifecycle
    //***********************************************
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mSignUpInfo is assigned inside this branch, or from the arguments when a request runs
        // while it is unset. After an app-kill restore no request is sent from here.
        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
            // Display progress dialog while sending confirmation code
            displayProgressDialog(R.string.sending_code);

            // Save local copies of objects.
            mSignUpInfo = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");

            // SMS permission is considered when there is no info object or the challenge is SMS
            boolean smsVerify = mSignUpInfo == null || mSignUpInfo.getChallengeType() == BaseMFATransaction.ChallengeType.SMS;

            // Request SMS permission if needed; the request is executed once permissions are answered
            if (smsVerify && PhoneInputUtil.shouldRequestSMSPermissions(getActivity())) {
                // The permission request uses request code 0. The code and grant results are not
                // checked later.
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.RECEIVE_SMS;
                // The confirmation request is deferred here and is sent only from
                // onRequestPermissionsResult.
                requestPermissions(permissions, 0);
            } else {
                executeConfirmationRequest();
            }
        }
    }

    /**
     * Reads the info object lazily, so retries from onClick reuse the cached value. The recovery
     * phone is null when no info object was passed. The challenge type sent comes from
     * ARG_CHALLENGE_TYPE, not from the info object. The info object's type drives only the
     * permission check and the dialog and confirmation types. The result arrives in
     * confirmationRequestCompleted.
     */
    private void executeConfirmationRequest() {
        // Send confirmation code request
        if (mSignUpInfo == null) {
            mSignUpInfo = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        }
        String accountRecoveryPhone = mSignUpInfo != null ? mSignUpInfo.getAccountRecoveryPhone() : null;
        BaseMFATransaction.ChallengeType challengeType = (BaseMFATransaction.ChallengeType) getArguments().getSerializable("ARG_CHALLENGE_TYPE");
        authorizationClientActivityInteraction.getDefaultAuthorizationClient().confirmationRequestAsync(accountRecoveryPhone, challengeType, this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Runs whether the permission was granted or denied, so a denial still sends the code
        // request.
        executeConfirmationRequest();
    }

    //***********************************************
    // Confirmation Request
    //***********************************************

    @Override
    public void confirmationRequestCompleted(final String maskedDestination, final int confirmationCodeLength, final Exception e) {
        // The callback can arrive after the fragment has been detached. Without this check,
        // getArguments and the dialog calls below would run against a fragment that is no longer
        // attached.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) {
            return;
        }

        // Dismiss progress dialog
        dismissProgressDialog();
        // Read again from the arguments instead of mSignUpInfo. It may be null, and every use
        // below checks for that.
        SignUpSignInInfoObject signUpSignInInfoObject = (SignUpSignInInfoObject)getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");

        if (e != null) {
            //Analytics Event - Fail
            Map<String, String> eventDataMap = new HashMap<>();
            eventDataMap.put("event.screen_id","welcome_back_confirmation_request_failure");
            eventDataMap.put("event.properties.error_domain", getClass().getPackage().getName());
            eventDataMap.put("event.event_category", "error");
            MetricsEventBroadcaster.broadcastEvent("welcome_back_confirmation_request_failure",
                    eventDataMap, getOfferingId());

            Logger.getInstance().log(e);
            // Set error information
            Bundle alertDialogArgBundle = getArguments();
            // Sets the default title first, then overrides it for SMS or VOICE. For example, a
            // VOICE challenge gets the voice title, while a null info object or any other type
            // keeps the default.
            alertDialogArgBundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID",
                    R.string.phone_verification_request_default_failure_dialog_title);

            if (signUpSignInInfoObject != null) {
                if (BaseMFATransaction.ChallengeType.SMS.equals(signUpSignInInfoObject.getChallengeType())) {
                    alertDialogArgBundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.phone_verification_request_sms_failure_dialog_title);
                } else if (BaseMFATransaction.ChallengeType.VOICE.equals(signUpSignInInfoObject.getChallengeType())) {
                    alertDialogArgBundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.phone_verification_request_voice_failure_dialog_title);
                }
            }

            alertDialogArgBundle.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", e.getMessage());
            // The positive button means "continue without verification" and the negative button
            // means "try again". onClick relies on this mapping.
            alertDialogArgBundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.continue_without_phone_verification);
            alertDialogArgBundle.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.alert_try_again);

            // Present alert dialog
            authorizationClientActivityInteraction.presentAlertDialog(alertDialogArgBundle, this, "PhoneVerificationRequestAsyncBackgroundTaskAlertDialog");
        } else {
            //Analytics Event - Success
            Map<String, String> eventDataMap = new HashMap<>();
            eventDataMap.put("event.screen_id","welcome_back_confirmation_request_success");
            eventDataMap.put("event.event_category", "api");
            MetricsEventBroadcaster.broadcastEvent("welcome_back_confirmation_request_success",
                    eventDataMap, getOfferingId());

            // No error
            ConfirmationType confirmationType =  new PhoneVerificationSMSConfirmationType();
            // The SMS confirmation type is the default. Only an info object whose challenge type
            // is VOICE switches to voice, so a null info object gives SMS.
            if(signUpSignInInfoObject!=null && signUpSignInInfoObject.getChallengeType()== BaseMFATransaction.ChallengeType.VOICE)
                confirmationType = new PhoneVerificationVoiceConfirmationType();

            confirmationType.setMaskedDestination(maskedDestination);
            confirmationType.setConfirmationCodeLength(confirmationCodeLength);

            // Bundle to pass into fragment
            Bundle bundle = new Bundle();
            // Scopes and the country list are copied only when present. Username and flow type are
            // always copied, even if they are null.
            if(getArguments().getStringArrayList("ARG_SCOPES")!=null){
                bundle.putStringArrayList("ARG_SCOPES", getArguments().getStringArrayList("ARG_SCOPES"));
            }
            if(getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED")!=null){
                bundle.putStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED", getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
            }
            bundle.putString("ARG_USERNAME", getArguments().getString("ARG_USERNAME"));
            bundle.putSerializable("ARG_FLOW_TYPE", getArguments().getSerializable("ARG_FLOW_TYPE"));
            bundle.putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", signUpSignInInfoObject);
            bundle.putSerializable("ARG_CONFIRMATION_TYPE", confirmationType);

            // Push ConfirmationCodeEntryFragment onto activity
            ConfirmationCodeEntryFragment fragment =  new ConfirmationCodeEntryFragment();
            fragment.setArguments(bundle);
            // ConfirmationCodeEntryFragment takes over code entry using the masked destination and
            // code length set above.
            authorizationClientActivityInteraction.pushFragmentOntoStack(fragment, true);
        }
    }

    //***********************************************
    // Alert Dialog Click Listener
    //***********************************************

    @Override
    public void onClick(AlertDialogFragment dialog, Bundle alertDialogFragmentArgBundle, final int action) {
        // NEGATIVE resends the request through executeConfirmationRequest, and its result comes
        // back through confirmationRequestCompleted again. POSITIVE skips verification. Any other
        // action is ignored, leaving the flow where it is.
        switch (action) {
            case DialogInterface.BUTTON_NEGATIVE:
                executeConfirmationRequest();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                skipPhoneVerificationAndProceedUponOtpRequestFailure();
                break;
            default:
                break;
        }
    }

    //***********************************************
    // Helper methods
    //***********************************************

    private void skipPhoneVerificationAndProceedUponOtpRequestFailure() {
        // WELCOME_BACK signs the user in and SIGN_UP broadcasts success. Any other flow type, or a
        // missing one, does nothing.
        BaseFlowConfiguration.FlowType flowType = (BaseFlowConfiguration.FlowType) getArguments().getSerializable("ARG_FLOW_TYPE");

        // Check flow type and proceed accordingly
        if (BaseFlowConfiguration.FlowType.WELCOME_BACK == flowType) {
            CommonUtil.proceedToSignedIn(getArguments().getString("ARG_USERNAME"),
                    getArguments().getStringArrayList("ARG_SCOPES"),
                    authorizationClientActivityInteraction,
                    this);
        } else if (BaseFlowConfiguration.FlowType.SIGN_UP == flowType) {
            // Send notification of sign up success with arguments
            Intent intent = new Intent("ACTION_ON_SIGN_UP_SUCCESS");
            intent.putExtra("KEY_USERNAME", getArguments().getString("ARG_USERNAME"));
            intent.putExtra("KEY_INFO_OBJECT", getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT"));
            if(getArguments().getStringArrayList("ARG_SCOPES")!=null){
                // KEY_SCOPES is added only when scopes exist, so receivers must handle its
                // absence.
                intent.putExtra("KEY_SCOPES", new ArrayList<>(getArguments().getStringArrayList("ARG_SCOPES")));
            }
            authorizationClientActivityInteraction.sendLocalBroadcast(intent);

            // Finish this activity
            authorizationClientActivityInteraction.activityShouldFinish(this);
        }
    }

    //*************************************************
    // BaseAuthorizationClientActivityFragment
    //*************************************************

    @Override
    public void backButtonClicked(ImageButton button) {

    }

    /**
     * Left empty, as is backButtonClicked above, so back presses and enable-state changes have no
     * effect on this fragment.
     */
    @Override
	protected void setButtonsAndLinksEnabled() {

	}
}
