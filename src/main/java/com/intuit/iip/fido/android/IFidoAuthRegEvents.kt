package com.intuit.iip.fido.android

import androidx.lifecycle.LiveData
import com.intuit.iip.fido.FidoResult

/**
 * What a FIDO registration or authentication reports to whoever waits on it: the result, and
 * each time the system prompt is shown.
 */
interface IFidoAuthRegEvents {
    val fidoCompleted: LiveData<FidoResult>

    val promptShown: LiveData<Unit>
}
