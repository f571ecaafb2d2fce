/*
 * Declares a single callback that receives a view, which may be null.
 */
package com.intuit.beyond.library.tracking.visibility

import android.view.View

interface OnViewVisibleListener {
    open fun onViewVisible(view: View?)
}
