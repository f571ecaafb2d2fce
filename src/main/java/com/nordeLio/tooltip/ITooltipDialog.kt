/*
 * Tooltip contract: show by align type, dismiss, report visibility, id.
 */
package com.nordeLio.tooltip

interface ITooltipDialog {
    fun show(alignType: Int)
    fun dismiss()
    fun isVisible(): Boolean
    fun getId(): String
}
