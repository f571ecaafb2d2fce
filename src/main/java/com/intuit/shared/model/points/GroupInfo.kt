/*
 * Holds a joined flag and a total member count, both non-null.
 */
package com.intuit.shared.model.points

data class GroupInfo(
        val joined: Boolean,
        val totalMembers: Int
)
