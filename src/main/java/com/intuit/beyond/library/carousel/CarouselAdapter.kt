/*
 * Adapts a list of prebuilt views into carousel pages: every page inflates the same background
 * layout, and binding moves the item's existing view into that page's card container.
 * CarouselViewHolder sizes the container once, at creation, from maxCardHeight and the scroll
 * view's current width. setViewData supplies the list that item count, view types and binding all
 * read.
 */
package com.intuit.beyond.library.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.util.UiUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView

class CarouselAdapter(
    private val maxCardHeight: Float = 1F,
    private val cardParent: DiscreteScrollView
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    private var viewList: List<CarouselOfferViewData?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.carousel_background_layout, parent, false)
        return CarouselViewHolder(
            maxCardHeight,
            cardParent,
            view
        )
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Positions the current list no longer covers are skipped; itemCount is read from the list
        // last passed to setViewData.
        if (position >= itemCount) {
            return
        }

        val viewData = viewList?.get(position)
        val view = viewData?.view
        // A view can only have one parent, so detach it from the previous container first
        if (view != null) {
            val parent = view.parent
            if (parent != null) {
                val viewGroup = parent as? ViewGroup
                viewGroup?.removeView(view)
            }
        }
        view?.visibility = View.VISIBLE
        // Clearing first keeps a single item view in a recycled container.
        holder.cardViewContainer?.removeAllViews()
        holder.cardViewContainer?.addView(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions and items without a vertical value share type -1, otherwise the
        // type is the ordinal of the item's vertical; onCreateViewHolder inflates the same layout
        // for every type.
        return if (position < 0 || position >= itemCount) {
            -1
        } else viewList?.get(position)?.vertical?.ordinal
            ?: -1
    }

    override fun getItemCount(): Int {
        return viewList?.size ?: 0
    }


    /**
     * Stores the list reference only; item count and binding read it on their next call.
     */
    fun setViewData(viewList: List<CarouselOfferViewData?>) {
        this.viewList = viewList
    }

    class CarouselViewHolder(
        private var cardHeight: Float,
        private val cardParent: DiscreteScrollView,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        var cardViewContainer: LinearLayout? = null

        init {
            // Only a positive height looks up the container, so with a height of zero or less
            // cardViewContainer stays null and binding adds nothing to it.
            if (cardHeight > 0) {
                setCardDimensions()
            }
        }

        private fun setCardDimensions() {
            cardViewContainer = itemView.findViewById(R.id.carousel_card_container)
            val layoutParams = cardViewContainer?.layoutParams

            layoutParams?.height = cardHeight.toInt()
            // Leaves 32dp of the scroll view's width unused, e.g. a 1080px parent at density 3
            // gives 1080 - 96 = 984px.
            layoutParams?.width = cardParent.width -
                    UiUtils.dpToPixels(itemView.context, 32F).toInt()
            cardViewContainer?.layoutParams = layoutParams
        }
    }
}
