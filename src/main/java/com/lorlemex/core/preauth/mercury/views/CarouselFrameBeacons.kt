/*
 * Holds the four analytics beacon names for each carousel frame: viewing the frame, tapping sign
 * in, tapping create account and swiping forward. Each constant pairs one to one with the
 * CarouselFrameModel constant of the same name, which stores it as its beacons property.
 */
package com.lorlemex.core.preauth.mercury.views

enum class CarouselFrameBeacons(val viewedBeacon: String, val signInBeacon: String, val createAccountBeacon: String, val swipeForwardBeacon: String) {
    ALL_IN_ONE("Features.F7D.pre_auth_all_in_one_viewed", "Features.F7D.pre_auth_all_in_one_sign_in_engaged", "Features.F7D.pre_auth_all_in_one_create_account_engaged", "Features.F7D.pre_auth_all_in_one_swipe"),
    INSIGHTS("Features.F7D.pre_auth_insights_swipe_viewed", "Features.F7D.pre_auth_insights_sign_in_engaged", "Features.F7D.pre_auth_insights_create_account_engaged", "Features.F7D.pre_auth_insights_swipe"),
    GOALS("Features.F7D.pre_auth_goals_viewed", "Features.F7D.pre_auth_goals_sign_in_engaged", "Features.F7D.pre_auth_goals_create_account_engaged", "Features.F7D.pre_auth_goals_swipe"),
    BUDGETS("Features.F7D.pre_auth_budgets_viewed", "Features.F7D.pre_auth_budgets_sign_in_engaged", "Features.F7D.pre_auth_budgets_create_account_engaged", "Features.F7D.pre_auth_budgets_swipe")
}
