/*
 * Holds, in one singleton object, the string keys and the few fixed values that other code reads
 * by name: tracking keys, color-role keys, story names, template identifiers, an animation length
 * and a coroutine dispatcher. Nearly every member is a const val, so the compiler copies its
 * literal into each place that uses it. Changing a value therefore changes every use once callers
 * are recompiled, while renaming a constant leaves the string itself the same. Only two members
 * are ordinary vals that are read at run time. There is no shared mutable state and no required
 * call order; the one exception is the dispatcher, which is created on the first read of its
 * value.
 */
package com.lorlemex.stories.domain.constants

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * On the JVM each const val here becomes a static final field of StoryConstants, so Java reads it
 * as StoryConstants.NAME. The two plain vals are instead reached through StoryConstants.INSTANCE
 * and a generated getter.
 */
object StoryConstants {
    /**
     * These keys are camelCase literals, and Kotlin's == on String is case-sensitive, so
     * "yearInReviewShare" and "YearInReviewShare" count as different keys.
     */
    const val YEAR_IN_REVIEW_EXPERIENCE_VISITED = "yearInReviewStoryExperienceVisited"
    const val YEAR_IN_REVIEW_ACTIVITY_SHOWN = "yearInReviewActivityShown"
    const val YEAR_IN_REVIEW_OVERVIEW_CARD_SHOWN = "yearInReviewOverviewCardShown"
    const val YEAR_IN_REVIEW_OVERVIEW_CARD_DISMISSED = "yearInReviewOverviewCardDismissed"
    const val YEAR_IN_REVIEW_OVERVIEW_CARD_CLICKED = "yearInReviewOverviewCardClicked"
    const val YEAR_IN_REVIEW_ALERT_SHOWN = "yearInReviewAlertShown"
    const val YEAR_IN_REVIEW_ALERT_CLICKED = "yearInReviewAlertClicked"
    const val YEAR_IN_REVIEW_ALERT_DISMISSED = "yearInReviewAlertDismissed"
    const val YEAR_IN_REVIEW_OVERVIEW_CARD_BUTTON_CLICKED = "yearInReviewOverviewCardButtonClicked"
    const val YEAR_IN_REVIEW_SHARE = "yearInReviewShare"
    const val YEAR_IN_REVIEW_FEEDBACK_SHOWN = "yearInReviewFeedbackShown"
    const val YEAR_IN_REVIEW_FEEDBACK_SUBMITTED = "yearInReviewFeedbackSubmitted"
    const val YEAR_IN_REVIEW_REPLAY = "yearInReviewReplay"
    /**
     * These values begin with "yir", not with YEAR_END_REVIEW_SEGMENT_PREFIX. The value of
     * YIR_NOTIFICATION_DISMISSED also contains "Hook", which its constant name leaves out, so
     * search by the value when looking for where it is matched.
     */
    const val YIR_NOTIFICATION_HOOK_CLICKED = "yirNotificationHookClicked"
    const val YIR_NOTIFICATION_DISMISSED = "yirNotificationHookDismissed"
    const val YEAR_IN_REVIEW_CARD_DATA_PARSE_EXCEPTION = "yearInReviewCardDataParseException"
    const val YEAR_IN_REVIEW_DATASET_PARSE_EXCEPTION = "yearInReviewDatasetParseException"
    const val MOVEMINTS_VIEW_MORE_CLICKED = "moveMintsViewMoreClicked"
    const val MOVEMINTS_TAKE_SCREEN_SHOT_ERROR = "moveMintsTakeScreenShotError"
    const val MOVEMINTS_TAKE_NO_SCREEN_SHOT_ERROR = "moveMintsTakeNoScreenShotError"
    const val MOVEMINTS_SHARE_SCREEN_SHOT = "moveMintsShareScreenShot"

    /**
     * This value uses snake_case ("generic_share"), unlike the camelCase keys around it, so a
     * lookup written in camelCase will not find it.
     */
    const val GENERIC_SHARE = "generic_share"

    const val YEAR_IN_REVIEW_STORY_NOT_FOUND = "yearInReviewStoryNotFound"
    const val YEAR_IN_REVIEW_UNKNOWN_TEMPLATE_TYPE = "yearInReviewUnknownTemplateType"

