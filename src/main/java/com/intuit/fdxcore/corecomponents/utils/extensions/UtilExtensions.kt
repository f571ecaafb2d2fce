/*
 * Extension helpers for date formatting, HTML parsing, link restyling, debounced clicks, input
 * length, keyboard hiding, request body dumping and bold text. The functions share no state.
 * clickWithDebounce passes its action to blink, which runs it only when the alpha animation ends.
 * Each debounced listener keeps its own last-click time.
 */
package com.intuit.fdxcore.corecomponents.utils.extensions

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks

import java.util.Calendar

import okhttp3.RequestBody

import okio.Buffer

/**
 * This mutates the receiver: the day shift is applied to this Calendar before formatting, so it
 * stays shifted afterwards. The Calendar is the only format argument, so the pattern must use date
 * conversions such as %1$tY.
 */
fun Calendar.format(addOnDays: Int = 0, format: String): String {
    add(Calendar.DATE, addOnDays)
    return String.format(format, this)
}

fun String.toSpanned(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun TextView.stripUnderlines() {
    val spannable = SpannableString(this.text) as Spannable
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in spans) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
    }
    this.setText(spannable)
}

fun View.clickWithDebounce(debounceTime: Long = 600L, shouldBlink: Boolean = true, action: () -> Unit) {
    InstrumentationCallbacks.setOnClickListenerCalled(this, object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // With the default 600 ms, suppose clicks arrive at 1000 and 1400 ms elapsed. The
            // second is dropped because 400 < 600, and a click at 1700 ms passes.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else {
                if(shouldBlink)
                    v.blink { action() }
                else
                    action()
                // The timestamp is taken once blink has been started, not once the action has run,
                // because blink returns before its animation ends.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    })
}

fun View.blink(
    times: Int = 0,
    duration: Long = 100L,
    offset: Long = 20L,
    minAlpha: Float = 0.0f,
    maxAlpha: Float = 1.0f,
    repeatMode: Int = Animation.REVERSE,
    action: () -> Unit
) {
    val anim = AlphaAnimation(minAlpha, maxAlpha).apply {
        this.duration = duration
        startOffset = offset
        this.repeatMode = repeatMode
        // A times value of 0 means one pass from minAlpha to maxAlpha. With REVERSE, a value of 1
        // fades in and then back out.
        repeatCount = times
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                action()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
    }
    startAnimation(anim)
}

fun EditText.maxLength(max: Int) {
    // This replaces every filter already on the field, not only an earlier length filter.
    this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
}

fun View.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

fun RequestBody.requestBodyToString(): String {
    try {
        val buffer = Buffer()
        writeTo(buffer)
        return buffer.readUtf8()
    } catch (e: Exception) {
        return ""
    }
}

fun TextView.bold() {
    setTypeface(null, Typeface.BOLD)
}
