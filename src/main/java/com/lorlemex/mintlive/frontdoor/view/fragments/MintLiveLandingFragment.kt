/*
 * Builds a landing screen that shows a landing card and a task list, both fed from view model
 * LiveData. onCreateView registers a scheduling result launcher, which is handed to the landing
 * card; when a result comes back, the fragment's container is swapped for a loading screen.
 * onStart fetches tasks and joins the task stream with the landing-detail stream, so one
 * screen-view beacon is sent once tasks are fetched and the card has given a tag. The chat menu
 * item acts on engagement state stored by an observer. A shared companion idling resource is
 * marked busy when the view is built and is answered when the task list updates.
 */
package com.lorlemex.mintlive.frontdoor.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.lorlemex.feature.ContextUtils
import com.lorlemex.idlingResources.NetworkProcessIdlingResource
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen
import com.lorlemex.mintlive.common.utils.BeaconingUtil
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge
import com.lorlemex.mintlive.frontdoor.view.LandingCard
import com.lorlemex.mintlive.frontdoor.viewmodel.MintLiveLandingViewModel
import com.lorlemex.mintlive.scheduling.presentation.view.activity.SchedulingActivity
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.view.TaskListView
import com.intuit.beyond.library.util.MergedLiveData
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp

@AndroidEntryPoint
class MintLiveLandingFragment: Hilt_MintLiveLandingFragment() {

