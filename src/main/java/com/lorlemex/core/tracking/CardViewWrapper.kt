/*
 * Adapts a card view to the visibility-tracking base class. The base asks for the tracked view
 * and, once it judges the view visible, calls onViewVisible, which hands the view to the listener.
 * Because equality depends only on the view, updateWrappedContent lets an equal wrapper replace
 * the view and listener and resets the countdown timer.
 */
package com.lorlemex.core.tracking

import android.view.View
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

/**
 * Wraps a [View] together with its [OnViewVisibleListener];
 * wrappers around the same non-null view are equal.
 */
class CardViewWrapper(var view: View?, onViewVisibleListener: OnViewVisibleListener) :
    BaseVisibilityViewWrapper() {

    var onViewVisibleListener: OnViewVisibleListener

    init {
        this.onViewVisibleListener = onViewVisibleListener
    }

    override fun updateWrappedContent(other: VisibilityViewWrapper) {
        if (other is CardViewWrapper) {
            view = other.view
            onViewVisibleListener = other.onViewVisibleListener
            countDownTimer = null
        }
    }

    override fun getTrackedView(): View? {
        return view
    }

    override fun onViewVisible() {
        onViewVisibleListener.onViewVisible(view)
    }

    /**
     * Answers false no matter how often onViewVisible has run.
     */
    override fun visibilityHasBeenTracked(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is CardViewWrapper) {
            if (view != null && (other as CardViewWrapper?)!!.view != null) {
                return view == (other as CardViewWrapper?)!!.view
            }
        }
        return false
    }

    override fun clone(): CardViewWrapper {
        return CardViewWrapper(view, onViewVisibleListener)
    }

    /**
     * A constant hash stays consistent with view-based equals, but every wrapper lands in the same
     * hash bucket.
     */
    override fun hashCode(): Int {
        return 0
    }
}
