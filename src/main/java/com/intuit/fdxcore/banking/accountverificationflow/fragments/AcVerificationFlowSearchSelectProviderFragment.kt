/*
 * Specialises the shared search-and-select provider screen for account verification, so that
 * picking a provider opens this flow's auth-provider screen with that provider's id.
 */
package com.intuit.fdxcore.banking.accountverificationflow.fragments

import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.ISearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiService
import com.intuit.fdxcore.corecomponents.searchandselect.views.SearchSelectProviderFragment
import com.intuit.fdxcore.corecomponents.utils.SharedObjects

class AcVerificationFlowSearchSelectProviderFragment(
    private val searchAndReuseApiRepository: ISearchAndReuseApiRepository
    = run {
  val retrofit = SharedObjects.instance!!.retrofitClient
  val searchAndReuseApiService = retrofit.create(SearchAndReuseApiService::class.java)
  SearchAndReuseApiRepository(searchAndReuseApiService)
}
) : SearchSelectProviderFragment(searchAndReuseApiRepository) {
  // The id is passed on unchanged under the "providerId" argument key.
  override fun invokeProviderDetails(providerId: String) {
    navigate(AcVerificationFlowSearchSelectProviderFragmentDirections
        .actionSearchSelectToAuthProviderFragment(providerId))
  }
}
