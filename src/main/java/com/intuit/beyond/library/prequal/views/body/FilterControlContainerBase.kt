/*
 * Vertical container that adds one child view per filter control, chosen by the control's input
 * type string. Range slider and range histogram controls become histogram fields built from bar
 * data that the view model returns, switch controls become switch fields, and any other type is
 * only logged. It remembers the child index of the last histogram-type view so hideHistogram and
 * showHistogram can toggle it later. Each setup call appends children without clearing earlier
 * ones.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout

import androidx.core.view.get

import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.field.FilterControlSwitchFieldBase
import com.intuit.beyond.library.prequal.views.field.FilterHistogramFieldBase

/**
 * A view holding [FilterHistogramFieldBase], [FilterControlSwitchFieldBase] and others field view
 */
abstract class FilterControlContainerBase
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // -1 means no histogram child exists. If several range controls are present, only the index of
    // the last one added is kept.
    private var histogramPosition: Int = -1

    init {
        orientation = VERTICAL
    }

    fun setUpFilterControllerView(
        controlList: List<FilterControl>,
        viewModel: ResultsFormViewModel?,
        isSwitchOn: Boolean = false,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
        lastFilterMin :Int ?= null,
        lastFilterMax :Int ?= null) {

        // Both bar lists are fetched for every control, with the view model's isSwitchOn set to
        // true and then false. With a null view model both lists are null and no histogram-type
        // view is added.
        for (control in controlList) {
            var nonMatchingHistogramData: ArrayList<HistogramBarEntry>? =
                viewModel?.getOfferResultsHistogramData(control.mappingKey, true)
            val matchingHistogramData: ArrayList<HistogramBarEntry>? =
                viewModel?.getOfferResultsHistogramData(
                    control.mappingKey, isSwitchOn = false
                )

            when (control.inputType) {
                "RANGE_SLIDER" -> {
                    // A slider follows the switch: when the switch is off it uses the data fetched
                    // with the false flag.
                    if (!isSwitchOn) {
                        nonMatchingHistogramData = matchingHistogramData
                    }
                    // The chart is turned off here, while the histogram case keeps the default of
                    // true.
                    nonMatchingHistogramData?.let { histogramData ->
                        val view = getFilterHistogramField(
                            context,
                            control,
                            histogramData,
                            onHistogramDataChangeListener,
                            lastFilterMin,
                            lastFilterMax,
                            shouldShowChart = false
                        )
                        addView(view)
                        // The index is read after addView, so it counts every child added before
                        // this one.
                        histogramPosition = indexOfChild(view)
                    }
                }
                "RANGE_HISTOGRAM" -> {
                    // A histogram always uses the data fetched with the true flag. When the switch
                    // is off it is still added but hidden, so showHistogram can reveal it later.
                    nonMatchingHistogramData?.let {
                        val view = getFilterHistogramField(
                            context,
                            control,
                            it,
                            onHistogramDataChangeListener,
                            lastFilterMin,
                            lastFilterMax
                        )
                        addView(view)
                        histogramPosition = indexOfChild(view)
                        if (!isSwitchOn) {
                            view.visibility = GONE
                        }
                    }
                }
                "SWITCH" -> addView(
                    getFilterControlSwitchField(
                        context = context,
                        control = control,
                        filterControlContainer = this,
                        disableSwitch = viewModel?.disableSwitch ?: false,
                        onFilterControlSwitchChangeListener = onFilterControlSwitchChangeListener,
                        displayNonMatchingOffers = isSwitchOn
                    )
                )
                else -> Log.d("FilterControlContainer", "control input does not match")
            }
        }
    }

    // This uses the stored child index, so no views may be inserted before that child after setup.
    // With no histogram added it does nothing.
    fun hideHistogram() {
        if (histogramPosition >= 0) this[histogramPosition].visibility = GONE
    }

    fun showHistogram() {
        if (histogramPosition >= 0) this[histogramPosition].visibility = VISIBLE
    }

    // The container passes itself in, so each switch field holds a reference to the container that
    // owns it.
    abstract fun getFilterControlSwitchField(
        context: Context,
        control: FilterControl,
        filterControlContainer: FilterControlContainerBase,
        disableSwitch: Boolean,
        onFilterControlSwitchChangeListener: OnFilterControlSwitchChangeListener,
        displayNonMatchingOffers: Boolean? = false
    ): FilterControlSwitchFieldBase

    // lastFilterMin and lastFilterMax from setup are passed through unchanged as these loan amount
    // bounds.
    abstract fun getFilterHistogramField(
        context: Context,
        control: FilterControl,
        histogramData: ArrayList<HistogramBarEntry>,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
        lastFilterMinLoanAmount: Int? = null,
        lastFilterMaxLoanAmount: Int? = null,
        shouldShowChart: Boolean = true
    ): FilterHistogramFieldBase
}
