/*
 * One named property whose value is optional and null by default.
 */
package com.lorlemex.shared.cache

data class UserProperty(val name : String, val value: String? = null)
