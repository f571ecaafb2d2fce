/*
 * Limits tooltips to one per session: showToolTip sets a shared flag after the first call, and
 * onSessionEnded clears it.
 */
package com.nordeLio.tooltip

object MintTooltipManager {
    // Set once a tooltip has been shown; cleared when the session ends.
    private var isTooltipTriggered: Boolean = false
    const val ALIGN_TYPE_BOTTOM: Int = 0
    const val ALIGN_TYPE_TOP = 1
    const val SWEEPSTAKES_TOOLTIP_ID: String = "sweepstakes_tooltip_id"
    const val MOVE_MINTS_TOOLTIP_ID: String = "move_mint_tooltip_id"

    fun onSessionEnded() {
        isTooltipTriggered = false
    }

    fun showToolTip(dialog: ITooltipDialog, alignType: Int) {
        if (canDisplayTooltip()) {
            dialog.show(alignType)
            // Set even if show draws nothing, so that call still spends the session's tooltip.
            isTooltipTriggered = true
        }
    }

    fun canDisplayTooltip() = !isTooltipTriggered
}
