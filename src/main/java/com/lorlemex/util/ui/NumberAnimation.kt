package com.lorlemex.util.ui

import android.animation.ValueAnimator
import android.widget.TextView

/** Counts the text of this view up (or down) from [from] to [to], a whole number at each frame. */
fun TextView.animateNumber(from: Int, to: Int) {
    ValueAnimator.ofInt(from, to).apply {
        addUpdateListener { text = (it.animatedValue as Int).toString() }
        start()
    }
}
