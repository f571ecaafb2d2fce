/*
 * Room generates this interface's queries and writes on the placementOffer table; every call
 * suspends, so it must run in a coroutine.
 */
package com.intuit.beyond.library.caching.models

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PlacementOfferDao {

    @Query("SELECT * FROM placementOffer")
    suspend fun getAll(): List<PlacementOffer>

    /**
     * LIKE treats % and _ in name as wildcards; no match returns null.
     */
    @Query("SELECT * FROM placementOffer WHERE placement_name LIKE :name LIMIT 1")
    suspend fun findByName(name: String): PlacementOffer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(placementOffer: PlacementOffer)

    @Delete
    suspend fun delete(placementOffer: PlacementOffer)

    @Query("DELETE FROM placementOffer")
    suspend fun deleteAll()

    /**
     * Matches rows by primary key.
     */
    @Update
    suspend fun update(placementOffer: PlacementOffer)
}
