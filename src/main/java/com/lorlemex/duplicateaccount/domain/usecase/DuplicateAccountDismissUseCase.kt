/*
 * A thin domain layer over the repository for banner dismissal: both methods pass the placement id
 * straight through, so the repository's prefixed key and false default apply unchanged.
 */
package com.lorlemex.duplicateaccount.domain.usecase

import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository
import javax.inject.Inject

class DuplicateAccountDismissUseCase @Inject constructor(private val duplicateAccountRepository: DuplicateAccountRepository){
  fun isBannerDismissed(placementId: String): Boolean {
    return duplicateAccountRepository.isBannerDismissed(placementId)
  }

  fun dismissDuplicateBanner(placementId: String)= duplicateAccountRepository.dismissBanner(placementId)
}
