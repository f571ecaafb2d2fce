/*
 * Sets up a mobile events controller when the in-session customer engagement feature flag is on,
 * and forwards app lifecycle events to it. init checks the flag, validates the JSON config with
 * validateIceConfig, and starts the controller with the config's url and an optional Gson-parsed
 * EventControllerConfig. It then stores the controller and its api in this object's lateinit
 * fields. onForeground, onBackground and destroy all go through one private dispatcher, which
 * checks the flag and the controller field again and then runs the call on an IO coroutine. The
 * private auth delegate turns the sandbox's callback-based header fetch into a suspend function.
 */
package com.intuit.uxfabric.pubsub.ice

import com.google.gson.Gson
import com.intuit.appfabric.utils.android.mobileeventscontroller.EventControllerConfig
import com.intuit.appfabric.utils.android.mobileeventscontroller.IAuthenticationDelegate
import com.intuit.appfabric.utils.android.mobileeventscontroller.ILogger
import com.intuit.appfabric.utils.android.mobileeventscontroller.MobileEventsController
import com.intuit.appfabric.utils.android.mobileeventscontroller.MobileEventsSandboxApi
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Enum.Feature
import com.intuit.intuitappshelllib.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object ICEManager {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so
     * mobileEventsControllerAPI checks isInitialized first; iceApi gets no such check and is set
     * only after a successful init.
     */
    lateinit var mobileEventsController: MobileEventsController
    lateinit var iceApi: MobileEventsSandboxApi

    private const val TAG = "ICEManager"

    /**
     * The whole body sits inside one try, so init never throws to its caller; every failure is
     * only logged. The default authDelegate wraps the same sandbox that is passed in.
     */
    fun init(sandbox: ISandbox,
             iceConfig: String,
             authDelegate: IAuthenticationDelegate = MECAuthDelegate(sandbox),
             logger: ILogger = ICELogger(sandbox.loggingDelegate)) {
        try {
            // With the flag off, both lateinit fields stay unassigned, and later lifecycle calls
            // stop at their own flag check.
            if (!AppShell.getFeatureFlag().isEnabled(Feature.INSESSION_CUSTOMER_ENGAGEMENT)) {
                Logger.logInfo(TAG, "INSESSION_CUSTOMER_ENGAGEMENT feature flag disabled")
                return
            }
            // Assigned before the config is checked, so the isInitialized check in
            // mobileEventsControllerAPI passes from here on, even when the else branch below skips
            // init.
            mobileEventsController = MobileEventsController()
            var eventControllerConfig = EventControllerConfig()
            // For example, {"iceMobileEventsConfig":{"url":"u"}} reaches init, while a missing
            // object or a blank url goes to the else branch; an empty string skips validation
            // entirely.
            if (iceConfig.isNotEmpty() && validateIceConfig(iceConfig)) {
                val iceObject = JSONObject(iceConfig)
                val mobileEventsConfig = iceObject.optJSONObject("iceMobileEventsConfig")
                // validateIceConfig has already confirmed that this object exists and that url is
                // a non-blank String, so get cannot throw here; the JSON is parsed a second time.
                val url = mobileEventsConfig.get("url").toString()
                val configs = mobileEventsConfig.optJSONObject("configs")
                configs?.let {
                    // An unparsable config keeps the default one
                    try {
                        eventControllerConfig = Gson().fromJson(configs.toString(), EventControllerConfig::class.java)
                    } catch (e: Exception) {
                        Logger.logWarn(TAG, " invalid event controller config " + e.fillInStackTrace())
                    }
                }
                // api() is read only after init, so iceApi always belongs to an initialized
                // controller.
                mobileEventsController.init(url, authDelegate, eventControllerConfig, logger)
                iceApi = mobileEventsController.api()
                Logger.logInfo(TAG, " mobileEventsController init")
            } else {
                Logger.logError(TAG, " mobileEventsController doesn't init")
            }
        } catch(e: Exception) {
            Logger.logError(TAG, " init exception " + e.fillInStackTrace())
        }
    }


    fun onForeground() = mobileEventsControllerAPI(IceApi.ON_FORE_GROUND)
    fun onBackground() = mobileEventsControllerAPI(IceApi.ON_BACK_GROUND)
    fun destroy() = mobileEventsControllerAPI(IceApi.DESTROY)


    /**
     * Returns false, after logging, for unparsable JSON, for a missing or non-object
     * iceMobileEventsConfig, and for a url that is missing, not a String, or blank. Returns true
     * only when all of these checks pass. For example, a url of 42 fails the String check, and a
     * url of "  " fails isBlank.
     */
    internal fun validateIceConfig(iceConfig: String): Boolean {
        try {
            // The inner catch turns a JSONException into null, and the elvis then returns false
            // before any field lookup.
            val icConfigObject = try {
                JSONObject(iceConfig)
            } catch (e: JSONException) {
                Logger.logError(TAG, " invalid iceConfig $e")
                null
            } ?: return false

            val iceMobileEventsConfig = icConfigObject.optJSONObject("iceMobileEventsConfig")
            if (iceMobileEventsConfig == null) {
                Logger.logError(TAG, " ice Mobile Events Config should not be empty")
                return false
            }
            // get throws JSONException when url is absent; the outer catch turns that into false.
            val url = iceMobileEventsConfig.get("url")
            if (url !is String || url.isBlank()) {
                Logger.logError(TAG, " url should not be empty")
                return false
            }
            Logger.logInfo(TAG, " Valid ICE config")
            return true
        } catch (e: Exception) {
            Logger.logError(TAG, " validateIceConfig exception " + e.fillInStackTrace())
            return false
        }
    }

    /**
     * Returns at once; the controller call runs later on Dispatchers.IO in GlobalScope. Each call
     * launches its own coroutine on a multi-thread dispatcher, so back-to-back calls, such as
     * background then destroy, are not ordered against each other by this code.
     */
    private fun mobileEventsControllerAPI(api: IceApi) {
        if (!AppShell.getFeatureFlag().isEnabled(Feature.INSESSION_CUSTOMER_ENGAGEMENT)) {
            Logger.logError(TAG, "INSESSION_CUSTOMER_ENGAGEMENT feature flag disabled")
            return
        }
        if (!this::mobileEventsController.isInitialized) {
            Logger.logError(TAG, "mobileEventsController not initialized")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Every branch catches its own Exception, so a failing controller call is logged and
            // does not reach GlobalScope's uncaught-exception handling.
            coroutineScope {
                when (api) {
                    IceApi.ON_FORE_GROUND -> try {
                        mobileEventsController.onForeground()
                        Logger.logInfo(TAG, " onForeground")
                    } catch (e: Exception) {
                        Logger.logError(TAG, " onForeground exception: " + e.fillInStackTrace())
                    }
                    IceApi.ON_BACK_GROUND -> try {
                        mobileEventsController.onBackground()
                        Logger.logInfo(TAG, " onBackground")
                    } catch (e: Exception) {
                        Logger.logError(TAG, " onBackground exception: " + e.fillInStackTrace())
                    }
                    IceApi.DESTROY -> try {
                        mobileEventsController.destroy()
                        Logger.logInfo(TAG, " destroy")
                    } catch (e: Exception) {
                        Logger.logError(TAG, " destroy exception: " + e.fillInStackTrace())
                    }
                }
            }
        }
    }

    /**
     * Bridges the sandbox's callback API to the suspend getAuthHeaders that the controller
     * expects, moving the work onto Dispatchers.IO.
     */
    private class MECAuthDelegate(val sandbox: ISandbox) : IAuthenticationDelegate {
        override suspend fun getAuthHeaders(): Map<String, String> =
            withContext(Dispatchers.IO) {
                // The coroutine stays suspended until one callback resumes it; a callback that
                // never fires leaves it suspended, and a second resume would throw
                // IllegalStateException.
                suspendCoroutine { continuation ->
                    try {
                        sandbox.loggingDelegate.log(
                            LogLevelType.debug,
                            "WebEvents: calling_getAuthHeaders thread=${Thread.currentThread().name}",
                            null
                        )
                        sandbox.authenticationDelegate.getAuthHeaders(object :
                            ICompletionCallback<Map<String, String>> {
                            override fun onSuccess(result: Map<String, String>?) {
                                // Only a non-null, non-empty map succeeds: null gives null ==
                                // false, which is false, and an empty map gives true == false,
                                // which is also false, so both go to the error branch.
                                if (result?.isEmpty() == false) {
                                    sandbox.loggingDelegate.log(
                                        LogLevelType.debug,
                                        "WebEvents: received_auth_headers size=${result.size} thread=${Thread.currentThread().name}",
                                        null
                                    )
                                    continuation.resume(result)
                                } else {
                                    sandbox.loggingDelegate.log(
                                        LogLevelType.error,
                                        "WebEvents: received_empty_auth_headers thread=${Thread.currentThread().name}",
                                        null
                                    )
                                    continuation.resumeWithException(
                                        Exception("getAuthHeaders_returned_empty_auth_headers thread=${Thread.currentThread().name}")
                                    )
                                }
                            }

                            override fun onFailure(error: AppShellError?) {
                                sandbox.loggingDelegate.log(
                                    LogLevelType.error,
                                    "WebEvents: failed_to_get_auth_headers error=${error?.mMessage} thread=${Thread.currentThread().name}",
                                    null
                                )
                                // A null error gives an Exception whose message is null.
                                continuation.resumeWithException(Exception(error?.mMessage))
                            }
                        })
                    } catch (ex: Exception) {
                        sandbox.loggingDelegate.log(
                            LogLevelType.error,
                            "WebEvents: failed_to_get_auth_headers error=${ex.message} thread=${Thread.currentThread().name}",
                            null
                        )
                        // Covers getAuthHeaders throwing synchronously; only the message is kept,
                        // so the original exception type and stack trace are lost.
                        continuation.resumeWithException(Exception(ex.message))
                    }
                }
            }
    }
}
