package com.intuit.shared.model.points

/**
 * A 'Ways to Earn' category with its name and icon.
 *
 * Also contains the list of points earning actions for the category.
 */
data class WaysToEarn(val name: String?, val icon: String?, val actions: List<PointAction>)
