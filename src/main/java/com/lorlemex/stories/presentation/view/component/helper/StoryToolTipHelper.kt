/*
 * Shows a single tooltip balloon anchored to a view and reports its events to a caller's listener.
 * show first asks MintTooltipManager whether a tooltip may appear, then stores the listener,
 * builds the balloon, fills its title and CTA, and wires its click handlers. Display itself is
 * handed to MintTooltipManager. The tooltip and listener fields live only between show and the
 * balloon's dismissal, when the shared dismiss listener clears them.
 */
package com.lorlemex.stories.presentation.view.component.helper

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.shared.R
import com.lorlemex.stories.monthlyInsights.model.TooltipModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.tooltip.BalloonTooltipDialog
import com.nordeLio.tooltip.MintTooltipManager
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonDismissListener

class StoryToolTipHelper {

    private var tooltip: Balloon? = null
    private var toolTipEventListener: IToolTipEventListener? = null

    /**
     * One listener serves every balloon; it notifies before clearing the references, so
     * onDismissed reaches the listener that show registered.
     */
    private val onDismissListener = object : OnBalloonDismissListener {
        override fun onBalloonDismiss() {
            toolTipEventListener?.onDismissed()
            tooltip = null
            toolTipEventListener = null
        }
    }

    /**
     * The balloon fills the width at ratio 1, minus 16 on each side, with a top arrow aligned to
     * the anchor. It survives activity pause and showing again, closes on an outside touch and
     * follows the activity's lifecycle. onToolTipShown fires from the initialized callback.
     */
    private fun getBalloon(
        activity: FragmentActivity,
        layout: Int,
        backgroundColor: Int,
        onBalloonDismissListener: OnBalloonDismissListener,
        toolTipEventListener: IToolTipEventListener
    ): Balloon {

        return Balloon.Builder(activity)
            .setLayout(layout)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setCornerRadiusResource(R.dimen.base_12dp)
            .setWidthRatio(1f)
            .setMarginLeft(16)
            .setMarginRight(16)
            .setDismissWhenLifecycleOnPause(false)
            .setDismissWhenShowAgain(false)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
            .setOnBalloonDismissListener(onBalloonDismissListener)
            .setOnBalloonInitializedListener { toolTipEventListener.onToolTipShown() }
            .setLifecycleOwner(activity)
            .setDismissWhenTouchOutside(true)
            .build()
    }


    fun show(
        activity: FragmentActivity,
        view: View?,
        model: TooltipModel,
        toolTipEventListener: IToolTipEventListener
    ) {
        // Returning here leaves all state untouched, so no listener is stored and no callback
        // fires.
        if (!MintTooltipManager.canDisplayTooltip()) return
        this@StoryToolTipHelper.toolTipEventListener = toolTipEventListener

        tooltip = getBalloon(
            activity,
            com.lorlemex.stories.R.layout.layout_monthly_story_tool_tip,
            com.lorlemex.stories.R.color.mercury_green_06,
            onDismissListener,
            toolTipEventListener
        )
        tooltip?.let { balloon ->
            val contentView = balloon.getContentView()

            val tvTitle = contentView.findViewById<TextView?>(com.lorlemex.stories.R.id.title)
            // The view lookups allow null, so a layout without a title or cta id just skips that
            // text.
            tvTitle?.text = TextUtil.getText(model.title, "html")

            val cta = contentView.findViewById<TextView?>(com.lorlemex.stories.R.id.cta)
            cta?.text = TextUtil.getText(model.cta,"html")

            val closeIconView = contentView.findViewById<AppCompatImageView?>(com.lorlemex.stories.R.id.closeIcon)

            // Close dismisses the balloon before reporting onCloseClicked; onDismissed comes from
            // the dismiss listener instead.
            if (closeIconView != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(closeIconView, View.OnClickListener {
                    balloon.dismiss()
                    toolTipEventListener.onCloseClicked()
                })
            }
            // Any other tap on the content dismisses it and reports the CTA text; without a cta
            // view, cta?.text.toString() passes the string "null".
            InstrumentationCallbacks.setOnClickListenerCalled(contentView, View.OnClickListener {
                balloon.dismiss()
                toolTipEventListener.onPopUpClicked(cta?.text.toString())
            })
        }
        // Wrapped with a fixed id and the anchor view, which may be null.
        val toolTipDialog =
            BalloonTooltipDialog(tooltip, "move_mint_tooltip_id", view, activity)
        MintTooltipManager.showToolTip(toolTipDialog, 0)
    }

    /**
     * show receives one implementation, and both the builder and the click handlers call it.
     */
    interface IToolTipEventListener {
        fun onToolTipShown()
        fun onDismissed()
        fun onPopUpClicked(popUpText: String)
        fun onCloseClicked()
    }


}
