/*
 * Defines a contract for a view element that also receives story panel events, because it extends
 * StoryPanelEventListener.
 */
package com.intuit.storieslib.storypanel

import android.view.View
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.SnapViewEventListener
import com.intuit.storieslib.interfaces.StoryPanelEventListener
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig

/**
 * Interface representing a StoryView element in the app
 */
interface SnapView : StoryPanelEventListener {

    /**
     * Returns the Android View that an implementation exposes for display.
     */
    fun getView(): View

    fun getSnapId(): String

    /**
     * Every argument except the last three is nullable, and both scale factors default to 1f when
     * callers omit them.
     */
    fun bind(
        storyCard: StoryCard?,
        storyName: String?,
        snapViewEventListener: SnapViewEventListener?,
        storiesAnalyticsDelegate: IStoryAnalyticsDelegate?,
        storyCardConfig: StoryCardConfig?,
        scaleXFactor: Float = 1f,
        scaleYFactor: Float = 1f,
        snapId: String = ""
    )
}
