/*
 * Connects the app to the authorization client library's sign-in, sign-up, step-up and
 * device-credential flows: it listens for the library's broadcasts and turns each result into the
 * next screen or a report. init registers the receiver classes on LocalBroadcastManager. It also
 * registers one app-wide receiver for authorization failure, which logs the user out locally once.
 * startSignInActivity and startSignUpActivityWithExperimentResult build a flow configuration and
 * launch IUSActivity; the sign-up flow type chosen there is kept in a static flag that the sign-up
 * receiver reads later. After sign-in or progressive sign-up, checkAuthCompliance either continues
 * to login or starts a step-up flow, and the step-up receiver then also continues to login.
 */
package com.lorlemex.core.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.CheckAuthComplianceCompletionHandler;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.intuit.spc.authorization.ui.signin.SignInConfiguration;
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration;
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration.SignUpFlowType;
import com.intuit.spc.authorization.ui.stepup.StepUpConfiguration;
import com.lorlemex.appServices.restServices.PushNotificationService;
import com.lorlemex.beaconing.BeaconingManager;
import com.lorlemex.beaconing.ProgressiveSignUpConfiguration;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.settings.PasscodeActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.ixp.IXPService;
import com.lorlemex.oii.FIDO;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for IUS broadcast catching and handling
 */

public class IUSIntegrationHelper {
    /**
     * Read only by the sign-out receiver: while it is true, a completed sign-out does not open the
     * login screen.
     */
    private static boolean userOptedForPasswordInsteadOfPasscode = false;
    /**
     * Boolean extra key put on the LoginActivity intent when sign-up is requested on a tablet.
     */
    public static final String START_WEB_SIGNUP = "START_WEB_SIGNUP";

    /**
     * Set each time a sign-up flow is built and read when the sign-up success broadcast arrives,
     * so it reflects the most recently started sign-up; it is false until the first one.
     */
    private static boolean isProgressiveSignUpEnabled;
    /**
     * One-element policy list shared by the compliance check and the step-up flow, so step-up asks
     * for exactly the policy that was checked.
     */
    private static final List<String> STEP_UP_POLICY_NAMES = new ArrayList<String>() {{
        add("COLLECT_EMAIL");
    }};

    /**
     * Copied into each new sign-up configuration when it is built, so a change only affects
     * sign-up flows started afterwards.
     */
    public static boolean forcePhoneVerification = true;
    /**
     * Build number of the last GPS stable build.
     */
    public static final int LAST_KNOWN_GPS_STABLE_VERSION = 12685999;

    /**
     * Initialize the helper object. This wires up the various broadcast receivers
     */
    public static void init() {
        // Each call builds fresh receivers and registers them alongside any earlier ones. One
        // receiver instance can serve several actions because each registerReceiver call adds
        // another filter for it.
        SignInBroadcastReceiver loginReceiver = new SignInBroadcastReceiver();
        SignUpBroadcastReceiver signupReceiver = new SignUpBroadcastReceiver();
        SignOutBroadcastReceiver signoutReceiver = new SignOutBroadcastReceiver();
        new PasscodeBroadcastReceiver();
        StepUpBroadcastReceiver stepUpReceiver = new StepUpBroadcastReceiver();
        FidoRegistrationBroadcastReceiver fidoRegistrationBroadcastReceiver = new FidoRegistrationBroadcastReceiver();
        AuthorizationChallengeBroadcastReceiver authorizationChallengeReceiver = new AuthorizationChallengeBroadcastReceiver();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(App.getInstance());

        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_IN_SUCCESS"));
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_IN_FAILURE"));
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_IN_BACK_BUTTON"));
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_IN_CANCEL"));
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_UP_REQUESTED"));
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_IN_REQUESTED"));
        lbm.registerReceiver(signupReceiver, new IntentFilter("ACTION_ON_SIGN_UP_SUCCESS"));
        lbm.registerReceiver(signupReceiver, new IntentFilter("ACTION_ON_SIGN_UP_BACK_BUTTON"));
        lbm.registerReceiver(signupReceiver, new IntentFilter("ACTION_ON_SIGN_UP_CANCEL"));
        // The sign-up bailout goes to the sign-in receiver, not the sign-up one, because its
        // handling reopens sign-in.
        lbm.registerReceiver(loginReceiver, new IntentFilter("ACTION_ON_SIGN_UP_BAILOUT"));
        lbm.registerReceiver(signoutReceiver, new IntentFilter("ACTION_SIGN_OUT_COMPLETED"));
        lbm.registerReceiver(authorizationChallengeReceiver,new IntentFilter("ACTION_FINGERPRINT_CHALLENGE_PASSED"));
        lbm.registerReceiver(authorizationChallengeReceiver,new IntentFilter("ACTION_FINGERPRINT_FAILURE_SIGN_OUT"));
        lbm.registerReceiver(authorizationChallengeReceiver,new IntentFilter("ACTION_SCREEN_LOCK_CHALLENGE_PASSED"));
        lbm.registerReceiver(authorizationChallengeReceiver,new IntentFilter("ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT"));

        lbm.registerReceiver(fidoRegistrationBroadcastReceiver,new IntentFilter("ACTION_ON_REGISTRATION_SUCCESS"));
        lbm.registerReceiver(fidoRegistrationBroadcastReceiver,new IntentFilter("ACTION_ON_REGISTRATION_PROMPTED"));
        lbm.registerReceiver(fidoRegistrationBroadcastReceiver,new IntentFilter("ACTION_ON_REGISTRATION_FAIL"));
        lbm.registerReceiver(stepUpReceiver, new IntentFilter("ACTION_ON_STEP_UP_SUCCESS"));
        lbm.registerReceiver(stepUpReceiver, new IntentFilter("ACTION_ON_STEP_UP_CANCEL"));
        // Unlike the receivers above, this one is registered on the application context rather
        // than on the local broadcast manager.
        registerAuthorizationFailureReceiver();
    }

