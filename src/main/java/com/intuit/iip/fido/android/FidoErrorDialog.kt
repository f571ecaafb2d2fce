package com.intuit.iip.fido.android

import com.intuit.iip.common.DialogWrapper
import com.intuit.spc.authorization.TestingConfiguration

/**
 * Shows the error of a failed FIDO operation through [dialogWrapper]; [onClose] runs when the
 * dialog is closed.
 */
fun showFidoErrorDialog(
    dialogWrapper: DialogWrapper,
    throwable: Throwable,
    testingConfiguration: TestingConfiguration?,
    onClose: () -> Unit
) = dialogWrapper.showFidoErrorDialog(throwable, testingConfiguration, onClose)
