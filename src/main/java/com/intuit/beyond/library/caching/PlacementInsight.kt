package com.intuit.beyond.library.caching

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.intuit.beyond.library.objects.Insights

/**
 * Rows are looked up by placement_id plus type_name; Room generates placementTypeId when it is
 * left null.
 */
@Entity
data class PlacementInsight(
        @PrimaryKey(autoGenerate = true)
        var placementTypeId: Int? = null,

        @ColumnInfo(name = "placement_id")
        var placementId: String? = null,

        @ColumnInfo(name = "type_name")
        var typeName: String? = null,

        @ColumnInfo(name = "insights_response")
        var insightsResponse: Insights? = null,

        @ColumnInfo(name = "timestamp")
        var timestamp: Long? = null
)
