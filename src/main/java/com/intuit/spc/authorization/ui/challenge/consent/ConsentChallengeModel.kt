package com.intuit.spc.authorization.ui.challenge.consent

import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel

/**
 * The scope the consent request of [collectConsentAsync] runs in.
 */
internal class ConsentChallengeModel : CoroutineScopeViewModel()
