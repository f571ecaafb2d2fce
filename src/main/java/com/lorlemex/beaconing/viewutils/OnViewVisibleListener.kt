/*
 * Lambda-friendly callback that receives a possibly null view once it counts as visible.
 */
package com.lorlemex.beaconing.viewutils

import android.view.View

fun interface OnViewVisibleListener {
    fun onViewVisible(view: View?)
}
