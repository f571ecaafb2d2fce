/*
 * Holds the string constants of the fi suggestions feature: event and action names, map keys and
 * one list delimiter. In the shown code, DataUtils splits the stored dismissed-provider preference
 * on DELIMITER_PATTERN, and sendFeedback reads its feedback map by the literals "appVersion",
 * "feedbackText" and "providerName", which equal APP_VERSION, FEEDBACK_TEXT and PROVIDER_NAME.
 * Those values therefore have to stay in step with the literals written in DataUtils.
 */
package com.lorlemex.fiSuggestions.utils

/**
 * Every member is a const val String, so each can be used in annotations and in when branches, and
 * its value is fixed at compile time.
 */
object FISuggestionsConstants {

    //Fi Suggestion Drawer
    const val FI_SUGGESTION_DRAWER_VIEWED = "fiSuggestionsDrawerViewed"
    const val FI_SUGGESTION_DISMISSED = "fiSuggestionsDismissed"
    const val LINK_ANOTHER_ACCOUNT = "link_another_account"
    const val CHECK_NET_WORTH = "check_net_worth"
    const val DISMISS_SUGGESTION = "dismiss_suggestion"
    const val FI_SUGGESTION_CONNECT_FI_STARTED = "fiSuggestionsConnectFiStarted"
    const val FI_SUGGESTION_DISMISS_FLOW_STARTED = "fiSuggestionsDismissFlowStarted"
    const val CUSTOM_FEEDBACK = "custom_feedback"
    const val CONNECT = "connect"

    //Hook and the Carousel Row
    const val MORE_OPTION = "more_option"
    const val FI_SUGGESTIONS = "fi_suggestions"
    const val HOOK_SOURCE = "hookSource"
    const val SOURCE_OVERVIEW = "fiSuggestionsHookOverview"
    const val SOURCE_NOTIFICATION = "fiSuggestionsNotification"
    const val FI_SUGGESTION_CONNECT_FI_STARTED_FROM_CAROUSEL =
        "fiSuggestionsConnectFiStartedFromCarousel"
    const val FI_SUGGESTIONS_CAROUSEL_MORE_OPTION_CLICKED =
        "fiSuggestionsCarouselMoreOptionClicked"


    //Homepage
    const val FI_SUGGESTIONS_HOMEPAGE_VIEWED = "fiSuggestionsHomepageViewed"
    const val FI_SUGGESTIONS_HOMEPAGE_LINK_ANOTHER_ACCOUNT_CLICKED =
        "fiSuggestionsHomepageLinkAnotherAccountClicked"
    const val FI_SUGGESTIONS_HOMEPAGE_DONE_FOR_NOW_CLICKED = "fiSuggestionsHomepageDoneForNowClicked"
    const val FI_SUGGESTIONS_HOMEPAGE_CLOSED = "fiSuggestionsHomepageClosed"
    const val FI_SUGGESTIONS_DISMISS_DIALOG_SEE_ALL_CLICKED =
        "fiSuggestionsDismissDialogSeeAllClicked"
    const val FI_SUGGESTIONS_DISMISS_DIALOG_DISMISS_CLICKED =
        "fiSuggestionsDismissDialogDismissClicked"

    //Feedback
    const val FEEDBACK = "feedback"

    //Fi Suggestions Action Annotations
    const val FI_SUGGESTIONS_CACHE_UPDATE_ERROR = "fiSuggestionsCacheUpdateError"
    const val FI_SUGGESTIONS_DATA_CLEARED_LOGOUT = "fiSuggestionsDataClearedLogout"
    const val FI_SUGGESTION_OVERVIEW_HOOK_DISMISS = "fiSuggestionsOverviewHookDismiss"
    const val FI_SUGGESTIONS_HOMEPAGE_LIST = "fiSuggestionsHomePageList"
    const val FI_SUGGESTIONS_HOOK_VIEW_VISIBLE = "fiSuggestionsHookViewVisible"
    const val FI_SUGGESTIONS_NETWORK_REFRESH_TRIGGERED =
        "fiSuggestionsNetworkRefreshTriggered"
    const val FI_SUGGESTIONS_CACHE_RETRIEVAL_ERROR =
        "fiSuggestionsCacheRetrievalError"
    const val FI_SUGGESTIONS_CACHE_RETRIEVAL_SUCCESS =
        "fiSuggestionsCacheRetrievalSuccess"
    const val FI_SUGGESTIONS_CACHE_UPDATE_SUCCESS =
        "fiSuggestionsCacheUpdateSuccess"
    const val FI_SUGGESTIONS_FETCH_REST_CALL_ERROR =
        "fiSuggestionsFetchRestCallError"
    const val FI_SUGGESTIONS_FETCH_REST_CALL_SUCCESS =
        "fiSuggestionsFetchRestCallSuccess"
    const val FI_SUGGESTIONS_FEATURE_FLAG_DISABLED =
        "fiSuggestionsFeatureFlagDisabled"
    const val FI_SUGGESTIONS_CAAS_CONFIG_RESPONSE_NULL =
        "fiSuggestionsCaasConfigResponseNull"
    const val FI_SUGGESTION_LIST_SIZE = "fiSuggestionsListSize"
    const val FI_SUGGESTIONS_NOTIFICATION_ALERT_DISMISSED =
        "fiSuggestionsNotificationAlertDismissed"
    const val FI_SUGGESTIONS_NOTIFICATION_VIEWED = "fiSuggestionsNotificationViewed"
    const val FI_SUGGESTIONS_NOTIFICATION_CLICKED = "fiSuggestionsNotificationClicked"
    const val FI_SUGGESTIONS_DATA_OBSERVER_REPO_DATA_STATE_LOADING_ERROR =
        "fiSuggestionsDataObserverRepoDataStateLoadingError"

    const val PROVIDER_ID = "providerId"
    /**
     * PROVIDER_NAME, APP_VERSION and FEEDBACK_TEXT equal the keys sendFeedback looks up with
     * feedbackMap.get; a map built with any other key leaves the matching form entry null instead
     * of failing.
     */
    const val PROVIDER_NAME = "providerName"
    const val APP_VERSION = "appVersion"
    const val FEEDBACK_TEXT = "feedbackText"
    const val FEEDBACK_ICON = "feedbackIcon"
    const val PROVIDER_ICON_URL= "providerIconUrl"

    const val CAROUSEL = "carousel"
    const val CANCEL = "Cancel"

    const val FRAGMENT_TAG_LANDING_SCREEN = "fragmentTagLandingScreen"
    const val INVOKER = "invoker"
    const val IS_NETWORK_ERROR = "isNetworkError"
    /**
     * Separator between dismissed provider ids in the user preference string;
     * filterDismissedProviders splits on this exact comma-and-space pair, so "a, b" yields ids "a"
     * and "b", while "a,b" stays one element "a,b" and filters out no provider whose id is "a" or
     * "b".
     */
    const val DELIMITER_PATTERN = ", "
}
