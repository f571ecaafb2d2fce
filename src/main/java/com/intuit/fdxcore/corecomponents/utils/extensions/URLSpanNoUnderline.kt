package com.intuit.fdxcore.corecomponents.utils.extensions

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link span that opens its URL like URLSpan but draws the text without an underline.
 */
class URLSpanNoUnderline(url: String?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
