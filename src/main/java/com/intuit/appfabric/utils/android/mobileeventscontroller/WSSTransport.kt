/*
 * Keeps one RSocket connection over a websocket and runs each backend operation as a blocking
 * request-response call. Every request carries a JSON payload and JSON metadata that names the
 * operation and a transaction id. connect must run first: it gets an auth header, opens the
 * socket, then sends addConnection and stores the returned connection id. sendEvent, addTopic and
 * removeTopic throw ConnectException while the socket is null or disposed. The isDestroy flag
 * separates a teardown started by destroy from a dropped connection, which calls onDisconnect.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

import android.annotation.SuppressLint
import com.google.gson.Gson
import io.rsocket.ConnectionSetupPayload
import io.rsocket.Payload
import io.rsocket.RSocket
import io.rsocket.SocketAcceptor
import io.rsocket.core.RSocketConnector
import io.rsocket.transport.netty.client.WebsocketClientTransport
import io.rsocket.util.DefaultPayload
import java.net.URI
import java.time.Duration
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reactor.core.publisher.Mono

/**
 * Transport backed by RSocket over a websocket; the transport's state lives in the mutable fields
 * below.
 */
class WSSTransport(
    url: String,
    authDelegate: IAuthenticationDelegate,
    logger:  ILogger,
    config: EventControllerConfig = EventControllerConfig(),
) : Transport(url, authDelegate, logger, config) {
    /**
     * Null until connect's connector call succeeds, and null again after destroy; isConnected is
     * derived from it.
     */
    var rSocket: RSocket? = null;
    /**
     * Filled from the addConnection reply and cleared by destroy; here it appears only in log
     * entries.
     */
    var connectionId : String? = null

    /**
     * Set by initCallbacks; until then, backend events passed to _publishEventsReceivedFromBackend
     * are silently dropped.
     */
    private var eventCallback: ((topic: String, target: String, data: Any?, wem: EventsMetadata?) -> Unit)? = null
    private var droppedConnectionCallback: (suspend (error: Error) -> Unit)? = null
    var onDisconnect: (suspend () -> Unit)? = null
    var gson = Gson();
    /**
     * Goes CLOSED → CONNECTING → OPEN during connect and returns to CLOSED on auth or connect
     * failure, on a dropped socket, in destroy, or when add/remove find no connection; each change
     * replaces the whole reference.
     */
    private var connectionStatus: AtomicReference<ConnectionStatus> = AtomicReference(ConnectionStatus.CLOSED)
    /**
     * destroy sets this to true and connect sets it back to false; the responder's dispose reads
     * it to decide whether a disposal is a drop.
     */
    var isDestroy: AtomicBoolean = AtomicBoolean(false)

    fun _publishEventsReceivedFromBackend(topic: String, target: String, data: Any?, metadata: EventsMetadata?) {
        eventCallback?.invoke(topic,target, data, metadata)
    }

    override fun initCallbacks(
        didReceiveEvent: (topic: String, target: String, data: Any?, wem: EventsMetadata?) -> Unit,
        didDropConnection: suspend (error: Error) -> Unit,
        onDisconnect: suspend () -> Unit
    ) {
        this.eventCallback = didReceiveEvent;
        this.droppedConnectionCallback = didDropConnection;
        this.onDisconnect = onDisconnect
    }

    override suspend fun sendEvent(
        topic: String,
        target: String,
        data: Any?,
        options: EventsMetadata?,
    ): Boolean {
        if (!isConnected()) {
            logger.error("failed_to_publish_event_no_connection_available",
                mapOf("topic" to topic, "target" to target, "wem" to options))
            throw ConnectException("not_connected")
        }
        // Uses the caller's txId when given, otherwise a fresh UUID; this value goes into the
        // operation metadata.
        val txId: String = options?.txId ?: UUID.randomUUID().toString()

        val metadata =
            WebEventsMetadata(options?.interactionId, options?.txId)
        // data is sent as its toString() text, so a null data becomes the string "null" and a list
        // becomes its Kotlin string form.
        val eventPayload =gson.toJson(ICEPayload(topic, target, data.toString() , metadata)).toString()
        val metadataEncoded = gson.toJson(ICEOperationMetadata( "publishEvent" , txId )).toString()

            // block() waits for the reply, and any error signal is rethrown here as an exception;
            // the reply itself is only logged.
            rSocket?.requestResponse(DefaultPayload.create(eventPayload,
                metadataEncoded))
                ?.map(Payload::getDataUtf8)
                ?.doOnSuccess { response ->
                    logger.debug("publishEvent_response",mapOf("response" to response,"connId" to this.connectionId,"connType" to this.config.connectionType))
                }?.block()
        // true means no exception was thrown; if rSocket is null at this point, the safe-call
        // chain is skipped and true is still returned.
        return true;
    }

    override suspend fun addTopic(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata?
    ): Boolean {
        if ((!isConnected())) {
            logger.error("failed_to_add_topic_no_connection_available",mapOf("topic" to topic, "target" to resourceOwner , "wem" to options))
            // Status is forced to CLOSED before throwing, so getConnectionStatus reflects the lost
            // socket.
            connectionStatus = AtomicReference(ConnectionStatus.CLOSED)
            throw ConnectException("not_connected")
        }
        val txId: String = options?.txId ?: UUID.randomUUID().toString()
        val metadata = EventsMetadata(options?.interactionId, options?.txId)
        rSocket?.requestResponse(DefaultPayload.create(gson.toJson(ICEPayload(topic ,resourceOwner , metadata)).toString(),
            gson.toJson(ICEOperationMetadata( "addSubscription" , txId )).toString()))
            ?.map(Payload::getDataUtf8)?.doOnSuccess {
                    // The reply is checked by substring only: a body such as
                    // {"subscribedTopics":[],"invalidTopics":[]} passes, and a body missing either
                    // key fails; the exception thrown here surfaces through block().
                    response->
                val isValidResponse: Boolean = response.contains("subscribedTopics") && response.contains("invalidTopics")
                if (!isValidResponse) {
                    logger.error("unexpected_response_from_backend",mapOf("response" to response,"connId" to this.connectionId,"txId" to txId ))
                    throw SubscribeException("unexpected_response_from_backend")
                }
            }?.block()
        return true;
    }

    override suspend fun removeTopic(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata?
    ) {
        if ((!isConnected())) {
            logger.error("failed_to_remove_topic_no_connection_available",mapOf("topic" to topic, "target" to resourceOwner , "wem" to options))
            connectionStatus = AtomicReference(ConnectionStatus.CLOSED)
            throw ConnectException("not_connected")
        }
        val txId: String = options?.txId ?: UUID.randomUUID().toString()
        val metadata = EventsMetadata(options?.interactionId, options?.txId)
        rSocket?.requestResponse(DefaultPayload.create(gson.toJson(ICEPayload(topic ,resourceOwner , metadata)).toString(),
            gson.toJson(ICEOperationMetadata( "deleteSubscription" , txId )).toString()))
            ?.map(Payload::getDataUtf8)?.doOnSuccess {
                    // Requires "unsubscribedTopics" and "invalidTopics" as substrings; the debug
                    // log runs only after the check passes.
                    response->
                val isValidResponse: Boolean = response.contains("unsubscribedTopics") && response.contains("invalidTopics")
                if (!isValidResponse) {
                    logger.error("unexpected_response_from_backend",mapOf("response" to response,"connId" to this.connectionId,"txId" to txId ))
                    throw SubscribeException("unexpected_response_from_backend")
                }
                logger.debug("unsubscribed_to_topic_on_backend", mapOf("topic" to topic, "target" to resourceOwner, "tid" to txId, "wem" to options))
            }?.block()
    }

    override fun isConnected(): Boolean {
        // Looks only at the socket, not at connectionStatus, so it can be true while the status is
        // still CONNECTING.
        return this.rSocket != null && !rSocket!!.isDisposed()
    }

    override fun destroy() {
        logger.info("shell_destroying_connection", mapOf("connType" to this.config.connectionType, "connId" to this.connectionId))
        try {
            // Set before dispose so that a responder disposal caused by this teardown reads true
            // and skips onDisconnect.
            this.isDestroy.set(true)
            rSocket?.dispose()
            rSocket = null
            connectionId = null
            connectionStatus = AtomicReference(ConnectionStatus.CLOSED)

        } catch (e: Exception) {
            // Errors during teardown are only logged; the caller never sees them.
            logger.warn("disconnect_error", mapOf("error" to e.message));
        }

    }

    override fun getConnectionStatus(): ConnectionStatus {
        return connectionStatus.get()
    }

    @SuppressLint("CheckResult")
    override suspend fun connect(tid: String?): Boolean {
        // Moves the blocking block() calls onto the IO dispatcher instead of the caller's thread.
        withContext(Dispatchers.IO) {
            this@WSSTransport.isDestroy.set(false)
            connectionStatus = AtomicReference(ConnectionStatus.CONNECTING)
            // The same id becomes the intuit_tid header and the txId of the addConnection
            // metadata.
            val _tid = tid ?: UUID.randomUUID().toString()
            logger.debug("connecting", mapOf("url" to this@WSSTransport.url, "tid" to _tid ))
            // If getting the auth header fails, the status returns to CLOSED and the exception
            // propagates out of connect.
            val authHeaderString = try {
                Utils.getAuthHeader(authDelegate,logger,config.maxAuthTimeout.toLong())
            } catch (e: Exception) {
                connectionStatus = AtomicReference(ConnectionStatus.CLOSED)
                throw e
            }

            // block() waits for the websocket handshake; on failure, doOnError sets CLOSED and
            // block() rethrows, so connect ends there.
            this@WSSTransport.rSocket = RSocketConnector.create()
                .acceptor(SocketAcceptor { setup: ConnectionSetupPayload, client: RSocket ->
                    Mono.just(
                        // Disposal of this socket signals a dropped connection unless destroy() caused it
                        object : RSocket {
                            override fun dispose() {
                                // The flag is read synchronously, before the coroutine starts, so
                                // a later change to isDestroy cannot affect this disposal.
                                val destroying = isDestroy.get()
                                // Runs in a new scope that nobody awaits, so dispose returns
                                // before onDisconnect finishes.
                                CoroutineScope(Dispatchers.IO).launch {
                                    logger.info("Got signal to dispose")
                                    if (!destroying) {
                                        logger.info( "network_disconnected_invoking_on_disconnect")
                                        connectionStatus = AtomicReference(ConnectionStatus.CLOSED)
                                        onDisconnect?.invoke()
                                        // The interface's default dispose is reached only on the
                                        // dropped-connection path.
                                        super.dispose()
                                    } else {
                                        logger.trace("called_is_from_destroy_skipping_retry")
                                    }
                                }
                            }
                        }
                    )
                })
                .keepAlive(
                    Duration.ofMillis(config.wssRsocketClientKeepAlive.toLong()),
                    Duration.ofMillis(config.wssRsocketClientLifetime.toLong())
                )
                .connect(
                    WebsocketClientTransport
                        .create(URI.create(this@WSSTransport.url))
                        .header("Accept", "text/event-stream")
                        .header("authorization", authHeaderString)
                        .header("intuit_tid", _tid)
                )
                .doOnSuccess(Consumer { r ->
                    logger.debug(
                        "Rsocket_connection_established_waiting_for_response"
                    )
                })
                .doOnError { error ->

                        logger.trace("failed_to_connect", mapOf("error" to error.message))

                    connectionStatus = AtomicReference(ConnectionStatus.CLOSED)

                }.block()

            // After the socket opens, the backend must also register the connection through an
            // addConnection request.
            val metadataObj = ICEOperationMetadata("addConnection", _tid)


            val metadata = gson.toJson(metadataObj).toString()

            // The payload is a fixed message; only the metadata identifies the operation.
            this@WSSTransport.rSocket?.requestResponse(
                DefaultPayload.create(
                    "{\"message\":\"new Rsocket connection\"}",
                    metadata
                )
            )?.doOnSuccess { response ->
                try {
                    // If the reply is not valid ICEConnectionPayload JSON, the catch below throws
                    // ConnectException through block(), and the status is left as it was.
                    val payload:ICEConnectionPayload = gson.fromJson(response.dataUtf8,ICEConnectionPayload::class.java)
                    this@WSSTransport.connectionId = payload.connectionId
                    logger.debug("received_connectionId", mapOf("txId" to payload.intuit_tid,"connId" to this@WSSTransport.connectionId,"connType" to this@WSSTransport.config.connectionType))
                    // OPEN is set only here, after a connection id has been parsed.
                    this@WSSTransport.connectionStatus = AtomicReference(ConnectionStatus.OPEN)
                } catch (e: Exception) {
                    logger.error("connId_intuit_tid_not_returned_in_addConnectionResponse", mapOf("response" to response.dataUtf8,"connId" to this@WSSTransport.connectionId,"connType" to this@WSSTransport.config.connectionType))
                    throw ConnectException("connId_intuit_tid_not_returned_in_addConnectionResponse")
                }
            }?.block()
            return@withContext
        }
        // Reached only when every step succeeds; each failure above throws instead of returning
        // false.
        return true
    }
}
