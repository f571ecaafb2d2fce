/*
 * Extends RecyclerView to report a child's impression once it has stayed visible for timerDuration
 * milliseconds. Holders whose wrapper is not yet tracked are collected in trackedViews when
 * attached and dropped when detached. While isActive is set, each scroll checks every collected
 * holder through ViewTrackingLayoutUtil and starts, or restarts, a CountDownTimer on its wrapper.
 * The timer's ticks cancel it if the view stops qualifying, and its finish calls
 * onViewVisibleListener. Visibility is judged against parentView, or against this view when
 * parentView is null.
 */
package com.lorlemex.beaconing.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.ViewTrackingLayoutUtil
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

/**
 * This is a base RecyclerView that handles View Impressions for nested views.
 */
open class VisibilityRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    // list of tracked views with BaseViewHolder
    var trackedViews: MutableList<VisibilityBaseViewHolder> = mutableListOf()
    var isActive: Boolean = false // visibility checks only run while this is set
    var isEmbeddedRecyclerView: Boolean = false

    var parentView: ViewGroup? = null // PLEASE set this when initializing view
    /**
     * Sets how long, in milliseconds, a view must keep qualifying before it is reported. A timer
     * ticks every tenth of this value.
     */
    var timerDuration: Long = 1000L
    var onViewVisibleListener: OnViewVisibleListener? = null

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)

        // Holders of other types are skipped, and so are holders with a null wrapper, because null
        // == false is false.
        val viewHolder = getChildViewHolder(child) as? VisibilityBaseViewHolder
        viewHolder?.let { vh ->
            if (vh.viewWrapper?.visibilityHasBeenTracked() == false) {
                trackedViews.add(vh)
            }
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        if (child != null) {
            val viewHolder = getChildViewHolder(child) as? VisibilityBaseViewHolder
            viewHolder?.let {
                trackedViews.remove(viewHolder)
            }
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        trackedViews = mutableListOf()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        // do any view impressions that aren't tracked
        checkVisibilityOfViewHolders()

        super.onScrolled(dx, dy)
    }

    // helper function to do view impressions
    fun checkVisibilityOfViewHolders(isEmbedded: Boolean? = null) {
        if (!isActive) {
            return
        }

        // A non-null argument is stored and reused by later scroll-triggered checks, which pass no
        // argument.
        if (isEmbedded != null) {
            isEmbeddedRecyclerView = isEmbedded
        }

        trackedViews.forEach { viewHolder ->
            checkVisibilityAndStartTimer(viewHolder, isEmbeddedRecyclerView)
        }
    }

    private fun checkVisibilityAndStartTimer(viewHolder: VisibilityBaseViewHolder, isEmbeddedRecyclerView: Boolean) {
        // Check if visibility has not been tracked and view is visible
        if (viewHolder.viewWrapper?.visibilityHasBeenTracked() == false) {
            viewHolder.viewWrapper?.let {
                if (ViewTrackingLayoutUtil.shouldTrackImpressionInRecyclerView(
                        context,
                        it.getTrackedView(),
                        parentView ?: this,
                        isEmbeddedRecyclerView
                    )
                ) {
                    // Start up timer here if applicable (impressions may have a delay)
                    it.getTimer()?.cancel()
                    // Each check on a qualifying view cancels and replaces its timer, so the
                    // countdown restarts on every onScrolled call. With timerDuration 1000, the
                    // listener fires 1000 ms after the last scroll, provided the view still
                    // qualifies.
                    it.setTimer(setupOnTimerListener(it, parentView ?: this, timerDuration, isEmbeddedRecyclerView))
                    it.getTimer()?.start()
                }
            }
        }
    }

    // Will do our on timer listener here
    private fun setupOnTimerListener(viewToTrack: VisibilityViewWrapper, parentView: ViewGroup,
            timerDuration: Long, isEmbeddedRecyclerView: Boolean): CountDownTimer? {
        // A zero or negative duration produces no timer. setTimer(null) is then stored and the
        // view is never reported.
        if (timerDuration > 0) {
            return object : CountDownTimer(timerDuration, timerDuration / 10) {
                override fun onFinish() {
                    // Checks visibility and tracking state again at the end. The listener is
                    // called only if the view still qualifies and is not yet tracked, and
                    // otherwise the timer is just cleared.
                    if (ViewTrackingLayoutUtil.shouldTrackImpressionInRecyclerView(
                            context,
                            viewToTrack.getTrackedView(),
                            parentView,
                            isEmbeddedRecyclerView
                        ) && !viewToTrack.visibilityHasBeenTracked()
                    ) {
                        onViewVisibleListener?.onViewVisible(viewToTrack.getTrackedView())
                    } else {
                        viewToTrack.setTimer(null)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // if view is no longer visible cancel
                    if (!ViewTrackingLayoutUtil.shouldTrackImpressionInRecyclerView(
                            context,
                            viewToTrack.getTrackedView(),
                            parentView,
                            isEmbeddedRecyclerView
                        )
                    ) {
                        // Once stopped here, the view is not reported until a later scroll starts
                        // a new timer.
                        cancel()
                        viewToTrack.setTimer(null)
                    }
                }
            }
        }

        return null
    }
}
