/*
 * Declares two navigation operations: a lookup that maps story, card and content type to a
 * deep-link-style string and Bundle pair, and a dispatch that takes a Context.
 */
package com.intuit.storieslib.interfaces

import android.content.Context
import android.os.Bundle
import kotlin.Pair

interface INavigationDelegate {
    /**
     * The return is nullable, so callers must handle a null pair; snapId may be omitted.
     */
    fun getPrimaryNavigationInfo(
        storyName: String,
        cardType: String,
        contentType: String,
        snapId: String? = null
    ): Pair<String, Bundle>?

    fun navigateFromStory(
        context: Context,
        deepLink: String,
        params: Bundle = Bundle(),
        cardType: String
    )
}
