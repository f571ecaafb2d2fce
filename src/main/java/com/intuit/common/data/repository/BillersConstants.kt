/*
 * Holds string constants for the billers data layer: fixed error messages that the local data
 * source returns for requests it does not serve, tag strings, an asset path and two fully
 * qualified activity class names kept as plain strings.
 */
package com.intuit.common.data.repository

object BillersConstants {
    //#########LOG CONSTANTS######################
    const val LOCAL_DATA_SOURCE_CALLED_FOR_POST = "LocalDataSourceCalledForPost"
    const val LOCAL_DATA_SOURCE_CALLED_FOR_PATCH = "LocalDataSourceCalledForPatch"
    const val LOCAL_DATA_SOURCE_CALLED_FOR_FORM_DATA = "LocalDataSourceCalledForFormData"
    const val BILLERS_REQUEST_INTUIT_TID = "BillersRequestIntuitTid"
    const val BILLERS_REQUEST_INTERCEPTOR = "BillersRequestInterceptor"
    const val SERVICE_REQUEST_TYPE = "serviceRequestType"
    //#########LOG CONSTANTS######################
    const val LOADING_SPINNER_FILE = "nativeplayerassets/Player_loadingSpinner.json"
    const val BILLER = "biller"

    const val CLASSPATH_SUBSCRIPTION_CANCELLATION_ACTIVITY =
        "com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity"
    const val CLASSPATH_PREMIUM_UPSELL = "com.lorlemex.premium.activities.UpsellActivity"
}
