/*
 * Copies the metadata time interval into the polling timer of the first registered
 * QLMortgagePlayerPlugin, then lets the base spinner build the view.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View

import com.intuit.beyond.library.qlmortgage.common.QLMortgagePlayerPlugin
import com.intuit.nativeplayerassets.models.CommonLoadingSpinner
import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.plugins.warnPluginNotFound

class LoadingSpinner(assetContext: AssetContext, paramNode: Map<String, Any?>? = null) : CommonLoadingSpinner(assetContext, paramNode) {

    override fun initView(): View {
        // With no interval in the metadata this is null, and null is still written to the timer.
        val timeInterval: Long? = metaData?.getTimeInterval()?.toLong()
        // Only the first matching plugin is used. When none is registered, warnPluginNotFound
        // handles the miss, and the ?. skips the write if the result is null.
        val plugin = (player.plugins.filterIsInstance<QLMortgagePlayerPlugin>().firstOrNull()
            ?: player.warnPluginNotFound(QLMortgagePlayerPlugin::class.java.simpleName)) as QLMortgagePlayerPlugin?
        plugin?.pollingTimerInterval?.value = timeInterval
        return super.initView()
    }
}
