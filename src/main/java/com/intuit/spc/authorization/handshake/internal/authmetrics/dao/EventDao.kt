package com.intuit.spc.authorization.handshake.internal.authmetrics.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.intuit.spc.authorization.handshake.internal.authmetrics.entity.Event

/** The stored sign-in metrics events, oldest first. */
@Dao
internal interface EventDao {

    @Insert
    suspend fun insert(event: Event)

    @Query("SELECT * FROM event ORDER BY creationDate ASC")
    suspend fun getAllEvents(): List<Event>

    /** The bytes of all stored event payloads together. */
    @Query("SELECT COALESCE(SUM(dataSize), 0) FROM event")
    suspend fun getEventStoreSize(): Int

    /** Deletes the oldest event and returns the number of rows deleted. */
    @Query("DELETE FROM event WHERE id = (SELECT id FROM event ORDER BY creationDate ASC LIMIT 1)")
    suspend fun deleteOldestEvent(): Int

    @Delete
    suspend fun deleteEvents(events: List<Event>)
}
