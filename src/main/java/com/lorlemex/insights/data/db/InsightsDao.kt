/*
 * Room queries over the InsightsData table, all suspending and keyed by id.
 */
package com.lorlemex.insights.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InsightsDao {
    @Query("SELECT * FROM InsightsData WHERE id = :identifier")
    suspend fun get(identifier: String): List<InsightsData>

    /**
     * Returns an empty list when no row matches; id is the primary key, so there is at most one
     * element.
     */
    @Query("SELECT timestamp FROM InsightsData WHERE id = :identifier")
    suspend fun getLastTimeStamp(identifier: String): List<Long>

    @Query("SELECT * FROM InsightsData")
    suspend fun getAll(): List<InsightsData>

    @Query("DELETE FROM InsightsData WHERE id = :identifier")
    suspend fun delete(identifier: String)

    /**
     * REPLACE makes an insert with an existing id overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg insights: InsightsData)
}