    const val YIR_WELCOME_AND_MONTHLY_SPENDS = "YIR_WELCOME_AND_MONTHLY_SPENDS"
    /**
     * This holds the same string as YIR_WELCOME_AND_MONTHLY_SPENDS. Both names yield an equal
     * value, so at run time nothing can tell them apart, and used as map keys they land on one
     * entry.
     */
    const val YIR_STORY_TYPE_WELCOME_AND_MONTHLY_SPENDS = "YIR_WELCOME_AND_MONTHLY_SPENDS"

    const val POSITIVE_TEXT = "positiveText"
    const val NEGATIVE_TEXT = "negativeText"
    const val NEUTRAL_TEXT = "neutralText"
    const val POSITIVE = "positive"
    const val NEGATIVE = "negative"

    //dsType
    const val BACKGROUND_PRIMARY = "backgroundPrimary"
    const val BACKGROUND_SECONDARY = "backgroundSecondary"
    const val VALUE_NETWORTH_POSITIVE = "valueNetworthPositive"
    const val VALUE_NETWORTH_POSITIVE_SECONDARY = "valueNetworthPositiveSecondary"


    const val VALUE_TRAJECTORY_INCREASED = "valueTrajectoryIncreased"
    const val VALUE_TRAJECTORY_DECREASED = "valueTrajectoryDecreased"
    const val VALUE_TRAJECTORY_SAME = "valueTrajectorySame"

    const val GRAPH_ICON_POSITIVE = "graphIconPositive"
    const val GRAPH_ICON_NEGATIVE = "graphIconNegative"
    const val GRAPH_LINE_COLOR_POSITIVE = "graphLineColorPositive"
    const val GRAPH_LINE_COLOR_NEGATIVE = "graphLineColorNegative"
    const val TRENDING_ICON_POSITIVE = "trendingIconPositive"
    const val TRENDING_ICON_NEGATIVE = "trendingIconNegative"
    const val SELECTED_GRAPH_ICON_POSITIVE = "selectedGraphIconPositive"
    const val SELECTED_GRAPH_ICON_NEGATIVE = "selectedGraphIconNegative"

    const val ACCOUNT_ADDED_BCK = "accountAddedBck"
    const val ACCOUNT_ADDED_TXT = "accountAddedTxt"
    const val ACCOUNT_DELETED_BCK = "accountDeletedBck"
    const val ACCOUNT_DELETED_TXT = "accountDeletedTxt"
    const val ACCOUNT_BAL_INCREASED = "accountBalIncreased"
    const val ACCOUNT_BAL_INCREASED_RED = "accountBalIncreasedRed"
    const val ACCOUNT_BAL_DECREASED = "accountBalDecreased"
    const val ACCOUNT_BAL_DECREASED_RED = "accountBalDecreasedRed"

    const val VALUE_NETWORTH_NEGATIVE = "valueNetworthNegative"
    /**
     * The word order in this value is "SecondaryNegative", while the positive counterpart uses
     * "PositiveSecondary". A key built by joining "valueNetworth", the sign and "Secondary"
     * therefore matches the positive value but not this one.
     */
    const val VALUE_NETWORTH_NEGATIVE_SECONDARY = "valueNetworthSecondaryNegative"
    const val LABEL = "label"
    const val LABEL_NEGATIVE = "labelNegative"
    const val LABEL_POSITIVE = "labelPositive"
    const val LABEL_NEUTRAL = "labelNeutral"
    const val LABEL_POSITIVE_SECONDARY = "labelPositiveSecondary"
    const val LABEL_NEGATIVE_SECONDARY = "labelNegativeSecondary"
    const val AVATAR_BACKGROUND = "avatarBackground"
    const val AVATAR_TEXT_COLOR = "avatarTextColor"
    const val TRAJECTORY_LABEL = "trajectoryLabel"
    const val CTA_LABEL = "ctaLabel"
    const val STORY_NAME = "storyName"
    const val NUMBER_OF_INSIGHTS = "numberOfInsights"
    const val NUMBER_OF_STORIES = "numberOfStories"
    const val AMOUNT_DEC_COLOR = "amountDecColor"
    const val AMOUNT_INC_COLOR = "amountIncColor"
    const val X_AXIS_TEXT_COLOR = "xAxisTextColor"
    const val LEGEND_1 = "legend1"
    const val LEGEND_2 = "legend2"
    const val TEMPLATE = "template"
    const val MONTHLY_INSIGHT_ALERT_DISMISSED = "monthlyInsightAlertDismissed"
    const val YEAR_IN_REVIEW_NULL_CARD_CONFIG = "yearInReviewNullCardConfig"
    const val YEAR_IN_REVIEW_FACTS_LABEL_NOT_FOUND = "yearInReviewFactsLabelNotFound"

