package com.intuit.goals.common.presentation.fragment

import android.content.DialogInterface

internal object DisplayErrorDialogCancelListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Cancel rather than dismiss, so the dialog's cancel listener also runs.
        di.cancel()
    }
}
