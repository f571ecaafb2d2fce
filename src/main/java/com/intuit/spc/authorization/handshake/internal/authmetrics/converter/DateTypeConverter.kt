/*
 * Lets Room store Date fields as Long epoch milliseconds and read them back.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics.converter

import androidx.room.TypeConverter
import java.util.Date

/** Stores dates as milliseconds since the epoch. */
internal class DateTypeConverter {

    /**
     * Null passes through both ways.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