    const val OVERVIEW_CARD_SEGMENT_CROSS_SCREEN_OBJECT_STATE =
        "overviewCardSegmentCrossScreenObjectState"
    const val OVERVIEW_CARD_SEGMENT_SCREEN_OBJECT_STATE = "overviewCardSegmentScreenObjectState"
    const val APP_BAR_ICON_SEGMENT_SCREEN_OBJ_STATE = "appbarIconSegmentScreenObjectState"
    const val APPBAR_POP_UP_SEGMENT_SCREEN_OBJECT_STATE = "appbarPopUpSegmentScreenObjectState"
    const val APP_BAR_ICON_SEGMENT_SCREEN_OBJ_STATE_DETAILS_ENGAGED =
        "appbarIconSegmentScreenObjStateDetailsEngaged"
    const val APP_BAR_ICON_SEGMENT_UI_OBJ_DETAILS = "appbarIconSegmentUiObjectDetails"
    const val APP_BAR_ICON_SEGMENT_UI_OBJ_DETAILS_ENGAGED =
        "appbarIconSegmentUiObjectDetailsEngaged"
    const val APP_BAR_POPUP_SEGMENT_UI_OBJ_DETAILS = "appbarPopUpSegmentUiObjectDetails"
    const val APP_BAR_POPUP_SEGMENT_UI_OBJ_DETAILS_ENGAGED =
        "appbarPopUpSegmentUiObjectDetailsEngaged"
    const val NOTIFICATION_CARD_SEGMENT_UI_OBJ_DETAILS_ENGAGED =
        "notificationCardSegmentUiObjectDetailsEngaged"
    const val NOTIFICATION_CLOSE_SEGMENT_UI_OBJ_DETAILS_ENGAGED =
        "notificationCloseSegmentUiObjectDetailsEngaged"
    const val APP_BAR_POP_UP_CLOSE_SEGMENT_UI_OBJ_ENGAGED =
        "appbarPopUpCloseSegmentUiObjectEngaged"
    const val APP_BAR_POP_UP_CLOSE_SEGMENT_UI_OBJ_DETAILS_ENGAGED =
        "appbarPopUpCloseSegmentUiObjectDetailsEngaged"
    const val NOTIFICATION_CARD_UI_SCREEN_OBJ_STATE = "notificationCardScreenObjState"
    /**
     * This holds the same string as NOTIFICATION_CARD_UI_SCREEN_OBJ_STATE
     * ("notificationCardScreenObjState"), so the two names stand for one key.
     */
    const val NOTIFICATION_CARDS_SCREEN_OBJ_STATE = "notificationCardScreenObjState"
    const val NOTIFICATION_CARD_DISMISS_UI_SCREEN_OBJ_STATE = "notificationCardDismissScreenObjState"
    const val APP_BAR_ICON_SEGMENT_UI_OBJ = "appbarIconSegmentUiObject"
    const val APP_BAR_POPUP_SEGMENT_UI_OBJ = "appbarPopUpSegmentUiObject"
    const val APP_BAR_ICON_SEGMENT_UI_OBJ_ENGAGED = "appbarIconSegmentUiObjectEngaged"
    const val APP_BAR_POPUP_SEGMENT_UI_OBJ_ENGAGED = "appbarPopUpSegmentUiObjectEngaged"
    const val NOTIFICATION_UI_OBJ = "notificationUiObj"

    const val OVERVIEW_CROSS_UI_OBJ_DETAILS_ENGAGED = "overviewCrossUiObjectDetailsEngaged"
    const val NOTIFICATION_CARDS_UI_OBJ_DETAILS = "notificationCardsUiObjDetails"
    const val NOTIFICATION_UI_OBJ_DETAILS = "notificationUiObjDetails"

    const val OVERVIEW_SEGMENT_CROUSEL_SCREEN_OBJ_STATE = "overviewCrouselScreenObjState"
    const val OVERVIEW_SEGMENT_SCREEN_NAME = "overviewSegmentScreenName"


