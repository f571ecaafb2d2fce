/*
 * Field view models built from a server Field. The constructor copies the Field's properties and
 * loads the current value from the shared PartnerApplicationFormInstance under the field's mapping
 * context key. Subclasses change that value through setMappingContextValue, and updatePartnerForm
 * writes it back under the same key. The class extends java.util.Observable so that subclasses can
 * push state to their views, as the dropdown does with its error flag. Each field type supplies
 * its own validity and emptiness checks.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import android.util.Log;

import com.intuit.beyond.library.prequal.PrequalUtils;
import com.intuit.beyond.library.prequal.SPPConstants;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

public abstract class SPPBaseFieldViewModel extends Observable {

    private String label;
    private String displayValue;
    private String dataType;
    private String frequency;
    private String inputType;
    private String type;
    private boolean isEditable;
    private boolean isRequired;
    private int maxChars;
    private String mappingContextKey;
    private String mappingContextValue;
    private Tooltip tooltip;

    /**
     * fetchMappingContextValue must run after mappingContextKey is assigned, because it looks the
     * value up by that key. It runs before any subclass constructor body, so subclass fields such
     * as the slider's min are not set yet.
     */
    public SPPBaseFieldViewModel(Field field) {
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
        fetchMappingContextValue();
    }

    public String getMappingContextKey() {
        return mappingContextKey;
    }

    /**
     * True only for a non-null, non-empty frequency.
     */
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
     * Returns "" rather than null when there is no key, no form instance or no stored value, and
     * in those cases it leaves displayValue unchanged. Otherwise it stores the formatted text as
     * displayValue as a side effect and returns it.
     */
    public String getFormattedDefaultValue() {
        if (mappingContextKey != null) {
            PartnerApplicationFormInstance partnerForms = PartnerApplicationFormInstance.getInstance();

            if (partnerForms != null) {
                String formattedValue = partnerForms.getFieldValue(mappingContextKey);

                if (StringUtils.isNotEmpty(formattedValue)) {
                    // The branches are tested in order, so a field whose data type is CURRENCY or
                    // DATE never gets SSN formatting, even if its type is SSN.
                    if (SPPConstants.DATA_TYPE_CURRENCY.equals(dataType)) {
                        // Parsed as a double and then truncated, so "1500.50" is shown as 1500.
                        // Text that is not a number is shown as stored.
                        try {
                            formattedValue = SPPUtils.formatCurrency((long) Double.parseDouble(formattedValue));
                        } catch (NumberFormatException e) {
                            Log.e("SPPBaseFieldViewModel", "Non-numeric currency value: " + e.getMessage());
                        }
                    } else if (SPPConstants.DATA_TYPE_DATE.equals(dataType)) {
                        formattedValue = SPPUtils.formatDate(formattedValue);
                    }else if (SPPConstants.TYPE_SSN.equals(type)){
                        // true marks this as the confirm form of the SSN. The call is routed
                        // through getDefaultSSNValue, so a subclass override changes this path
                        // too.
                        formattedValue = getDefaultSSNValue(formattedValue,true);
                    }
                    setDisplayValue(formattedValue);
                    return formattedValue;
                }
            }
        }
        return "";
    }

    public String getDefaultSSNValue(String formattedValue, boolean isConfirmField){
        return PrequalUtils.formatSSN(formattedValue, isConfirmField);
    }

    /**
     * There is no null check on tooltip, so this needs a field that has a tooltip. The dropdown
     * and slider shouldShowTooltip methods test for null first.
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
     * Only a non-empty value is written, so clearing a field to empty leaves the earlier stored
     * value in place rather than erasing it.
     */
    public void updatePartnerForm() {
        PartnerApplicationFormInstance partnerForms = PartnerApplicationFormInstance.getInstance();

        if (partnerForms != null && StringUtils.isNotEmpty(getMappingContextValue())) {
            partnerForms.setFieldValue(getMappingContextKey(), getMappingContextValue());
        }
    }

    /**
     * With no form instance the value stays as it was, which is null during construction.
     * isFieldEmpty in the slider reads that null as empty.
     */
    public void fetchMappingContextValue(){
        PartnerApplicationFormInstance partnerForms = PartnerApplicationFormInstance.getInstance();

        if (partnerForms != null) {
            //use the mapping context key and set to the value.
            mappingContextValue = partnerForms.getFieldValue(mappingContextKey);
        }
    }

    public String getWorkflowName(){
        PartnerApplicationFormInstance partnerForms = PartnerApplicationFormInstance.getInstance();

        if (partnerForms != null) {
            return partnerForms.getWorkflowName();
        }

        return SPPConstants.NULL_WORKFLOW_NAME;
    }
}
