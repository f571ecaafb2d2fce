package com.intuit.spc.authorization.handshake

/**
 * Told when recording the user's answer about their contact information has finished; [exception]
 * is null on success.
 */
interface RecordContactInfoStatusHandler {

    fun recordContactInfoStatusCompleted(exception: Exception?)

}
