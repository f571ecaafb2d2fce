/*
 * Wires a phone number field, its label, a country spinner and a verification switch into one
 * input. Numbers are formatted and validated with libphonenumber for the selected country, and
 * each result is reported to a PhoneUIDelegate. configurePhoneEditText must run first: it binds
 * the views, builds the country list from the "Countries" asset, installs the focus, text and
 * selection listeners, and then applies the initial country and number, which fires those
 * listeners. The listeners share mutable fields (phoneCountry, validPhone, smsSupported, the
 * switch flags and the formatter), so every text or country change revalidates and calls
 * phoneNumberChanged. Static helpers look countries up in the same asset, infer a country from a
 * number and compare two numbers.
 */
package com.intuit.spc.authorization.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.handshake.internal.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves one phone input on one screen; its fields hold the views and validation
 * state that the anonymous listeners below read and write.
 */
public class PhoneInputUtil {
    private Activity activity;
    private TypeFacedEditText phoneEditText;
    private TextView phoneLabel;
    private TextView messagingRateText;
    private Spinner phoneCountrySpinner;
    private Switch verificationSwitch;
    /**
     * Last item picked in the spinner, including the synthetic "show more" entry;
     * configurePhoneSpinnerAdapter checks it so that picking that entry does not reset
     * phoneCountry.
     */
    private Country tempCountry;
    private Phonenumber.PhoneNumber spinnerPhone;
    private CountryAdapter phoneCountryAdapter;
    /**
     * formatted holds the latest AsYouTypeFormatter output, and phoneNumber the trimmed field text
     * last read by a listener; that is the value sent to the delegate.
     */
    private String formatted, phoneNumber;
    /**
     * Recreated for every text or country change, because an AsYouTypeFormatter accumulates every
     * digit fed to it since it was created.
     */
    private AsYouTypeFormatter formatter;
    /**
     * A single list instance that configurePhoneSpinnerAdapter clears and refills in place, so
     * callers holding it see every rebuild.
     */
    private List<Country> phoneCountryList = new ArrayList<>();
    private PhoneNumberUtil phoneUtil;
    private Country phoneCountry;
    private String mOfferingId;
    private String mScreenId;
    /**
     * Remembers the switch state the user last set by hand; the switch is only turned back on
     * automatically while this is true.
     */
    private boolean userSwitchChoice = true;
    /**
     * Set just before code calls setChecked, so the switch listener does not record that change as
     * the user's choice; the listener clears it again.
     */
    private boolean programmaticallyChanged = false;
    private boolean phoneNumberRequired = false;
    /**
     * Result of the most recent validatePhone call; the listeners read it right after calling that
     * method.
     */
    private boolean validPhone = false;
    /**
     * The last text the watcher wrote back; matching it lets the watcher skip reformatting its own
     * replace, and an empty value marks the first character typed.
     */
    private String prevPhone = "";
    private int linkTextColor = 0;
    private int labelTextColor = 0;
    private boolean phoneVerificationRequired = true;
    private boolean phoneVerificationForced = false;
    private PhoneUIDelegate delegate;
    /**
     * Used to fill the spinner when the app passes no country list.
     */
    private ArrayList<String> defaultCountries = new ArrayList<>(Arrays.asList("US", "CA", "FR", "GB", "AU", "BR", "ES"));
    private boolean smsSupported = true;
    private boolean showMessagingRateText = true;
    private boolean allowVerification = true;

    /**
     * Must be called before configurePhoneEditText, because configureVerificationSwitch reads this
     * flag only once, there; when false the switch stays hidden and the other methods never change
     * its checked state.
     */
    public void shouldAllowVerification(boolean verificationApplicable) {
        allowVerification = verificationApplicable;
    }

    public void setOfferingId(String offeringId) {
        mOfferingId = offeringId;
    }

    public void setScreenId(String screenId) {
        mScreenId = screenId;
    }

    public List<Country> getPhoneCountriesList(){
        return phoneCountryList;
    }

    /**
     * Refills the shared list with every country in the asset, with no "show more" entry, and
     * returns it; the adapter built here is discarded and the spinner keeps its current adapter.
     */
    public List<Country> expandPhoneCountriesListForSelectedAddressCountry(){
        configurePhoneSpinnerAdapter(activity, phoneCountrySpinner, null,true);
        return phoneCountryList;
    }

