/*
 * Shows simple cancelable info dialogs built from string resources, each with a single negative
 * button that only dismisses.
 */
package com.lorlemex.core.viewutils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.lorlemex.core.R

object MercuryUiUtils {

    /**
     * Show an info dialog
     *
     * @param context    context the dialog is shown in
     * @param messageResourceId message resource id
     * @param titleResourceId    title resource id
     */
    fun showInfoDialog(context: Context, messageResourceId: Int, titleResourceId: Int) {
        // Because the dialog is cancelable, the back press also dismisses it.
        val infoDialog = AlertDialog.Builder(context)
            .setMessage(messageResourceId)
            .setCancelable(true)
            .setTitle(titleResourceId)
            .setNegativeButton(R.string.okay) { dialog, _ -> dialog.dismiss() }
            .create()

        infoDialog.show()
    }

    /**
     * Works like showInfoDialog, but the caller chooses the button text, and that text is shown
     * without forced capitals.
     */
    fun showInfoDialogForRules(
        context: Context,
        messageResourceId: Int,
        titleResourceId: Int,
        ctaTextResource: Int
    ) {
        val infoDialog = AlertDialog.Builder(context)
            .setMessage(messageResourceId)
            .setCancelable(true)
            .setTitle(titleResourceId)
            .setNegativeButton(ctaTextResource) { dialog, _ -> dialog.dismiss() }
            .create()

        infoDialog.show()
        // getButton returns the button only once show has built the dialog, so this step must come
        // after show.
        val textView = infoDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        textView.isAllCaps = false
    }
}
