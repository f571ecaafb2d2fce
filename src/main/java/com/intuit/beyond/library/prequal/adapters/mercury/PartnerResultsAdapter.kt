/*
 * Builds the redesigned view holder for personal-loan marketplace offers from the
 * offer_personal_loan_style_1_redesign layout, while PartnerResultsAdapterBase, given the results
 * view model and activity, handles the remaining adapter behaviour.
 */
package com.intuit.beyond.library.prequal.adapters.mercury

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1RedesignBinding
import com.intuit.beyond.library.prequal.adapters.PartnerResultsAdapterBase
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.mercury.offer.PLOfferMarketPlaceStyle1ViewHolder

class PartnerResultsAdapter(resultsFormViewModel: ResultsFormViewModel, context: FragmentActivity) :
    PartnerResultsAdapterBase(resultsFormViewModel, context) {

    override fun getPlOffersMarketplaceStyle1ViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        // The binding uses the activity's inflater and stays detached from viewGroup so
        // RecyclerView can attach the row itself; viewGroup only shapes the row's layout params.
        val binding: OfferPersonalLoanStyle1RedesignBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.offer_personal_loan_style_1_redesign, viewGroup, false
            )
        return PLOfferMarketPlaceStyle1ViewHolder(context, binding, resultsFormViewModel.header.tooltip)
    }
}
