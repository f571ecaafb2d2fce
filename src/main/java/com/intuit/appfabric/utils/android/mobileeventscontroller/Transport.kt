package com.intuit.appfabric.utils.android.mobileeventscontroller

abstract class Transport(
    val url: String,
    val authDelegate: IAuthenticationDelegate,
    val logger: ILogger,
    val config: EventControllerConfig
) {

    /**
     * Connection drops and disconnects are reported through suspend callbacks, while received
     * events come through a plain callback.
     */
    abstract fun initCallbacks(
        didReceiveEvent: (topicName: String, resourceOwner: String, event: Any?, metadata: EventsMetadata?) -> Unit,
        didDropConnection: suspend (error: Error) -> Unit,
        onDisconnect: suspend () -> Unit
    )

    /**
     * Establish a transport connection, a websocket connection for example.
     * Every connection is based on a tid.
     *
     * @param tid Transaction ID
     */
    @Throws(ConnectException::class)
    abstract suspend fun connect(tid: String? = null): Boolean

    /**
     * Register a topic on the transport connection
     *
     * @param topic Topic to add
     * @param resourceOwner Resource owner of the topic
     * @param options Optional metadata to pass to transport
     */
    abstract suspend fun addTopic(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata?
    ): Boolean

    /**
     * Send events over the transport connection
     *
     * @param topic Topic of the event
     * @param target Target of the event
     * @param data Event(s) to send
     * @param options Optional metadata to pass to transport
     */
    abstract suspend fun sendEvent(
        topic: String,
        target: String,
        data: Any?,
        options: EventsMetadata?
    ): Boolean

    /**
     * Takes the same topic and resourceOwner as addTopic but returns nothing, so a failure can
     * show only as an exception.
     */
    abstract suspend fun removeTopic(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata? = null
    )

    abstract fun getConnectionStatus(): ConnectionStatus
    abstract fun isConnected(): Boolean
    /**
     * PubSub.unsubscribeAll calls this only after every subscription removal has returned.
     */
    abstract fun destroy()
}
