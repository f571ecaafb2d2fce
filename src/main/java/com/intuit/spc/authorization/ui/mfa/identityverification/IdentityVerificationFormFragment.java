package com.intuit.spc.authorization.ui.mfa.identityverification;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.Address;
import com.intuit.spc.authorization.mfa.data.IdentityFormData;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

public class IdentityVerificationFormFragment extends BaseMultiFactorAuthenticationActivityFragment
                                              implements View.OnClickListener {

    private Bundle mRequiredBundle;
    /**
     * Position in the hyphen-free digit string where the second hyphen goes. 5 gives "123456789"
     * -> "123-45-6789"; the "CAN" country sets 6, giving "123-456-789".
     */
    private int ssndash = 5;
    /**
     * A map of EditText ids to the corresponding Table row elements that will appear when the matchesRegex for the Edit
     * Text is violated
     */
    private HashMap<Integer, TableRow> editTextFieldErrorRows = new HashMap<>();
    /*
     * A set that contains the integer value of any EditTextags currently displaying a visible TableRow error panel
     * below it, so that we know that field is currently in error in case the form is rotated and fragment is recreated
     * from the state.
     */
    private HashSet<Integer>           editTextFieldsWithVisibleErrorRows = new HashSet<>();
    /**
     * A map of EditText ids to boolean values identifying a the visited state of an edit text field.
     */
    private HashMap<Integer, Boolean> fieldVisitedStates = new HashMap<>();

    private View                           mfaQuestionFormTableView = null;
    private TypeFacedEditText              firstNameEditText = null;
    private TypeFacedEditText              lastNameEditText = null;
    private TypeFacedEditText              socialSecurityEditText = null;
    private TypeFacedEditText              birthdateEditText = null;
    private TypeFacedEditText              streetEditText = null;
    private TypeFacedEditText              cityEditText = null;
    private TypeFacedEditText              stateEditText = null;
    private TypeFacedEditText              zipEditText = null;
    private TypeFacedButton                continueButton = null;
    /**
     * One picker instance is reused for every show. Its listener is replaced on each onResume.
     */
    private DatePickerFragment             datePickerFragment = new DatePickerFragment();
    private SSNPasswordTransformationMethod ssnPasswordTransformationMethod = new SSNPasswordTransformationMethod();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        mRequiredBundle = getArguments();
        /*
         * Retrieve state saved to screen rotations
         */
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            editTextFieldsWithVisibleErrorRows = (HashSet<Integer>) savedInstanceState.getSerializable(
                "SAVED_ERROR_ROW_STATES");
            fieldVisitedStates = (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("SAVED_VISITED_STATES");
        }

        // With a non-null root, inflate attaches the form to mainLayout and returns that root, so
        // the lookups below search the whole main layout.
        mfaQuestionFormTableView = inflater.inflate(R.layout.mfa_identity_question_form, mainLayout);

        TypeFacedTextView firstNameLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_first_name_field_label);

        TypeFacedTextView lastNameLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_last_name_field_label);

        TypeFacedTextView socialSecurityLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
                R.id.mfa_identity_form_social_security_field_label);
        TypeFacedTextView birthdateLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_birthdate_field_label);
        TypeFacedTextView streetLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_street_field_label);
        TypeFacedTextView cityLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_city_field_label);
        TypeFacedTextView stateLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_state_field_label);
        TypeFacedTextView zipLabel = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_zip_field_label);


        TypeFacedTextView footerTextView = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
                R.id.mfa_footer_text);
        TypeFacedTextView footerHelpLinkView = (TypeFacedTextView) mfaQuestionFormTableView.findViewById(
                R.id.mfa_identity_form_footer_help_link);

        firstNameEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_first_name_field_edit_text);
        lastNameEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_last_name_field_edit_text);
        socialSecurityEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_social_security_edit_text);
        birthdateEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_birthdate_field_edit_text);
        streetEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_street_field_edit_text);
        cityEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_city_field_edit_text);
        stateEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(
            R.id.mfa_identity_form_state_field_edit_text);

        zipEditText = (TypeFacedEditText) mfaQuestionFormTableView.findViewById(R.id.mfa_identity_form_zip_field_edit_text);

        continueButton = (TypeFacedButton) mfaQuestionFormTableView.findViewById(R.id.mfa_continue_button);
        applyTextStyling(firstNameLabel, questionTextSize, questionTextColor);
        applyTextStyling(lastNameLabel, questionTextSize, questionTextColor);
        applyTextStyling(socialSecurityLabel, questionTextSize, questionTextColor);
        applyTextStyling(birthdateLabel, questionTextSize, questionTextColor);
        applyTextStyling(streetLabel, questionTextSize, questionTextColor);
        applyTextStyling(cityLabel, questionTextSize, questionTextColor);
        applyTextStyling(stateLabel, questionTextSize, questionTextColor);
        applyTextStyling(zipLabel, questionTextSize, questionTextColor);
        applyTextStyling(footerTextView, descriptionTextSize, descriptionTextColor);
        applyEditTextStyling(firstNameEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(lastNameEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(socialSecurityEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(birthdateEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(streetEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(cityEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(stateEditText, answerTextSize, answerTextColor);
        applyEditTextStyling(zipEditText, answerTextSize, answerTextColor);

        // The shared sub-text area is not used on this screen.
        mainLayout.removeView(subTextLayout);
        titleTextView.setText(R.string.mfa_identity_confirmation_code_entry_title);
        descriptionTextView.setText(R.string.mfa_identity_confirmation_code_entry_description);
        helpLinkTextView.setText(R.string.mfa_identity_confirmation_code_entry_help_text);
        // Clicks on both help links go to this fragment's onClick.
        InstrumentationCallbacks.setOnClickListenerCalled(helpLinkTextView, this);

        System.out.println(mRequiredBundle.getString("ARG_COUNTRY"));

        // ARG_COUNTRY must be present in the arguments, or this call throws. "CAN" switches to
        // insurance-number, province and postal-code wording; any other value keeps the default
        // labels.
        if(mRequiredBundle.getString("ARG_COUNTRY").equals("CAN")){
            ssndash = 6;
            socialSecurityLabel.setText(R.string.mfa_identity_question_form_social_insurance_label_text);
            socialSecurityEditText.setHint(R.string.mfa_identity_question_form_social_insurance_hint_text);
            stateLabel.setText(R.string.mfa_identity_question_form_province_label_text);
            stateEditText.setHint(R.string.mfa_identity_question_form_province_hint_text);
            zipLabel.setText(R.string.mfa_identity_question_form_postal_label_text);
            zipEditText.setHint(R.string.mfa_identity_question_form_postal_hint_text);
            // Postal codes take letters, so this input type replaces the numeric zip input.
            // Suggestions are off and characters are capitalised.
            zipEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The postal code is limited to six characters, with no room for a separating space.
            zipEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        }

        footerHelpLinkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
        footerHelpLinkView.setText(R.string.mfa_request_identity_proofing_footer_help_link_text);
        InstrumentationCallbacks.setOnClickListenerCalled(footerHelpLinkView, this);

        Map<String, String> metricsMetadata = new HashMap<>();
        metricsMetadata.put("event.screen_id", "Identity Proofing Profile");
        metricsMetadata.put("event.event_category", "page");
        // One page view is reported each time the view is created, including after rotation.
        MetricsEventBroadcaster.broadcastEvent("pageView", metricsMetadata, getOfferingId());

        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Handle configuring Question EditText
        configureValidatableField(firstNameEditText, R.string.mfa_first_name_regular_expression,
                                  R.string.mfa_first_name_regular_expression_error);
        configureValidatableField(lastNameEditText, R.string.mfa_last_name_regular_expression,
                                  R.string.mfa_last_name_regular_expression_error);
        configureValidatableField(streetEditText, R.string.mfa_street_name_regular_expression,
                                  R.string.mfa_street_name_regular_expression_error);
        configureValidatableField(cityEditText, R.string.mfa_city_name_regular_expression,
                                  R.string.mfa_city_name_regular_expression_error);
        configureValidatableField(stateEditText, R.string.mfa_state_name_regular_expression,
                                  R.string.mfa_state_name_regular_expression_error);

          if (mRequiredBundle.getString("ARG_COUNTRY").equals("CAN")) {
             configureValidatableField(zipEditText, R.string.mfa_postal_regular_expression,
                                       R.string.mfa_postal_regular_expression_error);
             configureSocialSecurityEditText(R.string.mfa_social_insurance_number_regular_expression,
                                        R.string.mfa_social_insurance_number_regular_expression_error);
         }
         else {
             configureValidatableField(zipEditText, R.string.mfa_zip_regular_expression,
                                       R.string.mfa_zip_regular_expression_error);
             configureSocialSecurityEditText(R.string.mfa_social_security_number_regular_expression,
                                        R.string.mfa_social_security_number_regular_expression_error);
         }

        configureBirthdateEditText();

        configureZipEditText();

        // This runs last so every field is already registered in fieldVisitedStates when the
        // initial enable check happens.
        configureContinueButton();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Only field ids and visited flags are saved. The error row views are rebuilt lazily by
        // validateField after recreation.
        savedState.putSerializable("SAVED_ERROR_ROW_STATES", editTextFieldsWithVisibleErrorRows);
        savedState.putSerializable("SAVED_VISITED_STATES", fieldVisitedStates);
    }

    /**
     * Retrieves or creates Table row representing an error text display for the given field
     *
     * @param   questionEditText    The edit text field which is queried for error Row
     *
     * @return  The TableRow that displays an error for the provided textField
     */
    private TableRow getEditTextFieldErrorRow(TypeFacedEditText questionEditText) {
        /*
         * If it the first time this error row has been requested, create and initialize the error
         * row
         */
        TableRow editTextFieldErrorRow = editTextFieldErrorRows.get(questionEditText.getId());
        // Error rows are created lazily, one per field id, and cached. They are inserted right
        // below the field's row and start hidden.
        if (editTextFieldErrorRow == null) {
            /*
             * Create instance of Table Row Error text view which appears after the text field and
             * insert it at the next index.
             */
            editTextFieldErrorRow = (TableRow) getActivity()
                                                .getLayoutInflater()
                                                .inflate(R.layout.mfa_identity_form_field_error_table_row, null);
            editTextFieldErrorRows.put(questionEditText.getId(), editTextFieldErrorRow);

            /**
             * Add the row after the index of the row holding the provided edit text field
             */
            TableLayout   questionFormTableLayout = (TableLayout) mainLayout.findViewById(
                R.id.mfa_identity_question_form_table_layout);
            // The edit text's direct parent must be a TableRow that is a child of the form table.
            // Otherwise the cast fails or indexOfChild returns -1.
            int questionEditTextRowIndex = questionFormTableLayout.indexOfChild((TableRow) questionEditText.getParent());
            questionFormTableLayout.addView(editTextFieldErrorRow, questionEditTextRowIndex + 1);
            editTextFieldErrorRow.setVisibility(View.GONE);
        }

        return editTextFieldErrorRow;
    }

    /**
     * Configure the edit text field to be validated against the given regex with the corresponding message when
     * validations fail.
     *
     * @param   textField       The edit text field to be configured
     * @param   regexResId      The Id of the matchesRegex to be used
     * @param   errorMessageId  The String resource id for the message to be displayed when the matchesRegex fails
     */
    private void configureValidatableField(final TypeFacedEditText textField, final int regexResId,
                                           final int errorMessageId) {
        /*
         * Create a field on the class if we have never seen this field before, to keep track of whether it has been
         * visited or not
         */

        Boolean currentFieldVistedState = fieldVisitedStates.get(textField.getId());
        // No entry means the field was never seen; an entry here means it came from the saved
        // instance state.
        if (currentFieldVistedState == null) {
            fieldVisitedStates.put(textField.getId(), false);
        }
        else if (currentFieldVistedState && !textField.isFocused()){
            /*
             * If the field visited state was preexisting, we know that is was saved in the instance state. If it was
             * previously true, then the validation state should be re-computed.
             */
            validateField(textField, regexResId, errorMessageId);
        }


        /*
         * Add a listener for text changed events.
         */
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Do validation on change of text
                validateField(textField, regexResId, errorMessageId);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Do nothing */ }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /* Do nothing */ }
        });

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(textField,new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*
                     * This is the first time the user interacted with this field, keep track of the
                     * fact that the field has been visited (to display error messages if the user
                     * moves away from this field and the field is in an error state.)
                     */
                    fieldVisitedStates.put(textField.getId(), true);
                }
                else {
                    // If the field loses focus, trim extra leading/trailing white space from the field
                    textField.setText(textField.getText().toString().trim());
                    validateField(textField, regexResId, errorMessageId);
                }
            }
        });
    }


    /**
     * Checks the given filed againsts the given matchesRegex. If matches fail, displays the error row below the field.
     *
     * @param   textField       The edit text field that needs to be validated
     * @param   regexResId      The regex resource ID to match against
     * @param   errorMessageId  The errorMessageId to display below the field if matches fail
     */
    private void validateField(TypeFacedEditText textField, final int regexResId, final int errorMessageId) {
        TableRow editTextFieldErrorRow = getEditTextFieldErrorRow(textField);
        TypeFacedTextView fieldErrorText =
                                           (TypeFacedTextView) editTextFieldErrorRow.findViewById(
                                            R.id.mfa_identity_form_field_error_text_view);
            // The field's own message is set first on every call, because the empty-text branch
            // below replaces it with the empty-value message.
            fieldErrorText.setText(errorMessageId);

        if(matchesRegex(textField.getText(), regexResId)){
            // Clear any drawables on the right that indicate an error
            textField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editTextFieldErrorRow.setVisibility(View.GONE);
            /*
             * Set the visibility state of the error of this field to gone.
             */
            editTextFieldsWithVisibleErrorRows.remove(textField.getId());
        }
        else {
            // Place a 'x' icon on the right hand side to indicate failing validations
            if(textField.length()==0)
            {
                textField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error, 0);
                fieldErrorText.setText(R.string.mfa_empty_value_error);
                editTextFieldErrorRow.setVisibility(View.VISIBLE);
                // Ids are kept in a set, so repeated failures of the same field do not add
                // duplicates.
                editTextFieldsWithVisibleErrorRows.add(textField.getId());
            }
            else {
                textField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error, 0);
                /*
                 * Set the visibility state of the error of this field to visible
                 */
                editTextFieldErrorRow.setVisibility(View.VISIBLE);
                editTextFieldsWithVisibleErrorRows.add(textField.getId());
            }
        }

        // Validate the question answers and display the continue button if the validations succeed.
        enableContinueButtonIfAnswersValid();

    }


    /**
     * Checks whether the given text matches the regex using the android matchesRegex classes
     *
     * @param   textField   The textField to be validated
     * @param   regexResId  The resource id of the regex to use to do the match
     *
     * @return  Whether the field passes the validation
     */
    private boolean matchesRegex(CharSequence textField, int regexResId) {
        // The regex comes from a string resource and is compiled on each call. matches() requires
        // the whole text to match, not a substring.
        Pattern pattern = Pattern.compile(getString(regexResId));
        return pattern.matcher(textField).matches();
    }


    /**
     * This method checks if there's enough information to submit the current security questions and the submit button
     * is displayed if the information the user has entered is valid.
     */
    private void enableContinueButtonIfAnswersValid() {
        /*
         * Display the continue button if no questions with "false" visited states exist and for each question in error
         * state, the error row's visibility is set to be visible.
         */
        if ( fieldVisitedStates.values().contains(false) || formHasVisibleErrorRow() ) {
            setButtonDisabled();
        }
        else {
            setButtonEnabled();
        }
    }

    /**
     * Any field whose error row is currently visible keeps the Continue button disabled.
     */
    private boolean formHasVisibleErrorRow() {
        return editTextFieldsWithVisibleErrorRows.size() > 0;
    }

    private void configureBirthdateEditText() {

        Boolean currentFieldVistedState = fieldVisitedStates.get(birthdateEditText.getId());
        if (currentFieldVistedState == null) {
            fieldVisitedStates.put(birthdateEditText.getId(), false);
        }
        else if (currentFieldVistedState && !birthdateEditText.isFocused()){
            /*
             * If the field visited state was preexisting, we know that is was saved in the instance state. If it was
             * previously true, then the validation state should be re-computed.
             */
            validateField(birthdateEditText, R.string.mfa_birthdate_regular_expression,
                    R.string.mfa_birthdate_regular_expression_error);
        }

        FragmentManager restoredManager = getFragmentManager();
        if (restoredManager != null && restoredManager.findFragmentByTag("datePicker") instanceof DatePickerFragment) {
            datePickerFragment = (DatePickerFragment) restoredManager.findFragmentByTag("datePicker");
        }
        // The picked date is written as text and validated right away, since the field may not
        // lose focus after a pick.
        datePickerFragment.setDatePickerFragmentListener(new DatePickerFragment.DatePickerFragmentListener() {

            @Override
            public void dateSelected(int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                // DatePicker months are zero-based, hence +1. Year 1989, month 0, day 1 is shown
                // as "1 / 1 / 1989". This text must fit both the birthdate regex and the parse
                // pattern in getFormattedBirthdate.
                birthdateEditText.setText((monthOfYear+1)+" / "+ dayOfMonth +" / " + year);
                validateField(birthdateEditText, R.string.mfa_birthdate_regular_expression, R.string.mfa_birthdate_regular_expression_error);
            }
        });
        // Mark the field visited and show the date picker when it gains focus, validate it when focus is lost
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(birthdateEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*
                     * This is the first time the user interacted with this field, keep track of the fact that the
                     * field has been visited (to display error messages if the user moves away from this field and the
                     * field is in an error state.)
                     */
                    fieldVisitedStates.put(birthdateEditText.getId(), true);
                    FragmentManager fragmentManager = getFragmentManager();
                    // getFragmentManager returns null while the fragment is detached, so the
                    // picker is then not shown.
                    if(fragmentManager!=null) {
                        datePickerFragment.show(fragmentManager, "datePicker");
                    }
                }
                else {
                    // The birthdate is validated against its regex only when focus leaves the
                    // field, not on each text change.
                    validateField(birthdateEditText, R.string.mfa_birthdate_regular_expression,
                                  R.string.mfa_birthdate_regular_expression_error);
                }
            }
        });


        InstrumentationCallbacks.setOnClickListenerCalled(birthdateEditText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap both focuses the field, which shows the picker, and clicks it. The
                // isAdded check stops the same fragment instance from being shown twice, which the
                // fragment manager rejects.
                if(!datePickerFragment.isAdded() && !datePickerFragment.isVisible()) {
                    FragmentManager fragmentManager = getFragmentManager();
                    if(fragmentManager!=null) {
                        datePickerFragment.show(fragmentManager, "datePicker");
                    }
                }
            }
        });
    }

    /**
     * Public and static so the framework can re-create the dialog fragment on its own.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private DatePickerFragmentListener datePickerFragmentListener = null;
        /**
         * The picker opens at 1 January 1989 at first. After a pick it reopens at the last picked
         * date, since onDateSet stores it.
         */
        private int year=1989;
        private int month=0;
        private int day =1;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker if no date is set

            if(year < 0) {
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            this.year = year;
            this.month = month;
            this.day = day;
            // The listener is optional; with none set, the picked date is only remembered for the
            // next opening.
            if(getDatePickerFragmentListener()!=null){
                getDatePickerFragmentListener().dateSelected(year, month, day);
            }
        }

        public DatePickerFragmentListener getDatePickerFragmentListener() {
            return datePickerFragmentListener;
        }

        public void setDatePickerFragmentListener(DatePickerFragmentListener datePickerFragmentListener) {
            this.datePickerFragmentListener = datePickerFragmentListener;
        }

        public interface DatePickerFragmentListener {
            public void dateSelected(int year, int monthOfYear, int days);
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
    }

    private void configureSocialSecurityEditText(final int regexResId, final int errorMessageId){

        Boolean currentFieldVistedState = fieldVisitedStates.get(socialSecurityEditText.getId());
        if (currentFieldVistedState == null) {
            fieldVisitedStates.put(socialSecurityEditText.getId(), false);
        }
        else if (currentFieldVistedState){
            /*
             * If the field visited state was preexisting, we know that is was saved in the instance state. If it was
             * previously true, then the validation state should be re-computed.
             */
            validateField(socialSecurityEditText, regexResId,  errorMessageId);
        }

        // Mask the number and validate the field when it loses focus
        socialSecurityEditText.setTransformationMethod(ssnPasswordTransformationMethod);
        // The same mask object is applied again by the focus listener to show or hide the last
        // character.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(socialSecurityEditText, new SSNFocusChangeListener(regexResId, errorMessageId));

        socialSecurityEditText.addTextChangedListener(new SSNTextWatcher(socialSecurityEditText));
        // This watcher is added after the formatter, so it also runs when the formatter's setText
        // changes the text.
        socialSecurityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Do validation on change of text
                validateField(socialSecurityEditText, regexResId, errorMessageId);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Do nothing */ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /* Do nothing */ }
        });
    }


    /**
     * Inner class so it can update the enclosing fragment's visited map and mask.
     */
    class SSNFocusChangeListener implements View.OnFocusChangeListener {
        private int regexResId;
        private int errorMessageId;

        SSNFocusChangeListener(int regexResId, int errorMessageId){
            this.regexResId = regexResId;
            this.errorMessageId = errorMessageId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                /* This is the first time the user interacted with this field, keep track of the
                fact that the field has been visited (to display error messages if the user moves away from this field
                and the field is in an error state.)
                */
                fieldVisitedStates.put(socialSecurityEditText.getId(), true);
                // While the field has focus, the last typed character shows. On focus loss, every
                // digit is masked and the field is validated.
                ssnPasswordTransformationMethod.setUnmaskLastCharacter(true);
                socialSecurityEditText.setTransformationMethod(ssnPasswordTransformationMethod);
            }
            else {
                ssnPasswordTransformationMethod.setUnmaskLastCharacter(false);
                socialSecurityEditText.setTransformationMethod(ssnPasswordTransformationMethod);
                // The field is re-validated on focus loss. The cast assumes the listener is
                // attached only to a TypeFacedEditText.
                validateField((TypeFacedEditText) v, regexResId, errorMessageId);
            }
        }
    }

    /**
     * Re-inserts hyphens after every edit, keeping digits grouped as 3-2-4 or 3-3-3 depending on
     * ssndash.
     */
    class SSNTextWatcher implements TextWatcher {

        private EditText editText = null;

        SSNTextWatcher(EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable ssn) {
            // The watcher detaches itself while rewriting the text, because setText would
            // otherwise call afterTextChanged again and recurse. The validation watcher added next
            // is still notified by the setText.
            editText.removeTextChangedListener(this);
            formatStringAsSSN();
            editText.addTextChangedListener(this);
        }

        private void formatStringAsSSN() {
            final String hyphen = "-";
            // Hyphens are stripped before re-inserting them, so reformatting the same text again
            // gives the same result and a deleted hyphen is rebuilt.
            String editTextWithoutHyphen = editText.getText().toString().replaceAll(hyphen, "");
            StringBuilder inputBuff = new StringBuilder(editTextWithoutHyphen);

            // The later hyphen is inserted first so its index still counts digits only; inserting
            // at 3 first would shift it by one. With ssndash 5 and "12345678": "12345-678", then
            // "123-45-678".
            if(editTextWithoutHyphen.length() > ssndash){
                inputBuff.insert(ssndash, hyphen);
            }

            // Four or more digits get the first hyphen after the third digit; three or fewer stay
            // unformatted, e.g. "123" stays "123".
            if(editTextWithoutHyphen.length() > 3){
                inputBuff.insert(3, "-");
            }

            String editTextWithHyphen = inputBuff.toString();
            editText.setText(editTextWithHyphen);
            // setText moves the cursor, so it is put back at the end of the formatted text to keep
            // typing appending.
            editText.setSelection(editTextWithHyphen.length());
        }
    }

    /**
     * Masks the number while keeping hyphens readable. The last character is shown only while the
     * field has focus.
     */
    class SSNPasswordTransformationMethod extends PasswordTransformationMethod {
        boolean unmaskLastCharacter = true;
        public void setUnmaskLastCharacter(boolean unmaskLastCharacter){
            this.unmaskLastCharacter = unmaskLastCharacter;
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence source;

            public PasswordCharSequence(CharSequence source) {
                this.source = source;
            }

            public char charAt(int index) {
                // Hyphens always stay visible. Every other character is shown as a bullet except
                // the last one while unmaskLastCharacter is set, e.g. focused "123-45-6789" shows
                // "•••-••-•••9".
                if (source.charAt(index) == '-') {
                    return '-';
                }

                // Only the final character can be unmasked; an earlier character is never shown
                // even if it was just edited.
                if (index != source.length() - 1) {
                    return '\u2022';
                } else if (unmaskLastCharacter)
                    return source.charAt(index);
                else
                    return '\u2022';
            }

            public int length() {
                return source.length();
            }

            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }
    }

    private void configureContinueButton() {
        InstrumentationCallbacks.setOnClickListenerCalled(continueButton,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIdentityFormData();
            }
        });
        // by default disable the button and enable it if the answers are valid
        enableContinueButtonIfAnswersValid();
    }

    public void setButtonEnabled(){
        continueButton.setAlpha(1.0f);
        continueButton.setEnabled(true);
    }

    private void setButtonDisabled(){
        // getFraction with base 1 returns the resource's fraction directly as an alpha value.
        continueButton.setAlpha( getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1) );
        continueButton.setEnabled(false);
    }

    /**
     * Method to apply default styling on the given edit text field.
     *
     * @param   editText    The edit text field that is to be styled.
     */
    private void applyEditTextStyling(TypeFacedEditText editText, int textSize, int textColor) {
        applyTextStyling(editText, textSize, textColor);

        // edittext comes with a default set of styles - get rid of them
        editText.setBackgroundDrawable(null);
    }


    private void configureZipEditText() {
        zipEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action is handled. It hides the keyboard, submits only if Continue
                // is enabled, and consumes the event even when it does not submit.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    authorizationClientActivityInteraction.dismissKeyboard();
                    if (continueButton.isEnabled()) {
                        submitIdentityFormData();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void submitIdentityFormData() {
        // The button is disabled before the request is built, so a second tap or IME action cannot
        // submit twice.
        setButtonDisabled();
        IdentityFormData.UserPII userPII = new IdentityFormData.UserPII();
        userPII.setFirstName(firstNameEditText.getText().toString().trim());
        userPII.setLastName(lastNameEditText.getText().toString().trim());
        // The number is sent as formatted, hyphens included.
        userPII.setSocialSecurityNumber(socialSecurityEditText.getText().toString().trim());
        userPII.setBirthdate(getFormattedBirthdate());

        Address address = new Address();
        address.setAddress1(streetEditText.getText().toString().trim());
        address.setCityOrLocality(cityEditText.getText().toString().trim());
        address.setStateOrProvince(stateEditText.getText().toString().trim());
        address.setPostalCode(zipEditText.getText().toString().trim());

        IdentityFormData identityFormData = new IdentityFormData();
        identityFormData.setUserPII(userPII);
        identityFormData.setAddress(address);

        // Any earlier background task fragment with the same class-name tag is removed before a
        // new one is added under that tag.
        removeOldAsyncFragment(IdentityVerificationAsyncBackgroundTaskFragment.class.getName());
        Bundle requiredBundle = getArguments();
        requiredBundle.putSerializable("ARG_IDENTITY_FORM_DATA", identityFormData);
        // The form data and this flag travel to the background task in this fragment's arguments
        // bundle.
        requiredBundle.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);
        FragmentManager fragmentManager = getFragmentManager();
        // Without a fragment manager nothing is submitted, and the button stays disabled.
        if(fragmentManager!=null) {
            IdentityVerificationAsyncBackgroundTaskFragment asyncBackgroundTaskFragment = new IdentityVerificationAsyncBackgroundTaskFragment();
            asyncBackgroundTaskFragment.setTargetFragment(this, 0);
            asyncBackgroundTaskFragment.setArguments(requiredBundle);
            fragmentManager.beginTransaction().
                    add(asyncBackgroundTaskFragment, asyncBackgroundTaskFragment.getClass().getName()).
                    commit();
        }
    }

    private String getFormattedBirthdate(){
        // Numeric fields parse regardless of digit count, so "1 / 1 / 1989" is accepted as well as
        // "01 / 01 / 1989".
        SimpleDateFormat input = new SimpleDateFormat("MM / dd / yyyy");
        // The ".000Z" suffix is literal text, not a time zone. 1 January 1989 becomes
        // "1989-01-01T00:00:00.000Z", with the midnight coming from the parse in the default time
        // zone.
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'000Z'");
        String result = null;
        try {
            Date date = input.parse(birthdateEditText.getText().toString());

            result = output.format(date);

        } catch (ParseException e) {
            // Do nothing with exception
        }
        // Returns null when the field text does not parse, for example when it is empty.
        return result;

    }

    @Override
    public void onClick(View view) {
        Map<String, String> metricsMetadata = new HashMap<>();
        metricsMetadata.put("event.event_category", "dom");
        metricsMetadata.put("event.screen_id", "Identity Proofing Profile");

        // Only the two help links get a ui_element.id. Any other clicked view is reported without
        // one.
        if(view.getId() == R.id.mfa_help_link_text_view) {
            metricsMetadata.put("event.properties.ui_element.id", getString(R.string.mfa_identity_confirmation_code_entry_help_text));
        } else if(view.getId() == R.id.mfa_identity_form_footer_help_link) {
            metricsMetadata.put("event.properties.ui_element.id", getString(R.string.mfa_request_identity_proofing_footer_help_link_text));
        }
        MetricsEventBroadcaster.broadcastEvent("click", metricsMetadata, getOfferingId());

        // The help URL depends on the offering id. Both help links open the same URL.
        Uri helpURI = Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient()
                .getConfigurationUtil().getIDPHelpUrl(getOfferingId()));
        if (helpURI != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, helpURI));
        }
    }

    @Override
    public void backButtonClicked(ImageButton backButton) {
    // Back pops this fragment off the back stack through the shared helper.
    CommonUtil.safePopBackStack(getFragmentManager());
    }
}
