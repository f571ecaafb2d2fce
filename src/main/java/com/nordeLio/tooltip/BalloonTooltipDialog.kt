/*
 * Adapts an optional Balloon and anchor view to ITooltipDialog, turning MintTooltipManager's align
 * constants into bottom or top placement.
 */
package com.nordeLio.tooltip

import android.app.Activity
import android.view.View
import com.skydoves.balloon.Balloon

class BalloonTooltipDialog(
    val balloon: Balloon?,
    val dialogId: String,
    val anchorView: View?,
    val activity: Activity
) : ITooltipDialog {
    override fun show(alignType: Int) {
        // Any value other than the two align constants shows nothing.
        when (alignType) {
            MintTooltipManager.ALIGN_TYPE_BOTTOM -> {
                showAlignBottom()
            }

            MintTooltipManager.ALIGN_TYPE_TOP -> {
                showAlignTop()
            }
        }
    }

    private fun showAlignBottom() {
        // Shows only when both anchor and balloon exist and the host activity is neither finishing
        // nor destroyed.
        anchorView?.let { anchor ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                balloon?.showAlignBottom(anchor)
            }
        }
    }

    private fun showAlignTop() {
        anchorView?.let { anchor ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                balloon?.showAlignTop(anchor)
            }
        }
    }

    override fun dismiss() {
        balloon?.dismiss()
    }

    override fun isVisible(): Boolean {
        // A null balloon counts as not visible.
        return balloon?.isShowing == true
    }

    override fun getId(): String {
        return dialogId
    }
}
