package com.lorlemex.core.account.domain

import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase

import javax.inject.Inject

class DuplicateAccountBannerUseCase @Inject constructor(
    private val duplicateAccountDismissUseCase: DuplicateAccountDismissUseCase,
    private val duplicateAccountFeatureUseCase: DuplicateAccountFeatureUseCase,
) {
    /**
     * Check if banner should be shown: feature enabled, banner not dismissed for the placement,
     * and at least one FI provider present.
     */
    fun shouldShowBanner(providerModels: List<ProviderViewModel>, placementId: String): Boolean {
        // Short-circuits, so the dismissal lookup runs only when the feature is on. An empty
        // provider list, or one with no FI entry, always yields false.
        return duplicateAccountFeatureUseCase.isEnabled() &&
                !duplicateAccountDismissUseCase.isBannerDismissed(placementId) &&
                providerModels.any { it.isFI }
    }

    /**
     * Feature flag only; ignores dismissal and provider list, unlike shouldShowBanner.
     */
    fun isEnabled(): Boolean {
        return duplicateAccountFeatureUseCase.isEnabled()
    }
}
