package com.intuit.beyond.library.config.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.config.models.Flags
import com.intuit.beyond.library.config.models.OffersCaasResponse
import com.intuit.beyond.library.config.services.CaasService
import com.intuit.beyond.library.marketplace.models.VerticalConfig
import com.intuit.spc.authorization.dto.IdentityEnvironment

object LibraryConfig: LibraryConfigInterface {
    private var environment: IdentityEnvironment = IdentityEnvironment.PROD
    /**
     * Reading flags, verticals or workFlowIdForPersonalLoan before a load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: OffersCaasResponse

    val workFlowIdForPersonalLoan: String
        get() = config.plWorkFlowIds.mintWorkFlowId2

    // Values used only for testing
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var mockFlags: Flags? = null
    /**
     * When set, this replaces config.verticalConfigs.
     */
    var mockVerticals: List<VerticalConfig>? = null

    override val flags: Flags
        get() = mockFlags ?: config.flags
    override val verticals: List<VerticalConfig>
            get() = mockVerticals ?: config.verticalConfigs

    /**
     * Blocks for up to the live timeout. The bundled file is required: if it fails, the exception
     * propagates and no live request is made.
     */
    override fun loadConfig(context: Context) {
        environment = ContextUtils.getEnvironment(context) ?: IdentityEnvironment.E2E
        val localConfig: OffersCaasResponse = CaasService.loadLocalConfig(context,
            getConfigFileName(), OffersCaasResponse::class.java)
        config = localConfig

        // Set the config to the result of the loadLiveConfig if it exists,
        // otherwise default to the local config.
        config = CaasService.loadLiveConfig(context, getConfigUrl(environment), getConfigFileName(), OffersCaasResponse::class.java) ?: localConfig

        // We don't have to worry about null safety here, since worst case scenario is that config
        // will be set to localConfig.
    }

    /**
     * Loads config synchronously
     * !!!!! FOR TESTING ONLY !!!!!
     */
    @VisibleForTesting
    @JvmStatic
    fun loadConfigForTesting(context: Context) {
        // Falls back to E2E when no environment is available.
        environment = ContextUtils.getEnvironment(context) ?: IdentityEnvironment.E2E
        config = CaasService.loadLocalConfig(context, getConfigFileName(), OffersCaasResponse::class.java)
    }

    /**
     * PROD uses the prod URL; every other environment uses preprod.
     */
    private fun getConfigUrl(environment: IdentityEnvironment): String {
        val env = if (environment == IdentityEnvironment.PROD) {
            "prod"
        } else {
            "preprod"
        }
        return "https://config.example/partner_platform_client-offers_android_${env}.json"
    }

    /**
     * PROD gives "OffersConfigProd.json"; any other environment gives "OffersConfigE2E.json".
     */
    private fun getConfigFileName(): String {
        val env = if (environment == IdentityEnvironment.PROD) {
            "Prod"
        } else {
            "E2E"
        }
        return "OffersConfig${env}${".json"}"
    }
}