    var rootView: ViewGroup? = null
    var landingCard: LandingCard? = null
    private var containerId: Int? = null
    private lateinit var schedulingLauncher: ActivityResultLauncher<Unit>
    private val viewModel: MintLiveLandingViewModel by viewModels()
    private var screenViewBeaconTag: String? = null
    /**
     * Stays null until getEngagementId first emits, then becomes true or false; the chat menu
     * handler treats null as unhandled.
     */
    private var userHasOpenEngagement: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu, and with it the chat item, appears only when ContextUtils.supports
        // allows it for this context.
        setHasOptionsMenu(
            ContextUtils.supports(context, 100068)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Views already in the container are removed, so only this fragment's view remains once it
        // is attached.
        container?.removeAllViews()
        // Reads 0 if the arguments lack the key; containerId stays null only when there are no
        // arguments at all, which turns the scheduling callback into a no-op.
        containerId = arguments?.getInt("containerId")
        // Registering here comes before the fragment starts, as registerForActivityResult
        // requires; the launcher is passed to the landing card each time landing details arrive.
        schedulingLauncher =
            registerForActivityResult(
                SchedulingActivity.Companion.PrevPageResultContract(),
                getSchedulingActivityCallback()
            )

        (activity as? AppCompatActivity)?.supportActionBar?.show()
        rootView =
            inflater.inflate(
                R.layout.mint_live_landing_fragment,
                container,
                false
            ) as ViewGroup
        landingCard = rootView?.findViewById(R.id.landing_card)
        // The empty list clears the task card before the busy mark below, so only a later task
        // emission answers that mark.
        updateTaskList(listOf())
        delayTestForRequest()
        // A null emission is skipped and the previous list stays on screen.
        viewModel.getTopThreeTasks().observe(viewLifecycleOwner, {
            if (it != null) updateTaskList(it)
        })
        viewModel.getEngagementId().observe(viewLifecycleOwner) {
            userHasOpenEngagement = it != null
        }
        // Each emission works out the status from the journey state and stores the returned tag,
        // which gates the beacon in onStart; null details still update the card, with a null state
        // and a null date.
        viewModel.getLandingDetails().observe(viewLifecycleOwner, {
            landingCard?.let { landingCard ->
                screenViewBeaconTag = landingCard.updateLandingCard(
                    activity,
                    schedulingLauncher,
                    viewModel.getLandingStatusFromCustomerJourneyState(
                        landingCard.context,
                        it?.customerJourneyState
                    ),
                    it?.appointmentDateTime
                )
            }
        })
        return rootView
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchTaskList()
        // Joins both sources into a pair of tasks and landing details, so the beacon can check
        // both together.
        val mergedLiveData = MergedLiveData(
            source1 = viewModel.getTopThreeTasks(),
            source2 = viewModel.getLandingDetails(),
            combine = { _taskList, _landingDetails -> _taskList to _landingDetails }
        )
        // Kept as a var so it can be cleared after the beacon; each onStart reads prev_page from
        // the arguments again.
        var prevScreen = arguments?.getString("prev_page")
        mergedLiveData.observe(
            viewLifecycleOwner,
            object: Observer<Pair<List<MintLiveTask>?, CustomerJourneyDataBridge.LandingDetails?>> {
                override fun onChanged(value: Pair<List<MintLiveTask>?, CustomerJourneyDataBridge.LandingDetails?>) {
                    // For example, if tasks are fetched but no tag exists yet, nothing is sent and
                    // a later emission tries again.
                    if (viewModel.areTasksFetched() && screenViewBeaconTag != null) {
                        val beaconParams = mutableMapOf<String, String>(
                            "screen_object_state" to BeaconingUtil.getTaskIdList(value.first)
                        ).apply {
                            prevScreen?.let {
                                put("previous_page", it)
                            }

                        }
                        MintLiveBeaconingConfig.beaconEvent(
                            context = activity,
                            tag = screenViewBeaconTag!!,
                            dynamicProperties = beaconParams
                        )
                        // Removing the observers limits this merged source to one beacon; the next
                        // onStart builds a new source and can send another.
                        prevScreen = null
                        mergedLiveData.removeObservers(viewLifecycleOwner)
                    }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.mint_live_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.chat -> {
                // true opens chat and consumes the click, false shows the unavailable dialog, and
                // null (state not yet known) returns false.
                when (userHasOpenEngagement) {
                    true -> {
                        ChatActivity.startActivity(context)
                        true
                    }
                    false -> showChatUnavailableDialog()
                    else -> false
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.chat)
            .setIcon(R.drawable.ic_chat)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * The page tag comes from the scheduling contract; the loading screen built from it replaces
     * whatever is in the stored container, under the tag "MintLive". Nothing happens when
     * containerId or the activity is null.
     */
    private fun getSchedulingActivityCallback() =
        ActivityResultCallback<String?> { pageTag ->
            containerId?.let { containerID ->
                activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(
                        containerID,
                        MintLiveLoadingScreen.newInstance(pageTag),
                        "MintLive"
                    )?.commit()
            }
        }

    companion object {

        /**
         * Held in the companion, so every instance shares one resource; it is created on first use
         * by getIdlingResource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
                mIdlingResource?.registerCustomName(MintLiveFrontdoorFragment::class.java.simpleName)
            }
            return mIdlingResource
        }

        /**
         * The argument keys match what onCreateView and onStart read; prevPage may be null, and
         * then no previous_page is beaconed.
         */
        fun newInstance(containerId: Int, prevPage: String? = null) = MintLiveLandingFragment().apply {
            arguments = Bundle().apply {
                putInt("containerId", containerId)
                putString("prev_page", prevPage)
            }
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }

    }

    private fun updateTaskList(tasks: List<MintLiveTask>) {
        context?.let { context ->
            (rootView?.findViewById(R.id.task_list_card) as TaskListView?)?.updateTasks(context, tasks)
            responseReadyForTest()
        }
    }

    /**
     * Returns true when a context exists and the dialog is shown, and false otherwise; the menu
     * handler passes this on as its handled result.
     */
    private fun showChatUnavailableDialog(): Boolean {
        return context?.let { context ->
            MintDialog(
                context = context,
                title = context.resources.getString(R.string.chat_unavailable_title),
                message = context.resources.getString(R.string.chat_unavailable_subtitle),
                primaryCTA = context.resources.getString(R.string.chat_unavailable_ok)
            ).also { dialog ->
                dialog.setActionListener(
                    object: IDialogListener {
                        override fun onDismiss() { /* do nothing on dismiss */ }
                        // Only the primary button closes the dialog; dismiss and secondary actions
                        // do nothing more.
                        override fun onPrimaryCtaAction() { dialog.dismiss() }
                        override fun onSecondaryCtaAction() { /* do nothing on secondary cta action */ }
                    }
                )
                dialog.show()
            }
            true
        } ?: false
    }

}
