/*
 * Contract for fetching an experiment payload and turning it into a treatment of type T.
 */
package com.intuit.goals.experimentation

interface IXPExperimentManager<T> {
    fun getPayload(): String?
    fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String?
    fun getTreatmentByPayload(payload: String?): T
}
