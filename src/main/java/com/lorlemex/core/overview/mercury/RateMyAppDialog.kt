/*
 * Modal rate-the-app dialog that shows a header, a body and two action buttons, and passes button
 * taps and dismissal to an IDialogListener. The texts are resolved in the secondary constructor,
 * bound to views in onCreate, and the window is styled in show(). The listener is read only when
 * an event fires, so setActionListener can be called before or after show().
 */
package com.lorlemex.core.overview.mercury

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.StringRes

import com.intuit.mint.designsystem.dialog.IDialogListener
import com.lorlemex.core.R

class RateMyAppDialog(context: Context) : Dialog(context) {

    private var headerText: String? = null
    private var bodyText: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var actionListener: IDialogListener? = null

    /**
     * Each non-null resource id is resolved to text right away with the given context. A null id
     * leaves that text null, so the matching view shows empty text.
     */
    constructor(context: Context, @StringRes headerRes: Int? = null,
                @StringRes bodyRes: Int? = null,
                @StringRes positiveRes: Int? = null,
                @StringRes negativeRes: Int? = null) : this(context) {
        headerRes?.let { headerText = context.getString(it) }
        bodyRes?.let { bodyText = context.getString(it) }
        positiveRes?.let { positiveText = context.getString(it) }
        negativeRes?.let { negativeText = context.getString(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate_my_app)

        findViewById<TextView>(R.id.header)?.text = headerText
        findViewById<TextView>(R.id.body)?.text = bodyText

        findViewById<TextView>(R.id.positive)?.apply {
            text = positiveText
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    actionListener?.onPrimaryCtaAction()
                }
            })
        }

        findViewById<TextView>(R.id.negative)?.apply {
            text = negativeText
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    actionListener?.onSecondaryCtaAction()
                }
            })
        }

        // Fires on any dismissal. The click handlers above only notify the listener and do not
        // dismiss the dialog, so a button tap reaches onDismiss only if the caller dismisses.
        setOnDismissListener {
            actionListener?.onDismiss()
        }
    }

    fun setActionListener(actionListener: IDialogListener) {
        this.actionListener = actionListener
    }

    override fun show() {
        super.show()
        // The window tweaks run after super.show(), which builds the content on first show.
        // Wrap-content sizing and a transparent decor background leave the layout's own size and
        // shape visible, centred on screen.
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        window?.setGravity(Gravity.CENTER)
    }
}
