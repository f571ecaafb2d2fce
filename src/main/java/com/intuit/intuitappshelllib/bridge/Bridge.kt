package com.intuit.intuitappshelllib.bridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.AppShellFileUtil
import com.intuit.intuitappshelllib.util.Utils

import java.io.IOException
import java.io.InputStream

/**
 * @suppress
 */
class Bridge(private val webView: WebView, private val messageDelegate: IBridgeResponder?) {

    init {

        // Registers this object as "JSBridge", so page scripts can call msgToNative. WebView runs
        // such calls on its own background thread, not the main thread.
        webView.addJavascriptInterface(this, JSBRIDGE)
    }

    /**
     * Load the specified JS.
     *
     * @param jsName Name of the JS file to load (ex 'Promise')
     * @param applicationContext Calling context, used to load the JS from the assets folder
     */
    fun loadJS(jsName: String, applicationContext: Context, resultCallback: ValueCallback<String>) {
        try {
            val `is` = getJSBridge(jsName, applicationContext)

            val buffer = ByteArray(`is`.available())
            `is`.read(buffer)
            `is`.close()

            // NO_WRAP keeps the Base64 on one line, and the Base64 alphabet has no quotes, so it
            // fits inside the single-quoted JS literal that atob decodes.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)

            //Encode the JS and inject it into the page as a script element
            val js = """
                (function() {
                    var parent = document.getElementsByTagName('head').item(0);
                    var script = document.createElement('script');
                    script.type = 'text/javascript';
                    script.innerHTML = window.atob('$encoded');
                    parent.appendChild(script); return true;
                })();
            """.trimIndent()

            // Need to use the main looper to run WebView methods
            Handler(Looper.getMainLooper()).post {
                // Before KitKat there is no evaluateJavascript. The script goes through a
                // javascript: URL, which returns no result.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    val script = "javascript:${js}"
                    InstrumentationCallbacks.loadUrlCalled(webView)
                    webView.loadUrl(script)

                    // Runs after the script injection in the same posted block, so
                    // setEmbeddedAppInfo is called only after the MobileShell script has been
                    // appended.
                    if (jsName == MobileShellBridge) {
                        val staticJSStr = "javascript:(function() {" +
                                "MobileShell." +
                                "setEmbeddedAppInfo(" + Utils.getEmbeddedAppInfo() + ");" +
                                "})();"
                        InstrumentationCallbacks.loadUrlCalled(webView)
                        webView.loadUrl(staticJSStr)
                        Logger.logDebug(TAG, " setEmbeddedAppInfo loaded for bridged extension actions")
                    }
                    // The loadUrl path cannot report the script's result, so success is always
                    // reported here.
                    resultCallback.onReceiveValue("true")
                } else {
                    // The callback receives the script's return value as a string, "true" on
                    // success.
                    webView.evaluateJavascript(js, resultCallback)

                    if (jsName == MobileShellBridge) {
                        webView.evaluateJavascript("MobileShell.setEmbeddedAppInfo(" + Utils.getEmbeddedAppInfo() + ");", null)
                        Logger.logDebug(TAG, " setEmbeddedAppInfo loaded for bridged extension actions")
                    }
                }
            }
        } catch (e: IOException) {
            // This runs on the caller's thread, unlike the success path, which answers on the main
            // thread.
            resultCallback.onReceiveValue("false")
        }

    }

    /**
     * Loads the specified JS from the assets folder.
     * @param resourceName Name of the JS file
     * @param applicationContext Calling context, used to load the JS from the assets folder
     * @return stream of the JS file
     */
    private fun getJSBridge(resourceName: String, applicationContext: Context): InputStream {
        val relativePathToAsset = "js/"
        val fileName = "$resourceName.js"
        return AppShellFileUtil.readFileFromAssetsAsInputStream(relativePathToAsset, fileName, applicationContext)
    }

    /**
     * Resolves/Rejects the JS `Promise` using the payload and error if available.
     */
    private fun completePromise(message: BridgeMessage?, payload: Any?, error: AppShellError?) {
        /* Create the completePromise string. */
        // Need to use the main looper to run WebView methods
        Handler(Looper.getMainLooper()).post {
            val functionToRun: String
            if (message != null) {
                functionToRun = createPayloadString(message.callbackID, payload, error)
            } else {
                // With no message, the response carries a null callbackID.
                functionToRun = createPayloadString(null, payload, error)
            }


            Logger.logDebug("Bridge", "Payload String $functionToRun")
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                val script = "javascript:(function() {" +
                        "MobileShell.completePromise(" + functionToRun + ");" +
                        "})();"
                InstrumentationCallbacks.loadUrlCalled(webView)
                webView.loadUrl(script)
                // This flag is cleared only on the pre-KitKat path.
                if (AppShell.getInstance().polyfillLoadingWidget) {
                    AppShell.getInstance().polyfillLoadingWidget = false
                }
            } else {
                webView.evaluateJavascript("MobileShell.completePromise($functionToRun);", null)
            }
        }
    }


    /**
     * Creates a valid Bridge JSON payload.
     */
    private fun createPayloadString(callbackId: String?, payload: Any?, error: AppShellError?): String {
        val bridgePayload = BridgeResponse()
        bridgePayload.callbackID = callbackId

        // A rejection carries no payload and no error details, only the verb and the callbackID.
        // Gson leaves null fields out by default.
        if (error != null) {
            bridgePayload.verb = "reject"
        } else {
            bridgePayload.verb = "resolve"
            bridgePayload.payload = payload
        }
        return Gson().toJson(bridgePayload, BridgeResponse::class.java)
    }

    /**
     * Injected into the JS and called to signal a message was sent from the Mobile Shell Web JS.
     * @param msg JS bridge message
     */
    @JavascriptInterface
    fun msgToNative(msg: String?) {
        // Only the log is skipped for a null or empty message; parsing is still attempted.
        if (!TextUtils.isEmpty(msg)) {
            Logger.logDebug(TAG, "Message from JS: $msg")
        }
        val jsonObject = BridgeUtils.parseBridgeMessage(msg)
        if (jsonObject != null) {

            val message = BridgeUtils.populateBridgeMessage(jsonObject)

            if (messageDelegate != null) {
                // The handler may complete later and on any thread; completePromise posts to the
                // main thread itself.
                messageDelegate.handleMessage(message, object : IBridgeResponderCompletionHandler {
                    override fun complete(message: BridgeMessage?, payload: Any?, error: AppShellError?) {
                        completePromise(message, payload, error)
                        if (error != null) {
                            // The JS promise is rejected first, then the delegate is also told
                            // about the error.
                            messageDelegate!!.handleError(error)
                        }
                    }
                })
            } else {
                // Let the JS know the message wasn't handled
                completePromise(message, null, null)
            }

        } else {
            // No completePromise is sent here, so the JS side gets no answer for this message.
            Logger.logError(TAG, "Invalid bridge message.")
        }
    }

    companion object {

        private const val TAG = "Bridge"
        /**
         * Used as jsName in loadJS; "Promise" loads js/Promise.js from the assets.
         */
        const val PromiseBridge = "Promise"
        const val MobileShellBridge = "MobileShell"
        private const val JSBRIDGE = "JSBridge"
    }

}
