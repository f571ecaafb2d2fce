/*
 * Drives the screen where a user types a one-time confirmation code during welcome-back, sign-up,
 * step-up or phone verification. onCreateView reads the confirmation type and sign-up/in info from
 * the arguments bundle and builds the code field and the help, skip and edit links. For types
 * other than the authenticator type, it also starts a ten-second timer before the help link is
 * enabled. A text watcher moves the field through the CodeEntryStatus states. Once the field holds
 * exactly the code length, the watcher hands the code to a background task fragment chosen by
 * confirmation type, and an SMS receiver can fill the field automatically. For phone verification,
 * an editor dialog lets the user change the number or switch between SMS and voice, which updates
 * the account and then resends the challenge. The arguments bundle is shared state: the entry
 * status, the autofill flag and the edited info object are written back into it for lifecycle
 * callbacks and later steps.
 */
package com.intuit.spc.authorization.ui.mfa.confirmationcodeentry;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.handshake.RecordContactInfoStatusHandler;
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.revoke.RevokeAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserAsyncTaskHandler;
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordEmailConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordSMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.CreatePasswordVoiceConfirmationType;
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType;
import com.intuit.spc.authorization.mfa.data.PhoneVerificationSMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.PhoneVerificationVoiceConfirmationType;
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType;
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.Country;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.ui.mfa.sendconfirmationcode.SendConfirmationCodeFragment;
import com.intuit.spc.authorization.ui.phoneverification.ConfirmationVerificationAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.phoneverification.PhoneVerificationRequestAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.ui.stepup.collectpassword.CreatePasswordAsyncBackgroundTaskFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.PhoneInputUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for user to enter the confirmation code
 */
public class ConfirmationCodeEntryFragment extends BaseMultiFactorAuthenticationActivityFragment implements View.OnClickListener, AlertDialogFragment.OnClickListener
{
    private TextView mfaCodeEntryTextLabel;    //label showing the hint while the user is entering the code
    private EditText mfaCodeEntryEditText;    //value of code
    private TextView mfaHelpLinkTextView; //How to get a code?

    private TypeFacedTextView editPhoneTextView; //edit phone number link
    private TextView mfaSkipTextView;//skip verification
    /**
     * Shown only in the VERIFYING state, where it takes the place of the lock icon at the end of
     * the field.
     */
    private ProgressBar progressBar;
    /**
     * Read from the arguments in onCreateView; setConfirmationType replaces it with a new instance
     * when the user switches between SMS and voice in the editor dialog.
     */
    private ConfirmationCodeEntryType confirmationType;

    /**
     * Code-length hint, e.g. with a code length of 6 the mfa_enter_code format is filled with 6;
     * shown inside the field when unfocused and in the label when focused.
     */
    private String hintMessage;
    /**
     * Original help-link colors, captured before any link is disabled so enableLink can restore
     * them after graying a link out.
     */
    private ColorStateList linkColor;

    /**
     * Keeps the help link disabled for ten seconds after a code is sent; for the authenticator
     * type no timer is created, so it stays null.
     */
    private CountDownTimer helpTimer;
    /**
     * Whether the BLANK and TYPING states may enable the help link; false while the help timer
     * runs, true once it finishes or is cancelled.
     */
    private boolean shouldEnabledLink = true;
    /**
     * Bundle key under which displayCodeEntryProgress stores the current status name, so onResume
     * can restore it.
     */
    private final String ARG_CODE_ENTRY_STATUS = "ARG_CODE_ENTRY_STATUS";


    /**
     * Previous phone number, if any
     */
    private String recordedNumber;

    /**
     * Previous phone country, if any
     */
    private Country recordedPhoneCountry;

    /**
     * Pending (pre-validation) phone number
     */
    private String pendingNumber;


    /**
     * Pending (pre-validation) phone country
     */
    private Country pendingPhoneCountry;

    /**
     * Reference to the SmsReceiver class
     */
    private SmsReceiver smsReceiver;

    /**
     * Watcher currently attached to the code entry field, if any
     */
    private ConfirmationCodeTextWatcher codeTextWatcher;

    /**
     * Saved into the arguments by name and read back with valueOf, so renaming a constant stops a
     * saved status from being restored.
     */
    public enum CodeEntryStatus
    {
        BLANK,
        TYPING,
        VERIFYING,
        COMPLETE,
        FAILED
    }

    /**
     * Wall-clock milliseconds taken in onCreate and passed to the editor dialog as its start time.
     */
    private long phoneEditorTimerStartTime;

    /**
     * The editor dialog last shown, kept so resendChallenge can dismiss it.
     */
    private ConfirmationEditorDialog editorDialog;

    /**
     * Inflates the View for the fragment
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; configureView later adds it into mainLayout, and the method
        // returns fragmentView rather than this view.
        final View mfaCodeEntryView = inflater.inflate(R.layout.mfa_code_entry, null);

        mfaCodeEntryTextLabel = (TextView) mfaCodeEntryView.findViewById(R.id.mfa_code_entry_label_text_view);
        mfaCodeEntryEditText = (EditText) mfaCodeEntryView.findViewById(R.id.mfa_code_entry_edit_text);

        mfaHelpLinkTextView = (TextView) mfaCodeEntryView.findViewById(R.id.mfa_code_entry_help_link);
        // Looked up in fragmentView rather than in the inflated layout, so this link belongs to
        // the surrounding view, not to the code-entry layout.
        editPhoneTextView = (TypeFacedTextView) fragmentView.findViewById(R.id.mfa_view_subtext_edit_link_text_view);
        mfaSkipTextView = (TextView) mfaCodeEntryView.findViewById(R.id.mfa_skip_text_view);
        linkColor = mfaHelpLinkTextView.getTextColors();
        progressBar = (ProgressBar) mfaCodeEntryView.findViewById(R.id.mfa_progress);

        // This argument must be present: the rest of the fragment dereferences confirmationType
        // directly.
        confirmationType = (ConfirmationCodeEntryType) getArguments().getSerializable("ARG_CONFIRMATION_TYPE");

        /*
         * If we have a phone verification type of confirmation, we are going to need some of the sign-up/in Info to
         * know if the phone is edited or not, and if so, what is the original phone?
         */
        if (confirmationType instanceof PhoneVerificationSMSConfirmationType  || confirmationType instanceof PhoneVerificationVoiceConfirmationType)
        {
            // Phone verification needs the info object. Its account recovery phone and the country
            // derived from it become the recorded values that later edits are compared against.
            SignUpSignInInfoObject signUpSignInInfoObject = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
            recordedNumber = signUpSignInInfoObject.getAccountRecoveryPhone();
            recordedPhoneCountry = PhoneInputUtil.countryFromPhone(getActivity(), recordedNumber, signUpSignInInfoObject.getDefaultPhoneCountryList());
            Logger.getInstance().logInfo("ConfirmationCodeEntryFragment received recordedPhone=" + recordedNumber + " and derived country " + recordedPhoneCountry);
        }

