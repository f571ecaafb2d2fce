/*
 * Module-internal response that carries the list of story Navigation entries.
 */
package com.lorlemex.stories.common.cass

internal data class NavigatorCassResponse(var story: List<Navigation>)
