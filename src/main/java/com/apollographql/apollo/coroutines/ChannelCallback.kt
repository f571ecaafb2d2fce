/*
 * Feeds an Apollo call into a coroutine channel: each response is offered to it, and a failure
 * closes the channel with that exception.
 */
package com.apollographql.apollo.coroutines

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.channels.Channel

internal class ChannelCallback<T>(private val channel: Channel<Response<T>>) :
    ApolloCall.Callback<T>() {

    override fun onResponse(response: Response<T>) {
        channel.offer(response)
    }

    override fun onFailure(e: ApolloException) {
        channel.close(e)
    }

    override fun onStatusEvent(event: ApolloCall.StatusEvent) {
        // Only COMPLETED ends the stream normally; any other status event is ignored.
        if (event == ApolloCall.StatusEvent.COMPLETED) {
            channel.close()
        }
    }
}