    /**
     * Only takes effect if called before configurePhoneEditText, which applies the visibility
     * once.
     */
    public void showMessagingRateText(boolean display) {
        showMessagingRateText = display;
    }
    /**
     * Configure the phone number text field and attached views.
     *
     * @param activity              the hosting activity
     * @param rootView              the view containing the phone input widgets
     * @param appCountries          the list of countries which is set by the app
     * @param initialCountry        the country whose phone style should be used
     * @param initialNumber the initial phone number (in editable format) to apply to the text field
     * @param phoneRequired         true if phone is required, false if not
     * @param verifyForced          true if phone verification is forced true, false if verification is optional
     * @param theDelegate           the delegate that will be called when the editable field changes and
     *                              errors occur
     */
    public void configurePhoneEditText(Activity activity, View rootView, List<String> appCountries, Country initialCountry,
                                       String initialNumber, boolean phoneRequired, boolean verifyForced,
                                       final PhoneUIDelegate theDelegate) {
        // Fields and colors are set before the listeners are installed, and the initial country is
        // selected before the text is set, so the text watcher formats the initial number for that
        // country.
        phoneUtil = PhoneNumberUtil.getInstance();
        this.activity = activity;
        verificationSwitch = (Switch) rootView.findViewById(R.id.verify_Switch);
        phoneLabel = (TextView) rootView.findViewById(R.id.phone_TV);
        phoneEditText = (TypeFacedEditText) rootView.findViewById(R.id.phone_edit_text);
        messagingRateText = (TextView) rootView.findViewById(R.id.phone_message);
        phoneCountrySpinner = (Spinner) rootView.findViewById(R.id.phone_country_spinner);
        if (messagingRateText != null) {
            messagingRateText.setVisibility(showMessagingRateText ? View.VISIBLE : View.GONE);
        }
        phoneCountry = initialCountry;
        phoneNumber = initialNumber;
        phoneNumberRequired = phoneRequired;
        phoneVerificationForced = verifyForced;
        delegate = theDelegate;
        labelTextColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.label_color);
        linkTextColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.link_color);
        // Builds the country list and may also set phoneCountry (the first entry, or the only
        // country) when it is still null.
        configurePhoneSpinner(activity, phoneCountrySpinner, appCountries,phoneEditText);
        configurePhoneTextFields(phoneLabel, phoneEditText);
        configureVerificationSwitch();
        selectCountry(phoneCountry);
        // Fires the text watcher, which formats and validates the initial number and calls
        // delegate.phoneNumberChanged.
        phoneEditText.setText(phoneNumber);
    }

    /**
     * Goes through the spinner, so the item-selected listener updates phoneCountry and the SMS
     * state; a country not in the list selects index 0.
     */
    public void selectCountry(Country phoneCountry){
        if(phoneCountry != null && phoneCountryList != null) {
            phoneCountrySpinner.setSelection(indexOfCountry(phoneCountry, phoneCountryList));
        }
    }

    public boolean selectedCountrySupportsSMS() {
        return smsSupported;
    }

    /**
     * Verification applies if the switch is on or the caller forced it; phoneVerificationRequired
     * starts true, so it also holds before the switch is touched.
     */
    public boolean shouldVerifyPhone() {
        return phoneVerificationRequired || phoneVerificationForced;
    }

    /**
     * ISO2 codes that drive the SMS switch logic, and the countries and exact locale strings for
     * which voice OTP is reported as supported.
     */
    private static final ArrayList<String> smsCountries = new ArrayList<>(Arrays.asList("AU", "BR", "CA", "FR", "GB", "IN", "SG", "US", "ZA"));
    private static final ArrayList<String> voiceOTPCountryCodes = new ArrayList<>(Arrays.asList("AU", "BR", "CA", "FR", "GB", "IN", "US", "ZA"));
    private static final ArrayList<String> voiceOTPLocales = new ArrayList<>(Arrays.asList("en_AU", "en_US", "en_CA", "en_GB", "en_IN", "en_ZA", "fr_CA", "fr_FR", "pt_BR"));

    /**
     * Needs both the country in voiceOTPCountryCodes and the device locale string in
     * voiceOTPLocales, which are checked independently. For example CA with locale fr_CA gives
     * true, IN with en_US gives true, and CA with de_DE gives false. It reads activity, so
     * configurePhoneEditText must have run.
     */
    public boolean countrySupportsVoiceOTP(Country phoneCountry) {
        String countryCode = phoneCountry.getIso2();
        for (String country : voiceOTPCountryCodes) {
            if (country.equals(countryCode)) {
                String locale = activity.getResources().getConfiguration().locale.toString();
                for (String l : voiceOTPLocales) {
                    if (locale.equals(l)) {
                        return true;
                    }
                }
                Logger.getInstance().logInfo("User locale " + locale + " is not supported");
                return false;
            }
        }
        Logger.getInstance().logInfo("User country " + countryCode + " is not supported");
        return false;
    }

    /**
     * Returns the position of the first entry with the same ISO2 code, or 0 when there is no match
     * or an argument is null, which cannot be told apart from a real match at the top.
     */
    private int indexOfCountry(final Country initialCountry, final List<Country> countryList) {
        int index = 0;
        if (initialCountry != null && countryList != null) {
            for (Country c : countryList) {
                if (c.getIso2().equals(initialCountry.getIso2())) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * Installs four listeners on the field: focus (label color and validation on exit), focus-out
     * text change, text watcher (formatting and validation) and editor action.
     */
    private void configurePhoneTextFields(final TextView phoneTextView, final TypeFacedEditText phoneEditText) {
        //Setup a listener for phone edit text to update the label and validate on focus loss
        phoneTextView.setTextColor(labelTextColor);
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the trimmed text is revalidated; empty text also hides and
                // unchecks the switch and clears the row state.
                if (!hasFocus) {
                    phoneTextView.setTextColor(labelTextColor);
                    phoneNumber = phoneEditText.getText().toString().trim();
                    validatePhone(phoneNumber);
                    if (phoneNumber.length() > 0) {
                        if (validPhone) {
                            delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.PASSED);
                        }
                    } else {
                        setVerificationSwitchVisibility(false);
                        if (allowVerification && verificationSwitch.isChecked()) {
                            programmaticallyChanged = true;
                            verificationSwitch.setChecked(false);
                        }
                        delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT);
                    }
                    // The error row is shown only after focus leaves with invalid text, and its
                    // message depends on whether a number is required.
                    if (editTextHasText(phoneEditText) && !validPhone) {
                        delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.ERROR, isPhonenumberRequired() ? R.string.invalid_phone_required : R.string.invalid_phone);
                    }
                } else {
                    // On focus gain the label takes the link color and the hint is cleared so that
                    // the label stays visible.
                    phoneTextView.setTextColor(linkTextColor);
                    phoneEditText.setHint(null);
                    phoneTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEditText.setOnFocusOutTextChangedListener(new TypeFacedEditText.OnFocusOutTextChangedListener() {
            @Override
            public void onFocusOutTextChanged(EditText view, CharSequence text, boolean autoFillUsed) {
                // Passes the text to the delegate when the custom field reports a change at focus
                // loss; autoFillUsed is not forwarded.
                delegate.onPhoneFocusOut(text);
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs on every edit and on this watcher's own replace call: it formats new text,
                // updates the switch, validates, sets the row state, moves the cursor and reports
                // to the delegate.
                Phonenumber.PhoneNumber phoneScrapper = null;

                formatted = s.toString();
                if (phoneCountry != null) {
                    // A new formatter per call keeps the digits from earlier text from being
                    // carried into the new output.
                    formatter = phoneUtil.getAsYouTypeFormatter(phoneCountry.getIso2());
                }
                // The replace below re-enters this method with text equal to prevPhone, so that
                // inner call skips formatting and only validates and reports.
                if (!s.toString().equals(prevPhone) && !s.toString().isEmpty()) {
                    if (allowVerification && smsSupported) {
                        setVerificationSwitchVisibility(true);
                        // The switch is checked automatically only on the first character
                        // (prevPhone empty), and only if the user has not turned it off by hand.
                        if (prevPhone.isEmpty() && userSwitchChoice && !verificationSwitch.isChecked()) {
                            programmaticallyChanged = true;
                            verificationSwitch.setChecked(true);
                        }
                    }
                    try {
                        // It parses with the selected country as the default region; a parse
                        // failure leaves phoneScrapper null, so the raw text is written back
                        // unformatted.
                        phoneScrapper = phoneUtil.parseAndKeepRawInput(s.toString(), phoneCountry.getIso2());
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }

                    if (phoneScrapper != null) {
                        // Only the national significant digits are fed, so a country code or
                        // national prefix that was typed is dropped from the formatted result.
                        for (char i : phoneUtil.getNationalSignificantNumber(phoneScrapper).toCharArray()) {
                            if (Character.isDigit(i)) {
                                formatted = formatter.inputDigit(i);
                            }
                        }
                    }
                    prevPhone = formatted;
                    // Writing the formatted text into the Editable calls this watcher again, which
                    // the prevPhone check above handles.
                    s.replace(0, s.length(), formatted);
                } else if (s.toString().isEmpty()) {
                    prevPhone = "";
                }
                validatePhone(s.toString());
                // Row state priority is empty text first, then a valid number, then an invalid one
                // while focused, then an invalid one with no focus. An invalid number is flagged
                // only once the field has lost focus.
                if (s.toString().isEmpty()) {
                    setVerificationSwitchVisibility(false);
                    if (allowVerification && verificationSwitch.isChecked()) {
                        programmaticallyChanged = true;
                        verificationSwitch.setChecked(false);
                    }
                    delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT);
                } else if (validPhone) {
                    delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.PASSED);
                } else if (phoneEditText.hasFocus()) {
                    delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT);
                } else {
                    delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.ERROR, isPhonenumberRequired() ? R.string.invalid_phone_required : R.string.invalid_phone);
                }
                // The cursor goes to the end, because replacing the whole text moves it.
                phoneEditText.setSelection(phoneEditText.length());
                phoneNumber = phoneEditText.getText().toString().trim();
                Logger.getInstance().logInfo("calling delegate phoneNumberChanged: valid=" + validPhone + " country=" + phoneCountry.getName() + " number=" + phoneNumber);
                delegate.phoneNumberChanged(validPhone, phoneCountry, phoneNumber);
            }
        });
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean processed = false;
                // Only the Go action is forwarded; returning false lets the system handle other
                // actions.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    processed = delegate.handleEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType.PHONE);
                }
                return processed;
            }
        });
    }

    /**
     * Builds the collapsed country list, attaches it, and handles selection of either a real
     * country or the "show more" entry.
     */
    private void configurePhoneSpinner(final Activity activity,final Spinner countrySpinner, final List<String> appCountries, final TypeFacedEditText phoneEditText ) {
        phoneCountryAdapter = configurePhoneSpinnerAdapter(activity, countrySpinner, appCountries,false);
        phoneCountrySpinner = countrySpinner;
        phoneCountrySpinner.setAdapter(phoneCountryAdapter);
        phoneCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                tempCountry = (Country) phoneCountrySpinner.getItemAtPosition(position);
                // The "show more" entry is recognized only by its display name. Picking it
                // rebuilds the list with every country, swaps the adapter, reopens the dropdown
                // and reselects the previous phoneCountry.
                if (tempCountry.getName().equals(activity.getString(R.string.sign_up_phone_show_more))) {
                    configurePhoneSpinnerAdapter(activity,countrySpinner,appCountries,true);
                    phoneCountrySpinner.setAdapter(phoneCountryAdapter);
                    phoneCountrySpinner.performClick();
                    for(int i=0; i<phoneCountryList.size(); i++){
                        if(phoneCountry.getIso2().equalsIgnoreCase(phoneCountryList.get(i).getIso2())){
                            // This setSelection fires the listener again with a real country,
                            // which then takes the else branch.
                            phoneCountrySpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    phoneCountry = tempCountry;
                    if (smsSupportedForCountry(phoneCountry)) {
                        smsSupported = true;
                        // With text present and verification not forced, a country that supports
                        // SMS shows the switch and re-checks it if the user's last choice was on.
                        if (!phoneEditText.getText().toString().isEmpty() && !isPhoneVerificationForced()) {
                            setVerificationSwitchVisibility(true);
                            if (allowVerification && userSwitchChoice && !verificationSwitch.isChecked()) {
                                programmaticallyChanged = true;
                                verificationSwitch.setChecked(true);
                            }
                        }
                    } else {
                        Logger.getInstance().logInfo("SMS not supported for " + phoneCountry.getName());
                        smsSupported = false;
                        // A country without SMS support turns verification off and hides the
                        // switch, whatever the user chose.
                        phoneVerificationRequired = false;
                        setVerificationSwitchVisibility(false);
                        if (allowVerification && verificationSwitch.isChecked()) {
                            programmaticallyChanged = true;
                            verificationSwitch.setChecked(false);
                        }
                    }
                }
                // phoneCountry is read again from the spinner, so after the "show more" branch it
                // is whatever the reselection left selected.
                phoneCountry = (Country) phoneCountrySpinner.getSelectedItem();
                if (!phoneEditText.getText().toString().isEmpty()) {
                    try {
                        // The existing text is reparsed under the new country, its national
                        // significant number is revalidated, and the digits go through a fresh
                        // formatter.
                        spinnerPhone = phoneUtil.parseAndKeepRawInput(phoneEditText.getText().toString().trim(), phoneCountry.getIso2());
                        formatter = phoneUtil.getAsYouTypeFormatter(phoneCountry.getIso2());
                        validatePhone(phoneUtil.getNationalSignificantNumber(spinnerPhone));
                        if (!phoneUtil.getNationalSignificantNumber(spinnerPhone).isEmpty()) {
                            for (char i : phoneUtil.getNationalSignificantNumber(spinnerPhone).toCharArray()) {
                                if (Character.isDigit(i)) {
                                    formatted = formatter.inputDigit(i);
                                }
                            }
                        }
                        // Setting the text fires the text watcher, which formats and reports too,
                        // so the delegate also gets the call below for the same change.
                        phoneEditText.setText(formatted);
                        if (phoneEditText.toString().isEmpty()) {
                            delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.DEFAULT);
                        } else if (validPhone) {
                            delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.PASSED);
                        } else {
                            delegate.setEditTextFieldErrorRowDisplayState(phoneEditText, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState.ERROR, R.string.invalid_phone);
                        }
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }
                }
                // phoneNumber here is the value the watcher or the focus listener stored last.
                Logger.getInstance().logInfo("calling delegate phoneNumberChanged after country selection: valid=" + validPhone + " country=" + phoneCountry.getName() + " number=" + phoneNumber);
                delegate.phoneNumberChanged(validPhone, phoneCountry, phoneNumber);
            }
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    private boolean smsSupportedForCountry(Country phoneCountry) {
        // Membership in smsCountries is checked by exact, case-sensitive ISO2 code.
        return smsCountries.contains(phoneCountry.getIso2());
    }

    /**
     * A non-empty number is parsed with the selected country as default region and checked with
     * isValidNumber. An empty or null number is valid only when a number is not required, so ""
     * gives true unless phoneNumberRequired is set. It needs phoneCountry to be non-null.
     */
    public boolean validatePhone(final String phone) {
        if (phone != null && phone.length() > 0) {
            try {
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parseAndKeepRawInput(phone, phoneCountry.getIso2());
                validPhone = phoneUtil.isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
                validPhone = false;
            }
        } else if (isPhonenumberRequired()) {
            validPhone = false;
        } else {
            validPhone = true;
        }
        return validPhone;
    }

    private boolean isPhoneVerificationForced() {
        return phoneVerificationForced;
    }

    private boolean isPhonenumberRequired() {
        return phoneNumberRequired;
    }

    /**
     * Builds the country list in one of three modes: the app's codes, the default codes, or, when
     * expand is true, every asset line. Each line is comma-separated, with field 1 the ISO2 code
     * and field 2 the calling code digits, which get a "+" prefix. Names come from
     * Locale.getDisplayCountry in the device language, and the list is sorted by that name.
     */
    private CountryAdapter configurePhoneSpinnerAdapter(final Activity activity,final Spinner phoneCountrySpinner,final List<String> appCountries,boolean expand){
        BufferedReader read = null;
        //Read in countries file
        try {
            read = new BufferedReader(new InputStreamReader(activity.getApplicationContext().getAssets().open("Countries"), "UTF-8"));
            // Clearing first makes every call replace the shared list instead of appending to it.
            phoneCountryList.clear();
            String line;
            while ((line = read.readLine()) != null) {
                final String[] data = line.split(",");
                Locale loc = new Locale("", data[1]);
                // Each app code that matches adds an entry, so a code listed twice produces two
                // entries; a code absent from the asset adds nothing.
                if (appCountries != null && !appCountries.isEmpty() && !expand) {
                    for (String countries : appCountries) {
                        if (data[1].toLowerCase().equals(countries.toLowerCase())) {
                            Country item = new Country(loc.getDisplayCountry(), data[1].toUpperCase(), "+" + data[2]);
                            phoneCountryList.add(item);
                        }
                    }
                } else if (!expand) {
                    for (String countries : defaultCountries) {
                        if (data[1].toLowerCase().equals(countries.toLowerCase())) {
                            Country item = new Country(loc.getDisplayCountry(), data[1].toUpperCase(), "+" + data[2]);
                            phoneCountryList.add(item);
                        }
                    }
                } else {
                    Country item = new Country(loc.getDisplayCountry(), data[1].toUpperCase(), "+" + data[2]);
                    phoneCountryList.add(item);
                }
            }
            // String.compareTo orders by character code, so the order is case-sensitive and not
            // locale-aware.
            Collections.sort(phoneCountryList, new Comparator<Country>() {
                public int compare(Country c1, Country c2) {
                    return c1.getName().compareTo(c2.getName());
                }
            });
        } catch (final IOException IOE) {
            Logger.getInstance().logError("Failed to read in file");
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException IOE) {
                    Logger.getInstance().logError("Failed to close reader");
                }
            }
        }
        //Move the user's country to the top of the list unless it is already the first entry
        final String userCountry = getPhoneCountryCode(activity);
        boolean firstEntry = true;
        for (final Country curLoc : phoneCountryList) {
            if (curLoc.getIso2().equals(userCountry) && !firstEntry) {
                if(!expand) {
                    // In the collapsed list the entry moves to the top. In the expanded list it is
                    // inserted at the top and also stays at its sorted position.
                    phoneCountryList.remove(curLoc);
                }
                phoneCountryList.add(0, curLoc);
                break;
            }
            firstEntry = false;
        }
        if(!expand) {
            // The synthetic entry has an empty ISO2 code and calling code; the spinner listener
            // tells it apart by name.
            phoneCountryList.add(new Country(activity.getString(R.string.sign_up_phone_show_more), "", ""));
        }
        // phoneCountry defaults to the first entry only when it is unset and the "show more" entry
        // is not being picked.
        if (phoneCountry == null && (tempCountry == null || !tempCountry.getName().equals(activity.getString(R.string.sign_up_phone_show_more)))) {
            phoneCountry = phoneCountryList.get(0);
            formatter = phoneUtil.getAsYouTypeFormatter(phoneCountry.getIso2());
        }
        // Two entries in the collapsed list mean one real country plus "show more", so the spinner
        // is hidden and that country is used.
        if (phoneCountryList.size() == 2) {
            phoneCountrySpinner.setVisibility(View.GONE);
            phoneCountry = phoneCountryList.get(0);
        }
        return new CountryAdapter(activity, phoneCountryList);
    }

    /**
     * The fallback order is the network country ISO, then the default locale's country, then "US".
     * Each candidate must be found in the asset, so an empty network code (for example with no
     * network) falls through to the locale.
     */
    public static String getPhoneCountryCode(final Activity activity) {
        TelephonyManager tMngr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String code = null;
        if (tMngr != null) {
            code = tMngr.getNetworkCountryIso();
        }
        if (!isValidCountryIso(activity.getApplicationContext(), code)) {
            code = Locale.getDefault().getCountry();
        }
        if (!isValidCountryIso(activity.getApplicationContext(), code)) {
            code = "US";
        }
        return code.toUpperCase();
    }

    /**
     * Each call opens and scans the whole asset through countryFromIso2Code.
     */
    private static boolean isValidCountryIso(final Context androidContext, String iso) {
        Country country = countryFromIso2Code(androidContext ,iso);
        return country != null;
    }

    /**
     * Three cases: verification not allowed hides and unchecks the switch; forced hides it and
     * requires verification; otherwise the switch is shown and a listener is attached. Only the
     * last case keeps phoneVerificationRequired in step with the switch.
     */
    private void configureVerificationSwitch() {
        if (!allowVerification) {
            phoneVerificationRequired = false;
            verificationSwitch.setChecked(false);
            verificationSwitch.setVisibility(View.GONE);
        } else if (isPhoneVerificationForced()) {
            setVerificationSwitchVisibility(false);
            phoneVerificationRequired = true;
        } else {
            setVerificationSwitchVisibility(true);
            verificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        phoneVerificationRequired = true;
                    } else {
                        phoneVerificationRequired = false;
                    }
                    // A click metrics event is sent on every change, including changes made by
                    // code.
                    Map<String, String> attributes = new HashMap<>();
                    attributes.put("event.screen_id", mScreenId);
                    attributes.put("event.properties.ui_element.id", "Phone Verification");
                    attributes.put("event.properties.ui_element.value", phoneVerificationRequired ? "ON" : "OFF");
                    attributes.put("event.event_category", "dom");
                    MetricsEventBroadcaster.broadcastEvent("click", attributes, mOfferingId, null);
                    // Only a change made by hand updates userSwitchChoice; a change made by code
                    // just consumes the flag.
                    if (!programmaticallyChanged) {
                        userSwitchChoice = phoneVerificationRequired;
                    }
                    programmaticallyChanged = false;
                }
            });
        }
    }

    private void setVerificationSwitchVisibility(boolean visible) {
        // When verification is not allowed, this leaves the switch as configureVerificationSwitch
        // set it (hidden); a forced verification always hides it.
        if (verificationSwitch != null && allowVerification) {
            if (!isPhoneVerificationForced() && visible) {
                verificationSwitch.setVisibility(View.VISIBLE);
            } else {
                verificationSwitch.setVisibility(View.GONE);
            }
        }
    }

    private boolean editTextHasText(final EditText editText) {
        boolean hasText = false;
        // Null and empty text both count as no text.
        if (editText != null && editText.getText() != null) {
            String text = editText.getText().toString();
            if (text != null && !text.isEmpty()) {
                hasText = true;
            }
        }
        return hasText;
    }

    // Applies the icon, padding, background and text color matching the given display state.
    public static void applyCheckMarkToNonPasswordField(TypeFacedEditText editTextField, BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState displayState,
                                                        int inputTextColor, int errorTextColor) {
        switch(displayState) {
            case DEFAULT:
                editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // The bottom padding is set from the left padding plus 8; the other states derive
                // it differently.
                editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                        editTextField.getPaddingRight(), editTextField.getPaddingLeft() + 8);
                editTextField.setBackgroundResource(R.drawable.edit_text_style);
                editTextField.setTextColor(inputTextColor);
                break;
            case WARNING:
                editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_warning_with_arrow, 0);
                // The warning state removes the background and uses a negative bottom padding next
                // to the warning icon.
                editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                        editTextField.getPaddingRight(), -20);
                editTextField.setBackgroundResource(0);
                editTextField.setTextColor(inputTextColor);
                break;
            case PASSED:
                editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_correct, 0);
                editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                        editTextField.getPaddingRight(), editTextField.getPaddingLeft());
                editTextField.setBackgroundResource(R.drawable.edit_text_style);
                editTextField.setTextColor(inputTextColor);
                break;
            case ERROR:
                // An error state on a focused field looks like the default style, so the error
                // icon and color appear only after focus leaves.
                if (editTextField.hasFocus()) {
                    editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                            editTextField.getPaddingRight(), editTextField.getPaddingBottom());
                    editTextField.setBackgroundResource(R.drawable.edit_text_style);
                    editTextField.setTextColor(inputTextColor);
                } else {
                    editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error_with_arrow, 0);
                    editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                            editTextField.getPaddingRight(), -20);
                    editTextField.setBackgroundResource(0);
                    editTextField.setTextColor(errorTextColor);
                }
                break;
            default:
                // Any other state gets the same look as DEFAULT.
                editTextField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                editTextField.setPadding(editTextField.getPaddingLeft(), editTextField.getPaddingTop(),
                        editTextField.getPaddingRight(), editTextField.getPaddingLeft() + 8);
                editTextField.setBackgroundResource(R.drawable.edit_text_style);
                editTextField.setTextColor(inputTextColor);
                break;
        }
    }

    /**
     * The number is parsed with "US" as default region, so digits without a leading "+" are read
     * as a US number. The inferred region picks the matching country; otherwise the first list
     * entry is kept. For example "+44 ..." gives GB if GB is in the list, else countries.get(0). A
     * null or empty list gives a new United States entry, and any exception is logged and keeps
     * the first entry.
     */
    public static Country countryFromPhone(String phoneNumber, List<Country> countries) {
        Country country;
        if (countries == null || countries.size() == 0) {
            country = new Country("United States", "US", "+1");
        } else {
            country = countries.get(0);
            try {
                Phonenumber.PhoneNumber pn = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, "US");
                String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(pn);
                Logger.getInstance().logInfo("Inferred region: " + region + " from phoneNumber " + phoneNumber);
                if (region != null) {
                    for (Country cntry : countries) {
                        if (cntry.getIso2().equals(region)) {
                            country = cntry;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.getInstance().log(ex);
            }
        }

        return country;
    }

    /**
     * Codes missing from the asset are logged and skipped, so a list with no valid codes ends in
     * the United States fallback of the method above.
     */
    public static Country countryFromPhone(Context context, String phoneNumber, List<String> countries) {
        ArrayList<Country> countryList = new ArrayList<>();
        if (countries != null) {
            for (String s : countries) {
                Country c = countryFromIso2Code(context, s);
                if (c != null) {
                    countryList.add(c);
                } else {
                    Logger.getInstance().logWarn("Invalid country code " + s + " in countries list is being ignored");
                }
            }
        }

        return countryFromPhone(phoneNumber, countryList);
    }

    /**
     * Scans the asset line by line and returns the first case-insensitive ISO2 match, with the
     * code upper-cased; it returns null when nothing matches or the asset cannot be read.
     */
    public static Country countryFromIso2Code(Context androidContext, String iso2) {
        Country country = null;
        BufferedReader read = null;
        try {
            read = new BufferedReader(new InputStreamReader(androidContext.getAssets().open("Countries"), "UTF-8"));
            String line;
            while ((line = read.readLine()) != null) {
                final String[] data = line.split(",");
                Locale loc = new Locale("", data[1]);
                if (data[1].equalsIgnoreCase(iso2)) {
                    country = new Country(loc.getDisplayName(), data[1].toUpperCase(), "+" + data[2]);
                    break;
                }

            }
        } catch (final IOException IOE) {
            Logger.getInstance().logError("Failed to read in file");
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException IOE) {
                    Logger.getInstance().logError("Failed to close reader");
                }
            }
        }

        return country;
    }

    /**
     * Returns entries only for codes found in the asset, sorted by display name; an unknown code
     * is just left out, and a duplicate code adds a second entry.
     */
    public static List<Country> countriesFromCodes(List<String> countryCodes, Context androidContext) {
        List<Country> countries = new ArrayList<>();

        BufferedReader read = null;
        try {
            //Read in countries file
            read = new BufferedReader(new InputStreamReader(androidContext.getAssets().open("Countries"), "UTF-8"));

            String line;
            for (String countryCode : countryCodes) {
                try {
                    // Each code is searched from the marked position. After a match the reader
                    // is reset; when the code is absent, the file is opened again.
                    read.mark(64);
                    while ((line = read.readLine()) != null) {
                        final String[] data = line.split(",");
                        Locale loc = new Locale("", data[1]);
                        if (data[1].equalsIgnoreCase(countryCode)) {
                            Country country = new Country(loc.getDisplayName(), data[1].toUpperCase(), "+" + data[2]);
                            countries.add(country);
                            read.reset();
                            break;
                        }
                    }
                    // Reaching the end means the code was not found, so the asset is reopened and
                    // the next search starts from the first line.
                    if (line == null) {
                        read.close();
                        read = new BufferedReader(new InputStreamReader(androidContext.getAssets().open("Countries"), "UTF-8"));
                    } else {
                        read.reset();
                    }
                } catch (final IOException IOE) {
                    // A failure on one code is logged and the loop moves on to the next code.
                    Logger.getInstance().logError("Failed to read in file");
                }
            }
        } catch (IOException IOE) {
            Logger.getInstance().logError("Failed to read in file");
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException IOE) {
                    Logger.getInstance().logError("Failed to close reader");
                }
            }
        }

        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country c1, Country c2) {
                return c1.getName().compareTo(c2.getName());
            }
        });

        return countries;
    }

    /**
     * Callbacks the input needs from its host: row state display, change reports, the Go action
     * and the focus-out text.
     */
    public interface PhoneUIDelegate {
        void setEditTextFieldErrorRowDisplayState(final TypeFacedEditText editTextField, final BaseAuthorizationClientActivityFragment.EditTextFieldErrorDisplayState displayState, final int... textResourceIds);

        void phoneNumberChanged(final boolean valid, final Country phoneCountry, final String phoneNumber);

        boolean handleEditorAction(BaseAuthorizationClientActivityFragment.EditFieldType editFieldType);

        void onPhoneFocusOut(CharSequence s);
    }

    /**
     * Each number is parsed with its own default region, and only an EXACT_MATCH counts; NSN or
     * short matches, and any parse failure, return false. For example the same national number
     * written with and without spaces under the same region gives true.
     */
    public static boolean doNumbersMatch(String countryCode1, String phoneNumber1, String countryCode2, String phoneNumber2){
        boolean matched = false;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumberinfo1 = phoneNumberUtil.parseAndKeepRawInput(phoneNumber1,countryCode1);
            Phonenumber.PhoneNumber phoneNumberinfo2 = phoneNumberUtil.parseAndKeepRawInput(phoneNumber2,countryCode2);
            matched = PhoneNumberUtil.MatchType.EXACT_MATCH.equals(phoneNumberUtil.isNumberMatch(phoneNumberinfo1, phoneNumberinfo2));
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return matched;
    }
}
