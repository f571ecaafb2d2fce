/*
 * Holds a code entry screen's state as LiveData and LiveEvent fields, and runs two timers in the
 * view model's coroutine scope that turn on the help and skip links. Each start call first cancels
 * the running job of its kind, so only the latest timer can post true. Cancelling stops a pending
 * timer but leaves any value already posted.
 */
package com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry

import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CodeEntryModel : CoroutineScopeViewModel() {

    companion object {

        /**
         * Delay in milliseconds used when the caller passes null.
         */
        private const val DEFAULT_HELP_LINK_TIMER = 10000L

        private const val DEFAULT_SKIP_LINK_TIMER = 20000L

    }

    private var helpLinkTimerJob: Job? = null

    private var skipLinkTimerJob: Job? = null

    var wasSkipLinkTimerStarted: Boolean = false

    var wasHelpLinkTimerStarted: Boolean = false

    val codeEntryStatus = MutableLiveData<CodeEntryStatus>()

    val onCodeEntered = LiveEvent<String>()

    val onSkip = LiveEvent<String>()

    val onEdit = LiveEvent<Unit>()

    val onHelp = LiveEvent<Unit>()

    val codeAutoFillLiveData = MutableLiveData<String>()

    val isHelpLinkEnabled: MutableLiveData<Boolean> = MutableLiveData()

    val isSkipLinkEnabled: MutableLiveData<Boolean> = MutableLiveData()

    fun startHelpLinkTimer(delayTime: Long?) {
        helpLinkTimerJob?.cancel()
        helpLinkTimerJob = launch {
            // A null delayTime uses the default, so startHelpLinkTimer(null) enables the link
            // after 10000 ms.
            delay(delayTime ?: DEFAULT_HELP_LINK_TIMER)
            isHelpLinkEnabled.postValue(true)
        }
    }

    fun cancelHelpLinkTimer() {
        helpLinkTimerJob?.cancel()
    }

    fun startSkipLinkTimer(delayTime: Long?) {
        // Cancelling first keeps an older skip timer from also posting.
        cancelSkipLinkTimer()
        skipLinkTimerJob = launch {
            delay(delayTime ?: DEFAULT_SKIP_LINK_TIMER)
            isSkipLinkEnabled.postValue(true)
        }
    }

    fun cancelSkipLinkTimer() {
        skipLinkTimerJob?.cancel()
    }
}
