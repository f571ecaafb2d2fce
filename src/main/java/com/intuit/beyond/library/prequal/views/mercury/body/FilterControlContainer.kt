package com.intuit.beyond.library.prequal.views.mercury.body

import android.content.Context
import android.util.AttributeSet
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchFieldBase
import com.intuit.beyond.library.prequal.views.field.FilterHistogramFieldBase
import com.intuit.beyond.library.prequal.views.mercury.field.FilterControlSwitchField
import com.intuit.beyond.library.prequal.views.mercury.field.FilterHistogramField
import java.util.ArrayList

/**
 * Class extending FilterControlContainerBase which contains methods to get the mercury prequal fields. The
 * FilterControlContainerBase will have the base functionality and methods needed to display control field base(s) and
 * will be implemented by the FilterControlContainer to provide the mercury field implementations.
 * @see FilterControlContainerBase
 */
class FilterControlContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FilterControlContainerBase(context, attrs, defStyleAttr) {

    /**
     * A method that can be overridden method to get a FilterControlSwitchField instance.
     */
    override fun getFilterControlSwitchField(context: Context, control: FilterControl, filterControlContainer: FilterControlContainerBase, disableSwitch: Boolean, onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener, displayNonMatchingOffers: Boolean?): FilterControlSwitchFieldBase {
        // Supplies the mercury switch field. It passes this container as the parent, and
        // disableSwitch and displayNonMatchingOffers are forwarded unchanged.
        return FilterControlSwitchField(context, control, this, disableSwitch, onFilterControlSwitchChangeListener, displayNonMatchingOffers)
    }

    /**
     * A method that can be overridden method to get a FilterHistogramField instance.
     */
    override fun getFilterHistogramField(context: Context, control: FilterControl, histogramData: ArrayList<HistogramBarEntry>, onHistogramDataChangeListener: OnHistogramDataChangeListener?, lastFilterMinLoanAmount: Int?, lastFilterMaxLoanAmount: Int?, shouldShowChart: Boolean): FilterHistogramFieldBase {
        // Supplies the mercury histogram field with every argument in the base order. The min and
        // max loan amounts are both Int?, so swapping them would still compile.
        return FilterHistogramField(context, control, histogramData,  onHistogramDataChangeListener, lastFilterMinLoanAmount, lastFilterMaxLoanAmount, shouldShowChart)
    }
}
