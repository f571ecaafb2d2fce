/*
 * Fetches the caller's existing support connections through one callback flow.
 * getExistingConnections stores the completion, then fetchAvailableChannels builds a channels
 * request from the sandbox's host app info. It sends that request through
 * AvailableChannelsNetworkCall, with this object as the ResponseCallback. A success response is
 * reduced to the connection data of its channels, and each error callback logs and reports an
 * Error instead. The completion sits in a single field, so a second call made before the first
 * answer arrives replaces the handler that both answers will reach.
 */
package com.intuit.widget.oneintuitcontactuswidget.api

import android.content.Context

import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkErrorTypes
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Inputs
import com.intuit.widget.oneintuitcontactuswidget.networkcalls.AvailableChannelsNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

import java.util.UUID

class ContactUsDataApi(val sandbox: ISandbox,
                       val context: Context) : ResponseCallback {
   val mSandbox = sandbox
   var mContext: Context? = context

   /**
    * Every callback reads this when the response arrives; while it is null, both results and
    * errors are dropped.
    */
   var completionHandler: ((List<ConnectionPayload>?, Error?) -> Unit)? = null
   /**
    * Stays non-null after the first request, and fetchAvailableChannels uses that to decide
    * whether to reset the workflow id.
    */
   var availableChannelNetworkCall: AvailableChannelsNetworkCall? = null

   fun getExistingConnections(sandbox: ISandbox, experience : String,
                              query: String?,
                              completion: (List<ConnectionPayload>?, Error?) -> Unit) {
      val model = WidgetDataModel()
      model.sandbox = sandbox
      // Gives each call a distinct workflow id: DATA_ followed by a lowercase random UUID.
      model.workflowId = "DATA_${UUID.randomUUID().toString().lowercase()}"
      // This must be set before fetching, because a missing host app info invokes the handler
      // synchronously inside fetchAvailableChannels.
      completionHandler = completion
      fetchAvailableChannels(model, experience, query)
   }

   override fun onResponseReceived(tag: String, response: ResponsePayload) {
      getListOfConnections(response)
   }

   override fun onEmptyResponseReceived(tag: String) {
      WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
              mapOf("errorMessage" to NetworkErrorTypes.EMPTY_RESPONSE.rawValue))
      completionHandler?.invoke(null, Error(NetworkErrorTypes.EMPTY_RESPONSE.rawValue))
   }

   override fun onAuthError(tag: String, error: NetworkErrorTypes) {
      WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
              mapOf("errorMessage" to NetworkErrorTypes.AUTH_ERROR.rawValue))
      completionHandler?.invoke(null, Error(NetworkErrorTypes.AUTH_ERROR.rawValue))
   }

   override fun onRecoverableError(tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?) {
      WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
              mapOf("errorMessage" to error.rawValue, "errorResponse" to errorResponse.toString()))
      completionHandler?.invoke(null, Error(error.rawValue))
   }

   override fun onNonRecoverableError(
      tag: String, error: NetworkErrorTypes, errorResponse: ErrorResponsePayload?) {
      WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
              mapOf("errorMessage" to error.rawValue, "errorResponse" to errorResponse.toString()))
      completionHandler?.invoke(null, Error(error.rawValue))
   }

   fun fetchAvailableChannels(widgetData: WidgetDataModel, experience: String, query: String?) {
      val contextDelegate = mSandbox.getContextDelegate()
      val appInfo: IContextDelegate.HostAppInfo? = contextDelegate?.getHostAppInfo()

      if (appInfo != null) {
         // For locale en_US, language is "en" and the locale string becomes "en-us".
         val language = appInfo.locale.language
         val countryCode = appInfo.locale.toString().lowercase()
                 .replace("_", "-")

         val requestPayload = ChannelsRequestPayload(appName = appInfo.appName,
                 language = language, locale = countryCode,
                 query = query ?: experience, inputs = Inputs(experience = experience))

         // A new workflow id is generated only when an earlier network call object exists.
         if (availableChannelNetworkCall != null) {
            widgetData.resetWorkflowId()
         }

         availableChannelNetworkCall = AvailableChannelsNetworkCall(mSandbox,
                 widgetData, requestPayload, this)
         // Without a context the call object is stored but no request is sent, so the completion
         // handler is never invoked.
         if (mContext != null )
            availableChannelNetworkCall?.makeRequest(mContext!!)
      } else {
         completionHandler?.invoke(null, Error("MISSING_HOST_APP_INFO_IN_CONTEXT_DELEGATE"))
      }
   }

   fun getListOfConnections(response: ResponsePayload) {
      // Any other response type yields null here and ends in RESPONSE_PARSE_ERROR below.
      val contactUsResponsePayload: ChannelsResponsePayload? = response as? ChannelsResponsePayload
      // If no handler is registered, the response is ignored entirely, including the parse-error
      // case.
      val handler = completionHandler ?: return

      if (contactUsResponsePayload != null) {

         if (contactUsResponsePayload.channels.isNotEmpty()) {
            // Channels without connection data are dropped; if every channel lacks it, the handler
            // receives an empty list rather than an error.
            val channels = contactUsResponsePayload.channels.filter {
               it.metaData?.connectionData != null
            }

            // The elvis return would leave getListOfConnections without calling the handler; each
            // element reaching it already had non-null connection data in the filter.
            val connections = channels.map { it.metaData?.connectionData ?: return }

            handler.invoke(connections, null)
         } else {
            // Only an empty channels list is reported as NO_CHANNELS_AVAILABLE; a non-empty list
            // with nothing usable is not.
            WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
                    mapOf("errorMessage" to "NO_CHANNELS_AVAILABLE"))
            handler.invoke(null, Error("NO_CHANNELS_AVAILABLE"))
         }

      } else {
         WidgetLogger.logError("CONTACT_US_DATA_API_ERROR",
                 mapOf("errorMessage" to NetworkErrorTypes.RESPONSE_PARSE_ERROR.rawValue))
         handler.invoke(null, Error(NetworkErrorTypes.RESPONSE_PARSE_ERROR.rawValue))
      }
   }
}
