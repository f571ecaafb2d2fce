/*
 * Room type converters that turn AdsResponse and Insights into JSON strings and back through one
 * shared Gson instance. Each converter returns null instead of throwing and reports a
 * TYPE_CONVERTER_ERROR tracking event. Serializing catches only ConcurrentModificationException,
 * and parsing catches only JsonSyntaxException, so any other exception still reaches Room.
 */
package com.intuit.beyond.library.caching.utils

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker

import java.util.ConcurrentModificationException

/**
 * To convert a json string into AdsResponse or Insights and vice versa
 * this converter class is required, which can be plugged
 * in database class
 */
class TypeConverters {

    /**
     * All four converters share this Gson, and because it is a public var a caller can swap in a
     * differently configured one.
     */
    var gson = Gson()

    @TypeConverter
    fun adsResponseToString(adsResponse: AdsResponse): String? {
        return try {
            gson.toJson(adsResponse)
        } catch (e: ConcurrentModificationException) {
            logException(e.message,ConcurrentModificationException::class.java.simpleName)
            null
        }
    }

    @TypeConverter
    fun stringToAdsResponse(value: String?): AdsResponse? {
        return try {
            // Gson returns null for a null input, so a null column becomes a null AdsResponse
            // without reaching the catch.
            gson.fromJson(value, AdsResponse::class.java)
        } catch (e: JsonSyntaxException) {
            logException(e.message, JsonSyntaxException::class.java.simpleName)
            null
        }
    }

    @TypeConverter
    fun insightsResponseToString(insights: Insights): String? {
        return try {
            gson.toJson(insights)
        } catch (e: ConcurrentModificationException) {
            logException(e.message,ConcurrentModificationException::class.java.simpleName)
            null
        }
    }

    @TypeConverter
    fun stringToInsightsResponse(value: String?): Insights? {
        return try {
            // A null column gives a null Insights in the same way, while malformed JSON goes
            // through the catch and is logged first.
            gson.fromJson(value, Insights::class.java)
        } catch (e: JsonSyntaxException) {
            logException(e.message, JsonSyntaxException::class.java.simpleName)
            null
        }
    }

    companion object {
        /**
         * Sends the exception message and the exception's simple class name as two props on one
         * event, with null as the tracker's first argument.
         */
        private fun logException(message: String?, type: String?) {
            EventTracker.trackEvent(
                    null,
                    TrackingEvent(EventConstants.EventName.TYPE_CONVERTER_ERROR).apply {
                        addProp("exceptionMessage", message)
                        addProp(EventConstants.Prop.EXCEPTION_TYPE, type)
                    }
            )
        }
    }
}
