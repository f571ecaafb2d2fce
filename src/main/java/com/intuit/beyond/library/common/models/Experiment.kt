/*
 * Serializable pairing of an experiment name with its assigned bucket, both nullable.
 */
package com.intuit.beyond.library.common.models

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Experiment(
    var experiment: String? = null,
    var bucket: String? = null
) : Serializable
