/*
 * Runs the contact-us scheduling flow for the widget: it fetches callback time slots, then
 * creates, updates or cancels a connection through four network-call objects. All four calls
 * report back through the same ResponseCallback methods, which pick a handler by request tag. The
 * handler then notifies whichever ViewModel callback field is set and ends the matching
 * performance interaction. Several fragment bridges share this single instance and its state: the
 * stored connection, the user's entered details, the selected slot and the CFO error LiveData.
 * Screen events from those fragments also go to trackViewedEvent or trackUIInteraction, which
 * build analytics beacons on top of getTrackableEventData.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkErrorTypes
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionRequestParams
import com.intuit.widget.oneintuitcontactuswidget.datamodels.CreateConnectionRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.GetConnectionSlotsRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.GetConnectionSlotsResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.OneIntuitContactUsWidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import com.intuit.widget.oneintuitcontactuswidget.fragments.CancelScheduleFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.CancelScheduleFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.fragments.ChatFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.ChatFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedCallbackFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateCallbackFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateCallbackFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateScheduleFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateScheduleFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.fragments.FindAnotherTimeFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.UpdatePhoneNumberOnScheduleFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.UpdatePhoneNumberOnScheduleFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.CancelConnectionNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.CreateConnectionNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.GetConnectionSlotsNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.UpdateConnectionNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.states.UpdateDateAndTimeOnScheduleFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter
import com.intuit.widget.oneintuitcontactuswidget.utils.Validator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.LocalDate

/**
 * One object serves as data bridge and event callback for every scheduling, callback, chat and
 * cancel fragment, and as the response listener for its own network calls. The fragments therefore
 * read and write shared state, and a change made on one screen, such as the selected slot or an
 * edited phone number, is visible to the others.
 */
