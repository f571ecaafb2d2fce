/*
 * Tracks the chosen option of a list field whose position 0 is a placeholder. Validation fails
 * while position 0 is selected and then notifies observers with true; hideError notifies them with
 * false.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.models.Option;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SPPDropdownFieldViewModel extends SPPBaseFieldViewModel {
    private List<Option> options;
    /**
     * Starts at 0, so a new dropdown is invalid until setSelectedOptionIndex gets a non-zero
     * position; updateChosenValue must be called separately to change the stored value.
     */
    private int selectedOptionIndex;

    public SPPDropdownFieldViewModel(Field field) {
        super(field);
        this.options = field.getOptions();
    }

    public void setSelectedOptionIndex(int selectedOptionIndex) {
        this.selectedOptionIndex = selectedOptionIndex;
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null && StringUtils.isNotEmpty(getTooltip().getText());
    }

    public List<Option> getOptions() {
        return this.options;
    }

    public void hideError() {
        setChanged();
        notifyObservers(false);
    }

    @Override
    public boolean isFieldInputValid() {
        boolean isValid = this.selectedOptionIndex != 0;
        if (!isValid) {
            setChanged();
            notifyObservers(true);
        }

        return isValid;
    }

    public void updateChosenValue(int index) {
        // Position 0 is the default placeholder item, so options are offset by one
        this.setMappingContextValue(getOptions().get(index - 1).getValue());
    }
}
