package com.intuit.beyond.library.caching

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.intuit.beyond.library.objects.AdsResponse

/**
 * Lookups go by placementName; placementId is the generated key, assigned when left null.
 */
@Entity
class PlacementOffer {

    @PrimaryKey(autoGenerate = true)
    var placementId: Int? = null

    @ColumnInfo(name = "placement_name")
    var placementName: String? = null

    @ColumnInfo(name = "ads_response")
    var adsResponse: AdsResponse? = null

    @ColumnInfo(name = "timestamp")
    var timestamp: Long? = null
}
