package com.intuit.nativeplayerassets.utils.legacyassets

import android.os.SystemClock
import android.view.View

/**
 * Passes on a tap and ignores the taps that follow within [interval] milliseconds of it, so a
 * double tap does not run the action twice.
 */
class SafeClickListener(
    private val interval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}

/** Sets a [SafeClickListener] with its default interval and returns it, so it can be set on other views too. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit): View.OnClickListener =
    SafeClickListener(onSafeClick = onSafeClick).also { setOnClickListener(it) }