    //appbar
    const val ENTER = "enter"
    /**
     * This value is two parts joined by '|'. A split on "|" gives ["dismiss", "dismiss"].
     */
    const val DISMISS_DISMISS = "dismiss|dismiss"
    /**
     * Splitting this value on '|' gives "goto" and "year_in_review_notification", and the second
     * part equals YEAR_IN_REVIEW_NOTIFICATION.
     */
    const val GOTO_NOTIFICATION = "goto|year_in_review_notification"
    const val CLOSE_UI_OBJ = "closeUiObj"
    const val CLOSE_UI_OBJ_DETAILS = "closeUiObjDetails"

    //overview
    const val OVERVIEW_SEGMENT_UI_OBJ = "overviewSegmentUiObject"
    const val OVERVIEW_SEGMENT_UI_OBJ_DETAILS = "overviewSegmentUiObjectDetails"
    const val OVERVIEW_GIFT_ICON_DETAILS_THUMBS_DOWN = "overviewGiftIconUiObjectDetailsEngaged"

    //share
    const val SHARE_SEGMENT_UI_OBJ_DETAILS_ENGAGED = "shareEngagementUiObjectDetail"
    const val SHARE_UI_OBJ = "shareUiObj"
    const val SHARE_UI_OBJ_DETAILS = "shareUiObjDetails"
    const val SHARE_UI_OBJ_ICON = "shareUiObjIcon"
    /**
     * This is the same pipe-joined pattern as DISMISS_DISMISS, and it splits into ["share",
     * "share"].
     */
    const val SHARE_SHARE = "share|share"


    const val NOTIFICATION_HOOK_UI_OBJ_VIEWED = "notificationUiObjectViewed"
    const val OVERVIEW_SEGMENTS_HOOKS_UI_OBJ = "overviewSegmentHooksUiObject"
    const val OVERVIEW_SEGMENTS_HOOKS_LINK_UI_OBJ = "overviewSegmentHooksLinkObject"
    const val OVERVIEW_HOOK_UI_OBJ_VIEWED = "overviewHookUiObjectViewed"
    const val OVERVIEW_UI_OBJ_DETAILS_ENGAGED = "overviewUiObjectDetailsEngaged"
    const val OVERVIEW_UI_OBJ_ENGAGED = "overviewUiObjectEngaged"
    const val OVERVIEW_CROSS_UI_OBJ_ENGAGED = "overviewCrossUiObjectEngaged"
    const val OVERVIEW_SEGMENT_HOOKS_CARD_NAME = "overviewSegmentHooksCardName"
    const val OVERVIEW_SEGMENT_CROUSEL_CARD_NAME = "overviewCrouselSegmentCardName"

    const val STORY_CARD_CONTENT_TYPE = "storyCardContentType"
    const val STORY_CARD_TYPE = "storyCardType"
    const val CONTENT_TYPE_MINT = "MINT"
    const val CONTENT_TYPE_LANDING = "LANDING"
    const val CONTENT_TYPE_USER = "USER"
    /**
     * The value here is "YEAR_2021", which differs from TYPE_FEEDBACK ("FEEDBACK"). Code that
     * compares a content type against this constant will not match a "FEEDBACK" string.
     */
    const val CONTENT_TYPE_FEEDBACK = "YEAR_2021"
    const val QUIZ_ANSWER_RIGHT = "right"
    const val QUIZ_ANSWER_WRONG = "wrong"
    const val GRADIENT_START = "Start"
    const val GRADIENT_END = "End"
    const val FRONT_FACE = "Front"
    const val SIDE_FACE = "Side"
    const val TOP_FACE = "Top"

