/*
 * A dialog that cannot be cancelled and shows a status using the mercury layout: init inflates it,
 * and the setters then fill in a logo, title, subtitle and a single primary action. There is no
 * secondary action setter here, so that view is never wired.
 */
package com.lorlemex.core.brokenAccounts.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorlemex.shared.R
import com.nordeLio.Dialog.NoTitleDialog

class MercuryFullScreenStatusDialog(context: Context) : NoTitleDialog(context, R.style.Theme_AppCompat_Light_NoActionBar) {

    init {
        // With cancelling disabled, the primary action's listener is the only shown way to close
        // it.
        setCancelable(false)
        setContentView(com.lorlemex.core.R.layout.full_screen_status_dialog_mercury)
    }

    fun setLogo(@DrawableRes image: Int) {
        findViewById<ImageView>(com.lorlemex.core.R.id.logo).setImageResource(image)
    }

    fun setTitle(value: String) {
        findViewById<TextView>(com.lorlemex.core.R.id.title).text = value
    }

    fun setSubTitle(value: String) {
        findViewById<TextView>(com.lorlemex.core.R.id.subtitle).text = value
    }

    fun setPositiveButton(@StringRes res: Int, onClickListener: View.OnClickListener) {
        findViewById<Button>(com.lorlemex.core.R.id.primaryAction).apply {
            setText(res)
            setOnClickListener(onClickListener)
        }
    }
}
