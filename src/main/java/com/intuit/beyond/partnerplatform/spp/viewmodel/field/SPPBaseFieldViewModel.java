/*
 * Holds the display and validation state of one form field and links it to the shared
 * PartnerApplicationFormInstance. The constructor copies the field definition, then reads the
 * field's current value from the shared instance by its mapping key. Subclasses edit that value,
 * and updatePartnerForm writes it back. Subclasses notify observers, for example to show
 * validation errors.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import android.util.Log;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.models.Tooltip;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * The view model for a generic SPP field.
 */
public abstract class SPPBaseFieldViewModel extends Observable {
    private String label;
    private String dataType;
    private String frequency;
    private Tooltip tooltip;
    private String inputType;
    private String type;
    private boolean isEditable;
    private int maxChars;
    /**
     * Key under which this field's value is read from and written to the shared form; when it is
     * null, getFormattedDefaultValue returns an empty string.
     */
    private String mappingContextKey;
    /**
     * Raw value for the shared form, kept apart from displayValue, which holds the formatted text
     * shown to the user.
     */
    private String mappingContextValue;
    private String displayValue;
    private boolean isRequired;

    public SPPBaseFieldViewModel(Field field) {
        this.label = field.getLabel();
        this.dataType = field.getDataType();
        this.frequency = field.getFrequency();
        this.inputType = field.getInputType();
        this.type = field.getType();
        this.isEditable = field.isEditable();
        this.maxChars = field.getMaxChars();
        this.mappingContextKey = field.getMappingContext();
        this.isRequired = field.isRequired();
        this.tooltip = field.getTooltip();
        // Runs last because the lookup uses mappingContextKey, which is set above; with no shared
        // instance the value stays null.
        fetchMappingContextValue();
    }

    public String getMappingContextKey() {
        return mappingContextKey;
    }

    public String getLabel() {
        return label;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getMappingContextValue() {
        return mappingContextValue;
    }

    public void setMappingContextValue(String mappingContextValue) {
        this.mappingContextValue = mappingContextValue;
    }

    public String getDataType() {
        return dataType;
    }

    public Tooltip getTooltip() {
        return tooltip;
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

    public abstract boolean isFieldInputValid();

    /**
     * @return a formatted default value (as a string) derived directly from the partner form data for this field
     */
    public String getFormattedDefaultValue() {
        // Returns an empty string when there is no key, no shared instance or no stored value;
        // otherwise it also stores the formatted text as displayValue.
        if (this.mappingContextKey != null) {
            PartnerApplicationFormInstance instance = PartnerApplicationFormInstance.getInstance();
            if (instance != null) {
                String value = instance.getFieldValue(this.mappingContextKey);
                if (StringUtils.isNotEmpty(value)) {
                    // Format the value read from the partner form data
                    if ("CURRENCY".equals(this.dataType)) {
                        // Parsed as a double and then truncated, so "1500.50" is shown as 1500.
                        // Text that is not a number is shown as stored.
                        try {
                            value = SPPUtils.formatCurrency((long) Double.parseDouble(value));
                        } catch (NumberFormatException e) {
                            Log.e("SPPBaseFieldViewModel", "Non-numeric currency value: " + e.getMessage());
                        }

                    } else if ("DATE".equals(this.dataType)) {
                        value = SPPUtils.formatDate(value);

                    } else if("SSN".equals(this.type)) {
                        // The SSN case is reached only when dataType is neither CURRENCY nor DATE,
                        // since data type is checked first.
                        value = SPPUtils.formatSSN(value, true);
                    }

                    setDisplayValue(value);
                    return value;
                }
            }
        }

        return "";
    }

    public String getTooltipMessage() {
        return this.tooltip.getText();
    }

    public String getTooltipLabel() {
        return this.tooltip.getLabel();
    }

    public void updatePartnerForm() {
        PartnerApplicationFormInstance instance = PartnerApplicationFormInstance.getInstance();
        // Empty values are not written, so clearing a field leaves the value stored earlier in the
        // shared form unchanged.
        if (instance != null && StringUtils.isNotEmpty(getMappingContextValue())) {
            instance.setFieldValue(getMappingContextKey(), getMappingContextValue());
        }
    }

    public void fetchMappingContextValue() {
        PartnerApplicationFormInstance instance = PartnerApplicationFormInstance.getInstance();
        if (instance != null) {
            // Called from the constructor and again by a consent text field's refresh, to re-read
            // the value after the shared form has changed.
            this.mappingContextValue = instance.getFieldValue(this.mappingContextKey); // initialize mapped value
        }
    }

    public String getWorkflowName() {
        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if ( partnerApplicationFormInstance != null ) {
            return partnerApplicationFormInstance.getWorkflowName();
        }
        else
            return "Null_Workflow_Name";
    }

    public boolean hasFrequency() {
        // True for a non-empty frequency; text fields then pass their display value through
        // formatFreq with it.
        return StringUtils.isNotEmpty(getFrequency());
    }
}