    const val STORY_MOVE_UI_OBJ = "storyMoveUiObj"
    const val STORY_MOVE_UI_OBJ_BUTTON = "storyMoveUiButton"
    const val STORY_GO_FWD_REPLAY_UI_OBJ_DETAILS = "storyGoFwdReplayUiObjDetails"
    const val STORY_MOVE_BCK_UI_OBJ_DETAILS = "storyMoveBackwardUiObjDetails"
    const val STORY_MOVE_FWD_UI_OBJ_DETAILS = "storyMoveForwardUiObjDetails"
    const val STORY_MOVE_BCK_ICON_UI_OBJ_DETAILS = "storyMoveBackwardIconUiObjDetails"
    const val STORY_MOVE_FWD_ICON_UI_OBJ_DETAILS = "storyMoveForwardIconUiObjDetails"
    const val STORY_MOVE_UI_OBJ_SCREEN = "storyMoveUiObjScreen"
    const val STORY_PAUSE_PLAY_UI_OBJ_DETAILS = "storyPausePlayUiObjDetails"
    /**
     * This is distinct from STORY_PAUSE_PLAY_UI_OBJ_DETAILS: the two values put "Play" and "Pause"
     * in opposite order, so they are not equal.
     */
    const val STORY_PLAY_PAUSE_UI_OBJ_DETAILS = "storyPlayPauseUiObjDetails"
    const val STORY_VIEW_MORE_UI_OBJ_DETAILS = "storyViewMoreUiObjDetails"
    const val STORY_VIEW_MORE_REPLY_UI_OBJ_DETAILS = "storyViewMoreReplyUiObjDetails"

    const val MOVEMINTS_SHARE_SCREEN_SHOT_KEY = "moveMintsShareScreenShotKey"

    const val QUIZ_ENGAGE_REVEAL_OBJ_DETAILS = "yirQuizEngagementUiObjectDetail"

    const val QUIZ_UI_OBJ_DETAILS = "yirQuizSelectEngagementUiObjectDetail"


    //feedback
    const val FEEDBACK = "feedback"
    const val FEEDBACK_ACKNOWLEDGEMENT = "feedbackAcknowledgement"
    /**
     * Each value here is FEEDBACK, then '|', then a label. For example, FEEDBACK + "|" + THUMBS_UP
     * gives "feedback|thumbs up", which equals FEEDBACK_THUMBS_UP. The labels contain a space, so
     * a split on whitespace would break them apart.
     */
    const val FEEDBACK_THUMBS_DOWN = "feedback|thumbs down"
    const val FEEDBACK_THUMBS_UP = "feedback|thumbs up"
    const val FEEDBACK_ENTER = "feedback|enter"
    const val THUMBS_UP = "thumbs up"
    const val THUMBS_DOWN = "thumbs down"
    const val FEEDBACK_ICON_UI_OBJ_DETAILS_THUBS_UP = "feedbackIconUiObjDetailsThumbsUp"
    const val FEEDBACK_ICON_UI_OBJ_DETAILS_THUMB_DOWN = "feedbackIconUiObjDetailsThumbsDown"

    //related to feedback ui
    const val FEEDBACK_SCREEN_OBJ_STATE = "feedbackScreenObjState"
    const val FEEDBACK_ICON_UI_OBJ = "feedbackIconUiObj"
    const val FEEDBACK_DRAWER_UI_OBJ = "feedbackDrawer"

    /**
     * The string held here is "CREDIT_SCORE_TOTAL_CHANGE", not "CREDIT_SCORE_CHANGE", and it also
     * differs from CREDIT_SCORE.
     */
    const val CREDIT_SCORE_CHANGE = "CREDIT_SCORE_TOTAL_CHANGE"
    /**
     * This is the ISO 4217 three-letter currency code, in the form java.util.Currency.getInstance
     * accepts.
     */
    const val USD = "USD"
    const val CREDIT_SCORE = "CREDIT_SCORE"

    //storynames
    const val WELCOME = "WELCOME"
    const val WEEKLY_INSIGHTS = "WEEKLY_INSIGHTS"
    const val MONTHLY_SPENT = "MONTHLY_SPENT"
    const val TOP_CARDS = "TOP_CARDS"
    const val INCOME_TOTAL_CHANGE = "INCOME_TOTAL_CHANGE"
    const val CASHFLOW_CHANGE = "CASHFLOW_CHANGE"
    const val SAVINGS_TOTAL_CHANGE = "SAVINGS_TOTAL_CHANGE"
    const val NETWORTH_TOTAL_CHANGE = "NETWORTH_TOTAL_CHANGE"
    const val NETWORTH_PER_ACCOUNT_CHANGE = "NETWORTH_PER_ACCOUNT_CHANGE"
    const val MONTHLY_MINTSIGHTS = "MONTHLY_MINTSIGHTS"
    const val MONTHLY_MINTSIGHTS_SHARE = "MONTHLY_MINTSIGHTS_SHARE"
    const val WEEKLY_MOVEMINTS = "WEEKLY_MOVEMINTS"
    const val WEEKLY_SPENDS = "WEEKLY_SPENDS"
    const val MINTSIGHTS_END = "MINTSIGHTS_END"
    const val TOP_SPENDING_CARDS = "TOP_SPENDING_CARDS"
    const val BILLS_LIST = "BILLS_LIST"

