/*
 * Wraps a mutable list of UserProperty entries, empty by default; used as the service response
 * type.
 */
package com.lorlemex.shared.cache

data class UserProperties(var properties : MutableList<UserProperty> = ArrayList<UserProperty>())
