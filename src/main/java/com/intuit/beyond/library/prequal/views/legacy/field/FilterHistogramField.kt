/*
 * Gives the histogram filter field a concrete layout resource and builds it from a control and its
 * bar entries. The data constructor runs the plain view constructor first, then passes the
 * control, the histogram data, an optional change listener and the last minimum and maximum loan
 * amounts to initViews in the base class. The listener and both amounts default to null.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry
import com.intuit.beyond.library.prequal.views.field.FilterHistogramFieldBase

class FilterHistogramField : FilterHistogramFieldBase {

    override val histogramLayout: Int = R.layout.filter_histogram_layout

    constructor(context: Context,
                control: FilterControl,
                histogramData: ArrayList<HistogramBarEntry>,
                onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
                lastFilterMinLoanAmount: Int? = null,
                lastFilterMaxLoanAmount: Int? = null)
        : this(context) {
        initViews(context, control, histogramData, onHistogramDataChangeListener, lastFilterMinLoanAmount, lastFilterMaxLoanAmount)
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)
}
