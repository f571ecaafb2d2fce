/*
 * Callbacks fired when a tooltip is shown, dismissed, or closed by its button.
 */
package com.lorlemex.core.categoryV2.presentation.view.component.helper

interface IToolTipEventListener {
    fun onTooltipDismissed()
    fun onToolTipShown()
    fun onCloseClicked()
}
