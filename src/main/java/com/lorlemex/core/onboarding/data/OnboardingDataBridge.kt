/*
 * Abstracts the sign-up identity update so callers get a nullable string.
 */
package com.lorlemex.core.onboarding.data

import com.intuit.shared.model.UpdateIdentityInput

interface OnboardingDataBridge {
    suspend fun updateSignUpProgressFirstName(updateIdentityInput: UpdateIdentityInput): String?
}
