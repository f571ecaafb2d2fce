/*
 * Holds an Action, an enabled flag and a non-null nextSnapId, all read-only.
 */
package com.intuit.storieslib.model

data class Navigation(
        val primary: Action,
        val enabled: Boolean,
        val nextSnapId: String
)
