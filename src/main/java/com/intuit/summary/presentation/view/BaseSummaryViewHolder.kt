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
     * Starts null. A plain BaseSummaryViewHolder has no wrapper until viewWrapper is set.
     * BaseSummaryCardViewHolder overrides both accessors with its own field.
     */
    private var mViewWrapper: VisibilityViewWrapper? = null

    /**
     * The current [VisibilityViewWrapper] associated with the ViewHolder. Setting accepts null,
     * which leaves the getter returning null for this holder.
     */
    override var viewWrapper: VisibilityViewWrapper?
        get() = mViewWrapper
        set(viewWrapper) {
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
