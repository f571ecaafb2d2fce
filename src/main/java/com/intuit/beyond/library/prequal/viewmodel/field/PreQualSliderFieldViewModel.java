package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;

import org.apache.commons.lang3.StringUtils;

/**
 * Representation for a Slider Form Field View in the Partner Application Form.
 *
 */
public class PreQualSliderFieldViewModel extends PreQualBaseFieldViewModel {

  // Display Values refer to the values that the User sees
  private String minDisplayAmount;
  private String maxDisplayAmount;

  private float progress;

  private final int min;
  private final int max;

  // The incrementation value for visually segmenting the slider into
  // distinct steps.
  private final int roundFactor;

  public PreQualSliderFieldViewModel(Field partnerApplicationFormField) {
    super(partnerApplicationFormField);
    min = partnerApplicationFormField.getMin();
    max = partnerApplicationFormField.getMax();
    roundFactor = partnerApplicationFormField.getIncrement();

    // A stored value that is missing or not an integer makes parseInt throw. The slider then
    // starts at min, rounded to the increment.
    if ("CURRENCY".equals(getDataType())) {
      try {
        // Goes through the Float overload, which also sets progress and the mapping value.
        setDisplayValue(SPPUtils.roundedValue(Integer.parseInt(getMappingContextValue()), roundFactor).floatValue());
      } catch (Exception e) {
        setDisplayValue(SPPUtils.roundedValue(min, roundFactor).floatValue());
      }

    } else {
      // Non-currency sliders show "", keep progress at 0 and leave the min/max display amounts
      // null.
      setDisplayValue("");
    }

    // Format the Min/Max values according to SPP metadata
    if ("CURRENCY".equals(getDataType())) {
      minDisplayAmount = SPPUtils.formatCurrency(partnerApplicationFormField.getMin());
      maxDisplayAmount = SPPUtils.formatCurrency(partnerApplicationFormField.getMax());
    }
  }

  /**
   * A null argument throws NullPointerException when it is unboxed. Progress is set for every data
   * type.
   */
  public void setDisplayValue(Float displayValue) {
    progress = displayValue;
    if ("CURRENCY".equals(getDataType())) {
      // Setting transition key value. It is internal and will not be displayed to
      // UI.
      setMappingContextValue(Long.toString(displayValue.longValue()));

      // setting display value
      if (StringUtils.isEmpty(getFrequency())) {
        setDisplayValue(SPPUtils.formatCurrency(displayValue.longValue()));
      } else {
        setDisplayValue(SPPUtils.formatCurrencyWithFreq(displayValue.longValue(), getFrequency()));
      }
    }

  }

  public boolean shouldShowTooltip() {
    return getTooltip() != null && !StringUtils.isEmpty(getTooltip().getLabel()) &&
        !StringUtils.isEmpty(getTooltip().getText());
  }


  /**
   * Check if we need to adjust the mapping context value. If the existing
   * field value lies outside the min-max range given by SPP metadata, it is
   * clamped to the nearest bound.
   */
  public void checkForMappingContextAdjustment() {

    if ("CURRENCY".equals(getDataType())) {
      long maxValue = getMax();
      long minValue = getMin();
      // Throws NumberFormatException if the value is null or not a whole number. The currency
      // constructor always stores a whole number.
      long currentValue = Long.parseLong(getMappingContextValue());

      // Progress, the mapping value and the display text (with frequency when set) are clamped.
      if (currentValue > maxValue) {
        setDisplayValue((float) maxValue);
      } else if (currentValue < minValue) {
        setDisplayValue((float) minValue);
      }
    }

  }

  public int getSeekbarLength() {
    // The seekbar starts at zero, so with min 1000 and max 5000 the length is 4000.
    return getMax() - getMin();
  }

  public int getSeekbarProgress() {
    // The cast truncates progress before min is subtracted: progress 2500.9 with min 1000 gives
    // 1500.
    return (int) getProgress() - getMin();
  }

  public float getProgress() {
    return progress;
  }

  public int getMin() {
    return min;
  }

  public int getMax() {
    return max;
  }

  public int getRoundFactor() {
    return roundFactor;
  }

  public String getMinDisplayAmount() {
    return minDisplayAmount;
  }

  public String getMaxDisplayAmount() {
    return maxDisplayAmount;
  }

  @Override
  public boolean isFieldInputValid() {
    // Slider Field lacks validation components
    return true;
  }

  @Override
  public boolean isFieldEmpty() {
    return StringUtils.isEmpty(getMappingContextValue());
  }

}
