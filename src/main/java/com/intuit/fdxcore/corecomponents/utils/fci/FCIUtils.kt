package com.intuit.fdxcore.corecomponents.utils.fci

import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.fdxcore.corecomponents.utils.AppManager

import java.util.concurrent.ConcurrentHashMap

class FCIUtils private constructor() {
    internal var currentProviderName: String? = null
    internal var currentProviderId: String? = null
    internal var currentAuthType: String? = null

    /**
     * Concurrent maps because entries are touched from background workers as well as the UI.
     */
    internal val pendingCustomerInteraction: ConcurrentHashMap<String, Map<String, Pair<Boolean, Boolean>>> = ConcurrentHashMap()
    internal val customerInteractionHashMap: ConcurrentHashMap<String, CustomerInteraction<*>> = ConcurrentHashMap()

    internal fun performanceDelegate(): IPerformanceDelegate? =
        AppManager.getInstance()!!.sandbox.performanceDelegate

    companion object {
        private var instance: FCIUtils? = null
        internal fun getInstance(): FCIUtils? {
            if (null == instance) {
                setInstance(
                    FCIUtils()
                )
            }
            return instance
        }

        /**
         * Passing null resets the singleton. The next getInstance call then builds a fresh one
         * with empty maps.
         */
        internal fun setInstance(fciUtils: FCIUtils?) {
            instance = fciUtils
        }
    }
}
