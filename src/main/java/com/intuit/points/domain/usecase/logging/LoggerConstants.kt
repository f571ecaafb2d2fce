package com.intuit.points.domain.usecase.logging

/**
 * Constants used across the points app module
 * */
object LoggerConstants {
    /**
     * Values are keys; editing one changes what every user sees.
     */
    const val JOINED_LEADERBOARD = "JoinedLeaderBoard"
    const val RING_DATA_RESPONSE_LIST = "RingDataResponseList"
}
