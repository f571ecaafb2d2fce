/*
 * Converts a task from the Apollo GraphQL tasks query into the serializable MintLiveTask domain
 * model, copying fields one to one.
 */
package com.lorlemex.mintlive.tasktracker.data.model

import com.intuit.mintlive.apollo.GetTasksQuery

fun GetTasksQuery.Task.toMintLiveTask(): MintLiveTask {
    return MintLiveTask(
        id = this.id(),
        name = this.name(),
        targetDate = this.targetDate(),
        type = this.type(),
        isDeleted = this.isDeleted,
        isCompleted = this.isCompleted,
        isActive = this.isActive,
        isOverdue = this.isOverdue,
        creationTime = this.creationTime(),
        deletionTime = this.deletionTime(),
        completionTime = this.completionTime(),
        startDate = this.startDate(),
        customTaskType = if (this is GetTasksQuery.AsCustomTodoTask) {
            this.customTaskType()
        } else {
            null
        },
        tags = this.tags()?.map {
            // A null tags list stays null rather than becoming empty.
            Tag(
                name = it.tagName(),
                type = it.tagType()
            )
        },
        advices = this.advices()?.map {
            // Only the three summary advice subtypes expose a summary; any other advice keeps just
            // its id.
            when(it){
                is GetTasksQuery.AsSummaryAdvice -> Advice(id = it.id(), summary = it.summary())
                is GetTasksQuery.AsSummaryAdvice1 -> Advice(id = it.id(), summary = it.summary())
                is GetTasksQuery.AsSummaryAdvice2 -> Advice(id = it.id(), summary = it.summary())
                else -> Advice(id = it.id())
            }
        }
    )
}
