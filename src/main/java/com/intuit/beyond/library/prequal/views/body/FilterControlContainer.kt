/*
 * Turns a list of FilterControl entries into a vertical column of filter views. An entry with
 * input type "SWITCH" becomes a FilterControlSwitchField, and one with "RANGE_HISTOGRAM" becomes a
 * FilterHistogramField, added only when histogram data is not null. Any other input type is logged
 * and skipped. The histogram's child index is stored, so hideHistogram and showHistogram can later
 * toggle its visibility by position. Views are only ever appended, so calling setUp again adds a
 * second set, and histogramPosition then points at the newest histogram.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout

import androidx.core.view.get

import com.intuit.beyond.library.prequal.HistogramBarEntry
import com.intuit.beyond.library.prequal.filter.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.filter.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchField
import com.intuit.beyond.library.prequal.views.field.FilterHistogramField

class FilterControlContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Child index of the histogram view. It stays -1 until a histogram is added.
     */
    private var histogramPosition = -1

    init {
        // sets orientation to vertical
        orientation = VERTICAL
    }

    /**
     * This container is passed to each switch field along with the listener, so the switch can
     * reach hideHistogram and showHistogram.
     */
    fun setUpFilterControllerView(
        controlList: List<FilterControl>,
        histogramData: ArrayList<HistogramBarEntry>?,
        isSwitchOn: Boolean = false,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
        lastFilterMinLoanAmount: Int? = null,
        lastFilterMaxLoanAmount: Int? = null,
        displayNonMatchingOffers: Boolean? = false
    ) {
        for (index in controlList.indices) {
            // Matching is by exact, case-sensitive string.
            when (controlList[index].inputType) {
                "SWITCH" -> addView(
                    FilterControlSwitchField(
                            context,
                            controlList[index],
                            this,
                            isSwitchOn,
                            onFilterControlSwitchChangeListener,
                            displayNonMatchingOffers
                    )
                )

                "RANGE_HISTOGRAM" -> histogramData?.let {
                    // Passes the data, the listener and the last minimum and maximum loan amounts
                    // straight through to the field.
                    val view = FilterHistogramField(context, controlList[index], histogramData, onHistogramDataChangeListener, lastFilterMinLoanAmount, lastFilterMaxLoanAmount)
                    addView(view)
                    // The index is read after addView. For controls [SWITCH, RANGE_HISTOGRAM] it
                    // is 1.
                    histogramPosition = indexOfChild(view)
                    // Only the starting visibility follows isSwitchOn; later changes go through
                    // the hide and show methods.
                    if (!isSwitchOn) view.visibility = GONE
                }
                else -> Log.d("FilterControlContainer","control input does not match")
            }
        }
    }

    /*
        Hides Histogram
     */
    fun hideHistogram() {
        // Acts on the child at histogramPosition. With no histogram added it does nothing.
        if (histogramPosition >= 0) this[histogramPosition].visibility = GONE
    }

    /*
        Displays Histogram
     */
    fun showHistogram() {
        // This assumes no child has been added before the histogram or removed since it was
        // recorded.
        if (histogramPosition >= 0) this[histogramPosition].visibility = VISIBLE
    }
}
