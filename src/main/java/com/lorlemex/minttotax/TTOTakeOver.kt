/*
 * Reads this takeover's priority, cooldown, paid-user hiding and session delay from
 * TakeoversCaasConfig.response.tto, falling back to fixed defaults when tto is null. The takeover
 * shows only when the base checks pass and MintToTTOFeature is enabled. Showing it launches an
 * activity through an implicit action limited to the app's own package.
 */
package com.lorlemex.minttotax

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.minttotax.data.feature.MintToTTOFeature
import com.lorlemex.util.BaseTakeOver
import javax.inject.Inject

class TTOTakeOver
@Inject constructor(
    private val mintToTtoFeature: MintToTTOFeature
) : BaseTakeOver() {

    override fun getPriority(): Int =
        TakeoversCaasConfig.response.tto?.priority ?: 90

    override fun getCoolOffPeriod(): Int =
        TakeoversCaasConfig.response.tto?.cooldown ?: 30

    // Unlike the other getters this has no default, so it returns null when tto is absent.
    override fun hideForPaidUser(): Boolean? =
        TakeoversCaasConfig.response.tto?.hideForPaidUsers

    override fun getSessionDelay(): Int =
        TakeoversCaasConfig.response.tto?.sessionDelay ?: 3

    override fun shouldBeShown(context: Context): Boolean {
        // && short-circuits, so the feature check runs only when the base conditions hold.
        return super.shouldBeShown(context) &&
            mintToTtoFeature.isEnabled(context)
    }

    override fun showTheTakeOver(context: Context) {
        this.checkForTtoUser(context)
    }

    @VisibleForTesting
    fun checkForTtoUser(context: Context) {
        this.showTtoOverlay(context)
    }

    private fun showTtoOverlay(context: Context) {
        val intent = Intent("com.lorlemex.takeover.LAUNCH")
        // Restricting the package keeps the implicit action from resolving to another app's
        // activity.
        intent.setPackage(context.packageName)
        // NEW_TASK is needed when starting an activity from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun getID(): String {
        return TTO_TAKEOVER_ID
    }

    companion object {
        const val TTO_TAKEOVER_ID = "ttooverlay"
    }
}
