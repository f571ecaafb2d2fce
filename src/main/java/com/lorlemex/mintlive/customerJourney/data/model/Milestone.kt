/*
 * Models one milestone with a nullable label, a nullable key and a nullable Status.
 */
package com.lorlemex.mintlive.customerJourney.data.model

data class Milestone(
    val milestone: String?,
    val milestoneKey: String?,
    val milestoneStatus: Status?
)
