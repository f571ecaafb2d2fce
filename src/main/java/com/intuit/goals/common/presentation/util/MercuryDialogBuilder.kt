/*
 * Shows a non-cancelable alert dialog built from a custom layout, with optional title, message and
 * up to two buttons. One build call inflates the view, fills the given text, configures an
 * AlertDialog.Builder, shows the dialog, then restyles its buttons. A null context does nothing.
 * Nothing is returned, so callers hold no reference to the dialog.
 */
package com.intuit.goals.common.presentation.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.intuit.goals.R

object MercuryDialogBuilder {

    fun build(
        context: Context?,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonAction: (() -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeButtonAction: (() -> Unit)? = null
    ) {
        // With a null context no dialog appears and no action can ever run.
        context?.let {
            val dialogView: View? = LayoutInflater.from(context)
                .inflate(R.layout.alert_dialog_mercury, null)
            // The title and message views are changed only when text is given; a null leaves them
            // exactly as the layout inflates them.
            if (title != null) {
                dialogView
                    ?.findViewById<TextView>(R.id.alertDialogTitle)
                    ?.visibility = View.VISIBLE
                dialogView?.findViewById<TextView>(R.id.alertDialogTitle)?.text = title
            }
            if (message != null) {
                dialogView
                    ?.findViewById<TextView>(R.id.alertDialogMessage)
                    ?.visibility = View.VISIBLE
                dialogView?.findViewById<TextView>(R.id.alertDialogMessage)?.text = message
            }

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            // Back presses and outside taps don't dismiss the dialog, so it closes through its
            // buttons.
            builder.setCancelable(false)

            // A null button text omits that button and ignores its action; when present, the
            // action runs before the dialog is dismissed.
            if (positiveButtonText != null) {
                builder.setPositiveButton(
                    positiveButtonText
                ) { dialog, _ ->
                    positiveButtonAction?.invoke()
                    dialog.dismiss()
                }
            }

            if (negativeButtonText != null) {
                builder.setNegativeButton(
                    negativeButtonText
                ) { dialog, _ ->
                    negativeButtonAction?.invoke()
                    dialog.dismiss()
                }
            }

            // Buttons exist only once the dialog is shown, so styling must follow show(); the safe
            // call covers a null result from getButton.
            val dialog: AlertDialog = builder.show()
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.apply {
                setTextColor(ContextCompat.getColor(
                    context,
                    R.color.mercury_green_01
                ))
                setAllCaps(false)
                setEnabled(true)
            }
            // The negative button is looked up only when its text was given, since otherwise it
            // was never added.
            if (negativeButtonText != null) {
                val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negativeButton?.apply {
                    setTextColor(
                        ContextCompat.getColor(context,
                            R.color.mercury_gray_01
                        )
                    )
                    setAllCaps(false)
                    setEnabled(true)
                }
            }
        }
    }
}
