/*
 * Turns a TextView into the no-credit-score description. One phrase inside the description string
 * is made bold, underlined, teal and tappable. A tap asks the app to start credit score
 * registration and logs a Segment explore event. The receiver is nullable; with null, the spans
 * are still built but nothing is shown.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.R
import com.intuit.beyond.library.tracking.BatchManager
import com.intuit.beyond.library.tracking.SegmentEvent

internal fun <T : TextView> T?.setClickableTextLink(context: Context) {
    val getFreeScore = context.getString(R.string.offers_free_credit_score)
    val spannableString = SpannableString(
        context.getString(R.string.offers_matches_description_null_state)
    )
    val span = object : ClickableSpan() {
        // The app action fires only when the application context is an ApplicationContext; the
        // tracking call runs either way.
        override fun onClick(view: View) {
            (context.applicationContext as? ApplicationContext)?.createOnAppActionListener()
                ?.onAppAction(OnAppAction.ActionType.CreditScoreReg)

            BatchManager.trackSegmentExplore(
                context,
                SegmentEvent.ObjectDetail.credit_score,
                SegmentEvent.UiObject.link,
                getFreeScore
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = ContextCompat.getColor(context, R.color.teal_blue)
        }
    }

    // Make the free-score phrase bold and clickable
    val array = spannableString.toString().indexOf(getFreeScore)
    // The phrase is found by text search, so both spans cover [array, arch). For example, a
    // 17-character phrase starting at index 20 gives the range 20 to 37.
    val arch = getFreeScore.length + array
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD),
        array,
        arch,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(span, array, arch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    this?.movementMethod = LinkMovementMethod.getInstance()

    this?.text = spannableString
}
