/*
 * Finds data in the provider list fetched from the repository; every call runs its own
 * getProviderList, so the two methods share no results.
 */
package com.lorlemex.duplicateaccount.domain.usecase

import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.duplicateaccount.data.repository.DuplicateAccountRepository
import javax.inject.Inject

class DuplicateAccountGetDataUseCase @Inject constructor(val duplicateAccountRepository : DuplicateAccountRepository){
  /**
   * Returns null when the list failed to load, no provider matches providerId, or that provider
   * has no account with accountId; the first match wins.
   */
  suspend fun getProvidedAccount(providerId : String, accountId : String): ProviderAccount?{
    val providerList = duplicateAccountRepository.getProviderList().data
    providerList?.let{
      val providerWithId = providerList.providers.find { it.id==providerId}?: return null
      return providerWithId.providerAccounts.find { it.id == accountId }
    }
    return null
  }

  /**
   * A failed load gives 0, the same value as a list with no FIs.
   */
  suspend fun getFICount(): Int{
    return duplicateAccountRepository.getProviderList().data?.fiCount ?:0
  }
}
