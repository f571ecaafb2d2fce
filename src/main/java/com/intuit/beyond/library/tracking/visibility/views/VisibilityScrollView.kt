package com.intuit.beyond.library.tracking.visibility.views

import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.intuit.beyond.library.tracking.visibility.views.viewutils.ViewTrackingLayoutUtil
import com.intuit.beyond.library.util.safeLet
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

/**
 * Check to see if a child view is visible in the parents view, and if so, call visibilityWrapper.onViewVisible
 *
 * Listens for the scroll state to change in our parent container and if it does, check if we should consider our child has been shown to users,
 * and fire off an event if necessary.
 */
open class VisibilityScrollView : NestedScrollView {

    /**
     * Nullable only so safeLet can guard it. removeAllListeners swaps in a fresh list instead of
     * clearing this one.
     */
    private var trackedViews: MutableList<VisibilityViewWrapper>? = mutableListOf()
    private var isActive: Boolean = false
    private var onScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var isRootLevel: Boolean = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Sets if the parent listens to scroll events.
     */
    fun setIsActive(active: Boolean) {
        isActive = active
        setupNewOnScrollChangedListener()
    }

    /**
     * A scroll view that is not at the root level sits inside another scrolling screen, so its
     * scroll offset alone does not say what is on screen: a child then counts as visible by the
     * part of it shown in the window.
     */
    fun setRootLevel(rootLevel: Boolean) {
        isRootLevel = rootLevel
    }

    private fun isShownEnough(trackedView: View?, parentView: ViewGroup): Boolean {
        if (isRootLevel) {
            return ViewTrackingLayoutUtil.shouldTrackImpressionInScrollView(context, trackedView, parentView)
        }
        val shown = Rect()
        return trackedView != null && trackedView.isShown && trackedView.getGlobalVisibleRect(shown) &&
            shown.height() * 2 >= trackedView.height && shown.width() * 2 >= trackedView.width
    }

    /**
     * Gives the ability to remove all listeners on the parent.
     */
    fun removeAllListeners() {
        // Nothing is reset when the observer is no longer alive.
        viewTreeObserver?.let { observer ->
            if (observer.isAlive) {
                trackedViews = mutableListOf()
                observer.removeOnScrollChangedListener(onScrollChangedListener)
            }
        }
    }

    /**
     * Listen for a view to exist within the parent scrollable area.
     */
    fun listenForViewVisible(
        viewWrapper: VisibilityViewWrapper?,
        shouldListenWithNoScroll: Boolean = false
    ) {
        var newWrapper: VisibilityViewWrapper? = null
        safeLet(viewWrapper, trackedViews) { vw, wrappers ->
            if (!wrappers.contains(vw)) {
                wrappers.add(vw)
                newWrapper = vw
            } else {
                val index = wrappers.indexOf(vw)
                val oldView = wrappers[index].getTrackedView()
                wrappers[index].updateWrappedContent(vw)
                // A wrapper moved to a new view needs a listener on that view.
                if (wrappers[index].getTrackedView() !== oldView) newWrapper = wrappers[index]
            }
        }
        newWrapper?.let { wrapper ->
            wrapper.getTrackedView()?.addOnLayoutChangeListener { view, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom != oldBottom || top != oldTop || shouldListenWithNoScroll) {
                    measureViewVisibility(view, this, wrapper)
                }
            }
        }
        setupNewOnScrollChangedListener()
    }

    /**
     * Setup the listener for the scrolling of the parent
     */
    private fun setupNewOnScrollChangedListener() {
        val parentView = this
        val viewsToTrack = trackedViews
        // The listener keeps this copy of the flag and of the list, so setIsActive must rebuild
        // the listener for a change to take effect.
        val isActive = this.isActive

        viewTreeObserver.run {
            if (isAlive) {
                // The old listener is removed first so only one scroll listener stays registered.
                removeOnScrollChangedListener(onScrollChangedListener)
                onScrollChangedListener =
                    ViewTreeObserver.OnScrollChangedListener {
                        if (isActive) {
                            viewsToTrack?.forEach { wrapper ->
                                if (!wrapper.visibilityHasBeenTracked()) {
                                    measureViewVisibility(
                                        wrapper.getTrackedView(),
                                        parentView,
                                        wrapper
                                    )
                                }
                            }
                        }
                    }
                addOnScrollChangedListener(onScrollChangedListener)
            }
        }
    }

    /**
     * If your child has 1000ms of visibility on the parents current screen, we consider tracking it
     */
    internal fun measureViewVisibility(
        trackedView: View?,
        parentView: VisibilityScrollView,
        viewWrapper: VisibilityViewWrapper
    ) {
        // The null-timer check stops a second countdown while one runs. A successful countdown
        // leaves its timer set, so the view is not measured again.
        if (isShownEnough(
                trackedView,
                parentView
            ) && viewWrapper.getTimer() == null
        ) {
            val timer = setupOnTimerListener(viewWrapper, parentView, 1000L)
            timer?.start()
            viewWrapper.setTimer(timer)
        }
    }

    /**
     * Sets up a timer to listen to for a timer given time that wait until a view has been visible for that length.
     * If that view has not been visible for that time, the timer breaks.
     */
    private fun setupOnTimerListener(
        viewToTrack: VisibilityViewWrapper,
        parentView: ViewGroup,
        timerDuration: Long
    ): CountDownTimer? {
        // This snapshot is compared with the live wrapper at onFinish. If the content changed
        // through updateWrappedContent and no longer equals the snapshot, no event fires.
        val wrapper = viewToTrack.clone()
        // Ticks every tenth of the duration, e.g. 1000 ms gives a check every 100 ms.
        val interval = timerDuration / 10

        // A non-positive duration yields no timer. The null is then stored, so a later measurement
        // can try again.
        return if (timerDuration <= 0) {
            null
        } else object : CountDownTimer(timerDuration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isShownEnough(
                        viewToTrack.getTrackedView(),
                        parentView
                    ) && !viewToTrack.visibilityHasBeenTracked()
                ) {
                    // Clearing the timer after cancelling lets the next scroll or layout start a
                    // new countdown.
                    cancel()
                    viewToTrack.setTimer(null)
                }
            }

            override fun onFinish() {
                if (isShownEnough(
                        viewToTrack.getTrackedView(),
                        parentView
                    ) &&
                    !viewToTrack.visibilityHasBeenTracked() &&
                    wrapper.equals(viewToTrack)
                ) {
                    viewToTrack.onViewVisible()
                } else {
                    // Clearing the timer here allows another attempt. Success deliberately keeps
                    // it set.
                    viewToTrack.setTimer(null)
                }
            }
        }
    }
}
