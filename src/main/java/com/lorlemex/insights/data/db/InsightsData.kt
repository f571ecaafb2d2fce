/*
 * Room entity for one insights row: a required primary-key id, with timestamp and data columns
 * that default to null.
 */
package com.lorlemex.insights.data.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class InsightsData(
    @PrimaryKey @NonNull @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "timestamp") val lastUpdateTimestamp: Long? = null,
    @ColumnInfo(name ="data") val data: String? = null
)
