package com.intuit.spc.authorization.ui.settings

import androidx.fragment.app.Fragment
import com.intuit.iip.fido.android.settings.SecuritySettingsFragment

/**
 * Makes the library's FIDO security settings screen (app lock with biometrics or screen lock) for
 * an app's own settings activity.
 */
class SecuritySettingsFragmentFactory {
    fun create(): Fragment = SecuritySettingsFragment()
}
