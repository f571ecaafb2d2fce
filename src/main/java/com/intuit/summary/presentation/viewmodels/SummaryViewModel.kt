/*
 * Holds the daily task cards for a summary screen in LiveData, loading them from SummaryDataBridge
 * on the injected dispatcher and reloading after resets, task updates and returns to the screen.
 * Every load goes through filterBySession, which drops cards already viewed unless they were
 * engaged this session and turns an empty list into ResultCompleted. getDailyTasksAsync then
 * appends a feedback card unless the stored preference equals LENSCRAFTER_VERSION. initialize must
 * run first, because returnedToSummary refreshes only once that flag is set and a loaded result is
 * showing. Card taps and views are reported through the beaconing handler.
 */
package com.intuit.summary.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.shared.apollo.type.MintTaskDestination
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.MintDailyTaskInfo
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import com.intuit.summary.domain.usecase.databridge.SummaryDataBridge
import com.intuit.summary.presentation.view.enum_.SummaryTypes
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.DynamicEventing
import com.lorlemex.shared.cache.MintUserPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SummaryViewModel @Inject constructor(
    @DynamicEventing private val beaconingHandler: BeaconingHandler,
    private val dataBridge: SummaryDataBridge,
    private val dispatcher: CoroutineDispatcher,
    private val userPreference: MintUserPreference
) : ViewModel() {
    
    // set once the first load has been triggered
    private var initialized = false

    // ids of cards engaged during this session, kept visible even after they were viewed
    private val sessionSetOfIds: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf<Int>())

    //Loading state constant taken out so its not re-created every use
    private val loadingState = ResultLoading<List<MintDailyTaskDetails>>()

    // backing ui live data variable
    private val _tasksLiveData = MutableLiveData<Result<List<MintDailyTaskDetails>>>()

    // external ui live data
    val tasksLiveData: LiveData<Result<List<MintDailyTaskDetails>>> get() = _tasksLiveData

    fun initialize() {
        // Only the first call triggers a load, so later calls from re-created views do not post
        // the loading state again.
        if (!initialized) {
            initialized = true
            getDailyTasks()
        }
    }

    fun returnedToSummary() {
        // Refreshes without posting the loading state, so a shown list is not swapped for a
        // spinner; nothing happens while the state is error, completed or loading.
        if (initialized && _tasksLiveData.value is ResultLoaded) {
            viewModelScope.launch(dispatcher) {
                getDailyTasksAsync()
            }
        }
    }

    // posts the loading state, then loads the tasks filtered by the current session's seen ids
    fun getDailyTasks() {
        viewModelScope.launch(dispatcher) {
            // The loading state is set directly on the main thread before the fetch starts, so
            // observers see it before the result is posted.
            withContext(Dispatchers.Main) { _tasksLiveData.value = loadingState }
            getDailyTasksAsync()
        }
    }

    fun resetCards() {
        viewModelScope.launch(dispatcher) {
            // Reloads only when the reset did not return ResultError; on error the current list
            // stays.
            if (dataBridge.resetDailyTaskInfo() !is ResultError) {
                getDailyTasksAsync()
            }
        }
    }

    fun removeFeedbackCard() {
        (_tasksLiveData.value as? ResultLoaded)?.run {
            // When the current value is not ResultLoaded nothing is posted; otherwise only cards
            // of the feedback type are dropped.
            _tasksLiveData.postValue(ResultLoaded(data.filter { it.type != SummaryTypes.FeedbackCard.type }))
        }
    }

    //Private async function to get all the content for the view
    private suspend fun getDailyTasksAsync() {
        dataBridge.getDailyTasks().filterBySession()
            .run {
                // The feedback card is appended at the end of a loaded list whenever the stored
                // preference differs from LENSCRAFTER_VERSION, so ResultCompleted and ResultError
                // never get it.
                if (this is ResultLoaded && userPreference.getString("mint.client.summary_feedback") != LENSCRAFTER_VERSION) {
                    _tasksLiveData.postValue(ResultLoaded(data + MintDailyTaskDetails(
                            destination = MintTaskDestination.`$UNKNOWN`,
                            id = SummaryTypes.FeedbackCard.id,
                            type = SummaryTypes.FeedbackCard.type
                    )))
                } else if (_tasksLiveData.value != this) {
                    // Other results are posted only when they differ from the current value, which
                    // avoids redundant observer updates.
                    _tasksLiveData.postValue(this)
                }

            }
    }

    private fun Result<List<MintDailyTaskDetails>>.filterBySession(): Result<List<MintDailyTaskDetails>> {
        // Loading, completed and error results pass through unchanged.
        if (this !is ResultLoaded) {
            return this
        }
        return data.map {
            // swaps the old PDF background for the SVG one
            if (it.backgroundUrl == "https://assets.example/img/insight-bg.pdf") {
                // The replacement is written onto the item itself, not onto a copy.
                it.backgroundUrl = "https://images.example/img/insight-bg.svg"
            }


            // Example: card 1 viewed, card 2 unviewed, card 3 viewed but engaged this session, so
            // cards 2 and 3 are kept.
            if (!(it.hasViewed) || sessionSetOfIds.contains(it.id)) it else null
        }.filterNotNull().run {
            // When every card was filtered out, the screen gets ResultCompleted rather than an
            // empty loaded list.
            if (isEmpty()) {
                ResultCompleted()
            } else {
                ResultLoaded(this)
            }
        }
    }

    fun cardEngaged(item: MintDailyTaskDetails) {
        // The id is recorded before the update, so the reload that updateTask triggers keeps this
        // card even once it is marked viewed.
        sessionSetOfIds.add(item.id)
        MintDailyTaskInfo(taskId = item.id).let { updateTask(it) }
        beacon(
            "TodaysUpdates.ContentEngaged.tappedCard",
            mutableMapOf(
                "ui_object_detail" to "selected_card:${item.destination.name}",
                "sm_entity_id" to item.destination.name
            )
        )
    }

    fun cardViewed(item: MintDailyTaskDetails) {
        // The feedback card is built with the unknown destination, so it is reported under a fixed
        // id instead.
        val id = if (item.type == SummaryTypes.FeedbackCard.type) {
            "general_feedback"
        } else {
            item.destination.name
        }
        beacon(
            "TodaysUpdates.ContentViewed.viewedCard",
            mutableMapOf(
                "ui_object_detail" to "viewed_card:$id",
                "sm_entity_id" to id
            )
        )
    }

    private fun updateTask(taskInfo: MintDailyTaskInfo) {
        viewModelScope.launch(dispatcher) {
            // Reloads only after a successful update, so the card's new state shows up through the
            // session filter.
            if (dataBridge.updateDailyTaskInfo(taskInfo) !is ResultError) {
                getDailyTasksAsync()
            }
        }
    }

    fun beacon(eventTag: String, dynamicData: MutableMap<String, String> = mutableMapOf()) {
        viewModelScope.launch(dispatcher) {
            // Only this event tag gets state fields; any other tag is sent with the given map
            // unchanged, as is this one when no value is set yet.
            when (eventTag) {
                "TodaysUpdates.ContentViewed.viewedTodaysUpdates" -> {
                    _tasksLiveData.value?.apply {
                        when (this) {
                            is ResultCompleted -> {
                                dynamicData["screen_object_state"] = "cardList: |"
                                dynamicData["sm_entity_id"] = "dataState|allCardsAreViewed"
                            }
                            is ResultError -> {
                                dynamicData["screen_object_state"] = "cardList: |"
                                dynamicData["sm_entity_id"] = "dataState|dataError"
                            }
                            is ResultLoaded -> {
                                // Example: cards with destinations A and B plus the feedback card
                                // give "cardList: |A,B|".
                                val cardList = data
                                    .filter { it.type != SummaryTypes.FeedbackCard.type }
                                    .joinToString(",") { it.destination.name }
                                dynamicData["screen_object_state"] = "cardList: |$cardList|"
                                dynamicData["sm_entity_id"] = "dataState|validData"
                            }
                            is ResultLoading -> {
                                dynamicData["screen_object_state"] = "cardList: |"
                                dynamicData["sm_entity_id"] = "dataState|fetchingData"
                            }
                        }
                    }
                }
            }
            beaconingHandler.beacon(eventTag, dynamicData)
        }
    }

    companion object {
        /**
         * Compared with the stored preference string to decide whether the feedback card is
         * appended.
         */
        const val LENSCRAFTER_VERSION = "v1.5.1"
    }
}
