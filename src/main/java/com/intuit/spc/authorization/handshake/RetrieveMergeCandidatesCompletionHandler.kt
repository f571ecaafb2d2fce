package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.dto.MergeCandidateIdentifier

/**
 * Told the identifiers of the accounts that the signed-in user's account may be merged with, or
 * why they could not be retrieved.
 */
interface RetrieveMergeCandidatesCompletionHandler {

    fun retrieveMergeCandidatesCompleted(identifiers: List<MergeCandidateIdentifier>)

    fun retrieveMergeCandidatesFailed(exception: Exception)
}
