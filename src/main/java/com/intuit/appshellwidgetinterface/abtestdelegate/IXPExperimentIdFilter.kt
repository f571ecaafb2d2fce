package com.intuit.appshellwidgetinterface.abtestdelegate

import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate

/**
 * Targets one experiment by ID. Every other argument has a default, so experimentId alone is
 * enough to build it.
 */
class IXPExperimentIdFilter<T>(val experimentId: Int,

    /**
     * The contextual information about the assignment calculation
     */
     val context: Map<String, Any> = mapOf(),

     /**
      * The remote options for evaluation
      */
     val options: RemoteOptions = RemoteOptions(),

     /**
      * Authentication Delegate call
     */
    val authenticationDelegate: IAuthenticationDelegate? = null
    ) : ExperimentFilter<T> {

    override fun filter(): Map<String, Set<T>>  {
        return mapOf()
    }

}