class ConnectionsViewModel(
    context: Context,
    initData: HashMap<String, Any>?,
    widgetData: WidgetDataModel?,
    trackable: Trackable?,
    performance: Performance?
) : ResponseCallback, CancelScheduleFragmentDataBridge,
    CancelScheduleFragmentEventCallback, ChatFragmentDataBridge,
    ChatFragmentEventCallback, ConfirmCreatedCallbackFragmentEventCallback, CreateCallbackFragmentDataBridge,
    CreateCallbackFragmentEventCallback, CreateScheduleFragmentDataBridge,
    CreateScheduleFragmentEventCallback, FindAnotherTimeFragmentDataBridge,
    UpdatePhoneNumberOnScheduleFragmentDataBridge, UpdatePhoneNumberOnScheduleFragmentEventCallback,
    UpdateDateAndTimeOnScheduleFragmentDataBridge {

    /* CONNECTION DATA */
    var queue: String? = null
    /**
     * Every request method needs a non-null context: when it is null, the network call is built
     * but makeRequest is never invoked.
     */
    var context: Context? = null
    var chosenSlot: Slot? = null
    var widgetData: WidgetDataModel? = null
    /**
     * Nothing in this class assigns this map. It is forwarded unchanged to the create, update and
     * cancel failure callbacks.
     */
    var userModifiedData: HashMap<String, Any>? = null
    var trackable: Trackable? = null
    /**
     * These user-entered values are written only by the property setters below and read by
     * createConnection. The getters of those properties read the stored connection instead, so a
     * value that was set is not what the getter returns.
     */
    var usersSendReminderPreference: Boolean = false
    var usersFirstName: String = ""
    var usersLastName: String = ""
    var usersEmail: String = ""
    var usersPhoneNumber: String = ""
    var initData: HashMap<String, Any>? = null
    var tosUrl: String? = null
    /**
     * Comes from initData under "CONNECTION" at construction. updateConnection and
     * cancelConnection copy it, and the phone and SMS update setters change it in place.
     */
    var connection: ConnectionPayload? = null
    /**
     * Each request method replaces the matching field with a new call object. These fields keep
     * the latest call of each kind.
     */
    var cancelConnectionNetworkCall: CancelConnectionNetworkCall? = null
    var createConnectionNetworkCall: CreateConnectionNetworkCall? = null
    var getConnectionSlotsNetworkCall: GetConnectionSlotsNetworkCall? = null
    var updateConnectionNetworkCall: UpdateConnectionNetworkCall? = null
    var performance: Performance? = null
    /**
     * Holds the slot the user picked. onConnectionSlotsReceived sets it to the first fetched slot,
     * setSlot changes it, and the create, update and cancel payloads read its appointmentSlotID.
     */
    private val mutableLiveDataSelectedSlot = MutableLiveData<Slot>()
    /**
     * Exposed as errorResponse. onRecoverableError sets it only for the four CFO codes it
     * recognises.
     */
    private val cfoError = MutableLiveData<InternalConstants.CFOSpecialErrorCode>()
    /**
     * onConnectionSlotsReceived posts only non-empty lists here, so the value is either null or
     * holds at least one slot.
     */
    override val availableSlots: MutableLiveData<List<Slot>> = MutableLiveData()

    /* CALLBACKS */
    var fetchConnectionsTimeSlotViewModelCallback: FetchConnectionsTimeSlotViewModelCallback? = null
    /**
     * Response handlers notify these fields, not the callback passed to the request method. Both
     * must be the same object for results to reach the caller.
     */
    var createConnectionsViewModelCallback: CreateConnectionsViewModelCallback? = null
    var updateConnectionsViewModelCallback: UpdateConnectionsViewModelCallback? = null
    var cancelConnectionsViewModelCallback: CancelConnectionsViewModelCallback? = null
    var chatConnectionsViewModelCallback: ChatConnectionsViewModelCallback? = null

    /**
     * Copies the constructor arguments into the mutable fields and pulls two values out of the
     * maps. A missing key, or a value of the wrong type, leaves connection or tosUrl null because
     * both use safe casts.
     */
    init {
        this.initData = initData
        this.context = context
        this.widgetData = widgetData
        this.trackable = trackable
        this.connection = initData?.get("CONNECTION") as? ConnectionPayload
        this.tosUrl = widgetData?.initialProperties?.get("termsOfService") as? String
        this.performance = performance
    }

    /**
     * Read live from widgetData on every access, so it follows later changes to widgetData.
     */
    override val sandbox: ISandbox?
        get() = widgetData?.sandbox
    override val appointmentId: String?
        get() = this.connection?.appointmentID

    /**
     * Starts the slot request only when a fetch callback is registered, a sandbox exists, and
     * purpose, queue and host app info are all present. The result arrives later through
     * onResponseReceived or one of the error methods under the tag "CONNECTION_TIME_SLOTS".
     */
    @SuppressLint("SimpleDateFormat")
    fun fetchConnectionTimeSlots() {
        val thisCallback = fetchConnectionsTimeSlotViewModelCallback

        if (thisCallback != null) {
            val sandbox = widgetData?.sandbox

            if (sandbox != null) {
                val contextData = sandbox.contextDelegate
                val hostAppInfo = contextData?.hostAppInfo
                // The safe cast gives a null purpose when widgetData is another WidgetDataModel
                // type, and that case is then reported as missing info.
                val purpose = (widgetData as? OneIntuitContactUsWidgetDataModel)?.purpose
                // Copying the mutable property into a local lets the null check below smart-cast
                // it.
                val queue = queue

                if (purpose != null && queue != null && hostAppInfo != null) {
                    val appName = hostAppInfo.appName
                    // The pattern has quoted T and Z, so the Z is literal text. Setting the
                    // formatter to UTC is what makes that suffix true: without it the current time
                    // would be printed in device local time but still labelled Z.
                    val isoTimezone = TimeZone.getTimeZone("UTC")
                    val isoDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    val sdf = SimpleDateFormat(isoDateFormat)
                    sdf.timeZone = isoTimezone

                    val currentDate = sdf.format(Date())
                    val payloadData = GetConnectionSlotsRequestPayload(appName, currentDate, queue, purpose)
                    // The non-safe cast cannot fail here, because purpose was non-null only if the
                    // earlier safe cast succeeded.
                    getConnectionSlotsNetworkCall = GetConnectionSlotsNetworkCall(
                        sandbox, widgetData as OneIntuitContactUsWidgetDataModel, payloadData, this)
                    // startedFetchingConnectionTimeSlots fires only when a request is actually
                    // sent. With a null context neither the callback nor the request happens.
                    context?.let {
                        thisCallback.startedFetchingConnectionTimeSlots()
                        getConnectionSlotsNetworkCall?.makeRequest(it)
                    }
                } else {
                    // Reached when purpose, queue or host info is missing. A null sandbox skips
                    // both branches and reports nothing.
                    thisCallback.missingRequiredInfoForFetchingConnectionTimeSlots(initData)
                }
            }
        }
    }

    /**
     * Builds a create request from the channel stored in initData, the selected slot and the
     * user-entered fields. startedCreatingConnection is called before any check, so a caller may
     * see "started" followed by missingRequiredInfoForCreatingConnection, or with a null sandbox
     * or context by nothing more.
     */
    fun createConnection(callback: CreateConnectionsViewModelCallback?) {
        callback?.let {
            callback.startedCreatingConnection()
            val sandbox = widgetData?.sandbox

            sandbox?.let {
                val hostAppInfo = sandbox.contextDelegate?.hostAppInfo

                if (hostAppInfo != null) {
                    val appName = hostAppInfo.appName
                    // Unlike the fetch path, this is a hard cast. It throws ClassCastException
                    // when widgetData is not a OneIntuitContactUsWidgetDataModel, and it throws on
                    // a null widgetData too, though a non-null sandbox implies widgetData was
                    // non-null.
                    val widgetDataModel = widgetData as OneIntuitContactUsWidgetDataModel
                    // Queue, purpose and type for the request come from this channel, not from the
                    // queue field or widgetData.purpose used by the slot fetch.
                    val channel = initData?.get("channel") as? Channel

                    if (channel != null) {
                            val queue = channel.queue
                            val purpose = channel.purpose
                            val type = channel.type
                            val caseId = widgetDataModel.subject
                            // The LiveData value can still be null if the fetch has not delivered
                            // yet or setSlot(null) was called, and the request then carries an
                            // empty slot ID.
                            val appointmentSlotID = mutableLiveDataSelectedSlot.value?.appointmentSlotID ?: ""
                            val firstName = usersFirstName
                            val lastName = usersLastName
                            val email = usersEmail
                            val phoneNumber = usersPhoneNumber
                            val sendSms = usersSendReminderPreference
                            // A null widget subject is sent as an empty case ID. The trailing
                            // argument is passed as null.
                            val payload = CreateConnectionRequestPayload(
                                appointmentSlotID, firstName, lastName, email, phoneNumber, queue, sendSms, caseId ?: "", null)
                            val params = ConnectionRequestParams(appName, null, purpose, type)
                            createConnectionNetworkCall = CreateConnectionNetworkCall(
                                sandbox, widgetDataModel, payload, params, this)

                            context?.let {
                                createConnectionNetworkCall?.makeRequest(it)
                            }
                        } else {
                        // The missing-channel and missing-host-info branches give the same report,
                        // so the callback cannot tell them apart.
                        callback.missingRequiredInfoForCreatingConnection(initData)
                    }
                } else {
                    callback.missingRequiredInfoForCreatingConnection(initData)
                }
            }
        }
    }

    /**
     * Re-sends the stored connection with the currently selected slot. Changes made through
     * phoneNumberForUpdate and smsReminderPreferenceForUpdate are already written into connection,
     * so they are carried along. Missing host info is reported. A null purpose, channel type or
     * connection ends the method without a callback.
     */
    fun updateConnection(callback: UpdateConnectionsViewModelCallback?) {
        callback?.let {
            val sandbox = widgetData?.sandbox

            sandbox?.let {
                val hostAppInfo = sandbox.contextDelegate?.hostAppInfo

                if (hostAppInfo != null) {
                    val appName = hostAppInfo.appName
                    val widgetDataModel = widgetData as OneIntuitContactUsWidgetDataModel
                    val purpose = widgetDataModel.purpose

                    purpose?.let {
                        val channelType = widgetDataModel.channelType
                        channelType?.let {
                            val connection = connection

                            connection?.let {
                                val appointmentId = connection.appointmentID
                                // A slot chosen in this session wins. Otherwise the connection's
                                // own slot is kept, which leaves the appointment time unchanged.
                                val appointmentSlotID = mutableLiveDataSelectedSlot.value?.appointmentSlotID ?: connection.appointmentSlotID
                                val firstName = connection.firstName
                                val lastName = connection.lastName
                                val email = connection.email
                                val callbackPhone = connection.callbackPhone
                                val queue = connection.queue
                                val sendSMS = connection.sendSMS
                                val subject = connection.subject
                                val additionalInfo = connection.additionalInformation
                                val caseId = connection.caseId
                                val caseNumber = connection.caseNumber
                                val appointmentDate = connection.appointmentDate
                                val duration = connection.duration
                                val userTimezone = connection.userTimezone
                                val status = connection.status
                                val channelTypeResponseConnection = connection.channelType
                                // Builds a new payload field by field instead of sending
                                // connection itself, so only the slot ID can differ from the
                                // stored record.
                                val payload = ConnectionPayload(
                                appointmentId, appointmentSlotID, firstName, lastName, email, callbackPhone,
                                queue, sendSMS, subject, additionalInfo, caseId, caseNumber, appointmentDate,
                                duration, userTimezone, status, channelTypeResponseConnection)
                                val params = ConnectionRequestParams(appName, null, purpose, channelType)
                                updateConnectionNetworkCall = UpdateConnectionNetworkCall(
                                    sandbox, widgetDataModel, payload, params, this)

                                // startedUpdatingConnection is called only when a context exists
                                // and the request is sent.
                                context?.let {
                                    callback.startedUpdatingConnection()
                                    updateConnectionNetworkCall?.makeRequest(it)
                                }
                            }
                        }
                    }
                } else {
                    callback.missingRequiredInfoForUpdatingConnection(initData)
                }
            }
        }
    }

    /**
     * Sends the same rebuilt payload as updateConnection, with the selected slot or the stored
     * one, through CancelConnectionNetworkCall. The null rules are the same: only missing host
     * info is reported.
     */
    fun cancelConnection(callback: CancelConnectionsViewModelCallback?) {
        callback?.let {
            val sandbox = widgetData?.sandbox

            sandbox?.let {
                val hostAppInfo = sandbox.contextDelegate?.hostAppInfo

                if (hostAppInfo != null) {
                    val appName = hostAppInfo.appName
                    val widgetDataModel = widgetData as OneIntuitContactUsWidgetDataModel
                    val purpose = widgetDataModel.purpose

                    purpose?.let {
                        val channelType = widgetDataModel.channelType
                        channelType?.let {
                            val connection = connection

                            connection?.let {
                                val appointmentId = connection.appointmentID
                                val appointmentSlotID = mutableLiveDataSelectedSlot.value?.appointmentSlotID ?: connection.appointmentSlotID
                                val firstName = connection.firstName
                                val lastName = connection.lastName
                                val email = connection.email
                                val callbackPhone = connection.callbackPhone
                                val queue = connection.queue
                                val sendSMS = connection.sendSMS
                                val subject = connection.subject
                                val additionalInfo = connection.additionalInformation
                                val caseId = connection.caseId
                                val caseNumber = connection.caseNumber
                                val appointmentDate = connection.appointmentDate
                                val duration = connection.duration
                                val userTimezone = connection.userTimezone
                                val status = connection.status
                                val channelTypeResponseConnection = connection.channelType
                                val payload = ConnectionPayload(
                                    appointmentId, appointmentSlotID, firstName, lastName, email, callbackPhone,
                                    queue, sendSMS, subject, additionalInfo, caseId, caseNumber, appointmentDate,
                                    duration, userTimezone, status, channelTypeResponseConnection)
                                val params = ConnectionRequestParams(appName, null, purpose, channelType)
                                cancelConnectionNetworkCall = CancelConnectionNetworkCall(
                                    sandbox, widgetDataModel, payload, params, this)

                                context?.let {
                                    callback.startedCancellingConnection()
                                    cancelConnectionNetworkCall?.makeRequest(it)
                                }
                            }
                        }
                    }
                } else {
                    callback.missingRequiredInfoForCancellingConnection(initData)
                }
            }
        }
    }

    /**
     * An empty slot list counts as a non-recoverable fetch failure. A non-empty list is published
     * and the first slot becomes the default selection.
     */
    fun onConnectionSlotsReceived(connectionSlotsPayload: GetConnectionSlotsResponsePayload) {
        val slots = connectionSlotsPayload.slots

        if (slots.isNotEmpty()) {
            availableSlots.postValue(slots)
            // postValue delivers on the main thread, so this path may run on a background thread.
            // Both LiveData updates land before observers see them, and the fetched callback is
            // called right away.
            mutableLiveDataSelectedSlot.postValue(slots.first())
            fetchConnectionsTimeSlotViewModelCallback?.connectionTimeSlotsFetched()
            // Closes the widget-load interaction as a success. noConnectionSlotsFound closes the
            // same name as a failure.
            performance?.endCustomerInteraction("oicu_android_widget_load",
                CIStatus.SUCCESS)
        } else {
            noConnectionSlotsFound(false)
        }
    }

    /**
     * Starts from the shared base map and overwrites screen and objectDetail with the given
     * values. category stays SCREEN_CATEGORY unless name is the callback screen value, in which
     * case category becomes that name too.
     */
    fun trackViewedEvent(name: String, objectDetail: String) {
        val data: MutableMap<String, Any> = getTrackableEventData()

        // A null workflowId gives the string "null" here, because Kotlin's toString on a nullable
        // receiver does not throw.
        data[AnalyticsConstants.Keys.workFlowId.rawValue]  = widgetData?.workflowId.toString()
        data[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
        data[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
        data[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
        data[AnalyticsConstants.Keys.screen.rawValue] = name
        data[AnalyticsConstants.Keys.objectDetail.rawValue] = objectDetail
        if (name == AnalyticsConstants.Values.callback.rawValue) {
            data[AnalyticsConstants.Keys.category.rawValue] = name
        }

        trackable?.trackEvent(AnalyticsConstants.EventType.viewed.rawValue, data, null)
    }

    /**
     * Returns a new map on each call, filled with the default beacon fields for the schedule
     * screen. Callers can overwrite keys without affecting one another.
     */
    fun getTrackableEventData(): MutableMap<String, Any> {

        // LinkedHashMap keeps keys in insertion order, so later overwrites keep each key's
        // original position in the beacon.
        val data: MutableMap<String, Any> = LinkedHashMap()
        data[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.viewed.rawValue
        data[AnalyticsConstants.Keys.objectDetail.rawValue] = SCREEN_ID
        data[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
        data[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
        data[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
        data[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
        data[AnalyticsConstants.Keys.screen.rawValue] = SCREEN_NAME
        data[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Object.content.rawValue
        return data
    }

    /**
     * Used for an empty slot list, an empty response, an auth error and non-recoverable errors
     * with false, and for recoverable errors with true.
     */
    fun noConnectionSlotsFound(recoverable: Boolean) {
        fetchConnectionsTimeSlotViewModelCallback?.failedFetchingConnectionTimeSlots(initData, recoverable)
        performance?.endCustomerInteraction("oicu_android_widget_load",
            CIStatus.FAILURE)
    }

    /**
     * errorResponse defaults to null, so the empty-response and auth-error paths can call this
     * with only the recoverable flag.
     */
    fun failedToCreateConnection(recoverable: Boolean, errorResponse: ErrorResponsePayload? = null) {
        createConnectionsViewModelCallback?.failedCreatingConnection(initData, userModifiedData, recoverable, errorResponse)
        performance?.endCustomerInteraction("oicu_android_create_connection",
            CIStatus.FAILURE)
    }

    fun failedToUpdateConnection(recoverable: Boolean, errorResponse: ErrorResponsePayload?) {
        updateConnectionsViewModelCallback?.failedUpdatingConnection(initData, userModifiedData, recoverable, errorResponse)
        performance?.endCustomerInteraction("oicu_android_update_connection",
            CIStatus.FAILURE)
    }

    fun failedToCancelConnection(recoverable: Boolean, errorResponse: ErrorResponsePayload?) {
        cancelConnectionsViewModelCallback?.failedCancellingConnection(initData, userModifiedData, recoverable, errorResponse)
        performance?.endCustomerInteraction("oicu_android_cancel_connection",
            CIStatus.FAILURE)
    }

    /**
     * Passes the created connection and the original channel back in one map, so the next screen
     * can rebuild its initData from it.
     */
    fun onCreateConnectionReceived(createdConnectionResponsePayload: ConnectionPayload) {
        val data: HashMap<String, Any> = HashMap()

        data["CONNECTION"] = createdConnectionResponsePayload
        // The cast to Any throws if initData has no channel. createConnection sends a request only
        // after finding a channel there, so this holds unless initData changed in between.
        data["channel"] = initData?.get("channel") as Any
        createConnectionsViewModelCallback?.connectionCreated(data)
        performance?.endCustomerInteraction("oicu_android_create_connection",
            CIStatus.SUCCESS)
    }

    /**
     * Only the updated connection is returned. The stored connection field is not replaced with
     * the server's version.
     */
    fun onUpdateConnectionReceived(updatedConnectionResponsePayload: ConnectionPayload) {
        val data: HashMap<String, Any> = HashMap()

        data["CONNECTION"] = updatedConnectionResponsePayload
        updateConnectionsViewModelCallback?.connectionUpdated(data)
        performance?.endCustomerInteraction("oicu_android_update_connection",
            CIStatus.SUCCESS)
    }

    /**
     * Reports the cancellation with the server's returned record. The empty-response path reports
     * it with an empty map instead.
     */
    fun onCancelConnectionReceived(cancelledConnectionResponsePayload: ConnectionPayload) {
        val data: HashMap<String, Any> = HashMap()

        data["CONNECTION"] = cancelledConnectionResponsePayload
        cancelConnectionsViewModelCallback?.connectionsCanceled(data)
        performance?.endCustomerInteraction("oicu_android_cancel_connection",
            CIStatus.SUCCESS)
    }

    /**
     * The tag picks both the handler and the cast target. Tags other than the four listed are
     * ignored, and a payload of the wrong type for its tag throws ClassCastException.
     */
    override fun onResponseReceived(tag: String, response: ResponsePayload) {
        when (tag) {
            "CREATE_CONNECTION" -> {
                onCreateConnectionReceived(response as ConnectionPayload)
            }

            "UPDATE_CONNECTION" -> {
                onUpdateConnectionReceived(response as ConnectionPayload)
            }

            "CONNECTION_TIME_SLOTS" -> {
                onConnectionSlotsReceived(response as GetConnectionSlotsResponsePayload)
            }

            "CANCEL_CONNECTION" -> {
                onCancelConnectionReceived(response as ConnectionPayload)
            }
        }
    }

    /**
     * An empty body counts as a non-recoverable failure for create, update and slot fetch. For
     * cancel it counts as success.
     */
    override fun onEmptyResponseReceived(tag: String) {
        when (tag) {
            "CREATE_CONNECTION" -> {
                failedToCreateConnection(false)
            }

            "UPDATE_CONNECTION" -> {
                failedToUpdateConnection(false, null)
            }

            "CONNECTION_TIME_SLOTS" -> {
                noConnectionSlotsFound(false)
            }

            "CANCEL_CONNECTION" -> {
                // An empty map tells connectionsCanceled that no record came back. The interaction
                // still ends as SUCCESS.
                val data: HashMap<String, Any> = HashMap()

                cancelConnectionsViewModelCallback?.connectionsCanceled(data)
                performance?.endCustomerInteraction("oicu_android_cancel_connection",
                    CIStatus.SUCCESS)
            }
        }
    }

    /**
     * Every auth error is reported as non-recoverable, and the error detail is not passed on.
     */
    override fun onAuthError(tag: String, error: NetworkErrorTypes) {
        when (tag) {
            "CREATE_CONNECTION" -> {
                failedToCreateConnection(false)
            }

            "UPDATE_CONNECTION" -> {
                failedToUpdateConnection(false, null)
            }

            "CONNECTION_TIME_SLOTS" -> {
                noConnectionSlotsFound(false)
            }

            "CANCEL_CONNECTION" -> {
                failedToCancelConnection(false, null)
            }
        }
    }

    /**
     * Recognised CFO codes are published to errorResponse before the failure callback fires, so a
     * screen can show field-specific messages. Any other code, or a null code, leaves the previous
     * value in place.
     */
    override fun onRecoverableError(tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?) {
        // Setting value directly, unlike the postValue used for slots, must happen on the main
        // thread. This path therefore relies on being called there.
        errorResponse?.code?.let { errorCode ->
                when (errorCode) {
                    "CFO-10004" -> cfoError.value = InternalConstants.CFOSpecialErrorCode.invalidPhoneNumber
                    "CFO-10005" -> cfoError.value = InternalConstants.CFOSpecialErrorCode.invalidEmail
                    "CFO-10023" -> cfoError.value = InternalConstants.CFOSpecialErrorCode.dateMustBeInFuture
                    "CFO-10024" -> cfoError.value = InternalConstants.CFOSpecialErrorCode.timeSlotFull
                    else -> {}
                }
            }

        // Every tag reports recoverable as true. Slot fetch is the only tag that does not forward
        // errorResponse.
        when (tag) {
            "CREATE_CONNECTION" -> {
                failedToCreateConnection(true, errorResponse)
            }

            "UPDATE_CONNECTION" -> {
                failedToUpdateConnection(true, errorResponse)
            }

            "CONNECTION_TIME_SLOTS" -> {
                noConnectionSlotsFound(true)
            }

            "CANCEL_CONNECTION" -> {
                failedToCancelConnection(true, errorResponse)
            }
        }
    }

    /**
     * Same dispatch as onRecoverableError with recoverable false, and cfoError is left unchanged.
     */
    override fun onNonRecoverableError(tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?) {
        when (tag) {
            "CREATE_CONNECTION" -> {
                failedToCreateConnection(false, errorResponse)
            }

            "UPDATE_CONNECTION" -> {
                failedToUpdateConnection(false, errorResponse)
            }

            "CONNECTION_TIME_SLOTS" -> {
                noConnectionSlotsFound(false)
            }

            "CANCEL_CONNECTION" -> {
                failedToCancelConnection(false, errorResponse)
            }
        }
    }

    /**
     * Builds an engaged beacon on a copy of the base map. A non-empty validationErrors replaces
     * the action with failed and records the errors as errorCode. Screen becomes SCREEN_ID, and
     * button, clicked and body are fixed as the UI descriptors.
     */
    fun trackUIInteraction(validationErrors: String, uiObjectDetail: String, action: String, objectContent: String,
        objectDetail: String, reminderType: String = "") {
        val data = getTrackableEventData().toMutableMap()

        if (validationErrors.isNotEmpty()) {
            data[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.failed.rawValue
            data[AnalyticsConstants.Keys.errorCode.rawValue] = validationErrors
        } else {
            data[AnalyticsConstants.Keys.action.rawValue] = action
        }

        data[AnalyticsConstants.Keys.objectDetail.rawValue] = objectDetail
        data[AnalyticsConstants.Keys.beaconObject.rawValue] = objectContent
        data[AnalyticsConstants.Keys.uiObjectDetail.rawValue] = uiObjectDetail
        data[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
        data[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
        data[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
        data[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
        data[AnalyticsConstants.Keys.screen.rawValue] = SCREEN_ID
        data[AnalyticsConstants.Keys.uiAction.rawValue] = AnalyticsConstants.UiActionType.clicked.rawValue
        data[AnalyticsConstants.Keys.uiObject.rawValue] = AnalyticsConstants.UiObjectType.button.rawValue
        data[AnalyticsConstants.Keys.uiAccessPoint.rawValue] = AnalyticsConstants.UiAccessPointType.body.rawValue
        data[AnalyticsConstants.Keys.workFlowId.rawValue]  = widgetData?.workflowId.toString()
        // The reminder key appears only when a type is given. For example, the update-phone button
        // passes "sms" when the reminder is on and "" when it is off, and "" leaves the key out.
        if (reminderType.isNotEmpty()) {
            data[AnalyticsConstants.Keys.appointmentReminderChecked.rawValue] = reminderType
        }

        trackable?.trackEvent(AnalyticsConstants.EventType.engaged.rawValue, data, null)
    }

    /**
     * Like trackUIInteraction, and also records the default and chosen appointment slots. A failed
     * interaction forces beaconObject to task. beaconName is set to uiObjectDetail rather than the
     * widget name, and screen, purpose and scope keep the base values.
     */
    override fun trackCustomBeacons(
        validationErrors: String,
        uiObjectDetail: String,
        action: String,
        objectContent: String,
        objectDetail: String,
        reminderType: Boolean
    ) {
        val data = getTrackableEventData().toMutableMap()

        if (validationErrors.isNotEmpty()) {
            data[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.failed.rawValue
            data[AnalyticsConstants.Keys.errorCode.rawValue] = validationErrors
            // beaconObject for a failed interaction is always task
            data[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Values.task.rawValue
        } else {
            data[AnalyticsConstants.Keys.action.rawValue] = action
            data[AnalyticsConstants.Keys.beaconObject.rawValue] = objectContent
        }

        data[AnalyticsConstants.Keys.objectDetail.rawValue] = objectDetail
        data[AnalyticsConstants.Keys.uiObjectDetail.rawValue] = uiObjectDetail
        data[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
        // This overwrites the widget-name beaconName that the base map supplied.
        data[AnalyticsConstants.Keys.beaconName.rawValue] = uiObjectDetail
        data[AnalyticsConstants.Keys.uiAction.rawValue] = AnalyticsConstants.UiActionType.clicked.rawValue
        data[AnalyticsConstants.Keys.uiObject.rawValue] = AnalyticsConstants.UiObjectType.button.rawValue
        data[AnalyticsConstants.Keys.uiAccessPoint.rawValue] = AnalyticsConstants.UiAccessPointType.body.rawValue
        data[AnalyticsConstants.Keys.workFlowId.rawValue]  = widgetData?.workflowId.toString()

        // The first fetched slot is the default that onConnectionSlotsReceived selected. With no
        // slots the date is empty, and the formatter results fall back to empty strings.
        val defaultAppointmentDate = availableSlots.value?.first()?.startDate ?: ""
        data[AnalyticsConstants.Keys.defaultAppointmentDate.rawValue] = CustomDateFormatter.getFormattedDisplayDate(defaultAppointmentDate) ?: ""
        data[AnalyticsConstants.Keys.defaultAppointmentTime.rawValue] = CustomDateFormatter.getFormattedDisplayTime(defaultAppointmentDate) ?: ""

        // Compares slot IDs, not objects. When nothing is fetched and nothing is selected, both
        // sides are null and count as equal, so the beacon reports the default type with a
        // difference of 0.
        if (availableSlots.value?.first()?.appointmentSlotID == mutableLiveDataSelectedSlot.value?.appointmentSlotID) {
            data[AnalyticsConstants.Keys.appointmentType.rawValue] = AnalyticsConstants.AppointmentType.defaultType.rawValue
            data[AnalyticsConstants.Keys.appointmentDaysDifference.rawValue] = 0
        } else {
            data[AnalyticsConstants.Keys.appointmentType.rawValue] = AnalyticsConstants.AppointmentType.customType.rawValue
            val selectedDate = mutableLiveDataSelectedSlot.value?.startDate ?: ""
            // The day difference between the selected and default slot starts, converted to Int.
            // If getDateDifference gives null, for example for an empty date, 0 is recorded.
            val difference = (CustomDateFormatter.getDateDifference(selectedDate, availableSlots.value?.first()?.startDate ?: "")?.toInt()) ?: 0
            data[AnalyticsConstants.Keys.appointmentDaysDifference.rawValue] = difference
            data[AnalyticsConstants.Keys.customAppointmentDate.rawValue] = CustomDateFormatter.getFormattedDisplayDate(selectedDate) ?: ""
            data[AnalyticsConstants.Keys.customAppointmentTime.rawValue] = CustomDateFormatter.getFormattedDisplayTime(selectedDate) ?: ""
        }

        // The short display name uses the daylight-time variant, because the first argument is
        // true.
        data[AnalyticsConstants.Keys.clientTimezone.rawValue] = (TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT))
        // The Boolean is sent as the string "true" or "false", unlike trackUIInteraction, which
        // drops the key when it is empty.
        data[AnalyticsConstants.Keys.appointmentReminderChecked.rawValue] = reminderType.toString()

        trackable?.trackEvent(AnalyticsConstants.EventType.engaged.rawValue, data, null)
    }

    /**
     * Does nothing when no create callback is registered. Otherwise it sends the create request
     * and records a submit engagement.
     */
    override fun continueButtonTapped() {
        createConnectionsViewModelCallback?.let {
            createConnection(createConnectionsViewModelCallback)
            trackUIInteraction("", AnalyticsConstants.Values.contactUsFlow.rawValue,
                AnalyticsConstants.Action.engaged.rawValue, AnalyticsConstants.Object.content.rawValue, AnalyticsConstants.Values.callbackSubmit.rawValue)
        }
    }

    override fun termsOfServiceLinkTapped() {
        trackUIInteraction("", AnalyticsConstants.Values.termsOfUse.rawValue,
            AnalyticsConstants.Action.viewed.rawValue, AnalyticsConstants.Object.content.rawValue, AnalyticsConstants.Values.termsOfUse.rawValue)
    }

    override fun chooseDifferentTimeSlotTapped() {
        trackViewedEvent(AnalyticsConstants.Values.selectTimeSlot.rawValue, AnalyticsConstants.Values.selectTimeSlot.rawValue)
        trackUIInteraction("", AnalyticsConstants.Values.selectTimeSlot.rawValue,
            AnalyticsConstants.Action.engaged.rawValue, AnalyticsConstants.Object.content.rawValue,
            AnalyticsConstants.Values.selectTimeSlot.rawValue)
    }

    /**
     * Records the schedule screen view with the class's screen name and ID.
     */
    override fun createScheduleScreenViewed() {
        trackViewedEvent(SCREEN_NAME, SCREEN_ID)
    }

    /**
     * Read through the sandbox context delegate on each access. Any missing link in the chain
     * gives null.
     */
    override val userInfo: IContextDelegate.UserInfo?
        get() = widgetData?.sandbox?.contextDelegate?.userInfo
    /**
     * The getter prefills from the stored connection, or empty without one. The setter stores what
     * the user typed for createConnection and does not touch connection.
     */
    override var firstName: String
        get() = connection?.firstName ?: ""
        set(value) {
            usersFirstName = value
        }
    override var lastName: String
        get() = connection?.lastName ?: ""
        set(value) {
            usersLastName = value
        }
    override var email: String
        get() = connection?.email ?: ""
        set(value) {
            usersEmail = value
        }
    /**
     * Shows the stored callback phone in national format, using the device locale's country as
     * region. It is empty when there is no connection or phone.
     */
    override var phoneNumber: String
        get() = connection?.let { currentConnection ->
            currentConnection.callbackPhone?.let { connectionPhone ->
                Validator.formatPhoneNumber(connectionPhone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL, Locale.getDefault().country)
            }?.toString()
        } ?: ""
        set(value) {
            // Stored in E.164 form, so the create payload gets a normalised number whatever local
            // format the user typed.
            usersPhoneNumber = Validator.formatPhoneNumber(value, PhoneNumberUtil.PhoneNumberFormat.E164,
                Locale.getDefault().country)
        }
    /**
     * A null tosUrl becomes the string "null" instead of an empty string.
     */
    override val termsOfServiceUrl: String
        get() = tosUrl.toString()
    /**
     * The getter reads the stored connection. The setter only changes the preference that
     * createConnection sends.
     */
    override var smsReminderPreference: Boolean
        get() = connection?.sendSMS ?: false
        set(value) {
            usersSendReminderPreference = value
        }

    /**
     * Analytics identifiers shared by the base beacon map and the schedule screen events.
     */
    companion object {
        const val SCREEN_CATEGORY = "scheduling"
        const val SCREEN_ID = "scheduling_screen"
        const val SCREEN_NAME = "schedule_appointment"
    }

    /**
     * Tracks the tap, starts the update interaction, then sends the update. All of this is skipped
     * when no update callback is registered, and the success or failure handler ends the
     * interaction.
     */
    override fun updatePhoneNumberButtonTapped() {
        updateConnectionsViewModelCallback?.let {
            trackUIInteraction("", AnalyticsConstants.Values.updatePhoneNumber.rawValue,
                AnalyticsConstants.Action.engaged.rawValue, AnalyticsConstants.Object.content.rawValue, AnalyticsConstants.Values.updatePhoneNumber.rawValue,
                if(usersSendReminderPreference) "sms" else "")
            performance?.createCustomerInteraction("oicu_android_update_connection")
            updateConnection(updateConnectionsViewModelCallback)
        }
    }

    /**
     * Forwards a back action with the original initData so the host can return to the previous
     * state.
     */
    override fun cancelOnUpdatePhoneNumberButtonTapped() {
        updateConnectionsViewModelCallback?.performAction("backEvent", initData)
    }

    override fun updatePhoneNumberOnScheduleScreenViewed() {
        trackViewedEvent(AnalyticsConstants.Values.updatePhoneNumber.rawValue, AnalyticsConstants.Values.updatePhoneNumber.rawValue)
    }

    /**
     * Reads through phoneNumber, so it shows the national format. Writes go straight into
     * connection in E.164 form, where updateConnection picks them up. With no connection the write
     * is dropped.
     */
    override var phoneNumberForUpdate: String
        get() = phoneNumber
        set(value) {
            connection?.let {
                it.callbackPhone = Validator.formatPhoneNumber(value, PhoneNumberUtil.PhoneNumberFormat.E164, Locale.getDefault().country)
            }
        }
    /**
     * Writes into the stored connection, so the next updateConnection payload carries the new SMS
     * choice.
     */
    override var smsReminderPreferenceForUpdate: Boolean
        get() = connection?.sendSMS ?: false
        set(value) {
            connection?.sendSMS = value
        }
    /**
     * The same LiveData that setSlot writes and the request builders read, exposed for observers.
     */
    override val selectedSlot: MutableLiveData<Slot>
        get() = mutableLiveDataSelectedSlot

    override val availableDateAndTimeSlots: List<Slot>
        get() = listOf()

    /**
     * setValue applies synchronously, so a request built right after this call uses the new slot.
     */
    override fun setSlot(selectedSlot: Slot?) {
        mutableLiveDataSelectedSlot.value = selectedSlot
    }

    override fun setNewlySelectedDateAndTime(newlySelectedDateAndTime: Slot) {
        trackUIInteraction("", AnalyticsConstants.Values.selectTimeSlot.rawValue,
            AnalyticsConstants.Action.viewed.rawValue, AnalyticsConstants.Object.content.rawValue, AnalyticsConstants.Values.selectTimeSlot.rawValue)
    }

    /**
     * Groups slots with positive capacity by start day, keeping the order in which days first
     * appear. For example, A on day 1 with capacity 2, B on day 1 with capacity 0 and C on day 2
     * with capacity 1 give {day1: [A], day2: [C]}.
     */
    override fun timeSlotsByDate(availableSlots: List<Slot>): Map<LocalDate, MutableList<Slot>>? {
        val availableDateSlots: MutableMap<LocalDate, MutableList<Slot>> = LinkedHashMap()
        for (slot in availableSlots) {
            // Capacity is converted to Int. A slot with zero or negative capacity is left out
            // completely, so a day with only full slots has no key.
            val capacity = slot.capacity.toInt()
            if (capacity > 0) {
                // a slot whose start date can't be parsed invalidates the whole grouping
                val localDate = CustomDateFormatter.getFormattedDate(slot.startDate) ?: return null
                    // Appends to the list of a day already seen, or starts a new single-slot list
                    // for a new day.
                    if(availableDateSlots.containsKey(localDate)) {
                        availableDateSlots[localDate]?.add(slot)
                    } else {
                        availableDateSlots[localDate] = mutableListOf(slot)
                    }
            }
        }
        // An empty input, or one where every slot is full, gives an empty map and not null.
        return availableDateSlots
    }

    /**
     * Regroups the whole list on every call. It gives 0 when the date has no open slots or when
     * any open slot's date cannot be parsed.
     */
    override fun getNumOfAvailableTimeSlots(slots: List<Slot>, selectedDate: LocalDate): Int {
        return timeSlotsByDate(slots)?.get(selectedDate)?.size ?:0
    }

    /**
     * Sends the cancel request through the registered cancel callback. If that callback is null,
     * cancelConnection returns at once.
     */
    override fun continueCancelScheduleButtonTapped() {
        cancelConnection(cancelConnectionsViewModelCallback)
        performance?.createCustomerInteraction("oicu_android_cancel_connection")
    }

    /**
     * Hands initData back unchanged, so the host can leave the connection as it was.
     */
    override fun doNotCancelScheduleButtonTapped() {
        cancelConnectionsViewModelCallback?.doNotCancel(initData)
    }

    override fun cancelScheduleScreenViewed() {
        trackViewedEvent(AnalyticsConstants.Values.appointmentCancel.rawValue,
            AnalyticsConstants.Values.appointmentCancel.rawValue)
    }

    /**
     * Formats the stored appointment date with its year, or gives empty without a connection or
     * date.
     */
    override val dateAndTimeOnSchedule: String
        get() = connection?.appointmentDate?.let { appointmentDate ->
            CustomDateFormatter.getFormattedDateAndTimeWithYear(appointmentDate) } ?: ""
    /**
     * Prefixes the localised phone label to the nationally formatted callback phone. It needs both
     * a context and a stored phone, and is empty otherwise.
     */
    override val phoneNumberOnSchedule: String
        get() = context?.let { context ->
            connection?.callbackPhone?.let { callbackPhone ->
                "${context.getString(R.string.oicuw_cancelScheduleFragment_phoneLabel_text)} " +
                        Validator.formatPhoneNumber(callbackPhone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL, Locale.getDefault().country)
            }
        } ?: ""

    override val firstNameOnSchedule: String
        get() = connection?.firstName ?: ""
    /**
     * Exposes the same LiveData that onRecoverableError fills with recognised CFO codes.
     */
    override val errorResponse: MutableLiveData<InternalConstants.CFOSpecialErrorCode>
        get() = cfoError

    /**
     * Sends the create request and starts the contact-submit interaction.
     * endCustomerInteractionForCallbackConfirmationShown ends it once the confirmation screen
     * appears.
     */
    override fun confirmButtonTapped() {
        createConnectionsViewModelCallback?.let {
            createConnection(createConnectionsViewModelCallback)
            performance?.createCustomerInteraction("oicu_android_contact_submit")
        }
    }

    override fun createCallbackScreenViewed() {
        trackViewedEvent(AnalyticsConstants.Values.callback.rawValue, AnalyticsConstants.Values.callbackForm.rawValue)
    }

    /**
     * Sent only through the chat callback. If that is not registered, nothing happens.
     */
    override fun showErrorScreen() {
        chatConnectionsViewModelCallback?.performAction("errorEvent", null)
    }

    override fun confirmCallbackScreenViewed() {
        trackViewedEvent(AnalyticsConstants.Values.callbackConfirmation.rawValue, AnalyticsConstants.Values.callbackConfirmation.rawValue)
    }

    /**
     * Closes the contact-submit interaction started in confirmButtonTapped. It is reported as a
     * success only when the confirmation screen is shown.
     */
    override fun endCustomerInteractionForCallbackConfirmationShown() {
        performance?.endCustomerInteraction("oicu_android_contact_submit",
            CIStatus.SUCCESS)
    }

    /**
     * Ends the interaction under the name given here as a success when the callback form is shown.
     * Nothing in this class starts an interaction with that name.
     */
    override fun endCustomerInteractionForCallbackFormShown() {
        performance?.endCustomerInteraction("oicu_ios_callback_create",
            CIStatus.SUCCESS)
    }
}
