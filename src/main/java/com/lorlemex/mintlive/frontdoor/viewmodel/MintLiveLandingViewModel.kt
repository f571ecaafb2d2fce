/*
 * Backs the landing screen by passing calls to two bridges. The task tracker bridge handles task
 * fetches and the top-three task LiveData. The customer journey bridge handles the journey fetch,
 * engagement id and landing details. fetchAppointmentDetail looks up existing contact-us
 * connections through the app shell sandbox and reports through the given callback.
 * getLandingStatusFromCustomerJourneyState maps a journey state to a landing status, logging and
 * returning ERROR for any state it does not map.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.api.ContactUsDataApi
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.lorlemex.feature.ContextUtils
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourneyState
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge
import com.lorlemex.mintlive.frontdoor.data.model.LandingStatus
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.ext.LoggingHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MintLiveLandingViewModel @Inject constructor(
    private val dataBridge: TaskTrackerDataBridge,
    private val customerJourneyDataBridge: CustomerJourneyDataBridge
) : ViewModel() {
    /**
     * Launched in viewModelScope with no return value; results show up through getTopThreeTasks.
     */
    fun fetchTaskList() {
        viewModelScope.launch {
            dataBridge.fetchTasks()
        }
    }

    /**
     * Reads the bridge flag at call time; it is not observable.
     */
    fun areTasksFetched(): Boolean = dataBridge.areTasksFetched

    fun fetchCustomerJourney() {
        viewModelScope.launch {
            customerJourneyDataBridge.fetchCustomerJourney()
        }
    }

    fun getTopThreeTasks(): LiveData<List<MintLiveTask>> {
        return dataBridge.topThreeTasks
    }

    /**
     * If the app shell has no sandbox, the let block is skipped and completionHandler is never
     * called.
     */
    fun fetchAppointmentDetail(context: Context, completionHandler: (List<ConnectionPayload?>?, Error?) -> Unit) {
        (AppShellManager.getInstance(context).sandbox as ISandbox?)?.let { sandbox ->
            val api = ContactUsDataApi(sandbox, context.getApplicationContext())
            api.getExistingConnections(sandbox, "mintLive", null, completionHandler)
        }
    }

    fun getEngagementId(): LiveData<String> {
        return customerJourneyDataBridge.getEngagementId()
    }

    fun getLandingDetails(): LiveData<CustomerJourneyDataBridge.LandingDetails> {
        return customerJourneyDataBridge.getLandingDetails()
    }

    fun getLandingStatusFromCustomerJourneyState(context: Context?, customerJourneyState: CustomerJourneyState?): LandingStatus {
        when (customerJourneyState) {
            CustomerJourneyState.APPOINTMENT_SCHEDULED -> {
                return LandingStatus.ACTIVE_APPOINTMENT
            }
            // Both post states choose the chat variant only when ContextUtils.supports(context,
            // 100068) is true, and the no-chat variant otherwise.
            CustomerJourneyState.POST_APPOINTMENT, CustomerJourneyState.POST_PAYMENT -> {
                return if (ContextUtils.supports(context, 100068)) {
                    LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT
                } else {
                    LandingStatus.POST_FIRST_APPOINTMENT_NO_CHAT
                }
            }
            // These states have empty branches so the when stays exhaustive and they fall through
            // to the error path below, e.g. FRONTDOOR_WAITLIST gives ERROR.
            CustomerJourneyState.FRONTDOOR_SCHEDULE, CustomerJourneyState.FRONTDOOR_WAITLIST, CustomerJourneyState.UNKNOWN, CustomerJourneyState.UNVERIFIED_ENGAGEMENT_EXISTS, null -> {}
        }

        // A null context skips the log but still returns ERROR; the log records the state's name,
        // or null when the state itself is null.
        context?.let {
            LoggingHelper.appShellLogError(
                context,
                "mint_live_loaded_L1_error",
                mapOf("customer_journey_state" to customerJourneyState?.name)
            )
        }
        return LandingStatus.ERROR
    }
}
