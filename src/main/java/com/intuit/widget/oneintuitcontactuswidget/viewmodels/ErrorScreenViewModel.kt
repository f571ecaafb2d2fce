/*
 * Backs the error screen: it supplies the screen's texts through the bridge getters and turns its
 * two UI events into analytics and a host callback. screenViewed refreshes the workflow id in the
 * shared eventData map and sends it as a viewed event. actionButtonTapped first hands
 * actionButtonEvent and initData to the callback, then calls trackUIInteraction, which writes
 * click details into that same map and sends an engaged event. Since both paths mutate one map,
 * keys added by a tap stay in it and go out with any later viewed event. A null callback or
 * trackable just skips its step.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.content.Context
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.fragments.ErrorScreenFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.ErrorScreenFragmentEventCallback
import java.util.HashMap

class ErrorScreenViewModel (
    context: Context,
    initData: HashMap<String, Any>?,
    stateManagerData: WidgetDataModel?,
    trackable: Trackable?,
    errorScreenViewModelCallback: ErrorScreenViewModelCallback?,
    isErrorRecoverable: Boolean
) : ErrorScreenFragmentDataBridge, ErrorScreenFragmentEventCallback {

    /**
     * The init block below copies the constructor values into these nullable fields.
     */
    var context: Context? = null
    var initData: HashMap<String, Any>? = null
    var primaryTextValue: String = ""
    var secondaryTextValue: String = ""
    var actionButtonTextValue: String = ""
    var actionButtonEvent: String = "endEvent"
    /**
     * Sent as objectName on every engaged event, and also as uiObjectDetail when
     * actionButtonTapped does the tracking.
     */
    var actionButtonTrackObjectName: String = "cancel_error_close"
    /**
     * Read into eventData's screen and objectDetail entries at construction. objectDetail is not
     * rebuilt if this changes later, while trackUIInteraction rewrites the screen entry on each
     * tap.
     */
    var screenId: String = "error_screen"

    /**
     * Each getter reads its backing field on every access, so values assigned after construction
     * reach whoever reads the bridge.
     */
    override val primaryText: String
        get() = this.primaryTextValue

    override val secondaryText: String
        get() = this.secondaryTextValue

    override val actionButtonText: String
        get() = this.actionButtonTextValue

    var widgetData: WidgetDataModel? = null
    var trackable: Trackable? = null
    var errorScreenViewModelCallback: ErrorScreenViewModelCallback? = null

    var recoverable: Boolean = false

    // Base analytics payload; the workflow id is refreshed whenever an event is sent
    var eventData: MutableMap<String, Any?> = mutableMapOf(
        AnalyticsConstants.Keys.action.rawValue to
                AnalyticsConstants.Action.viewed.rawValue,
        AnalyticsConstants.Keys.beaconObject.rawValue to
                AnalyticsConstants.Object.content.rawValue,
        AnalyticsConstants.Keys.beaconName.rawValue to
                AnalyticsConstants.Values.widgetName.rawValue,
        AnalyticsConstants.Keys.beaconPurpose.rawValue to
                AnalyticsConstants.Values.care.rawValue,
        AnalyticsConstants.Keys.scopeArea.rawValue to
                AnalyticsConstants.Values.contactUs.rawValue,
        AnalyticsConstants.Keys.screen.rawValue to this.screenId,
        AnalyticsConstants.Keys.workFlowId.rawValue to
                this.widgetData?.workflowId.toString(),
        AnalyticsConstants.Keys.objectDetail.rawValue to
                ((if (isErrorRecoverable) "recoverable_" else "non_recoverable_") +
                        this.screenId)
    )

    /**
     * This runs after the eventData initializer above, so that map was built while this.widgetData
     * was still null and its workflow id entry reads "null". In that initializer, isErrorRecoverable
     * resolves to the constructor parameter, so objectDetail already has the right prefix.
     */
    init {
        this.context = context
        this.initData = initData
        this.widgetData = stateManagerData
        this.trackable = trackable
        this.errorScreenViewModelCallback = errorScreenViewModelCallback
        this.recoverable = isErrorRecoverable
    }

    /**
     * Runs the callback before tracking, so the host still gets the event when trackable is null;
     * with a null callback only the tracking happens.
     */
    override fun actionButtonTapped() {
        this.errorScreenViewModelCallback?.performAction(
            this.actionButtonEvent,
            this.initData
        )
        trackUIInteraction(this.actionButtonTrackObjectName)
    }

    override fun screenViewed() {
        // Replaces the "null" workflow id written at construction with the current widgetData
        // value; if widgetData is still null, the string "null" is sent again.
        eventData[AnalyticsConstants.Keys.workFlowId.rawValue] =
            widgetData?.workflowId.toString()
        trackable?.trackEvent(
            AnalyticsConstants.Action.viewed.rawValue,
            eventData,
            null
        )
    }

    /**
     * Overwrites the click fields in the shared map, re-setting beacon and scope values the
     * initializer already held, and sends it as an engaged event. objectName always comes from
     * actionButtonTrackObjectName, whatever uiObjectDetail is passed.
     */
    fun trackUIInteraction(uiObjectDetail: String) {
        eventData[AnalyticsConstants.Keys.uiObjectDetail.rawValue] = uiObjectDetail
        eventData[AnalyticsConstants.Keys.uiAction.rawValue] =
            AnalyticsConstants.UiActionType.clicked.rawValue
        eventData[AnalyticsConstants.Keys.uiObject.rawValue] =
            AnalyticsConstants.UiObjectType.button.rawValue
        eventData[AnalyticsConstants.Keys.objectName.rawValue] = this.actionButtonTrackObjectName
        eventData[AnalyticsConstants.Keys.uiAccessPoint.rawValue] =
            AnalyticsConstants.UiAccessPointType.body.rawValue
        eventData[AnalyticsConstants.Keys.beaconName.rawValue] =
            AnalyticsConstants.Values.widgetName.rawValue
        eventData[AnalyticsConstants.Keys.beaconPurpose.rawValue] =
            AnalyticsConstants.Values.care.rawValue
        eventData[AnalyticsConstants.Keys.scopeArea.rawValue] =
            AnalyticsConstants.Values.contactUs.rawValue
        eventData[AnalyticsConstants.Keys.screen.rawValue] = this.screenId
        eventData[AnalyticsConstants.Keys.workFlowId.rawValue] =
            widgetData?.workflowId.toString()
        this.trackable?.trackEvent(
            AnalyticsConstants.EventType.engaged.rawValue,
            eventData,
            null
        )
    }

}
