package com.intuit.iip.fido.android.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The security settings screen's state that outlives a configuration change: the error to show,
 * whether the entry biometric prompt has passed and whether a setting change is running.
 */
class SecuritySettingsViewModel : ViewModel() {

    val errorMessage = MutableLiveData<String?>()

    var completedBiometric = false

    var settingChangeInProgress = false
}
