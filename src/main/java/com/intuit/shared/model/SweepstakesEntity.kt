/*
 * Room entity keyed by a non-null string id; SweepstakesData fields are flattened into this
 * table's columns, and the update time is stored as "timestamp".
 */
package com.intuit.shared.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SweepstakesEntity(
    @PrimaryKey @NonNull val id: String,
    @ColumnInfo(name = "timestamp")
    val lastUpdateTimestamp: Long? = null,
    @Embedded
    val sweepstakesData: SweepstakesData? = null
)