    /**
     * Many values above start with this string.
     * "yearInReviewShare".startsWith(YEAR_END_REVIEW_SEGMENT_PREFIX) is true, and so is the same
     * check on the YEAR_IN_QUIZ_* values, but it is false for "yirNotificationHookClicked" and for
     * "monthlyInsightAlertDismissed".
     */
    const val YEAR_END_REVIEW_SEGMENT_PREFIX = "yearInReview"

    const val TYPE_MONTHLY_SPENDS = "MONTHLY_SPENDS"
    const val TYPE_WEEKLY_SPENDING_STATS = "WEEKLY_SPENDING_STATS"
    const val TYPE_TOP_MERCHANTS = "TOP_MERCHANTS"
    const val TYPE_SPENDING_TOP_BUDGETS = "SPENDING_TOP_BUDGETS"
    const val TYPE_SPEND_FREE_DAYS = "SPEND_FREE_DAYS"
    const val TYPE_SPEND_FREE_STREAK = "SPEND_FREE_STREAK"
    const val TYPE_FEEDBACK = "FEEDBACK"

    const val TYPE_LIFE_EVENTS = "LIFE_EVENTS"

    //summary story names
    const val SUMMARY = "SUMMARY"

    const val STORY_INSTRUMENT = "mintStoriesAndroidInstrument"

    //story template types
    const val TEMPLATE_CARD_STACK = "cardStack"
    const val TEMPLATE_COLUMN_GRAPH = "columnGraph"
    const val TEMPLATE_COLUMN_GRAPH_3D = "columnGraph3D"
    const val TEMPLATE_COLUMN_GRAPH_WITH_DETAILS = "columnGraphWithDetails"
    const val TEMPLATE_SHARE_SNAP = "shareSnap"
    const val TEMPLATE_SUMMARY = "summary"
    const val TEMPLATE_LANDING = "landing"
    const val TEMPLATE_BADGE = "badge"
    const val TEMPLATE_PODIUM = "podium"
    const val TEMPLATE_FEEDBACK_V2 = "feedbackV2"
    const val TEMPLATE_TOP_CARDS = "topCards"
    const val TEMPLATE_TOP_ACCOUNTS = "topAccounts"
    const val TEMPLATE_BUBBLES = "bubbles"
    /**
     * The value is the singular "bubbleLabel". It neither equals nor starts with TEMPLATE_BUBBLES
     * ("bubbles").
     */
    const val TEMPLATE_BUBBLES_LABEL = "bubbleLabel"
    const val TEMPLATE_DUAL_LIST = "dualList"
    /**
     * Unlike the other template identifiers, this value and TEMPLATE_DOTTED_VERTICAL_GRAPH end
     * with "Template". A check that builds identifiers from a base name must include that suffix.
     */
    const val TEMPLATE_TICKET_PODIUM = "ticketPodiumTemplate"
    const val TEMPLATE_LANDING_V2 = "landingV2"
    const val TEMPLATE_DOTTED_VERTICAL_GRAPH = "dottedVerticalGraphTemplate"
    const val TEMPLATE_MULTI_SLIDER = "multiSlider"

    /**
     * These colors are six-digit "#RRGGBB" strings with no alpha byte.
     * android.graphics.Color.parseColor accepts this form and treats the result as fully opaque.
     */
    const val AVATAR_BCK = "#221738"
    const val AVATAR_TXT = "#FFFFFF"

    const val BUTTON_UI_OBJ = "buttonUiObject"
    const val TOOLTIP_CTA = "tooltipCta"
    const val TOOLTIP_TEXT = "tooltipText"
    const val ALERTS_CTA = "alertsCta"
    const val ALERTS_SUB_TITLE = "alertsSubtitle"
    const val ALERTS_TITLE = "alertsTitle"

