/*
 * Controls a sweepstakes menu item on an overview screen from an integer state: it hides or shows
 * the item, reports analytics events and may show a balloon tooltip anchored to the item's action
 * view. showSweepstakes is the entry point and stores the state in this singleton. Clicks, tooltip
 * text, the screen-state string and tooltip eligibility all read that stored state later. The
 * one-shot event flags, the cached tooltip and the add-account listener persist across calls. A
 * tooltip dismissal is saved in user preferences so the tooltip is not shown again for that state.
 */
package com.lorlemex.sweepstakes.utils.view

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.sweepstakes.R
import com.lorlemex.sweepstakes.SweepstakesFeature
import com.nordeLio.tooltip.BalloonTooltipDialog
import com.nordeLio.tooltip.MintTooltipManager
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonDismissListener

/**
 * Helper class used for showing the sweepstakes icon and tooltip on the overview menu item.
 */
object SweepstakesToolTipHelper {

    /**
     * Makes the icon-displayed event report only once until resetEventFired clears it.
     */
    private var eventFired: Boolean = false
    /**
     * Makes the tooltip-displayed event report only once until resetEventFired clears it.
     */
    private var tooltipEventFired: Boolean = false

    /**
     * Cached balloon, reused while it exists; the dismiss listener sets it back to null so the
     * next show builds a fresh one.
     */
    var tooltip: Balloon? = null

    /**
     * Defaults to 4, so before showSweepstakes runs the tooltip is ineligible, clicks do nothing
     * and the screen state reads as no accounts.
     */
    private var sweepstakesState: Int = 4

    /**
     * Set through setOnAddAccountListener; while null, a state-1 click only reports its event.
     */
    private var initiateFIFlowListener: InitiateFIFlowListener? = null

    /**
     * Values stored under the "sweepstakes_tooltip_status" preference key.
     */
    const val TOOL_TIP_NOT_DISMISSED = 0
    /**
     * When the stored status equals this value, shouldShowTooltip suppresses the state-1 tooltip.
     */
    const val ADD_ACCOUNT_TOOL_TIP_DISMISSED = 1
    const val CONFIRM_ENTRY_TOOL_TIP_DISMISSED = 2

