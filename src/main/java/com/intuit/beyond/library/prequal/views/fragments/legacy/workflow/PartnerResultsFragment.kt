/*
 * Builds the legacy variant of the partner offer results screen on top of
 * PartnerResultsBaseFragment, supplying its layout, show-more arrow drawable and
 * PartnerResultsAdapter. newInstance sets the scroll view, a ResultsFormViewModel built from the
 * form and offer results, and the filters and sorts on the new fragment before it is attached.
 * After the base class sets up the view, onViewCreated recolors the header and results container
 * for personal loan workflows.
 */
package com.intuit.beyond.library.prequal.views.fragments.legacy.workflow

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.adapters.PartnerResultsAdapterBase
import com.intuit.beyond.library.prequal.adapters.legacy.PartnerResultsAdapter
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.OffersResults
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView

class PartnerResultsFragment : PartnerResultsBaseFragment() {

    override var downArrowDrawable: Int = R.drawable.ic_show_more

    override fun onInflate(): Int = R.layout.fragment_partner_offers_success

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recoloring runs only while the fragment has an activity, which supplies the color
        // lookup; the header and the results container get the same grey.
        activity?.run {
            if (isPersonalLoanWorkflow) {
                preQualHeader?.setBackgroundColor(
                    this.getColorValue(R.color.offers_lib_grey_0
                    )
                )
                val fragmentPartnerResult: LinearLayout? =
                    view.findViewById(R.id.fragment_partner_results)
                fragmentPartnerResult?.setBackgroundColor(
                    this.getColorValue(R.color.offers_lib_grey_0
                    )
                )
            }
        }
    }

    /**
     * Receives the results view model and host activity and returns the legacy adapter for them.
     */
    override fun getAdapter(viewModel: ResultsFormViewModel, activity: FragmentActivity): PartnerResultsAdapterBase =
        PartnerResultsAdapter(viewModel, activity)

    companion object {

        fun newInstance(
            visibilityScrollView: VisibilityScrollView? = null,
            form: Form?,
            offerResults: OffersResults?,
            filtersAndSorts: List<FiltersAndSort>? = null
        ): PartnerResultsFragment {
            val partnerOffersFragment = PartnerResultsFragment()
            // A null scroll view leaves the fragment's existing scrollView as it is instead of
            // clearing it.
            visibilityScrollView?.apply {
                partnerOffersFragment.scrollView = this
            }
            partnerOffersFragment.offersResultsViewModel =
                ResultsFormViewModel(form, offerResults)
            partnerOffersFragment.filtersAndSorts = filtersAndSorts
            return partnerOffersFragment
        }
    }

}
