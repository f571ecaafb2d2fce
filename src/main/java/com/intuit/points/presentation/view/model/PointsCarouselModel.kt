package com.intuit.points.presentation.view.model

import androidx.annotation.RawRes
import androidx.annotation.StringRes

import com.intuit.points.R

/**
 * class to represent the data the points carousel
 * @param lottieRes resource id of the lottie file
 * @param titleRes resource id of the title text
 * @param bodyRes resource id of the body text
 */
enum class PointsCarouselModel(
    @RawRes val lottieRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val bodyRes: Int
) {
    /**
     * Entry order sets each ordinal and the order of values(), so moving an entry changes any
     * ordering built by iterating this enum.
     */
    HABITS(
        lottieRes = R.raw.points_wt_1,
        titleRes = R.string.points_carousel_title1,
        bodyRes = R.string.points_carousel_body1
    ),
    FORTY_POINTS(
        lottieRes = R.raw.points_wt_2,
        titleRes = R.string.points_carousel_title2,
        bodyRes = R.string.points_carousel_body2
    ),
    RESET(
        lottieRes = R.raw.points_wt_3,
        titleRes = R.string.points_carousel_title3,
        bodyRes = R.string.points_carousel_body3
    ),
    LEADERBOARD(
        lottieRes = R.raw.points_wt_4,
        titleRes = R.string.points_carousel_title4,
        bodyRes = R.string.points_carousel_body4
    )
}
