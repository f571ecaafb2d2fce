/*
 * Declares a factory that returns a non-null BaseStoryView for a nullable type string.
 */
package com.intuit.storieslib.interfaces

import android.content.Context
import com.intuit.storieslib.views.story.BaseStoryView

interface IViewDelegate {
    fun getView(context: Context, type: String?): BaseStoryView
}
