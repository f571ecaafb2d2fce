package com.intuit.iip.fido.android.settings

import androidx.lifecycle.Observer
import com.intuit.spc.authorization.R

/**
 * Shows each error message of the security settings screen in a dialog, once: the message is
 * cleared when shown.
 */
internal class ErrorMessageObserver(
    private val fragment: SecuritySettingsFragment
) : Observer<String?> {

    override fun onChanged(value: String?) {
        if (value != null) {
            fragment.dialogWrapper.showCancelableDialog(fragment.getString(R.string.default_error), value)
            fragment.viewModel.errorMessage.value = null
        }
    }
}
