/*
 * Empty-state view with a reset link that clears every named filter on a results fragment. A click
 * removes each filter name from the fragment's view model and refreshes the adapter. It then sets
 * the header count back to the initial offer number and re-renders the header filters. Finally it
 * runs the fragment's no-offer check again. Every access is null-safe, so with a null fragment the
 * click does nothing.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerResultsFragment

class NoFilteredOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var resetText: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.no_filtered_offer_layout, this, true)
        resetText = findViewById(R.id.reset_all_filter)
    }

    /**
     * The listener holds this fragment reference, and a later call replaces it.
     */
    fun setOnResetClickListener(resultsFragment: PartnerResultsFragment?) {
        resetText?.setOnClickListener {
            resultsFragment?.filtersAndSorts?.forEach {
                // Filters without a name are skipped.
                it.name?.let { filterName ->
                    resultsFragment.offersResultsViewModel?.removeFilter(filterName)
                }
            }
            resultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            // The header count is reset only when initialOfferNumbers is non-null, after
            // converting it with toInt.
            resultsFragment?.offersResultsViewModel?.initialOfferNumbers?.toInt()?.let { initialOfferNumber ->
                resultsFragment.preQualHeader.setResultNumber(
                    initialOfferNumber, resultsFragment.workflowName
                )
            }
            resultsFragment?.preQualHeader?.setFilter(resultsFragment.filtersAndSorts, resultsFragment)
            // Runs last so that the check sees the filters already removed.
            resultsFragment?.checkForFilterNoOfferState()
        }
    }
}
