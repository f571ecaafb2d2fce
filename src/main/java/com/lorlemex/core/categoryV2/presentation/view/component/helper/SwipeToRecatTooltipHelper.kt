/*
 * Builds and shows the swipe-to-recategorize balloon tooltip, keeping the current balloon and
 * listener in fields between show and dismissal. show stores the listener and builds the balloon
 * with the shared dismiss listener. It then wires the close button and callout taps to dismiss,
 * and hands the balloon to BalloonTooltipDialog for display. Dismissal notifies the listener and
 * clears both fields, so each later show starts from fresh state.
 */
package com.lorlemex.core.categoryV2.presentation.view.component.helper

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lorlemex.core.R
import com.nordeLio.tooltip.BalloonTooltipDialog
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonDismissListener
import javax.inject.Inject

class SwipeToRecatTooltipHelper @Inject constructor() : ISwipeToRecatTooltipHelper {

    private var tooltip: Balloon? = null
    private var toolTipEventListener: IToolTipEventListener? = null
    private val SWIPE_TO_RECAT_TOOLTIP_ID = "swipe_to_recat_tooltip_id"
    /**
     * Reads the listener from the field rather than capturing one, so the field must be set before
     * the balloon can dismiss. It nulls both fields afterwards so the helper no longer holds the
     * balloon or the listener.
     */
    private val onDismissListener =
        OnBalloonDismissListener {
            toolTipEventListener?.onTooltipDismissed()
            tooltip = null
            toolTipEventListener = null
        }

    override fun show(
        activity: FragmentActivity,
        view: View?,
        toolTipEventListener: IToolTipEventListener
    ) {
        this.toolTipEventListener = toolTipEventListener
        tooltip = getToolTip(
            activity,
            R.layout.swipe_to_recat_tooltip,
            R.color.mercury_green_01,
            onDismissListener,
            toolTipEventListener
        )
        tooltip?.let { balloon ->
            val calloutView = balloon.getContentView()
            val calloutClose = calloutView.findViewById<AppCompatImageView>(R.id.tooltip_close)
            // The close button both dismisses and reports onCloseClicked, while a tap anywhere
            // else in the callout only dismisses. The safe call skips wiring if the layout has no
            // close view.
            calloutClose?.setOnClickListener {
                balloon.dismiss()
                toolTipEventListener.onCloseClicked()
            }
            calloutView.setOnClickListener { balloon.dismiss() }
        }
        BalloonTooltipDialog(tooltip, SWIPE_TO_RECAT_TOOLTIP_ID, view, activity as Activity).show(0)
    }

    private fun getToolTip(
        activity: FragmentActivity,
        @LayoutRes layout: Int,
        @ColorRes color: Int,
        onBalloonClickListener: OnBalloonDismissListener,
        toolTipEventListener: IToolTipEventListener
    ): Balloon {
        // Spans the full width less 12 on each side, with a top arrow aligned to the anchor. It
        // stays up through onPause and a repeat show, and closes on an outside touch or with the
        // activity's lifecycle. onToolTipShown fires from the initialized listener.
        return Balloon.Builder(activity)
            .setLayout(layout)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setCornerRadiusResource(R.dimen.base_12dp)
            .setWidthRatio(1.0f)
            .setMarginLeft(12)
            .setMarginRight(12)
            .setMarginTop(24)
            .setDismissWhenLifecycleOnPause(false)
            .setDismissWhenShowAgain(false)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBackgroundColor(ContextCompat.getColor(activity, color))
            .setOnBalloonDismissListener(onBalloonClickListener)
            .setOnBalloonInitializedListener { toolTipEventListener.onToolTipShown() }
            .setLifecycleOwner(activity)
            .setDismissWhenTouchOutside(true)
            .build()
    }
}
