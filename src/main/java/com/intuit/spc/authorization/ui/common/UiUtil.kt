package com.intuit.spc.authorization.ui.common

import android.widget.EditText

/**
 * Small checks on views the sign-in screens share.
 */
object UiUtil {
    /** Whether [editText] holds any text. */
    @JvmStatic
    fun editTextHasText(editText: EditText?): Boolean = !editText?.text.isNullOrEmpty()
}
