package com.intuit.appfabric.utils.android.mobileeventscontroller

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Unsubscribe all subscriptions in parallel and destroy the transport afterwards.
 *
 * @param transInfo Optional object used to pass additional options on to the transport.
 * @return true if every subscription was removed successfully
 */
suspend fun PubSub.unsubscribeAll(
    transInfo: EventsMetadata
): Boolean {
    val metadata = Utils.getMetadata(metadata = transInfo)
    logger.info("Unsubscribing from all topics $metadata")
    // coroutineScope returns only after every async child has finished; if one throws, the others
    // are cancelled and the exception propagates.
    val results = coroutineScope {
        subscriptions.values.map { subscription ->
            async {
                unsubscribeOne(sub = subscription, eventsMetadata = metadata)
            }
        }.awaitAll()
    }
    // Reached only after all unsubscribes have completed, so it never runs while a removal is
    // still in flight.
    transport.destroy()
    // An empty subscription map yields true.
    return results.all { it }
}
