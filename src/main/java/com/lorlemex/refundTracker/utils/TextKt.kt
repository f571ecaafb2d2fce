package com.lorlemex.refundTracker.utils

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * Set up a link in a [TextView].
 *
 * @param link The link to set up.
 */
fun TextView.setUpLinks(link: Pair<ClickableText?, View.OnClickListener>) {

    // Create a SpannableString to set up the clickable text.
    val string = SpannableString(this.text)

    // Create a ClickableSpan that will be called when the user presses on the link.
    string.setSpan(
        object : ClickableSpan() {
            // Taps reach this only because LinkMovementMethod is set on the view below.
            override fun onClick(view: View) {
                // Without this the text selector is shown after navigation.
                Selection.setSelection((view as? TextView)?.text as? Spannable, 0)
                // Redraws so the cleared selection disappears before the caller's listener runs.
                view.invalidate()
                // The span covers startPos until startPos + textLength. A null ClickableText gives
                // an empty span at 0, and an out-of-range span throws in setSpan.
                link.second.onClick(view)
            }
        },
        link.first?.startPos ?: 0,
        (link.first?.startPos ?: 0) + (link.first?.textLength ?: 0),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Style the clickable text to be bold.
    string.setSpan(
        StyleSpan(Typeface.BOLD),
        link.first?.startPos ?: 0,
        (link.first?.startPos ?: 0) + (link.first?.textLength ?: 0),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Enable the link.
    movementMethod = LinkMovementMethod.getInstance()

    // Make sure to set the text as a spannable.
    setText(string, TextView.BufferType.SPANNABLE)
}
