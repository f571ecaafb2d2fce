/*
 * A stateless shared listener that cancels the dialog whichever button was pressed.
 */
package com.intuit.goals.details.views.fragments.mercury

import android.content.DialogInterface

internal object DialogCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}
