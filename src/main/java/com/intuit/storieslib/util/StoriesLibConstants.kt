/*
 * Holds the string keys, screen names, event labels, exception messages and content-type tags
 * shared across the library, plus a log tag and a progress duration.
 */
package com.intuit.storieslib.util

object StoriesLibConstants {
    const val TAG: String = "StoriesLib"
    /**
     * Unlike its neighbours this is a val, not a const, so it is read through a getter and cannot
     * appear in annotations or other compile-time constants.
     */
    val PROGRESS_DURATION: Int = 18000
    const val YEAR_IN_REVIEW_VISITED = "year_in_review_visited"
    const val YEAR_IN_REVIEW_ALERT_DISMISSED = "year_in_review_alert_dismissed"
    const val YEAR_IN_REVIEW_STORY_CARD_SHOWN = "yearInReviewStoryCardShown"
    const val YEAR_IN_REVIEW_TOOL_TIP_DISMISSED = "year_in_review_tooltip_dismissed"
    const val MOVE_MINT_MONTHLY_STORY_CARD_SHOWN = "moveMintMonthlyStoryCardShown"
    const val MOVE_MINT_SOUND_CLICKED: String = "moveMintSoundClicked"
    const val STORY_SOUND_UI_OBJ: String = "storySoundUiObj"
    const val STORY_SOUND_UI_OBJ_DETAIL: String = "storySoundUiObjDetail"
    const val STORY_SOUND_UI_OBJ_DETAIL_UN_MUTE: String = "storySoundUnMuteUiObjDetail"
    const val UNKNOWN_FORMAT_EXCEPTION = "Unknown format exception"
    const val UNKNOWN_TEXT_FORMAT_EXCEPTION = "Unknown text format exception"
    const val UNKNOWN_IMAGE_FORMAT_EXCEPTION = "Unknown image format exception"
    const val UNKNOWN_CARD_FORMAT_EXCEPTION = "Unknown card format exception"
    const val UNKNOWN_CARD_STACK_FORMAT_EXCEPTION = "Unknown card stack format exception"
    const val DATA_DELEGATE_NOT_SET_EXCEPTION = "Data delegate not set exception"
    const val VIEW_NOT_FOUND_EXCEPTION = "View not found exception"
    const val YEAR_IN_REVIEW: String = "year_in_review"
    const val MINT_SIGHTS: String = "mintsights"
    const val STORY_CARD: String = "storyCard"
    const val WALK_THROUGH: String = "walk_through"
    const val WELCOME: String = "welcome"
    /**
     * Holds the same string as YEAR_IN_REVIEW_ALERT_DISMISSED, so the two compare equal wherever
     * they are used as keys.
     */
    const val YEAR_IN_REVIEW_LAST_SCREEN_NAME: String = "year_in_review_alert_dismissed"
    const val MONTH: String = "MONTH"
    /**
     * The pipe is part of the literal value.
     */
    const val MUTE_MUTE: String = "mute|mute"
    const val SCOPE_AREA: String = "scopeArea"
    /**
     * Comparisons against these uppercase values are case-sensitive, while the type tags below are
     * lowercase.
     */
    const val MUTE: String = "MUTE"
    const val UN_MUTE: String = "UN_MUTE"
    const val TAP_EVENT: String = "TAP_EVENT"
    const val UNKNOWN: String = "UNKNOWN"
    const val FEEDBACK_TEXT = "feedbackText"
    const val FEEDBACK_BTN_TXT = "feedbackBtnText"
    /**
     * These two values tell content items apart by type, and the exception messages above name the
     * format checks.
     */
    const val TYPE_TEXT = "text"
    const val TYPE_IMAGE = "image"
}
