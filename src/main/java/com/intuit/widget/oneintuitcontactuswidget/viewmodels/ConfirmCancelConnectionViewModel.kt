/*
 * Handles the appointment-cancel confirmation screen. When the close button is tapped, it puts
 * connection under "CONNECTION", logs an engaged button click and then passes an "endEvent" action
 * to the listener. When the screen is viewed, it logs one viewed event. Both analytics paths build
 * attribute maps from the companion constants, with the workflow id added as text. Nothing in the
 * class sets connection after its null start, so the close map stays empty unless a caller assigns
 * the public field.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.content.Context

import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCancelScheduleFragmentEventCallback

class ConfirmCancelConnectionViewModel(
    context: Context,
    var initData: HashMap<String, Any>?,
    var widgetData: WidgetDataModel?,
    var trackable: Trackable?,
    confirmCancelConnectionViewModelCallback: ConfirmCancelConnectionViewModelCallback
) : ConfirmCancelScheduleFragmentEventCallback {

    var context: Context? = context
    var confirmCancelConnectionViewModelCallback: ConfirmCancelConnectionViewModelCallback? =
        confirmCancelConnectionViewModelCallback
    var connection: ConnectionPayload? = null

    /**
     * Fixed screen id, category and button id used to fill the analytics attributes.
     */
    companion object{
        const val SCREEN_ID = "appointment_cancel_confirmation_screen"
        const val SCREEN_CATEGORY= "scheduling"
        const val CLOSE_CONFIRM_BUTTON = "close_cancel_confirmation"
    }

    //region ConfirmCancelScheduleFragmentEventCallback
    override fun closeConfirmCancelScheduleButtonTapped() {
        val data: HashMap<String, Any> = HashMap()
        // The key is added only when connection is non-null, so the listener may receive an empty
        // map.
        connection?.let { data["CONNECTION"] = it }

        // The click is tracked before the listener is called, so it is logged whatever the
        // listener then does.
        trackUIInteraction(CLOSE_CONFIRM_BUTTON, AnalyticsConstants.Action.engaged.rawValue)

        // If the listener field is null, the action is dropped without notice.
        confirmCancelConnectionViewModelCallback?.performAction("endEvent", data)
    }

    /**
     * Sends one viewed event per call; as in trackUIInteraction, a null widgetData or workflowId
     * is sent as the text "null".
     */
    override fun confirmCancelScheduleScreenViewed() {
        val attributes = HashMap<String, Any>().apply {
            this[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Object.content
            this[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.viewed
            this[AnalyticsConstants.Keys.objectDetail.rawValue] = SCREEN_ID
            this[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
            this[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
            this[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
            this[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
            this[AnalyticsConstants.Keys.screen.rawValue] = "channel_selection"
            this[AnalyticsConstants.Keys.workFlowId.rawValue] = widgetData?.workflowId.toString()
        }
        trackable?.trackEvent(AnalyticsConstants.EventType.viewed.rawValue, attributes, null)
    }

    //endregion

    //region trackable
    fun trackUIInteraction(uiObjectDetail: String, action: String) {
        val attributes = HashMap<String, Any>().apply {
            this[AnalyticsConstants.Keys.objectDetail.rawValue] = SCREEN_ID
            this[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
            this[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
            this[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
            this[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
            this[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Object.content.rawValue
            this[AnalyticsConstants.Keys.screen.rawValue] = SCREEN_ID
            this[AnalyticsConstants.Keys.action.rawValue] = action
            this[AnalyticsConstants.Keys.uiObjectDetail.rawValue] = uiObjectDetail
            this[AnalyticsConstants.Keys.uiAction.rawValue] = AnalyticsConstants.UiActionType.clicked.rawValue
            this[AnalyticsConstants.Keys.uiObject.rawValue] = AnalyticsConstants.UiObjectType.button.rawValue
            this[AnalyticsConstants.Keys.uiAccessPoint.rawValue] = AnalyticsConstants.UiAccessPointType.body.rawValue
            this[AnalyticsConstants.Keys.workFlowId.rawValue] = widgetData?.workflowId.toString()
        }
        // A null trackable skips the event without error.
        trackable?.trackEvent(AnalyticsConstants.EventType.engaged.rawValue, attributes, null)
    }

//endregion
}
