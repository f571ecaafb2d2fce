/*
 * Text input model that formats the stored value for display, chooses keyboard and masking, and
 * checks input against an optional regex from the Field. The constructor computes the display text
 * with refreshDisplayValue, then compiles the regex. refresh repeats the fetch and formatting for
 * consent fields and notifies observers with no argument. isFieldInputValid reports failures to
 * observers as a message string. The two constructor flags are only stored.
 */
package com.intuit.beyond.library.prequal.viewmodels.field;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.utils.PrequalUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class PreQualTextFieldViewModel extends PreQualBaseFieldViewModel {
    private String errorMessage;
    /**
     * Null when the Field has no regex or it fails to compile, which turns pattern checking off.
     */
    private Pattern pattern;
    /**
     * Taken from the Field's default value and only exposed through getPlaceholder.
     */
    private String placeholder;
    private boolean isConsentField;
    private boolean isWorkFLowId2;

    public PreQualTextFieldViewModel(Field field) {
        this(field, false, false);
    }

    public PreQualTextFieldViewModel(Field field, boolean isConsentField, boolean isWorkFLowId2) {
        super(field);
        this.isConsentField = isConsentField;
        errorMessage = field.getErrorMessage();
        placeholder = field.getDefaultValue();
        this.isWorkFLowId2 = isWorkFLowId2;

        refreshDisplayValue();

        initFieldValidator(field);
    }

    private void initFieldValidator(Field field) {
        String regex = field.getRegex();
        if (StringUtils.isNotEmpty(regex)) {
            try {
                // A pattern that does not compile is logged and leaves pattern null, so any
                // non-empty input then passes validation.
                pattern = Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                Log.e("SPPTextFieldViewModel", "Incompatible regex expression: " + e.getMessage());
            }
        }
    }

    /**
     * Starts from the raw mapping value and applies at most one formatter, checking data type
     * before type. The block needs a non-empty dataType, so a PHONE field with no data type keeps
     * its raw value.
     */
    private void refreshDisplayValue() {
        setDisplayValue(getMappingContextValue());
        String dataType = getDataType();
        if (StringUtils.isNotEmpty(dataType) && StringUtils.isNotEmpty(getDisplayValue())) {
            if (isCurrencyField(dataType)) {
                // Parsed as a double and then truncated, so "1500.75" is shown as 1500. Text that is
                // not a number is shown as stored.
                try {
                    setDisplayValue(PrequalUtils.formatCurrency((long) Double.parseDouble(getDisplayValue())));
                } catch (NumberFormatException e) {
                    Log.e("SPPTextFieldViewModel", "Non-numeric currency value: " + e.getMessage());
                }
            } else if(isDateField(dataType)) {
                setDisplayValue(PrequalUtils.formatDateFromPartnerFormat(getDisplayValue(), getType()));
            } else if (isSSNField(getType())) {
                // An editable SSN keeps its raw value, which getEditTextTransformationMethod
                // masks; only a read-only SSN is shown formatted.
                if (!isEditable()) {
                    setDisplayValue(getDefaultSSNValue(getDisplayValue(), true));
                }
            } else if (isNameField(getType())) {
                setDisplayValue(PrequalUtils.formatName(getDisplayValue()));
            } else if (isZipCodeField(getType())){
                setDisplayValue(PrequalUtils.getFormattedZip(getDisplayValue()));
            } else if (isPhoneField(getType())){
                setDisplayValue(PrequalUtils.formatPhoneNumber(getDisplayValue()));
            } else if (isCitizenshipField(getType())){
                setDisplayValue(PrequalUtils.formatCitizenship(getDisplayValue()));
            }
        }
        // Applied last, on top of whatever text the steps above left, formatted or raw.
        if ( hasFrequency() ) {
            setDisplayValue(PrequalUtils.formatFrequency(getDisplayValue(), getFrequency()));
        }
    }

    private boolean isCurrencyField(String dataType) {
        return "CURRENCY".equals(dataType);
    }

    private boolean isCitizenshipField(String type) {
        return "CITIZENSHIP".equals(type);
    }

    public boolean hasCharacterLimit() {
        // maxChars of 0, also the default for a null Field, means no limit.
        return getMaxChars() != 0;
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
    }

    public int getEditTextInputType() {
        if ("CURRENCY".equals(getDataType()) ||
                "ZIP_CODE".equals(getType()) || "PHONE".equals(getType())
                || "SSN".equals(getType())) {
            // Currency, zip code, phone and SSN fields get a numeric keyboard; everything else
            // gets text.
            return InputType.TYPE_CLASS_NUMBER;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    public TransformationMethod getEditTextTransformationMethod() {
        if ("PASSWORD".equals(getInputType()) ||
                "SSN".equals(getType())) {
            // SSN is masked even when the input type is not PASSWORD; null means no
            // transformation.
            return PasswordTransformationMethod.getInstance();
        } else {
            return null;
        }
    }

    private boolean isNameField(String type) {
        return ("FIRST_NAME".equals(type) || "LAST_NAME".equals(type));
    }

    private boolean isZipCodeField(String type) {
        return "ZIP_CODE".equals(type);
    }

    private boolean isPhoneField(String type) {
        return "PHONE".equals(type);
    }

    private boolean isSSNField(String type) {
        return ("SSN".equals(type));
    }

    private boolean isDateField(String dataType) {
        return "DATE".equals(dataType);
    }


    /**
     * Only consent fields reload; for others the call does nothing. The value is re-fetched before
     * reformatting so the text reflects the form instance's latest value, and notifyObservers()
     * passes null, unlike the error-message payload.
     */
    public void refresh() {
        if (isConsentField) {
            fetchMappingContextValue();
            refreshDisplayValue();

            setChanged();
            notifyObservers();
        }
    }

    @Override
    public boolean isFieldInputValid() {
        if (isFieldEmpty()) {
            // An empty field that is optional or read-only is valid, and no observer is notified.
            if (!(isRequired() && isEditable())) {
                //View is disabled or not required. No value submitted. Thus data is valid
                return true;
            } else {
                return notifyFieldViewWithErrorMessage();
            }
        } else {
            // Read-only fields skip the regex. matches() needs the whole value to match, so a
            // pattern of five digits rejects "123456".
            if (isEditable() && pattern != null) {
                if (!pattern.matcher(getMappingContextValue()).matches()) {
                    return notifyFieldViewWithErrorMessage();
                }
            }
        }
        return true;
    }

    private boolean notifyFieldViewWithErrorMessage() {
        setChanged();
        if (StringUtils.isNotEmpty(errorMessage)) {
            notifyObservers(errorMessage);
        } else {
            // Label "Annual Income" gives "Please enter a valid annual income value"; with no
            // label the text is "Please enter a valid value".
            notifyObservers("Please enter a valid " + ((StringUtils.isNotEmpty(getLabel())) ?
                                                       (getLabel().toLowerCase() + " ") : "") + "value");
        }
        return false;
    }

    @Override
    public boolean isFieldEmpty() {
        // Tests the raw mapping value, not the formatted display text.
        return StringUtils.isEmpty(getMappingContextValue());
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean getIsWorkFLowId2() {
        return isWorkFLowId2;
    }
}
