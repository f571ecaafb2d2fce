/*
 * Names, starts and ends customer interactions for provider selection and authentication steps,
 * attaches metadata to them, and schedules delayed timeout work. Each start function builds a name
 * from AppManager.instance?.flowName plus a step suffix and starts that interaction; the API-step
 * starts also return trace propagation headers for the same name. The matching end function
 * rebuilds the same name and ends it as success, degraded or failure. Start and end keep no shared
 * state besides the flow name, so it must not change between the two calls. The metadata helpers
 * write string pairs keyed by FCIMetaDataKey names, and the two timers enqueue one-time
 * WorkManager jobs tagged "authenticateProvider".
 */
package com.intuit.fdxcore.corecomponents.utils.fci

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.fdxcore.corecomponents.utils.AppManager
import java.util.concurrent.TimeUnit

/**
 * Builds the name, starts it and returns the propagation headers computed for that same name. The
 * literal comparison never matches, so the suffix branch is always taken: flowName "addAccount"
 * gives "addAccount_AuthenticateProvider_Api_Dc_OAuthUrl". A null flowName still concatenates in
 * Kotlin, giving "null_AuthenticateProvider_Api_Dc_OAuthUrl".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Dc" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Dc_OAuthUrl"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
/**
 * Rebuilds the name the start call used rather than reading a stored one. SUCCESS ends it as
 * success and FAILURE as failed; any other status ends nothing and leaves the interaction open. If
 * flowName changed since the start, the rebuilt name differs and a different interaction is
 * targeted.
 */
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Dc" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Dc_OAuthUrl"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Same pattern as the OAuth URL pair; the name always resolves to flowName +
 * "_AuthenticateProvider_Api_Ss_RiskScreening".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(): Map<String,String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Ss" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Ss_RiskScreening"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
/**
 * Must receive the outcome of the risk screening step started above, since only the recomputed
 * name links the two calls.
 */
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Ss" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Ss_RiskScreening"
  when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * The "Api" test against "Flow" is constant, so the name is always flowName +
 * "_AuthenticateProvider_Api_IdpsKey" and never flowName + "_Flow".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_IdpsKey"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_IdpsKey"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Resolves to flowName + "_AuthenticateProvider_Api_Dc_A2ACallback"; the returned headers are
 * computed for that name.
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Dc" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Dc_A2ACallback"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api_Dc" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_Dc_A2ACallback"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Select-provider steps use the "_SelectProvider_" segment instead, e.g.
 * "addAccount_SelectProvider_Api_Crm".
 */
