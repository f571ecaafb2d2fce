/*
 * Describes a CRM case as a contact and optional text fields for type, origin, priority,
 * description and subject. The contact is built with the object and cannot be replaced, while the
 * text fields stay null until set.
 */
package com.lorlemex.data.mintlive.model

import com.lorlemex.data.live.model.UserDetailModel

class CRMCaseModel {

    val contact : UserDetailModel = UserDetailModel()

    var caseType : String? = null
    var caseOrigin : String? = null
    var priority : String? = null
    var description : String? = null
    var subject : String? = null
}
