/*
 * Describes each pre-auth carousel frame by its Lottie raw resource, title string resource and
 * beacon set, and holds the order the frames are shown in. The shuffled order is picked once, when
 * the companion object is first loaded, and the carousel adapter reads it at each call.
 */
package com.lorlemex.core.preauth.mercury.views

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.lorlemex.core.R

enum class CarouselFrameModel(
    @RawRes val lottieJson: Int,
    @StringRes val titleString: Int,
    val beacons: CarouselFrameBeacons) {
    ALL_IN_ONE(R.raw.all_in_one_animation, R.string.pac_welcome_title, CarouselFrameBeacons.ALL_IN_ONE),
    INSIGHTS(R.raw.insight_animation, R.string.pac_money_moves_title, CarouselFrameBeacons.INSIGHTS),
    GOALS(R.raw.goals_animation, R.string.pac_strides_title, CarouselFrameBeacons.GOALS),
    BUDGETS(R.raw.budgets_animation, R.string.pac_budgets_title, CarouselFrameBeacons.BUDGETS);

    companion object {
        /**
         * Shuffles the list so each time someone visits the landing page, they will see a different order
         */
        var shuffledList = listOf(ALL_IN_ONE, INSIGHTS, GOALS, BUDGETS).shuffled()

        /**
         * Replaces the shared order with declaration order; later adapter calls see the new order
         * at every position.
         */
        fun setOrderedListInOrder() { shuffledList = listOf(ALL_IN_ONE, INSIGHTS, GOALS, BUDGETS) }
    }
}