    /**
     * States 2 and 4 hide the item, and any other value shows it, subject to the feature check.
     * For example, state 3 shows the icon and wires its click, but shouldShowTooltip returns false
     * for 3, so no tooltip appears.
     */
    fun showSweepstakes(
        activity: FragmentActivity,
        menuItem: MenuItem?,
        sweepstakesState: Int
    ) {
        // Stored first because the click handler, tooltip text and analytics strings read it after
        // this call returns.
        this.sweepstakesState = sweepstakesState
        when (sweepstakesState) {
            2,
            4 -> {
                showSweepStakeIcon(activity, menuItem, false)
                // The hidden event is reported on every call, unlike the displayed event below.
                Reporter.getInstance(activity).reportEvent(
                    Event("sweepstakesOverviewIconHidden")
                        .addProp("state", sweepstakesState)
                )
            }
            else -> {
                showSweepStakeIcon(activity, menuItem, true)
                if (!eventFired) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("sweepstakesOverviewIconDisplayed")
                            .addProp("state", sweepstakesState)
                    )
                    eventFired = true
                }
                // The listener goes on the action view, so an item without one gets no click
                // handling.
                menuItem?.actionView?.let { view ->
                    view.setOnClickListener {
                        initiateSweepstakesFlow(activity)
                        Reporter.getInstance(activity).reportEvent(
                            Event("sweepstakesOverviewIconClicked")
                        )
                        SegmentInOnePlace.trackContentEngagedV2(
                            activity,
                            "overview",
                            "overview",
                            "icon",
                            "goto|sweepstakes_notification"
                        )
                    }
                }
                showSweepstakesToolTip(activity, menuItem)
            }
        }
    }

    private fun showSweepStakeIcon(activity: FragmentActivity, menuItem: MenuItem?, showMenuItem: Boolean) {
        // With a true flag the item shows only if the feature allows placement in overview.
        // A false flag hides the item.
        showMenuItem.let { showIcon ->
            if (showIcon) {
                menuItem?.let {
                    val sweepstakesFeature = SweepstakesFeature.getInstance(activity)
                    // showIcon is always true on this branch, so visibility depends only on the
                    // feature check.
                    menuItem.isVisible = sweepstakesFeature.shouldPlaceInOverview() && showIcon
                }
            } else {
                menuItem?.isVisible = false
            }
        }
    }

    private fun showSweepstakesToolTip(activity: FragmentActivity, selectedMenuItem: MenuItem?) {
        // Requires both the saved dismissal status for this state and the shared tooltip manager's
        // permission.
        if (shouldShowTooltip(activity) && MintTooltipManager.canDisplayTooltip()) {
            // Saves the status before building the event name, so a state-0 dismissal writes 2 and
            // then reads it back as the confirm-entry event. A state-1 dismissal writes nothing
            // and normally reports the add-account event.
            val onTooltipDismissListener = object : OnBalloonDismissListener {
                override fun onBalloonDismiss() {
                    updateTooltipStatusOnDismiss(activity)
                    tooltip = null
                    Reporter.getInstance(activity).reportEvent(
                        Event(getToolTipSegmentEvent(activity))
                    )
                }
            }
            // Reusing an existing balloon avoids stacking a second one on repeated showSweepstakes
            // calls.
            if (tooltip == null) {
                tooltip = getToolTip(
                    activity,
                    R.layout.layout_sweepstakes_tooltip,
                    R.color.purple_light,
                    onTooltipDismissListener
                )
            }
            tooltip?.let { currentTooltip ->
                val closeTooltip = currentTooltip.bodyWindow.contentView.findViewById<ImageView>(R.id.closeTooltip)
                val cta = currentTooltip.bodyWindow.contentView.findViewById<TextView>(R.id.primaryCta)
                val toolTipText = currentTooltip.bodyWindow.contentView.findViewById<TextView>(R.id.tooltip_message_text)

                // Only states 0 and 1 pass shouldShowTooltip, so these two branches cover every
                // state that reaches here.
                when (sweepstakesState) {
                    0 -> {
                        cta?.text = activity.getString(R.string.confirm_my_entry)
                        toolTipText?.text = activity.getString(R.string.sweepstake_entry_tooltip_msg)
                    }
                    1 -> {
                        cta?.text = activity.getString(R.string.add_account)
                        toolTipText?.text = activity.getString(R.string.sweepstake_connect_tooltip_msg)
                    }
                }

                if (!tooltipEventFired) {
                    Reporter.getInstance(activity).reportEvent(
                        Event("sweepstakesTooltipDisplayed")
                    )
                    tooltipEventFired = true
                }

                // Dismissing here also fires the dismiss listener, which saves the status and
                // clears the cache.
                closeTooltip?.setOnClickListener {
                    tooltip?.dismiss()
                    Reporter.getInstance(activity).reportEvent(
                        Event("sweepstakesTooltipCloseButtonClicked")
                    )
                    SegmentInOnePlace.trackContentEngagedV2(
                        activity,
                        "overview",
                        "overview",
                        "icon",
                        "dismiss|dismiss",
                        getScreenStateObject()
                    )
                }

                // The flow starts before dismissal while sweepstakesState still holds the value
                // that chose the tooltip text.
                tooltip?.getContentView()?.setOnClickListener {
                    initiateSweepstakesFlow(activity)
                    tooltip?.dismiss()
                    Reporter.getInstance(activity).reportEvent(
                        Event("sweepstakesTooltipContentClicked")
                            .addProp("state", cta?.text?.toString().orEmpty())
                    )
                    SegmentInOnePlace.trackContentEngagedV2(
                        activity,
                        "overview",
                        "overview",
                        "link",
                        String.format(SweepstakesAnalyticsValues.TOOL_TIP_CTA_ACTION, cta?.text?.toString().orEmpty()),
                        getScreenStateObject()
                    )
                }

                // Display goes through the tooltip manager, with the fixed dialog id and the
                // item's action view as anchor.
                MintTooltipManager.showToolTip(
                    BalloonTooltipDialog(
                        tooltip,
                        SweepstakesAnalyticsValues.TOOL_TIP_DIALOG_ID,
                        selectedMenuItem?.actionView,
                        activity
                    ),
                    0
                )
                SegmentInOnePlace.trackContentViewedV2(
                    activity,
                    "overview",
                    "overview",
                    null,
                    "popup",
                    "sweepstakes",
                    null,
                    getScreenStateObject()
                )
            }
        }
    }

    /**
     * Dismisses any open tooltip, then starts an activity by implicit action string, tagging the
     * source as overview.
     */
    private fun navigateToSweepstakes(activity: Activity) {
        tooltip?.dismiss()
        val intent = Intent("com.lorlemex.sweepstakes")
        intent.putExtra("source", "overview")
        activity.startActivity(intent)
    }

    /**
     * State 1 starts the add-account path, states 0 and 3 open the sweepstakes screen, and any
     * other state does nothing.
     */
    internal fun initiateSweepstakesFlow(activity: FragmentActivity) {
        when (sweepstakesState) {
            1 -> {
                initiateFIFlowListener?.onInitiateAddFI()
                Reporter.getInstance(activity)
                    .reportEvent(
                        Event("sweepstakesOverviewIconAddFIFlow")
                    )
            }
            0,
            3 -> {
                navigateToSweepstakes(activity)
            }
        }
    }

    fun setOnAddAccountListener(initiateFIFlowListener: InitiateFIFlowListener) {
        this.initiateFIFlowListener = initiateFIFlowListener
    }

    /**
     * Only state 0 counts as having accounts; states 1 and 3 both give the no-accounts string.
     */
    internal fun getScreenStateObject(): String {
        return if (sweepstakesState == 0)
            "page_state:with_accounts"
        else
            "page_state:no_accounts"
    }

    /**
     * Re-arms both one-time display events so they report again on the next show.
     */
    fun resetEventFired() {
        eventFired = false
        tooltipEventFired = false
    }

    /**
     * The preference defaults to not dismissed. For example, a stored 2 blocks the state-0 tooltip
     * but still allows the state-1 one.
     */
    private fun shouldShowTooltip(activity: FragmentActivity): Boolean {
        return when (sweepstakesState) {
            0 -> UserPreferences.getInstance(activity)
                .getInt(
                    "sweepstakes_tooltip_status",
                    TOOL_TIP_NOT_DISMISSED
                ) != CONFIRM_ENTRY_TOOL_TIP_DISMISSED
            1 -> UserPreferences.getInstance(activity)
                .getInt(
                    "sweepstakes_tooltip_status",
                    TOOL_TIP_NOT_DISMISSED
                ) != ADD_ACCOUNT_TOOL_TIP_DISMISSED
            else -> false
        }
    }

    /**
     * Only state 0 records a dismissal, so dismissing the state-1 tooltip leaves the stored status
     * unchanged.
     */
    internal fun updateTooltipStatusOnDismiss(activity: FragmentActivity) {
        if (sweepstakesState == 0) {
            UserPreferences.getInstance(activity).put(
                "sweepstakes_tooltip_status",
                CONFIRM_ENTRY_TOOL_TIP_DISMISSED
            )
        }
    }

    /**
     * Any stored value other than 2 yields the add-account event name.
     */
    internal fun getToolTipSegmentEvent(activity: FragmentActivity): String {
        return if (UserPreferences.getInstance(activity).getInt(
                "sweepstakes_tooltip_status"
            ) != CONFIRM_ENTRY_TOOL_TIP_DISMISSED
        )
            "sweepstakesAddAccountTooltipDismissed"
        else
            "sweepstakesConfirmEntryTooltipDismissed"
    }

    /**
     * Builds a full-width balloon 140 high with 8 side margins, its arrow aligned to the anchor.
     * It is not auto-dismissed on pause or when shown again, and its lifecycle is bound to the
     * activity.
     */
    private fun getToolTip(
        activity: FragmentActivity,
        layoutResId: Int,
        colorResId: Int,
        dismissListener: OnBalloonDismissListener
    ): Balloon {
        return Balloon.Builder(activity)
            .setLayout(layoutResId)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setCornerRadiusResource(com.lorlemex.shared.R.dimen.base_12dp)
            .setWidthRatio(1.0f)
            .setHeight(140)
            .setMarginLeft(8)
            .setMarginRight(8)
            .setElevationResource(com.lorlemex.shared.R.dimen.base_4dp)
            .setDismissWhenLifecycleOnPause(false)
            .setDismissWhenShowAgain(false)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBackgroundColor(ContextCompat.getColor(activity, colorResId))
            .setOnBalloonDismissListener(dismissListener)
            .setLifecycleOwner(activity)
            .build()
    }

    private object SweepstakesAnalyticsValues {
        const val TOOL_TIP_DIALOG_ID = "sweepstakes_tooltip_id"
        /**
         * %s takes the CTA text; a CTA of "Add account" gives "goto|Add account".
         */
        const val TOOL_TIP_CTA_ACTION = "goto|%s"
    }

    /**
     * Implemented by the host so a state-1 click can start the add-account flow outside this
     * helper.
     */
    interface InitiateFIFlowListener {
        fun onInitiateAddFI()
    }
}
