package com.lorlemex.mintlive.tasktracker.data.model

import com.intuit.mintlive.apollo.type.TaskType
import java.io.Serializable

/** Domain-level representation of a task for the MintLive module. */
data class MintLiveTask(
    val id: String,
    val name: String? = null,
    val targetDate: String? = null,
    val type: TaskType? = null,
    var isDeleted: Boolean? = null,
    var isCompleted: Boolean? = null,
    var isActive: Boolean? = null,
    val isOverdue: Boolean? = null,
    val creationTime: String? = null,
    val deletionTime: String? = null,
    val completionTime: String? = null,
    val startDate: String? = null,
    val customTaskType: String? = null,
    val tags: List<Tag>? = null,
    val advices: List<Advice>? = null,
) : Serializable
