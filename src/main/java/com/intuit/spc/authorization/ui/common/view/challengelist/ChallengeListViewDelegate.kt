package com.intuit.spc.authorization.ui.common.view.challengelist

import com.intuit.spc.authorization.mfa.data.ConfirmationType

/**
 * Hears which option the user picked in a [ChallengeListView].
 */
interface ChallengeListViewDelegate {
    fun onConfirmationSelected(confirmationType: ConfirmationType)
}
