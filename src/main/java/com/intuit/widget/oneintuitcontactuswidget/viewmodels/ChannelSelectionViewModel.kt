/*
 * Runs the channel-selection step of the contact widget. fetchAvailableChannels builds a
 * ChannelsRequestPayload from the host app's locale and name and starts an
 * AvailableChannelsNetworkCall, passing this object as its ResponseCallback. Replies return
 * through onResponseReceived or the error callbacks, which keep only open, supported channels. The
 * result then takes a no-channel, single-channel or multi-channel path on
 * channelSelectionViewModelCallback. The sorted list reaches the fragment through channelList, and
 * taps come back through channelButtonTapped and viewExistingAppointment, both of which reuse the
 * same transition helpers.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.AnalyticsConstants
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkErrorTypes
import com.intuit.widget.oneintuitcontactuswidget.constants.ChannelType
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Inputs
import com.intuit.widget.oneintuitcontactuswidget.datamodels.OneIntuitContactUsWidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.fragments.ChannelSelectionFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.fragments.ChannelSelectionFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.AvailableChannelsNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

import java.util.Locale

/**
 * One instance serves as network callback, as the fragment's data source and as the receiver of
 * its events. Every collaborator is nullable, and calls on a null collaborator are skipped through
 * safe calls.
 */
class ChannelSelectionViewModel(
    context: Context, var initData: HashMap<String, Any>?,
    var widgetData: WidgetDataModel?, var trackable: Trackable?,
    var channelSelectionViewModelCallback: ChannelSelectionViewModelCallback?,
    var performance: Performance?
) : ResponseCallback, ChannelSelectionFragmentDataBridge, ChannelSelectionFragmentEventCallback {

    /**
     * Nullable so that getChannelInfo can return null and fetchAvailableChannels can skip the
     * request when no context is held.
     */
    var context: Context? = context
    /**
     * Backs channelList. It is filled with postValue, so the value is delivered to observers later
     * on the main thread rather than at once.
     */
    private var sortedAvailableOpenChannels = MutableLiveData<List<Channel>>()
    /**
     * Holds the most recent call. Being non-null at fetch time means an earlier fetch happened,
     * which makes the next fetch reset the workflow id.
     */
    var availableChannelNetworkCall: AvailableChannelsNetworkCall? = null

    /**
     * The payload carries the channel and initData's "experience", or an empty string when that is
     * absent. channel.type must be non-null, since it is force-unwrapped before picking the
     * transition.
     */
    fun onChannelsAvailable(channel: Channel) {
        val payload = hashMapOf<String, Any>()
        payload["channel"] = channel
        payload["experience"] = initData?.get("experience") ?: ""
        channelSelectionViewModelCallback?.showSingleChannel(
            determineChannelTransition((channel.type)!!), payload
        )
        performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.SUCCESS)
    }

    /**
     * Reports the lack of channels with initData and closes both the widget-load and the fetch
     * interactions as failures.
     */
    fun onNoChannelsAvailable() {
        channelSelectionViewModelCallback?.noChannelAvailable(initData)
        performance?.endCustomerInteraction("oicu_android_widget_load", CIStatus.FAILURE)
        performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
    }

    // Network Calls / Callbacks
    fun fetchAvailableChannels() {
        // With no callback or no sandbox nothing is fetched or reported, while missing host info
        // is reported through missingRequiredInfo.
        channelSelectionViewModelCallback ?: return
        val sdk = widgetData?.sandbox ?: return
        val hostInfo = sdk.contextDelegate?.hostAppInfo
        if (hostInfo == null) {
            channelSelectionViewModelCallback?.missingRequiredInfo(initData)
            return
        }
        // A host locale of en_US gives programMode "en" and the locale "en-us" in the request.
        val programMode = hostInfo.locale.language
        val localeString = hostInfo.locale.toString()
        val locale = localeString.lowercase(Locale.getDefault())
        val underscoreReplaced = locale.replace("_", "-")
        val productName = hostInfo.appName
        // The cast throws if widgetData is null or a different WidgetDataModel, so this view model
        // needs OneIntuitContactUsWidgetDataModel.
        val config = (widgetData as OneIntuitContactUsWidgetDataModel)
        // The query uses initData's "query" string first, then config.experience, then the app
        // name, and "unknown" if all are null. With no query and experience "tax", both the query
        // and the input id are "tax"; with no experience at all the input id becomes
        // DEFAULT_EXPERIENCE.
        val channelData = initData?.get("query") as? String
        val experience = config.experience ?: productName
        val query = channelData ?: experience
        val inputId = experience ?: DEFAULT_EXPERIENCE
        val inputs = Inputs(inputId)

        val requestPayload =
            ChannelsRequestPayload(productName, programMode, underscoreReplaced, query ?: "unknown", inputs)

        // A repeat fetch gets a fresh workflow id on the config before the new call is built.
        if (availableChannelNetworkCall != null) {
            config.resetWorkflowId()
        }

        availableChannelNetworkCall = AvailableChannelsNetworkCall(
            sdk, widgetData!!, requestPayload, this
        )

        // Without a context the new call is stored but never started, and no started or
        // performance events fire.
        context?.let {
            channelSelectionViewModelCallback?.startedFetchingChannels()
            availableChannelNetworkCall?.makeRequest(it)
            performance?.createCustomerInteraction("oicu_ios_spout_fetch_channels")
        }
    }

    /**
     * Takes a decoded reply and routes the outcome to the UI callback.
     */
    fun onAvailableChannelsReceived(channelsPayload: ChannelsResponsePayload) {
        if (channelsPayload.channels.isNullOrEmpty()) {
            channelSelectionViewModelCallback?.errorFetchingChannels(null, false)
            performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
            return
        }

        // Purpose and type come from the first channel in response order, before any filtering,
        // and are saved on the config even if that channel is later filtered out.
        val purpose = channelsPayload.channels?.first()?.purpose
        val channelType = channelsPayload.channels?.first()?.type
        if (purpose == null || channelType == null) {
            channelSelectionViewModelCallback?.errorFetchingChannels(null, false)
            performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
            return
        }
        val config = (widgetData as OneIntuitContactUsWidgetDataModel)
        config.purpose = purpose
        config.channelType = channelType

        // Status is compared in upper case, so "open" and "Open" both pass. A null status throws
        // because it is force-unwrapped.
        val availableOpenChannels = channelsPayload.channels?.filter {
            it.status!!.uppercase(Locale.getDefault()) == "OPEN" && isChannelSupported(it.type)
        }

        // For example, three channels of which two are open and supported take the else branch.
        // One such channel takes the single path, and none reports no channels.
        when (availableOpenChannels?.count()) {
            0 -> onNoChannelsAvailable()
            1 -> {
                val channelData = availableOpenChannels.first()
                val connectionData = channelData.metaData?.connectionData

                // A lone channel that carries connection data goes straight to its
                // existing-appointment transition instead of the normal one.
                if (connectionData != null) {
                    val payload = hashMapOf<String, Any>()
                    payload["CONNECTION"] = connectionData

                    channelSelectionViewModelCallback?.showSingleChannel(
                        determineExistingAppointmentChannelTransition(channelData.type), payload
                    )
                } else {
                    onChannelsAvailable(channelData)
                }
            }

            else -> {
                // sortedBy is stable, so channels with equal order keep their response order. The
                // callback receives the LiveData itself, whose value arrives after postValue is
                // delivered.
                val sorted = (availableOpenChannels)?.sortedBy { it.order }
                sortedAvailableOpenChannels.postValue(sorted)
                channelSelectionViewModelCallback?.multipleChannelsAvailable(sortedAvailableOpenChannels)
                performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.SUCCESS)
                // The beacon lists the channels in filtered response order, not in sorted order.
                trackChannelScreenViewBeacons(availableOpenChannels!!)

            }
        }
    }

    /**
     * Only the "AVAILABLE_CHANNELS" tag is handled. A payload of any other type under that tag is
     * treated as no channels.
     */
    override fun onResponseReceived(tag: String, response: ResponsePayload) {
        when (tag) {
            "AVAILABLE_CHANNELS" -> {
                val availableChannelsResponse = response as? ChannelsResponsePayload
                availableChannelsResponse
                    ?.let { onAvailableChannelsReceived(it) } ?: run {
                    onNoChannelsAvailable()
                }
            }
        }
    }

    /**
     * An empty body for the channels request is reported the same way as having no channels.
     */
    override fun onEmptyResponseReceived(tag: String) {
        when (tag) {
            "AVAILABLE_CHANNELS" -> {
                onNoChannelsAvailable()
            }
        }
    }

    /**
     * Auth, recoverable and non-recoverable errors all close both interactions as failures. Only
     * the recoverable case passes true to errorFetchingChannels, and unlike the response handlers
     * none of them check the tag.
     */
    override fun onAuthError(tag: String, error: NetworkErrorTypes) {
        channelSelectionViewModelCallback?.errorFetchingChannels(initData, false)
        performance?.endCustomerInteraction("oicu_android_widget_load", CIStatus.FAILURE)
        performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
    }

    override fun onRecoverableError(
        tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?
    ) {
        channelSelectionViewModelCallback?.errorFetchingChannels(initData, true)
        performance?.endCustomerInteraction("oicu_android_widget_load", CIStatus.FAILURE)
        performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
    }

    override fun onNonRecoverableError(
        tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?
    ) {
        channelSelectionViewModelCallback?.errorFetchingChannels(initData, false)
        performance?.endCustomerInteraction("oicu_android_widget_load", CIStatus.FAILURE)
        performance?.endCustomerInteraction("oicu_ios_spout_fetch_channels", CIStatus.FAILURE)
    }

    // Channel Selection View Interface
    override val channelList: MutableLiveData<List<Channel>>
        get() = sortedAvailableOpenChannels

    /**
     * Returns null when the context or sandbox is missing. Otherwise it maps the three supported
     * type names to string resources and an icon.
     */
    override fun getChannelInfo(channelName: String): ChannelInfo? {
        val channelContext = context ?: return null
        widgetData?.sandbox ?: return null
        return when (channelName) {
            ChannelType.scheduling.name -> ChannelInfo(
                name = channelContext.getString(R.string.oicuw_channelSelection_schedulingChannelName),
                description = channelContext.getString(R.string.oicuw_channelSelection_schedulingChannelDescription),
                btnText = channelContext.getString(R.string.oicuw_channelSelection_schedulingChannelBtnText),
                icon = R.drawable.schedule
            )

            ChannelType.callback.name -> ChannelInfo(
                name = channelContext.getString(R.string.oicuw_channelSelection_callbackChannelName),
                description = channelContext.getString(R.string.oicuw_channelSelection_callbackChannelDescription),
                btnText = channelContext.getString(R.string.oicuw_channelSelection_callbackChannelBtnText),
                icon = R.drawable.phone
            )

            ChannelType.amazonChat.name -> ChannelInfo(
                name = channelContext.getString(R.string.oicuw_channelSelection_chatChannelName),
                description = channelContext.getString(R.string.oicuw_channelSelection_chatChannelDescription),
                btnText = channelContext.getString(R.string.oicuw_channelSelection_chatChannelBtnText),
                icon = R.drawable.message
            )

            else -> {
                // Unknown names are logged with the received value and produce null, so the caller
                // gets no display info.
                WidgetLogger.logError(
                    "unexpected_channel_received", mutableMapOf(
                        "source" to "one_intuit_contact_us_widget", "channelName" to channelName
                    )
                )
                null
            }
        }
    }

    /**
     * A tap in the list follows the same path as a lone open channel, including the payload and
     * transition lookup.
     */
    override fun channelButtonTapped(channel: Channel) {
        onChannelsAvailable(channel)
    }

    /**
     * Nothing happens when the channel has no connection data. Otherwise the "CONNECTION" payload
     * goes out as in the single-channel case.
     */
    override fun viewExistingAppointment(channel: Channel) {
        val connectionData = channel.metaData?.connectionData
        val payload = hashMapOf<String, Any>()
        connectionData?.let {
            payload["CONNECTION"] = it
            channelSelectionViewModelCallback?.showSingleChannel(
                determineExistingAppointmentChannelTransition(
                    channel.type
                ), payload
            )
        }
    }

    /**
     * The supported set matches the three types that getChannelInfo and the transition helpers
     * recognise.
     */
    fun isChannelSupported(channelName: String): Boolean {
        return when (channelName) {
            ChannelType.scheduling.name, ChannelType.callback.name, ChannelType.amazonChat.name -> true
            else -> false
        }
    }

    /**
     * Channel names are joined with "|", for example "Chat|Callback". A null name appears as
     * "null", as does a null workflow id, through toString.
     */
    fun trackChannelScreenViewBeacons(listOfChannels: List<Channel>) {
        val channelList = mutableListOf<String?>()
        for (channel in listOfChannels) {
            channelList.add(channel.name)
        }
        val dataMap = mutableMapOf<String, Any>().apply {
            this[AnalyticsConstants.Keys.action.rawValue] = AnalyticsConstants.Action.viewed.rawValue
            this[AnalyticsConstants.Keys.objectDetail.rawValue] = AnalyticsConstants.Values.contactUsFlow.rawValue
            this[AnalyticsConstants.Keys.category.rawValue] = SCREEN_CATEGORY
            this[AnalyticsConstants.Keys.workFlowId.rawValue] = widgetData?.workflowId.toString()
            this[AnalyticsConstants.Keys.screen.rawValue] = SCREEN_NAME
            this[AnalyticsConstants.Keys.beaconName.rawValue] = AnalyticsConstants.Values.widgetName.rawValue
            this[AnalyticsConstants.Keys.beaconPurpose.rawValue] = AnalyticsConstants.Values.care.rawValue
            this[AnalyticsConstants.Keys.scopeArea.rawValue] = AnalyticsConstants.Values.contactUs.rawValue
            this[AnalyticsConstants.Keys.beaconObject.rawValue] = AnalyticsConstants.Object.content.rawValue
            this[AnalyticsConstants.Values.contactChannels.rawValue] = channelList.joinToString(separator = "|")
        }

        trackable?.trackEvent(AnalyticsConstants.EventType.viewed.rawValue, dataMap, null)
    }

    /**
     * Maps a channel type name to the event name for a new contact. Unknown names give
     * "errorEvent".
     */
    fun determineChannelTransition(channelName: String): String {
        return when (channelName) {
            ChannelType.scheduling.name -> {
                "explicitScheduleEvent"
            }

            ChannelType.callback.name -> {
                // Only the callback branch opens a performance interaction, as a side effect of
                // choosing the transition.
                performance?.createCustomerInteraction("oicu_ios_callback_create")
                "callbackEvent"
            }

            ChannelType.amazonChat.name -> {
                "chatCreationEvent"
            }

            else -> {
                "errorEvent"
            }
        }
    }

    /**
     * Chat has no existing-appointment transition, so it yields "errorEvent" just as unknown types
     * do.
     */
    fun determineExistingAppointmentChannelTransition(channelName: String): String {
        return when (channelName) {
            ChannelType.scheduling.name -> {
                "existingAppointment"
            }

            ChannelType.callback.name -> {
                "existingCallbackEvent"
            }

            ChannelType.amazonChat.name -> {
                "errorEvent"
            }

            else -> {
                "errorEvent"
            }
        }
    }

    /**
     * Constants for screen-view analytics, plus the input id used when no experience or app name
     * exists.
     */
    companion object {
        const val SCREEN_CATEGORY = "channelSelection"
        const val SCREEN_NAME = "channel_selection"
        const val DEFAULT_EXPERIENCE = "helpSystem"
    }
}
