/*
 * Serializable record of a contribution amount and its date, both optional.
 */
package com.intuit.shared.model

import java.io.Serializable
import java.util.Date

class Contribution(
    val actualContribution: Double? = null,
    val contributionDate: Date? = null,
) : Serializable
