/*
 * Provides helpers for attaching views to a container that may be null and for building a styled
 * validation message view. Both nullableInto extensions skip the into call when the layout is
 * null. getValidationView takes the view chosen by the validation's severity and rewrites its
 * message_text TextView to show a leading error icon followed by the message, in a fixed error
 * color.
 */
package com.intuit.nativeplayerassets.views.viewutils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.extensions.into

/**
 * Utility class for some commonly use functionality related to presentation layer.
 *
 */
object LayoutUtils {

    /**
     * utility method to render multiple [View]
     */
    fun List<View>.nullableInto(layout: ViewGroup?) {
        layout?.let { this.into(it) }
    }

    /**
     * utility method to render a nullable [View]
     */
    fun View?.nullableInto(layout: ViewGroup?) {
        layout?.let { this.into(it) }
    }

    /**
     * utility function to get validation message [View]
     */
    fun getValidationView(context: Context, validation: Validation?): View? {
        // Returns null when the validation is null or no view is produced for its severity.
        return validation?.viewBySeverity(context)?.apply {
           findViewById<TextView>(R.id.message_text)?.apply {
                val builder = SpannableStringBuilder()
                val leadingImageSpan =
                    ImageSpan(context, R.drawable.ic_info_error_pink)
                builder.apply {
                    // start is the builder's length before the space is appended, so the span
                    // covers exactly that one space, which the ImageSpan draws as the icon; on the
                    // empty builder this is 0 to 1.
                    val start = length
                    append(" ")
                    setSpan(
                        leadingImageSpan,
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The extra leading space separates the icon from the message, giving icon,
                    // space, message.
                    append(" ${validation.message}")
                }

                this.text = SpannedString(builder)
                this.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.offers_lib_purchase_error_message_color
                    )
                )
            }
        }
    }
}
