package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * How an assignment request may use the experiment platform's server, beyond the local cache.
 * All off by default, so a request is answered from the cache alone.
 */
data class RemoteOptions(
    val allowRemoteAssignments: Boolean = false,
    val allowDynamicWlBl: Boolean = false,
    val existingPersistentAssgmntsOnly: Boolean = false,
    val includePersistentAssignments: Boolean = false,
    val includeTaggedIds: Boolean = false,
    val runningPersistentExptsOnly: Boolean = false
)
