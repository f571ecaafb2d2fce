/*
 * Applies an action to each non-null child of a ViewGroup, in index order.
 */
package com.intuit.spc.authorization.util

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
    (0..childCount).mapNotNull { getChildAt(it) }.forEach { action(it) }
}
