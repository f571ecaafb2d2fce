/*
 * Supplies a RecyclerView with offer cards for a results list. It picks the card layout from the
 * view model's style map and fills each card from the view model's offer results. getItemViewType
 * gives every position the same type, looked up from offerCardStyle in offerStyleType.
 * onCreateViewHolder matches that type against the same map's entries to inflate the right holder,
 * and onBindViewHolder passes the offer at each position, plus shared view-model values, to that
 * holder. A companion idling resource is told a request began when a holder is created and that a
 * response arrived after an offer is bound.
 */
package com.intuit.beyond.library.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.OfferCardStyleCcBinding
import com.intuit.beyond.library.databinding.OfferPersonalLoanStyle1Binding
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.viewmodel.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.offer.CCOfferStyle1ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle1ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle2ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle3ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle4ViewHolder
import com.intuit.beyond.library.prequal.views.offer.PLOfferMarketPlaceStyle1ViewHolder

/**
 * Holds no offer data of its own: the item count, the styles and the offers are all read from
 * resultsFormViewModel on each call, so the view model must already hold the new results when the
 * adapter is notified.
 */
class PartnerResultsAdapter(
    val resultsFormViewModel: ResultsFormViewModel,
    val context: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Paired with responseReadyForTest in onBindViewHolder, which runs only when an offer
        // exists at the bound position.
        delayTestForRequest()
        // Branches are tried in order, so if two style keys map to the same Int, the earlier
        // branch wins. A style key missing from offerStyleType gives null, which never equals
        // viewType, so that branch is skipped.
        return when (viewType) {
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle1) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_1, viewGroup, false)
                LoanOfferStyle1ViewHolder(context, view)
            }
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle2) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_2, viewGroup, false)
                LoanOfferStyle2ViewHolder(context, view)
            }
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle3) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_3, viewGroup, false)
                LoanOfferStyle3ViewHolder(context, view)
            }
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle4) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_4, viewGroup, false)
                LoanOfferStyle4ViewHolder(context, view)
            }
            // Both data-binding holders also receive the header tooltip, which the plainly
            // inflated loan holders do not.
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.ccStyle1) -> {
                val binding: OfferCardStyleCcBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.offer_card_style_cc, viewGroup, false)
                CCOfferStyle1ViewHolder(context, binding, resultsFormViewModel.header.tooltip)
            }
            resultsFormViewModel.offerStyleType.get(resultsFormViewModel.plMarketPlaceStyle1) -> {
                val binding: OfferPersonalLoanStyle1Binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.offer_personal_loan_style_1, viewGroup, false)
                PLOfferMarketPlaceStyle1ViewHolder(context, binding, resultsFormViewModel.header.tooltip)
            }
            else -> {
                // Reached for the -1 that getItemViewType returns for an unmapped style, and for
                // any value that matches no mapped style.
                val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, viewGroup, false)
                EmptyViewHolder(emptyView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on offerCardStyle and not on position, so all rows share one card
        // style. For example, if offerCardStyle maps to ccStyle1's value, every row becomes a
        // CCOfferStyle1ViewHolder.
        return resultsFormViewModel.offerStyleType.get(resultsFormViewModel.offerCardStyle) ?: -1 // unmapped offer style
    }

    override fun getItemCount(): Int {
        // Taken from resultItemCount rather than from the size of the offers list, so the two must
        // agree for every position to find an offer.
        return resultsFormViewModel.resultItemCount
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A null offersResults or offers list yields null, which skips both the binding and the
        // idling-resource response.
        val offer = resultsFormViewModel.offersResults?.offers?.get(position)
        offer?.let {
            // True only for the last position: with itemCount 5, position 4 is the top result and
            // positions 0–3 are not.
            val isTopResult = (position == itemCount-1)
            when (viewHolder) {
                is LoanOfferStyle1ViewHolder -> {
                    viewHolder.bind(
                            offer,
                            position,
                            resultsFormViewModel.offerCardStyle,
                            resultsFormViewModel.offersResults?.applicationId,
                            resultsFormViewModel.primaryCtaText,
                            isTopResult,
                            resultsFormViewModel.isPersonalLoanWorkflow
                    )
                }
                is LoanOfferStyle2ViewHolder -> {
                    viewHolder.bind(
                            offer,
                            position,
                            resultsFormViewModel.offerCardStyle,
                            resultsFormViewModel.offersResults?.applicationId,
                            resultsFormViewModel.primaryCtaText,
                            isTopResult,
                            resultsFormViewModel.isPersonalLoanWorkflow
                    )
                }
                is LoanOfferStyle3ViewHolder -> {
                    viewHolder.bind(
                            offer,
                            position,
                            resultsFormViewModel.offerCardStyle,
                            resultsFormViewModel.offersResults?.applicationId,
                            resultsFormViewModel.primaryCtaText,
                            isTopResult,
                            resultsFormViewModel.isPersonalLoanWorkflow
                    )
                }
                is LoanOfferStyle4ViewHolder -> {
                    viewHolder.bind(
                            offer,
                            position,
                            resultsFormViewModel.offerCardStyle,
                            resultsFormViewModel.offersResults?.applicationId,
                            resultsFormViewModel.primaryCtaText,
                            isTopResult,
                            resultsFormViewModel.isPersonalLoanWorkflow
                    )
                }
                is CCOfferStyle1ViewHolder -> {
                    // The credit-card holder is not given isTopResult, so it gets the holder's own
                    // default, and it is flagged with isCCLoan = true.
                    viewHolder.bind(
                            offer,
                            position,
                            resultsFormViewModel.offerCardStyle,
                            resultsFormViewModel.offersResults?.applicationId,
                            resultsFormViewModel.primaryCtaText,
                            isPersonalLoanWorkflow = resultsFormViewModel.isPersonalLoanWorkflow,
                            isCCLoan = true
                    )
                }
                is PLOfferMarketPlaceStyle1ViewHolder -> {
                    // The CTA text here is the offer's own cta label, read again by position,
                    // instead of the view model's shared primaryCtaText.
                    viewHolder.bind(
                        offer,
                        position,
                        resultsFormViewModel.offerCardStyle,
                        resultsFormViewModel.offersResults?.applicationId,
                        ctaText = resultsFormViewModel.offersResults?.offers?.get(position)?.cta?.label,
                        isPersonalLoanWorkflow = resultsFormViewModel.isPersonalLoanWorkflow
                    )
                }
            }
            // Runs after any holder type, including EmptyViewHolder, which matches no branch and
            // binds nothing.
            responseReadyForTest()
        }
    }

    /**
     * Only a placeholder row; it has no bind, so onBindViewHolder leaves it untouched.
     */
    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    //Idling Resource for Testing
    companion object {
        /**
         * Lives in the companion, so all adapter instances share one idling resource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            // Called from onCreateViewHolder each time a holder is created.
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            // Called from onBindViewHolder after an offer is bound.
            getIdlingResource()?.receivedResponse()
        }
    }
}
