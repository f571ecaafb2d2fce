/*
 * Pairs a view with the Insight it displays. The visibility base class can then watch that view,
 * read the insight's hasViewBeenTracked flag and pass a visible event to an optional listener.
 * Equality and hash both use only the insight id, so wrappers for the same insight are equal
 * whatever view they hold.
 */
package com.intuit.beyond.library.tracking.visibility

import android.view.View
import com.intuit.beyond.library.common.models.Insight
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

class InsightViewWrapper(
    var view: View?,
    var insight: Insight,
    var onViewVisibleListener: OnViewVisibleListener? = null
) : BaseVisibilityViewWrapper() {

    override fun clone(): InsightViewWrapper {
        return InsightViewWrapper(
            view = view, insight = insight, onViewVisibleListener = onViewVisibleListener
        )
    }

    /**
     * Content is copied only from another InsightViewWrapper. Any other wrapper type leaves this
     * one unchanged.
     */
    override fun updateWrappedContent(other: VisibilityViewWrapper) {
        if (other is InsightViewWrapper) {
            view = other.view
            insight = other.insight
            onViewVisibleListener = other.onViewVisibleListener
            // The inherited countDownTimer is dropped along with the swapped content.
            countDownTimer = null
        }
    }

    override fun visibilityHasBeenTracked(): Boolean {
        return insight.hasViewBeenTracked
    }

    override fun getTrackedView(): View? {
        return view
    }

    override fun onViewVisible() {
        // With no listener, the visible event is ignored.
        onViewVisibleListener?.onViewVisible(view)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is InsightViewWrapper)
            this.insight.id == other.insight.id
        else
            false
    }

    override fun hashCode(): Int = this.insight.id.hashCode()
}
