/*
 * Declares the fixed string values of the trends feature in one object with no logic, so callers
 * use a shared name instead of repeating a literal. Each const val is inlined into every use site
 * at compile time, so a changed value reaches only callers that are recompiled.
 */
package com.lorlemex.data.trendsV2.utils

object TrendsV2Constants {

    const val CATEGORY_V2_TRENDS_AMOUNT_RESET = "categoryV2TrendsAmountReset"
    const val CATEGORY_V2_TRENDS_AMOUNT_SET_USING_API_RESPONSE = "categoryV2TrendsAmountSetUsingApiResponse"
    const val TYPE_CONVERTOR_EXCEPTION_INPUT_NULL = "trendsV2AlertTypeConvertorExceptionInputNull"
    const val TYPE_CONVERTOR_EXCEPTION_TRENDS_DATA_NULL_OR_EMPTY = "trendsV2AlertTypeConvertorExceptionTrendsDataNullOrEmpty"
    const val TREND_DATA_CATEGORY_ID_EXCEPTION = "trendsV2AlertTrendDataCategoryIdException"
    const val TRENDS_DATA_NOT_SORTED_BY_AMOUNT = "trendsV2AlertTrendsDataNotSortedByAmount"
    const val TRENDS_V2_ALERT_CAAS_RESPONSE_NULL = "trendsV2AlertCaaSResponseNull"
    const val TRENDS_V2_ALERT_RESPONSE_CONVERTOR_EXCEPTION = "trendsV2AlertResponseConvertorException"
    const val CATEGORY_V2_TOP_TRENDS_SIZE = "categoryV2TopTrendsSize"
    const val TRENDS_V2_ALERT = "trendsV2Alert"
    const val TRENDS_V2_ALERT_INVALID_DATA_STATE = "trendsV2AlertRestCallInvalidDataSate"
    const val TRENDS_V2_ASYNC_CALL_TRIGGERED = "trendsV2AsyncCallTriggered"
    const val TRENDS_V2_REST_CALL_SUCCESS = "trendsV2RestCallSuccess"
    const val TRENDS_V2_REST_CALL_ERROR = "trendsV2RestCallError"
    const val IS_NETWORK_ERROR = "isNetworkError"
    /**
     * This value is snake_case while its neighbours are camelCase, so it has to be copied exactly
     * rather than built from the same pattern.
     */
    const val CATEGORY_V2_TRENDS_DATA_FETCHED = "category_v2_trends_data_fetched"
    const val CATEGORY_V2_TRENDS_DATA_NOT_YET_FETCHED = "categoryV2TrendsDataNotYetFetched"
}
