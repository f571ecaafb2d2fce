package com.intuit.player.android.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/** Puts this view, alone, into [container] (taking it from any earlier parent); null empties it. */
public infix fun View?.into(container: ViewGroup) {
    listOf(this).into(container)
}

/** Puts these views, in order, into [container], in place of what it held; nulls are skipped. */
public infix fun List<View?>.into(container: ViewGroup) {
    container.removeAllViews()
    filterNotNull().forEach { view ->
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }
}

@JvmName("intoView")
public fun into(view: View?, container: ViewGroup) {
    view into container
}

@JvmName("intoViews")
public fun into(views: List<View?>, container: ViewGroup) {
    views into container
}

/** A context with [styles] applied over this context's theme, in order. */
public fun Context.overlayStyles(@StyleRes vararg styles: Int): Context =
    styles.fold(this) { context, style -> if (style == 0) context else ContextThemeWrapper(context, style) }