fun startCustomerInteraction_Flow_SelectProvider_Api_Crm(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_Crm"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_SelectProvider_Api_Crm(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_Crm"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Resolves to flowName + "_AuthenticateProvider_Api_ProviderDetails".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_ProviderDetails"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Api_ProviderDetails"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Here fciType is a parameter, so the "Flow" branch is reachable: "Flow" yields flowName + "_Flow"
 * and drops the step, the default "Api" yields flowName + "_AuthenticateProvider_Api_Account", and
 * "Ui" yields flowName + "_AuthenticateProvider_Ui_Account".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Account(fciType:String = "Api"): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Account"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
/**
 * Pass the same fciType given to the start call; a start with "Ui" followed by an end with the
 * default "Api" targets "..._Api_Account" and leaves the "..._Ui_Account" interaction unended.
 */
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Account(ciStatus: CIStatus,fciType:String = "Api") {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Account"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Same fciType rules as the Account pair, with the suffix "_Acquire".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(fciType:String = "Api"): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Acquire"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(ciStatus: CIStatus,fciType:String = "Api") {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Acquire"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Same fciType rules as the Account pair, with the suffix "_Credentials".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(fciType:String = "Api"): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Credentials"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(ciStatus: CIStatus,fciType:String = "Api") {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_Credentials"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Same fciType rules as the Account pair, with the suffix "_AccountPolling".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(fciType:String = "Api"): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_AccountPolling"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(ciStatus: CIStatus,fciType:String = "Api") {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_AccountPolling"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Resolves to flowName + "_SelectProvider_Api_ReuseProvider".
 */
fun startCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(): Map<String, String> {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_ReuseProvider"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_SelectProvider_Api_ReuseProvider(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_ReuseProvider"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Calls the unset counterparts of the setters used by addProviderDetailsInCustomerInteraction and
 * addAuthTypeInCustomerInteraction before starting. Those values are therefore cleared before this
 * interaction begins.
 */
fun startCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(): Map<String, String> {
  unsetProviderDetailsInCustomerInteraction()
  unsetAuthTypeInCustomerInteraction()
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_ProviderSearch"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_SelectProvider_Api_ProviderSearch(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_ProviderSearch"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Clears provider details and auth type before starting, in the same order as the provider search
 * start.
 */
fun startCustomerInteraction_Flow_SelectProvider_Api_Recommendation(): Map<String, String> {
  unsetProviderDetailsInCustomerInteraction()
  unsetAuthTypeInCustomerInteraction()
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_Recommendation"
  startCustomerInteraction(ciName)
  return getTracePropagationHeaders(ciName)
}
fun endCustomerInteraction_Flow_SelectProvider_Api_Recommendation(ciStatus: CIStatus) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Api" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Api_Recommendation"
    when(ciStatus) {
                       CIStatus.SUCCESS -> endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * UI-step starts return nothing; only the API-step starts hand back trace headers.
 */
fun startCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(){
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Ui" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Ui_SelectProvider"
  startCustomerInteraction(ciName)
}
/**
 * degraded only matters on SUCCESS, where true ends the interaction as degraded instead of
 * success; FAILURE always ends it as failed whatever the flag.
 */
fun endCustomerInteraction_Flow_SelectProvider_Ui_SelectProvider(ciStatus: CIStatus,degraded:Boolean = false) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Ui" == "Flow") flowName + "_Flow" else flowName + "_SelectProvider_Ui_SelectProvider"
    when(ciStatus) {
                       CIStatus.SUCCESS -> if(degraded) endDegradedCustomerInteraction(ciName) else endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * The name carries "Ui_Ss" though the function name has only "Ui": it resolves to flowName +
 * "_AuthenticateProvider_Ui_Ss_Recaptcha".
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Ui_Recaptcha() {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Ui_Ss" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Ui_Ss_Recaptcha"
  startCustomerInteraction(ciName)
}
fun endCustomerInteraction_Flow_AuthenticateProvider_Ui_Recaptcha(ciStatus:CIStatus, degraded:Boolean = false) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if("Ui_Ss" == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_Ui_Ss_Recaptcha"
    when(ciStatus) {
                       CIStatus.SUCCESS -> if(degraded) endDegradedCustomerInteraction(ciName) else endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Both name parts come from the caller: fciType "Ui" with fciAction "Otp" gives flowName +
 * "_AuthenticateProvider_Ui_Otp", while fciType "Flow" gives flowName + "_Flow" whatever the
 * action. Starts through startCustomerInteractionWithBatchEnd with first argument
 * "authenticateProvider", the same string the timers use as their work tag.
 */
fun startCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen(fciType: String, fciAction: String) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_" + fciAction
  startCustomerInteractionWithBatchEnd("authenticateProvider",true,ciName,null,false)
}
/**
 * Must receive the same fciType and fciAction as the start call, otherwise the rebuilt name ends a
 * different interaction.
 */
fun endCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen(fciType: String, fciAction: String, ciStatus: CIStatus, degraded:Boolean = false) {
  val flowName: String? = AppManager.instance?.flowName
  val ciName: String = if(fciType == "Flow") flowName + "_Flow" else flowName + "_AuthenticateProvider_" + fciType + "_" + fciAction
    when(ciStatus) {
                       CIStatus.SUCCESS -> if(degraded) endDegradedCustomerInteraction(ciName) else endSuccessCustomerInteraction(ciName)
                       CIStatus.FAILURE -> endFailedCustomerInteraction(ciName)
                       else -> {}
                      }
}


/**
 * Enqueues OAuthNoResponseWorker to run no sooner than 10 minutes from now, with widget name,
 * provider id and provider name as input data under the keys the worker must read. workDataOf
 * accepts null values. Each call enqueues a new non-unique request, so two calls schedule two
 * runs. The tag lets all such jobs be found or cancelled together.
 */
fun startOAuthTimeoutTimer(context: Context,widgetName: String?, providerId: String?, providerName: String?){
  val data:Data = workDataOf(
                        "widgetName" to  widgetName,
                        "providerId" to  providerId,
                        "providerName" to  providerName,
                       )
  OneTimeWorkRequestBuilder<OAuthNoResponseWorker>()
    .setInitialDelay(10L, TimeUnit.MINUTES)
    .addTag("authenticateProvider")
    .setInputData(data)
    .build()
    .also { WorkManager.getInstance(context).enqueue(it) }
}
/**
 * Same as the OAuth timer but with AccountPollingTimeoutWorker, a 5 minute delay and no provider
 * name. It shares the "authenticateProvider" tag, so cancelling by that tag also cancels a pending
 * OAuth timer.
 */
fun startAccountPollingTimeoutTimer(context: Context,widgetName: String?, providerId: String?){
  val data:Data = workDataOf(
                        "widgetName" to  widgetName,
                        "providerId" to  providerId,
                       )
  OneTimeWorkRequestBuilder<AccountPollingTimeoutWorker>()
    .setInitialDelay(5L, TimeUnit.MINUTES)
    .addTag("authenticateProvider")
    .setInputData(data)
    .build()
    .also { WorkManager.getInstance(context).enqueue(it) }
}



/**
 * Records the provider two ways: through the setter and as metadata under idx_provider_name and
 * idx_provider_id, with the keys taken from the enum constant names.
 */
fun addProviderDetailsInCustomerInteraction(providerId:String,providerName:String){
  setProviderDetailsInCustomerInteraction(providerId, providerName)
  addFCIMetaData(
                 mapOf(
                       FCIMetaDataKey.idx_provider_name.name to providerName,
                       FCIMetaDataKey.idx_provider_id.name to providerId
                      )
                )
}
/**
 * Stores the auth type and writes authType.name, the enum constant's declared name, under
 * idx_auth_type.
 */
fun addAuthTypeInCustomerInteraction(authType:FCIAuthType){
  setAuthTypeInCustomerInteraction(authType)
  addFCIMetaData(
                 mapOf(FCIMetaDataKey.idx_auth_type.name to authType.name)
                )
}
/**
 * The response code is written exactly as given; no error category is derived, unlike the
 * error-code helpers below.
 */
fun addHTTPResponseCodeInCustomerInteraction(responseCode:String) {
 addFCIMetaData(mapOf(FCIMetaDataKey.idx_http_code.name to responseCode))
}
/**
 * Writes the reason's constant name together with error category DEGRADED, so a degradation also
 * fills the idx_error_category key that the error-code helpers write.
 */
fun addDegradationReasonInCustomerInteraction(reason:FCIDegradationReason){
  addFCIMetaData(
                 mapOf(FCIMetaDataKey.idx_degradation_reason.name to reason.name,
                       FCIMetaDataKey.idx_error_category.name to ErrorCategory.DEGRADED.name)
                )
}
/**
 * The error category is derived from the code itself, so code and category are always written
 * together. With the default 0, the category comes from getErrorCategory(0).
 */
fun addErrorCodeInCustomerInteraction(error:Int = 0,override:Boolean=true){
  // The override flag goes straight to addFCIMetaData, which decides its effect. Error 500 writes
  // "500" as the code and getErrorCategory(500).name as the category.
  addFCIMetaData(
                 mapOf(FCIMetaDataKey.idx_error_code.name to error.toString(),
                       FCIMetaDataKey.idx_error_category.name to getErrorCategory(error).name),
                 override
                )
}
/**
 * String variant: the code is written as given, without parsing, and the category comes from the
 * String overload of getErrorCategory. addFCIMetaData is called without an override argument here.
 */
fun addErrorCodeInCustomerInteraction(error:String = "0"){
  addFCIMetaData(
                 mapOf(FCIMetaDataKey.idx_error_code.name to error,
                       FCIMetaDataKey.idx_error_category.name to getErrorCategory(error).name)
                )
}
