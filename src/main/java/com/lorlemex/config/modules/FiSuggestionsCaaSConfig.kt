/*
 * Holds FI suggestions configuration in a nullable response, filled first from a bundled asset and
 * then from a live fetch whose callback keeps the bundled values when it gets none. Every
 * environment other than PROD uses the preprod URL but an e2e asset.
 */
package com.lorlemex.config.modules

import android.content.Context
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.config.ConfigInterface
import com.lorlemex.config.models.FiSuggestionsCaaSResponse
import com.lorlemex.config.services.CaasService
import com.nordeLio.ApplicationContext

object FiSuggestionsCaaSConfig : ConfigInterface {
    override fun loadConfig(context: Context) {
        val localResponse = CaasService.loadLocalConfig(context, getLocalConfigName(context), FiSuggestionsCaaSResponse::class.java)
        // Assigned before the live call, so response is non-null from here whatever the callback
        // does.
        response = localResponse
        CaasService.loadLiveConfig(context, getConfigUrl(context), getLocalConfigName(context), FiSuggestionsCaaSResponse::class.java) {
            // Falls back to the bundled config when the live one is missing
            response = it ?: localResponse
        }
    }

    fun getConfigUrl(context: Context): String {
        // A when on the environment: only PROD matches; any other value, including preprod, takes
        // the else branch.
        return when ((context.applicationContext as ApplicationContext).environment) {
            IdentityEnvironment.PROD -> "https://config-cdn.example/develop/android_fi_suggestions_prod.json"
            else -> "https://config-cdn.example/develop/android_fi_suggestions_preprod.json"
        }
    }

    fun getLocalConfigName(context: Context): String {
        return when ((context.applicationContext as ApplicationContext).environment) {
            // Non-PROD environments load the e2e asset, not a preprod one.
            IdentityEnvironment.PROD -> "fiSuggestions/fi_suggestions_prod.json"
            else -> "fiSuggestions/fi_suggestions_e2e.json"
        }
    }

    /**
     * Nullable rather than lateinit, so reads before loadConfig give null instead of throwing.
     */
    var response: FiSuggestionsCaaSResponse? = null
}
