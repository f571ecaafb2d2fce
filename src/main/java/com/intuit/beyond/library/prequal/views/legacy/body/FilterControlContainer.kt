/*
 * Gives FilterControlContainerBase concrete field views through its two factory overrides. Each
 * override builds a field class from this package's field set out of the arguments it receives and
 * returns it as the matching base field type. No state is kept here, so everything the fields need
 * comes in through the call arguments. Callers that hold a FilterControlContainerBase get the
 * switch and histogram fields built by these overrides.
 */
package com.intuit.beyond.library.prequal.views.legacy.body

import android.content.Context
import android.util.AttributeSet
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchFieldBase
import com.intuit.beyond.library.prequal.views.field.FilterHistogramFieldBase
import com.intuit.beyond.library.prequal.views.legacy.field.FilterControlSwitchField
import com.intuit.beyond.library.prequal.views.legacy.field.FilterHistogramField
import java.util.ArrayList

/**
 * Class that will hold the collection of filter controls.
 */
class FilterControlContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FilterControlContainerBase(context, attrs, defStyleAttr) {

    /**
     * Builds a FilterControlSwitchField with this container as its owner. It forwards the control,
     * the disable flag, the change listener and the nullable displayNonMatchingOffers value as
     * received.
     */
    override fun getFilterControlSwitchField(
        context: Context,
        control: FilterControl,
        filterControlContainer: FilterControlContainerBase,
        disableSwitch: Boolean,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
        displayNonMatchingOffers: Boolean?
    ): FilterControlSwitchFieldBase =
        FilterControlSwitchField(
            context,
            control,
            this,
            disableSwitch,
            onFilterControlSwitchChangeListener,
            displayNonMatchingOffers
        )

    /**
     * Builds a FilterHistogramField from the control, the bar entries, the optional listener and
     * the last minimum and maximum loan amounts. Null amounts and a null listener are passed
     * through unchanged.
     */
    override fun getFilterHistogramField(
        context: Context,
        control: FilterControl,
        histogramData: ArrayList<HistogramBarEntry>,
        onHistogramDataChangeListener: OnHistogramDataChangeListener?,
        lastFilterMinLoanAmount: Int?,
        lastFilterMaxLoanAmount: Int?,
        shouldShowChart: Boolean
    ): FilterHistogramFieldBase =
        FilterHistogramField(
            context,
            control,
            histogramData,
            onHistogramDataChangeListener,
            lastFilterMinLoanAmount,
            lastFilterMaxLoanAmount
        )
}
