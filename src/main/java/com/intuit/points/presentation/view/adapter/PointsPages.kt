/*
 * Numbers the points tabs, and getByValue maps a null or unknown page number to LEADERBOARD.
 */
package com.intuit.points.presentation.view.adapter

enum class PointsPages(val pageNumber: Int) {
    LEADERBOARD(0),
    EARN_POINTS(1);

    companion object {
        fun getByValue(pageNumber: Int?) = values().firstOrNull { it.pageNumber == pageNumber } ?: LEADERBOARD
    }
}
