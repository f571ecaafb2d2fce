/*
 * Holds string constants in groups: keys for the category V2 flow, keys for the
 * swipe-to-recategorize flow, and two generic keys for a category type and a position.
 */
package com.lorlemex.core.categoryV2.utils

object CategoryV2Constants {
    const val CATEGORY_V2_FILTER_NOT_MATCHED_WITH_TAB =
        "trendsV2AlertCategoryV2FilterNotMatchedWithTab"
    const val CATEGORY_V2_FEATURE_FLAG_OFF = "categoryV2FeatureFlagOff"
    const val CATEGORY_V2_EXPERIMENT_FAILED = "categoryV2ExperimentFailed"
    const val CATEGORY_V2_EXPERIMENT_DOWNLOADED = "categoryV2ExperimentDownloaded"
    const val CATEGORY_V2_AUTH_ID_IN_HOLDOUT = "categoryV2AuthIdInHoldout"
    const val CATEGORY_V2_EXPERIMENT_PAYLOAD_INVALID = "categoryV2ExperimentPayloadInvalid"
    /**
     * Unlike its neighbours, this value has no feature prefix and is just "enabled".
     */
    const val CATEGORY_V2_EXPERIENCE_ENABLED = "enabled"
    const val CATEGORY_V2_DATA_CLEARED_LOGOUT = "categoryV2DataClearedLogout"


    const val SWIPE_TO_RECAT_VIEW_HOLDER_TYPE_NOT_SWIPEABLE =
        "swipeToRecatAlertViewHolderTypeNotSwipeable"
    const val SWIPE_TO_RECAT_AUTH_ID_IN_HOLDOUT = "swipeToRecatAuthIdInHoldout"
    const val SWIPE_TO_RECAT_ITEM_SWIPED = "swipeToRecatItemSwiped"
    const val SWIPE_TO_RECAT_TOOLTIP_SHOWN = "swipeToRecatTooltipShown"
    const val SWIPE_TO_RECAT_TOOLTIP_DISMISSED = "swipeToRecatTooltipDismissed"
    const val SWIPE_TO_RECAT_FEATURE_FLAG_OFF = "swipeToRecatFeatureFlagOff"
    const val SWIPE_TO_RECAT_TOOLTIP_CLOSE_CLICKED = "swipeToRecatTooltipCloseClicked"
    /**
     * This value is snake_case while the rest of its group is camelCase, so anything matched
     * against it must use this exact spelling.
     */
    const val SWIPE_TO_RECAT_WALKTHROUGH_SHOWN = "swipe_to_recat_walkthrough_shown"
    const val SWIPE_TO_RECAT_DATA_CLEARED_LOGOUT = "swipeToRecatDataClearedLogout"

    const val CATEGORY_TYPE = "categoryType"
    const val POSITION = "position"
}
