/*
 * Shows and validates a free-text field whose value lives in the shared form instance. On
 * construction, the stored value is formatted for display by its data type or field type. The
 * field's regex is kept for validation if it compiles. Validation failures go to observers as an
 * error message string. Consent fields can re-read their value through refresh, which notifies
 * observers with no argument.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import android.text.InputType;
import android.util.Log;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class SPPTextFieldViewModel extends SPPBaseFieldViewModel {
    private Pattern pattern;
    private String errorMessage;
    private String placeholder;
    private boolean isConsentField;

    public SPPTextFieldViewModel(Field field) {
        this(field, false);
    }

    public SPPTextFieldViewModel(Field field, boolean isConsentField) {
        super(field);

        this.isConsentField = isConsentField;
        this.errorMessage = field.getErrorMessage();
        this.placeholder = field.getPlaceholder();
        // refreshDisplayValue relies on the mapping value that the base constructor has already
        // read.
        refreshDisplayValue();
        initFieldValidator(field);
    }

    /**
     * Initializes the validation data for this text field
     */
    private void initFieldValidator(Field field) {
        String regex = field.getRegex();
        if (StringUtils.isNotEmpty(regex)) {
            try {
                // A regex that fails to compile is logged and leaves pattern null, so only the
                // emptiness check applies.
                this.pattern = Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                Log.e("SPPTextFieldViewModel", "Incompatible regex expression: " + e.getMessage());
            }
        }
    }

    /**
     * Fetches the value from the partner form data and applies some
     * logic for formatting to facilitate the underlying field that is loaded from this data
     */
    private void refreshDisplayValue() {
        setDisplayValue(getMappingContextValue());
        String dataType = getDataType();
        // Formatting runs only when both the data type and the value are non-empty, so type-based
        // cases such as SSN or phone apply only to fields that also have a data type. Data-type
        // checks come first, so a CURRENCY field of type PHONE is formatted as currency.
        if ((StringUtils.isNotEmpty(dataType) && StringUtils.isNotEmpty(getDisplayValue()))) {
            if (isCurrencyField(dataType)) {
                // The double parse accepts decimals, but the cast truncates, e.g. "1234.99" shows
                // as 1234. Text that is not a number is shown as stored.
                try {
                    setDisplayValue(SPPUtils.formatCurrency((long) Double.parseDouble(getDisplayValue())));
                } catch (NumberFormatException e) {
                    Log.e("SPPTextFieldViewModel", "Non-numeric currency value: " + e.getMessage());
                }
            } else if (isDateField(dataType)) {
                setDisplayValue(SPPUtils.formatDate(getDisplayValue()));
            } else if (isSSNField(getType())) {
                setDisplayValue(SPPUtils.formatSSN(getDisplayValue(), true));
            } else if (isNameField(getType())) {
                setDisplayValue(SPPUtils.formatName(getDisplayValue()));
            } else if (isZipCodeField(getType())) {
                setDisplayValue(SPPUtils.getFormattedZip(getDisplayValue()));
            } else if (isPhoneField(getType())) {
                setDisplayValue(SPPUtils.formatPhoneNumber(getDisplayValue()));
            } else if (isCitizenshipField(getType())) {
                setDisplayValue(SPPUtils.formatCitizenship(getDisplayValue()));
            }
        }

        // Applied after the other formatting and even when the value is empty, using the already
        // formatted display text.
        if (hasFrequency()) {
                setDisplayValue(SPPUtils.formatFreq(getDisplayValue(), getFrequency()));
        }
    }

    /**
     * @return whether this field has a limit on the number of characters allowed as input
     */
    public boolean hasCharacterLimit() {
        return getMaxChars() != 0;
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
    }

    public int getEditTextInputType() {
        // Currency amounts, zip codes, phone numbers and SSNs get numeric input; every other field
        // gets text input.
        return ("CURRENCY".equals(getDataType()) ||
                "ZIP_CODE".equals(getType()) ||
                "PHONE".equals(getType()) ||
                "SSN".equals(getType())) ?
                InputType.TYPE_CLASS_NUMBER :
                InputType.TYPE_CLASS_TEXT;
    }

    public void refresh() {
        // Only consent fields re-read the shared value; for other fields this call does nothing.
        if (isConsentField) {
            fetchMappingContextValue();
            refreshDisplayValue();

            setChanged();
            notifyObservers();
        }
    }

    /**
     * The pattern must match the whole value, so with a regex of \d{5} both 1234 and 123456 fail;
     * non-editable values are never pattern-checked.
     */
    @Override
    public boolean isFieldInputValid() {
        // An empty value is an error only when the field is both required and editable; an empty
        // optional or read-only field is valid.
        if (isFieldEmpty()) {
            if (isRequired() && isEditable()) {
                return notifyFieldViewWithErrorMessage();
            } else { // No need to validate an field that is neither required nor editable
                return true;
            }
        }

        // Finally, validate pattern (if there is a valid regex for this field type)
        if (isEditable() && pattern != null && !pattern.matcher(getMappingContextValue()).matches()) {
            return notifyFieldViewWithErrorMessage();
        }

        // By default, everything is valid
        return true;
    }

    private boolean notifyFieldViewWithErrorMessage() {
        setChanged();
        if (StringUtils.isNotEmpty(this.errorMessage)) {
            notifyObservers(this.errorMessage);
        } else {
            // Example: the label "Zip Code" gives "Please enter a valid zip code value", and a
            // null label gives "Please enter a valid value".
            notifyObservers("Please enter a valid " + (getLabel() != null ? getLabel().toLowerCase() + " " : "") + "value");
        }

        // Always returns false, so callers can return its result as the validation outcome.
        return false;
    }

    public boolean isFieldEmpty() {
        // Checks the raw mapped value, not the formatted display text.
        return StringUtils.isEmpty(getMappingContextValue());
    }

    private boolean isCurrencyField(String dataType) {
        return "CURRENCY".equals(dataType);
    }

    private boolean isNameField(String type) {
        return "FIRST_NAME".equals(type) || "LAST_NAME".equals(type);
    }
    private boolean isZipCodeField(String type) {
        return "ZIP_CODE".equals(type);
    }
    private boolean isPhoneField(String type) {
        return "PHONE".equals(type);
    }

    private boolean isCitizenshipField(String type) {
        return "CITIZENSHIP".equals(type);
    }

    private boolean isSSNField(String type) {
        return "SSN".equals(type);
    }

    private boolean isDateField(String dataType) {
        return "DATE".equals(dataType);
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
