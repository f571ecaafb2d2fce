/*
 * Gives the screen one place to ask about the duplicate-account banner, with every method
 * delegating to a use case for a given placementId. shouldShow is true only when the feature is
 * enabled, the banner is not dismissed for that placement and some provider has isFI set.
 * Dismissing and checking dismissal go straight to the dismiss use case.
 */
package com.lorlemex.core.account.viewmodels

import com.lorlemex.core.account.domain.DuplicateAccountBannerUseCase
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountDismissUseCase

import javax.inject.Inject

class DuplicateAccountBannerViewModel @Inject constructor(
    private val duplicateAccountBannerUseCase: DuplicateAccountBannerUseCase,
    private val duplicateAccountDismissUseCase: DuplicateAccountDismissUseCase,
) {
    fun shouldShow(providerViewHolderList: List<ProviderViewModel>, placementId: String): Boolean {
        return duplicateAccountBannerUseCase.shouldShowBanner(providerViewHolderList, placementId)
    }

    fun dismissBanner(placementId: String) {
        duplicateAccountDismissUseCase.dismissDuplicateBanner(placementId)
    }

    fun isBannerDismissed(placementId: String): Boolean {
        return duplicateAccountDismissUseCase.isBannerDismissed(placementId)
    }

    fun isEnabled(): Boolean {
        return duplicateAccountBannerUseCase.isEnabled()
    }
}
