/*
 * Toggles the password guide with the field's focus. On gaining focus, it appears only if the
 * password error is not visible. On losing focus, it is removed from the layout.
 */
package com.lorlemex.core.overview

import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.base.AbstractFlipperActivity

internal class ShowPasswordGuideFocusListener(private val screen: AbstractFlipperActivity.Screen) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val passwordGuide: View = screen.findViewById(R.id.password_guide)

        if (hasFocus) {
            // Don't show the password guide when the user is typing in invalid info.
            val passwordError: View = screen.findViewById(R.id.password_error)

            if (passwordError.visibility != View.VISIBLE) {
                passwordGuide.visibility = View.VISIBLE
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden guide takes no space.
            passwordGuide.visibility = View.GONE
        }
    }
}
