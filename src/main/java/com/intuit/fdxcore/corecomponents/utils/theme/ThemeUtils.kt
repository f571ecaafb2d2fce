/*
 * Maps the app-wide theme key held by AppManager to one of three widget styles, either applying
 * that style to a Context or returning its resource id. It also reads single attributes from a
 * Context's current theme. Both key lookups dereference AppManager.instance with !!, so AppManager
 * must be set up before either is called.
 */
package com.intuit.fdxcore.corecomponents.utils.theme

import android.content.Context
import android.graphics.drawable.Drawable
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.utils.AppManager

fun setTheme(context: Context) {
    when (AppManager.instance!!.theme) {
        "qbm", "sbg", "sbg2" -> context.setTheme(
            R.style.IdxWidgetsSbgTheme
        )
        "mint" -> context.setTheme(R.style.IdxWidgetsCgTheme)
        else -> context.setTheme(R.style.IdxWidgetsIntuitTheme)
    }
}

fun Context.getCurrentThemeColor(): Int {
    val typedArray = obtainStyledAttributes(intArrayOf(R.attr.idxWidgetColor))
    // If the theme does not define idxWidgetColor, the fixed fallback 0xFF0077C5 is returned
    // instead.
    val currentThemeColor = typedArray.getColor(
        0,
        0xFF0077C5.toInt()
    )
    // The color is already copied into a local before recycle, so returning it afterwards is
    // valid.
    typedArray.recycle()
    return currentThemeColor
}

fun getCurrentThemeDrawable(context: Context, id: Int): Drawable? {
    val typedArray = context.obtainStyledAttributes(intArrayOf(id))
    val currentThemeColor = typedArray.getDrawable(0)
    typedArray.recycle()
    return currentThemeColor
}


fun getTheme(): Int {
    return when (AppManager.instance!!.theme) {

        "qbm",
        "sbg",
        "sbg2" -> R.style.IdxWidgetsSbgTheme

        "mint" -> R.style.IdxWidgetsCgTheme

        else -> R.style.IdxWidgetsIntuitTheme
    }
}
