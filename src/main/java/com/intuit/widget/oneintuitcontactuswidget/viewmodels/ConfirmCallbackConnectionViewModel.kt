/*
 * Backs the callback-confirmation screen by answering the fragment's data requests from the
 * ConnectionPayload stored under the "CONNECTION" key of initData. That payload is read once, in
 * init, so reassigning initData later leaves connection unchanged. The phone number is parsed with
 * libphonenumber, formatted nationally and put into a localized placeholder string. A null context
 * or a missing phone gives an empty string. The two event callbacks close the
 * "oicu_android_contact_submit" performance interaction and send one analytics viewed event.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.content.Context

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedCallbackFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedCallbackFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance

import java.util.Locale

class ConfirmCallbackConnectionViewModel(
    context: Context,
    var initData: HashMap<String, Any>?,
    var widgetData: WidgetDataModel?,
    var trackable: Trackable?,
    confirmConnectionViewModelCallback: ConfirmConnectionViewModelCallback,
    var performance: Performance?
) : ConfirmCreatedCallbackFragmentDataBridge, ConfirmCreatedCallbackFragmentEventCallback {

    /**
     * Nullable copy of the constructor context; while it is null the phone getter returns an empty
     * string.
     */
    var context: Context? = context
    var confirmConnectionViewModelCallback: ConfirmConnectionViewModelCallback? = confirmConnectionViewModelCallback
    var callbackData: Pair<String, String>? = null
    var connection: ConnectionPayload? = null
    init {
        // A missing key or a value of another type leaves connection null, because as? yields null
        // instead of throwing; both getters then return an empty string.
        connection = initData?.get("CONNECTION") as? ConnectionPayload
    }

    //region ConfirmCreatedCallbackFragmentDataBridge
    override fun getPhoneNumberFromConnectionData(): String {
        if (context != null) {
            if (connection?.callbackPhone != null) {
                val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
                // Numbers without a leading + are read as local to the device's region. An
                // unreadable number (parse throws NumberParseException) is shown as stored.
                val input: Phonenumber.PhoneNumber? = try {
                    phoneUtil.parse(connection!!.callbackPhone, Locale.getDefault().country)
                } catch (e: NumberParseException) {
                    null
                }
                // Example: a stored "4155550123" on a US-region device parses and formats as
                // "(415) 555-0123" before filling the placeholder; a number that failed to parse
                // is inserted exactly as stored.
                return String.format(
                    context!!.getString(R.string.oicuw_confirmCreateCallback_phoneNumberPlaceholder),
                    input?.let { phoneUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.NATIONAL) } ?: connection!!.callbackPhone
                )
            } else {
                return ""
            }
        } else {
            return ""
        }
    }

    override fun getFirstNameFromConnectionData(): String {
        // A null connection or a null first name both give an empty string.
        return connection?.firstName ?: ""
    }

    //endregion

    //region ConfirmCreatedCallbackFragmentEventCallback
    override fun endCustomerInteractionForCallbackConfirmationShown() {
        //performance call
        performance?.endCustomerInteraction("oicu_android_contact_submit", CIStatus.SUCCESS)
    }

    /**
     * Sends one viewed event per call; the workflow id goes through toString, so a null widgetData
     * or workflowId is sent as the text "null".
     */
    override fun confirmCallbackScreenViewed() {
        val attributes = mutableMapOf<String, String>().apply {
            this[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.viewed.rawValue
            this[AnalyticsConstants.Keys.objectDetail.rawValue] = AnalyticsConstants.Values.callbackConfirmation.rawValue
            this[AnalyticsConstants.Keys.category.rawValue] = AnalyticsConstants.Values.callback.rawValue
            this[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
            this[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
            this[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
            this[AnalyticsConstants.Keys.screen.rawValue] = AnalyticsConstants.Values.callbackConfirmation.rawValue
            this[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Object.content.rawValue
            this[AnalyticsConstants.Keys.workFlowId.rawValue] = widgetData?.workflowId.toString()
        }
        trackable?.trackEvent(AnalyticsConstants.EventType.viewed.rawValue, attributes, null)
    }

    //endregion
}
