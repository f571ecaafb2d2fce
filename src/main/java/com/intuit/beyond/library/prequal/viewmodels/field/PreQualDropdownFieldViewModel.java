/*
 * Models a dropdown whose view position 0 is a hint entry, so position n maps to options.get(n -
 * 1). The view records the chosen position with setSelectedOptionIndex, which drives validation,
 * and calls updateChosenValue to store the option's value. isFieldInputValid notifies observers
 * with true to show the error; hideError notifies with false to clear it.
 */
package com.intuit.beyond.library.prequal.viewmodels.field;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Option;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreQualDropdownFieldViewModel extends PreQualBaseFieldViewModel {
    private List<Option> options;
    /**
     * Starts at 0, the hint position, until the view sets it.
     */
    private int selectedOptionIndex;
    private String errorMessage;

    public PreQualDropdownFieldViewModel(Field field) {
        super(field);
        options = field.getOptions();
        errorMessage = field.getErrorMessage();
    }

    public int getSelectedOptionIndex() {
        return selectedOptionIndex;
    }

    public void setSelectedOptionIndex(int selectedOptionIndex) {
        this.selectedOptionIndex = selectedOptionIndex;
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
    }

    public List<Option> getOptions() {
        return options;
    }

    public void hideError() {
        setChanged();
        notifyObservers(false);
    }

    @Override
    public boolean isFieldInputValid() {
        boolean isValid = true;
        // Index 0 means only the hint is selected, which fails only for a required field.
        if (selectedOptionIndex == 0 && isRequired()) {
            isValid = false;
        }
        if (!isValid) {
            setChanged();
            notifyObservers(true);
        }
        return isValid;
    }

    @Override
    public boolean isFieldEmpty() {
        return false;
    }

    /**
     * Stores the value of the chosen option as this field's mapping context value
     *
     * @param selectedOptionIndex : index of the chosen option
     */
    public void updateChosenValue(int selectedOptionIndex) {
        //If index represents a non-hint option, store the selected option
        if (selectedOptionIndex > 0) {
            // Index 3 picks options.get(2); an index above options.size() throws
            // IndexOutOfBoundsException, and index 0 or below stores nothing, keeping the previous
            // value.
            Option option = getOptions().get(selectedOptionIndex - 1);
            setMappingContextValue(option.getValue());
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
