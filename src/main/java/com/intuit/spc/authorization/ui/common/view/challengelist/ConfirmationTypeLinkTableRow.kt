/*
 * Builds a horizontally centred row holding one underlined text view whose text is the
 * confirmation type's display label.
 */
package com.intuit.spc.authorization.ui.common.view.challengelist

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.mfa.data.ConfirmationType
import com.intuit.spc.authorization.ui.mfa.widget.ConfirmationTypeTableRow

/**
 * A [ConfirmationTypeTableRow] that shows its option's label as an underlined link.
 */
class ConfirmationTypeLinkTableRow(context: Context, confirmationType: ConfirmationType) : ConfirmationTypeTableRow(context) {

    private val linkTextView = TextView(context).apply {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        setTextColor(ContextCompat.getColor(context, R.color.mfa_question_text_color))
    }

    init {
        addView(linkTextView)
        gravity = Gravity.CENTER_HORIZONTAL
        // Runs after linkTextView exists, since property initializers declared above an init block
        // run first; configureRow reads that view.
        setConfirmationType(confirmationType)
    }

    override fun configureRow() {
        // A null type leaves the link empty.
        linkTextView.text = confirmationType?.getDisplayLabel(context)
    }
}
