/*
 * Pairs a card view with its task item so a visibility tracker can ask whether the card was
 * already tracked. That answer comes from the item's tracked flag, and the wrapper keeps no
 * tracking state of its own.
 */
package com.intuit.summary.domain.usecase.analytics

import android.view.View

import com.intuit.shared.model.MintDailyTaskDetails
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

class SummaryVisibilityViewWrapper(
    var summaryItem: MintDailyTaskDetails?,
    private val view: View
) : BaseVisibilityViewWrapper() {

    /**
     * Takes the item only from another wrapper of this type and keeps its own view.
     */
    override fun updateWrappedContent(other: VisibilityViewWrapper) {
        if (other is SummaryVisibilityViewWrapper) {
            summaryItem = other.summaryItem
        }
    }

    override fun onViewVisible() {}

    /**
     * A null item counts as not tracked.
     */
    override fun visibilityHasBeenTracked(): Boolean {
        return summaryItem?.tracked ?: false
    }

    override fun getTrackedView(): View {
        return view
    }

    /**
     * The copy shares the same item and view references.
     */
    override fun clone(): VisibilityViewWrapper {
        return SummaryVisibilityViewWrapper(summaryItem, view)
    }

}
