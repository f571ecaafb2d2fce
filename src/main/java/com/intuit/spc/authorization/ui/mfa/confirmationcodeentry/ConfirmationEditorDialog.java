/*
 * Dialog fragment that lets the user edit the phone number and the delivery method (SMS or voice)
 * used for a confirmation code, then asks a handler to resend it. The phone input view reports
 * each edit through phoneNumberChanged, which compares the entry with the recorded number. If the
 * number differs, a password field is shown once a timer measured from the ARG_START_TIME argument
 * has run out, or at once when the skip flag is set. Any change to the phone, password or field
 * visibility goes through enableResendButtonIfPossible, which gates the Resend button. The Resend
 * click listener is attached in onShow, so the dialog stays open after a resend, and onDestroyView
 * cancels the pending timer.
 */
package com.intuit.spc.authorization.ui.mfa.confirmationcodeentry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.dto.AuthorizationConstants;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.Country;
import com.intuit.spc.authorization.ui.common.UiUtil;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;
import com.intuit.spc.authorization.util.CommonUtil;
import com.intuit.spc.authorization.util.PhoneInputUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ConfirmationEditorDialog extends DialogFragment implements
		AdapterView.OnItemSelectedListener, PhoneInputDelegate {

	/**
	 * Each constant's ordinal doubles as its position in the method spinner, so the order of
	 * R.array.phone_confirmation_type_choices must match: SMS at position 0, voice at 1.
	 */
	public enum ConfirmationType {
		CONF_TYPE_SMS,
		CONF_TYPE_VOICE
	};

	private Spinner confirmationType;
	/**
	 * Set by the password watcher to whether the field holds any text; it only matters while
	 * passwordFieldPresent is true.
	 */
	private boolean validPassword;
	private LinearLayout passwordLayout;
	private TypeFacedEditText passwordEditText;
	private PhoneInputView phoneInputView;
	private ConfirmationType selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS;
	/**
	 * True while the password layout is visible; it is saved across recreation so the field
	 * reappears without waiting for the timer again.
	 */
	private boolean passwordFieldPresent;
	private ConfirmationCodeEditHandler actionHandler;
	private CountDownTimer timer;
	/**
	 * Epoch milliseconds from ARG_START_TIME that the password window is measured from.
	 */
	private long startTime;
	private boolean skipPasswordTimer;
	private String recordedPhoneNumber;
	private Country recordedPhoneCountry;
	/**
	 * True when the current entry does not match the recorded number; the timer's onFinish reads
	 * it to decide whether to reveal the password field.
	 */
	private boolean phoneNumberChanged;
	/**
	 * Package-visible and null until onCreateDialog builds it; delegate callbacks that run before
	 * then skip the button refresh.
	 */
	AlertDialog dialog;

	@Override
	public void phoneNumberChanged(boolean valid, Country country, String phone) {
		Logger.getInstance()
				.logInfo("phoneNumberChanged called: valid =" + (valid ? "true" : "false") +
						" Country=" + country.getIso2() + " Number=" + phone);
	    // Matching numbers mean the user is back on the recorded phone, so any shown password
	    // field is hidden and its text cleared.
	    if (PhoneInputUtil.doNumbersMatch(recordedPhoneCountry.getIso2(), recordedPhoneNumber, country.getIso2(), phone)) {
			// they are the same, no password needed
			phoneNumberChanged = false;
			hidePasswordField();
		} else {
			phoneNumberChanged = true;
			// A changed but invalid number never reveals the password; if the timer is still
			// running, its onFinish makes the same check again later.
			if (valid && (skipPasswordTimer || passwordTimerExpired(startTime))) {
				// if the timer has expired, show password right away
				displayPassword();
			}
		}
		if (dialog != null) {
			enableResendButtonIfPossible();
			// Changing the number can change the country, so a voice selection that is no longer
			// supported is forced back to SMS; the spinner then calls onItemSelected with position
			// 0.
			if(!selectedCountrySupportsVoiceOTP()) {
				confirmationType.setSelection(ConfirmationType.CONF_TYPE_SMS.ordinal());
			}
		}
	}

	public interface ConfirmationCodeEditHandler {
		void onRetryPhoneVerification(final Country selectedCountry, final String phoneNumber, final
		ConfirmationType confTypeSms, String password);
	}

	/**
	 * Without a handler, Resend does nothing and the password text is kept.
	 */
	public void setActionHandler(ConfirmationCodeEditHandler newActionHandler) {
		actionHandler = newActionHandler;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflate and set custom view
		final View view = inflater.inflate(R.layout.dialog_confirmation_editor, null);
		// Populate the views
		configureView(view);

		// State is restored before initializePasswordTimer runs, so a field that was already
		// visible keeps its place and no new timer is started for it.
		if (savedInstanceState != null) {
			validPassword = savedInstanceState.getBoolean("SAVED_VALID_PASSWORD");
			passwordFieldPresent = savedInstanceState.getBoolean("SAVED_PASSWORD_FIELD_PRESENT");
			passwordLayout.setVisibility(passwordFieldPresent ? View.VISIBLE : View.GONE);
		}

		// Start password timer after configuring the view because the timer may display the password field
		initializePasswordTimer();

		// Dialog build
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setMessage(R.string.confirmation_code_update_settings)
				.setView(view)
				.setPositiveButton(R.string.confirmation_code_dialog_resend, null)
				.setNegativeButton(R.string.confirmation_code_dialog_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialogInterface, final int which) {
							}
						});
		dialog = alertDialogBuilder.create();

		// This is to prevent auto-dismiss after button's click
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialogInterface) {
				final Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
				InstrumentationCallbacks.setOnClickListenerCalled(positiveButton, new View.OnClickListener() {

					@Override
					public void onClick(final View view) {
						if (actionHandler != null) {
							String localPass = null;
							// An empty field sends a null password rather than an empty string, so
							// the handler can tell "not given" from a value.
							if (UiUtil.editTextHasText(passwordEditText)) {
								localPass = passwordEditText.getText().toString();
							}
							Logger.getInstance()
									.logInfo("Resend with number " + phoneInputView.getFormattedNationalNumber() +
											" and type " + selectedConfirmationType + " and passwordRequired " +
											passwordFieldPresent + " and passwordProvided " + (localPass != null));
							actionHandler.onRetryPhoneVerification(
									phoneInputView.getSelectedCountry(),
									phoneInputView.getFormattedNationalNumber(),
									selectedConfirmationType,
									localPass);
							// clear out any password
							passwordEditText.setText(null);
						}
					}
				});
			}
		});

		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("SAVED_PASSWORD_FIELD_PRESENT", passwordFieldPresent);
		outState.putBoolean("SAVED_VALID_PASSWORD", validPassword);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The button only exists once the dialog is shown, so the state computed in onCreateDialog
		// is applied here as well.
		enableResendButtonIfPossible();
	}

	private void dismissKeyboard(final View item) {
		InputMethodManager keyboard = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// getWindowToken needs a view; onItemSelected can pass a null selectedView, which this
		// guard absorbs.
		if (keyboard != null && item != null) {
			keyboard.hideSoftInputFromWindow(item.getWindowToken(), 0);
		}
	}

	/**
	 * Requires arguments containing ARG_RECORDED_COUNTRY, because its getIso2 is dereferenced
	 * right away. ARG_CONF_USE_SMS set to false or missing selects voice. Setting the phone and
	 * country below may trigger phoneNumberChanged before dialog exists.
	 */
	private void configureView(View view) {
		final Bundle arguments = getArguments();

		// check if explicitly instructed not to use the password start timer
		skipPasswordTimer = arguments.getBoolean("ARG_SKIP_PASSWORD_TIMER", false);
		recordedPhoneNumber = arguments.getString("ARG_RECORDED_PHONE");
		recordedPhoneCountry = (Country)arguments.getSerializable("ARG_RECORDED_COUNTRY");
		selectedConfirmationType = arguments.getBoolean("ARG_CONF_USE_SMS") ? ConfirmationType
				.CONF_TYPE_SMS : ConfirmationType.CONF_TYPE_VOICE;
		Logger.getInstance().logDebug("Confirmation Editor ConfigureView: recordedPhoneCountry: " +
				recordedPhoneCountry.getIso2() + " recordedPhone=" + recordedPhoneNumber);
		// The themed background colour falls back to the library colour when the theme leaves the
		// attribute unset; the TypedArray is recycled as soon as it has been read.
		TypedArray typedArray = getActivity().getApplicationContext().getTheme().obtainStyledAttributes(R.styleable.SignInSettingsStyle);
		final int backgroundColor = typedArray.getColor(R.styleable.SignInSettingsStyle_sc_settings_background_color,
				ContextCompat.getColor(this.getActivity().getApplicationContext(), R.color.sign_in_settings_background_color));
		typedArray.recycle();
		view.setBackgroundColor(backgroundColor);

		phoneInputView = (PhoneInputView) view.findViewById(R.id.phone_input_view);
		confirmationType = (Spinner) view.findViewById(R.id.verify_method_spinner);
		passwordLayout = (LinearLayout) view.findViewById(R.id.phone_editor_password_Layout);
		passwordEditText = (TypeFacedEditText) view.findViewById(R.id.password_ET);

		phoneInputView.setDelegate(this);
		// we never want to show the disclaimer in this case
		phoneInputView.setMessagingRateTextDisplayed(false);

		// Configure phone field
		phoneInputView.setAppDefinedAllowedCountryIso2Codes(arguments.getStringArrayList
				("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
		phoneInputView.setPhoneNumber(arguments.getString("ARG_CONF_PHONE"));
		phoneInputView.selectCountry((Country) arguments.getSerializable("ARG_CONFIRMATION_COUNTRY"));
		phoneInputView.setRequired(true);
		phoneInputView.setVerificationForced(true);

		// Configure confirmation type chooser
		final List<String> typeList = Arrays.asList(getResources()
				.getStringArray(R.array.phone_confirmation_type_choices));
		final ArrayAdapter<String> verifyMethodSpinnerAdapter = new ArrayAdapter<>(getActivity(),
				R.layout.custom_spinner_dropdown_item,
				R.id.multiline_spinner_text_view, typeList);
		confirmationType.setAdapter(verifyMethodSpinnerAdapter);
		confirmationType.setOnItemSelectedListener(this);
		// Setting the selection after attaching the listener means onItemSelected also checks the
		// initial type, so a voice argument for an unsupported country or locale falls back to SMS
		// with a toast.
		confirmationType.setSelection(selectedConfirmationType.ordinal());

		// Set up password edit text
		configurePasswordField();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView, final int position,
	                           long id) {
		Logger.getInstance().logInfo("Item Selected: " + position);
		dismissKeyboard(selectedView);
		phoneInputView.getEditText().clearFocus();
		// Positions are compared with enum ordinals, so a spinner with more entries than the enum
		// reaches the error branch and resets to SMS.
		if (position == ConfirmationType.CONF_TYPE_SMS.ordinal()) {
			selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS;
		} else if (position == ConfirmationType.CONF_TYPE_VOICE.ordinal()) {
			if (selectedCountrySupportsVoiceOTP()) {
				selectedConfirmationType = ConfirmationType.CONF_TYPE_VOICE;
			} else {
				String unsupportedMessage = getActivity().getString(R.string.unsupported_country_for_voice_OTP);
				Toast.makeText(getActivity(), unsupportedMessage, Toast.LENGTH_LONG).show();
				selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS;
				confirmationType.setSelection(ConfirmationType.CONF_TYPE_SMS.ordinal());
			}
		} else {
			Logger.getInstance().logError("Invalid Item Selected: " + position);
			onNothingSelected(parent);
		}
	}

	/**
	 * Voice is allowed only when both the selected country and the device locale string (for
	 * example "en_US") pass their checks; if either fails, SMS is used.
	 */
	private boolean selectedCountrySupportsVoiceOTP(){
		boolean supportsVoiceOTPByNumber = PhoneInputUtil.countrySupportsVoiceOTP(phoneInputView.getSelectedCountry());
		boolean supportsVoiceOTPByLocale = PhoneInputUtil.localeSupportsVoiceOTP(getActivity().getResources().getConfiguration().locale.toString());
		return supportsVoiceOTPByNumber && supportsVoiceOTPByLocale;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Logger.getInstance().logInfo("No Item Selected");
		// Falling back to SMS keeps selectedConfirmationType consistent with the spinner position
		// whenever no valid item is chosen.
		selectedConfirmationType = ConfirmationType.CONF_TYPE_SMS;
		parent.setSelection(selectedConfirmationType.ordinal());
	}

	private void configurePasswordField() {
		CommonUtil.setMaxLength(passwordEditText, AuthorizationClient.getPasswordMaxLength());
		passwordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The isShown check ignores edits while the layout is hidden, so validPassword
				// only reflects text the user could see.
				if (passwordLayout.isShown()) {
					validPassword = CommonUtil.notNullOrEmpty(s.toString());
					enableResendButtonIfPossible();
				}
			}
		});
	}

	/**
	 * Safe to call more than once: the early return avoids a second fade-in and a second timer
	 * cancel.
	 */
	private void displayPassword() {
		if (passwordFieldPresent) {
			// password already was visible
			return;
		}
		// display the field
		phoneInputView.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Once the field is visible, the countdown has nothing left to do.
		cancelTimerIfSet();
		passwordLayout.setVisibility(View.VISIBLE);
		passwordFieldPresent = true;
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(500);
		passwordLayout.startAnimation(fadeInAnimation);

		enableResendButtonIfPossible();
	}

	private void hidePasswordField() {
		if (!passwordFieldPresent) {
			// password already was hidden
			return;
		}
		// hide the field
		phoneInputView.getEditText().setImeOptions(EditorInfo.IME_ACTION_GO);
		// Text is cleared while the layout is still visible, so the watcher still runs and resets
		// validPassword to false before the field goes away.
		passwordEditText.setText(null);
		passwordLayout.setVisibility(View.GONE);
		passwordFieldPresent = false;
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(500);
		passwordLayout.startAnimation(fadeInAnimation);

		enableResendButtonIfPossible();
	}

	/**
	 * For example, a valid phone with no password field enables Resend; a valid phone with the
	 * field shown but empty disables it. validate runs first so that isValid reflects the current
	 * entry.
	 */
	private void enableResendButtonIfPossible() {
		phoneInputView.validate();
		boolean enabled = phoneInputView.isValid() && (!passwordFieldPresent || validPassword);
		if (dialog != null) {
			final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			// getButton returns null until the dialog has been shown, so calls made before onShow
			// change nothing.
			if (positiveButton != null) {
				positiveButton.setEnabled(enabled);
			}
		}
	}

	@Override
	public boolean handlePhoneEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType imeAction) {
		// Returning false leaves the phone field's keyboard action to its default handling.
		return false;
	}

	@Override
	public void onPhoneFocusOut(CharSequence newlyFocusedView) {

	}

	@Override
	public void onStart() {
		InstrumentationCallbacks.onStartCalled(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		InstrumentationCallbacks.onStopCalled(this);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Cancelling here keeps onFinish from touching views that are being torn down.
		cancelTimerIfSet();
		super.onDestroyView();
	}

	/** Timer methods **/
	private void initializePasswordTimer() {
		Activity activity = getActivity();
		// Only hosts of type AuthorizationClientActivity can supply a testing override for the
		// timer length.
		if (activity != null && activity instanceof AuthorizationClientActivity) {
			AuthorizationClientActivity sctActivity = (AuthorizationClientActivity) activity;
			checkForTestingTimerOverride(sctActivity.getDefaultAuthorizationClient());
		}
		startTime = getArguments().getLong("ARG_START_TIME");
		if (!passwordFieldPresent) {
			// If the number already differs and the window has passed, the field is shown at once
			// instead of waiting for a timer.
			if (phoneNumberChanged && passwordTimerExpired(startTime)) {
				// when the dialog restarts we need to double-check the phone number
				// and manually check to see if the timer has expired
				displayPassword();
			} else {
				// For example, if the length were 60000 ms and the dialog opened 45000 ms after
				// startTime, a 15000 ms timer is created.
				long timeRemaining = AuthorizationConstants.PASSWORD_REQUIRED_TIMER_LENGTH - (Calendar.getInstance().getTime()
						.getTime() - startTime);
				createTimer(timeRemaining);
			}
		}
	}

	private boolean passwordTimerExpired(long startTime) {
		// Return true if the password timer has expired, otherwise false
		long currentTime = Calendar.getInstance().getTime().getTime();
		// Elapsed time equal to the length already counts as expired; with a 60000 ms length,
		// 60000 ms after start returns true.
		return currentTime-startTime >= AuthorizationConstants.PASSWORD_REQUIRED_TIMER_LENGTH;
	}

	/**
	 * The override is written into the shared static constant, so it stays in force for later
	 * dialogs and for any other reader in the process.
	 */
	private void checkForTestingTimerOverride(AuthorizationClient sctClient) {
		long timerOverrideMillis = sctClient.getTestingConfiguration().getPasswordTimerOverride();
		// A value of zero or less leaves the configured length unchanged.
		if (timerOverrideMillis > 0) {
			Logger.getInstance().logInfo("Overriding password timer for testing. New value is " +
					timerOverrideMillis);
			AuthorizationConstants.PASSWORD_REQUIRED_TIMER_LENGTH = timerOverrideMillis;
		}
	}

	private void createTimer(final long timeRemaining) {
		Logger.getInstance().logInfo("Creating timer with duration " + timeRemaining +
				" (existing timer=" +  (timer != null ? "true" : "false") + ")");
		// Only one countdown is kept at a time, so an older timer cannot also fire onFinish.
		cancelTimerIfSet();

		// The tick interval equals the whole duration, so onTick adds nothing and only onFinish
		// matters.
		timer = new CountDownTimer(timeRemaining, timeRemaining) {

			@Override
			public void onTick(long millisUntilFinished) {
				// no action
			}

			@Override
			public void onFinish() {
				// The reveal depends on the number when the timer ends: if the user has gone back
				// to the recorded number by then, the field stays hidden.
				if (phoneNumberChanged && phoneInputView.isValid()) {
					// if the phone number was changed, the password field should be made available
					try {
						displayPassword();
					} catch (Exception e) {
						Logger.getInstance().logError("Confirmation Editor UI password field timer exception");
						Logger.getInstance().log(e);
					}
				}
				// else do not show the password field
			}
		}.start();
	}

	private void cancelTimerIfSet() {
		if (timer != null) {
			Logger.getInstance().logInfo("cancelling existing timer");
			timer.cancel();
			// Clearing the reference lets createTimer and later calls see that no countdown is
			// pending.
			timer = null;
		}
	}
}
