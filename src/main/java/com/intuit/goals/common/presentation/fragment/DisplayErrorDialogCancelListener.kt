/*
 * Dialog button listener that cancels the dialog, so any cancel listener runs, unlike a plain
 * dismiss.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.DialogInterface

internal object DisplayErrorDialogCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
