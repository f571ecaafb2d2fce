/*
 * RecyclerView adapter for a DiscreteScrollView carousel that shows card views built elsewhere. It
 * does not inflate card content. Each holder inflates a background layout and, when given a
 * positive height, sizes its container against the carousel's current width. Binding moves the
 * prepared View from CarouselOfferViewData into that container. setViewData only stores the list,
 * and itemCount, binding and view types all read it later.
 */
package com.intuit.beyond.library.carousel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.CarouselOfferViewData
import com.intuit.beyond.library.common.utils.DesignState
import com.lorlemex.util.ui.PixelUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView

class CarouselAdapter(
    private val maxCardHeight: Float = 1f,
    private val cardParent: DiscreteScrollView
) :
    RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    /**
     * Stays null until setViewData is called, so itemCount is 0 and nothing binds.
     */
    private var viewList: List<CarouselOfferViewData>? = null

    class CarouselViewHolder(
        private val cardHeight: Float,
        private val cardParent: DiscreteScrollView,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null when cardHeight is not positive, and onBindViewHolder then adds no view to
         * that holder.
         */
        var cardViewContainer: LinearLayout? = null

        init {
            /*
            * Only modify the height of card when there is a valid height present
            */
            if (cardHeight > 0) {
                setCardDimensions()
            }
        }

        private fun setCardDimensions() {
            cardViewContainer = itemView.findViewById(R.id.carousel_card_container)
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val designConfig = DesignState.instance
            // height and width in pixels
            val cardSidePadding = PixelUtils.dpToPixels(itemView.context, designConfig.carouselSidePadding).toInt()
            val cardEndMargin = PixelUtils.dpToPixels(itemView.context, designConfig.carouselItemEndMargin).toInt()
            params.height = cardHeight.toInt()
            // Width is measured when the holder is created, so for example a 1080px-wide carousel
            // with 64px side padding gives 1016px cards.
            params.width = cardParent.width - cardSidePadding
            params.marginEnd = cardEndMargin
            cardViewContainer?.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.carousel_background_layout, parent, false)
        return CarouselViewHolder(maxCardHeight, cardParent, itemView)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Guards against positions past the current list, which can happen if the list was
        // replaced without a matching refresh.
        if (position >= itemCount) {
            return
        }

        val view = viewList?.get(position)?.view
        // detach view from parent if attached already
        if (view?.parent != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }

        // view might have been hidden during dismiss animation
        // reset view visibility
        view?.visibility = View.VISIBLE

        // remove all existing views to avoid duplicate views
        holder.cardViewContainer?.removeAllViews()
        // holder might contain container as null (Cards created from --> carousel_card.xml)
        holder.cardViewContainer?.addView(view)
    }

    /**
     * Uses the vertical's enum ordinal as the view type, for example 4 for MORTGAGE, or -1 when
     * the position or data is missing. onCreateViewHolder ignores this value.
     */
    override fun getItemViewType(position: Int): Int {
        var ordinal = -1
        if (position in 0 until itemCount) {
            ordinal = viewList?.get(position)?.vertical?.ordinal ?: -1
        }
        return ordinal
    }

    override fun getItemCount(): Int {
        return viewList?.size ?: 0
    }

    /**
     * Stores the reference without copying it.
     */
    fun setViewData(viewList: List<CarouselOfferViewData>) {
        this.viewList = viewList
    }
}
