/*
 * Room row for persistence_table: a JSON response string stored under a unique identifier, with an
 * expiration time kept in a Long column named expiration_date_utc.
 */
package com.intuit.datarepository.persistenceprovider.v1

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "persistence_table")
class PersistenceEntry(
    @PrimaryKey @ColumnInfo(name = "identifier") val identifier: String,
    @ColumnInfo(name = "response_json") val responseJson: String,
    @ColumnInfo(name = "expiration_date_utc") val expirationDate: Long
)
