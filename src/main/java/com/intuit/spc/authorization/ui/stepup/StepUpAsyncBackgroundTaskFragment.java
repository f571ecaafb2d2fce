/*
 * Starts a step-up authentication check when created and turns the result into the next screen or
 * a finishing broadcast. onCreate reads the target assurance level, policy names and flow-start
 * flag from the arguments, then calls evaluateAuthAsyncInternal with this fragment as the handler.
 * If a successful OAuth2 code comes back, evalAuthCompleted exchanges it for an access token. It
 * then broadcasts success if the action was PASS; otherwise it goes on to the challenges.
 * proceedWithChallenges chooses the next fragment by the number and type of challenges. Token and
 * evaluation failures broadcast ACTION_ON_STEP_UP_CANCEL with the exception and finish the
 * activity.
 */
package com.intuit.spc.authorization.ui.stepup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.EvalAuthCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeType;
import com.intuit.spc.authorization.handshake.internal.transactions.evalauth.EvalAuthResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenResponse;
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.mfa.sendconfirmationcode.SendConfirmationCodeFragment;
import com.intuit.spc.authorization.ui.stepup.collectpassword.CreatePasswordFragment;
import com.intuit.spc.authorization.ui.stepup.collectuserinfo.CollectUserInfoFragment;
import com.intuit.spc.authorization.ui.stepup.password.PasswordInputFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;

public class StepUpAsyncBackgroundTaskFragment extends AsyncBackgroundTaskFragment implements EvalAuthCompletionHandler {

    /**
     * Creates a new instance of StepUpAsyncBackgroundTaskFragment with a given set of arguments
     * @param args To be passed to the fragment (can be null)
     * @return Fragment instance
     */
    public static StepUpAsyncBackgroundTaskFragment newInstance(Bundle args) {
        // Same as the two-argument form with isFlowStart false.
        return newInstance(args, false);
    }

    /**
     * Creates a new instance of StepUpAsyncBackgroundTaskFragment with a given set of arguments
     * and whether is the beginning of the flow
     * @param args To be passed to the fragment (can be null)
     * @param isFlowStart Whether this is the beginning of the flow
     * @return Fragment instance
     */
    public static StepUpAsyncBackgroundTaskFragment newInstance(Bundle args, boolean isFlowStart) {
        StepUpAsyncBackgroundTaskFragment sendConfirmationCodeFragment = new StepUpAsyncBackgroundTaskFragment();
        // A null bundle is replaced so the flag can always be stored. A non-null bundle passed in
        // is changed in place.
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("ARG_IS_FLOW_START", isFlowStart);
        sendConfirmationCodeFragment.setArguments(args);
        return sendConfirmationCodeFragment;
    }

