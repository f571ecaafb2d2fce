/*
 * Handles a tap on the provider screen's Cancel control. It records CANCEL as the degradation
 * reason, flushes pending interaction data for "authenticateProvider" and ends the degraded
 * interaction. It then reports the cancel to analytics and fires the widget cancel event.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.view.View

import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.flushPendingCI

internal object AuthProviderFragmentCancelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
        flushPendingCI("authenticateProvider")
        endDegradedCustomerInteraction()
        // The screen name "providerLaunchScreen" labels this cancel in analytics.
        AnalyticsHelper.triggerOnCancelButtonClick("providerLaunchScreen")
        // Triggers Cancel widget event listener callback
        WidgetEventHelper.triggerCancelEvent()
    }
}
