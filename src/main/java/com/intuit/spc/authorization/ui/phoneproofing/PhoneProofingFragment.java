package com.intuit.spc.authorization.ui.phoneproofing;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption;
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.Country;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.PhoneInputUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that shows a phone number entry form and requests that an SMS OOW confirmation code
 * be sent to the entered phone number.
 */

public class PhoneProofingFragment extends BaseMultiFactorAuthenticationActivityFragment
        implements PhoneInputDelegate {

    /**
     * The single entry serves twice: element 0 is the default country for the phone field, and the
     * whole list is the set of countries the field allows.
     */
    private static final ArrayList<String> smsCountries =
            new ArrayList<>(Arrays.asList("US"));

    private View fragmentView;
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView finePrintTextView;
    private PhoneInputView phoneInputView;
    private Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // These lookups use getActivity(), so they rely on the fragment being attached while its
        // view is created.
        final int titleTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.title_color_no_background);
        final int bodyTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.body_color);
        final int fineprintTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.helper_color);
        final int buttonTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primary_button_text_color);

        // setTextSize(float) reads these values as scaled pixels. The fine print view gets a color
        // but keeps its layout text size.
        final int buttonTextSize = getResources().getInteger(R.integer.button_text_size);
        final int titleTextSize = getResources().getInteger(R.integer.title_text_size);
        final int bodyTextSize = getResources().getInteger(R.integer.input_text_size);

        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.phone_proofing_entry, container, false);

        // Store views of interest
        titleTextView = fragmentView.findViewById(R.id.phone_proofing_title_TV);
        messageTextView = fragmentView.findViewById(R.id.phone_proofing_message_TV);
        finePrintTextView = fragmentView.findViewById(R.id.phone_proofing_fineprint_TV);
        continueButton = fragmentView.findViewById(R.id.phone_proofing_continue_Button);
        phoneInputView = fragmentView.findViewById(R.id.phone_input_view);



        titleTextView.setTextColor(titleTextColor);
        messageTextView.setTextColor(bodyTextColor);
        finePrintTextView.setTextColor(fineprintTextColor);
        continueButton.setTextColor(buttonTextColor);
        titleTextView.setTextSize(titleTextSize);
        messageTextView.setTextSize(bodyTextSize);
        continueButton.setTextSize(buttonTextSize);

        // Set up fragment view...
        configureFragmentView();

        // Broadcast the screen-view metric event after the view is configured.
        Map<String, String> attributes = new HashMap<>();
        // This screen id string also appears in every click and focus-out event below and in the
        // phone view, so all events group under one screen.
        attributes.put("event.screen_id", "Phone Proofing");
        attributes.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView",
                                               attributes, getOfferingId());

        // Return the successfully configured fragment view.
        return fragmentView;

    }

    /**
     * This method is responsible for setting up the fragment/view for proper functionality.
     *
     */
    private void configureFragmentView() {

        // Configure fields...
        configurePhoneFields();

        // Configure continue button...
        configureContinueButton();

    }

    /**
     * Configure the continue button...
     *
     */
    private void configureContinueButton() {

        // The continue button should only be enabled when the phone number is in a valid,
        // non-empty format.
        setContinueButtonEnabled(phoneInputView.isValid());

        // Set a click handler for the continue button

        InstrumentationCallbacks.setOnClickListenerCalled(continueButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear focus from any view that might currently hold focus...
                if (getActivity().getCurrentFocus() != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }

                // Start the verification code request...
                startSmsOowConfirmationRequestProcess("Bottom Button");

            }
        });

    }

    /**
     * Configure and display the phone fields...
     *
     */
    private void configurePhoneFields() {

        // Gather information regarding the default country to use for the phone field
        final Country country = PhoneInputUtil.countryFromIso2Code(getActivity().getApplicationContext(), smsCountries.get(0));

        // Configure the phone input text view...

        phoneInputView.setTitle(getActivity().getResources().getString(R.string.phone_proofing_label));
        // The hint is set from the default country here; phoneNumberChanged sets it again whenever
        // the input reports a country.
        updatePhoneFieldGhostText(country);
        String messageStr = getString(R.string.phone_proofing_message);
        // These params may be null; then the message appears without a learn-more link.
        Bundle arguments = authorizationClientActivityInteraction.getDefaultAuthorizationClient().getFragmentParams(PhoneProofingFragment.TAG);
        if (arguments != null) {
            String phoneProofingLearnMoreUrl = arguments.getString("ARG_PHONEPROOFING_HELP_URL");
            Logger.getInstance().logInfo("PhoneProofing: learnMoreUrl is " + phoneProofingLearnMoreUrl);
            // The link is added only for a non-null, non-empty URL. The anchor text starts with a
            // space so it stays apart from the message.
            if (phoneProofingLearnMoreUrl != null && !phoneProofingLearnMoreUrl.isEmpty()) {
                messageStr += "<a href=\"" + phoneProofingLearnMoreUrl + "\"> " + getString(R.string.phone_proofing_learn_more) + "</a>";
            }
        }
        // The whole message goes through Html.fromHtml, so markup in the message string resource
        // is rendered as well. LinkMovementMethod makes the anchor clickable.
        messageTextView.setText(Html.fromHtml(messageStr));
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // This runs after setText, so it works on the text that already holds the link spans.
        CommonUtil.applyDefensiveURLSpan(messageTextView, authorizationClientActivityInteraction, true);
        phoneInputView.setRequired(true);
        phoneInputView.setMessagingRateTextDisplayed(false);
        phoneInputView.setVerificationAllowed(false);
        // The allowed list is set before selectCountry, and the selected country is taken from
        // this same list.
        phoneInputView.setAppDefinedAllowedCountryIso2Codes(smsCountries);
        phoneInputView.selectCountry(country);
        phoneInputView.setScreenId("Phone Proofing");
        phoneInputView.setOfferingId(getOfferingId());
        // The delegate is attached last, so all the setup above happens before this fragment is
        // registered for callbacks.
        phoneInputView.setDelegate(this);

    }


    /**
     * Update the hint text for the specified phone number field to display an example phone number
     * in the specified country's national number format.
     *
     * @param country The country representing the target format for the example number.
     *
     */
    private void updatePhoneFieldGhostText(Country country) {

        // Collect an example number
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // For US this gives an example like "(201) 555-0123" in NATIONAL format.
        PhoneNumber exampleNumber = phoneUtil.getExampleNumber(country.getIso2());
        String exampleNumberStr = phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

        // Set the fragment's view's hint
        phoneInputView.getEditText().setHint(getString(R.string.phone_proofing_hint) + " " + exampleNumberStr);

    }

    /**
     * Any pending challenge request is cancelled before the screen is popped, so no late result
     * reaches this flow.
     */
    @Override
    public void backButtonClicked(ImageButton backButton) {
        //Cancel the request-sign-in-challenge task if there is one running at the backend/server.
        authorizationClientActivityInteraction.getDefaultAuthorizationClient().cancelRequestSignInChallengeCodeAsyncTask();
        Logger.getInstance().logDebug("PhoneProofing cancelled");
        Map<String, String> attributes = new HashMap<>();
        attributes.put("event.screen_id", "Phone Proofing");
        attributes.put("event.properties.ui_element.id", "Cancel");
        attributes.put("event.event_category", "dom");
        MetricsEventBroadcaster.broadcastEvent("click",
                                               attributes, getOfferingId());
        CommonUtil.safePopBackStack(getFragmentManager());
    }

    @Override
    public void phoneNumberChanged(boolean isValid, Country country, String number) {
        Logger.getInstance().logInfo("phoneNumberChanged called: valid =" + (isValid ? "true" : "false") + " Country=" + country.getCountryCode() + " Number=" + number);

        // Update the view...
        updatePhoneFieldGhostText(country);
        // The button always follows the latest validity that the input reports.
        setContinueButtonEnabled(isValid);
    }

    @Override
    public void onPhoneFocusOut(CharSequence contentDescription) {

        final Map<String, String> attributes = new HashMap<>();
        attributes.put("event.screen_id", "Phone Proofing");
        attributes.put("event.properties.ui_element.id", "Phone Proofing Edit Phone");
        attributes.put("event.properties.ui_element.value", CommonUtil.getAnalyticsElementValue(contentDescription));
        attributes.put("event.event_category", "dom") ;
        MetricsEventBroadcaster.broadcastEvent("focusout", attributes, getOfferingId());
    }

    /**
     * This returns true only when the number is valid and the request has started. Otherwise false
     * leaves the editor action unhandled.
     */
    @Override
    public boolean handlePhoneEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType nextField) {

        // If the phone number is valid, start the verification request process...
        if (phoneInputView.isValid()) {
            startSmsOowConfirmationRequestProcess("Keyboard");
            return true;
        }

        // Action not handled.
        return false;

    }

    /**
     * uiElementId records which control started the request, either "Bottom Button" or "Keyboard",
     * in the click event.
     */
    private void startSmsOowConfirmationRequestProcess(String uiElementId){
        final Map<String, String> attributes = new HashMap<>();
        attributes.put("event.screen_id", "Phone Proofing");
        attributes.put("event.properties.ui_element.id", uiElementId);
        attributes.put("event.event_category", "dom") ;
        MetricsEventBroadcaster.broadcastEvent("click", attributes, getOfferingId());

        // Disable continue button...
        setContinueButtonEnabled(false);

        // Create the challenge type and token required for the process of requesting a
        // confirmation code for an SMS challenge...
        final SmsOowConfirmationType confirmationType = new SmsOowConfirmationType();
        // The formatted number is kept only as the shown destination. The token carries the
        // unformatted number.
        confirmationType.setMaskedDestination(phoneInputView.getFormattedNationalNumber());
        final ChallengeToken token = new ChallengeToken();
        // The token type is the enum constant's name, "SMS_OOW".
        token.setType(MfaOption.SMS_OOW.name());
        token.setValue(phoneInputView.getUnformattedNumber());

        // Start process to request send the confirmation code
        startSendConfirmationCodeAsyncBackgroundTaskFragment(confirmationType, token, getArguments());
    }

    /**
     * Set whether or not the continue button is enabled. Make sure both the enabled state and the
     * button's alpha value are set here so that the ui/ux reflects the underlying enabled/disabled
     * state.
     *
     * @param enabled Whether or not the continue button should be enabled.
     *
     */
    private void setContinueButtonEnabled(boolean enabled) {

        // Set the button's alpha to either the "active" alpha, or the "passive" alpha depending on
        // whether the button is being enabled or disabled, respectively.
        if (enabled) {
            continueButton.setAlpha(1.0f);
        } else{
            // With base and pbase both 1, the fraction comes back as a plain value, e.g. "40%"
            // gives 0.4.
            continueButton.setAlpha(getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1));
        }

        // Set the button's enabled state to match the value of the enabled parameter.
        continueButton.setEnabled(enabled);

    }

}
