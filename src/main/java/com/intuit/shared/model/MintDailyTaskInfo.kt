/*
 * Records a task id with an optional helpfulness flag and an optional viewed time held as a Long.
 */
package com.intuit.shared.model

data class MintDailyTaskInfo(
    val taskId: Int,
    val isHelpful: Boolean? = null,
    val viewedDate: Long? = null
)
