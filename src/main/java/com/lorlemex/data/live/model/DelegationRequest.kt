/*
 * Holds fields for a delegation case request and is open so DelegationResponse can extend it. Only
 * contactType and psoPriority use snake_case JSON names; the other fields keep their own names.
 */
package com.lorlemex.data.live.model

import com.google.gson.annotations.SerializedName

open class DelegationRequest {

    var caseType: String? = null
    @SerializedName("contact_type")
    var contactType: String? = null
    var description: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var origin: String? = null
    var phone: String? = null
    var subject: String? = null

    /**
     * These routing fields are non-null and default to empty strings.
     */
    var browser: String = ""
    var intent: String = ""
    var operatingSystem: String = ""
    @SerializedName("pso_priority")
    var psoPriority: String = ""
    var routingSystem: String = ""
}
