/*
 * Maps a bounded slider position to a field value and its display text. The position is kept in
 * progress. For CURRENCY fields, each change through setDisplayValue(Float) also updates the value
 * sent to the shared form and the formatted amount, with the frequency added when one is set. The
 * seekbar helpers shift the range so that it starts at zero.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * The view model for a slider field.
 */
public class SPPSliderFieldViewModel extends SPPBaseFieldViewModel {
    // Holds the value for the current slider position
    private float progress;
    /**
     * Bounds and increment come from the field definition and do not change after construction.
     */
    private final int min;
    private final int max;
    private final int roundFactor;
    private String minDisplayAmount;
    private String maxDisplayAmount;

    public SPPSliderFieldViewModel(Field field) {
        super(field);
        this.min = field.getMin();
        this.max = field.getMax();
        this.roundFactor = field.getIncrement();

        if ("CURRENCY".equals(getDataType())) {
            try {
                // Any exception, such as parseInt rejecting a null or non-numeric stored value,
                // makes min the starting position instead, passed through roundedValue with the
                // same increment.
                setDisplayValue(SPPUtils.roundedValue(Integer.parseInt(getMappingContextValue()), this.roundFactor).floatValue());
            } catch (Exception e) {
                setDisplayValue(SPPUtils.roundedValue(this.min, this.roundFactor).floatValue());
            }
        } else {
            // Non-currency sliders get empty display text through the String overload, and their
            // progress keeps its default of 0.
            setDisplayValue("");
        }

        // Formatted amounts for the slider's min and max, only set for currency fields
        if ("CURRENCY".equals(getDataType())) {
            this.minDisplayAmount = SPPUtils.formatCurrency(field.getMin());
            this.maxDisplayAmount = SPPUtils.formatCurrency(field.getMax());
        }
    }

    /**
     * Overloads the String setter from the base class; for a non-currency field it only stores
     * progress. longValue truncates, so 1250.7 is stored as "1250".
     */
    public void setDisplayValue(Float progress) {
        this.progress = progress;
        if ("CURRENCY".equals(getDataType())) {
            setMappingContextValue(Long.toString(progress.longValue())); // update value to be persisted
            if (StringUtils.isEmpty(getFrequency())) {
                setDisplayValue(SPPUtils.formatCurrency(progress.longValue()));

            } else {
                setDisplayValue(SPPUtils.formatCurrencyWithFreq(progress.longValue(), getFrequency()));
            }
        }
    }

    public boolean shouldShowTooltip() {
        return getTooltip() != null &&
                !StringUtils.isEmpty(getTooltip().getLabel()) &&
                !StringUtils.isEmpty(getTooltip().getText());
    }

    /**
     * Clamps the mapped value into [min, max]. With min 500 and max 5000, 6000 becomes 5000.
     * parseLong throws on a null or non-numeric value. Progress is clamped too, and the display
     * adds frequency when set.
     */
    public void checkForMappingContextAdjustment() {
        if ("CURRENCY".equals(getDataType())) {
            long max = getMax();
            long min = getMin();

            long mappedValue = Long.parseLong(getMappingContextValue());
            if (mappedValue > max) {
                setDisplayValue((float) max);
            } else if (mappedValue < min) {
                setDisplayValue((float) min);
            }
        }
    }

    /**
     * With min 500 and max 5000 the bar has length 4500, and a progress of 1200 sits at position
     * 700.
     */
    public int getSeekbarLength() {
        return getMax() - getMin();
    }

    public int getSeekbarProgress() {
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
}
