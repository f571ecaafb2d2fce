/*
 * Feeds a RecyclerView of investment offers from an InvestmentsViewModel. setOffersData stores the
 * model and its offersList LiveData, and the count, view type and bind all read that list's
 * current value. onCreateViewHolder maps type 0 to a header, 5 to an investment card, 2 to a
 * footer and any other type to a plain item, and keeps the parent's context for later binds. Type
 * 5 rows show the ad offer the model returns for their position, with image, promotion,
 * descriptions, call to action and an optional partner disclosure dialog. setOffersData has to run
 * before a type 5 row is bound, since the model field is lateinit.
 */
package com.lorlemex.core.offers

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.android.volley.toolbox.NetworkImageView
import com.intuit.beyond.BUPOffer
import com.intuit.beyond.OfferViewHolder
import com.intuit.beyond.util.OffersUtil
import com.lorlemex.core.R
import com.lorlemex.util.VolleySingleton

class InvestmentAdapter(val activity: Activity) : OffersFactoryAdapter() {
    private lateinit var investmentsViewModel: InvestmentsViewModel
    /**
     * Assigned in onCreateViewHolder, so it holds the context of the last parent a holder was
     * created for; binds read it for string lookups and tracking.
     */
    private lateinit var context: Context

    /**
     * This empty LiveData only answers counts until setOffersData replaces it with the model's own
     * list.
     */
    private var offersList: MutableLiveData<List<OffersTabViewData>> = MutableLiveData<List<OffersTabViewData>>()

    /**
     * Number of entries in the offers list, 0 while it has no value
     */
    override fun getItemCount(): Int {
        return offersList.value?.size ?: 0
    }

    /**
     * Negative positions, a missing list or a null row give -1; otherwise the row's own type, so
     * with three rows position 1 returns the type of the second row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < 0 || position > getItemCount()) {
            -1
        } else {
            offersList.value?.get(position)?.type ?: -1
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // Plain ItemViewHolder rows have nothing to fill, so they return before any list lookup.
        if (viewHolder is ItemViewHolder || position < 0 || position > getItemCount()) {
            return
        }

        val viewData: OffersTabViewData? = offersList.value?.get(position)

        viewData?.also { data ->
            when (data.type) {
                0 -> {
                    (viewHolder as HeaderViewHolder).bindInvestmentHeader()
                }
                5 -> {
                    // The card is filled only when the model has an ad offer at this position;
                    // with none, the holder's views are left untouched.
                    investmentsViewModel.getAdOffer(position)?.let {
                        (viewHolder as InvestmentContentViewHolder).bind(it, position)
                    }
                }
                else -> {
                        // Other types, footer type 2 included, set no views and only send a
                        // tracking event when an ad offer exists at this position.
                        if (investmentsViewModel.getAdOffer(position) != null) {
                            OffersUtil.trackOfferInIACAndSplunk(
                                context,
                                "offers_tab_investments_smart_ad_on_bind_viewholder_event_name",
                                data.offer,
                                position
                            )
                        }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        context = parent.context
        when (viewType) {
            0 -> {
                val headerView = LayoutInflater.from(context).inflate(R.layout.offers_item_header, parent, false)
                viewHolder = HeaderViewHolder(headerView)
            }
            5 -> {
                var contentView = LayoutInflater.from(context).inflate(R.layout.investment_item, parent, false)
                viewHolder = InvestmentContentViewHolder(contentView)
            }
            2 -> {
                val footerView = LayoutInflater.from(context).inflate(R.layout.offers_empty_footer, parent, false)
                viewHolder = FooterViewHolder(footerView)
            }
            else -> {
                // Unknown types inflate the empty footer layout but wrap it as ItemViewHolder,
                // which onBindViewHolder skips.
                val view = LayoutInflater.from(context).inflate(R.layout.offers_empty_footer, parent, false)
                viewHolder = ItemViewHolder(view)
            }
        }
        // Every branch of the when assigns viewHolder, so this !! cannot throw.
        return viewHolder!!
    }

    /**
     * Nothing here calls notifyDataSetChanged, so the rows on screen change only when the adapter
     * is next refreshed.
     */
    fun setOffersData(viewModel: InvestmentsViewModel) {
        this.investmentsViewModel = viewModel
        offersList = viewModel.offersList
    }


