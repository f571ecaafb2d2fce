/*
 * A full-screen dialog that cannot be cancelled and shows a status: its layout is inflated once in
 * init, then callers fill in a logo, title, subtitle and up to two actions. Each setter looks its
 * view up by id in the content set in init, so the layout must contain every id used here.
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

class FullScreenStatusDialog(context: Context) : NoTitleDialog(context, R.style.Theme_AppCompat_Light_NoActionBar) {

    init {
        // Back press and outside taps will not dismiss it, so a button listener has to close the
        // dialog itself.
        setCancelable(false)
        setContentView(com.lorlemex.core.R.layout.full_screen_status_dialog)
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

    fun setSecondaryButton(@StringRes res: Int, onClickListener: View.OnClickListener) {
        // The secondary action is looked up as a TextView, so the layout view need not be a
        // Button; setText with a resource id resolves the string.
        findViewById<TextView>(com.lorlemex.core.R.id.secondaryAction).apply {
            setText(res)
            setOnClickListener(onClickListener)
        }
    }
}
