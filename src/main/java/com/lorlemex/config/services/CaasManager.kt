/*
 * Holds a fixed list of feature config objects and, when init is called with a context, asks each
 * list entry in turn to load its config, in list order.
 */
package com.lorlemex.config.services

import android.content.Context
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.modules.ADVCaasConfig
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.config.modules.FiSuggestionsCaaSConfig
import com.lorlemex.config.modules.MintToTTOCaasConfig
import com.lorlemex.config.modules.MonthlyInsightsConfig
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.config.modules.RefundTrackerCaaSConfig
import com.lorlemex.config.modules.SweepstakesCaaSConfig
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.config.modules.TrendByCategoryCaaSConfig
import com.lorlemex.config.modules.WeeklyMoveMintCaaSConfig
import com.lorlemex.config.modules.YearInReviewCaaSConfig

object CaasManager {
    /**
     * Order here sets the order in which init calls loadConfig; nothing in this object adds or
     * removes entries after construction.
     */
    private val registeredConfigs: MutableList<ConfigInterface> = mutableListOf(
        RefundTrackerCaaSConfig,
        YearInReviewCaaSConfig,
        SweepstakesCaaSConfig,
        MonthlyInsightsConfig,
        PremiumCaaSConfig,
        FiSuggestionsCaaSConfig,
        BillNegotiationCaasConfig,
        MintToTTOCaasConfig,
        TakeoversCaasConfig,
        WeeklyMoveMintCaaSConfig,
        TrendByCategoryCaaSConfig,
        TrendByCategoryCaaSConfig,
        ADVCaasConfig
    )

    /**
     * Runs on the caller's thread, one entry after another, so an exception thrown by any
     * loadConfig stops the entries after it from loading.
     */
    fun init(context: Context) {
        registeredConfigs.forEach {
            it.loadConfig(context)
        }
    }
}
