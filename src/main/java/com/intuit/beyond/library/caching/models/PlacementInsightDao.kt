/*
 * Room data-access methods for cached placement insights, all suspending so they run inside
 * coroutines. Both finders match with LIKE, so any % or _ in an argument acts as a wildcard.
 * insert overwrites a row that has the same primary key instead of failing.
 */
package com.intuit.beyond.library.caching.models

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Manages insights cache
 */
@Dao
interface PlacementInsightDao {
    /**
     * Fetches all insights from cache
     */
    @Query("SELECT * FROM placementInsight")
    suspend fun getAll(): List<PlacementInsight>

    /**
     * Gives null when nothing matches; if several rows match, LIMIT 1 returns just one, and the
     * query fixes no order.
     */
    @Query("SELECT * FROM placementInsight WHERE placement_id LIKE :placementId LIMIT 1")
    suspend fun findByPlacementId(placementId: String) : PlacementInsight?

    @Query("SELECT * FROM placementInsight WHERE placement_id LIKE :placementId AND type_name LIKE :typeName LIMIT 1")
    suspend fun findByPlacementIdAndType(placementId: String, typeName:String): PlacementInsight?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(placementInsight: PlacementInsight)

    @Update
    suspend fun update(placementInsight: PlacementInsight)

    @Delete
    suspend fun delete(placementInsight: PlacementInsight)

    /**
     * Empty cache data
     */
    @Query("DELETE FROM placementInsight")
    suspend fun deleteAll()
}
