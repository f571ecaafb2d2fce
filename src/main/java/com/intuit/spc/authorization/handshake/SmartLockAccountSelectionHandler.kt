package com.intuit.spc.authorization.handshake

import com.google.android.gms.auth.api.credentials.Credential

/**
 * Told what the user did in the account picker: the account picked, or the picker's result code
 * when it was dismissed.
 */
interface SmartLockAccountSelectionHandler {

    fun autofillAccountInfo(credential: Credential)

    fun onAccountPickerDismiss(resultCode: Int)
}
