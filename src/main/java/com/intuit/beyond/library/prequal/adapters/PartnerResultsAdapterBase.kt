/*
 * Base RecyclerView adapter that turns a ResultsFormViewModel's filtered offers into offer cards.
 * getItemViewType gives every row the same number, looked up in offerStyleType for offerCardStyle.
 * onCreateViewHolder compares that number with the numbers of the known style keys to pick a
 * layout and holder, and onBindViewHolder passes each offer to its holder with arguments that
 * differ by style. Subclasses supply only the personal-loan marketplace holder. A shared idling
 * resource is signalled when holders are created and when offers are bound, so UI tests can wait
 * on the list.
 */
package com.intuit.beyond.library.prequal.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.OfferCardStyleCcBinding
import com.intuit.beyond.library.idlingResources.interfaces.NetworkProcessListener
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.legacy.offer.PLOfferMarketPlaceStyle1ViewHolder
import com.intuit.beyond.library.prequal.views.offer.CCOfferStyle1ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle1ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle2ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle3ViewHolder
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle4ViewHolder
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

abstract class PartnerResultsAdapterBase(
    val resultsFormViewModel: ResultsFormViewModel,
    val context: FragmentActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Held in the companion, so one instance is shared by every adapter of every subclass.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            if (mIdlingResource == null) {
                mIdlingResource =
                    NetworkProcessIdlingResource()
            }
            return mIdlingResource

        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        private fun delayTestForRequest() {
            // Called once for each view holder created.
            val idlingResource = getIdlingResource()
            idlingResource?.beginRequest()
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        private fun responseReadyForTest() {
            // Called after each bind that found an offer; the cast reaches receivedResponse
            // through the NetworkProcessListener interface.
            val idlingResource = getIdlingResource()
            (idlingResource as NetworkProcessListener?)?.receivedResponse()
        }

    }

    /**
     * Each subclass decides which marketplace holder to build; onBindViewHolder recognises both
     * the legacy and the mercury PLOfferMarketPlaceStyle1ViewHolder.
     */
    abstract fun getPlOffersMarketplaceStyle1ViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checks run in a fixed order and the first style whose number equals viewType wins, so
        // two keys mapped to the same number always give the earlier layout. Example: if
        // offerStyleType maps loanStyle3 to 3, the earlier two keys to other numbers, and
        // getItemViewType returned 3, the first two checks fail and offer_card_style_3 is
        // inflated.
        delayTestForRequest()
        val loanStyle1 = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle1)
        if (loanStyle1 != null && viewType == loanStyle1) {
            val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_1, viewGroup, false)
            return LoanOfferStyle1ViewHolder(
                context,
                view
            )
        } else {
            val loanStyle2 = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle2)
            if (loanStyle2 != null && viewType == loanStyle2) {
                val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_2, viewGroup, false)
                return LoanOfferStyle2ViewHolder(context, view)
            } else {
                val loanStyle3 = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle3)
                if (loanStyle3 != null && viewType == loanStyle3) {
                    val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_3, viewGroup, false)
                    return LoanOfferStyle3ViewHolder(context, view)
                } else {
                    val loanStyle4 = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.loanStyle4)
                    if (loanStyle4 != null && viewType == loanStyle4) {
                        val view = LayoutInflater.from(context).inflate(R.layout.offer_card_style_4, viewGroup, false)
                        return LoanOfferStyle4ViewHolder(
                            context,
                            view
                        )
                    } else {
                        val ccStyle1 = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.ccStyle1)
                        if (ccStyle1 != null && viewType == ccStyle1) {
                            // Only the credit-card card uses data binding, and its holder also
                            // receives the header tooltip.
                            val binding = DataBindingUtil.inflate<OfferCardStyleCcBinding>(
                                LayoutInflater.from(context),
                                R.layout.offer_card_style_cc, viewGroup, false
                            )
                            return CCOfferStyle1ViewHolder(
                                context,
                                binding,
                                resultsFormViewModel.header.tooltip
                            )
                        } else {
                            val plOffersMarketplaceStyle1 =
                                resultsFormViewModel.offerStyleType.get(resultsFormViewModel.plMarketPlaceStyle1)
                            if (plOffersMarketplaceStyle1 != null && viewType == plOffersMarketplaceStyle1) {
                                return getPlOffersMarketplaceStyle1ViewHolder(viewGroup)
                            }
                        }
                    }
                }
            }
        }


        // Reached when viewType matches no known style, for instance the -1 from getItemViewType
        // when offerCardStyle has no entry in offerStyleType.
        val emptyLayout = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, viewGroup, false)
        return EmptyViewHolder(emptyLayout)
    }

    override fun getItemViewType(position: Int): Int {
        // position is ignored: every row shares one view type, so the list shows a single card
        // style. A missing style yields -1, which sends onCreateViewHolder to the empty holder
        // unless some style key is itself mapped to -1.
        val style = resultsFormViewModel.offerStyleType.get(resultsFormViewModel.offerCardStyle)
        return style ?: -1
    }

    override fun getItemCount(): Int {
        return resultsFormViewModel.getResultItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The offer is null when offersResults or filteredOffers is null; then nothing is bound
        // and no response is reported to the idling resource.
        val offer: Offer? = resultsFormViewModel.offersResults?.filteredOffers?.get(position)
        offer?.let {
            (holder as? BaseViewHolder)?.prequalOffer = offer
            // Lets a card treat the final row differently; with 4 items only position 3 gives
            // true.
            val isLastPosition = position == (itemCount - 1)
            val applicationId = resultsFormViewModel.offersResults?.applicationId
            if (holder is LoanOfferStyle1ViewHolder) {
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    resultsFormViewModel.primaryCtaText,
                    isLastPosition,
                    resultsFormViewModel.isPersonalLoanWorkflow
                )
            } else if (holder is LoanOfferStyle2ViewHolder) {
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    resultsFormViewModel.primaryCtaText,
                    isLastPosition,
                    resultsFormViewModel.isPersonalLoanWorkflow
                )
            } else if (holder is LoanOfferStyle3ViewHolder) {
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    resultsFormViewModel.primaryCtaText,
                    isLastPosition,
                    resultsFormViewModel.isPersonalLoanWorkflow
                )
            } else if (holder is LoanOfferStyle4ViewHolder) {
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    resultsFormViewModel.primaryCtaText,
                    isLastPosition,
                    resultsFormViewModel.isPersonalLoanWorkflow
                )
            } else if (holder is CCOfferStyle1ViewHolder) {
                // Credit-card cards get null in place of isLastPosition and an extra true flag.
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    resultsFormViewModel.primaryCtaText,
                    null,
                    resultsFormViewModel.isPersonalLoanWorkflow,
                    true
                )
            } else if (holder is PLOfferMarketPlaceStyle1ViewHolder) {
                // Marketplace cards use the offer's own CTA label rather than primaryCtaText; this
                // legacy holder takes no trailing flag, while the mercury holder below adds true.
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    offer.cta?.label,
                    null,
                    resultsFormViewModel.isPersonalLoanWorkflow
                )
            } else if (holder is com.intuit.beyond.library.prequal.views.mercury.offer.PLOfferMarketPlaceStyle1ViewHolder) {
                holder.bind(
                    offer,
                    position,
                    resultsFormViewModel.offerCardStyle,
                    applicationId,
                    offer.cta?.label,
                    null,
                    resultsFormViewModel.isPersonalLoanWorkflow,
                    true
                )
            }
            // Reported once per non-null offer, whichever branch ran, including for holders that
            // matched no branch.
            responseReadyForTest()
        }
    }

    /**
     * As an inner class, each empty holder keeps a reference to its adapter; it is never bound to
     * an offer.
     */
    inner class EmptyViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

}
