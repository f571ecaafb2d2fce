/*
 * Holds contact fields for a CRM case; all are nullable and start null.
 */
package com.lorlemex.data.live.model

class Contact {
    var authId: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var phone: String? = null
    var type: Type? = null
}
