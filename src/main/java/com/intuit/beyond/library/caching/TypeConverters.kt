/*
 * Converts AdsResponse and Insights objects to and from JSON text so Room can store each in a
 * single column. Each conversion catches one exception type and reports it as a tracking event
 * through logException. It then yields null instead of failing the database call, so callers must
 * handle a null payload.
 */
package com.intuit.beyond.library.caching

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import java.util.ConcurrentModificationException

internal class TypeConverters {

    private val gson = Gson()

    @TypeConverter
    fun adsResponseToString(adsResponse: AdsResponse): String? {
        return try {
            gson.toJson(adsResponse)
        } catch (e: ConcurrentModificationException) {
            logException(e.message, ConcurrentModificationException::class.java.simpleName)
            null
        }
    }

    @TypeConverter
    fun stringToAdsResponse(value: String?): AdsResponse? {
        // Gson returns null for a null column value, and malformed JSON is logged and also leaves
        // null here.
        var response: AdsResponse? = null
        val type = AdsResponse::class.java
        try {
            response = gson.fromJson(value, type)
        } catch (e: JsonSyntaxException) {
            logException(e.message, JsonSyntaxException::class.java.simpleName)
        }
        return response
    }

    @TypeConverter
    fun insightsResponseToString(insights: Insights): String? {
        return try {
            gson.toJson(insights)
        } catch (e: ConcurrentModificationException) {
            logException(e.message, ConcurrentModificationException::class.java.simpleName)
            null
        }
    }

    @TypeConverter
    fun stringToInsightsResponse(value: String?): Insights? {
        var response: Insights? = null
        val type = Insights::class.java
        try {
            response = gson.fromJson(value, type)
        } catch (e: JsonSyntaxException) {
            logException(e.message, JsonSyntaxException::class.java.simpleName)
        }
        return response
    }

    companion object {
        private fun logException(errorMessage: String?, errorType: String?) {
            val event = TrackingEvent(EventConstants.EventName.TYPE_CONVERTER_ERROR)
            event.addProp(EventConstants.Prop.EXCEPTION_MESSAGE, errorMessage)
            event.addProp(EventConstants.Prop.EXCEPTION_TYPE, errorType)
            // Each event carries the exception's message and its simple class name, such as
            // JsonSyntaxException, under the two EXCEPTION props.
            EventTracker.trackEvent(null, event)
        }
    }
}
