/*
 * Carries a nullable map of user attributes whose values can be of any type.
 */
package com.lorlemex.fuego.service.model

class User {
    var user: Map<String, Any>? = null
}
