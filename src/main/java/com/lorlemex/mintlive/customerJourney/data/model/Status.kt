/*
 * Enumerates the progress states that both Engagement and Milestone use for their status.
 */
package com.lorlemex.mintlive.customerJourney.data.model

enum class Status {
    COMPLETED, CANCELLED, IN_PROGRESS, BLOCKED, PAUSED, CREATED
}
