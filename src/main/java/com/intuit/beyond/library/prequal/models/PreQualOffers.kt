/*
 * Holds a prequalification offers response in which every field is nullable and defaults to null,
 * so an instance can be built empty and filled field by field.
 */
package com.intuit.beyond.library.prequal.models

import com.intuit.beyond.library.prequal.services.PreQualResponse

/**
 * Extends PreQualResponse so it can stand wherever that response type is expected; absent lists
 * such as offers stay null, not empty.
 */
class PreQualOffers(var loanApplicationStatus: String? = null,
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
                    var partner: Partner? = null) : PreQualResponse()
