/*
 * Holds one form field's metadata, copied from a Field model, and moves its value to and from the
 * shared PartnerApplicationFormInstance. The constructor copies the field's properties and then
 * reads the stored value for its mapping context key. updatePartnerForm writes a non-empty value
 * back under the same key. getFormattedValue turns a stored string into display text by data type
 * (currency, date) or by type (SSN). Subclasses supply the validity and emptiness checks, and as
 * an Observable they notify views of changes.
 */
package com.intuit.beyond.library.prequal.viewmodels.field;

import android.util.Log;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.utils.PrequalUtils;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public abstract class PreQualBaseFieldViewModel extends Observable {
    private String label;
    /**
     * Raw value exchanged with the form instance under mappingContextKey; displayValue holds the
     * formatted text shown to the user.
     */
    private String mappingContextValue;
    private String dataType;
    private String frequency;
    private String inputType;
    private String type;
    private boolean isEditable;
    private int maxChars;
    private String mappingContextKey;
    private boolean isRequired;
    private Tooltip tooltip;
    private String displayValue;

    public PreQualBaseFieldViewModel(Field field) {
        if (field==null) {
            // With a null field every property keeps its default (null, false, 0) and no value is
            // fetched; subclasses that read field afterwards still need it non-null.
            return;
        }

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
        // Runs last so that mappingContextKey is already set when the lookup happens.
        fetchMappingContextValue();
    }

    abstract public boolean isFieldInputValid();

    abstract public boolean isFieldEmpty();

    public String getMappingContextKey() {
        return mappingContextKey;
    }

    public boolean hasFrequency() {
        // True only for a non-null, non-empty frequency.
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
     * Returns "" when there is no key or no form instance; otherwise formats the value stored
     * under the key.
     */
    public String getFormattedDefaultValue() {
        if (mappingContextKey==null) {
            return "";
        }

        PartnerApplicationFormInstance partnerApplicationFormInstance= PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance ==null) {
            return "";
        }

        String value= partnerApplicationFormInstance.getFieldValue(mappingContextKey);
        return getFormattedValue(value);
    }

    /**
     * Null or empty input yields "" and leaves displayValue unchanged, while any non-empty input,
     * formatted or not, becomes the new display value. Data type is checked before type, so a
     * CURRENCY field whose type is SSN is formatted as currency.
     */
    public String getFormattedValue(String value) {
        if (StringUtils.isNotEmpty(value)) {
            if ("CURRENCY".equals(dataType)) {
                // Parsed as a double and then truncated, so "1500.75" is shown as 1500. Text that
                // is not a number is shown as stored.
                try {
                    value = PrequalUtils.formatCurrency((long) Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    Log.e("PreQualBaseFieldViewModel", "Non-numeric currency value: " + e.getMessage());
                }
            }
            else if ("DATE".equals(dataType)) {
                value = PrequalUtils.formatDateFromPartnerFormat(value, type);
            }
            else if ("SSN".equals(type)) {
                value = getDefaultSSNValue(value, true);
            }
            setDisplayValue(value);
        } else {
            value = "";
        }

        return value;
    }

    /**
     * The flag is passed straight to PrequalUtils.formatSSN; getFormattedValue always passes true.
     */
    public String getDefaultSSNValue(String value, boolean toUsCountry) {
        return PrequalUtils.formatSSN(value, toUsCountry);
    }

    /**
     * tooltip is null when the Field had none or was null, so call this and getTooltipLabel only
     * when a tooltip exists.
     */
    public String getTooltipMessage() {
        return tooltip.getText();
    }

    public String getTooltipLabel() {
        return tooltip.getLabel();
    }

    public  void updatePartnerForm() {
        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance == null) {return;}
        // Null or empty values are skipped, so clearing a field never overwrites what the form
        // instance already holds.
        if (!StringUtils.isNotEmpty(getMappingContextValue())) {return;}

        partnerApplicationFormInstance.setFieldValue(getMappingContextKey(), getMappingContextValue());
    }

    /**
     * Overwrites mappingContextValue with whatever the instance returns for the key; with no form
     * instance the current value is kept.
     */
    public void fetchMappingContextValue() {
        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance != null) {
            String value = partnerApplicationFormInstance.getFieldValue(mappingContextKey);
            mappingContextValue = value;
        }
    }

    /**
     * The literal fallback name is returned only when no form instance exists.
     */
    public String getWorkflowName() {
        String workflowName = "Null_Workflow_Name";

        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance != null) {
            workflowName = partnerApplicationFormInstance.getWorkflowName();
        }

        return workflowName;
    }

}
