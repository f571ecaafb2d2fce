/*
 * Copies the provider, correlation and credential-set ids from a Correlation at construction and
 * pairs them with one default Event.
 */
package com.lorlemex.appServices.models.fdp

import com.lorlemex.appServices.models.Correlation

class CorrelationEvent(correlation: Correlation) {
    private var providerId: String = correlation.providerId
    private var correlationId: String = correlation.correlationId
    private var credentialSetId: String = correlation.credentialSetId
    /**
     * Starts as a one-element list holding an Event with its default type.
     */
    private var events: List<Event> = listOf(Event())
}
