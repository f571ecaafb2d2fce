/*
 * Models an offers response as a mutable subtype of SPPResponse; each property is nullable and
 * defaults to null, so an empty instance can be created and filled in later.
 */
package com.intuit.beyond.library.prequal.models

import com.intuit.beyond.library.prequal.service.SPPResponse

/**
 * Not a data class, so equals and toString are inherited rather than built from these properties.
 */
class PartnerPlatformOffers(
        var loanApplicationStatus: String? = null,
        var loanDetails: LoanDetails? = null,
        var id: String? = null,
        var userId: String? = null,
        var workflowId: PLApplicationWorkflowId? = null,
        var type: String? = null,
        var status: String? = null,
        var statusMessage: String? = null,
        var modifiedStatusTime: String? = null,
        var creationTime: String? = null,
        var customer: Customer? = null,
        var textReplacements: List<TextReplacement>? = null,
        var offerType: String? = null,
        var offers: List<Offer>? = null,
        var partner: Partner? = null
) : SPPResponse()
