/*
 * Forwards milestones of the connection flow to the host app as named events through the widget
 * event delegate held by the shared AppManager sandbox. Each trigger builds a payload map and
 * sends it along with one shared widget context map. If the delegate is null, the event is
 * silently skipped. AppManager.instance and its sandbox must already be set, or the !! calls
 * throw. Cancel also logs a warning through the logging delegate.
 */
package com.intuit.fdxcore.corecomponents.utils.delegatehelpers

import com.fasterxml.jackson.databind.ObjectMapper
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.searchandselect.models.Provider
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.squareup.moshi.Moshi

object WidgetEventHelper {
  // Widget identity passed along with every event
  private val context by lazy {
    mapOf(
      "widgetId" to "idx-connections-widget",
      "widgetVersion" to "1.5.2+4"
    )
  }

  fun triggerOnSelectProviderEvent(providerItem: Provider) {
    val data: MutableMap<String, Any?> = mutableMapOf(
      "id" to providerItem.id,
      "name" to providerItem.name
    )
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onSelectProvider", data, context)
  }

  /**
   * The payload defaults to null, so a cancel can be sent with no data. The warning log carries
   * AppManager's additionalInfo.
   */
  fun triggerCancelEvent(data: Map<String, String>? = null) {
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("cancel", data, context)
    AppManager.instance!!.sandbox!!.loggingDelegate?.log(
      LogLevelType.warn,
      "User cancelled the activity without finishing add connection flow",
      AppManager.instance!!.additionalInfo
    )
  }

  fun triggerOnEscapeRoute() {
    val data = mutableMapOf<String, Any?>(
      "flowId" to AppManager.instance!!.flowId
    )
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onEscapeRoute", data, context)
  }

  fun triggerOnConnectSuccessEvent(acquireConnectionResponse: AcquireConnectionResponse, expiryWindow: Int? = null) {
    val mapper = ObjectMapper()
    // Jackson turns the response's properties into a map keyed by property name. When an expiry
    // window is given, for example 30, the key tokenExpiryConsentWindow is added with the value
    // 30.
    val data = mapper.convertValue(acquireConnectionResponse, Map::class.java)
    expiryWindow?.let {
      (data as MutableMap<String, Any>)["tokenExpiryConsentWindow"] = it
    }
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent(
      "onConnectSuccess",
      data as MutableMap<String, Any?>?,
      context
    )
  }

  /**
   * Both the done and offline-bill events carry a null payload.
   */
  fun triggerDoneEvent() =
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("done", null, context)

  fun triggerOnOfflineBill() =
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onOfflineBill", null, context)

  fun triggerOnAuthProviderLoadSuccess(providerItem: ProviderDetailModel) {
    val data: MutableMap<String, Any?> = mutableMapOf(
      "id" to providerItem.id,
      "channelId" to providerItem.channelId,
      "providerName" to providerItem.name
    )
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onAuthProviderLoadSuccess", data, context)
  }

  fun triggerOnAuthProviderSubmit(providerId: String, providerName: String) {
    val data: MutableMap<String, Any?> = mutableMapOf(
      "providerName" to providerName,
      "providerId" to providerId,
    )
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onAuthProviderSubmit", data, context)
  }

  fun triggerOnCorrelationIdReceived(id : String) {
    val data: MutableMap<String, Any?> = mutableMapOf(
      "correlationId" to id
    )
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onCorrelationIdReceived", data, context)
  }

  fun triggerOnConnectionFail(providerItemMap: Map<String,Any>?,errorMap:Map<String,Any> ) {
    val data: MutableMap<String, Any?> = mutableMapOf()

    // When a provider map is given and detail is a mutable map, the provider is wrapped in a
    // one-element array under detail's providers key. This changes the caller's nested map in
    // place, before errorMap is copied into the payload.
    if (providerItemMap != null && errorMap["detail"] is MutableMap<*, *>) {
      (errorMap["detail"] as MutableMap<String, Any?>)["providers"] = arrayOf(providerItemMap)
    }

    data.putAll(errorMap)

    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onConnectionFail", data, context)
  }

  internal fun triggerOnAccountsSelected(providerId: String,providerName: String?, accounts: List<Account>){
    val data: MutableMap<String, Any?> = mutableMapOf()
    // flowId must be set here, or the !! throws before any event is sent.
    data.put("flowId",(AppManager.instance!!.flowId!!))
    data.put("providerId", providerId)
    // A null or empty name leaves the providerName key out.
    if (!providerName.isNullOrEmpty()) {
      data["providerName"] = providerName
    }
    val moshi = Moshi.Builder().build()
    // The accounts are sent as a single JSON string rather than as a list.
    val jsonList = moshi.adapter(List::class.java).toJson(accounts)
    data["accountsList"] = jsonList
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onAccountsSelected",data,context)
  }

  /**
   * Each null argument leaves its key out, so three nulls send an empty map rather than null.
   */
  fun triggerOnProviderUnsupported(id:String?, channelId:String?,name:String?){
    val data: MutableMap<String,Any?> = mutableMapOf()
    if(id!=null) data.put("providerId",id)
    if(name!=null) data.put("providerName",name)
    if(channelId!=null) data.put("channelId",channelId)
    AppManager.instance!!.sandbox!!.widgetEventDelegate?.handleEvent("onProviderUnsupported",data, context)
  }


}
