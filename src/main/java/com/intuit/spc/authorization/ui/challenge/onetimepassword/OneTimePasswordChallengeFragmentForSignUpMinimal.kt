/*
 * Adapts the one-time password challenge for a minimal sign-up flow. Pressing back asks whether to
 * use email and password instead, and agreeing skips the challenge with the phone number saved
 * earlier. That number is saved when the code entry view is added. Each view event also carries a
 * minimal metrics attribute.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword

import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType

internal class OneTimePasswordChallengeFragmentForSignUpMinimal : OneTimePasswordChallengeFragment() {

    companion object {

        fun newInstance(config: Config) =
            OneTimePasswordChallengeFragmentForSignUpMinimal().apply {
                this.fragmentConfig = config
            }

    }

    /**
     * Obtained through viewModels, so the saved phone number is kept across configuration changes
     * of this fragment.
     */
    private val oneTimePasswordChallengeForSignUpMinimalModel by viewModels<OneTimePasswordChallengeForSignUpMinimalModel>()

    override val additionalMetricsAttributesOnView = mapOf(
        MetricsAttributeName.MINIMAL to true.toString()
    )

    override fun backButtonClicked(backButton: ImageButton?) {
        // Shows a dialog instead of the base back behavior; Yes skips using the phone number saved
        // by addCodeEntryFragment.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.want_to_use_email_password_instead)
            .setPositiveButton(R.string.yes) { _, _ -> notifyChallengeSkipped(oneTimePasswordChallengeForSignUpMinimalModel.phoneNumber) }
            .setNegativeButton(R.string.continue_with_phone) { di, _ ->
                metricsContext.broadcastTap("Cancel Skip Button")
                di.dismiss()
            }
            .show()
    }

    override fun addCodeEntryFragment(
        confirmationCodeEntryType: ConfirmationCodeEntryType,
        codeLength: Int,
        shouldDelaySkip: Boolean,
        delayTime: Long?
    ) {
        // Ignores the caller's shouldDelaySkip and always passes true; delayTime is passed on
        // unchanged.
        super.addCodeEntryFragment(confirmationCodeEntryType, codeLength, shouldDelaySkip = true, delayTime)
        oneTimePasswordChallengeForSignUpMinimalModel.phoneNumber = confirmationCodeEntryType.getDisplayValue(requireContext())
    }

    override fun notifyChallengeSkipped(data: String?) {
        // Logs the tap before the base skip handling; choosing Yes in the back dialog also arrives
        // here.
        metricsContext.broadcastTap("Use Email and Password Instead Button")
        super.notifyChallengeSkipped(data)
    }

}
