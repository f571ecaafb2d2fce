/*
 * Holds the analytics strings for the FTU feature. Prop keys label the values attached to an
 * event, and the top-level constants name the events themselves, mostly in success and failure
 * pairs for player rendering, FTU updates and topic fetches.
 */
package com.intuit.f7d.ftu.constants

/**
 * Providing common event/props strings to be added to Analytics
 */

internal object FTUEventConstants {
    internal const val FTU = "ftu"

    //FTU Analytics properties
    internal object Prop {
        internal const val FLOW_NAME = "flowName"
        internal const val SCREEN_NAME = "screenName"
        internal const val SOURCE = "source"
        internal const val REASON = "reason"
        internal const val TOPIC = "topic"
        internal const val EXPERIENCE = "experience"
        /**
         * The property is sent under the short key ref rather than its constant name.
         */
        internal const val VIEW_REFERENCE = "ref"
        internal const val FUEGO = "Fuego"
    }

    // Events

    internal const val PLAYER_RENDER_FAILURE = "PlayerRenderFailure"
    internal const val PLAYER_RENDER_SUCCESS = "PlayerRenderSuccess"
    internal const val FTU_INVALID_VIEW = "FTUInvalidView"
    internal const val FTU_UPDATE_FAILURE = "FTUUpdateFailure"
    internal const val FTU_UPDATE_SUCCESS = "FTUUpdateSuccess"
    internal const val FETCH_TOPIC_FAILURE = "FetchTopicFailure"
    internal const val FETCH_TOPIC_SUCCESS = "FetchTopicSuccess"
    /**
     * Unlike the other event names, this value uses underscores instead of camel case.
     */
    internal const val EMPTY_PLAYER_CONTENT = "Player_Content_Empty"
    internal const val PLAYER_EXCEPTION = "PlayerException"
}
