/*
 * A RecyclerView adapter base that turns notifications from its own InlineOffer into list edits
 * made by subclasses, and switches visibility tracking on and off as lists and offer rows attach
 * and detach. Creating the adapter creates the InlineOffer and registers the adapter as its
 * observer. update() sends removal positions to removeOfferFromPosition and calls addOffer once.
 * Attaching to an OffersVisibilityRecyclerView resets offer view tracking, activates it, installs
 * the visibility listener and hands the list to the InlineOffer; detaching deactivates it and
 * clears that reference.
 */
package com.intuit.beyond.library.inline.adapters

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.inline.views.InlineOffer
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView

import java.util.Observable
import java.util.Observer

abstract class InlineAdapter(val context: AppCompatActivity, loadNoOffersForTesting: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {

    private var inlineOffer: InlineOffer = InlineOffer(context, loadNoOffersForTesting)
        .also { it.addObserver(this) }
    /**
     * Stays false until a true notification arrives, so addOffer runs at most once per adapter; a
     * false notification leaves it unset and a later true still adds.
     */
    private var offerWasAdded = false

    // An Int notification is the position of an offer to remove; a Boolean tells whether an offer can be added.
    override fun update(o: Observable?, arg: Any?) {
        val offerRemoveIndex = arg as? Int
        val offerAdded = arg as? Boolean
        if (o is InlineOffer) {
            when {
                offerRemoveIndex != null -> {
                    removeOfferFromPosition(offerRemoveIndex)
                }
                offerAdded != null && !offerWasAdded -> if (offerAdded) {
                    addOffer()
                    offerWasAdded = true
                }
                else -> Unit
            }
        }
    }

    fun getInlineOfferViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = inlineOffer.generateInlineOfferViewHolder(parent)

    abstract fun removeOfferFromPosition(index: Int)
    abstract fun addOffer()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView as? OffersVisibilityRecyclerView)?.run {
            // Tracking is reset before the list is activated and its listener installed.
            inlineOffer.offerViewModel?.resetViewTrackingOnOffers()
            setActive(true)
            setOnViewVisibleListener(setupViewVisibleListener())
            inlineOffer.recyclerView = this
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView as? OffersVisibilityRecyclerView)?.run {
            setActive(false)
            inlineOffer.recyclerView = null
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? InlineOffer.InlineOfferViewHolder)?.recyclerView?.setActive(false)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? InlineOffer.InlineOfferViewHolder)?.recyclerView?.setActive(true)
    }
}
