/*
 * Reads and writes cached insights rows as suspend calls. Lookups use LIKE, so matching ignores
 * ASCII case and any % or _ in an argument acts as a wildcard; LIMIT 1 returns one row when
 * several match.
 */
package com.intuit.beyond.library.caching

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PlacementInsightDao {
    @Query("SELECT * FROM placementInsight")
    suspend fun getAll(): List<PlacementInsight?>?

    @Query("SELECT * FROM placementInsight WHERE placement_id LIKE :placementId LIMIT 1")
    suspend fun findByPlacementId(placementId: String): PlacementInsight?

    @Query("SELECT * FROM placementInsight WHERE placement_id LIKE :placementId AND type_name LIKE :typeName LIMIT 1")
    suspend fun findByPlacementIdAndType(placementId: String, typeName: String): PlacementInsight?

    @Query("DELETE FROM placementInsight")
    suspend fun deleteAll()

    /**
     * REPLACE overwrites a row only when placementTypeId names an existing one; left null, a new
     * row is added.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(placementInsight: PlacementInsight)

    @Update
    suspend fun update(placementInsight: PlacementInsight)

    @Delete
    suspend fun delete(placementInsight: PlacementInsight)
}
