/*
 * Slider over the range [min, max] with step roundFactor, taken from the Field's increment. For
 * currency fields, the Float overload of setDisplayValue holds the state together. It stores the
 * raw progress, writes the whole-number value back as the mapping context value, and sets the
 * formatted display text. Seekbar length and progress are both offsets from min, so the bar always
 * starts at zero.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.SPPConstants;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Field;

import org.apache.commons.lang3.StringUtils;

public class SPPSliderFieldViewModel extends SPPBaseFieldViewModel {

    private float progress;
    private final int min;
    private final int max;
    private final int roundFactor;
    private String minDisplayAmount;
    private String maxDisplayAmount;

    public SPPSliderFieldViewModel(Field field) {
        super(field);

        min = field.getMin();
        max = field.getMax();
        roundFactor = field.getIncrement();

        // Integer.parseInt throws on a null or decimal stored value such as 1500.5. In that case
        // the slider starts from min passed through roundedValue with roundFactor.
        if (SPPConstants.DATA_TYPE_CURRENCY.equals(getDataType())) {
            try {
                // The float argument is boxed to Float, so this calls the Float overload rather
                // than the String one inherited from the base class. That overload also overwrites
                // the mapping context value with the adjusted number.
                setDisplayValue(SPPUtils.roundedValue(Integer.parseInt(getMappingContextValue()), roundFactor).floatValue());
            } catch (Exception e) {
                setDisplayValue(SPPUtils.roundedValue(min, roundFactor).floatValue());
            }
        } else {
            // The String overload applies here, so progress stays 0 and the stored value is left
            // alone.
            setDisplayValue("");
        }
        // The min and max labels are set only for currency sliders and stay null otherwise.
        if(SPPConstants.DATA_TYPE_CURRENCY.equals(getDataType())){
            minDisplayAmount = SPPUtils.formatCurrency(field.getMin());
            maxDisplayAmount = SPPUtils.formatCurrency(field.getMax());
        }
    }


    /**
     * The Float is unboxed into the float field, so it must not be null. For non-currency sliders
     * only progress changes. longValue() truncates, so a progress of 1234.9 stores 1234.
     */
    public void setDisplayValue(Float progress) {
        this.progress = progress;
        if (SPPConstants.DATA_TYPE_CURRENCY.equals(getDataType())) {
            setMappingContextValue(Long.toString(progress.longValue()));
            if (StringUtils.isEmpty(getFrequency())) {
                setDisplayValue(SPPUtils.formatCurrency(progress.longValue()));
            } else {
                setDisplayValue(SPPUtils.formatCurrencyWithFreq(progress.longValue(), getFrequency()));
            }
        }
    }

    /**
     * Stricter than the dropdown's check, because the label must be non-empty as well as the text.
     */
    public boolean shouldShowTooltip() {
        return getTooltip() != null && !StringUtils.isEmpty(getTooltip().getLabel()) && !StringUtils.isEmpty(getTooltip().getText());
    }

    /**
     * Clamps the stored currency value into [min, max]. With max 35000, a stored 50000 becomes
     * "35000". Progress is updated too, the display adds frequency when set, and a null or
     * non-integer value throws.
     */
    public void checkForMappingContextAdjustment() {
        if (SPPConstants.DATA_TYPE_CURRENCY.equals(getDataType())) {
            //check if we need to update the value to the mapping context

            final long maxValue = getMax();
            final long minValue = getMin();

            // The parse happens only inside the currency branch, so a non-currency slider never
            // parses. A value already inside the range is left as is, without re-rounding.
            long initialValue = Long.parseLong(getMappingContextValue());


            if (initialValue > maxValue) {
                setDisplayValue((float) maxValue);
            } else if (initialValue < minValue) {
                setDisplayValue((float) minValue);
            }
        }
    }

    /**
     * For example, min 1000 and max 35000 give a length of 34000.
     */
    public int getSeekbarLength() {
        return getMax() - getMin();
    }

    /**
     * The cast truncates progress before min is subtracted, so a progress of 5000.7 with min 1000
     * gives 4000.
     */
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

    @Override
    public boolean isFieldEmpty() {
        // After construction a currency slider always holds a value, so this returns false for it.
        // A non-currency slider is empty while nothing is stored under its key.
        return StringUtils.isEmpty(getMappingContextValue());
    }
}
