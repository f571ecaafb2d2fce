package com.intuit.summary.presentation.view

import android.view.View

import com.intuit.shared.model.MintDailyTaskDetails
import com.lorlemex.beaconing.views.VisibilityBaseViewHolder
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

/**
 * BaseSummaryViewHolder is an open class that serves as the base ViewHolder for displaying items in a
 * RecyclerView with visibility tracking. It extends the VisibilityBaseViewHolder class.
 *
 * @param itemView The view for the item.
 * @param clickHandler The [CardClickHandler] used for handling click events.
 */
open class BaseSummaryViewHolder(
    itemView: View,
    protected val clickHandler: CardClickHandler
) : VisibilityBaseViewHolder(itemView) {

    /**
     * Starts null. A plain BaseSummaryViewHolder has no wrapper until setViewWrapper is called.
     * BaseSummaryCardViewHolder overrides both accessors with its own field.
     */
    private var mViewWrapper: VisibilityViewWrapper? = null

    /**
     * Returns the current [VisibilityViewWrapper] associated with the ViewHolder.
     *
     * @return The [VisibilityViewWrapper] instance.
     */
    override fun getViewWrapper(): VisibilityViewWrapper? {
        return mViewWrapper
    }

    /**
     * Sets the [VisibilityViewWrapper] for the ViewHolder.
     *
     * @param viewWrapper The [VisibilityViewWrapper] to be set.
     */
    override fun setViewWrapper(viewWrapper: VisibilityViewWrapper?) {
        // Accepts null, which leaves getViewWrapper returning null for this holder.
        mViewWrapper = viewWrapper
    }

    /**
     * Binds the data from a [MintDailyTaskDetails] object to the view.
     *
     * This method is open and can be overridden in subclasses to provide custom binding logic.
     *
     * @param item The [MintDailyTaskDetails] object containing the data to be bound.
     */
    open fun bind(item: MintDailyTaskDetails) {
    }
}
