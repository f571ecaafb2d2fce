package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * Selects the experiments whose assignments are asked for. An A/B testing delegate reads the
 * filter types it knows; filter() gives the locally known matches, keyed by experiment.
 */
interface ExperimentFilter<T> {

    fun filter(): Map<String, Set<T>>
}