    const val LINE_GRAPH = "lineGraph"
    const val LEFT_OVER_AMOUNT_POSITIVE_COLOR = "leftOverAmountPositiveColor"
    const val LEFT_OVER_AMOUNT_NEGATIVE_COLOR = "leftOverAmountNegativeColor"
    const val PREVIOUS_MONTH_POSITIVE_TEXT_COLOR = "previousMonthPositiveTextColor"
    const val PREVIOUS_MONTH_NEGATIVE_TEXT_COLOR = "previousMonthNegativeTextColor"
    const val VIEW_MORE_TXT_COLOR_POSITIVE = "viewMoreTxtColorPositive"
    const val VIEW_MORE_TXT_COLOR_NEGATIVE = "viewMoreTxtColorNegative"


    //drawers/tooltip
    const val SCOPE_AREA = "scopeArea"
    const val DIFF_TYPE = "Diff"

    const val NO_DATA_TEMPLATE = "NO_DATA_TEMPLATE"

    const val SEE_MORE = "see_more"
    const val SPENDING_TOP_MERCHANTS = "SPENDING_TOP_MERCHANTS"
    const val SPENDING_CATEGORY = "SPENDING_CATEGORY"
    const val SPENDING_TOP_CATEGORIES = "SPENDING_TOP_CATEGORIES"
    const val SPENDING_TOP_CATEGORY_MERCHANTS = "SPENDING_TOP_CATEGORY_MERCHANTS"

    const val YEAR_IN_REVIEW_CARD = "year_in_review_card"
    const val YEAR_IN_REVIEW_NOTIFICATION = "year_in_review_notification"
    const val YEAR_IN_REVIEW = "year_in_review"
    const val YEAR_END_REVIEW = "YEAR_IN_REVIEW_2021"

    const val YEAR_IN_QUIZ_BUBBLE_CLICK = "yearInReviewQuizBubbleClick"
    const val YEAR_IN_QUIZ_REVEAL_ANSWER_CLICK = "yearInReviewQuizRevealClick"
    /**
     * This is a plain val, not a const val. It is read through a getter at run time, and it cannot
     * appear in annotation arguments or in another const val initializer.
     */
    val YIR_STORY_CARD_EVENT = "yirStoryCardEvent"

    const val ERROR_STATE_TITLE = "errorStateTitle"
    const val ERROR_STATE_SUB_TITLE = "errorStateSubTitle"
    const val LOADING_STATE = "loadingState"

    /**
     * This is an Int. APIs that take a Long duration need an explicit toLong() on it.
     */
    const val ANIMATION_DURATION = 1500

    // YearInReview Data Labels
    const val SCREEN_NAME = "screenName"

    const val GRAPH_GRADIENT_POSITIVE = "graphGradientPositive"
    const val GRAPH_GRADIENT_NEGATIVE = "graphGradientNegative"
    const val TRANSACTIONS = "Transactions"

    const val IMAGES = "images"
    /**
     * "MONTH" is a prefix of "MONTH_NUMBER", so a startsWith, contains or replace on CURRENT_MONTH
     * also hits CURRENT_MONTH_NUMBER. For example, replacing "MONTH" with "5" in "MONTH_NUMBER"
     * yields "5_NUMBER", so the longer key has to be handled first.
     */
    const val CURRENT_MONTH = "MONTH"
    const val CURRENT_MONTH_NUMBER = "MONTH_NUMBER"

    /**
     * These start with a capital letter, unlike POSITIVE ("positive") and NEGATIVE ("negative").
     * POSITIVE_TYPE == POSITIVE is therefore false unless the caller uses equals(other, ignoreCase
     * = true).
     */
    const val POSITIVE_TYPE = "Positive"
    const val NEGATIVE_TYPE = "Negative"

    const val SHARE_TEXT = "shareText"
    const val OVERVIEW_TEXT = "overviewText"
    const val FUN_FACT_TEXT = "funFactText"

    /**
     * kotlin.lazy defaults to synchronized mode, so the lambda runs once, on the first read of
     * .value from any thread, and every later read returns that same Dispatchers.Default. Callers
     * must read .value or delegate with "by", because the field itself is the Lazy wrapper and not
     * the dispatcher.
     */
    val DEFAULT_DISPATCHER: Lazy<CoroutineDispatcher> =
        lazy {
            Dispatchers.Default
        }
}
