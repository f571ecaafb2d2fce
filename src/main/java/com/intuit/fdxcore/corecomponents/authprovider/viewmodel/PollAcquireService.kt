/*
 * Polls the acquire-connection endpoint through IAuthRepository until the response's cache status
 * is READY, an error comes back, or 300_000 ms pass since polling began, then passes the outcome
 * to the caller's callback. startPollConnection resets the start time and begins tracking, then
 * invokePollAcquireConnection launches one request per call and calls itself again after a delay
 * that grows with elapsed time. A shared flowState moves forward on a READY, SUCCESS response
 * during edit-fix MFA and is cleared on errors unless already ready.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquirePollingParams
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.fci.flushSuccessPendingCI
import com.intuit.fdxcore.corecomponents.utils.fci.startAccountPollingTimeoutTimer
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PollAcquireService(
    private val authRepository: IAuthRepository,
    private val scope: CoroutineScope
) {

    /**
     * Every timeout check and delay choice measures from this value, so polls must begin through
     * startPollConnection, which resets it; otherwise time would count from construction.
     */
    private var startTime = System.currentTimeMillis()

    private val timeOut: Long = 300_000
    /**
     * Elapsed-time limits in milliseconds that getInterval uses to pick the delay between polls;
     * for example, 20_000 ms elapsed falls in 15_000 until 45_000, so the next poll waits 1000 ms.
     */
    private val timePeriod1 = 15_000
    private val timePeriod2 = 45_000
    private val timePeriod3 = 90_000
    private val interval1: Long = 500
    private val interval2: Long = 1000
    private val interval3: Long = 2000
    private val interval4: Long = 24_000

    // Execute Fdx AcquirePolling
    internal fun startPollConnection(
        correlationId: String,
        authType: String,
        providerId: String,
        consentAgreed: Boolean,
        intuitTid: String,
        acquireConnectionResult: (ApiResult<Any>) -> Unit
    ) {
        flushSuccessPendingCI("authenticateProvider")
        startCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen("Ui", "AccountPolling")

        // AppManager.getInstance() must be non-null here, because the !! operator throws
        // otherwise.
        startAccountPollingTimeoutTimer(AppManager.getInstance()!!.appContext, "connecting", providerId)

        startTime = System.currentTimeMillis()
        invokePollAcquireConnection(
            correlationId,
            authType,
            providerId,
            consentAgreed,
            intuitTid,
            acquireConnectionResult
        )
    }

    private fun invokePollAcquireConnection(
        correlationId: String,
        authType: String,
        providerId: String,
        consentAgreed: Boolean,
        intuitTid: String,
        acquireConnectionResult: (ApiResult<Any>) -> Unit
    ) {
        // Elapsed time is taken before the request is made, so the delay after a not-ready
        // response depends on when this attempt began, not on when the network call returned.
        val durationInTimeout = System.currentTimeMillis() - startTime
        if (durationInTimeout < timeOut) {
            val acquirePollingParams = getAcquirePollingParams(authType, providerId, consentAgreed, intuitTid)
            scope.launch {
                // The counter is incremented only while idle, so the repeated launches of one
                // polling run add a single count, and each terminal branch then releases it with
                // one decrement.
                if (pluginCountingIdlingResource?.isIdleNow == true) {
                    pluginCountingIdlingResource?.increment()
                }
                when (val apiResult =
                    authRepository.invokePollAcquireConnection(
                        correlationId,
                        acquirePollingParams
                    )) {
                    is ApiResult.Success -> {
                        // The cast throws ClassCastException if a Success carries data of any
                        // other type.
                        val polledAcquisitionResponse = apiResult.data as AcquireConnectionResponse

                        AnalyticsHelper.triggerOnConnectionStatusReceived(
                            "authenticateProvider",
                            polledAcquisitionResponse.connectionStatus
                        )

                        if (polledAcquisitionResponse.cacheStatus.equals(
                                "READY",
                                ignoreCase = true
                            )
                        ) {
                            // flowState changes only from EditFixMFAStarted to
                            // ReadyForAcquireAfterEditFixVerify, and only when the connection
                            // status is also SUCCESS; in every other case it stays as it is, and
                            // the callback still runs.
                            when (flowState) {
                                FlowState.EditFixMFAStarted -> {
                                    // only when fdx connectionStatus is success
                                    if (polledAcquisitionResponse.connectionStatus.equals(
                                            "SUCCESS",
                                            ignoreCase = true
                                        )
                                    ) {
                                        flowState = FlowState.ReadyForAcquireAfterEditFixVerify
                                    }
                                }
                                // Do nothing
                                FlowState.ReadyForAcquireAfterEditFixVerify, null -> {}

                            }
                            acquireConnectionResult(ApiResult.Success(apiResult.data))
                            pluginCountingIdlingResource?.decrement()
                        } else {
                            // The argument is the elapsed time, not the previous interval; for
                            // example, 100_000 ms elapsed gives the 24_000 ms delay.
                            val interval = getInterval(durationInTimeout)
                            delay(interval)
                            // The recursive call first checks the timeout again and then launches
                            // a fresh coroutine, so each attempt runs as its own launch in the
                            // same scope.
                            invokePollAcquireConnection(
                                correlationId,
                                authType,
                                providerId,
                                consentAgreed,
                                intuitTid,
                                acquireConnectionResult
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        resetState()
                        acquireConnectionResult(ApiResult.Error(apiResult.msg))
                        pluginCountingIdlingResource?.decrement()
                    }
                    is ApiResult.FdpError -> {
                        resetState()
                        acquireConnectionResult(apiResult)
                        pluginCountingIdlingResource?.decrement()
                    }
                }
            }
        } else {
            // This is reached only on a repeat call made after 300_000 ms; the decrement matches
            // the increment from the first launch.
            acquireConnectionResult(ApiResult.Error("timeOut"))
            pluginCountingIdlingResource?.decrement()
        }
    }

    /**
     * Clears flowState unless it is ReadyForAcquireAfterEditFixVerify; for example,
     * EditFixMFAStarted becomes null, while a null value stays null.
     */
    private fun resetState() {
        flowState?.run {
            this.takeUnless { this == FlowState.ReadyForAcquireAfterEditFixVerify }
                ?.let { flowState = null }
        }
    }

    private fun getInterval(currentInterval: Long): Long = when {
        currentInterval < timePeriod1 -> interval1
        currentInterval in timePeriod1 until timePeriod2 -> interval2
        currentInterval in timePeriod2 until timePeriod3 -> interval3
        else -> interval4
    }

    // control the actual polling logic
    internal var flowState: FlowState? = null
        private set

    internal enum class FlowState {
        ReadyForAcquireAfterEditFixVerify, EditFixMFAStarted
    }

    /**
     * Gives other code in the module a way to set flowState, because its setter is private.
     */
    internal fun setState(state: FlowState) {
        flowState = state
    }
}
