/*
 * Backs the confirmation screen for a scheduled callback appointment, reading the connection
 * payload from the initial data and supplying the screen's date, phone, first name and product
 * name. Button handlers pass a named event and the connection to the callback, then send an
 * engaged analytics event through the trackable. Add-to-calendar opens the calendar editor with a
 * 30-minute event. The connection is set once in init. eventData is rebuilt on each read, so each
 * tracking call edits its own copy. checkEventExists searches the calendar provider for an event
 * with the same start and end that the calendar intent uses.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.TrackDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.OneIntuitContactUsWidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedScheduleFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedScheduleFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import java.util.Locale
import java.util.TimeZone

/**
 * Implements both screen interfaces itself: the data bridge getters read the connection, and the
 * event callback handlers route taps to the callback and analytics. Context and callback are held
 * in nullable vars and every use of them is null-safe, so clearing them makes the dependent steps
 * skip silently rather than throw.
 */
internal class ConfirmConnectionsViewModel(
    context: Context,
    var initData: HashMap<String, Any>?,
    var widgetData: WidgetDataModel?,
    var trackable: Trackable?,
    confirmConnectionViewModelCallback: ConfirmConnectionViewModelCallback,
    var performance: Performance?
) : TrackDataModel,
    ConfirmCreatedScheduleFragmentDataBridge,
    ConfirmCreatedScheduleFragmentEventCallback {

    var context: Context? = context
    var confirmConnectionViewModelCallback: ConfirmConnectionViewModelCallback? =
        confirmConnectionViewModelCallback

    /**
     * Projection for the calendar query in checkEventExists; only the row count of the result is
     * read, so these columns just need to exist in the events table.
     */
    private val eventDataKeys: Array<String> = arrayOf(
        CalendarContract.Events.DTSTART,
        CalendarContract.Events.DTEND
    )

    /**
     * Fixed analytics values: the screen category, the detail for the close tap, the object name
     * for edit taps and the detail for saving to the calendar.
     */
    companion object {
        const val SCREEN_CATEGORY = "scheduling"
        const val CLOSE_CONFIRM_DETAIL = "Close Manage Appointment"
        const val EDIT_CONNECTIONS_OBJECT_NAME = "manage_appointment"
        const val SAVED_TO_CALENDAR_OBJECT_DETAIL = "saved to calendar"
    }

    /**
     * Read by eventData for both objectDetail and screen, though the tracking methods below
     * overwrite screen.
     */
    override var screenId: String = "scheduling_confirmation_screen"

    // Built anew on every read; assigned values are ignored.
    override var eventData: MutableMap<String, Any>
        get() = mutableMapOf(
            AnalyticsConstants.Keys.action.rawValue to AnalyticsConstants.Action.viewed.rawValue,
            AnalyticsConstants.Keys.beaconObject.rawValue to AnalyticsConstants.Object.content.rawValue,
            AnalyticsConstants.Keys.objectDetail.rawValue to screenId,
            AnalyticsConstants.Keys.beaconName.rawValue to AnalyticsConstants.Values.widgetName.rawValue,
            AnalyticsConstants.Keys.beaconPurpose.rawValue to AnalyticsConstants.Values.care.rawValue,
            AnalyticsConstants.Keys.scopeArea.rawValue to AnalyticsConstants.Values.contactUs.rawValue,
            AnalyticsConstants.Keys.screen.rawValue to screenId,
            AnalyticsConstants.Keys.workFlowId.rawValue to widgetData?.workflowId.toString(),
            AnalyticsConstants.Keys.category.rawValue to SCREEN_CATEGORY
        )
        set(value) {}

    override var eventContext: MutableMap<String, Any>? = null
    var connection: ConnectionPayload?


    init {
        // Safe cast: a missing key or a value of another type leaves connection null, and the
        // getters that read it then fall back to an empty string, null or true instead of failing.
        connection = initData?.get("CONNECTION") as? ConnectionPayload
    }

    /**
     * Sends the event name to the callback with a new map holding only the connection under
     * "CONNECTION", or null when there is none; other entries of initData are not passed on.
     */
    fun performTransition(event: String){
        var updatedInitData:HashMap<String, Any>? = null
        connection?.let {
            updatedInitData = HashMap()
            updatedInitData?.put("CONNECTION", it)
        }
        confirmConnectionViewModelCallback?.performAction(event, updatedInitData)
    }

    /**
     * The transition is sent before tracking, and the close tap is tracked with a fixed detail
     * rather than a localized button label.
     */
    override fun closeConfirmCreatedScheduleButtonTapped() {
        performTransition("endEvent")
        trackUpdateSheetButtonTapped(CLOSE_CONFIRM_DETAIL)
    }

    /**
     * Does nothing without a connection. Opens the calendar app's event editor prefilled with
     * start, end and title, so the user still confirms the save there; the tap is tracked only
     * after startActivity returns.
     */
    override fun addToCalendarButtonTapped() {

        connection?.let {
            // Used as epoch milliseconds, the unit that the calendar begin and end extras take.
            val appointmentTimeStamp = CustomDateFormatter.getTimeInMilis(it.appointmentDate)
            val oneIntuitContactUsWidgetDataModel = widgetData as OneIntuitContactUsWidgetDataModel
            val intent = Intent(Intent.ACTION_EDIT)
            intent.type = "vnd.android.cursor.item/event"
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, appointmentTimeStamp)
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                appointmentTimeStamp + 30 * 60 * 1000
            )
            intent.putExtra(
                CalendarContract.Events.TITLE,
                String.format("Callback from your %s expert", oneIntuitContactUsWidgetDataModel.appName)
            )
            context?.startActivity(intent)
            trackAddToCalendarTapped()
        }

    }

    /**
     * The localized button text becomes uiObjectDetail, so the tracked value depends on the device
     * language; with no context the tap is not tracked, but the transition still happens.
     */
    override fun updatedDateAndTimeOnScheduleButtonTapped() {
        performTransition("updateDateAndTimeEvent")


        context?.apply {
            val objectDetail =
                getString(R.string.oicuw_fragment_confirmCreatedSchedule_differentDateTimeButton_text)
            trackUpdateSheetButtonTapped(objectDetail)
        }

        // Starts a performance interaction under the same name as the phone-update handler, so
        // both kinds of update are measured together.
        performance?.let {
            it.createCustomerInteraction("oicu_android_update_connection")
        }
    }

    /**
     * Mirrors the date-and-time handler but uses the phone button's label as the tracked detail.
     */
    override fun updatedPhoneNumberOnScheduleButtonTapped() {
        performTransition("updatePhoneNumberEvent")

        context?.apply {
            val objectDetail =
                getString(R.string.oicuw_fragment_confirmCreatedSchedule_updatePhoneButton_text)
            trackUpdateSheetButtonTapped(objectDetail)
        }

        performance?.let {
            it.createCustomerInteraction("oicu_android_update_connection")
        }
    }

    /**
     * Unlike the two update handlers, a cancel starts no performance interaction.
     */
    override fun cancelAppointmentButtonTapped() {
        performTransition("cancelEvent")
        context?.apply {
            val objectDetail =
                getString(R.string.oicuw_fragment_confirmCreatedSchedule_cancelAppointmentButton_text)
            trackUpdateSheetButtonTapped(objectDetail)
        }
    }

    /**
     * Each eventData read returns a fresh map, so the keys set here do not leak into other
     * tracking calls; action becomes engaged while objectDetail keeps the screenId.
     */
    private fun trackAddToCalendarTapped() {
        val engagedTrackData = eventData

        engagedTrackData.set(
            AnalyticsConstants.Keys.action.rawValue,
            AnalyticsConstants.Action.engaged.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiObjectDetail.rawValue,
            SAVED_TO_CALENDAR_OBJECT_DETAIL
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiAction.rawValue,
            AnalyticsConstants.UiActionType.clicked.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiObject.rawValue,
            AnalyticsConstants.UiObjectType.link.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiAccessPoint.rawValue,
            AnalyticsConstants.UiAccessPointType.overlay
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.beaconName.rawValue,
            AnalyticsConstants.Values.widgetName.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.beaconPurpose.rawValue,
            AnalyticsConstants.Values.care.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.scopeArea.rawValue,
            AnalyticsConstants.Values.contactUs.rawValue
        )
        // Overwrites the screen value that eventData took from screenId.
        engagedTrackData.set(AnalyticsConstants.Keys.screen.rawValue, "channel_selection")
        engagedTrackData.set(
            AnalyticsConstants.Keys.workFlowId.rawValue,
            widgetData?.workflowId.toString()
        )
        trackable?.trackEvent(
            AnalyticsConstants.EventType.engaged.rawValue,
            engagedTrackData,
            null
        )
    }

    /**
     * Same payload as the add-to-calendar tracking, except that the detail comes from the caller
     * and uiObject is a button instead of a link.
     */
    private fun trackUpdateSheetButtonTapped(objectDetail: String) {
        val engagedTrackData = eventData

        engagedTrackData.set(
            AnalyticsConstants.Keys.action.rawValue,
            AnalyticsConstants.Action.engaged.rawValue
        )
        engagedTrackData.set(AnalyticsConstants.Keys.uiObjectDetail.rawValue, objectDetail)
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiAction.rawValue,
            AnalyticsConstants.UiActionType.clicked.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiObject.rawValue,
            AnalyticsConstants.UiObjectType.button.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.uiAccessPoint.rawValue,
            AnalyticsConstants.UiAccessPointType.overlay
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.beaconName.rawValue,
            AnalyticsConstants.Values.widgetName.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.beaconPurpose.rawValue,
            AnalyticsConstants.Values.care.rawValue
        )
        engagedTrackData.set(
            AnalyticsConstants.Keys.scopeArea.rawValue,
            AnalyticsConstants.Values.contactUs.rawValue
        )
        engagedTrackData.set(AnalyticsConstants.Keys.screen.rawValue, "channel_selection")
        engagedTrackData.set(
            AnalyticsConstants.Keys.workFlowId.rawValue,
            widgetData?.workflowId.toString()
        )
        trackable?.trackEvent(
            AnalyticsConstants.EventType.engaged.rawValue,
            engagedTrackData,
            null
        )
    }

    /**
     * Keeps the viewed action from eventData and sends it as a viewed event; the beacon and scope
     * keys set here already hold these values in eventData.
     */
    override fun trackConfirmCreatedScheduleScreenViewed() {
        val viewedTrackData = eventData
        viewedTrackData.set(
            AnalyticsConstants.Keys.workFlowId.rawValue,
            widgetData?.workflowId.toString()
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.beaconName.rawValue,
            AnalyticsConstants.Values.widgetName.rawValue
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.beaconPurpose.rawValue,
            AnalyticsConstants.Values.care.rawValue
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.scopeArea.rawValue,
            AnalyticsConstants.Values.contactUs.rawValue
        )
        viewedTrackData.set(AnalyticsConstants.Keys.screen.rawValue, "channel_selection")
        trackable?.trackEvent(
            AnalyticsConstants.EventType.viewed.rawValue,
            viewedTrackData,
            null
        )
    }

    /**
     * Sent as a viewed event, not an engaged one, and differs from the screen-view event only by
     * adding objectName.
     */
    override fun trackEditConnectionTapped() {
        val viewedTrackData = eventData
        viewedTrackData.set(
            AnalyticsConstants.Keys.objectName.rawValue,
            EDIT_CONNECTIONS_OBJECT_NAME
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.workFlowId.rawValue,
            widgetData?.workflowId.toString()
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.beaconName.rawValue,
            AnalyticsConstants.Values.widgetName.rawValue
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.beaconPurpose.rawValue,
            AnalyticsConstants.Values.care.rawValue
        )
        viewedTrackData.set(
            AnalyticsConstants.Keys.scopeArea.rawValue,
            AnalyticsConstants.Values.contactUs.rawValue
        )
        viewedTrackData.set(AnalyticsConstants.Keys.screen.rawValue, "channel_selection")
        trackable?.trackEvent(
            AnalyticsConstants.EventType.viewed.rawValue,
            viewedTrackData,
            null
        )
    }

    /**
     * Empty string when there is no connection or appointment date; the device's default time zone
     * id is used when the connection has no userTimezone.
     */
    override fun getDateAndTimeOnScheduleForConfirmingCreatedSchedule(): String {
        return connection?.appointmentDate?.let {
            CustomDateFormatter.getFormattedDateAndTimeWithYear(
                it,
                connection?.userTimezone?: TimeZone.getDefault().id
            )
        } ?: ""
    }

    /**
     * Returns an empty string unless both context and callbackPhone are present.
     */
    override fun getPhoneNumberOnScheduleForConfirmingCreatedSchedule(): String {
        var phoneString = ""
        context?.let { ctx ->
            connection?.callbackPhone?.let {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val numberProto: Phonenumber.PhoneNumber? = try {
                    // The device locale's country is the default region for numbers without a
                    // country code; a parse failure leaves numberProto null.
                    phoneUtil.parse(connection?.callbackPhone, Locale.getDefault().country)
                } catch (e: NumberParseException) {
                    null
                }
                val fragmentConfirmCreatedScheduleAtPhoneLabel =
                    ctx.getString(R.string.oicuw_fragment_confirmCreatedSchedule_atPhoneLabel)
                // Parsed numbers get national formatting; unparseable ones are shown as the raw
                // stored string.
                val formattedNumber: String = numberProto?.let { proto ->
                    PhoneNumberUtil.getInstance()
                        .format(proto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                } ?: it
                // The label resource is the format pattern, and the number is its only argument.
                phoneString = String.format(fragmentConfirmCreatedScheduleAtPhoneLabel, formattedNumber)
            }

        }
        return phoneString

    }

    override fun getFirstNameOnScheduleForConfirmingCreatedSchedule(): String {
        // Empty when there is no connection or no first name.
        return connection?.firstName ?: ""
    }

    /**
     * Null when there is no connection; otherwise the date formatter's result for appointmentDate.
     */
    override fun getStartTimeInMillis(): Long? {
        return connection?.let {
            CustomDateFormatter.getTimeInMilis(connection?.appointmentDate)
        }
    }

    override fun getEndTimeInMillis(): Long? {
        // Start plus 1,800,000 ms; a start of 1,000,000 gives 2,800,000, matching the end time
        // given to the calendar intent.
        return getStartTimeInMillis()?.let {
            it + 30 * 60 * 1000
        }
    }

    /**
     * Looks for an event whose DTSTART and DTEND both equal this appointment's start and end, the
     * pair written by addToCalendarButtonTapped if the user kept them. With no start time it
     * answers true; with no context or a null cursor it answers false.
     */
    override fun checkEventExists(): Boolean {
       return getStartTimeInMillis()?.let{ startTime ->
            getEndTimeInMillis()?.let { endTime ->
                val calendarUri: Uri = CalendarContract.Events.CONTENT_URI
                val selection: String =
                    "((${CalendarContract.Events.DTSTART} = ?) AND (${CalendarContract.Events.DTEND} = ?))"
                val selectionArgs =
                    arrayOf(startTime.toString(), endTime.toString())
                // The times are bound through selection args rather than written into the
                // selection string.
                val cursor: Cursor? = context?.contentResolver
                    ?.query(calendarUri, eventDataKeys, selection, selectionArgs, null)
                cursor?.run {
                    if (count > 0) {
                        close()
                        // Non-local return out of checkEventExists through the inline let and run;
                        // the cursor is closed first on this path and on the fall-through path.
                        return true
                    }
                    close()
                }
                // Reached when the cursor is null or has no rows.
                false
            }
        } ?: true
    }

    /**
     * Uses a safe cast and falls back to the fixed default name when the widget data is another
     * type or has no appName.
     */
    override fun getProductName(): String {
        return (widgetData as? OneIntuitContactUsWidgetDataModel)?.appName?: "Intuit"
    }

}
