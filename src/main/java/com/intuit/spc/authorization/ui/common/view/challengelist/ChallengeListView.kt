/*
 * Builds a table of selectable verification challenges from a list of challenge options and
 * reports the one the user taps to a delegate. addChallengeOptions converts the options into
 * confirmation types, drops the identity challenge in one case, picks a row layout for each
 * remaining type and appends it with a click listener. A tap goes through onChallengeSelected,
 * which reaches the delegate only when one is set. The delegate and canSkipChallenges must be
 * assigned before rows are added, because canSkipChallenges is read while the rows are built.
 */
package com.intuit.spc.authorization.ui.common.view.challengelist

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow

import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.mfa.data.CareConfirmationType
import com.intuit.spc.authorization.mfa.data.ConfirmationType
import com.intuit.spc.authorization.mfa.data.EmailConfirmationType
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import com.intuit.spc.authorization.mfa.data.IdentityConfirmationType
import com.intuit.spc.authorization.mfa.data.PasswordInputConfirmationType
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType
import com.intuit.spc.authorization.mfa.data.getConfirmationTypesFromChallengeOptions
import com.intuit.spc.authorization.ui.mfa.widget.ConfirmationTypeMultiLineTableRow
import com.intuit.spc.authorization.ui.mfa.widget.ConfirmationTypeSingleLineTableRow

class ChallengeListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TableLayout(context, attrs) {

    var delegate: ChallengeListViewDelegate? = null
    var canSkipChallenges: Boolean = false

    /**
     * Every column both stretches and shrinks, so each row's cells fill the table width without
     * overflowing it.
     */
    init {
        setStretchAllColumns(true)
        setShrinkAllColumns(true)
    }

    /**
     * Appends rows and does not clear existing ones, so calling this twice shows the options
     * twice. Example: with canSkipChallenges true, the types identity and SMS OOW give a single
     * SMS OOW row.
     */
    fun addChallengeOptions(challengeOptions: List<ChallengeOption>) {

        val confirmationTypes = getConfirmationTypesFromChallengeOptions(challengeOptions, context)
        // This is computed once over the full list, so the identity row is dropped even when the
        // SMS OOW option comes after it.
        val userHasOowModule = confirmationTypes.any { it is SmsOowConfirmationType }
        // The identity challenge is hidden when skipping is allowed and an SMS OOW option exists
        val shouldSkipIdentityChallenge = { confirmationType: ConfirmationType? ->
            confirmationType is IdentityConfirmationType && canSkipChallenges && userHasOowModule
        }

        confirmationTypes.forEach { confirmationType ->
            if (shouldSkipIdentityChallenge(confirmationType)) return@forEach

            // Rows are added in the order the converted types arrive, so the on-screen order
            // follows that list.
            createTableRowForConfirmationType(confirmationType).apply {

                setOnClickListener { onChallengeSelected(confirmationType) }
                // The tag holds the runtime class of the confirmation type, not the instance
                // itself.
                tag = confirmationType::class
                this@ChallengeListView.addView(this)

            }
        }
    }

    private fun createTableRowForConfirmationType(confirmationType: ConfirmationType): TableRow {
        // Types that match none of the listed branches fall back to the single-line row.
        return when (confirmationType) {
            is IdentityConfirmationType,
            is GoogleAuthenticatorConfirmationType,
            is PasswordInputConfirmationType,
            is SmsOowConfirmationType ->    ConfirmationTypeSingleLineTableRow(context, confirmationType)
            is SMSConfirmationType,
            is EmailConfirmationType,
            is VoiceConfirmationType ->     ConfirmationTypeMultiLineTableRow(context, confirmationType)
            is CareConfirmationType ->      ConfirmationTypeLinkTableRow(context, confirmationType)
            else ->                         ConfirmationTypeSingleLineTableRow(context, confirmationType)
        }
    }

    /**
     * Does nothing when no delegate is set. Otherwise setOptionsEnabled(false) runs before
     * onConfirmationSelected.
     */
    private fun onChallengeSelected(confirmationType: ConfirmationType) {
        delegate?.apply {
            setOptionsEnabled(false)
            onConfirmationSelected(confirmationType)
        }
    }

    /**
     * Only direct children are toggled, which are the rows added by addChallengeOptions.
     */
    fun setOptionsEnabled(enabled: Boolean) {
        (0 until childCount).map { getChildAt(it) }.forEach { view ->
            view.isEnabled = enabled
        }
    }
}
