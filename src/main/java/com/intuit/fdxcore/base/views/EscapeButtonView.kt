/*
 * Shows an escape button that becomes visible only when the app manager's escape route is not
 * disabled. Tapping it records a cancel degradation reason, ends the degraded customer
 * interaction, then notifies widget event and analytics listeners. The constructor inflates the
 * layout first, then looks up the button lazily, sets its visibility and attaches the listener.
 */
package com.intuit.fdxcore.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.uicomponents.IDSButton

class EscapeButtonView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes) {

    private val escapeButton by lazy { findViewById<IDSButton>(R.id.idx_escape_button) }

    /**
     * Inflation must come first, because the lazy escapeButton lookup runs inside initViews and
     * would find no child before the layout exists.
     */
    init {
        inflate(context, R.layout.escape_button, this)
        initViews()
        setClickListener()
    }

    private fun initViews() {
        // Throws if AppManager has no instance yet. When the escape route is disabled, the button
        // keeps whatever visibility the layout gives it.
        val appManager = AppManager.instance!!
        if (appManager.isEscapeRouteDisabled.not()) {
            escapeButton.visibility = View.VISIBLE
        }
    }

    private fun setClickListener() {
        escapeButton.setOnClickListener {
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
            endDegradedCustomerInteraction()
            WidgetEventHelper.triggerOnEscapeRoute()
            AnalyticsHelper.triggerOnEscapeRoute("N/A")
        }
    }

}
