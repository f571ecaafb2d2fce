/*
 * Fetches a beaconing configuration over HTTP on a single background thread and waits up to ten
 * seconds for it, or loads one from an app asset into BeaconingManager. The worker task stores
 * failure details in the errorMessage and stackTrace fields, and the calling thread reads them
 * once Future.get returns. The HTTP body comes back as a BeaconingConfigurationResult. Failures
 * and timeouts are sent to Reporter as events tagged with the caller's component name. Callers
 * share one instance through getInstance.
 */
package com.lorlemex.beaconing.services

import android.content.Context
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.beaconing.BeaconingConfigurationResult
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.CommonUtil
import com.intuit.beyond.library.common.utils.HttpRequestUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.apache.commons.lang3.exception.ExceptionUtils

class BeaconingConfigurationService(val context: Context) {
    /**
     * Because there is only one thread, concurrent loadLiveConfig calls run their requests one
     * after another. A queued call's ten-second wait keeps running while an earlier request is
     * still in progress.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private var errorMessage: String? = "Live configuration parse failure"
    private var stackTrace: String? = null
    var httpRequestUtil = HttpRequestUtil()

    companion object {
        @Volatile
        private var instance: BeaconingConfigurationService? = null

        // This uses double-checked locking. The volatile read skips the lock once the instance is
        // set, and the second check inside synchronized stops two racing threads from creating two
        // instances. Only the application context is kept, and later callers' contexts are
        // ignored.
        fun getInstance(context: Context): BeaconingConfigurationService {
            return instance ?: synchronized(this) {
                instance
                        ?: BeaconingConfigurationService(context.applicationContext).also {
                            instance = it
                        }
            }
        }
    }

    /**
     * Blocks the calling thread for up to 10 000 ms. Success is returned only for a non-null body
     * read after a 2xx status. Every Error outcome is reported through logErrorMessage or
     * logTimeoutMessage first.
     */
    fun loadLiveConfig(configUrl: String, autoBeaconingComponent: String): BeaconingConfigurationResult<String> {
        val future = executorService.submit(Callable<String?> {
            var urlConnection: HttpURLConnection? = null
            var response: String? = null
            // Starts at 0 so that, if reading responseCode throws, the status falls outside
            // 200..299 and the error stream is read. Null marks a missing connection.
            var status: Int? = 0
            try {
                urlConnection = httpRequestUtil.getHttpConnection(configUrl)
                if (urlConnection != null) {
                    InstrumentationCallbacks.requestAboutToBeSent(urlConnection)
                    try {
                        status = urlConnection.responseCode
                        InstrumentationCallbacks.requestHarvestable(urlConnection)
                    } catch (e: IOException) {
                        InstrumentationCallbacks.networkError(urlConnection, e)
                        throw e
                    }
                } else {
                    status = null
                }
            } catch (e: Exception) {
                val message = e.message
                // An exception without a message leaves the errorMessage and stackTrace recorded
                // earlier in place.
                if (message != null) {
                    errorMessage = message
                    stackTrace = ExceptionUtils.getStackTrace(e)
                }
            }
            val successRange = 200..299
            // Example: a 404 reads the error stream into errorMessage and leaves response null, so
            // the caller returns an Error. A 204 reads the input stream. With no connection,
            // nothing is read.
            if (urlConnection != null) {
                if (status != null && successRange.contains(status)) {
                    response = httpRequestUtil.readInputStream(urlConnection)
                } else {
                    errorMessage = httpRequestUtil.readErrorStream(urlConnection)
                }
            }
            return@Callable response
        })
        var result: BeaconingConfigurationResult<String>
        try {
            // A timeout is thrown as TimeoutException, and the submitted task is then cancelled.
            val responseString = future.get(10000L,
                    TimeUnit.MILLISECONDS)
            result = if (responseString != null) {
                BeaconingConfigurationResult.Success(responseString)
            } else {
                logErrorMessage(context, errorMessage, stackTrace, autoBeaconingComponent)
                BeaconingConfigurationResult.Error(Exception(errorMessage))
            }
        } catch (e: Exception) {
            if (e is TimeoutException) {
                // Requests interruption of the worker so that it does not go on holding the single
                // executor thread.
                future.cancel(true)
                logTimeoutMessage(context, e.message, autoBeaconingComponent)
            } else {
                // Failures that reach this point come from get itself, for example an
                // ExecutionException when a stream read outside the task's own try throws.
                logErrorMessage(context, e.message, ExceptionUtils.getStackTrace(e), autoBeaconingComponent)
            }
            result = BeaconingConfigurationResult.Error(e)
        }
        return result
    }

    private fun logErrorMessage(context: Context, errorMessage: String?, stackTrace: String?,
                                componentName: String?) {
        val reporter = Reporter.getInstance(context)
        val evtLiveConfigFailure = Event("Dynamic_Eventing_Response_Failure")
        evtLiveConfigFailure.setShouldReportToIntuitAnalytics(false)
        evtLiveConfigFailure.addProp("Dynamic_Eventing_Error",
                errorMessage)
        evtLiveConfigFailure.addProp("Dynamic_Eventing_Component", componentName)
        evtLiveConfigFailure.addProp("stack_trace", stackTrace)
        reporter.reportEvent(evtLiveConfigFailure)
    }

    private fun logTimeoutMessage(context: Context, errorMessage: String?, componentName: String?) {
        val reporter = Reporter.getInstance(context)
        val evtLiveConfigFailure = Event("Dynamic_Eventing_Load_Timeout")
        evtLiveConfigFailure.setShouldReportToIntuitAnalytics(false)
        evtLiveConfigFailure.addProp("Dynamic_Eventing_Error", errorMessage)
        evtLiveConfigFailure.addProp("Dynamic_Eventing_Component", componentName)
        reporter.reportEvent(evtLiveConfigFailure)
    }

    /**
     * Reads the named asset as JSON and passes it to BeaconingManager.init. A null result leaves
     * BeaconingManager untouched, and any exception reaches the caller unchanged.
     */
    fun loadLocalConfig(fileName: String) {
        try {
            val json = CommonUtil.getJsonFromAssets(context, fileName)
            json?.let { BeaconingManager.init(it, context) }
        } catch (e: Exception) {
            throw e
        }
    }
}
