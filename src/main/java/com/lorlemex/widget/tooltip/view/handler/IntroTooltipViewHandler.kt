/*
 * Runs a step-by-step intro walkthrough of Balloon tooltips over an activity's views, with one
 * tooltip per TooltipModel. startPresentation sorts the models and builds one Balloon for each
 * through setUpToolTipBuilder. It then chains them so that each proceed click dismisses the
 * current tooltip, scrolls the given NestedScrollView to the next anchor and shows the next
 * tooltip. The inProgress flag is shared by these handlers: it blocks a second start and is
 * cleared by the final proceed click, a missing next anchor or a missing first anchor. Anchors are
 * found by id in the activity, with a fallback to the bottom navigation menu.
 */
package com.lorlemex.widget.tooltip.view.handler

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import com.intuit.shared.extensions.showWithBeacon
import com.intuit.shared.extensions.smoothScrollTo
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.navigation.MintBottomNavigationView
import com.lorlemex.shared.R
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.widget.tooltip.model.TooltipModel
import com.nordeLio.ApplicationContext
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayCircle

/**
 * Responsible for presenting the intro tooltips one after another.
 */
class IntroTooltipViewHandler(
    val tooltipModelList: MutableList<TooltipModel>,
    val dismissCallback: () -> Unit = {}
) {
    var currentPosition = 0
    var parentScrollViewId = 0
    // While true, startPresentation returns at once; it is set at the start of a presentation and
    // cleared only by the handlers noted in startPresentation.
    var inProgress = false

    fun startPresentation(activity: Activity?, @IdRes scrollViewId: Int) {
        // A null activity or a presentation already running makes the call a no-op.
        if (inProgress || activity == null) return
        inProgress = true
        currentPosition = 0

        if (tooltipModelList.isEmpty()) {
            return
        }
        if (tooltipModelList.size > 1) {
            // sort tooltip models by their position so they are shown in order
            tooltipModelList.sortBy { tooltip -> tooltip.position }
        }
        // Every Balloon is built before the first is shown, in sorted order, so each has its
        // content and close button ready. The list index, not model.position, becomes the counter
        // position.
        val tooltips = tooltipModelList.mapIndexed { index, model ->
            Tooltip(setUpToolTipBuilder(activity, model, index), model)
        }
        // Consecutive pairs are wired in order, so each later pair overwrites the finishing
        // handler its "next" tooltip got from the previous pair. Only the last tooltip keeps the
        // handler that ends the walkthrough. A single tooltip forms no pair, so its proceed
        // button gets its listener after this loop.
        tooltips.zipWithNext { current, next ->
            val anchorView = getAnchorView(activity, next.tooltipModel.anchorId)

            // proceeding from the current tooltip dismisses it and shows the next one
            current.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).apply {
                setText(current.tooltipModel.proceedButtonString)
                setOnClickListener {
                    // The event detail is "go_forward|" followed by the button's current label,
                    // which was just set from proceedButtonString.
                    BeaconingManager.filterEvent(
                        activity,
                        "Features.F7D.walkthrough_intro_tooltip_engaged",
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|" +
                                current.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).text,
                            "sm_entity_id" to current.tooltipModel.beacon
                        )
                    )
                    // The model's own callback runs before the tooltip is dismissed and before the
                    // next one appears.
                    current.tooltipModel.proceedButtonCallback?.invoke()
                    // The listener is attached only on proceed and before dismiss(), so this
                    // dismissal advances the walkthrough. A close-button dismissal attaches
                    // nothing and so shows no next tooltip.
                    current.tooltip.setOnBalloonDismissListener {
                        // The anchor found while wiring is reused. If it was null then, the lookup
                        // is retried now, against the view hierarchy as it stands at dismissal
                        // time.
                        val nextAnchor = anchorView ?: getAnchorView(activity, next.tooltipModel.anchorId)
                        // With no anchor for the next tooltip, the walkthrough ends early and
                        // reports through dismissCallback just like a normal finish.
                        if (nextAnchor == null) {
                            dismissCallback.invoke()
                            inProgress = false
                            return@setOnBalloonDismissListener
                        }
                        // Two consecutive tooltips on the same anchor id get 0 ms, so the next one
                        // appears straight away. Different anchors scroll over DURATION, 800.
                        val duration = if (current.tooltipModel.anchorId == next.tooltipModel.anchorId) 0L else DURATION
                        // scroll to the next anchor (at once if it is the same anchor), then set up and show
                        // the next tooltip
                        activity.findViewById<NestedScrollView>(scrollViewId).smoothScrollTo(
                            nextAnchor,
                            duration
                        ) {
                            // The next model's setUp runs only after the scroll finishes, just
                            // before its tooltip is shown.
                            next.tooltipModel.setUp?.invoke()
                            next.tooltip.showWithBeacon(
                                activity = activity,
                                anchor = nextAnchor,
                                xOff = TOOLTIP_OFFSET,
                                yOff = TOOLTIP_OFFSET,
                                model = next.tooltipModel
                            )
                        }
                    }
                    // Dismissing here fires the listener attached above, which drives the scroll
                    // and the next show.
                    current.tooltip.dismiss()
                }
            }

            next.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).apply {
                setText(next.tooltipModel.proceedButtonString)
                setOnClickListener {
                    next.tooltipModel.proceedButtonCallback?.invoke()
                    BeaconingManager.filterEvent(
                        activity,
                        "Features.F7D.walkthrough_intro_tooltip_engaged",
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|" +
                                next.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).text,
                            "sm_entity_id" to next.tooltipModel.beacon
                        )
                    )
                    next.tooltip.dismiss()
                    dismissCallback.invoke()
                    // The last tooltip's proceed handler clears inProgress and lets the
                    // presentation start again.
                    inProgress = false
                }
            }
        }

        // Its handler matches the loop's final handler: model callback, event, dismiss,
        // dismissCallback, then clear inProgress.
        if (tooltips.size == 1) {
            val only = tooltips.first()
            only.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).apply {
                setText(only.tooltipModel.proceedButtonString)
                setOnClickListener {
                    only.tooltipModel.proceedButtonCallback?.invoke()
                    BeaconingManager.filterEvent(
                        activity,
                        "Features.F7D.walkthrough_intro_tooltip_engaged",
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|" +
                                only.tooltip.getContentView().findViewById<Button>(R.id.tooltip_proceed_button).text,
                            "sm_entity_id" to only.tooltipModel.beacon
                        )
                    )
                    only.tooltip.dismiss()
                    dismissCallback.invoke()
                    inProgress = false
                }
            }
        }

        // tooltips is non-empty here, because an empty model list returned earlier.
        val firstTooltip = tooltips.first()
        // If the first anchor cannot be found, nothing is shown and the flag is cleared so a later
        // call can try again; dismissCallback is not invoked.
        val anchorView = getAnchorView(activity, firstTooltip.tooltipModel.anchorId) ?: run {
            inProgress = false
            return
        }
        // tooltipModelList was sorted in place, so its first model is firstTooltip's model.
        tooltipModelList.first().setUp?.invoke()
        firstTooltip.tooltip.showWithBeacon(
            activity = activity,
            anchor = anchorView,
            xOff = TOOLTIP_OFFSET,
            yOff = TOOLTIP_OFFSET,
            model = firstTooltip.tooltipModel
        )
    }

    /**
     * Sets up the tooltip builder, the views and returns the tooltip.
     *
     * @param activity Current activity
     * @param model Tooltip model that must be displayed for this view.
     * @param position position of the tooltip, shown in its counter.
     */
    private fun setUpToolTipBuilder(activity: Activity, model: TooltipModel, position: Int): Balloon {
        // A circular overlay gets no arrow and a top margin of 20. Any other shape gets an arrow
        // of size 20 and no margin.
        val isCircle = model.overlayShape is BalloonOverlayCircle
        // Touches outside, overlay clicks and the activity pausing do not dismiss the balloon, so
        // it stays until a button handler or a dismiss() call closes it. The activity must
        // implement LifecycleOwner or the cast below throws ClassCastException.
        val tooltip = Balloon.Builder(activity).setLayout(R.layout.intro_tooltip_layout)
            // wrap content
            .setHeight(Int.MIN_VALUE)
            .setArrowSize(if (isCircle) 0 else 20)
            .setMarginTop(if (isCircle) 20 else 0)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setDismissWhenTouchOutside(false)
            .setWidthRatio(1.0f)
            .setPaddingLeft(8)
            .setPaddingRight(8)
            .setPaddingBottom(0)
            .setCornerRadiusResource(R.dimen.base_12dp)
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setBackgroundColor(ContextCompat.getColor(activity, R.color.mercury_gray_01))
            .setDismissWhenLifecycleOnPause(false)
            .setIsVisibleOverlay(true)
            .setDismissWhenOverlayClicked(false)
            .setOverlayPadding(6f)
            .setOverlayColorResource(R.color.white_60)
            .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
            .setOverlayShape(model.overlayShape)
            .setLifecycleOwner(activity as LifecycleOwner)
            .build()
        updateTooltipContent(tooltip, model, position)
        // The close button ends the walkthrough from the caller's point of view: the tooltip is
        // dismissed without a dismiss listener, so no next tooltip follows.
        tooltip.getContentView().findViewById<ImageView>(R.id.tooltip_close).apply {
            setOnClickListener {
                tooltip.dismiss()
                // The application context must be an ApplicationContext. Outside automation runs,
                // closing stores that the tooltip was shown in user preferences.
                with(activity.applicationContext as ApplicationContext) {
                    if (!isAutomation()) {
                        MintUserPreference.getInstance(activity)
                            .save("mint.client.tooltip_shown", "true")
                    }
                }
                // The caller hears about a close through the same dismissCallback used when the
                // walkthrough finishes.
                dismissCallback.invoke()
                BeaconingManager.filterEvent(
                    it.context,
                    "Features.F7D.walkthrough_intro_tooltip_dismiss",
                    mutableMapOf(
                        "ui_object_detail" to "dismiss|dismiss",
                        "sm_entity_id" to model.beacon
                    )
                )
            }
        }
        return tooltip
    }

    /**
     * Adds the data to the content view
     *
     * @param tooltip Tooltip to update
     * @param tooltipModel Model of the tooltip being updated
     * @param position position to show the total number and which number the tooltip is.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTooltipContent(tooltip: Balloon, tooltipModel: TooltipModel, position: Int) {
        val v: View = tooltip.getContentView()
        // The counter is the one-based index over the list size. For example, index 1 in a list of
        // three shows "2/3".
        v.findViewById<TextView>(R.id.tooltip_counter).text = "${position + 1}/${tooltipModelList.size}"
        // Title and message are string resource ids, resolved with getText so styled text is kept.
        v.findViewById<TextView>(R.id.tooltip_title).text = v.context.getText(tooltipModel.title)
        v.findViewById<TextView>(R.id.tooltip_body).text = v.context.getText(tooltipModel.message)
    }

    // Looks up the id in the activity first. If nothing is found, the id is treated as a
    // bottom-navigation menu item id and that item's action view is used. Returns null when
    // neither lookup gives a view, including when the navigation view or the menu item is absent.
    private fun getAnchorView(activity: Activity, @IdRes anchorIdItem: Int): View? {
        var anchorView = activity.findViewById<View>(anchorIdItem)
        if (anchorView == null) {
            anchorView = activity.findViewById<MintBottomNavigationView>(R.id.navigation)?.menu?.findItem(anchorIdItem)?.actionView
        }
        return anchorView
    }

    // Pairs a built Balloon with its model so the click and dismiss handlers can reach both.
    private class Tooltip(val tooltip: Balloon, val tooltipModel: TooltipModel)

    companion object {
        /**
         * Scroll duration passed to smoothScrollTo when the next anchor id differs from the
         * current one.
         */
        const val DURATION = 800L
        /**
         * Used as both the x and y offsets when showing each tooltip against its anchor.
         */
        const val TOOLTIP_OFFSET = 0
    }
}
