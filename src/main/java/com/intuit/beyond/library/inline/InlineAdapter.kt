/*
 * Connects an InlineOffer to a RecyclerView adapter. The adapter registers as an observer of its
 * offer when it is built, and offer notifications decide whether subclasses insert or remove the
 * offer row. Attaching to a VisibilityRecyclerView gives that list to the offer and turns
 * visibility tracking on, and detaching undoes both. The nested recyclerView of each offer view
 * holder is switched on and off as the holder enters and leaves the window.
 */
package com.intuit.beyond.library.inline

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.tracking.visibility.VisibilityRecyclerView

import java.util.Observable
import java.util.Observer

/**
 *
 *  Base adapter class to be implemented by anyone wanting to consume a recommendation model.
 */
abstract class InlineAdapter(
    val context: AppCompatActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {

    private var inlineOffer = InlineOffer(context)
    private var offerWasAdded = false

    init {
        inlineOffer.addObserver(this)
    }

    override fun update(o: Observable?, arg: Any?) {

        // An Int argument asks for removal at that index, and a Boolean reports an update. Both
        // casts use as?, so an argument of any other type leaves both null and the notification
        // does nothing.
        val index: Int? = arg as? Int?
        val didUpdate: Boolean? = arg as? Boolean?
        when (o) {
            is InlineOffer -> {
                index?.let {
                    removeOfferFromPosition(it)
                    // Returning here keeps an index notification from ever reaching the add
                    // branch.
                    return
                }
                didUpdate?.let {
                    // The offerWasAdded flag lets addOffer run at most once per adapter, even if
                    // true arrives repeatedly, and false never adds.
                    if (offerWasAdded.not() && didUpdate) {
                        addOffer()
                        offerWasAdded = true
                    }
                }
            }
        }
    }

    abstract fun addOffer()

    abstract fun removeOfferFromPosition(index: Int)

    fun getInlineOfferViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return inlineOffer.generateInlineOfferViewHolder(parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView as? VisibilityRecyclerView)?.apply {
            // Tracking state on the offers is reset on every attach, before the list is marked
            // active again.
            inlineOffer.offerViewModel?.resetViewTrackingOnOffers()
            apply {
                this.isActive = true
                onViewVisibleListener = setupViewVisibleListener()
                inlineOffer.recyclerView = this
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView as? VisibilityRecyclerView)?.apply {
            this.isActive = false
            // Clearing the reference on detach stops the offer from acting on a list this adapter
            // no longer drives.
            inlineOffer.recyclerView = null
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is InlineOffer.InlineOfferViewHolder) {
            holder.recyclerView?.isActive = false
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is InlineOffer.InlineOfferViewHolder) {
            holder.recyclerView?.isActive = true
        }
    }
}
