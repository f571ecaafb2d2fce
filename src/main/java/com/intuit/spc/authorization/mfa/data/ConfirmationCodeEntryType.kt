package com.intuit.spc.authorization.mfa.data

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction

/**
 * A [ConfirmationType] where the user types a code sent to them (or shown by an app): it gives the
 * code-entry screen its texts, the code length and the challenge type the code answers.
 */
abstract class ConfirmationCodeEntryType : ConfirmationType() {

    /** The number of digits of the code. */
    var confirmationCodeLength: Int = DEFAULT_CODE_LENGTH

    abstract val challengeType: BaseMFATransaction.ChallengeType

    /** The metrics screen id of the code-entry screen for this type. */
    abstract val metricsScreenIdValue: String

    /** The metrics element id of the "other options" link on the code-entry screen. */
    open val negativeMetricsEventValue: String = "Try another way"

    abstract fun getTitle(): String

    open fun getHelpText(): String = "Didn't get a code?"

    open fun getDescription(): String = "Enter the $confirmationCodeLength-digit code we sent to"

    open fun getDescription(context: Context): String = getDescription()

    open fun getInfoText(): String? = null

    fun hasInfo(): Boolean = !getInfoText().isNullOrEmpty()

    /** Whether the user may change the destination from the code-entry screen. */
    open fun isEditable(): Boolean = false

    /** Whether that change happens in a popup rather than on a screen of its own. */
    open fun shouldUsePopupToEdit(): Boolean = false

    companion object {
        const val DEFAULT_CODE_LENGTH = 6
    }
}