    //***********************************************
    // Fragment lifecycle
    //***********************************************
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CommonUtil.isNotFromAppKillRestore(getArguments())) {
            displayProgressDialog(R.string.mfa_progress_dialog_message);

            AuthorizationClient defaultAuthorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

            final Bundle arguments = getArguments();
            ArrayList<String> policyNames = arguments.getStringArrayList("ARG_POLICY_NAMES");
            // Missing keys fall back to 0 for the level, false for the flag and null for the
            // policy list.
            int targetAssuranceLevel = arguments.getInt("ARG_TARGET_AAL");
            boolean isFlowStart = arguments.getBoolean("ARG_IS_FLOW_START");

            defaultAuthorizationClient.evaluateAuthAsyncInternal(
                    targetAssuranceLevel, policyNames, isFlowStart, this);
        }
	}

    /**
     * Only calls super; nothing extra is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //***********************************************
    // Evaluate Auth - EvalAuthCompletionHandler
    //***********************************************

    @Override
    public void evalAuthCompleted(final EvalAuthResponse.Response response) {
        Logger.getInstance().logInfo(response.toString());
        dismissProgressDialog();

        EvalAuthResponse.Oauth2CodeResponse oauth2CodeResponse = response.getOauth2CodeResponse();
        // Computed before the token exchange and captured by the callback, so the decision rests
        // on the original evaluation response.
        final boolean didPassChallenges = response.getAction().equalsIgnoreCase("PASS");
        // The code is exchanged only when a code response exists and its error field equals
        // SUCCESS, ignoring case. Otherwise the flow goes straight to the challenges.
        if(oauth2CodeResponse!=null && oauth2CodeResponse.getError().equalsIgnoreCase("SUCCESS")){
            AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
            authorizationClient.getAccessTokenFromOauth2Code(response.getOauth2CodeResponse().getCode(), new RequestAccessTokenCompletionHandler() {
                @Override
                public void requestAccessTokenCompleted(RequestAccessTokenResponse requestAccessTokenResponse, Exception e) {
                    if (e == null) {
                        if (didPassChallenges) {
                            Logger.getInstance().logInfo("RequestAccessTokenFromAuthCode response: " + requestAccessTokenResponse);
                            Intent intent = new Intent("ACTION_ON_STEP_UP_SUCCESS");
                            authorizationClientActivityInteraction.sendLocalBroadcast(intent);
                            authorizationClientActivityInteraction.activityShouldFinish(StepUpAsyncBackgroundTaskFragment.this);

                        } else {
                            // Even with a valid token, a non-PASS action still requires the user
                            // to complete the remaining challenges.
                            proceedWithChallenges(response);
                        }
                    } else {
                        // A failed token exchange cancels the step up and passes the exception on
                        // to listeners.
                        Logger.getInstance().logError("Error in RequestAccessTokenFromAuthCode: " + e);
                        Intent intent = new Intent("ACTION_ON_STEP_UP_CANCEL");
                        intent.putExtra("KEY_EXCEPTION", e);
                        authorizationClientActivityInteraction.sendLocalBroadcast(intent);
                        authorizationClientActivityInteraction.activityShouldFinish(StepUpAsyncBackgroundTaskFragment.this);
                    }
                }
            });
        }else {
            proceedWithChallenges(response);
        }
    }

    private void proceedWithChallenges(EvalAuthResponse.Response response){
        ArrayList<ChallengeOption> challengeOptions = response.getChallenge();
        // With no challenges nothing is pushed and the activity is not finished. The progress
        // dialog has already been dismissed.
        if (challengeOptions.size() == 0) {
            return;
        }

        // A single challenge is routed by its type. Two or more go to SendConfirmationCodeFragment
        // with the full list.
        if (challengeOptions.size() == 1) {
            ChallengeOption challengeOption = challengeOptions.get(0);
            ArrayList<ChallengeOption> accompaniedChallenges = challengeOption.getAccompaniedChallenges();
            if (challengeOption.getType() == ChallengeType.COLLECT_RECOVERY_PHONE ||
                    challengeOption.getType() == ChallengeType.COLLECT_CONFIRM_RECOVERY_PHONE) {

                // The password is included only when there is exactly one accompanying challenge
                // and it is PASSWORD. For example, [PASSWORD] gives true, while [PASSWORD,
                // PASSWORD], an empty list or null give false.
                boolean includePassword = true;
                // Only a single accompanying PASSWORD challenge is taken into account
                if (accompaniedChallenges == null || accompaniedChallenges.size() != 1 ||
                        !(accompaniedChallenges.get(0).getType() == ChallengeType.PASSWORD)) {
                    includePassword = false;
                }
                // The first flag is true only for COLLECT_CONFIRM_RECOVERY_PHONE and false for
                // COLLECT_RECOVERY_PHONE.
                CollectUserInfoFragment collectUserInfoFragment = CollectUserInfoFragment.newInstance(challengeOption.getType() == ChallengeType.COLLECT_CONFIRM_RECOVERY_PHONE, includePassword, true);
                authorizationClientActivityInteraction.pushFragmentOntoStack(collectUserInfoFragment, true);

            } else if (challengeOption.getType() == ChallengeType.PASSWORD) {
                authorizationClientActivityInteraction.pushFragmentOntoStack(new PasswordInputFragment(), true);
            }
            else if (challengeOption.getType() == ChallengeType.CARE) {
                // CARE uses the same fragment as the multi-challenge path, here with a one-element
                // list.
                SendConfirmationCodeFragment sendConfirmationCodeFragment = SendConfirmationCodeFragment.newInstance(challengeOptions, BaseFlowConfiguration.FlowType.STEP_UP);
                authorizationClientActivityInteraction.pushFragmentOntoStack(sendConfirmationCodeFragment, true);
            } else if (challengeOption.getType() == ChallengeType.COLLECT_PASSWORD) {
                // The accompanying challenges are passed through unchanged and may be null.
                CreatePasswordFragment fragment = CreatePasswordFragment.newInstance(accompaniedChallenges);
                authorizationClientActivityInteraction.pushFragmentOntoStack(fragment, true);
            } else {
                // Any other challenge type is unsupported and cancels the step up
                Logger.getInstance().logError("Aborting StepUp: Unsupported StepUp challenge: " + challengeOption.getType().name());
                Intent intent = new Intent("ACTION_ON_STEP_UP_CANCEL");
                authorizationClientActivityInteraction.sendLocalBroadcast(intent);
                authorizationClientActivityInteraction.activityShouldFinish(StepUpAsyncBackgroundTaskFragment.this);
            }
        } else {
            // Hands every option to SendConfirmationCodeFragment in step-up mode.
            SendConfirmationCodeFragment sendConfirmationCodeFragment = SendConfirmationCodeFragment.newInstance(challengeOptions, BaseFlowConfiguration.FlowType.STEP_UP);
            authorizationClientActivityInteraction.pushFragmentOntoStack(sendConfirmationCodeFragment, true);
        }
    }

    /**
     * Broadcasts the cancel with the exception before dismissing the dialog and finishing the
     * activity.
     */
    @Override
    public void evalAuthFailed(final Exception e) {
        Logger.getInstance().logError("Error Evaluating Auth: " + e);
        Intent intent = new Intent("ACTION_ON_STEP_UP_CANCEL");
        intent.putExtra("KEY_EXCEPTION", e);
        authorizationClientActivityInteraction.sendLocalBroadcast(intent);
        dismissProgressDialog();
        authorizationClientActivityInteraction.activityShouldFinish(this);

    }

    //*************************************************
    // BaseAuthorizationClientActivityFragment
    //*************************************************

    @Override
    public void backButtonClicked(ImageButton button) {

    }

	/**
	 * Left empty, as is backButtonClicked, so this fragment ignores back presses and enable-state
	 * changes while the evaluation runs.
	 */
	@Override
	protected void setButtonsAndLinksEnabled() {

	}
}
