/*
 * Builds the display and validation state of one text form field from its Field model. The
 * constructor copies the error message and placeholder, formats the current mapping-context value
 * into a display value, and compiles the field's regex once. Validation and emptiness checks read
 * the raw mapping-context value, never the formatted display value. Failures are reported to
 * observers as a message string. Consent fields can later reload and reformat their value through
 * refresh.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class SPPTextFieldViewModel extends SPPBaseFieldViewModel {

    private static final String TAG = "SPPTextFieldViewModel";

    /**
     * Set once at construction; only when true does refresh reload and reformat the value.
     */
    private boolean isConsentField;

    private String errorMessage;
    private String placeholder;

    /**
     * Null when the field has no regex or the regex failed to compile; a null pattern turns off
     * the format check in isFieldInputValid.
     */
    private Pattern pattern;

    public SPPTextFieldViewModel(final Field field) {
        this(field, false);
    }

    public SPPTextFieldViewModel(final Field field, boolean isConsentField) {
        super(field);
        this.isConsentField = isConsentField;

        errorMessage = field.getErrorMessage();
        placeholder = field.getPlaceholder();
        refreshDisplayValue();
        initFieldValidator(field);
    }

    /**
     * A bad expression is only logged and leaves pattern null, so such a field accepts any
     * non-empty value.
     */
    private void initFieldValidator(final Field field) {
        String validationExpression = field.getRegex();

        try {
            if (StringUtils.isNotEmpty(validationExpression)) {
                pattern = Pattern.compile(validationExpression);
            }
        } catch (PatternSyntaxException e) {
            Log.e(TAG, "Incompatible regex expression: " + e.getMessage());
        }
    }

    private void refreshDisplayValue() {
        setDisplayValue(getMappingContextValue());

        final String dataType = getDataType();

        //do not format empty value
        if (StringUtils.isNotEmpty(dataType) && StringUtils.isNotEmpty(getDisplayValue())) {
            // Casting the parsed double to long drops the fraction: "1234.99" becomes 1234.
            // Non-numeric text is shown as stored.
            if (isCurrencyField(dataType)) {
                try {
                    setDisplayValue(SPPUtils.formatCurrency((long) Double.parseDouble(getDisplayValue())));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Non-numeric currency value: " + e.getMessage());
                }
            } else if (isDateField(dataType)) {
                setDisplayValue(SPPUtils.formatDate(getDisplayValue()));
            } else if (isSSNField(getType()) && !isEditable()) {
                setDisplayValue(getDefaultSSNValue(getDisplayValue(), true));
            }
            else if (isNameField(getType())) {
                setDisplayValue(SPPUtils.formatName(getDisplayValue()));
            }
            else if (isZipCodeField(getType())) {
                setDisplayValue(SPPUtils.getFormattedZip(getDisplayValue()));
            }
            else if (isPhoneField(getType())) {
                setDisplayValue(SPPUtils.formatPhoneNumber(getDisplayValue()));
            }
            else if (isCitizenshipField(getType())) {
                setDisplayValue(SPPUtils.formatCitizenship(getDisplayValue()));
            }
        }

        // Frequency formatting runs after the branches above and even when the value is empty,
        // wrapping whatever the display value is by then.
        if(hasFrequency()){
            setDisplayValue(SPPUtils.formatFreq(getDisplayValue(), getFrequency()));
        }
    }

    public boolean hasCharacterLimit() {
        // A max of 0 means the field has no limit.
        return getMaxChars() != 0;
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
    }

    public int getEditTextInputType() {
        // TYPE_CLASS_NUMBER with no flags gives a digits-only keyboard, so no decimal point or
        // sign can be typed.
        if ("CURRENCY".equals(getDataType()) || "ZIP_CODE".equals(getType()) || "PHONE".equals(getType()) ||
                "SSN".equals(getType())) {
            return InputType.TYPE_CLASS_NUMBER;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    @Nullable
    public TransformationMethod getEditTextTransformationMethod() {
        // Returning null leaves the text unmasked; an SSN is masked whatever its inputType.
        if("PASSWORD".equals(getInputType()) || "SSN".equals(getType())) {
            return PasswordTransformationMethod.getInstance();
        }
        return null;
    }

    /**
     * Reloads the value from the mapping context and notifies observers; only applies to consent fields.
     */
    public void refresh() {
        if(isConsentField) {
            fetchMappingContextValue();
            refreshDisplayValue();
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public boolean isFieldInputValid() {
        if(isFieldEmpty()) {
            // An empty field passes unless it is both required and editable; in that case the
            // error is sent and false is returned.
            return !isRequired() || !isEditable() || notifyFieldViewWithErrorMessage();
        }
        else if (isEditable() && pattern != null && !pattern.matcher(getMappingContextValue()).matches()) {
            return notifyFieldViewWithErrorMessage();
        }

        return true;
    }

    /**
     * Always returns false, so callers can return its result directly.
     */
    private boolean notifyFieldViewWithErrorMessage() {
        setChanged();
        if (StringUtils.isNotEmpty(errorMessage)) {
            notifyObservers(errorMessage);
        } else {
            // With the label Zip Code the message is "Please enter a valid zip code value"; with
            // no label it is "Please enter a valid value".
            notifyObservers("Please enter a valid " + (getLabel() != null ? getLabel().toLowerCase() + " " : "") + "value");
        }

        return false;
    }

    @Override
    public boolean isFieldEmpty() {
        // Checks the stored value, so formatted display text cannot make an empty field look
        // filled.
        return StringUtils.isEmpty(getMappingContextValue());
    }

    private boolean isCurrencyField(final String dataType) {
        return "CURRENCY".equals(dataType);
    }

    private boolean isNameField(final String dataType) {
        return "FIRST_NAME".equals(dataType) || "LAST_NAME".equals(dataType);
    }

    private boolean isZipCodeField(final String dataType) {
        return "ZIP_CODE".equals(dataType);
    }
    private boolean isPhoneField(final String dataType) {
        return "PHONE".equals(dataType);
    }

    private boolean isCitizenshipField(final String dataType) {
        return "CITIZENSHIP".equals(dataType);
    }
    private boolean isSSNField(final String dataType) {
        return "SSN".equals(dataType);
    }

    private boolean isDateField(final String dataType) {
        return "DATE".equals(dataType);
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
