/*
 * Wraps optional SweepstakesConstants; absent constants stay null.
 */
package com.lorlemex.config.models

data class SweepstakesCaaSResponse(val constants: SweepstakesConstants? = null)
