package com.intuit.beyond.library.prequal.viewmodel.field;

import android.util.Log;

import com.intuit.beyond.library.prequal.PrequalUtils;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract base view model for form field input. Helper class for maintaining state of a form field input
 * View, aka single or binary question component of Partner Application Form.
 *
 */
public abstract class PreQualBaseFieldViewModel extends Observable {

  // SPP Field Label
  private String label;
  // SPP Default Type
  private String dataType;
  // SPP Default Frequency
  private String frequency;
  // SPP Input Type
  private String inputType;
  // SPP Named Type
  private String type;

  private boolean isEditable;
  private int maxChars;
  private Tooltip tooltip;
  private boolean isRequired;
  // display value refers to the actual value displayed on UI
  private String displayValue;

  // SPP mapping context key
  private String mappingContextKey;
  // mapping context value refers to the actual value corresponding to a certain
  // mappming context key
  private String mappingContextValue;

  /**
   * Copies the field metadata first and reads the stored value last, because the lookup needs
   * mappingContextKey. Subclass constructors run after this, so the value is already loaded when
   * they format it.
   */
  public PreQualBaseFieldViewModel(Field field) {
    label = field.getLabel();
    dataType = field.getDataType();
    frequency = field.getFrequency();
    inputType = field.getInputType();
    type = field.getType();

    isEditable = field.isEditable();
    maxChars = field.getMaxChars();
    mappingContextKey = field.getMappingContext();
    isRequired = field.isRequired();
    tooltip = field.getTooltip();

    // Leaves mappingContextValue null when there is no form instance.
    fetchMappingContextValue();
  }

  /**
   * Get the mapping context key associated with this component.
   *
   */
  public String getMappingContextKey() {
    return mappingContextKey;
  }

  public boolean hasFrequency() {
    return StringUtils.isNotEmpty(getFrequency());
  }

  public String getLabel() {
    return label;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public void setMappingContextValue(String mappingContextValue) {
    this.mappingContextValue = mappingContextValue;
  }

  public Tooltip getTooltip() {
    return tooltip;
  }

  public String getDataType() {
    return dataType;
  }

  public String getInputType() {
    return inputType;
  }

  public String getType() {
    return type;
  }

  public int getMaxChars() {
    return maxChars;
  }

  public boolean isRequired() {
    return isRequired;
  }

  public boolean isEditable() {
    return isEditable;
  }

  public String getMappingContextValue() {
    return mappingContextValue;
  }

  public String getFrequency() {
    return frequency;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }

  /**
   * Returns "" when there is no key, no form instance or no stored value. Otherwise it formats by
   * dataType first (CURRENCY, then DATE) and by type only after that, and it also stores the
   * result as the display value.
   */
  public String getFormattedDefaultValue() {
    if (mappingContextKey != null) {
      PartnerApplicationFormInstance formInstance = PartnerApplicationFormInstance.getInstance();
      if (formInstance != null) {
        String valueToDisplay = formInstance.getFieldValue(mappingContextKey);
        if (StringUtils.isNotEmpty(valueToDisplay)) {
          if ("CURRENCY".equals(dataType)) {
            // Parsed as a double and then truncated, so "1500.50" is shown as 1500. Text that is
            // not a number is shown as stored.
            try {
              valueToDisplay = SPPUtils.formatCurrency((long) Double.parseDouble(valueToDisplay));
            } catch (NumberFormatException e) {
              Log.e("PreQualBaseFieldViewModel", "Non-numeric currency value: " + e.getMessage());
            }
          } else if ("DATE".equals(dataType)) {
            valueToDisplay = SPPUtils.formatDateFromPartnerFormat(valueToDisplay, type);
          }  else if ("SSN".equals(type)){
            valueToDisplay = getDefaultSSNValue(valueToDisplay, true);
          }
          setDisplayValue(valueToDisplay);
          return valueToDisplay;
        }
      }
    }
    return "";
  }

  public String getDefaultSSNValue(String originalValue, boolean shouldHideSSN){
    return PrequalUtils.formatSSN(originalValue, shouldHideSSN);
  }

  /**
   * Throws NullPointerException when the field has no tooltip. Subclasses check this in
   * shouldShowTooltip.
   */
  public String getTooltipMessage() {
    return tooltip.getText();
  }

  public String getTooltipLabel() {
    return tooltip.getLabel();
  }

  public abstract boolean isFieldInputValid();

  public abstract boolean isFieldEmpty();

  /**
   * Updates the stored User Input information in the PartnerApplicationFormInstance
   * based off of the what the User has provided into this Form View.
   */
  public void updatePartnerForm() {
    // Writes only non-empty values, so an empty value never clears what the form already holds.
    PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
    if (partnerApplicationFormInstance != null) {
      if (StringUtils.isNotEmpty(getMappingContextValue())) {
        partnerApplicationFormInstance.setFieldValue(getMappingContextKey(), getMappingContextValue());
      } else {
        // No-op if we do not know what the parter application form is expecting
      }
    } else {
      // No-op since there is no existing application form to update
    }
  }

  /**
   * Gets the latest field value from the PartnerApplicationFormInstance and
   * stores it as the mapping context value of this field
   */
  public void fetchMappingContextValue() {
    PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
    if (partnerApplicationFormInstance != null) {
      // Overwrites the local value with whatever the form returns for this key, including for a
      // null key.
      mappingContextValue = partnerApplicationFormInstance.getFieldValue(mappingContextKey);
    } else {
      // No-op since we do not have any application form to fetch the field from
    }
  }

  /*
   * get workflow name of the current application form
   * */
  public String getWorkflowName() {
    PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
    if(partnerApplicationFormInstance != null) {
      return partnerApplicationFormInstance.getWorkflowName();
    }
    // Sentinel workflow name used when no application form exists.
    return "Null_Workflow_Name";
  }
}
