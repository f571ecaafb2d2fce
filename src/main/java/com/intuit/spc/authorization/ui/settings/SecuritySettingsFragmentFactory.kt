package com.intuit.spc.authorization.ui.settings

import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.ui.passcode.fragments.SecuritySettingsFragment

/**
 * Makes the library's security settings screen (app lock with fingerprint or screen lock) for an
 * app's own settings activity; the screen itself is internal to the library.
 */
class SecuritySettingsFragmentFactory {
    fun create(): Fragment = SecuritySettingsFragment()
}
