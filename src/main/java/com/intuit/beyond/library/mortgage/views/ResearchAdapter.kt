/*
 * RecyclerView adapter for research cards. setViewData stores the list, and getItemCount and
 * getItemViewType read from it. onCreateViewHolder inflates one of two layouts according to the
 * view type, and onBindViewHolder fills the matching holder from the item at that position. Items
 * whose shouldShowImage returns true get the see-all layout with an image and link text. All other
 * items get the article layout with header, subheader and link text. Both card kinds open the
 * item's ctaUrl when tapped.
 */
package com.intuit.beyond.library.mortgage.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.ResearchItem
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils

class ResearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setViewData is called; until then getItemCount returns 0, so nothing is
     * bound.
     */
    private var viewList: List<ResearchItem>? = null
    private val SEE_ALL_VIEW_TYPE = 1
    private var RESEARCH_ARTICLE_VIEW_TYPE = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType comes from getItemViewType: 1 picks the see-all layout, and any other value
        // picks the article layout. Views are not attached here, because RecyclerView adds them
        // itself.
        return if (viewType == SEE_ALL_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.mortgage_research_see_all, parent, false)
            SeeAllViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.mortgage_research_item, parent, false)
            ResearchViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class, so each holder receives the item at its own
        // position.
        if (holder is ResearchViewHolder) {
            holder.bind(viewList?.get(position))
        } else if (holder is SeeAllViewHolder) {
            holder.bind(viewList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return viewList?.size ?: 0
    }

    /**
     * For example, a list of an article with shouldShowImage false followed by an item with it
     * true yields types 0 and 1, giving an article card and then a see-all card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewList?.get(position)?.shouldShowImage() == true) {
            SEE_ALL_VIEW_TYPE
        } else {
            RESEARCH_ARTICLE_VIEW_TYPE
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    fun setViewData(viewList: List<ResearchItem>) {
        this.viewList = viewList
    }

    class ResearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once per holder and is nullable, so a layout that lacks an id
         * simply skips that part of binding.
         */
        private val header: PreQualTextView? = itemView.findViewById(R.id.header)
        private val subheader: PreQualTextView? = itemView.findViewById(R.id.subheader)
        private val cta: PreQualTextView? = itemView.findViewById(R.id.cta)
        private val cardContainer: CardView? = itemView.findViewById(R.id.research_card)

        /**
         * A null item changes nothing, so a recycled view keeps whatever it last showed.
         */
        fun bind(researchItem: ResearchItem?) {
            researchItem?.let { item ->
                header?.let {
                    MortgageUtils.applyAssetFormatting(
                        it, item.headerAsset,
                        R.style.MortgageArticleHeadline
                    )
                }
                subheader?.let {
                    MortgageUtils.applyAssetFormatting(
                        it, item.descriptionAsset,
                        R.style.MortgageArticleDetails
                    )
                }
                cta?.let {
                    MortgageUtils.applyAssetFormatting(it, item.ctaAsset,
                        R.style.MortgageArticleHeadline_Link)
                }
                // The listener is replaced on every bind, so a recycled card opens the URL of its
                // current item.
                cardContainer?.setOnClickListener {
                    OfferUtils.launchUrl(itemView.context, item.ctaUrl)
                }
            }

        }
    }

    class SeeAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView? = itemView.findViewById(R.id.icon)
        private val cta: PreQualTextView? = itemView.findViewById(R.id.cta)
        private val cardContainer: CardView? = itemView.findViewById(R.id.research_card)
        /**
         * The icon is loaded from the image asset's metadata reference and height, and the load is
         * skipped when there is no metadata; link text and tap handling work as in
         * ResearchViewHolder.
         */
        fun bind(researchItem: ResearchItem?) {
            researchItem?.let { item ->
                item.imageAsset?.metaData?.let {
                    UiUtils.loadImage(itemView.context, it.ref, icon, it.height)
                }
                cta?.let {
                    MortgageUtils.applyAssetFormatting(it, item.ctaAsset,
                        R.style.MortgageArticleHeadline_Link)
                }
                cardContainer?.setOnClickListener {
                    OfferUtils.launchUrl(itemView.context, item.ctaUrl)
                }
            }


        }
    }
}
