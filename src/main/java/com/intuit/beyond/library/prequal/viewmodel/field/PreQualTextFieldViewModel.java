package com.intuit.beyond.library.prequal.viewmodel.field;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

/**
 * view model for Text/Number component of the Partner Application Form
 *
 */
public class PreQualTextFieldViewModel extends PreQualBaseFieldViewModel {
  private String errorMessage;
  private String placeholder;
  private Pattern pattern;
  private boolean isConsentField;
  private boolean isWorkFLowId2;
  public PreQualTextFieldViewModel(Field partnerApplicationFormField) {
    // Neither a consent field nor the second workflow.
    this(partnerApplicationFormField, false, false);
  }

  public PreQualTextFieldViewModel(Field partnerApplicationFormField, boolean isConsentField, boolean isWorkFLowId2) {
    super(partnerApplicationFormField);
    this.isConsentField = isConsentField;

    // Setup error view and error message
    errorMessage = partnerApplicationFormField.getErrorMessage();
    placeholder = partnerApplicationFormField.getPlaceholder();
    this.isWorkFLowId2 = isWorkFLowId2;

    // Transform value to expected value
    refreshDisplayValue();

    // Configure field validation
    initFieldValidator(partnerApplicationFormField);
  }

  /**
   * An invalid regex is only logged. pattern stays null, so any non-empty input passes validation.
   */
  private void initFieldValidator(Field partnerApplicationFormField) {
    String regex = partnerApplicationFormField.getRegex();
    if (StringUtils.isNotEmpty(regex)) {
      try {
        pattern = Pattern.compile(regex);
      } catch (PatternSyntaxException e) {
        Log.e("SPPTextFieldViewModel", "Incompatible regex expression: " + e.getMessage());
      }
    }
  }

  /**
   * Refresh the mapping context value to the expected display value
   */
  private void refreshDisplayValue() {

    // Starts from the raw stored value. Only the first matching format applies, with dataType
    // checked before type.
    setDisplayValue(getMappingContextValue());
    String dataType = getDataType();
    if (StringUtils.isNotEmpty(dataType) && StringUtils.isNotEmpty(getDisplayValue())) {
      if (isCurrencyField(dataType)) {
        // Parsed as a double and then truncated, so "1234.56" is formatted as 1234. Text that is
        // not a number is shown as stored.
        try {
          setDisplayValue(SPPUtils.formatCurrency(((long) Double.parseDouble(getDisplayValue()))));
        } catch (NumberFormatException e) {
          Log.e("SPPTextFieldViewModel", "Non-numeric currency value: " + e.getMessage());
        }
      } else if (isDateField(dataType)) {
        setDisplayValue(SPPUtils.formatDateFromPartnerFormat(getDisplayValue(), getType()));
      } else if (isSSNField(getType()) && !isEditable()){
        //SSN is only hidden when the field is not editable
        setDisplayValue(getDefaultSSNValue(getDisplayValue(), true));
      } else if (isNameField(getType())) {
        setDisplayValue(SPPUtils.formatName(getDisplayValue()));
      } else if(isZipCodeField(getType())){
        setDisplayValue(SPPUtils.getFormattedZip(getDisplayValue()));
      } else if(isPhoneField(getType())) {
        setDisplayValue(SPPUtils.formatPhoneNumber(getDisplayValue()));
      }  else if(isCitizenshipField(getType())) {
        setDisplayValue(SPPUtils.formatCitizenship(getDisplayValue()));
      }
    }
    // The frequency is applied after the chain above, even when the display value is empty.
    if(hasFrequency()){
      setDisplayValue(SPPUtils.formatFreq(getDisplayValue(), getFrequency()));
    }
  }
  public boolean hasCharacterLimit() {
    // maxChars 0 means no limit.
    return getMaxChars() != 0;
  }

  public boolean shouldShowTooltip() {
    return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
  }

  public int getEditTextInputType() {
    if ("CURRENCY".equals(getDataType())
        || "ZIP_CODE".equals(getType())
        || "PHONE".equals(getType())
        || "SSN".equals(getType())) {
      //These would show only the number pad.
      return InputType.TYPE_CLASS_NUMBER;
    }
    return InputType.TYPE_CLASS_TEXT;
  }

  public TransformationMethod getEditTextTransformationMethod() {
    // Masks PASSWORD inputs and SSN fields. null leaves the text unmasked.
    if ("PASSWORD".equals(getInputType()) || "SSN".equals(getType())) {
      return PasswordTransformationMethod.getInstance();
    }
    return null;
  }

  /**
   * Only consent fields reload. They re-read the value from the form, reformat it, and notify
   * observers without an argument.
   */
  public void refresh() {
    if(isConsentField){
      //Re-load the latest consent value and trigger a view refresh for this field
      fetchMappingContextValue();
      refreshDisplayValue();
      setChanged();
      notifyObservers();
    }

  }

  /**
   * An empty field fails only when it is both required and editable. A non-empty value is checked
   * against the regex only when the field is editable and the regex compiled. The whole value must
   * match, because this uses matches().
   */
  public boolean isFieldInputValid() {
    if (isFieldEmpty()) {
      // Field Is Empty
      if (isRequired() && isEditable()) {
        // Field is required and editable, hence corresponding error message must be shown
        return notifyFieldViewWithErrorMessage();
      }

      // Do nothing since field is NOT: required & editable
      return true;
    } else if (isEditable() && pattern != null) {
      // Field is valid iff User input matches the provided Regex Pattern
      if (!pattern.matcher(getMappingContextValue()).matches()) {
        return notifyFieldViewWithErrorMessage();
      }

      // Do nothing since the Field is assumed to be valid
      return true;
    }

    // Do nothing since the Field is assumed to be valid
    return true;
  }

  /**
   * Notifies the observing Field View with an error message.
   *
   */
  private boolean notifyFieldViewWithErrorMessage() {
    // Observable delivers a notification only after setChanged.
    setChanged();
    if (StringUtils.isNotEmpty(errorMessage)) {
      notifyObservers(errorMessage);
    } else {
      // With label "Income" this reads "Please enter a valid income value". With a null label it
      // reads "Please enter a valid value".
      notifyObservers("Please enter a valid " + (getLabel() != null ? getLabel().toLowerCase() + " " : "") + "value");
    }
    return false;
  }

  @Override
  public boolean isFieldEmpty() {
    return StringUtils.isEmpty(getMappingContextValue());
  }

  private boolean isCurrencyField(String dataType){
    return "CURRENCY".equals(dataType);
  }

  private boolean isNameField(String dataType){
    return "FIRST_NAME".equals(dataType)
        || "LAST_NAME".equals(dataType);
  }

  private boolean isZipCodeField(String dataType){
    return "ZIP_CODE".equals(dataType);
  }

  private boolean isPhoneField(String dataType) {
    return "PHONE".equals(dataType);
  }

  private boolean isCitizenshipField(String dataType) {
    return "CITIZENSHIP".equals(dataType);
  }

  private boolean isSSNField(String dataType) {
    return "SSN".equals(dataType);
  }

  private boolean isDateField(String dataType){
    return "DATE".equals(dataType);
  }

  public String getPlaceholder(){
    return placeholder;
  }

  public boolean getIsWorkFLowId2(){
    return isWorkFLowId2;
  }

}
