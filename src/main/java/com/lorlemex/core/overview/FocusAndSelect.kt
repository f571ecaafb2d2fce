/*
 * Runnable that focuses the view and, for text fields, selects all text so typing replaces it.
 */
package com.lorlemex.core.overview

import android.view.View
import android.widget.EditText

internal class FocusAndSelect(private val view: View) : Runnable {

    override fun run() {
        view.requestFocus()
        if (view is EditText) {
            view.selectAll()
        }
    }
}
