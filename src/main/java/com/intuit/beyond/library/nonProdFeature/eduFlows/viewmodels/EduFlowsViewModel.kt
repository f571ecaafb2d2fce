package com.intuit.beyond.library.nonProdFeature.eduFlows.viewmodels

import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlow

/**
 * Holds the learn-more flow of the marketplace config for the whole app session. Its hook shows
 * once the flag is on, above offers of the flow's vertical (and filter, when the flow names one),
 * until the user swipes it away.
 */
class EduFlowsViewModel private constructor() {

    private var hookDismissed = false

    /**
     * Read from the loaded config (the marketplace loads it before it shows offers).
     */
    val flow: EduFlow?
        get() = LibraryConfig.config.eduFlow

    val hookText: String?
        get() = flow?.hookText

    val navTitle: String?
        get() = flow?.navTitle

    fun shouldShowHook(vertical: OfferVertical?, filter: Filter?, offers: List<BUPOffer>?): Boolean {
        val eduFlow = flow ?: return false
        if (hookDismissed || !LibraryConfig.flags.marketplaceEduFlows_release) return false
        if (eduFlow.pages.isNullOrEmpty() || eduFlow.hookText.isNullOrBlank() || offers.isNullOrEmpty()) return false
        if (eduFlow.vertical != null && !eduFlow.vertical.equals(vertical?.name, ignoreCase = true)) return false
        return eduFlow.filter == null || eduFlow.filter.equals(filter?.title, ignoreCase = true)
    }

    fun dismissHook() {
        hookDismissed = true
    }

    companion object {
        @Volatile
        private var instance: EduFlowsViewModel? = null

        @JvmStatic
        fun getInstance(): EduFlowsViewModel =
            instance ?: synchronized(this) {
                instance ?: EduFlowsViewModel().also { instance = it }
            }
    }
}
