/*
 * Room data access for persistence_table, where each row is keyed by its identifier.
 */
package com.intuit.datarepository.persistenceprovider.v1

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PersistenceDao {

    /**
     * Because identifier is the primary key, REPLACE overwrites an existing row instead of
     * failing, and the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PersistenceEntry): Long

    @Query("SELECT * from persistence_table where identifier = :identifier")
    fun getData(identifier: String): List<PersistenceEntry>

    @Query("DELETE FROM persistence_table")
    fun nukeTable()
}
