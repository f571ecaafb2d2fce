/*
 * Holds a user's identity and contact details as nullable strings, all null until set.
 */
package com.lorlemex.data.live.model

class UserDetailModel {
    var authId: String? = null
    var name: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var type: String? = null
}