    /**
     * Inner so that bind and the click listener can use the adapter's activity and saved context.
     */
    inner class InvestmentContentViewHolder(itemView: View) : OfferViewHolder(itemView) {
        private val investmentImage: NetworkImageView = itemView.findViewById(R.id.investmentOfferTabImage)
        private val investmentWhatYouGetDesc: TextView = itemView.findViewById(R.id.investmentOfferTabYouGetDesc)
        private val investmentWhyYouLikeDesc: TextView = itemView.findViewById(R.id.investmentOfferTabYouLikeDesc)
        private val investmentLearnMoreBtn: Button = itemView.findViewById(R.id.investLearnMoreBtn)
        private val investmentPartnerDisclosureBtn: Button = itemView.findViewById(R.id.investPartnerDisclosureBtn)
        private val investmentMintPromoDesc: TextView = itemView.findViewById(R.id.investmentMintPromoDesc)
        private val investmentMintPromoContainer: LinearLayout = itemView.findViewById(R.id.investmentMintPromoContainer)

        /**
         * offer and index are OfferViewHolder fields; they are set first so that a recycled
         * holder's click listener reports the latest bind.
         */
        fun bind(bupOffer: BUPOffer, position: Int) {
            offer = bupOffer
            index = position

            val networkImageView = investmentImage
            val imageUrl = offer.imageUrl
            val imageLoader = VolleySingleton.getInstance(itemView.context).imageLoader
            networkImageView.setImageUrl(imageUrl, imageLoader)

            // The container is hidden when the promotion is null or blank and shown otherwise, so
            // a recycled card never keeps an earlier offer's promotion.
            if (offer.mintPromotion.isNullOrBlank()) {
                investmentMintPromoContainer.visibility = View.GONE
            } else {
                investmentMintPromoContainer.visibility = View.VISIBLE
                investmentMintPromoDesc.text = offer.mintPromotion
            }

            // This is the adapter's context field from onCreateViewHolder, not itemView's.
            val notApplicableStr = context.getString(R.string.mint_not_applicable_label)

            // A null or blank value shows the not-applicable label instead.
            investmentWhatYouGetDesc.text = if (offer.whatYouGet.isNullOrBlank()) {
                notApplicableStr
            } else {
                offer.whatYouGet
            }

            investmentWhyYouLikeDesc.text = if (offer.whyMintLikesIt.isNullOrBlank()) {
                notApplicableStr
            } else {
                offer.whyMintLikesIt
            }

            investmentLearnMoreBtn.text = offer.callToActionText

            // Records the tracking event first, then opens the offer from the activity at the
            // bound index.
            investmentLearnMoreBtn.setOnClickListener {
                OffersUtil.trackOfferInIACAndSplunk(
                    itemView.context,
                    "offers_tab_smart_ad_learn_more_on_investment_event_name",
                    offer,
                    index
                )
                OffersUtil.onClickOffer(activity, offer, index)
            }

            // This checks isNullOrEmpty, not isNullOrBlank, so a disclosure of only spaces still
            // shows the button.
            investmentPartnerDisclosureBtn.visibility =
                if (offer.disclosureText.isNullOrEmpty()) View.GONE else View.VISIBLE
            investmentPartnerDisclosureBtn.setOnClickListener { showPartnerDisc(itemView.context, R.string.offers_card_partner_disclosure, offer.disclosureText) }
        }

        /**
         * Shows the disclosure text under the given title string resource, with a single close
         * button that dismisses the dialog.
         */
        fun showPartnerDisc(context: Context, dialogTitle: Int, disclosureText: String?) {
            val aDialog = AlertDialog.Builder(context, com.lorlemex.shared.R.style.Theme_AppCompat_Light_Dialog_Alert)
            aDialog.setPositiveButton(context.getString(com.lorlemex.shared.R.string.close)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            aDialog.setTitle(context.getString(dialogTitle))
            aDialog.setMessage(disclosureText)
            aDialog.create().show()
        }

    }
}
