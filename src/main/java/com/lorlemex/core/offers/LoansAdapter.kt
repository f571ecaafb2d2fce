/*
 * Drives the loans offers list in a RecyclerView. Each position's view type comes from the
 * LiveData list passed in by setOffersData, and onCreateViewHolder maps that type to a header, a
 * loan card, a footer or a placeholder holder. Binding fetches the offer for a position from the
 * view model, fills the loan card and sends tracking events through OffersUtil. setOffersData must
 * run before any binding that reaches the view model. onCreateViewHolder must run before binding,
 * because it supplies the shared context.
 */
package com.lorlemex.core.offers

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.text.Spanned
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

class LoansAdapter (val activity: Activity) : OffersFactoryAdapter() {
    /**
     * Taken from the parent in onCreateViewHolder and reused by binding and tracking; each new
     * holder overwrites it with its parent's context.
     */
    private lateinit var context: Context
    /**
     * Set only by setOffersData; every bound type except the header reads it, so it must be set
     * before those rows bind.
     */
    private lateinit var loanViewModel: LoansViewModel
    /**
     * Starts as an empty LiveData, so getItemCount returns 0 until setOffersData swaps in the view
     * model's list.
     */
    private var offersList: MutableLiveData<List<OffersTabViewData>> = MutableLiveData()

    override fun getItemCount(): Int {
        return offersList.value?.size ?: 0
    }

    // Returns the view type stored for the item at this position, or -1
    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 return the stored type, while 3 or -1 give -1, which
        // onCreateViewHolder turns into a placeholder ItemViewHolder.
        if (position >= 0 && position < itemCount)
            return offersList.value?.get(position)?.type ?: -1
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders have no views to fill, so they are skipped before the position is
        // checked.
        if(holder is OffersFactoryAdapter.ItemViewHolder)
            return

        if(position < 0 || position >= itemCount)
            return

        val viewData = offersList.value?.get(position)

        viewData?.apply {
            // 0: loan header, 4: loan offer; other types are only tracked
            when(type) {
                0 -> (holder as OffersFactoryAdapter.HeaderViewHolder).bindLoanHeader()
                // A null offer skips binding, so a recycled card keeps whatever it showed before.
                4 -> loanViewModel.getAdOffer(position)?.let {
                    (holder as LoansContentViewHolder).bind(it, position)
                }
                else -> loanViewModel.getAdOffer(position)?.let {
                    OffersUtil.trackOfferInIACAndSplunk(
                                            context,
                                            "offers_tab_loans_smart_ad_on_bind_viewholder_event_name",
                                            offer,
                                            position
                                    )
                }
            }
        }
    }

    // This creates the specific viewholder depending on the viewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        return when(viewType) {
            // Types 0 and 4 match the binding branches; type 2 and every other value, including
            // -1, use the empty footer layout, and only type 2 gets a FooterViewHolder.
            0 -> HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.offers_item_header, parent, false))
            4 -> LoansContentViewHolder(LayoutInflater.from(context).inflate(R.layout.loans_item, parent, false))
            2 -> FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.offers_empty_footer, parent, false))
            else -> ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.offers_empty_footer, parent, false))
        }
    }

    /**
     * Declared inner so bind and its click handlers can use the adapter's context, activity and
     * showPartnerDisc; views are looked up once per holder.
     */
    inner class LoansContentViewHolder (itemView: View) : OfferViewHolder(itemView) {
        private val loansValue: TextView = itemView.findViewById(R.id.loansOfferValue)
        private val loansAprValue: TextView = itemView.findViewById(R.id.loansOfferAprValue)
        private val loansImage: NetworkImageView = itemView.findViewById(R.id.loansOfferTabImage)
        private val loansLearnMoreBtn: Button = itemView.findViewById(R.id.loansLearnMoreBtn)
        private val loansPartnerDisclosureBtn: Button = itemView.findViewById(R.id.loansPartnerDisclosureBtn)
        private val loansDescriptions: LinearLayout= itemView.findViewById(R.id.loansDetailsLayout)


        fun bind(bupOffer : BUPOffer, position: Int) {
            // The click listeners below call getOffer() and getIndex() when tapped instead of
            // capturing values, so they follow the latest bind.
            setOffer(bupOffer)
            setIndex(position)

            loansImage.setImageUrl(getOffer().imageUrl, VolleySingleton.getInstance(itemView.context).imageLoader)

            val naStr = context.getString(R.string.mint_not_applicable_label)

            // Null or blank ranges show the not-applicable label; an aprRange of " " displays that
            // label rather than spaces.
            loansValue.text = if(getOffer().amountRange.isNullOrBlank()) naStr else getOffer().amountRange
            loansAprValue.text = if(getOffer().aprRange.isNullOrBlank()) naStr else getOffer().aprRange


            // A null offerText becomes empty, which splits into one blank entry and so adds no
            // rows.
            val listUl = getOffer().offerText ?: ""
            // A recycled holder still carries the previous offer's rows, so clearing first stops
            // rows from piling up.
            loansDescriptions?.removeAllViews()


            // Split the offer text into lines and add one detail row per non-blank line


            val details =
                    listUl.split("\r\n").filter { !it.isBlank() }

            // For "<b>A</b>\r\n\r\nB" the blank middle entry is dropped and two rows are added,
            // the first showing A in bold.
            for (str in details) {
                // The two-argument form with legacy mode exists from API 24; older devices use the
                // single-argument call.
                val formattedText: Spanned? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(str)
                }
                val offersItemDetails: View =
                    LayoutInflater.from(itemView.context).inflate(R.layout.offers_card_details_item, loansDescriptions, false)
                val tv =
                    offersItemDetails.findViewById<TextView>(R.id.tvOfferTextItem)
                if (formattedText != null) {
                    tv.text = formattedText
                }
                loansDescriptions?.addView(offersItemDetails)
            }

            loansLearnMoreBtn.text = getOffer().callToActionText
            loansLearnMoreBtn.setOnClickListener {
                OffersUtil.trackOfferInIACAndSplunk(
                                                itemView.context,
                                                "offers_tab_smart_ad_learn_more_on_loan_event_name",
                                                getOffer(),
                                                getIndex()
                                        )

                OffersUtil.onClickOffer(activity, getOffer(), getIndex())
            }

            // Hidden when the offer has no disclosure text, so the dialog can only be opened for
            // offers that carry one.
            loansPartnerDisclosureBtn.visibility = if(getOffer().disclosureText.isNullOrEmpty()) View.GONE else View.VISIBLE
            loansPartnerDisclosureBtn.setOnClickListener {
                showPartnerDisc(itemView.context, R.string.offers_card_partner_disclosure, getOffer().disclosureText)
            }
        }
    }

    /**
     * Uses the view model's LiveData itself rather than copying it; callers still have to notify
     * the adapter afterwards.
     */
    fun setOffersData(viewModel: LoansViewModel) {
        loanViewModel = viewModel
        offersList = loanViewModel.offersList
    }

    /**
     * Shows an alert whose title is a string resource id and whose message is the raw disclosure
     * text; its one button only dismisses it.
     */
    fun showPartnerDisc(context: Context, title: Int, disclosureText: String?){
        val builder: AlertDialog.Builder = AlertDialog.Builder(
                context,
                com.lorlemex.shared.R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        builder.setPositiveButton(
                context.getString(com.lorlemex.shared.R.string.close),
                DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
        builder.setTitle(context.getString(title))
        builder.setMessage(disclosureText)

        val dialog = builder.create()
        dialog.show()
    }
}
