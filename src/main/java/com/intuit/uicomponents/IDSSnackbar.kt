/*
 * Builds Material snackbars and restyles them from theme attributes before handing them back; the
 * caller still has to call show(). Both make overloads create the Snackbar and then run the same
 * styling pass. That pass recolors the container background and applies typography to the message
 * and action text views, which it finds by Material's view ids.
 */
package com.intuit.uicomponents

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbar-IDS Component wrapping Material design snackbar
 * Usage:  IDSSnackbar().make(view, "This is the text", Snackbar.LENGTH_SHORT).show()
 */

open class IDSSnackbar {

    fun make(view: View, text: CharSequence, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        // Styling runs before the snackbar is returned, so the caller gets it already themed and
        // can still add an action or show it.
        initDesignData(snackbar)
        return snackbar
    }

    fun make(view: View, @StringRes resId: Int, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, resId, duration)
        initDesignData(snackbar)
        return snackbar
    }

    /**
     * Styles the container first, then the message text, then the action text; each step reads its
     * values from the snackbar's own context theme.
     */
    private fun initDesignData(snackbar: Snackbar) {
        initBackground(snackbar)
        initMessageText(snackbar)
        initActionText(snackbar)
    }

    /**
     * Sets the background color on the background drawable of the snackbar's underlying View.
     */
    private fun initBackground(snackbar: Snackbar) {
        val view = snackbar.view
        val gradientDrawable = view.background as GradientDrawable
        val backgroundColor = IDSBaseDesignData.getThemedColor(snackbar.context, R.attr.ids_snackbar_container_default_background_color)
        // Only the fill color changes; the drawable's existing shape and corners are kept.
        gradientDrawable.setColor(backgroundColor)
    }

    private fun initMessageText(snackbar: Snackbar) {
        val snackBarText = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        IDSBaseDesignData.setTypography(snackBarText,
                R.attr.ids_snackbar_message_default_color, R.attr.ids_snackbar_message_default_font, 0,
                R.attr.ids_snackbar_message_default_font_size, R.attr.ids_snackbar_message_default_font_weight, R.attr.ids_snackbar_message_default_line_height)
    }

    private fun initActionText(snackbar: Snackbar) {
        val snackBarAction = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        IDSBaseDesignData.setTypography(snackBarAction,
                R.attr.ids_snackbar_action_default_color, R.attr.ids_snackbar_action_default_font, 0,
                R.attr.ids_snackbar_action_default_font_size,  R.attr.ids_snackbar_action_default_font_weight, R.attr.ids_snackbar_action_default_line_height)
    }

}
