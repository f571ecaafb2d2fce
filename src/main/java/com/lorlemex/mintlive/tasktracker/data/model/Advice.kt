/*
 * Holds an advice's id and an optional summary as a Serializable value.
 */
package com.lorlemex.mintlive.tasktracker.data.model

import java.io.Serializable

data class Advice(
    val id: String,
    val summary: String? = null,
) : Serializable
