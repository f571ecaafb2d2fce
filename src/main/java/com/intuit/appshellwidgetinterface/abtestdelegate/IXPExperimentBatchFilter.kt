package com.intuit.appshellwidgetinterface.abtestdelegate

import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate

class IXPExperimentBatchFilter<T>(

    /**
     * The business unit making the call
     */
    val businessUnit: String,

    /**
     * The contextual information about the assignment calculation
     */
    val context: Map<String, Any> = mapOf(),

    filter: FilterCriteria,

    /**
     * The remote options for evaluation
     */
    val options: RemoteOptions = RemoteOptions(),

    /**
     * Authentication Delegate call
     */
    val authenticationDelegate: IAuthenticationDelegate? = null

    ) : ExperimentFilter<T> {

    /**
     * filter is a plain constructor parameter, not a property; this field keeps the criteria
     * reachable after construction.
     */
    val assignmentFilter: FilterCriteria = filter

    override fun filter(): Map<String, Set<T>> {

        return mapOf()

       }
}
