package com.intuit.beyond.library.common.models.assets

/**
 * data class to hold beacon assets
 */
data class Beacon(
    var ui_object_detail: String? = null,
    var ui_access_point:String? = null,
    var is_offer_clicked_approved:String? = null,
    var assetId:String? = null,
    var trackModified:Boolean? = null,
    var sm_partner_id:String? = null,
    var sm_partner_name:String? = null
)
