/*
 * Holds process-wide setup for the Fuego feature and maps topic strings to the fragments that show
 * them. A lazily created singleton is reached through getInstance. The sandbox and environment
 * live in the companion, so initialize stores them for every caller and logs a debug message
 * through the sandbox's logging delegate when one is set. getView builds a new fragment on each
 * call.
 */
package com.lorlemex.fuego.core

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.fuego.feature.feedback.FuegoFeedbackFragment
import com.lorlemex.fuego.feature.raf.FuegoReferFriendFragment

class Fuego {

    enum class FuegoState {
        INITIALIZE,
        DISMISS,
        SUCCESS,
        ERROR
    }

    companion object {
        @Volatile
        private var instance: Fuego? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: Fuego().also { instance = it }
            }

         /**
          * Shared by all callers and overwritten on each initialize; null until then.
          */
         var sandbox: AppSandbox? = null
         var environment: IdentityEnvironment? = null
    }

    fun initialize(sandbox: AppSandbox?,
                   environment: IdentityEnvironment) {


        Fuego.sandbox = sandbox
        Fuego.environment = environment

        Fuego.sandbox?.loggingDelegate?.log(
            LogLevelType.debug, "Fuego initialize",
            mapOf("environment" to environment))
    }

    fun getView(topic: String): FuegoFragment? {
            // Strings are matched case-sensitively, so unknown topics or case variants such as
            // "Refer_A_Friend" give null.
            return when (topic) {
                FuegoConstants.Topics.REFER_FRIEND-> {
                    FuegoReferFriendFragment()
                }
                FuegoConstants.Topics.IN_APP_SURVEY-> {
                    FuegoFeedbackFragment()
                }
                else -> null
            }
    }
}
