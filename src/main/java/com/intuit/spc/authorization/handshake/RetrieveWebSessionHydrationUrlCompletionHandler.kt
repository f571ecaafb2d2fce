package com.intuit.spc.authorization.handshake

import java.net.URL

/**
 * A method of signalling the end of an asynchronous process.
 */
interface RetrieveWebSessionHydrationUrlCompletionHandler {

    /**
     * Invoked when the retrieval process has completed successfully, providing the result in the
     * [url].
     */
    fun retrieveCompleted(url: URL)

    /**
     * Invoked when the retrieval process has failed to complete successfully.
     *
     */
    fun retrieveFailed(ex: Exception)

}
