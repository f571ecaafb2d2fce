/*
 * Reads and writes cached offer rows as suspend calls; findByName matches with LIKE, ignoring
 * ASCII case, and returns one row when several match.
 */
package com.intuit.beyond.library.caching

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PlacementOfferDao {
    @Query("SELECT * FROM placementOffer")
    suspend fun getAll(): List<PlacementOffer?>?

    @Query("SELECT * FROM placementOffer WHERE placement_name LIKE :name LIMIT 1")
    suspend fun findByName(name: String): PlacementOffer?

    @Query("DELETE FROM placementOffer")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(placementOffer: PlacementOffer)

    /**
     * Update and delete find rows by the placementId primary key, so pass an object that was read
     * back from the table.
     */
    @Update
    suspend fun update(placementOffer: PlacementOffer)

    @Delete
    suspend fun delete(placementOffer: PlacementOffer)
}
