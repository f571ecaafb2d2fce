/*
 * Shared view model for suggested offers on the overview page. getConfig pairs the site from the
 * base class with a fixed format id and gives null when no site resolves. A single instance is
 * created lazily under a lock.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.service.OffersConfig

class SuggestedOfferViewModel : BaseOfferViewModel() {

  companion object {
    @Volatile
    private var instance: SuggestedOfferViewModel? = null

    const val formatId = "57490"

    fun getInstance(): SuggestedOfferViewModel {
      return instance ?: synchronized(this) {
        instance ?: SuggestedOfferViewModel().also { instance = it }
      }
    }
  }

  override fun getConfig(context: Context?) : OffersConfig? {
    return getSiteForAppId(context)?.let {
      OffersConfig(it, LibraryConfig.config.placementIds.mintOverviewPageId, formatId)
    }
  }
}
