package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.fragments.ChannelSelectionFragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ChannelSelectionViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ChannelSelectionViewModelCallback

import java.util.HashMap

/**
 * This State is responsible for fetching the available Channels.
 */
class ChannelSelectionState : BaseState(), Trackable, Performance, ChannelSelectionViewModelCallback {

    var stateManager: BaseStateManager? = null
    var channelSelectionViewModel: ChannelSelectionViewModel? = null
    override fun getStateIdentifier(): String = identifier

    companion object {
        const val identifier = "ChannelSelectionState"
    }

    /**
     * Statemachine calls the initialise function after initialization of the state
     * This is where view model for the state is created.
     */
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        this.stateManager = stateManager
        // Without a context no view model is created, so enterStateOnEvent fetches nothing and
        // every fragment from viewController gets null bridges.
        stateManager.context?.let {
            channelSelectionViewModel = ChannelSelectionViewModel(
                context = it,
                initData = data,
                widgetData = stateManager.stateManagerData,
                trackable = this,
                channelSelectionViewModelCallback = this,
                performance = this
            )
        }
    }

    /**
     * Statemachine calls the enterStateOnEvent function after transition to current state
     * This is where viewModel's fetchAvailableChannels() is explicitly called.
     */
    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        // A no-op if initState had no context or deInitState has already run.
        channelSelectionViewModel?.fetchAvailableChannels()
    }

    /**
     * This is where view model for the state is removed.
     */
    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        // Once both are cleared, a late view model callback finds stateManager null, so it neither
        // transitions nor toggles the spinner.
        channelSelectionViewModel = null
        this.stateManager = null
    }

    /**
     * This is where view associated to the state is created.
     * Every read creates a new fragment bound to the current view model.
     */
    override var viewController: Fragment? = null
        get() {
            // A new fragment is built on each read and the backing field is never read, so
            // assigning viewController does not change what it returns.
            val channelSelectionFragment = ChannelSelectionFragment()
            channelSelectionFragment.channelSelectionFragmentDataBridge = channelSelectionViewModel
            channelSelectionFragment.channelSelectionFragmentEventCallback = channelSelectionViewModel
            return channelSelectionFragment
        }

    /**
     * Function to handle state specific transitions.
     */
    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        // The spinner from showLoadingSpinner is always hidden before transitioning, whichever
        // event is fired.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    /**
     * This function is a callback from ViewModel if there a missing info that is required for state's successful transition.
     * In such condition it tries transitions to ErrorState.
     */
    override fun missingRequiredInfo(initData: HashMap<String, Any>?) {
        performTransitions("errorEvent", initData)
    }

    /**
     * This function is a callback from ViewModel if existing connections are to be fetched via backend.
     * It shows a spinner until fetchExistingConnections call is completed.
     */
    override fun startedFetchingExistingConnections() {
        showLoadingSpinner()
    }

    /**
     * This function is a callback from ViewModel if available channels are yet to be fetched via backend.
     * It shows a spinner until fetchAvailableChannels call is completed.
     */
    override fun startedFetchingChannels() {
        showLoadingSpinner()
    }

    /**
     * This function is a callback from ViewModel if no channel is available.
     */
    override fun noChannelAvailable(initData: HashMap<String, Any>?) {
        performTransitions("noChannelAvailableEvent", initData)
    }

    /**
     * This function is a callback from ViewModel after fetchAvailableChannels call is successful.
     * This function transitions state based on success event called.
     */
    override fun showSingleChannel(event: String, data: HashMap<String, Any>) {
        // The event chosen by the view model is passed through unchanged.
        performTransitions(event, data)
    }

    /**
     * This function is a callback from ViewModel if fetchAvailableChannels call fails.
     * based on whether the is error is recoverable, it fires the no channel available event or the error event.
     */
    override fun errorFetchingChannels(initData: HashMap<String, Any>?, recoverable: Boolean) {
        // Only a non-recoverable failure ends the "oicu_android_widget_load" interaction with
        // FAILURE, before the error transition. A recoverable failure takes the same route as
        // noChannelAvailable.
        if (!recoverable) {
            endCustomerInteraction("oicu_android_widget_load", CIStatus.FAILURE)
            performTransitions("errorEvent", initData)
        } else {
            performTransitions("noChannelAvailableEvent", initData)
        }
    }

    /**
     * This function is a callback from ViewModel if fetchAvailableChannels call is successful and
     * multiple channels exists.
     */
    override fun multipleChannelsAvailable(channels: MutableLiveData<List<Channel>>) {
        // No transition here: the state stays put and only the spinner is hidden.
        stateManager?.contentChangeNotifier?.showSpinner(false)
    }

    private fun showLoadingSpinner() {
        // The spinner is shown only when a context is present, because its label string needs one.
        stateManager?.context?.let {
            stateManager?.contentChangeNotifier?.showSpinner(
                true,
                it.getString(R.string.loading_spinner)
            )
        }
    }

    /**
     * Delegates are read from the sandbox on each access and are null before initState or after
     * deInitState. Assigned values are discarded.
     */
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {
        }
    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {
        }
}
