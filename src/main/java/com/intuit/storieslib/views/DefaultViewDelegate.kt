/*
 * Maps a story type string to a new story view: "image" and "text" each build their view with the
 * given context, and any other type, null included, throws.
 */
package com.intuit.storieslib.views

import android.content.Context
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.views.story.BaseStoryView
import com.intuit.storieslib.views.story.ImageStoryView
import com.intuit.storieslib.views.story.TextStoryView

/**
 * Declared open so a subclass can override getView to support more types.
 */
open class DefaultViewDelegate : IViewDelegate {
    override fun getView(context: Context, type: String?): BaseStoryView {
        return when (type) {
            "image" ->
                ImageStoryView(context)
            "text" ->
                TextStoryView(context)
            else -> {
                throw Exception("View not found exception")
            }
        }
    }
}
