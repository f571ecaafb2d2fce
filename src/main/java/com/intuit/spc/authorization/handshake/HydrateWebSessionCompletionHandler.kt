package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of an asynchronous process.
 */
interface HydrateWebSessionCompletionHandler {

    /**
     * Invoked when the hydration process has completed successfully.
     *
     */
    fun hydrationCompleted()

    /**
     * Invoked when the hydration process has failed to complete successfully.
     *
     */
    fun hydrationFailed(ex: Exception)

}
