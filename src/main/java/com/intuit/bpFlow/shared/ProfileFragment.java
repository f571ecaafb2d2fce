/*
 * Abstract base for a bill-pay profile form with name, birth date, address and phone fields.
 * onActivityCreated wires keyboard actions, formatting watchers and change listeners tied to the
 * Next button; Next runs validate, which marks each bad field, and only an error-free form goes on
 * to onValidInput. That shows the wait dialog, starts the subclass's latency interaction and sends
 * the form's address to the AddressValidator; success stores the returned address and calls the
 * subclass's configure, and failure shows the error and hides the dialog. Activity results
 * carrying the validator's request codes also lead to configure.
 */
package com.intuit.bpFlow.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.address.AddressLabel;
import com.intuit.bp.model.address.AddressType;
import com.intuit.bp.model.address.AddressVerificationStatus;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.AddressValidationService;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.addressValidation.AddressValidator;
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerFragment;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.provider.ErrorMessageView;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.input.ZipTextWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ProfileFragment extends BillPayFragment {

    /**
     * This instance is static and shared by every fragment. It is set to strict parsing, so
     * out-of-range days or months fail to parse instead of rolling over.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    static {
        // With leniency off, a day or month out of range makes parse throw, and getSelectedDate
        // then returns null, so validate flags the field.
        DATE_FORMAT.setLenient(false);
    }
    /**
     * Set from the validator's success response or from a chosen suggestion; once it is non-null,
     * getProfile uses it instead of rebuilding from the fields.
     */
    protected Address address;
    /**
     * True only when the suggestion returned through onActivityResult has VERIFIED status.
     */
    protected boolean addressSuggestionSelected = false;
    /**
     * Assigned in onActivityCreated; validateAddress dereferences it, so it must not be called
     * earlier.
     */
    AddressValidator addressValidator;
    private HandleDOBPayer handleDOBPayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the base view in a full-size ScrollView so the long form can scroll; fill-viewport
        // stretches shorter content to the full height.
        ScrollView view = new ScrollView(inflater.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setFillViewport(true);
        view.addView(super.onCreateView(inflater, container, savedInstanceState));
        view.setId(R.id.scroll_view);
        return view;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleDOBPayer = new HandleDOBPayer(getMyActivity());
        addressValidator = new AddressValidator(getMyActivity(), this);

        EditText phoneEditText = getPhoneView().getEditText();
        EditText cityEditText = getCityView().getEditText();
        //capture the action on the soft keyboard for city
        cityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    getStateSpinner().performClick();
                    return true;
                }
                return false;
            }
        });
        EditText zipEditText = getZipView().getEditText();
        zipEditText.addTextChangedListener(new ZipTextWatcher(zipEditText));
        // Formats the digits as a US number while typing; getProfile and validatePhone strip the
        // added punctuation back out.
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        // The keyboard action on phone submits the form just as the Next button would.
        phoneEditText.setOnEditorActionListener(new OnEditorActionNoDown() {
            @Override
            public boolean onEditorAction(TextView v) {
                onNextClicked(getView());
                return true;
            }
        });
        // Each time phone gains focus, cacheAddressValidation sends the address typed so far for
        // validation, with no callback, provided the address is configured.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(phoneEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cacheAddressValidation();
                }
            }
        });

        initStateSpinner();

        getFirstNameView().getEditText().requestFocus();
        //Disable the save profile button if any of the fields is empty upon user actions.
        invalidateNextButtonOnChange(getFirstNameView());
        invalidateNextButtonOnChange(getLastNameView());
        invalidateNextButtonOnChange(getBirthDateView());
        invalidateNextButtonOnChange(getStreetAddressView());
        invalidateNextButtonOnChange(getCityView());
        invalidateNextButtonOnChange(getZipView());
        // The spinner is not a TextInputLayout, so its selection listener calls
        // invalidateNextButton itself.
        handleStateSelection(getStateSpinner());
        invalidateNextButtonOnChange(getPhoneView());
    }

    void initStateSpinner() {
        // Fills the spinner from the states string array; getState later returns the selected
        // string as the state code.
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.states)){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // drop the left padding of the selected item
                View view = super.getView(position, convertView, parent);
                // Only the closed spinner's view loses its left padding; dropdown rows come from
                // getDropDownView and keep theirs.
                view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                return view;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getStateSpinner().setAdapter(stateAdapter);
    }

    void handleStateSelection(Spinner stateSpinner) {
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                invalidateNextButton();
                if (!TextUtils.isEmpty(getCity()) && TextUtils.isEmpty(getZip())) {
                    getZipView().requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    protected void cacheAddressValidation() {
        Address address = getAddress();
        // Only a configured address is sent, and the null callback means nothing in this fragment
        // receives the result.
        if (address.isConfigured()) {
            AddressValidationService.Companion.getInstance(getMyActivity()).validate(address, null);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 432: address suggestion result, 433: re-configure result
        if (requestCode == AddressValidator.ADDRESS_NORMALIZATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            address = (Address) data.getSerializableExtra("ADDRESS");
            showWaitDialogIfNeeded();
            addressSuggestionSelected = AddressVerificationStatus.VERIFIED.equals(address.getVerificationStatus());
            configure();
        } else if (requestCode == AddressValidator.ADDRESS_CONFIRMATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showWaitDialogIfNeeded();
            configure();
        } else {
            hideWaitDialog(null);
        }
    }

    /**
     * Starts a latency interaction and shows the dialog only when none is showing, so a dialog
     * still showing from an earlier step is reused without starting a second interaction.
     */
    void showWaitDialogIfNeeded() {
        ProcessingDialog dialog = getMyActivity().getWaitDialog();
        if (null == dialog || !dialog.isShowing()) { // ensure showWaitDialog was called exactly once
            startMintLatencyTrackerInteraction();
            getMyActivity().showWaitDialog(getString(R.string.configuration_dialog_text));
        }
    }

    /**
     * Builds the profile from first and last name, the stored or freshly built address, a
     * digits-only phone and the parsed birth date, which is null when the field is hidden or
     * disabled. A stored address is modified in place: its type and label are overwritten.
     */
    @NonNull
    protected Profile getProfile() {
        // names are taken untrimmed
        EditText etFirstName = getFirstNameView().getEditText();
        EditText etLastName = getLastNameView().getEditText();
        EditText etPhone = getPhoneView().getEditText();
        Profile profile = new Profile();
        profile.setFirstName(etFirstName.getText().toString());
        profile.setLastName(etLastName.getText().toString());
        Address addressObj = address != null ? address : getAddress();
        addressObj.setType(AddressType.STREETADDRESS);
        addressObj.setLabel(getAddressLabel());
        profile.setAddress(addressObj);
        // \D removes every non-digit, so the watcher's parentheses, dashes and spaces are dropped.
        String number = etPhone.getText().toString().replaceAll("\\D", "");
        profile.setPhoneNumber(number);
        profile.setBirthDate(getSelectedDate());
        return profile;
    }

    protected Date getSelectedDate() {
        TextInputLayout birthDateView = getBirthDateView();
        Date birthDate = null;
        // Returns null when the field is hidden or disabled, or when its text, including empty
        // text, fails to parse; parse(String) also accepts trailing text after a valid date.
        if ((birthDateView.getVisibility() == View.VISIBLE) && getBirthDateView().getEditText().isEnabled()) {
            try {
                birthDate = DATE_FORMAT.parse(birthDateView.getEditText().getText().toString());
            } catch (ParseException ignored) {

            }
        }
        return birthDate;
    }

    @NonNull
    protected Address getAddress() {
        Address address = new Address();
        address.setStreetAddress(getStreetAddress());
        address.setCityName(getCity());
        address.setStateCode(getState());
        address.setCountryCode("US");
        address.setZipCode(getZip());
        address.setType(AddressType.STREETADDRESS);
        address.setLabel(getAddressLabel());

        return address;
    }

    protected abstract AddressLabel getAddressLabel();

    /**
     * Fills the field with a known value; an absent value leaves what the user typed.
     */
    protected void prepopulate(final EditText field, final String value) {
        if (value != null) {
            field.setText(value);
        }
    }

    /**
     * Each view getter looks its view up by id through findViewInFragmentRootView on every call;
     * nothing is cached.
     */
    protected TextInputLayout getPhoneView() {
        return findViewInFragmentRootView(R.id.phone);
    }

    protected TextInputLayout getFirstNameView() {
        return findViewInFragmentRootView(R.id.first_name);
    }

    protected TextInputLayout getLastNameView() {
        return findViewInFragmentRootView(R.id.last_name);
    }

    protected TextInputLayout getStreetAddressView() {
        return findViewInFragmentRootView(R.id.street_address);
    }

    protected TextInputLayout getCityView() {
        return findViewInFragmentRootView(R.id.city);
    }

    protected TextInputLayout getZipView() {
        return findViewInFragmentRootView(R.id.zip);
    }

    protected TextInputLayout getBirthDateView() {
        return findViewInFragmentRootView(R.id.date_of_birth);
    }

    protected TextView getPopupLinkView() {
        return findViewInFragmentRootView(R.id.kyc_popup_link);
    }

    protected LinearLayout getStateView() {
        return findViewInFragmentRootView(R.id.state);
    }

    protected TextInputLayout getSSNLast4View() {
        return findViewInFragmentRootView(R.id.ssn_last_4);
    }

    protected Spinner getStateSpinner() {
        return findViewInFragmentRootView(R.id.state_spinner);
    }

    protected TextInputLayout getStateTextInputLayout() {
        return findViewInFragmentRootView(R.id.state_input_layout);
    }

    /**
     * Called from the validator's success path and from both OK activity results, each time after
     * the wait dialog has been requested.
     */
    protected abstract void configure();

    protected abstract void startMintLatencyTrackerInteraction();

    /**
     * Reached through hideWaitDialog only when a non-null message is passed.
     */
    protected abstract void endMintLatencyTrackerInteraction(String msg);

    protected Switch getUseAsHomeAddress() {
        return findViewInFragmentRootView(R.id.use_as_home_address);
    }

    /**
     * Requires every trimmed text field and the state to be non-empty and the birth date field to
     * have no error; an empty birth date does not block this by itself, since within this class
     * only validate sets that error.
     */
    @Override
    public boolean isNextEnabled() {
        return !TextUtils.isEmpty(getFirstName()) &&
                !TextUtils.isEmpty(getLastName()) &&
                !TextUtils.isEmpty(getStreetAddress()) &&
                !TextUtils.isEmpty(getCity()) &&
                !TextUtils.isEmpty(getZip()) &&
                !TextUtils.isEmpty(getState()) &&
                !TextUtils.isEmpty(getPhone()) &&
                getBirthDateView().getError() == null;
    }

    @Override
    public void onNextClicked(View v) {
        // validate returns true when any field has an error, so onValidInput runs only for a form
        // with none.
        if (!validate()) {
            onValidInput();
        }
    }

    /**
     * Every check runs with no early exit, so each field shows or clears its own message, and the
     * result is true if any check failed. State is not checked, and the birth date field's error
     * is left untouched while that field is hidden or disabled.
     */
    public boolean validate() {
        boolean hasError = false;
        String firstNameError = validateFirstName(getFirstName());
        if (firstNameError != null) {
            hasError = true;
            getFirstNameView().setError(firstNameError);
        } else {
            getFirstNameView().setError(null);
        }

        String lastNameError = validateLastName(getLastName());
        if (lastNameError != null) {
            hasError = true;
            getLastNameView().setError(lastNameError);
        } else {
            getLastNameView().setError(null);
        }

        if ((getBirthDateView().getVisibility() == View.VISIBLE) && getBirthDateView().getEditText().isEnabled()) {
            if (getSelectedDate() == null) {
                hasError = true;
                getBirthDateView().setError("This field is required");
            } else {
                getBirthDateView().setError(null);
            }
        }

        String zipError = validateZip(getZip());
        if (zipError != null) {
            hasError = true;
            getZipView().setError(zipError);
        } else {
            getZipView().setError(null);
        }

        String phoneError = validatePhone(getPhone());
        if (phoneError != null) {
            hasError = true;
            getPhoneView().setError(phoneError);
        } else {
            getPhoneView().setError(null);
        }

        if (TextUtils.isEmpty(getStreetAddress().trim())) {
            hasError = true;
            getStreetAddressView().setError("This field is required");
        } else {
            getStreetAddressView().setError(null);
        }

        if (TextUtils.isEmpty(getCity().trim())) {
            hasError = true;
            getCityView().setError("This field is required");
        } else {
            getCityView().setError(null);
        }

        return hasError;
    }

    /**
     * Null when nothing is selected; the cast relies on the adapter holding strings, as
     * initStateSpinner sets up.
     */
    private String getState() {
        return (String) getStateSpinner().getSelectedItem();
    }

    @NonNull
    private String getStreetAddress() {
        return getStreetAddressView().getEditText().getText().toString().trim();
    }

    @NonNull
    private String getCity() {
        return getCityView().getEditText().getText().toString().trim();
    }

    @NonNull
    private String getPhone() {
        return getPhoneView().getEditText().getText().toString().trim();
    }

    @NonNull
    private String getZip() {
        return getZipView().getEditText().getText().toString().trim();
    }

    private String getLastName() {
        return getLastNameView().getEditText().getText().toString().trim();
    }

    private String getFirstName() {
        return getFirstNameView().getEditText().getText().toString().trim();
    }

    /**
     * The digits must number exactly 10, so a number typed with a leading country code 1 has 11
     * digits and is rejected.
     */
    private String validatePhone(String phone) {
        String number = phone.replaceAll("\\D", "");
        //remove any non-digit from param
        if (number != null && number.length() == 10 && !badPhone(number)) {
            return null;
        }
        return "We need a valid phone number. Try again?";

    }

    /**
     * Splits the 10 digits into a 3-digit area code and a 3-digit prefix and checks each; with
     * exactly 10 digits the pattern always matches, so the true fallback only covers other input.
     */
    private boolean badPhone(String number) {
        Pattern pattern = Pattern.compile("(\\d{3})(\\d{3})\\d{4}");
        Matcher matcher = pattern.matcher(number);
        if (matcher.find()) {
            String areaCode = matcher.group(1);
            String prefix = matcher.group(2);

            return badArea(areaCode) || badPrefix(prefix);
        }
        return true;
    }

    /**
     * Rejects area codes that start with 1, end in 11 (such as 911) or appear in the listed set.
     */
    private boolean badArea(String areaCode) {
        List<String> badAreas = Arrays.asList("800", "888", "877", "866", "855", "844", "900");
        return (null == areaCode || areaCode.startsWith("1") || areaCode.endsWith("11") || badAreas.contains(areaCode));
    }

    private boolean badPrefix(String prefix) {
        return (null == prefix || prefix.equals("555") || prefix.startsWith("1"));
    }

    private String validateZip(String zip) {
        // Accepts five digits, or five digits plus a hyphen and four more: "12345" and
        // "12345-6789" pass, while "123456789" and an empty string fail; only null passes
        // unchecked.
        if (zip != null && !zip.matches("\\d{5}(-\\d{4})?")) {
            return "Hmm. We don’t recognize that zip code.";
        }
        return null;
    }

    private String validateFirstName(String firstname) {
        // Requires at least two characters after trimming, so "A" is rejected; the last-name check
        // below uses the same rule.
        if (firstname == null || firstname.trim().length() < 2) {
            return "Please put your whole first name.";
        }
        return null;
    }

    private String validateLastName(String lastname) {
        if (lastname == null || lastname.trim().length() < 2) {
            return "Sorry! We need your last name.";
        }
        return null;
    }

    /**
     * Unlike showWaitDialogIfNeeded, this always starts an interaction and shows the dialog. The
     * address sent is rebuilt from the fields rather than taken from the stored one; success
     * replaces the stored address and calls configure, and failure passes "failure" to
     * hideWaitDialog so the interaction ends.
     */
    protected void onValidInput() {
        startMintLatencyTrackerInteraction();
        getMyActivity().showWaitDialog("Updating your address");
        ServiceCaller<Address> addressServiceCaller = new ServiceCaller<Address>() {

            @Override
            public void success(Address response) {
                address = response;
                configure();
            }

            @Override
            public void failure(Exception exception) {
                showErrorMessage(exception);
                hideWaitDialog("failure");
            }
        };
        validateAddress(getAddress(), addressServiceCaller);
    }

    @Override
    public String getScreenName() {
        String scrName = "Billing Address Screen";
        if (this instanceof KnowYourCustomerFragment)
            scrName = "KYC Screen";
        return scrName;
    }

    protected ErrorMessageView getErrorMessageView() {
        return findViewInFragmentRootView(R.id.error_pane);
    }

    protected void validateAddress(Address address, ServiceCaller<Address> serviceCaller) {
        addressValidator.validateAddress(address, serviceCaller);
    }

    protected void hideWaitDialog(String msg) {
        // A null message hides the dialog without ending the latency interaction, as
        // onActivityResult does for results it does not handle.
        if (msg != null) {
            endMintLatencyTrackerInteraction(msg);
        }
        getMyActivity().hideWaitDialog();
    }

    protected String getHelperLinkText() {
        return getString(R.string.profile_link);
    }

    public void showBirthDateField() {
        // Visibility decides whether getSelectedDate parses the field and whether validate checks
        // it; GONE makes the date null.
        getBirthDateView().setVisibility(View.VISIBLE);
    }

    public void hideBirthDateField() {
        getBirthDateView().setVisibility(View.GONE);
    }

}
