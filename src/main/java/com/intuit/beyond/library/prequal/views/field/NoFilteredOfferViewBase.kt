/*
 * A layout base that gives subclasses a reset control for results filters. When the reset text is
 * tapped, each named filter of the given results fragment is removed from its view model. The
 * adapter, the header count and the filter row are then refreshed, and the fragment rechecks its
 * no-offer state.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment

open class NoFilteredOfferViewBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by subclasses; while it is null, setOnResetClickListener attaches nothing.
     */
    protected var resetText: TextView? = null

    fun setOnResetClickListener(resultsFragment: PartnerResultsBaseFragment?) {
        resetText?.run {
            this.setOnClickListener {
                resultsFragment?.filtersAndSorts?.mapNotNull { it.name }?.forEach {
                    resultsFragment.offersResultsViewModel?.removeFilter(it)
                }
                resultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
                // The header count is reset only when the view model holds initial offer numbers.
                resultsFragment?.offersResultsViewModel?.initialOfferNumbers?.let {
                    resultsFragment.preQualHeader?.setResultNumber(it, resultsFragment.workflowName)
                }
                resultsFragment?.preQualHeader?.setFilter(
                    resultsFragment.filtersAndSorts,
                    resultsFragment
                )
                resultsFragment?.checkForFilterNoOfferState()
            }
        }
    }

}
