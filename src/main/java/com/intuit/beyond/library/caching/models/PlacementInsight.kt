package com.intuit.beyond.library.caching.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.intuit.beyond.library.common.models.Insights

/**
 * Entity class used to store insights info in Room database
 */
@Entity
data class PlacementInsight (
    @PrimaryKey(autoGenerate = true)
    var placementTypeId: Int? = null,
    @ColumnInfo(name = "placement_id")
    var placementId: String? = null,
    @ColumnInfo(name = "type_name")
    var typeName: String? = null,
    /**
     * Insights info stored in Room database
     */
    @ColumnInfo(name = "insights_response")
    var insightsResponse: Insights? = null,
    /**
     * Time of response caching
     */
    @ColumnInfo(name = "timestamp")
    var timestamp: Long? = null
)