    /**
     * Makes a session failure trigger at most one local logout until a successful sign-in resets
     * it to false.
     */
    private static boolean fired = false;
    /**
     * The currently registered one-shot failure receiver; null before the first registration and
     * after it has fired.
     */
    private static BroadcastReceiver authorizationFailureReceiver;
    private static void registerAuthorizationFailureReceiver() {
        // Removing the previous receiver first keeps at most one failure receiver registered
        // through this method.
        if (authorizationFailureReceiver != null) {
            App.getInstance().unregisterReceiver(authorizationFailureReceiver);
            authorizationFailureReceiver = null;
        }
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters itself on the first broadcast, which makes the receiver one-shot;
                // the static field is cleared only if no newer receiver has replaced this one.
                App.getInstance().unregisterReceiver(this);
                if (authorizationFailureReceiver == this) {
                    authorizationFailureReceiver = null;
                }
                // Synchronizes on the object returned by getLogoutLock. Inside, the logout runs
                // only when fired was false and the lock value does not equal true, and the lock
                // is then set to true, so a second failure broadcast, or a path that already set
                // the lock, skips it.
                synchronized (App.getDelegate().getLogoutLock()) {
                    if (!fired) {
                        fired = true;
                        if (!App.getDelegate().getLogoutLock().equals(true)) {
                            UserService.logoutLocallyHelper(context);
                            App.getDelegate().setLogoutLock(true);
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(IntuitService.AUTHORIZATION_FAILURE_INTENT_FILTER);
        App.getInstance().registerReceiver(broadcastReceiver, intentFilter);
        // Stored so that the next registration, or the receiver itself, can unregister it.
        authorizationFailureReceiver = broadcastReceiver;
    }

    /**
     * Start the sign up activity
     * @param context the source context
     */
    public static void startSignUpActivity(Context context){
        // Based on the experiment result, we will determine if we use normal sign-up flow (none progressive sign-up) or if we use the progressive one.
        IUSIntegrationHelperKt.queryExperimentAndStartSignUpActivity(context.getApplicationContext());
    }

    /**
     * Once we have the result from the experiment, we can now start building the SignUpActivity
     * @param context the source context
     * @param signUpFlowType the sign up flow type to use
     */
    public static void startSignUpActivityWithExperimentResult(Context context,
                                                               SignUpFlowType signUpFlowType){

        // Initialize the progressive signup
        ProgressiveSignUpConfiguration config = ProgressiveSignUpConfiguration.Companion.getInstance(context);
        // Progressive sign-up settings are configured before the configuration is built. For
        // example, MINIMAL_PHONE or MINIMAL_EMAIL_AND_PHONE sets the progressive flag to true
        // while NORMAL sets it to false, and that flag later decides what a sign-up success does.
        config.configure();

        AuthorizationClient authorizationClient = App.getDelegate().getDefaultAuthorizationClient();

        SignUpConfiguration signUpConfiguration = new SignUpConfiguration();
        // Enable using email for login
        signUpConfiguration.enableOneIntuitAccountExperience(true);
        signUpConfiguration.setApplicationDisplayName(context.getResources().getString(R.string.mint_app_name));
        // Uses the static flag's value at this moment, which is true unless changed elsewhere.
        signUpConfiguration.setForcePhoneVerification(forcePhoneVerification);

        // If true, the email address is used as the user name, otherwise a different user name is collected.
        signUpConfiguration.setDisplayUserName(false);
        // The postal code is both shown and required on the sign-up form.
        signUpConfiguration.setDisplayPostalCode(true);
        signUpConfiguration.setPostalCodeRequired(true);

        // Country codes handed to the sign-up configuration; the list holds US and CA.
        ArrayList<String> countryCodes = new ArrayList<>();
        countryCodes.add("US");
        countryCodes.add("CA");
        signUpConfiguration.setCountryCodes(countryCodes);

        // Whether or not prompt customer to set security question and answer
        signUpConfiguration.setDisplaySecurityQuestionAndAnswer(false);

        // The terms and privacy links come from string resources through the application instance,
        // while the display name uses the caller's context resources.
        signUpConfiguration.setLicenseAgreementUrl(App.getInstance().getString(R.string.mint_terms_url));
        signUpConfiguration.setPrivacyStatementUrl(App.getInstance().getString(R.string.mint_privacy_url));

        // disable google cred picker
        signUpConfiguration.setDisplayGoogleCredentialsPicker(false);

        // Pass the sign up type received from the experiment
        isProgressiveSignUpEnabled = (signUpFlowType == SignUpFlowType.MINIMAL_PHONE ||
                                      signUpFlowType == SignUpFlowType.MINIMAL_EMAIL_AND_PHONE);

        // Set the experiment result on the signUpConfig
        signUpConfiguration.setSignUpFlowType(signUpFlowType);

        // FIDO related change
        if (!App.getDelegate().isAutomation()) {
            // FIDO is enabled on the authorization client before the flow starts, except in
            // automation runs.
            FIDO.Companion.getInstance(context).enable(authorizationClient);
        }

        // Register the experiment - call IXP service
        if(App.getDelegate().isDebugBuild())
            IXPService.Companion.getInstance(context).getExperimentIdExperienced("Tracking.experiment_experienced_e2e_fy22_3028", false, null );
        else
            IXPService.Companion.getInstance(context).getExperimentIdExperienced("Tracking.experiment_experienced_prod_fy22_3028", false, null );

        // Launches sign-up with no pending deep link; the boolean argument is false here and true
        // in startSignInActivity.
        Log.d("FIDO", "Start signup page");
        IUSActivity.start(authorizationClient,context, signUpConfiguration, null, null, false, null);
    }

    /**
     * Start the sign in activity
     * @param sourceContext the source context
     */
    public static void startSignInActivity(Context sourceContext) {
        // The sign-in configuration uses the same display name and links as sign-up but asks for
        // the identifier first.
        AuthorizationClient authorizationClient = App.getDelegate().getDefaultAuthorizationClient();

        SignInConfiguration signInConfiguration = new SignInConfiguration();
        // Enable using email for login
        signInConfiguration.setIdentifierFirst(true);
        signInConfiguration.enableOneIntuitAccountExperience(true);
        signInConfiguration.setApplicationDisplayName(sourceContext.getResources().getString(R.string.mint_app_name));
        signInConfiguration.setLicenseAgreementUrl(App.getInstance().getString(R.string.mint_terms_url));
        signInConfiguration.setPrivacyStatementUrl(App.getInstance().getString(R.string.mint_privacy_url));

        // FIDO related change
        if (!App.getDelegate().isAutomation()) {
            // Same FIDO enabling as the sign-up path, skipped in automation runs.
            FIDO.Companion.getInstance(sourceContext).enable(authorizationClient);
        }
        
        Log.d("FIDO", "Start login page");


        // Stays null unless the caller is an Activity whose intent carries a pendingDeepLinkPath
        // extra; the value is handed to IUSActivity.
        Uri pendingDeepLinkUri = null;
        if (sourceContext instanceof Activity) {
            Activity activity = (Activity) sourceContext;
            // Check if we have a pending deep link when moving to IUS
            if (activity.getIntent() != null) {
                // getParcelableExtra returns null when the extra is absent, so a missing key
                // leaves the URI null.
                pendingDeepLinkUri = activity.getIntent().getParcelableExtra("pendingDeepLinkPath");
            }
        }

        IUSActivity.start(authorizationClient, sourceContext, signInConfiguration, null, null, true, pendingDeepLinkUri);
    }


    /**
     * Broadcast receiver for sign up events.
     */
    static class SignUpBroadcastReceiver extends  BroadcastReceiver {
        /**
         * Only the three sign-up actions registered in init reach this receiver; any other action
         * matches no case and does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Perform the proper action based on the result.
            switch(intent.getAction()){
                case "ACTION_ON_SIGN_UP_SUCCESS":
                    // The info object is used only by the normal sign-up path; the progressive
                    // path ignores it.
                    SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) intent.getSerializableExtra("KEY_INFO_OBJECT");
                    // Reads the flag set when this sign-up flow was configured, so a progressive
                    // sign-up goes through the compliance check instead of the normal post-sign-up
                    // screen.
                    if (IUSIntegrationHelper.isProgressiveSignUpEnabled) {
                        // User has successfully signed up without email or password. Upgrade if needed
                        checkAuthCompliance(context);
                    } else {
                        // Normal signup is successful
                        App.getDelegate().startSignupWithMintActivity(context, infoObject);
                    }
                    break;
                case "ACTION_ON_SIGN_UP_BACK_BUTTON":
                    System.out.println("SIGN UP ON BACK BUTTON");
                    // Both back and cancel from sign-up return to the login screen.
                    App.getDelegate().startLoginActivity(context);
                    break;
                case "ACTION_ON_SIGN_UP_CANCEL":
                    System.out.println("SIGN UP ON CANCEL");
                    App.getDelegate().startLoginActivity(context);
                    break;
            }
        }
    }

    /**
     * Checks compliance against STEP_UP_POLICY_NAMES. Only a completed check that reports
     * non-compliance leads to step-up; a compliant result, an asynchronous failure or a
     * synchronous exception all continue straight to login.
     */
    private static void checkAuthCompliance(final Context context) {
            try {
                App.getDelegate().getDefaultAuthorizationClient().checkAuthComplianceAsync(null, STEP_UP_POLICY_NAMES, new CheckAuthComplianceCompletionHandler() {
                    @Override
                    public void checkAuthComplianceCompleted(boolean authComplaint) {
                        // True sends the user to login; false starts step-up for the same policy
                        // list.
                        if (authComplaint) {
                            // Login is successful
                            App.getDelegate().initiateMintLogin(context);
                        } else {
                            // format is not right, goto stepup
                            stepUp(context);
                        }
                    }

                    @Override
                    public void checkAuthComplianceFailed(Exception e) {
                        // A failed check does not block the user, who proceeds as if compliant.
                        App.getDelegate().initiateMintLogin(context);
                    }
                });
            } catch (Exception e){
                // A synchronous throw is reported as a ProgressiveSignUp event carrying the
                // exception message, and login then continues.
                Event event = new Event("ProgressiveSignUp");
                Reporter.getInstance(context).reportEvent(event.addProp("exception", e.getLocalizedMessage()));
                App.getDelegate().initiateMintLogin(context);
            }
    }

    private static void stepUp(final Context context) {
        // A progress dialog is inflated before the step-up activity starts; the step-up result
        // arrives later through StepUpBroadcastReceiver.
        App.getDelegate().inflateProgressDialog();
        App.getDelegate().getDefaultAuthorizationClient()
                .startAuthorizationClientActivity(context, new StepUpConfiguration(STEP_UP_POLICY_NAMES,
                        App.getInstance().getString(R.string.mint_terms_url),
                        context.getResources().getString(R.string.mint_app_name)));
    }

    /**
     * Broadcast receiver for sign in events.
     */
    static class SignInBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the sign-in actions plus the sign-up request and the sign-up bailout, which
            // init routes here.
            switch(intent.getAction()){
                // Both cases fall through to restart sign-in from the context the broadcast
                // supplies.
                case "ACTION_ON_SIGN_IN_REQUESTED":
                case "ACTION_ON_SIGN_UP_BAILOUT":
                    // default launch or bailout from sign up.
                    IUSIntegrationHelper.startSignInActivity(context);
                    break;
                case "ACTION_ON_SIGN_IN_SUCCESS":
                    // Check auth compliance and continue with the Mint login after successful sign in.
                    checkAuthCompliance(context);
                    // Pre-fetch the push notification options, instead of waiting for this async
                    // request to finish in Splash Activity
                    prefetchNotificationOptions(context);

                    // Register AuthorizationFailureReceiver in case of session timeout
                    fired = false;
                    // Any previous registration is removed before the new one is added.
                    // Clearing fired first lets this new one log out once.
                    registerAuthorizationFailureReceiver();

                    break;
                case "ACTION_ON_SIGN_UP_REQUESTED":
                    // Tablet does not support this. Send the user to the web to sign up
                    if(MintUtils.isTablet())
                    {
                        // On tablets, LoginActivity is opened with START_WEB_SIGNUP set.
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context need not
                        // be an Activity.
                        Intent login = new Intent();
                        login.setClass(context, LoginActivity.class);
                        login.setAction(LoginActivity.class.getName());
                        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        login.putExtra(START_WEB_SIGNUP, true);
                        context.startActivity(login);
                    }
                    else
                    {
                        if (context != null) {
                            Map<String, String> event = new HashMap<>();
                            // Reports the sign-up engagement with ui_object_detail formatted as
                            // go_forward|text, where text is the create-an-account string
                            // resource.
                            event.put("ui_object_detail", String.format("%s|%s", "go_forward", context.getString(R.string.create_an_account_bottom_text)));
                            BeaconingManager.INSTANCE.filterEvent(context, "Features.F7D.pre_auth_login_screen_sign_up_engaged", event, null, null);
                        }

                        // Chooses the flow. With no extra, startSignUpActivity runs the experiment
                        // path; a SignUpFlowType extra such as MINIMAL_PHONE is used directly; any
                        // other serializable value falls back to NORMAL.
                        Serializable requestedFLow = intent.getSerializableExtra("KEY_REQUESTED_SIGN_UP_FLOW_TYPE");
                        // start signup activity
                        if (context != null) {
                            if(requestedFLow != null){
                                if(requestedFLow instanceof SignUpFlowType){
                                    startSignUpActivityWithExperimentResult(context, (SignUpFlowType) requestedFLow);
                                }else{
                                    startSignUpActivityWithExperimentResult(context, SignUpFlowType.NORMAL);
                                }
                            }else{
                                startSignUpActivity(context);
                            }
                        }
                    }
                    break;
                case "ACTION_ON_SIGN_IN_FAILURE":
                    // The exception extra is only printed; no screen change follows a sign-in
                    // failure.
                    Exception error = (Exception) intent.getSerializableExtra("KEY_EXCEPTION");
                    System.out.println("A SIGN IN FAILURE OCCURRED: " + error.getMessage());
                    break;
                case "ACTION_ON_SIGN_IN_BACK_BUTTON":
                    // Back and cancel from sign-in are only printed to standard output.
                    System.out.println("SIGN IN ON BACK BUTTON");
                    break;
                case "ACTION_ON_SIGN_IN_CANCEL":
                    System.out.println("SIGN IN ON CANCEL");
                    break;
            }

        }

        private void prefetchNotificationOptions(Context context) {
            // Requests the push notification options early with a null argument; the result is not
            // used here.
            PushNotificationService.getInstance(context).get(null);
        }
    }

    /**
     * Broadcast receiver for sign out events.
     */
    static class SignOutBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()){
                case "ACTION_SIGN_OUT_COMPLETED":
                    // The login screen opens only while the password-instead-of-passcode flag is
                    // false.
                    if (!userOptedForPasswordInsteadOfPasscode) {
                        App.getDelegate().startLoginActivity(context);
                    }
                    break;
            }

        }
    }

    static class PasscodeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AuthorizationState state;
            switch(intent.getAction()){
                case "ACTION_APPLICATION_LOCKED":
                    // The current authorization state is read and printed; nothing else changes.
                    state = App.getDelegate().getDefaultAuthorizationClient().getAuthorizationState();
                    System.out.println("Passcode Challenge ACTION_APPLICATION_LOCKED: " + state);
                    break;
            }

        }
    }

    private static class AuthorizationChallengeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FIDO", "Action: " + intent.getAction());
            // A fresh FIDO event is built for each broadcast, so properties added in one case
            // never carry over to another.
            Event event = new Event("FIDO").addProp("flowName", "authorizationChallenge");
            String action = intent.getAction();
            // Needed because a switch on a null String throws NullPointerException.
            if (action == null) {
                Log.d("FIDO", "action=null");
                return;
            }
            switch (action) {
                case "ACTION_FINGERPRINT_CHALLENGE_PASSED":
                    Log.d("FIDO", "Fingerprint challenge passed");
                    Reporter.getInstance(context).reportEvent(event.addProp("state", "challengePassed")
                            .addProp("action", "fingerprintChallenge"));
                    // Both passed challenges hand off to PasscodeActivity.onFidoValidated; the two
                    // sign-out failures only report the event with status signout.
                    PasscodeActivity.onFidoValidated(context);
                    break;

                case "ACTION_FINGERPRINT_FAILURE_SIGN_OUT":
                    Log.d("FIDO", "Fingerprint challenge failed - signout");
                    Reporter.getInstance(context).reportEvent(event.addProp("state", "challengeFailed")
                            .addProp("action", "fingerprintChallenge")
                            .addProp("status", "signout"));
                    break;

                case "ACTION_SCREEN_LOCK_CHALLENGE_PASSED":
                    Log.d("FIDO", "Screen lock challenge passed");
                    Reporter.getInstance(context).reportEvent(event.addProp("state", "challengePassed")
                            .addProp("action", "screenLockChallenge"));
                    PasscodeActivity.onFidoValidated(context);
                    break;

                case "ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT":
                    Log.d("FIDO", "Screen lock challenge failed: ");
                    Reporter.getInstance(context).reportEvent(event.addProp("state", "challengeFailed")
                            .addProp("action", "screenLockChallenge")
                            .addProp("status", "signout"));
                    break;
                default:
                    Log.d("FIDO", "flowName : authorizationChallenge - Default Case");
                    break;
            }
        }
    }

    private static class FidoRegistrationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FIDO: FidoRegistrationBroadcastReceiver", "Action: " + intent.getAction());
            // Each case adds its own state to this RegistrationChallenge event before reporting
            // it.
            Event event = new Event("FIDO").addProp("flowName","RegistrationChallenge");
            switch (intent.getAction()) {
                case "ACTION_ON_REGISTRATION_SUCCESS":
                    Log.d("FIDO: FidoRegistrationBroadcastReceiver", "Fido Registration Success");
                    Reporter.getInstance(context).reportEvent(event.addProp("state","registrationSuccess"));
                    break;
                case "ACTION_ON_REGISTRATION_PROMPTED":
                    Log.d("FIDO: FidoRegistrationBroadcastReceiver", "Fido Registration Prompted");
                    Reporter.getInstance(context).reportEvent(event.addProp("state","registrationPrompted"));
                    break;
                case "ACTION_ON_REGISTRATION_FAIL": {
                    // Each absent extra yields null, which string concatenation renders as the
                    // word null in the message.
                    String exception = intent.getStringExtra("KEY_EXCEPTION");
                    String identityServerErrorType = intent.getStringExtra("KEY_IDENTITY_SERVER_ERROR_TYPE");
                    String identityServerErrorMessage = intent.getStringExtra("KEY_IDENTITY_SERVER_ERROR_MESSAGE");
                    String nnlResultType = intent.getStringExtra("KEY_NNL_RESULT_TYPE");
                    String nnlResultMessage = intent.getStringExtra("KEY_NNL_RESULT_MESSAGE");
                    // Joins the five values into one newline-separated message, which is reported
                    // as errorMessage.
                    String e = "exception: " + exception +
                            "\nidentityServerErrorType" + identityServerErrorType +
                            "\nidentityServerErrorMessage" + identityServerErrorMessage +
                            "\nnnlResultType" + nnlResultType +
                            "\nnnlResultMessage" + nnlResultMessage;

                    Log.d("FIDO: FidoRegistrationBroadcastReceiver", "Registration Failed (e): " + e);
                    Reporter.getInstance(context).reportEvent(event.addProp("state","registrationFail")
                            .addProp("errorMessage",e));
                    break;
                }
                default:
                    Log.d("FIDO", "flowName : RegistrationChallenge - Default Case");
                    break;
            }

        }
    }

    private static class StepUpBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()){
                // Success and cancel both continue to login, so cancelling the step-up does not
                // block entry.
                case "ACTION_ON_STEP_UP_SUCCESS":
                    // Step up success
                    App.getDelegate().initiateMintLogin(context);
                    break;
                case "ACTION_ON_STEP_UP_CANCEL":
                    // step up cancelled
                    App.getDelegate().initiateMintLogin(context);
                    break;
            }
        }
    }
}
