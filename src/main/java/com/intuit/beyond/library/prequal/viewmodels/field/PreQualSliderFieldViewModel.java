/*
 * Slider model that keeps a float progress, the stored mapping value and the display text in step
 * for currency fields. The constructor takes min, max and increment from the Field, starts at the
 * stored value rounded by the increment or at min when that fails, and formats the min and max
 * labels. setDisplayValue(Float) is the single point that updates all three, and
 * checkForMappingContextAdjustment clamps the stored amount into range. Non-currency sliders keep
 * progress at 0 and an empty display value.
 */
package com.intuit.beyond.library.prequal.viewmodels.field;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.utils.PrequalUtils;

import org.apache.commons.lang3.StringUtils;

public class PreQualSliderFieldViewModel extends PreQualBaseFieldViewModel {
    private final int min;
    private final int max;
    private final int roundFactor;
    private String minDisplayAmount;
    private String maxDisplayAmount;

    private float progress;
    public PreQualSliderFieldViewModel(Field field) {
        super(field);

        min = field.getMin();
        max = field.getMax();
        roundFactor = field.getIncrement();

        if ("CURRENCY".equals(getDataType())) {
            try {
                // Integer.parseInt rejects decimals and null, so "1500.5" or a missing value falls
                // back to min. The float cast makes the call resolve to the Float overload below,
                // not the inherited String setter.
                setDisplayValue((float) PrequalUtils.roundedValue(Integer.parseInt(getMappingContextValue()), roundFactor));
            } catch (Exception e) {
                setDisplayValue((float) PrequalUtils.roundedValue(min, roundFactor));
            }

            minDisplayAmount = PrequalUtils.formatCurrency(field.getMin());
            maxDisplayAmount = PrequalUtils.formatCurrency(field.getMax());
        } else {
            // Calls the inherited String setter, so progress stays 0 and the fetched mapping value
            // is left as is.
            setDisplayValue("");
        }
    }

    /**
     * Truncates to a whole amount: 1500.9f stores "1500". The display text gains the frequency
     * when one is set.
     */
    public void setDisplayValue(Float value) {
        this.progress = value;
        if ("CURRENCY".equals(getDataType())) {
            setMappingContextValue(Long.toString(value.longValue()));
            if (StringUtils.isEmpty(getFrequency())) {
                setDisplayValue(PrequalUtils.formatCurrency(value.longValue()));
            } else {
                setDisplayValue(PrequalUtils.formatCurrencyWithFreq(value.longValue(), getFrequency()));
            }
        }
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null &&
                !StringUtils.isEmpty(getTooltip().getLabel()) &&
                !StringUtils.isEmpty(getTooltip().getText());
    }

    /**
     * Clamps the stored amount into [min, max], progress too, and the display text adds frequency
     * when set. A null or non-integer stored value throws NumberFormatException.
     */
    public void checkForMappingContextAdjustment() {
        if ("CURRENCY".equals(getDataType())) {
            long max = getMax();
            long min = getMin();
            long currentAmount = Long.parseLong(getMappingContextValue());
            // With min 1000 and max 5000, a stored "7000" becomes "5000" and progress moves to
            // 5000; in-range values change nothing.
            if (currentAmount > max) {
                setDisplayValue((float) max);
            }
            else if (currentAmount < min) {
                setDisplayValue((float) min);
            }
        }
    }

    /**
     * With min 1000 and max 5000 the seekbar spans 4000 steps.
     */
    public int getSeekbarLength() {
        return getMax() - getMin();
    }

    /**
     * Progress 2500 with min 1000 gives 1500; the float is truncated before the subtraction.
     */
    public int getSeekbarProgress() {
        // The seekbar starts at 0 and spans max - min, so the progress is offset by the slider's min value.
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
        return true;
    }

    @Override
    public boolean isFieldEmpty() {
        // Empty only when no value is stored, regardless of the display text.
        return StringUtils.isEmpty(getMappingContextValue());
    }
}
