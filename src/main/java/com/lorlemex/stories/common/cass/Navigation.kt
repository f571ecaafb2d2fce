/*
 * Module-internal story navigation entry holding a type string and an action string.
 */
package com.lorlemex.stories.common.cass

internal data class Navigation(
    var type: String,
    var action: String)
