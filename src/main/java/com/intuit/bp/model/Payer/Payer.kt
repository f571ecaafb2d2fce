package com.intuit.bp.model.Payer

import com.intuit.bp.model.profile.Profile
import com.intuit.service.model.BaseResource

/**
 * The payments customer: the profile once configured, whether the payer owes money and the
 * date-of-birth verification state.
 */
class Payer : BaseResource() {

    var profile: Profile? = null

    var isOwe: Boolean = false

    /**
     * The date-of-birth verification state, e.g. "PAYER_DOC_WRONG_INPUT".
     */
    var state: String? = null
}
