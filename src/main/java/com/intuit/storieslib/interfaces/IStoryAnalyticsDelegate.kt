/*
 * Declares analytics reporting through content-viewed and content-engaged events, a generic event
 * report, and accessors for the previous screen name and a segments map.
 */
package com.intuit.storieslib.interfaces

interface IStoryAnalyticsDelegate {

    /**
     * Only this variant takes previousScreen; every parameter after uiObjectDetail has a null
     * default.
     */
    fun trackContentViewedV2(
        scopeArea: String,
        screen: String,
        previousScreen: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        pageExperience: String? = null,
        screenObjectState: String? = null,
        cardName: String? = null,
        smEntityId: String? = null,
        eventName: String? = null,
        properties: Map<String, String>? = null
    )

    /**
     * pageExperience and screenObjectState come in the opposite order from trackContentViewedV2,
     * so pass them by name to avoid swapping values.
     */
    fun trackContentEngagedV2(
        scopeArea: String,
        screen: String,
        uiObject: String?,
        uiObjectDetail: String?,
        screenObjectState: String? = null,
        pageExperience: String? = null,
        cardName: String? = null,
        smEntityId: String? = null,
        eventName: String? = null,
        properties: Map<String, String>? = null
    )

    /**
     * Both arguments default to null, so this can be called with no arguments.
     */
    fun reportEvent(eventName: String? = null, additonalProps: Map<String, String>? = null)

    fun getPreviousScreenName(): String?
    fun getSegmentsMap(): Map<String, String>?
}
