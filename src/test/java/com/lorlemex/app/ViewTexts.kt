package com.lorlemex.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The non-empty texts of the shown text views under [view], in layout order (what the user can read). */
fun texts(view: View): List<String> = when {
    !view.isShown -> listOf()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}
