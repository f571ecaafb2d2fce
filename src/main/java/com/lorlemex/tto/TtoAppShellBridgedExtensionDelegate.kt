/*
 * Answers the app shell's isFeatureEnabled bridged action for the host app. The shell calls
 * actionNamesHandled first, which reads the configured namespace into nameSpace.
 * handleBridgedAction later matches incoming actions against that stored value, so a configured
 * namespace only matches after registration has run. For a matching action, the "data" string is
 * parsed with Gson into BridgedData and passed to handleBridgeData, which decides the answer from
 * the first argument. Each branch ends in one callback call, and each matching-action branch also
 * sends one analytics event through report.
 */
package com.lorlemex.tto

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.extensionaction.ActionsHandled
import com.intuit.intuitappshelllib.extensionaction.BridgedAction
import com.intuit.intuitappshelllib.extensionaction.IBridgedExtensionDelegate
import com.intuit.service.Log
import com.lorlemex.config.modules.MintToTTOCaasConfig
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class TtoAppShellBridgedExtensionDelegate(private val context: Context) :
    IBridgedExtensionDelegate {

    /**
     * Starts at DEFAULT_NAME_SPACE and is overwritten on every actionNamesHandled call;
     * handleBridgedAction compares against whatever value was stored last.
     */
    private var nameSpace = DEFAULT_NAME_SPACE

    override fun actionNamesHandled(): List<ActionsHandled> {
        // Falls back to DEFAULT_NAME_SPACE when the config response or any field along the chain
        // is null.
        nameSpace = MintToTTOCaasConfig.response?.mintToTTOConfig?.nameSpace ?: DEFAULT_NAME_SPACE
        Log.e(TAG, "NameSpace : $nameSpace")
        // Registers one action: the pair of nameSpace and IS_FEATURE_ENABLED_ACTION.
        return listOf(ActionsHandled(nameSpace, IS_FEATURE_ENABLED_ACTION))
    }

    override fun handleBridgedAction(
        bridgedAction: BridgedAction,
        context: Map<String, Any>,
        callback: ICompletionCallback<Any>
    ) {
        // Matching compares the concatenated strings, e.g. "mint" + "isFeatureEnabled" gives
        // "mintisFeatureEnabled", so any namespace and action whose concatenation is that same
        // string also match.
        if (bridgedAction.nameSpace + bridgedAction.action == nameSpace + IS_FEATURE_ENABLED_ACTION) {
            // The payload is expected as a JSON string under the "data" key; a missing key or a
            // non-String value becomes null through the safe cast.
            val data = bridgedAction.data["data"] as? String
            if (data.isNullOrEmpty()) {
                Log.e(TAG, "No args with bridged action - $IS_FEATURE_ENABLED_ACTION")
                val bridgedActionHandledFailure = Event(BRIDGE_ACTION_HANDLED_FAILED)
                bridgedActionHandledFailure.addProp(ERROR, NO_PARAMS)
                // data is null or empty on this branch, so the event records "Null" for null and
                // the empty string otherwise.
                bridgedActionHandledFailure.addProp(DATA, data ?: "Null")
                report(bridgedActionHandledFailure)
                callback.onFailure( AppShellError("MintAndroidApp",0,"No args with bridged action - $IS_FEATURE_ENABLED_ACTION") )
            } else {
                try {
                    // Gson maps the top-level "args" array onto BridgedData.args; malformed JSON
                    // throws JsonSyntaxException, which is caught below.
                    val bridgeData = Gson().fromJson(data, BridgedData::class.java)
                    handleBridgeData(bridgeData, callback)
                } catch (jse: JsonSyntaxException) {
                    val bridgedActionHandledFailure = Event(BRIDGE_ACTION_HANDLED_FAILED)
                    bridgedActionHandledFailure.addProp(ERROR, JSON_SYNTAX_ERROR)
                    // Records the parser's message, which may be null, and not the raw payload.
                    bridgedActionHandledFailure.addProp(DATA, jse.message)
                    report(bridgedActionHandledFailure)
                    callback.onFailure( AppShellError("MintAndroidApp",0,"Invalid args with bridged action - $IS_FEATURE_ENABLED_ACTION") )
                }
            }
        } else {
            Log.i(TAG, "Can not handle the bridge action")
            // Unmatched actions get a failure callback but no analytics event.
            callback.onFailure( AppShellError("IntuitAppShellSample",0,"Can not handle the bridge action") )
        }
    }

    /**
     * Decides the answer from the first argument only; any further arguments are ignored.
     */
    private fun handleBridgeData(
        bridgeData: BridgedData,
        callback: ICompletionCallback<Any>
    ) {
        // A null or empty args list is reported as NoParams, the same way as missing data.
        if (bridgeData.args.isNullOrEmpty()) {
            val bridgedActionHandledFailure = Event(BRIDGE_ACTION_HANDLED_FAILED)
            bridgedActionHandledFailure.addProp(ERROR, NO_PARAMS)
            bridgedActionHandledFailure.addProp(DATA, "Null")
            report(bridgedActionHandledFailure)
            callback.onFailure( AppShellError("MintAndroidApp",0,"No args with bridged action - $IS_FEATURE_ENABLED_ACTION") )
        } else {
            // The fallback list is never used because args was checked just above; the elvis only
            // gives a non-null type.
            val bridgeArgs = bridgeData.args ?: arrayListOf()
            when {
                // Exact, case-sensitive match; ["inAppPayment"] answers false through onSuccess,
                // so the feature is reported as disabled, not as an error.
                bridgeArgs[0] == IN_APP_PAYMENT -> {
                    Log.i(TAG, "inAppPayment is not supported return false")
                    report(Event(BRIDGE_ACTION_HANDLED_SUCCESS))
                    callback.onSuccess(false)
                }
                else -> {
                    Log.e(TAG, "App does not supports this feature value")
                    val bridgedActionHandledFailure = Event(BRIDGE_ACTION_HANDLED_FAILED)
                    bridgedActionHandledFailure.addProp(ERROR, OPERATION_NOT_SUPPORTED)
                    // Records the unsupported first argument, e.g. ["foo"] records "foo".
                    bridgedActionHandledFailure.addProp(DATA, bridgeData.args!![0])
                    report(bridgedActionHandledFailure)
                    callback.onFailure( AppShellError("MintAndroidApp",0,"App does not supports this feature value") )
                }
            }
        }
    }

    /**
     * Uses the constructor's Context; inside handleBridgedAction the parameter named context is a
     * Map and hides this field.
     */
    private fun report(event: Event) {
        Reporter.getInstance(context).reportEvent(event)
    }

    companion object {
        val TAG: String = TtoAppShellBridgedExtensionDelegate::class.java.simpleName
        const val ARGS = "args"
        const val DATA = "Data"
        const val DEFAULT_NAME_SPACE = "mint"
        const val IS_FEATURE_ENABLED_ACTION = "isFeatureEnabled"
        const val IN_APP_PAYMENT = "inAppPayment"
        const val BRIDGE_ACTION_HANDLED_FAILED = "TTOBridgeActionHandledFailure"
        const val BRIDGE_ACTION_HANDLED_SUCCESS = "TTOBridgeActionHandledSuccessfully"
        const val ERROR = "Error"
        const val JSON_SYNTAX_ERROR = "JsonSyntaxError"
        const val NO_PARAMS = "NoParams"
        const val OPERATION_NOT_SUPPORTED = "OperationNotSupported"
    }

     /**
      * args is nullable so that JSON without an "args" key gives null and does not fail to parse;
      * the key name comes from ARGS.
      */
     data class BridgedData(@SerializedName(ARGS) val args: ArrayList<String>?)
}
