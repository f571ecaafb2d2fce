/*
 * Loads the library configuration and answers per-app questions from it. loadConfig records the
 * environment from the application context, tries the live URL, and falls back to the bundled file
 * when the live load returns null. The getters pick the Mint or Turbo section by
 * OffersPresentation.offeringId, and any mock value takes precedence. config is lateinit, so it
 * must be loaded before a getter reads it.
 */
package com.intuit.beyond.library.config

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OffersPresentation
import com.intuit.spc.authorization.dto.IdentityEnvironment

object LibraryConfig: LibraryConfigInterface {
    lateinit var config: CaasResponse
    private var environment: IdentityEnvironment? = IdentityEnvironment.PROD
    /**
     * This value is lazy, so the environment in effect at first access fixes the URL for the whole
     * process. loadConfig sets environment before reading it. A null environment takes the preprod
     * branch.
     */
    private val configUrl by lazy {
        if (environment == IdentityEnvironment.PROD) {
            "https://offers-config.example/offers_android_prod.json"
        } else {
            "https://offers-config.example/offers_android_preprod.json"
        }
    }
    private val configFileName by lazy {
        if (environment == IdentityEnvironment.PROD) {
            "ConfigProd.json"
        } else {
            "ConfigE2E.json"
        }
    }

    override fun loadConfig(context: Context) {
        environment = (context.applicationContext as? ApplicationContext)?.environment
        config = CaasService.loadLiveConfig(context, configUrl, CaasResponse::class.java)
                ?: CaasService.loadLocalConfig(context, configFileName, CaasResponse::class.java)
    }



    /**
     * Used only for tests
     */
    @JvmStatic
    internal fun loadConfigForTesting(context: Context) {
        // Defaults to E2E when no environment is available. If configFileName has not been read
        // yet, that selects ConfigE2E.json.
        environment = (context.applicationContext as? ApplicationContext)?.environment ?: IdentityEnvironment.E2E
        config = CaasService.loadLocalConfig(context, configFileName, CaasResponse::class.java)
    }

    override fun getFlagsForApp(): Flags? = mockFlags ?: when (OffersPresentation.offeringId) {
        "Intuit.ifs.mint.2" -> config.flags
        "Intuit.tax.openplatformnativeapps.turboandroid" -> config.turboFlags
        else -> null
    }

    override fun getVerticalsForApp(): List<String>? = mockVerticals ?: when (OffersPresentation.offeringId) {
        "Intuit.ifs.mint.2" -> config.mintVerticals
        "Intuit.tax.openplatformnativeapps.turboandroid" -> config.turboVerticals
        else -> null
    }

    /**
     * Unlike the other getters, this has no mock override and always reads config. Turbo gets
     * turboWorkFlowId2 only when its personalLoansWorkflowId2_release flag is true. Mint always
     * gets mintWorkFlowId2, and any other offering gets an empty string.
     */
    fun getWorkFlowIdForPersonalLoan(): String = when (OffersPresentation.offeringId) {
        "Intuit.ifs.mint.2" -> config.plWorkFlowIds.mintWorkFlowId2
        "Intuit.tax.openplatformnativeapps.turboandroid" -> if(config.turboFlags.personalLoansWorkflowId2_release)
                                           config.plWorkFlowIds.turboWorkFlowId2
                                       else
                                           config.plWorkFlowIds.turboWorkFlowId
        else -> ""
    }

    @VisibleForTesting
    var mockFlags: Flags? = null

    var mockVerticals: List<String>? = null
}
