/*
 * Implements the story library's analytics callbacks by sending view and engagement tracking to
 * the segment helper together with the injected context. When the library also supplies an event
 * name, the same call is reported through the reporter with the given properties. The story name
 * and segment map are supplied per instance through assisted injection, while the reporter,
 * segment helper and context come from the dependency graph. The properties map only reaches the
 * reporter and is never passed to segment.
 */
package com.lorlemex.stories.common.delegate

import android.content.Context
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class StoryAnalyticsDelegate @AssistedInject constructor(
    val reporter: IReporter,
    val segment: SegmentInOnePlace,
    val context: Context,
    @Assisted val currentStoryName: String,
    @Assisted val segmentMap: Map<String, String>?,
) : IStoryAnalyticsDelegate {

    /**
     * Returns the assisted map exactly as given, so it is null whenever the creator passed null.
     */
    override fun getSegmentsMap(): Map<String, String>? {
        return segmentMap
    }

    override fun trackContentViewedV2(
        scopeArea: String,
        screen: String,
        previousScreen: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        pageExperience: String?,
        screenObjectState: String?,
        cardName: String?,
        smEntityId: String?,
        eventName: String?,
        properties: Map<String, String>?
    ) {
        // previousScreen is passed to segment here, but eventName and properties are not.
        segment.trackContentViewedV2(
            context,
            scopeArea,
            screen,
            previousScreen,
            uiObject,
            uiObjectDetail,
            pageExperience,
            screenObjectState,
            cardName,
            smEntityId
        )
        // Runs after the segment call, so a null eventName still leaves the segment tracking in
        // place.
        reportEvent(eventName, properties)
    }

    override fun trackContentEngagedV2(
        scopeArea: String,
        screen: String,
        uiObject: String?,
        uiObjectDetail: String?,
        screenObjectState: String?,
        pageExperience: String?,
        cardName: String?,
        smEntityId: String?,
        eventName: String?,
        properties: Map<String, String>?
    ) {
        // Unlike the viewed variant, this call takes no previous screen, and screenObjectState
        // comes before pageExperience to match this method's own parameter order.
        segment.trackContentEngagedV2(
            context,
            scopeArea,
            screen,
            uiObject,
            uiObjectDetail,
            screenObjectState,
            pageExperience,
            cardName,
            smEntityId
        )
        reportEvent(eventName, properties)
    }

    /*
     * Reports the event through the reporter only; nothing is sent to segment.
     */
    override fun reportEvent(eventName: String?, additonalProps: Map<String, String>?){
        // With a null event name nothing is reported, and the properties are ignored.
        eventName?.let {
            val event = Event(it).setProperties(additonalProps)
            reporter.reportEvent(event)
        }
    }

    override fun getPreviousScreenName(): String? {
        // Returns an empty string rather than null for every caller.
        return ""
    }
}
