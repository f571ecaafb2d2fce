/*
 * Hides the soft keyboard for a view's window, and does nothing when either the context or the
 * view is null.
 */
package com.intuit.goals.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class GoalsUIUtils {
    companion object {
        fun hideKeyboard(
            context: Context?,
            view: View?
        ) {
            val inputMethodManager: InputMethodManager? =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (null != view && null != inputMethodManager) {
                // Flags of 0 pass no extra hide options.
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
