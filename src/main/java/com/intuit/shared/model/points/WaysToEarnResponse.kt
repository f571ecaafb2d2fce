package com.intuit.shared.model.points

/**
 * Category of ways to earn response containing multiple actions
 */
data class WaysToEarnResponse(
    val name: String?,
    val icon: String?,
    val actions: List<PointActionResponse>
)
