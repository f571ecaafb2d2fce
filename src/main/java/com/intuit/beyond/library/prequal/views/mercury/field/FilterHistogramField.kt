package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry
import com.intuit.beyond.library.prequal.views.field.FilterHistogramFieldBase

import java.util.ArrayList

/**
 * @param control The FilterControl for the UI
 * @param histogramData The data to be shown in the histogram.
 * @param onHistogramDataChangeListener The callback when the selected amount is changed.
 */

class FilterHistogramField : FilterHistogramFieldBase {
    /**
     * Layout id handed to the base class through this override, so the histogram uses the redesign
     * layout.
     */
    override val histogramLayout = R.layout.filter_histogram_layout_redesign
    /**
     * Builds the view with no attributes, then sets up the histogram. The listener and the last
     * min and max amounts are optional and go on as null when absent. The chart is shown unless
     * shouldShowChart is false.
     */
    constructor(context: Context, control: FilterControl, histogramData: ArrayList<HistogramBarEntry>,
                onHistogramDataChangeListener: OnHistogramDataChangeListener? = null, lastFilterMinLoanAmount: Int? = null,
                lastFilterMaxLoanAmount: Int? = null, shouldShowChart: Boolean = true) : this(
        context, null, 0)
    {
        initViews(context, control, histogramData, onHistogramDataChangeListener, lastFilterMinLoanAmount, lastFilterMaxLoanAmount, shouldShowChart)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
