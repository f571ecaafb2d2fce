package com.intuit.intuitappshelllib.bridge

import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import androidx.annotation.VisibleForTesting

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.R
import com.intuit.intuitappshelllib.config.ConfigManager

import org.json.JSONObject

import java.util.UUID

/**
 * This helper class allows the user to run a JS function contained in a WebView and get whether the function resolved or rejected at some point in the future.
 */
object WebPromiseHelper {

    /**
     * Keyed by the UUID that JS echoes back to resolve or reject. Entries are removed there or on timeout.
     */
    internal val callbackMap: MutableMap<String, IPromiseCallback>
    private val FUNCTION_CALL_STR = "functionCallStr"
    private val TAG = "WebPromiseHelper"
    private val sJSTimerMap: MutableMap<String, JSTimer> = HashMap()

    init {
        callbackMap = HashMap()
    }

    /**
     * Runs the JS function provided in the webView, and calls the callback when it has resolved or rejected.
     * @param functionNameString JS function to run in the provided webView.
     * @param webView webView to run the specified function.
     * @param promiseCallback Callback to be invoked when the function has resolved or rejected.
     */
    @JvmStatic
    fun evaluateJavaScriptPromise(functionNameString: String, webView: WebView, promiseCallback: IPromiseCallback?) {
        val promiseCallbackID = UUID.randomUUID().toString()

        // A null callback is not stored, so resolve or reject for this ID finds nothing to call.
        if (promiseCallback != null) {
            callbackMap.put(promiseCallbackID, promiseCallback)
        }

        //Pass the string to MobileShell in a JSON representation.
        val args = HashMap<String, String>()
        args.put(FUNCTION_CALL_STR, functionNameString)
        args.put("promiseCallbackID", promiseCallbackID)

        // JSONObject escapes quotes in the function string, so the string cannot break out of the
        // JS call. The cast selects the Map constructor. Example:
        // {"functionCallStr":"foo()","promiseCallbackID":"<uuid>"}.
        val argsJson = JSONObject(args as Map<*, *>).toString()

        Logger.logDebug(TAG, "Inside evaluateJavaScriptPromise")
        val jsStr = "MobileShell.callPromiseFunction(" + argsJson + ");"

        // Need to use the main looper to run WebView methods
        Handler(Looper.getMainLooper()).post {
            // CountDownTimer binds to the creating thread's Looper, so the timer is created here
            // on the main thread, before the script runs.
            startJSTimer(promiseCallback, promiseCallbackID, functionNameString)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                val script = "javascript:(function() {" +
                        jsStr +
                        "})()"
                InstrumentationCallbacks.loadUrlCalled(webView)
                webView.loadUrl(script)
            } else {
                // The return value is ignored. The outcome arrives through resolve or reject.
                webView.evaluateJavascript(jsStr) {}
            }
        }
    }

    /**
     * Starts a timer that fails the Promise callback if it is not resolved or rejected in time.
     * @param timerID
     *   ID of the Promise callback the timer belongs to
     * @param humanReadableOperation
     *   Operation named in the timeout error
     */
    private fun startJSTimer(promiseCallback: IPromiseCallback?, timerID: String, humanReadableOperation: String) {

        // Throws if the config has no interval. The value is in milliseconds; 30000 would time out
        // after 30 s.
        val totalTime = ConfigManager.getInstance().requestTimeOutInterval!!
        // The tick equals the total time, and onTick does nothing, so only onFinish matters.
        val tickSec = ConfigManager.getInstance().requestTimeOutInterval!!
        val callback = object : ICompletionCallback<Any> {
            // The timer reports only failure, so this is never used.
            override fun onSuccess(`object`: Any?) {

            }

            override fun onFailure(error: AppShellError) {
                val promiseError = AppShellError(
                        "com.intuit.appshell.webshell",
                        AppShellErrorCodes.WebShellErrorCode.PromiseTimedOut.value,
                        "Promise timed out while attempting operation: " + humanReadableOperation)
                // The timer's generic error becomes the cause; the outer error names the
                // operation.
                promiseError.mCausedBy = error
                callbackMap.remove(timerID)
                sJSTimerMap.remove(timerID)
                promiseCallback?.callback(null, promiseError)
            }
        }

        // create a timer

        val jsTimer = JSTimer(totalTime, tickSec, callback)

        // start timer
        jsTimer.start()

        sJSTimerMap.put(timerID, jsTimer)
    }

    /**
     * resolve the JS `Promise` associated with the id and return the result.
     */
    @JvmStatic
    fun resolve(callbackID: String, result: Any?) {
        AppShell.getInstance().appSandbox.loggingDelegate.log(LogLevelType.info, "WebPromiseHelper WebPromise was resolve: " + result, LinkedHashMap())
        // The timer is cancelled before the callback runs, so a timeout cannot fire after a
        // resolve.
        killTimer(callbackID)
        val callback = callbackMap[callbackID]
        callback?.callback(result, null)
        // Once removed, a repeated resolve or reject for this ID calls nothing.
        callbackMap.remove(callbackID)
    }

    /**
     * reject the JS `Promise` associated with the id and return an error.
     */
    @JvmStatic
    fun reject(callbackID: String, result: Any?) {
        AppShell.getInstance().appSandbox.loggingDelegate.log(LogLevelType.error, "WebPromiseHelper WebPromise was rejected: " + result, LinkedHashMap())
        // The timer is cancelled before the rejection is reported, so no timeout follows.
        killTimer(callbackID)
        val callback = callbackMap[callbackID]
        val error = AppShellError(
                "com.intuit.appshell.webshell",
                AppShellErrorCodes.WebShellErrorCode.PromiseRejected.value,
                "WebPromise was rejected: " + result)
        callback?.callback(null, error)
        callbackMap.remove(callbackID)
    }

    /**
     * Runs the timeout path at once, on the caller's thread, and drops the timer entry.
     */
    @VisibleForTesting
    fun finishTimer(callbackID: String) {
        val timerToFinish = sJSTimerMap[callbackID]

        timerToFinish?.onFinish()
        sJSTimerMap.remove(callbackID)
    }

    private fun killTimer(timerID: String) {
        val timerToKill = sJSTimerMap[timerID]

        timerToKill?.cancel()
        sJSTimerMap.remove(timerID)
    }

    private class JSTimer(millisInFuture: Long, countDownInterval: Long, private val callback: ICompletionCallback<*>) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            val error = AppShellError(
                    "com.intuit.appshell.webshell",
                    AppShellErrorCodes.WebShellErrorCode.PromiseTimedOut.value,
                    "")
            val context = ConfigManager.getInstance().appContext
            // Without an app context, the timeout error keeps an empty message.
            if (context != null) {
                error.mMessage = context.getString(R.string.promise_timed_out)
                error.mDetailMessage = context.getString(R.string.promise_timed_out)
            }
            callback.onFailure(error)
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }
}
