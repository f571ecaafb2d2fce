/*
 * Holds one goal's data: name, targets, monthly contributions, linked providers, progress, key
 * dates and status, each nullable and null by default. Only name, totalTarget and
 * monthlyContribution can be reassigned; copy builds a new instance that differs only in
 * progressPercent.
 */
package com.intuit.shared.model

import java.io.Serializable
import java.util.Date

/**
 * As a plain class, it gets no generated equals or hashCode, so two instances with equal fields
 * still compare unequal. Serializing one also needs any non-null Provider, Contribution and
 * UserGoalStatus values to be serializable.
 */
class GoalsData(
    val id: String? = null,
    var name: String? = null,
    val goalType: String? = null,
    val primaryGoalType: String? = null,
    var totalTarget: Double? = null,
    val currentTotalTarget: Double? = null,
    var monthlyContribution: Double? = null,
    val currentMonthlyContribution: Double? = null,
    val isProviderLinked: Boolean? = null,
    val linkedProviders: Array<Provider>? = null,
    val progressPercent: Double? = null,
    val creationTime: Date? = null,
    val targetDate: Date? = null,
    val projectedDate: Date? = null,
    val completionDate: Date? = null,
    val completed: Boolean? = null,
    val status: UserGoalStatus? = null,
    val historicalContribution: Array<Contribution>? = null
) : Serializable {
    /**
     * A new GoalsData with the same values and [goalPercentage] as its progressPercent; the
     * arrays are shared, not copied.
     */
    fun copy(goalPercentage: Double?): GoalsData = GoalsData(
        id, name, goalType, primaryGoalType, totalTarget, currentTotalTarget, monthlyContribution,
        currentMonthlyContribution, isProviderLinked, linkedProviders, goalPercentage, creationTime,
        targetDate, projectedDate, completionDate, completed, status, historicalContribution
    )
}
