package com.intuit.nativeplayerassets.utils

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

/**
 * A link span drawn without an underline; a tap runs [onClick] (the beacon) and then opens the URL
 * like URLSpan.
 */
class URLSpanNoUnderline(url: String?, private val onClick: () -> Unit) : URLSpan(url) {

    override fun onClick(widget: View) {
        onClick.invoke()
        super.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
