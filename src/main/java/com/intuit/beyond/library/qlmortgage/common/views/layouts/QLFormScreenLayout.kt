package com.intuit.beyond.library.qlmortgage.common.views.layouts

import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.nativeplayerassets.views.form.GenericFormScreenLayout
import com.intuit.player.android.AssetContext

class QLFormScreenLayout(context: AssetContext) : GenericFormScreenLayout(context) {
    init {
        // Extract meta data to see if we need to track app created
        val metaData = asset.getObject("metaData")
        // This overwrites a shared flag each time a layout is built; a missing metaData object or
        // key stores null.
        TrackEventUtil.mTrackAppCreated = metaData?.getBoolean("trackAppCreated")
    }
}