        // Must be set before configureView, which may place the hint in the field or the label
        // right away.
        hintMessage = String.format(getString(R.string.mfa_enter_code), confirmationType.getConfirmationCodeLength());
        mfaSkipTextView.setTextSize(getResources().getInteger(R.integer.link_text_size));
        configureView(mfaCodeEntryView);
        sendCreateViewEvents();
        // The returned view now contains the code-entry layout, because configureView added it to
        // mainLayout.
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the start time exists before the editor can be
        // opened; a new fragment instance takes a new time.
        phoneEditorTimerStartTime = Calendar.getInstance().getTime().getTime();
    }

    /*
    * Registers the BroadcastReceiver for Sms
    * {@inheritDoc}
    */
    @Override
    public void onResume()
    {
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        if (smsReceiver == null)
        {
            // Created once per fragment instance and reused across resumes, so the same object can
            // be unregistered in onStop and toMfaOptionsList.
            smsReceiver = new SmsReceiver();
        }

        if (confirmationType instanceof SMSConfirmationType || confirmationType instanceof SmsOowConfirmationType)
        {
            // Only SMS-based types listen for autofill; unregistering first keeps this receiver
            // registered at most once even if onResume runs repeatedly.
            manager.unregisterReceiver(smsReceiver);
            manager.registerReceiver(smsReceiver, new IntentFilter("ACTION_ON_SMS_RECEIVED"));
        }

        // Restores the indicator from the field: empty gives BLANK, a partial code gives TYPING, a
        // full code reuses the saved status. E.g. for a 6-digit code, "1234" shows TYPING while
        // "123456" brings back VERIFYING, COMPLETE or FAILED.
        if (mfaCodeEntryEditText.getText().toString().trim().isEmpty())
        {
            displayCodeEntryProgress(CodeEntryStatus.BLANK);
        }
        else if (mfaCodeEntryEditText.getText().toString().trim().length() < confirmationType.getConfirmationCodeLength())
        {
            displayCodeEntryProgress(CodeEntryStatus.TYPING);
        }
        else
        {
            Bundle arguments = getArguments();
            if (arguments != null)
            {
                String codeEntryStatus = arguments.getString(ARG_CODE_ENTRY_STATUS);
                if (codeEntryStatus != null && !codeEntryStatus.isEmpty())
                {
                    Logger.getInstance().logDebug("updating status indicator to " + codeEntryStatus);

                    // Only names written by displayCodeEntryProgress are stored under this key, so
                    // valueOf gets a real constant.
                    displayCodeEntryProgress(CodeEntryStatus.valueOf(codeEntryStatus));
                }
            }
        }
        // Re-applied on each resume because the confirmation type, and with it the help text, may
        // have changed while the screen was away.
        mfaHelpLinkTextView.setText(confirmationType.getHelpText());
    }


    @Override
    public void onStop()
    {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        // Paired with the registration in onResume, so no SMS autofill reaches a stopped fragment.
        manager.unregisterReceiver(smsReceiver);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the help timer so its onFinish does not work on the link after the view is gone.
        cancelHelpTimer();
    }

    /**
     * Returns whether I'm doing a create password
     */
    private boolean isCreatePasswordConfirmation()
    {
        // Each of the three create-password types sends the code together with a password in the
        // watcher.
        return confirmationType instanceof CreatePasswordSMSConfirmationType || confirmationType instanceof CreatePasswordVoiceConfirmationType || confirmationType instanceof CreatePasswordEmailConfirmationType;
    }

    /**
     * Method that sends the correct event according to the screen and confirmationCode
     */
    private void sendCreateViewEvents()
    {
        // "pageView" event id
        HashMap<String, String> eventDataMap = new HashMap<>();
        eventDataMap.put("event.event_category", "page");
        eventDataMap.put("event.screen_id", confirmationType.getMetricsScreenIdValue());
        // A page view is recorded once per view creation, with the current type's screen id.
        MetricsEventBroadcaster.broadcastEvent("pageView", eventDataMap, getOfferingId());
    }

    /**
     * Whether we have the 'forcePhoneVerification' property set in our SIUI object
     */
    private boolean shouldForcePhoneVerification()
    {
        // Returns false when the info object is absent, so flows without one are never forced.
        Bundle args = getArguments();
        SignUpSignInInfoObject signUpSignInInfoObject = (SignUpSignInInfoObject) args.getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        return signUpSignInInfoObject != null && signUpSignInInfoObject.getForcedPhoneVerification();
    }

    /**
     * Populates the different components in the Fragment
     *
     * @param rootView fragment view
     */
    private void configureView(View rootView)
    {
        // Sets texts and installs the watcher first; the focus layout, length filter and links
        // below depend on the current confirmation type.
        updateUIForConfirmation();
        mfaCodeEntryTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, generalTextSize);
        mfaCodeEntryEditText.setHintTextColor(getResources().getColor(R.color.mfa_identity_form_answer_hint_text_color));

        // Applies the layout for the current focus once now; the listener then keeps it in step on
        // every focus change.
        if (mfaCodeEntryEditText.hasFocus())
        {
            enteringCodeState();
        }
        else
        {
            notEnteringCodeState();
        }

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mfaCodeEntryEditText, new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    enteringCodeState();
                }
                else
                {
                    notEnteringCodeState();
                }
            }
        });

        // Caps the field at the code length, so the watcher's equality check is met exactly when
        // the last digit arrives, e.g. the sixth of a 6-digit code.
        InputFilter inputFilter = new InputFilter.LengthFilter(confirmationType.getConfirmationCodeLength());
        InputFilter[] filters = new InputFilter[1];
        filters[0] = inputFilter;
        mfaCodeEntryEditText.setFilters(filters);
        configureSkipLink();
        configureHelpLink();
        // Adds the code-entry layout and removes the base help link, which this screen's own help
        // link replaces.
        mainLayout.addView(rootView);
        mainLayout.removeView(helpLinkTextView);
    }

    private void updateUIForConfirmation()
    {
        // Also called from resendChallenge after the type or number may have changed, so every
        // step here must be safe to repeat.
        titleTextView.setText(confirmationType.getTitle());
        mfaHelpLinkTextView.setText(confirmationType.getHelpText());

        // Authenticator codes have no destination to show. The description is built from a format
        // with the code length and issuer name, then rendered as HTML.
        if (confirmationType instanceof GoogleAuthenticatorConfirmationType)
        {
            final String confirmationCodeIssuer = getString(R.string.mfa_totp_confirmation_code_issuer);
            final String totpAppName = confirmationCodeIssuer; // the description always names the code issuer
            final String descriptionFormat = getString(R.string.mfa_totp_confirmation_code_entry_description);
            descriptionTextView.setText(Html.fromHtml(createFormattedString(descriptionFormat, confirmationType.getConfirmationCodeLength(), totpAppName)));
        }
        else
        {
            // All other types show the masked destination, in black, under the description.
            descriptionTextView.setText(confirmationType.getDescription());
            subTextTextView.setText(confirmationType.getMaskedDestination());
            subTextTextView.setTextSize(getResources().getInteger(R.integer.mfa_destination_text_size));
            subTextTextView.setTextColor(Color.BLACK);
        }

        // Only shows the info area; a later call for a type without info does not hide it.
        if (confirmationType.hasInfo())
        {
            infoTextLayout.setVisibility(View.VISIBLE);
            infoTextTextView.setText(confirmationType.getInfoText());
        }

        // Swapping out the previous watcher keeps exactly one watcher on the field, so a resend
        // does not launch duplicate verifications, and the new watcher captures the current
        // challenge type.
        mfaCodeEntryEditText.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The watcher is attached on the next loop pass, after the view has been set up.
                if (codeTextWatcher != null)
                {
                    mfaCodeEntryEditText.removeTextChangedListener(codeTextWatcher);
                }
                codeTextWatcher = new ConfirmationCodeTextWatcher(confirmationType.getChallengeType());
                mfaCodeEntryEditText.addTextChangedListener(codeTextWatcher);
            }
        });
        // Only editable destinations get the edit link, and the type decides whether it opens a
        // popup or goes back.
        if (confirmationType.isEditable())
        {
            showEditLink(confirmationType.shouldUsePopupToEdit());
        }
    }

    /**
     * With a popup the click reaches this fragment's onClick, which opens the phone editor for
     * phone verification types. Otherwise the link pops back to the previous screen, where the
     * destination was entered.
     */
    private void showEditLink(boolean usingPhoneVerification)
    {
        editPhoneTextView.setVisibility(View.VISIBLE);
        editPhoneTextView.setTextSize(getResources().getInteger(R.integer.mfa_destination_text_size));
        if (usingPhoneVerification)
        {
            InstrumentationCallbacks.setOnClickListenerCalled(editPhoneTextView, this);
        }
        else
        {
            InstrumentationCallbacks.setOnClickListenerCalled(editPhoneTextView, new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Stops the timer before leaving so it does not fire against this screen.
                    cancelHelpTimer();
                    authorizationClientActivityInteraction.dismissKeyboard();
                    CommonUtil.safePopBackStack(getFragmentManager());
                }
            });
        }
    }

    /**
     * Skip is offered only for phone verification types. Under forced verification it still calls
     * skip(), which then signs the user out or cancels step-up instead of continuing.
     */
    private void configureSkipLink()
    {
        if (confirmationType instanceof PhoneVerificationSMSConfirmationType || confirmationType instanceof PhoneVerificationVoiceConfirmationType)
        {
            mfaSkipTextView.setVisibility(View.VISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(mfaSkipTextView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip();
                }
            });

            /*
             * If phone verification is forced, the skip link reads "try again later"
             */
            if (shouldForcePhoneVerification())
            {
                String tryAgainText = getResources().getString(R.string.mfa_try_again_later);
                mfaSkipTextView.setText(tryAgainText);
            }
        }
    }

    private void configureHelpLink()
    {
        // The help link always routes to onClick, which picks the action by confirmation type.
        InstrumentationCallbacks.setOnClickListenerCalled(mfaHelpLinkTextView, this);
        // Authenticator codes are not sent to the user, so there is nothing to wait for and the
        // link is usable at once.
        if (confirmationType instanceof GoogleAuthenticatorConfirmationType)
        {
            enableHelpLink(true);
            shouldEnabledLink = true;
        }
        else
        {
            shouldEnabledLink = false;
            // onTick is empty; only onFinish matters, and it enables the link ten seconds after
            // start().
            helpTimer = new CountDownTimer(10000, 9999)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }

                @Override
                public void onFinish()
                {
                    // Any exception while enabling the link is swallowed, so a timer finishing
                    // late cannot crash the screen.
                    try
                    {
                        shouldEnabledLink = true;
                        enableHelpLink(true);
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            };
            helpTimer.start();
        }
        // The help link uses the description size while the code label uses the general size.
        mfaHelpLinkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
    }

    private void cancelHelpTimer()
    {
        // Re-allows the link in BLANK and TYPING even when no timer ran. Callers that want it kept
        // disabled set the flag back afterwards, as resendChallenge does.
        shouldEnabledLink = true;
        if (helpTimer != null)
        {
            helpTimer.cancel();
        }
    }

    private void enableHelpLink(boolean enabled)
    {
        enableLink(mfaHelpLinkTextView, enabled);
    }

    private void enableLink(TextView link, boolean enabled)
    {
        link.setEnabled(enabled);
        link.setClickable(enabled);
        if (enabled)
        {
            link.setTextColor(linkColor);
        }
        else
        {
            // Opaque mid-gray marks a disabled link; enabling restores linkColor.
            link.setTextColor(0xFF808080);
        }
    }

    /**
     * Leaves the screen without verifying. Forced verification is checked first, then the flow
     * type. A flow matching none of the branches only dismisses the keyboard and stops the timer.
     */
    private void skip()
    {
        cancelHelpTimer();
        authorizationClientActivityInteraction.dismissKeyboard();

        final Bundle args = getArguments();

        if (shouldForcePhoneVerification())
        {
            Logger.getInstance().logInfo("skip() called when forcePhoneVerification is true - signing user out");
            // Under forced verification a step-up is cancelled outright, while other flows sign
            // the user out and broadcast a bailout before finishing.
            if (isStepUpFlow())
            {
                final Intent onStepUpCancelIntent = new Intent("ACTION_ON_STEP_UP_CANCEL");
                authorizationClientActivityInteraction.sendLocalBroadcast(onStepUpCancelIntent);
                authorizationClientActivityInteraction.activityShouldFinish(this);
            }
            else
            {
                // Kept because inside the anonymous handler "this" refers to the handler, not to
                // the fragment.
                final BaseMultiFactorAuthenticationActivityFragment self = this;
                authorizationClientActivityInteraction.getDefaultAuthorizationClient().signOutAsync(new SignOutCompletionHandler()
                {
                    @Override
                    public void signOutCompleted(RevokeAsyncTask.Result result)
                    {
                        // Runs after sign-out completes, whatever its result, and carries the
                        // username so listeners know who bailed out.
                        final Intent onSignUpBailoutIntent = new Intent("ACTION_ON_SIGN_UP_BAILOUT");
                        onSignUpBailoutIntent.putExtra("KEY_USERNAME", getArguments().getString("ARG_USERNAME"));

                        authorizationClientActivityInteraction.sendLocalBroadcast(onSignUpBailoutIntent);
                        authorizationClientActivityInteraction.activityShouldFinish(self);
                    }
                });
            }
        }
        else if (isWelcomeBackFlow())
        {
            final String username = args.getString("ARG_USERNAME", "");
            final ArrayList<String> scopes = args.getStringArrayList("ARG_SCOPES");
            // Welcome-back continues to the signed-in state with the username and scopes from the
            // arguments, skipping verification.
            CommonUtil.proceedToSignedIn(username, scopes, authorizationClientActivityInteraction, this);
        }
        else if (isSignUpFlow())
        {
            // Sign-up is reported as successful even though the phone is unverified, and the
            // activity finishes.
            final Intent onSignUpSuccessIntent = new Intent("ACTION_ON_SIGN_UP_SUCCESS");

            onSignUpSuccessIntent.putExtra("KEY_USERNAME", getArguments().getString("ARG_USERNAME"));
            onSignUpSuccessIntent.putExtra("KEY_INFO_OBJECT", getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT"));
            if (getArguments().getStringArrayList("ARG_SCOPES") != null)
            {
                // Wrapped in a new ArrayList so the extra is a list separate from the one in the
                // arguments.
                onSignUpSuccessIntent.putExtra("KEY_SCOPES", new ArrayList<>(getArguments().getStringArrayList("ARG_SCOPES")));
            }

            authorizationClientActivityInteraction.sendLocalBroadcast(onSignUpSuccessIntent);
            authorizationClientActivityInteraction.activityShouldFinish(this);
        }
        else if (isStepUpFlow())
        {
            // Step-up continues through its background task fragment.
            startStepUpAsyncBackgroundTaskFragment();
        }
    }

    /**
     * Used when the user is entering the confirmation code
     */
     private void enteringCodeState()
     {
         // While focused, the hint moves to the label above and the field grows to 42sp, 5 ems
         // wide, for the short code.
         mfaCodeEntryEditText.setHint(null);
         mfaCodeEntryEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
         mfaCodeEntryEditText.setEms(5);
         mfaCodeEntryTextLabel.setText(hintMessage);
         mfaCodeEntryTextLabel.setVisibility(View.VISIBLE);
         ((InputMethodManager) (getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mfaCodeEntryEditText, InputMethodManager.SHOW_IMPLICIT);
         // Returning false lets the default long-click behavior, such as selection and paste, run
         // while the field is focused.
         mfaCodeEntryEditText.setOnLongClickListener(new View.OnLongClickListener()
         {
             @Override
             public boolean onLongClick(View view)
             {
                 return false;
             }
         });
     }

     /**
      * Called when we are not entering the confirmation code anymore
      */
     private void notEnteringCodeState()
     {
         // Unfocused, the hint returns inside the field at half the size, 21sp and 10 ems.
         mfaCodeEntryEditText.setHint(hintMessage);
         mfaCodeEntryEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
         mfaCodeEntryEditText.setEms(10);
         mfaCodeEntryTextLabel.setVisibility(View.INVISIBLE);
         // Returning true consumes the long click, so no selection or paste menu opens while the
         // field is unfocused.
         mfaCodeEntryEditText.setOnLongClickListener(new View.OnLongClickListener()
         {
             @Override
             public boolean onLongClick(View view)
             {
                 return true;
             }
         });
     }

    /**
     * Updates the UI components according to the status of the code entry
     *
     * @param codeEntryStatus Status to be represented
     */
    public void displayCodeEntryProgress(CodeEntryStatus codeEntryStatus)
    {
        // instanceof is false for null, so a null status falls through to the warning; nothing
        // happens either when there are no arguments to store the status in.
        if (codeEntryStatus instanceof CodeEntryStatus && getArguments() != null)
        {
            // Saved before the UI changes, so onResume can restore it when the field already holds
            // a full code.
            getArguments().putString(ARG_CODE_ENTRY_STATUS, codeEntryStatus.name());
            switch (codeEntryStatus)
            {
                case BLANK:
                    mfaCodeEntryEditText.setEnabled(true);
                    // Honors the help timer: while it runs the link stays disabled even though the
                    // field is open.
                    enableHelpLink(shouldEnabledLink);
                    progressBar.setVisibility(View.GONE);
                    // The lock icon tracks the state: inactive when blank, progress while typing,
                    // success when complete, error on failure.
                    mfaCodeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_inactive , 0);
                    break;
                case COMPLETE:
                    // A completed code locks the field and disables the help link, stopping the
                    // timer so it cannot re-enable it.
                    mfaCodeEntryEditText.setEnabled(false);
                    cancelHelpTimer();
                    enableHelpLink(false);
                    progressBar.setVisibility(View.GONE);
                    mfaCodeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_success, 0);
                    break;

                case FAILED:
                    // After a failure the field opens again and help is enabled at once, without
                    // waiting for the timer.
                    mfaCodeEntryEditText.setEnabled(true);
                    cancelHelpTimer();
                    enableHelpLink(true);
                    progressBar.setVisibility(View.GONE);
                    mfaCodeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_error, 0);
                    break;

                case TYPING:
                    mfaCodeEntryEditText.setEnabled(true);
                    enableHelpLink(shouldEnabledLink);
                    progressBar.setVisibility(View.GONE);

                    mfaCodeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_progress , 0);
                    break;
                case VERIFYING:
                    if(mfaCodeEntryEditText == null)
                    {
                        Logger.getInstance().logError("UNEXPECTED ERROR: mfaCodeEntryEditText is null. No action can be performed for progress indicator.");
                        return;

                    }
                    // While verifying, the field is locked, the lock icon is cleared and the
                    // spinner takes its place.
                    mfaCodeEntryEditText.setEnabled(false);
                    cancelHelpTimer();
                    enableHelpLink(false);
                    mfaCodeEntryEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else
        {
            Logger.getInstance().logWarn("Unable to parse " + codeEntryStatus);
        }
    }

    /**
     * Listen on click on button and trigger different actions according to different type of Verification page
     */
    @Override
    public void onClick(View v)
    {
        // Serves the help link, and the edit link when it uses a popup. An installed authenticator
        // app is opened and phone verification types open the editor. SmsOowConfirmationType pops
        // back, and every other type, including an authenticator type whose app is not installed,
        // returns to the options list.
        authorizationClientActivityInteraction.dismissKeyboard();

        // need to go to google authenticator app.
        if (confirmationType instanceof GoogleAuthenticatorConfirmationType && ((GoogleAuthenticatorConfirmationType) confirmationType).isAppInstalled())
        {
            final String mobileAuthenticatorPackageName = "com.google.android.apps.authenticator2";
            Intent intent = this.getActivity().getPackageManager().getLaunchIntentForPackage(mobileAuthenticatorPackageName);
            startActivity(intent);
        }
        //phone verification
        else if (confirmationType instanceof PhoneVerificationSMSConfirmationType || confirmationType instanceof PhoneVerificationVoiceConfirmationType)
        {
            showConfirmationEditor();
        }
        else if (confirmationType instanceof SmsOowConfirmationType)
        {
            cancelHelpTimer();
            CommonUtil.safePopBackStack(getFragmentManager());
        }
        //other verification types
        else
        {
            cancelHelpTimer();
            toMfaOptionsList();
        }

    }

    /**
     * Displays the Confirmation Editor dialog
     */
    private void showConfirmationEditor()
    {
        // Opens the phone editor, prefilled from the current info object. Without the info object
        // or a fragment manager, it just resends to the current destination.
        final Bundle args = getArguments();

        SignUpSignInInfoObject signUpSignInInfoObject = (SignUpSignInInfoObject) args.getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        if (signUpSignInInfoObject == null)
        {
            Logger.getInstance().logError("null signUpInfoObject in showConfirmationEditor - just do a resend");
            resendChallenge();
            return;
        }

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null)
        {
            Logger.getInstance().logError("fragmentManager is null - just do a resend");
            resendChallenge();
            return;
        }

        // After an edit whose account update failed, this number can differ from recordedNumber;
        // the dialog receives both.
        String phoneNumber = signUpSignInInfoObject.getAccountRecoveryPhone();
        ArrayList<String> phoneCountryList = signUpSignInInfoObject.getDefaultPhoneCountryList();
        Country phoneCountry = PhoneInputUtil.countryFromPhone(getActivity(), phoneNumber, phoneCountryList);

        // Replaces any earlier reference, so resendChallenge dismisses the dialog shown last.
        editorDialog = new ConfirmationEditorDialog();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putString("ARG_CONF_PHONE", phoneNumber);
        dialogArgs.putSerializable("ARG_CONFIRMATION_COUNTRY", phoneCountry);
        dialogArgs.putString("ARG_RECORDED_PHONE", recordedNumber);
        dialogArgs.putSerializable("ARG_RECORDED_COUNTRY", recordedPhoneCountry);
        dialogArgs.putStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED", phoneCountryList);
        dialogArgs.putBoolean("ARG_CONF_USE_SMS", true);
        dialogArgs.putLong("ARG_START_TIME", phoneEditorTimerStartTime);
        dialogArgs.putBoolean("ARG_SKIP_PASSWORD_TIMER", isStepUpFlow());

        editorDialog.setArguments(dialogArgs);
        editorDialog.setActionHandler(new ConfirmationEditorDialog.ConfirmationCodeEditHandler()
        {
            @Override
            public void onRetryPhoneVerification(final Country countryObject, final String number, final ConfirmationEditorDialog.ConfirmationType confirmationType, final String code)
            {
                // Computed before setConfirmationType replaces the current type, so it compares
                // the choice against the type used up to now.
                boolean typeChanged = didConfirmationTypeChange(confirmationType);
                setConfirmationType(confirmationType);

                // Compares against the last confirmed number, not the info object, so re-entering
                // the original number after a failed update just resends. Relies on
                // recordedPhoneCountry, which onCreateView sets for the phone verification types
                // that open this editor.
                if (PhoneInputUtil.doNumbersMatch(recordedPhoneCountry.getIso2(), recordedNumber, countryObject.getIso2(), number))
                {
                    Logger.getInstance().logInfo("No changes, just resend the confirmation code");
                    resendChallenge();
                }
                else
                {
                    Logger.getInstance().logInfo("Changed phone number... need to update the account");
                    // updatePhoneNumber must run first: recordOrUpdateUserInfoAndResendChallenge
                    // reads the new number and country back from the info object.
                    updatePhoneNumber(countryObject, number);
                    recordOrUpdateUserInfoAndResendChallenge(code);
                    sendPhoneChangeEvent();
                }

                // send event for changed confirmation type
                if (typeChanged)
                {
                    sendConfirmationTypeChangeEvent();
                }
            }
        });

        editorDialog.show(fragmentManager, "TAG_CONFIRMATION_EDITOR_DIALOG");
    }

    /**
     * Returns whether the confirmation type changed
     * @param confirmationType  confirmation type chosen in the editor
     */
    private boolean didConfirmationTypeChange(ConfirmationEditorDialog.ConfirmationType confirmationType)
    {
        // Only SMS and voice are recognized; any other value is logged and treated as unchanged.
        if (confirmationType == ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_SMS)
        {
            return !(this.confirmationType instanceof SMSConfirmationType);
        }
        else if (confirmationType == ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_VOICE)
        {
            return !(this.confirmationType instanceof VoiceConfirmationType);
        }
        else
        {
            Logger.getInstance().logError("Unsupported Confirmation Type: " + confirmationType);
            return false;
        }
    }

    /**
     * Sends an event when the confirmation type changes
     */
    private void sendConfirmationTypeChangeEvent()
    {
        // The flow type picks the screen and event names; a flow that is neither welcome-back nor
        // sign-up broadcasts with the initial values.
        String screenId = "";
        String eventId = "";

        if (isWelcomeBackFlow())
        {
            screenId = "Sign In";
            eventId = "phone_confirmation_type_changed_at_welcome_back";
        }

        if (isSignUpFlow())
        {
            screenId = "Sign Up";
            eventId = "phone_confirmation_type_changed_at_sign_up";
        }

        HashMap<String, String> eventDataMap = new HashMap<>();
        eventDataMap.put("event.screen_id", screenId);
        eventDataMap.put("event.event_category", "dom");
        MetricsEventBroadcaster.broadcastEvent(eventId, eventDataMap, getOfferingId());
    }

    /**
     * Sends an event to the SDK when we change the phone
     */
    private void sendPhoneChangeEvent()
    {
        // Same flow-to-name mapping as the confirmation type event, with phone-change event ids.
        String screenId = "";
        String eventId = "";

        if (isWelcomeBackFlow())
        {
            screenId = "Sign In";
            eventId = "phone_number_changed_at_welcome_back";
        }

        if (isSignUpFlow())
        {
            screenId = "Sign Up";
            eventId = "phone_number_changed_at_sign_up";
        }

        HashMap<String, String> eventDataMap = new HashMap<>();
        eventDataMap.put("event.screen_id", screenId);
        eventDataMap.put("event.event_category", "dom");
        MetricsEventBroadcaster.broadcastEvent(eventId, eventDataMap, getOfferingId());
    }

    /**
     * Returns the national number prefixed with the country code
     * @param country   country
     * @param number    number
     * @return          full phone number with country code
     */
    private String getFullNumber(Country country, String number)
    {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try
        {
            // Parsing with the country's ISO2 region strips formatting and any national prefix;
            // e.g. "(415) 555-0100" with US gives 4155550100, returned as the country code, a
            // space, then 4155550100.
            final Phonenumber.PhoneNumber result = phoneUtil.parseAndKeepRawInput(number, country.getIso2());
            number = String.valueOf(result.getNationalNumber());
        }
        catch (NumberParseException e)
        {
            // On a parse failure the raw number is kept as typed and only the country code is put
            // in front.
            e.printStackTrace();
        }
        return country.getCountryCode() + " " + number;
    }

    /**
     * Requests another challenge.
     */
    private void resendChallenge()
    {
        // Closes the editor whether the resend follows an unchanged number or a successful update.
        if (editorDialog != null)
        {
            editorDialog.dismiss();
        }

        // cancelHelpTimer sets the flag true, so it is set false again after disabling the link.
        // That gives another ten seconds before help is offered.
        cancelHelpTimer();
        enableHelpLink(false);
        shouldEnabledLink = false;
        helpTimer.start();

        // Removes a previous request fragment so only one resend request runs at a time.
        removeOldAsyncFragment(PhoneVerificationRequestAsyncBackgroundTaskFragment.class.getName());

        // Refreshes title, description, destination and watcher for a type or number that may have
        // just changed.
        updateUIForConfirmation();

        final Bundle args = getArguments();
        args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        final SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) args.getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        if (infoObject == null)
        {
            Logger.getInstance().logError("null signUpInfoObject in ResendChallenge... skipping.");
            return;
        }

        // The info object's challenge type, possibly just changed by setConfirmationType, chooses
        // SMS or voice for the new request.
        args.putSerializable("ARG_CHALLENGE_TYPE", infoObject.getChallengeType());
        PhoneVerificationRequestAsyncBackgroundTaskFragment fragment = new PhoneVerificationRequestAsyncBackgroundTaskFragment();
        fragment.setArguments(args);
        executeAsyncTaskFragment(fragment);
    }

    /**
     * Records or updates the user info and performs a resend
     * @param code  passed in code
     */
    private void recordOrUpdateUserInfoAndResendChallenge(String code)
    {
        SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        if (infoObject == null)
        {
            Logger.getInstance().logError("null signUpInfoObject in recordOrUpdateUserInfoAndResendChallenge... skipping.");
            return;
        }

        // The edit link is disabled while the request is in flight and re-enabled in
        // updatePhoneCompleted, whatever the outcome.
        if (editPhoneTextView.isShown())
        {
            enableLink(editPhoneTextView, false);
        }

        // Held as pending until the server accepts it; updatePhoneCompleted promotes these to the
        // recorded values only on success.
        pendingPhoneCountry = infoObject.getCountry();
        pendingNumber = infoObject.getAccountRecoveryPhone();

        String fullPhoneNumber = getFullNumber(pendingPhoneCountry, pendingNumber);

        AuthorizationClient defaultClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();

        //During SignUp and StepUp we use update user
        if (isSignUpFlow() || isStepUpFlow())
        {
            // The new number is sent in full international form, with any code the editor
            // supplied.
            defaultClient.updateUserAsync(null, getArguments().getString("ARG_USERNAME"), fullPhoneNumber, code,
                    new UpdateUserAsyncTaskHandler()
                    {
                        @Override
                        public void updateUserAsyncCompleted(Exception exception)
                        {
                            updatePhoneCompleted(exception);
                        }
                    });
        }
        else
        {
            // Other flows record the contact info with the "continue" action; the last flag before
            // the handler is true only when a non-empty code was given.
            defaultClient.recordContactInfoStatusAsync(
                    "continue",
                    null,
                    getArguments().getString("ARG_USERNAME"),
                    null,
                    null,
                    fullPhoneNumber,
                    code,
                    false,
                    false,
                    false,
                    true,
                    true,
                    CommonUtil.notNullOrEmpty(code),
                    new RecordContactInfoStatusHandler()
                    {
                        @Override
                        public void recordContactInfoStatusCompleted(Exception exception)
                        {
                            updatePhoneCompleted(exception);
                        }
                    });
        }
    }

    private void updatePhoneCompleted(Exception exception)
    {
        enableLink(editPhoneTextView, true);
        if (exception != null)
        {
            // On failure the recorded number stays unchanged, so a later edit is still compared
            // against the last confirmed number.
            presentPhoneUpdateFailureDialog(exception);
        }
        else
        {
            recordedNumber = pendingNumber;
            pendingNumber = null;

            recordedPhoneCountry = pendingPhoneCountry;
            pendingPhoneCountry = null;

            // The challenge is resent only after the account holds the new number.
            resendChallenge();
        }
    }

    private void presentPhoneUpdateFailureDialog(Exception exception)
    {
        Bundle alertDialogArgs = new Bundle();
        alertDialogArgs.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.phone_update_request_failure_title);
        // Credential errors get a fixed message with only an OK button. Any other error shows its
        // localized message with Dismiss and Skip, and Skip reaches skip() through onClick.
        if (exception instanceof IdentityServerException)
        {
            if (IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS.equals(((IdentityServerException) exception).getIdentityServerErrorType()) ||
                    IdentityServerException.IdentityServerErrorType.INVALID_PASSWORD.equals(((IdentityServerException) exception).getIdentityServerErrorType()) )
            {
                alertDialogArgs.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.phone_update_request_failure_invalid_credentials);
                alertDialogArgs.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_ok);
            }
            else
            {
                alertDialogArgs.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.getLocalizedMessage());
                alertDialogArgs.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_dismiss);
                alertDialogArgs.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.skip);
            }
        }
        else
        {
            alertDialogArgs.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", exception.getLocalizedMessage());
            alertDialogArgs.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.alert_dismiss);
            alertDialogArgs.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.skip);
        }

        // This fragment is the click listener, so the dialog's buttons come back to onClick.
        authorizationClientActivityInteraction.presentAlertDialog(alertDialogArgs, this, "UnableToUpdateDialog");
    }


    /**
     * Whether we are in the welcome-back flow
     */
    private boolean isWelcomeBackFlow()
    {
        Bundle args = getArguments();
        // Reference comparison works because enum constants stay singletons through serialization;
        // a missing flow type makes all three checks false.
        return (BaseFlowConfiguration.FlowType.WELCOME_BACK == args.getSerializable("ARG_FLOW_TYPE"));
    }


    /**
     * Whether we are in the sign-up flow
     */
    private boolean isSignUpFlow()
    {
        Bundle args = getArguments();
        return (BaseFlowConfiguration.FlowType.SIGN_UP == args.getSerializable("ARG_FLOW_TYPE"));
    }


    /**
     * Whether we are in the step-up flow
     */
    private boolean isStepUpFlow()
    {
        Bundle args = getArguments();
        return (BaseFlowConfiguration.FlowType.STEP_UP == args.getSerializable("ARG_FLOW_TYPE"));
    }

    /**
     * Sets the confirmation type
     * @param confirmationType      confirmation type
     */
    private void setConfirmationType(ConfirmationEditorDialog.ConfirmationType confirmationType)
    {
        SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        if (infoObject == null)
        {
            Logger.getInstance().logError("null signUpInfoObject in setConfirmationType... skipping.");
            return;
        }

        // Only an SMS choice maps to SMS; any other choice maps to VOICE, and the updated info
        // object is written back into the arguments.
        infoObject.setChallengeType(confirmationType == ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_SMS ? BaseMFATransaction.ChallengeType.SMS : BaseMFATransaction.ChallengeType.VOICE);
        getArguments().putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", infoObject);

        final ConfirmationType oldConfirmationType = this.confirmationType;

        // Phone verification types stay phone verification types, while other types become plain
        // SMS or voice types.
        if (confirmationType == ConfirmationEditorDialog.ConfirmationType.CONF_TYPE_SMS)
        {
            if (oldConfirmationType instanceof PhoneVerificationSMSConfirmationType || oldConfirmationType instanceof PhoneVerificationVoiceConfirmationType)
            {
                this.confirmationType = new PhoneVerificationSMSConfirmationType();
            }
            else
            {
                this.confirmationType = new SMSConfirmationType();
            }
        }
        else
        {
            if (oldConfirmationType instanceof PhoneVerificationSMSConfirmationType || oldConfirmationType instanceof PhoneVerificationVoiceConfirmationType)
            {
                this.confirmationType = new PhoneVerificationVoiceConfirmationType();
            }
            else
            {
                this.confirmationType = new VoiceConfirmationType();
            }
        }

        // The new instance inherits destination, country and code length, so the length filter and
        // hint stay valid after updateUIForConfirmation.
        this.confirmationType.setMaskedDestination(oldConfirmationType.getMaskedDestination());
        this.confirmationType.setCountry(oldConfirmationType.getCountry());
        this.confirmationType.setConfirmationCodeLength(oldConfirmationType.getConfirmationCodeLength());
    }


    /**
     * Updates the sign-up/in info phone and country settings
     * @param countryObject     country object
     * @param number            phone number
     */
    private void updatePhoneNumber(Country countryObject, String number)
    {
        SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) getArguments().getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
        if (infoObject == null)
        {
            Logger.getInstance().logError("null signUpInfoObject in updatePhoneNumber... skipping.");
            return;
        }
        infoObject.setCountry(countryObject);
        infoObject.setAccountRecoveryPhone(number);
        getArguments().putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", infoObject);

        // The destination becomes the number as typed, so the next updateUIForConfirmation shows
        // the new destination.
        confirmationType.setMaskedDestination(infoObject.getAccountRecoveryPhone());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void backButtonClicked(ImageButton backButton)
    {
        // Back is ignored under forced verification; the skip link is the exit offered instead.
        if (shouldForcePhoneVerification())
        {
            Logger.getInstance().logInfo("User trying to skip on force-verify - ignoring.");
            return;
        }

        /*
         * Cancel any pending Async Task
         */
        authorizationClientActivityInteraction.getDefaultAuthorizationClient().cancelVerifySignInChallengeCodeAsyncTask();

        authorizationClientActivityInteraction.dismissKeyboard();
        // Phone verification goes through skip(), continuing the flow without a verified phone;
        // other types return to the options.
        if (confirmationType instanceof PhoneVerificationSMSConfirmationType || confirmationType instanceof PhoneVerificationVoiceConfirmationType)
        {
            skip();
        }
        else
        {
            toMfaOptionsList();
        }
    }

    /**
     * Actions taken in order to go back to the list of verification types options.
     */
    public void toMfaOptionsList()
    {
        // Stops SMS autofill before leaving, because this screen is being replaced.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        manager.unregisterReceiver(smsReceiver);
        sendNameClickEvent();

        Bundle arguments = getArguments();
        // returns to list of options if it got passed in from the list of options
        if (arguments.getBoolean("ARG_FROM_CHALLENGE_PICKER"))
        {
            final ArrayList<BaseMFATransaction.ChallengeType> challengeOptionList = (ArrayList<BaseMFATransaction.ChallengeType>) arguments.getSerializable("ARG_CHALLENGE_OPTION_LIST");
            if (challengeOptionList != null)
            {
                arguments.putSerializable("ARG_CHALLENGE_OPTION_LIST", challengeOptionList);
                // Built from this screen's arguments, so the picker sees the same flow, user and
                // option list.
                SendConfirmationCodeFragment fragment = new SendConfirmationCodeFragment();
                fragment.setArguments(arguments);
                CommonUtil.safePopBackStackInclusive(getFragmentManager(), true);
                authorizationClientActivityInteraction.pushFragmentOntoStack(fragment, true);
            }
            else
            {
                // Without the option list no picker can be built, so the user stays on this
                // screen.
                Logger.getInstance().logError("Challenge Option List was null in toMfaOptionList - aborting.");
            }

        }
        //otherwise it pops back to the previous screen
        else
        {
            CommonUtil.safePopBackStack(getFragmentManager());
        }
    }

    /**
     * Sends a click event when leaving this screen for the list of options
     */
    private void sendNameClickEvent()
    {
        // Failures while building or sending the metrics event are only logged and never block the
        // navigation that follows.
        try
        {
            HashMap<String, String> eventDataMap = new HashMap<>();
            eventDataMap.put("event.event_category", "dom");
            eventDataMap.put("event.screen_id", confirmationType.getMetricsScreenIdValue());
            eventDataMap.put("event.properties.ui_element.id", confirmationType.getNegativeMetricsEventValue());
            MetricsEventBroadcaster.broadcastEvent("click", eventDataMap, getOfferingId());
        }
        catch (Exception exception)
        {
            Logger.getInstance().log(exception);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(AlertDialogFragment dialog, Bundle args, int whichButton)
    {
        // Only the negative button, labeled Skip in the failure dialog, acts; the positive button
        // just closes the dialog.
        if (whichButton == DialogInterface.BUTTON_NEGATIVE)
        {
            skip();
        }
    }

    /**
     * Handles the onTextChanged event and performs actions based on the type of change
     */
    private class ConfirmationCodeTextWatcher implements TextWatcher
    {

        /**
         * Captured when the watcher is made; updateUIForConfirmation installs a fresh watcher
         * after each type change.
         */
        private BaseMFATransaction.ChallengeType challengeType;

        ConfirmationCodeTextWatcher(BaseMFATransaction.ChallengeType challengeType)
        {
            this.challengeType = challengeType;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The trimmed text picks the status shown, while the raw length below decides whether
            // the code is complete.
            if (mfaCodeEntryEditText.getText().toString().trim().length() > 0)
            {
                displayCodeEntryProgress(CodeEntryStatus.TYPING);

            }
            else
            {
                displayCodeEntryProgress(CodeEntryStatus.BLANK);
            }

            // Each change works on its own copy of the arguments, flagged as not coming from an
            // app-kill restore.
            Bundle bundle = new Bundle();
            bundle.putAll(getArguments());
            bundle.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
            // The autofill flag set by SmsReceiver moves into this copy and is cleared from the
            // arguments, so it marks only the change autofill itself caused.
            bundle.putBoolean("ARG_IS_AUTOFILL", getArguments().getBoolean("ARG_IS_AUTOFILL", false)); //add the result of the SMSReceiver to the bundle
            getArguments().remove("ARG_IS_AUTOFILL"); // must remove the autofill or else future sms wont be processed.

            // Because of the length filter this holds only when the field is full; e.g. for a
            // 6-digit code, typing the sixth digit launches verification, but deleting one
            // afterwards does not.
            if (s.length() == (confirmationType.getConfirmationCodeLength()))
            {
                // for phone verification
                if (confirmationType instanceof PhoneVerificationSMSConfirmationType || confirmationType instanceof PhoneVerificationVoiceConfirmationType)
                {
                    // Phone verification takes its challenge type from the info object, which
                    // setConfirmationType keeps current after an SMS or voice switch.
                    final SignUpSignInInfoObject infoObject = (SignUpSignInInfoObject) bundle.getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT");
                    if (infoObject == null)
                    {
                        Logger.getInstance().logError("null signUpInfoObject in onTextChanged... skipping.");
                        return;
                    }

                    bundle.putString("ARG_CONFIRMATION_CODE", s.toString());
                    // For phone verification, pass the challenge type from the sign-up/in info
                    bundle.putSerializable("ARG_CHALLENGE_TYPE", infoObject.getChallengeType());

                    final ConfirmationVerificationAsyncBackgroundTaskFragment newConfirmationVerificationAsyncBackgroundTaskFragment = new ConfirmationVerificationAsyncBackgroundTaskFragment();

                    newConfirmationVerificationAsyncBackgroundTaskFragment.setArguments(bundle);
                    executeAsyncTaskFragment(newConfirmationVerificationAsyncBackgroundTaskFragment);
                }
                else if (isCreatePasswordConfirmation())
                {
                    // Create-password types send the stored password, challenge type and code; the
                    // target fragment lets the task report back to this fragment.
                    String password = getArguments().getString("ARG_PASSWORD");
                    CreatePasswordAsyncBackgroundTaskFragment createPasswordAsyncBackgroundTaskFragment =
                            CreatePasswordAsyncBackgroundTaskFragment.newInstance(password, confirmationType.getChallengeType(), s.toString());

                    createPasswordAsyncBackgroundTaskFragment.setTargetFragment(ConfirmationCodeEntryFragment.this, 0);
                    executeAsyncTaskFragment(createPasswordAsyncBackgroundTaskFragment);
                }
                else
                {
                    bundle.putString("ARG_CONFIRMATION_CODE", s.toString());
                    bundle.putSerializable("ARG_CHALLENGE_TYPE", challengeType);

                    // All other confirmation types
                    removeOldAsyncFragment(ConfirmationCodeEntryAsyncBackgroundTaskFragment.class.getName());
                    ConfirmationCodeEntryAsyncBackgroundTaskFragment questionAnswerAsyncBackgroundTaskFragment = new ConfirmationCodeEntryAsyncBackgroundTaskFragment();
                    questionAnswerAsyncBackgroundTaskFragment.setArguments(bundle);
                    executeAsyncTaskFragment(questionAnswerAsyncBackgroundTaskFragment);
                }
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    //declare the SMS receiver for autofill
    class SmsReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Matches the action case-insensitively and splits the text on runs of non-digits;
            // e.g. "Code 123456, ref 42" gives an empty first piece, 123456 and 42.
            if ("ACTION_ON_SMS_RECEIVED".equalsIgnoreCase(intent.getAction()))
            {
                String smsCodeContent = intent.getStringExtra("OTP_CODE");
                String [] allNumbers = smsCodeContent.split("[^0-9]+"); //get all numbers on incoming sms string
                for(String number: allNumbers){
                    if(confirmationType instanceof SMSConfirmationType || confirmationType instanceof SmsOowConfirmationType)
                    {
                        // Each number of exactly the code length goes into the field. The focus
                        // layout is applied first, since the field may not be focused, and the
                        // autofill flag is set for the watcher to pick up.
                        if(number.length() == confirmationType.getConfirmationCodeLength()){//pick the code length
                            enteringCodeState();
                            getArguments().putBoolean("ARG_IS_AUTOFILL", true);
                            mfaCodeEntryEditText.setText(number);
                        }
                    }
                }
            }
        }
    }
}
