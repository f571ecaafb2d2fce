/*
 * Gives the shared partner results screen its layout, down-arrow drawable and adapter, while
 * PartnerResultsBaseFragment supplies the behaviour. newInstance builds a ResultsFormViewModel
 * from the form and offer results and hands it, the optional scroll view and the filters to the
 * base fields before the fragment is shown. The base class calls onInflate and getAdapter to build
 * its view.
 */
package com.intuit.beyond.library.prequal.views.fragments.mercury.workflow

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.adapters.PartnerResultsAdapterBase
import com.intuit.beyond.library.prequal.adapters.mercury.PartnerResultsAdapter
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.OffersResults
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView

class PartnerResultsFragment : PartnerResultsBaseFragment() {

    /**
     * Overrides the base class's arrow icon with this screen's drawable.
     */
    @DrawableRes override var downArrowDrawable = R.drawable.ic_down_arrow_redesign

    @LayoutRes
    override fun onInflate(): Int {
        return R.layout.fragment_partner_offers_success_redesign
    }

    companion object {

        fun newInstance(
            visibilityScrollView: VisibilityScrollView? = null,
            form: Form?,
            offerResults: OffersResults?,
            filtersAndSorts: List<FiltersAndSort>? = null
        ): PartnerResultsFragment {
            val fragment = PartnerResultsFragment()
            // Assigned only when given, so a null argument leaves the base class's own scrollView
            // value unchanged.
            if (visibilityScrollView != null) fragment.scrollView =
                visibilityScrollView
            // The view model is created here, so a system re-created instance has only the base
            // class's defaults.
            fragment.offersResultsViewModel = ResultsFormViewModel(form, offerResults)
            fragment.filtersAndSorts = filtersAndSorts
            return fragment
        }
    }

    /**
     * Called by the base class to build the adapter from the given view model and activity.
     */
    override fun getAdapter(viewModel: ResultsFormViewModel, activity: FragmentActivity): PartnerResultsAdapterBase {
        return PartnerResultsAdapter(viewModel, activity)
    }
}
