package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Option;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ViewModel for Single and Binary Question component of the Partner Application Form.
 *
 */
public class PreQualDropdownFieldViewModel extends PreQualBaseFieldViewModel {
  /**
   * Index 0 means nothing chosen. Options are offset by one, so index 1 maps to options.get(0).
   */
  private int selectedOptionIndex;
  private List<Option> options;
  private String errorMessage;

  public PreQualDropdownFieldViewModel(Field partnerApplicationFormField) {
    super(partnerApplicationFormField);
    options = partnerApplicationFormField.getOptions();
    errorMessage = partnerApplicationFormField.getErrorMessage();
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
    // false tells observers to hide the error. isFieldInputValid sends true to show it.
    notifyObservers(false);
  }

  public boolean isFieldInputValid() {
    boolean isValid = true;
    // A required dropdown is invalid only while index 0 is selected. Optional dropdowns always
    // pass.
    if (selectedOptionIndex == 0 && isRequired()) {
      isValid = false;
    }

    if (!isValid) {
      setChanged();
      notifyObservers(true);
    }

    return isValid;
  }

  /**
   * Updates the Mapping Context Key for this form field controlled by the Form View.
   *
   * @param optionIndex Option index that was selected from the Dropdown Form Field's Spinner.
   */
  public void updateChosenValue(int optionIndex) {
    // optionIndex 0 gives get(-1) and throws IndexOutOfBoundsException, so this takes only indices
    // of 1 or more.
    setMappingContextValue(getOptions().get(optionIndex - 1).getValue());
  }

  @Override
  public boolean isFieldEmpty() {
    return false;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
