package com.lorlemex.mintlive.tasktracker.data.model

import com.intuit.mintlive.apollo.type.TagType
import java.io.Serializable

/**
 * A tag on a task (its name and type). Serializable because MintLiveTask, which is Serializable,
 * holds a list of these.
 */
data class Tag(
    val name: String? = null,
    val type: TagType? = null,
) : Serializable
