/*
 * Identifies a topic by name and resource owner, compared by value.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

data class Topic(
    val name: String,
    val resourceOwner: String
)
