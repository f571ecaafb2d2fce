/*
 * Room database of Event rows whose suspend wrappers call the DAO and catch any Exception, logging
 * it and returning a fallback instead of rethrowing. Failed reads give an empty list, a size of -1
 * or a delete count of 0, while failed inserts and bulk deletes are only logged. Callers therefore
 * never see DAO errors and must read these fallbacks as failure.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.authmetrics.converter.DateTypeConverter
import com.intuit.spc.authorization.handshake.internal.authmetrics.dao.EventDao
import com.intuit.spc.authorization.handshake.internal.authmetrics.entity.Event

/**
 * Room generates the concrete class and the DAO; the schema version is 3 and no schema file is
 * exported.
 */
@Database(entities = [Event::class], version = 3, exportSchema = false)
@TypeConverters(DateTypeConverter::class)
internal abstract class AuthMetricsStore : RoomDatabase() {

  abstract fun eventStoreDao(): EventDao

  suspend fun insert(event: Event) {
    try {
      eventStoreDao().insert(event)
    } catch (e: Exception) {
      Logger.getInstance().logError("EventStore insert event failed")
      Logger.getInstance().log(e)
    }
  }

  suspend fun getAllEvents(): List<Event> {
    try {
      return eventStoreDao().getAllEvents()
    } catch (e: Exception) {
      Logger.getInstance().logError("EventStore getAllEvents failed")
      Logger.getInstance().log(e)
    }
    return emptyList()
  }

  suspend fun getEventStoreSize(): Int {
    try {
      return eventStoreDao().getEventStoreSize()
    } catch (e: Exception) {
      Logger.getInstance().logError("EventStore getEventStoreSize failed")
      Logger.getInstance().log(e)
    }
    // A row count cannot be negative, so -1 marks a failed query.
    return -1
  }

  suspend fun deleteOldestEvent(): Int {
    try {
      return eventStoreDao().deleteOldestEvent()
    } catch (e: Exception) {
      Logger.getInstance().logError("EventStore deleteOldestEvent failed")
      Logger.getInstance().log(e)
    }
    // On failure 0 is returned, as if no row was deleted.
    return 0
  }

  suspend fun deleteEvents(events: List<Event>) {
    try {
      return eventStoreDao().deleteEvents(events)
    } catch (e: Exception) {
      Logger.getInstance().logError("EventStore deleteEvents failed")
      Logger.getInstance().log(e)
    }
  }
}
