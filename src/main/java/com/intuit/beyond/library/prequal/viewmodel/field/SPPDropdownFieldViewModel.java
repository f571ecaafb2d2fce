/*
 * Dropdown field whose options come from the Field. Selection index 0 counts as nothing chosen.
 * isFieldInputValid notifies observers with true to show an error, and hideError sends false to
 * clear it. Positions passed to updateChosenValue are shifted by one because slot 0 sits before
 * the options list.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Option;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SPPDropdownFieldViewModel extends SPPBaseFieldViewModel {

    private List<Option> options;
    /**
     * Defaults to 0 until setSelectedOptionIndex is called, so a new dropdown fails validation.
     */
    private int selectedOptionIndex;

    public SPPDropdownFieldViewModel(Field field) {
        super(field);
        options = field.getOptions();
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
        boolean valid = selectedOptionIndex != 0;
        if (!valid) {
            setChanged();
            notifyObservers(true);
        }
        return valid;
    }

    /**
     * Position p stores the value of options[p - 1], so position 2 stores the second option's
     * value and position 0 throws IndexOutOfBoundsException. This does not update
     * selectedOptionIndex, so callers set both to keep the value and the validity in step.
     */
    public void updateChosenValue(int position) {
        setMappingContextValue(getOptions().get(position - 1).getValue());
    }

    @Override
    public boolean isFieldEmpty() {
        return false;
    }

}
