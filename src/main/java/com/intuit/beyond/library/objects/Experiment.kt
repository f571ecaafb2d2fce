/*
 * Serializable pair of nullable strings naming an experiment and its bucket.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class Experiment(
    var experiment: String? = null,
    var bucket: String? = null
) : Serializable
