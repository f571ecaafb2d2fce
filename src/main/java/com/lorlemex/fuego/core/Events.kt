/*
 * String constants for event names, grouped by feature: feedback, COVID survey, refer-a-friend,
 * topic fetch, survey and refer-a-friend updates, and player rendering. The nested Prop object
 * holds property keys.
 */
package com.lorlemex.fuego.core

object Events {

    const val FEEDBACK_VIEWED = "FeedbackViewed"
    const val FEEDBACK_TAKEN = "FeedbackTaken"

    const val COVID_SURVEY_DISMISS = "CovidSurveyDismiss"
    const val COVID_SURVEY_TAKEN = "CovidSurveyTaken"
    const val COVID_SURVEY_VIEWED = "CovidSurveyViewed"

    const val REFER_FRIEND = "ReferFriend"
    const val REFER_FRIEND_VIEWED = "ReferFriendViewed"
    /**
     * The value is spelled the same way as its constant, and anything that matches on the string
     * must use it exactly.
     */
    const val REFER_FRIEND_TRIGGRED = "ReferFriendTriggred"
    const val REFER_FRIEND_DISMISS = "ReferFriendDismiss"

    const val FETCH_TOPIC_FAILURE = "FetchTopicFailure"
    const val FETCH_TOPIC_SUCCESS = "FetchTopicSuccess"
    const val FETCH_TOPIC_EXCEPTION = "FetchTopicException"

    const val UPDATE_SURVEY_SUCCESS = "UpdateSurveySuccess"
    const val UPDATE_SURVEY_FAILURE = "UpdateSurveyFailure"

    const val RF_UPDATE_SUCCESS = "ReferFriendUpdateSuccess"
    const val RF_UPDATE_FAILURE = "ReferFriendUpdateFailure"

    const val PLAYER_RENDER_SUCCESS = "PlayerRenderSuccess"
    const val PLAYER_RENDER_FAILURE = "PlayerRenderFailure"

    /**
     * Property keys, kept apart from the event names above.
     */
    object Prop {
        const val FLOW_NAME = "flowName"
        const val SOURCE = "source"
        const val EXPERIENCE = "experience"
        const val TOPIC = "topic"
        const val REASON = "reason"
        const val FUEGO = "Fuego"
        const val SCREEN_NAME = "screenName"
    }

}
