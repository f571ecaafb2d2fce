/*
 * Serializable pair of nullable experiment and bucket strings.
 */
package com.intuit.beyond

import java.io.Serializable

data class Experiment(val experiment: String? = null, val bucket: String? = null) : Serializable {
}
