/*
 * Holds selectable category tiles read from the JSON key "options". isSelected has no explicit
 * serialized name and starts false.
 */
package com.lorlemex.data.live.model

import com.google.gson.annotations.SerializedName

class Categories {
    @SerializedName("options")
    var list: ArrayList<TileData> = ArrayList();

    class TileData {
        @SerializedName("title")
        var title = ""
        @SerializedName("icon")
        var icon = ""
        var isSelected = false
    }

}
