package com.intuit.iip.fido

/** Told when the system's FIDO prompt (biometric or screen lock) is shown and when it goes away. */
interface IFidoPromptListener {

    fun onPrompt()

    /** A listener that only waits for the prompt has nothing to do when it goes away. */
    fun onDismiss() = Unit
}
