/*
 * Turns an external navigation-flow state into a Redirect by reading its "param" map and switching
 * on that map's "name" entry. Each known action builds its own Bundle for its redirect key. The
 * add-FI case adds title and footer only when the injected availability check is enabled. Unknown
 * names or malformed maps yield null.
 */
package com.intuit.f7d.ftu.domain.usecase.playerredirect

import android.os.Bundle
import com.intuit.f7d.ftu.domain.model.Redirect
import com.intuit.f7d.ftu.domain.usecase.availability.AvailabilityHandler
import com.intuit.player.jvm.core.flow.state.NavigationFlowExternalState
import javax.inject.Inject

class ExternalRedirectHandlerImpl @Inject constructor(
    private val insightsExperiment: AvailabilityHandler
) : ExternalRedirectHandler {

    companion object {
        private object ActionsKeys {
            const val FDP_ADD_FI = "fdp-add-fi"
            const val CREDIT_SCORE_SIGNUP = "credit-score-signup"
            const val SHOW_CREDIT_SCORE_L2 = "show-credit-score-l2"
        }

        private object DataKeys {
            const val PARAM = "param"
            const val NAME = "name"
            const val DATA = "data"
            const val TITLE = "title"
            const val FOOTER = "footer"
        }
    }

    override fun redirect(state: NavigationFlowExternalState): Redirect? {
        // A missing param, a param that is not a HashMap, or one with any non-String key becomes
        // null, so the when falls through to else.
        val params = (state.get(DataKeys.PARAM) as? HashMap<*, *>).checkKeysAre<String>()
        return when (params?.get(DataKeys.NAME)) {
            ActionsKeys.FDP_ADD_FI -> {
                val bundle = Bundle()
                bundle.putBoolean("f7dFtu", true)
                if (insightsExperiment.isEnabled()) {
                    bundle.putBoolean("f7dInsight", true)
                    // Title and footer are copied only when data is a String-keyed HashMap, and
                    // non-String values are stored as null.
                    val data = (params[DataKeys.DATA] as? HashMap<*, *>).checkKeysAre<String>()
                    data?.let {
                        bundle.putString("f7dTitle", data[DataKeys.TITLE] as? String)
                        bundle.putString("f7dFooter", data[DataKeys.FOOTER] as? String)
                    }
                }
                Redirect(bundle, Redirect.RedirectKeys.FDP_WIDGET)
            }
            ActionsKeys.CREDIT_SCORE_SIGNUP -> {
                val bundle = Bundle()
                bundle.putString("screen", "ftu_add_cs")
                Redirect(bundle, Redirect.RedirectKeys.CREDIT_SCORE)
            }
            ActionsKeys.SHOW_CREDIT_SCORE_L2 -> {
                Redirect(null, Redirect.RedirectKeys.CREDIT_SCORE_L2)
            }
            else -> null
        }
    }

    /**
     * This casts the same map rather than copying it. An empty map passes because all is true over
     * no keys, and a null receiver gives null.
     */
    inline fun <reified T> HashMap<*, *>?.checkKeysAre(): HashMap<T, Any>? =
        if (this?.keys?.all { it is T } == true) {
            this as HashMap<T, Any>
        } else {
            null
        }
}
