/*
 * Keeps local topic subscriptions over a Transport, delivers incoming events to their callbacks
 * and publishes events. Subscriptions live in a ConcurrentHashMap keyed by subscription id, and
 * several entries may share one topic, so addTopic is skipped when a matching entry already exists
 * and removeTopic is deferred until none remain. The init block gives the transport three
 * callbacks: didReceiveEvent fans payloads out to matching subscriptions, didDropConnection
 * forwards errors, and onDisconnect runs connectionRetry. connectionRetry archives the
 * subscriptions, reconnects with fixed and then exponential retries, and restores them. Publishing
 * uses the transport when connected and otherwise sends an HTTP POST of a Gson-serialized payload.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor parameters are plain parameters rather than properties; init copies them into
 * the fields declared below.
 */
class PubSub(
    transport: Transport,
    config: EventControllerConfig = EventControllerConfig(),
    logger: ILogger
) : IPubSub {
    /**
     * Makes a single transport.addTopic call with no retry loop; addTopicWithRetry is the variant
     * that retries.
     */
    private suspend fun addTopicWithRetryAttempt(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata,
    ) = transport.addTopic(topic, resourceOwner, options)

    /**
     * status.element becomes true only when transport.connect() returns without throwing, so the
     * caller's BooleanRef records whether this attempt succeeded.
     */
    private suspend fun connectionRetryFirst(status: Ref.BooleanRef) {
        this@PubSub.transport.connect()
        status.element = true
    }

    /**
     * Behaves the same as connectionRetryFirst.
     */
    private suspend fun connectionRetrySecond(status: Ref.BooleanRef) {
        this@PubSub.transport.connect()
        status.element = true
    }

    /**
     * Does nothing with the Error it receives.
     */
    private val subscribeInternalErrorHandler: (Error) -> Unit =
        {
        }

    /**
     * Returns once the transport reports OPEN; if config.maxConnectionTimeout milliseconds pass
     * first, withTimeout cancels the scope, isActive turns false and a
     * TimeoutCancellationException is thrown.
     */
    private suspend fun awaitOpenWithTimeout() {
        withTimeout(this@PubSub.config.maxConnectionTimeout.toLong()) {
            // Spin until the transport reports an open connection or the timeout cancels this scope
            while (isActive && this@PubSub.transport.getConnectionStatus() != ConnectionStatus.OPEN) {
            }
        }
    }

    /**
     * Same wait as awaitOpenWithTimeout.
     */
    private suspend fun awaitOpenWithTimeoutSecond() {
        withTimeout(this@PubSub.config.maxConnectionTimeout.toLong()) {
            // Spin until the transport reports an open connection or the timeout cancels this scope
            while (isActive && this@PubSub.transport.getConnectionStatus() != ConnectionStatus.OPEN) {
            }
        }
    }

    /**
     * Removes the entry first, then calls removeTopic for its topic without checking for other
     * local subscriptions or the connection state; returns true only if the id was present, and a
     * removeTopic exception propagates after the entry is already gone.
     */
    internal suspend fun unsubscribeOne(
        sub: Subscription,
        eventsMetadata: EventsMetadata,
    ): Boolean {
        val subscription = this.clearSubscription(sub)
        if (subscription != null) {
            this.transport.removeTopic(subscription.topic.name, subscription.topic.resourceOwner, eventsMetadata)
        }
        return subscription != null
    }

    private var isBackground: Boolean = false
    /**
     * Snapshot taken by archiveSubscriptions and consumed by restoreSubscriptions, which sets it
     * back to null; null means nothing is archived.
     */
    private var archivedSubscriptions: ConcurrentHashMap<String, Subscription>? = null
    private var isBeingRetried: Boolean = false
    private var gson = Gson()
    /**
     * Keyed by subscriptionId; several values may carry the same topic name and resource owner.
     */
    internal var subscriptions: ConcurrentHashMap<String, Subscription> = ConcurrentHashMap()
    /**
     * Counter behind generated ids; the first generated id is "_pubsub_uuid_1".
     */
    private var lastUid = 0
    /**
     * Set once in init from transport.url; publishOverHttp builds its own URL instead of reading
     * this field.
     */
    internal var httpUrl: URL
    internal var transport: Transport
    internal lateinit var logger: ILogger
    private var config: EventControllerConfig
    /**
     * Sum of the fixed and exponential attempt counts, set in init; it is the default for retry's
     * times and the count reported when reconnection gives up.
     */
    private var WSS_MAX_RETRY_ATTEMPTS: Int


    //Retry Logic for WSS connection
    suspend fun <T> retry(
        times: Int = WSS_MAX_RETRY_ATTEMPTS,
        initialDelay: Int = config.wssConnectionRetryInterval,
        factor: Int = config.timeMultiple,
        block: suspend () -> T
    ): T {
        // Runs block up to times attempts: times-1 guarded attempts inside repeat, then one final
        // unguarded attempt whose exception reaches the caller. When times is 0 or 1, repeat runs
        // nothing and block runs once. Each failure is followed by a delay that starts at
        // initialDelay and is multiplied by factor; with initialDelay 1000 and factor 2, the waits
        // are 1000, 2000 and 4000 ms.
        var currentInterval = initialDelay
        var attempt = 0
        repeat(times - 1) {
            try {
                attempt++
                if (attempt == 1 && factor == 1) {
                    logger.warn(
                        "retrying_to_establish_connection",
                        mapOf(
                            "attempt" to attempt,
                            "interval" to initialDelay,
                            "connType" to config.connectionType
                        )
                    )
                }
                // A non-local return out of the inline repeat lambda, so the first success ends
                // retry immediately with block's value.
                return block()
            } catch (e: Exception) {
                // The logged interval is initialDelay, not the grown currentInterval.
                logger.trace(
                    "connection_retry_fail_iteration",
                    mapOf(
                        "attempt" to attempt,
                        "error" to e.message,
                        "interval" to initialDelay,
                        "connType" to config.connectionType
                    )
                )
            }
            delay(currentInterval.toLong())
            currentInterval = currentInterval.times(factor)
        }
        // The last attempt sits outside any try, so its exception ends retry.
        return block()
    }


    /**
     * Passed to transport.initCallbacks in init as the disconnect handler.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    val onDisconnect: suspend () -> Unit = {
        connectionRetry()
    }

    /**
     * Reconnects after a drop. Up to wssMaxFixedRetryAttempts connects are tried at a constant
     * interval, then up to wssMaxExpRetryAttempts with a growing interval; for example, 3 and 5
     * allow 8 connect calls. isDone is set only by a connect that returned, and failures of the
     * last attempt are caught, so this method does not throw on connection failure.
     */
    suspend fun connectionRetry() {
        var isDone = false
        // Archiving without unsubscribing keeps the entries for restoreSubscriptions and sends no
        // removeTopic over the lost connection; it also empties the live map and destroys the
        // transport.
        archiveSubscriptions(false)
        isBeingRetried = true
        transport.destroy()
        logger.trace("WSS_connection_closed_retrying")
        try {
            logger.trace("starting_connection_fixed_retries")
            // Factor 1 keeps the wait constant; an exception here means every fixed attempt failed
            // and control moves to the exponential phase.
            retry(config.wssMaxFixedRetryAttempts, config.wssConnectionRetryInterval, 1) {
                transport.connect()
                isDone = true
            }
        } catch (e: Exception) {
            logger.trace(
                "starting_connection_exponential_retries", mapOf(
                    "times" to config.wssMaxExpRetryAttempts,
                    "initialDelay" to config.wssConnectionRetryInterval,
                    "factor" to config.timeMultiple
                )
            )
            try {
                retry(
                    config.wssMaxExpRetryAttempts,
                    config.wssConnectionRetryInterval,
                    config.timeMultiple
                ) {
                    transport.connect()
                    isDone = true
                }

            } catch (e: Exception) {
                // Reached only when the exponential phase also failed, so isDone stays false.
                logger.trace("rsocket_connection_status_error_retry_triggered")

            }
        }

        if (!isDone) {
            logger.error(
                "failed_to_establish_rsocket_connection_after_maximum_number_of_attempts", mapOf(
                    "attempts" to WSS_MAX_RETRY_ATTEMPTS,
                    "connType" to config.connectionType
                )
            )

        } else {
            // The live map was emptied by the archive, so each topic's first restored subscription
            // calls addTopic again.
            restoreSubscriptions()
            logger.trace("successfully_reconnected_and_restored_subscriptions")
        }
    }


    /**
     * Runs on whatever thread the transport invokes it from. filterValues builds a separate map,
     * so callbacks that subscribe or unsubscribe do not change the loop. A subscription matches
     * only when both topic name and resource owner are equal.
     */
    val didReceiveEvent:
        (topic: String, resourceOwner: String, payload: Any?, transInfo: EventsMetadata?) -> Unit =
        { topic, resourceOwner, payload, transInfo ->
            val matchingSubscriptions = subscriptions.filterValues {
                it.topic.name == topic && it.topic.resourceOwner == resourceOwner
            }
            matchingSubscriptions.entries.forEach { (_, sub) ->
                val payloadSize = Utils.getByteSize(payload)
                // A throwing callback is logged and skipped, so the remaining matching
                // subscriptions still get the payload.
                try {
                    sub.onData(payload, transInfo)
                    logger.info(
                        "subscription_callback_called",
                        mapOf(
                            "topic" to topic,
                            "target" to resourceOwner,
                            "wem" to transInfo,
                            "payloadSize" to payloadSize
                        )
                    )

                } catch (e: Exception) {
                    logger.error(
                        "error_delivering_message",
                        mapOf(
                            "topic" to topic,
                            "target" to resourceOwner,
                            "error" to e.message,
                            "wem" to transInfo,
                            "payloadSize" to payloadSize
                        )
                    )
                }
            }
        }

    /**
     * Hands the error to each subscription's onError and skips entries whose onError is null; an
     * exception from one handler is logged so the others still run. It does not reconnect;
     * onDisconnect does that.
     */
    val didDropConnection: suspend (error: Error) -> Unit = { error ->
        subscriptions.entries.map { (_, subscriptions) ->
            try {
                subscriptions.onError?.let {it(error) }
            } catch (e: Exception) {
                logger.error(
                    "error_delivering_drop_connection_callback",
                    mapOf(
                        "topic" to subscriptions.topic.name,
                        "target" to subscriptions.topic.resourceOwner,
                        "error" to e.message
                    )
                )
            }
        }
    }


    /**
     * Kotlin runs property initializers and init blocks in textual order, so the callback lambdas
     * above are already assigned when initCallbacks receives them.
     */
    init {
        this.transport = transport
        this.logger = logger
        this.config = config
        // For example, 3 fixed and 5 exponential attempts give 8.
        WSS_MAX_RETRY_ATTEMPTS = config.wssMaxFixedRetryAttempts + config.wssMaxExpRetryAttempts
        transport.initCallbacks(didReceiveEvent, didDropConnection, onDisconnect)
        httpUrl = URL(Utils.wsToHttpUrl(transport.url))
    }

    /**
     * Uses the caller's token as the id when given, which restoreSubscriptions relies on to keep
     * original ids; otherwise it generates one from lastUid. A token matching an existing key
     * replaces that entry. Only the local map changes, never the backend.
     */
    private fun addSubscription(
        token: String?,
        topic: String,
        resourceOwner: String,
        callback: (Any?, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)?,
        transInfo: EventsMetadata?
    ): Subscription? {
        var uid = token
        if (uid == null) {
            lastUid += 1;
            uid = "_pubsub_uuid_${lastUid.toString()}"
        }
        subscriptions[uid] = Subscription(
            uid,
            Topic(topic, resourceOwner),
            callback,
            onError,
            transInfo
        )
        logger.debug(
            "subscription_added_to_pubsub", mapOf(
                "topic" to topic,
                "target" to resourceOwner,
                "allSubCount" to subscriptions.size
            )
        )
        return subscriptions[uid]
    }

    /**
     * Called before the new entry is added, so true means an earlier local subscription already
     * registered this topic with the transport.
     */
    fun isTopicAlreadySubscribedToBackend(topic: Topic): Boolean {
        return subscriptions.filter { (_, sub) ->
            sub.topic.name == topic.name && sub.topic.resourceOwner == topic.resourceOwner
        }.isNotEmpty()
    }

    /**
     * Makes one plain attempt. If RetryableResponse classifies the failure as retryable for WSS,
     * it retries with topicRetryAttempts at a fixed topicRetryDelay, allowing up to 1 +
     * topicRetryAttempts calls, and the last failure propagates. Other failures are rethrown
     * unchanged.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun addTopicWithRetry(
        topic: String,
        resourceOwner: String,
        options: EventsMetadata?
    ) {
        try {
            transport.addTopic(
                topic, resourceOwner, options
            )
        } catch (e: Exception) {
            if (RetryableResponse.isRetryable("addTopic", ConnectionType.WSS, e)) {
                logger.trace("starting_connection_fixed_retries")
                retry(
                    config.topicRetryAttempts,
                    config.topicRetryDelay,
                    1
                ) { transport.addTopic(topic, resourceOwner, options) }
            } else {
                throw e
            }
        }
    }

    /**
     * Registers the topic with the backend according to the connection state, then stores the
     * local entry. Any exception is logged and yields null, so callers see null rather than an
     * exception. Statuses other than OPEN, CLOSED and CONNECTING store the entry without calling
     * addTopic.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun subscribeInternal(
        topic: Topic,
        callback: (Any?, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)? = {},
        token: String? = null,
        transInfo: EventsMetadata? = null
    ): Subscription? {
        val metadata = Utils.getMetadata(transInfo)
        var sub: Subscription? = null

        logger.info(
            "subscribing",
            mapOf("topic" to topic.name, "target" to topic.resourceOwner, "wem" to metadata)
        )
        try {
            // Shortcut: the backend already has this topic, so only a local entry is added.
            if (isTopicAlreadySubscribedToBackend(topic)) {
                logger.debug("topic_already_subscribed")
                sub = addSubscription(token, topic.name, topic.resourceOwner, callback, onError, metadata)
                return sub
            }

            when (transport.getConnectionStatus()) {
                ConnectionStatus.OPEN -> {
                    logger.debug("subscribing_to_open_connection")
                    addTopicWithRetry(topic.name, topic.resourceOwner, transInfo)
                }
                ConnectionStatus.CLOSED -> {
                    logger.debug("subscribing_to_closed_connection")
                    try {
                        // If the direct connect fails, the full reconnection cycle runs; it
                        // archives, clears and, on success, restores the existing subscriptions.
                        transport.connect()
                    } catch (e: Exception) {
                        connectionRetry()
                    }
                    // The launched coroutine is not awaited, so exceptions inside it never reach
                    // this method's catch blocks.
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            transport.addTopic(topic.name, topic.resourceOwner, metadata)
                        } catch (e: Exception) {
                            if (RetryableResponse.isRetryable("addTopic", ConnectionType.WSS, e)) {
                                logger.trace("starting_connection_fixed_retries")
                                retry(
                                    config.topicRetryAttempts,
                                    config.topicRetryDelay,
                                    1
                                ) { transport.addTopic(topic.name, topic.resourceOwner, transInfo) }
                            } else {
                                throw e
                            }
                        }
                    }
                    // Only an OPEN connection lets the subscription proceed; otherwise the
                    // SubscribeException is caught below and the method returns null.
                    if (transport.getConnectionStatus() == ConnectionStatus.OPEN) {
                        addTopicWithRetry(topic.name, topic.resourceOwner, metadata)
                    } else {
                        logger.error(
                            "failed_to_connect_to_ice", mapOf(
                                "topic" to topic.name,
                                "resourceOwner" to topic.resourceOwner,
                                "connType" to config.connectionType
                            )
                        )
                        throw SubscribeException("Failed to connect to ICE backend")
                    }
                }
                ConnectionStatus.CONNECTING -> {
                    logger.debug("subscribing_to_connecting_connection")
                    // The connect runs concurrently on IO and is not awaited, so the status check
                    // that follows sees whatever state the transport has at that moment.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            transport.connect()
                        } catch (e: Exception) {
                            connectionRetry()
                        }
                    }
                    if (transport.getConnectionStatus() == ConnectionStatus.OPEN) {
                        addTopicWithRetry(topic.name, topic.resourceOwner, metadata)
                    } else {
                        logger.error(
                            "failed_to_connect_to_ice",
                            mapOf(
                                "topic" to topic.name,
                                "resourceOwner" to topic.resourceOwner,
                                "connType" to config.connectionType
                            )
                        )
                        throw SubscribeException("Failed to connect to ICE backend")
                    }
                }
                else -> {
                }
            }
            // Reached only after the backend step finished without throwing, so a failed
            // registration leaves no local entry.
            sub = addSubscription(token, topic.name, topic.resourceOwner, callback, onError, metadata)
        } catch (e: Exception) {
            logger.error(
                "error_adding_subscription",
                mapOf(
                    "error" to e.message,
                    "txId"  to metadata.txId,
                    "topic" to topic.name,
                    "target" to topic.resourceOwner,
                    "wem" to metadata,
                    "connectionInfo" to mapOf("connType" to config.connectionType)
                )
            )
        }
        return sub
    }


    /**
     * Runs subscribeInternal on the IO dispatcher with a null token, so the id is always
     * generated; the result is null on failure.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override suspend fun subscribe(
        topic: Topic,
        onData: (Any?, EventsMetadata?) -> Unit,
        onError: ((Error) -> Unit)?,
        transInfo: EventsMetadata?
    ): Subscription? = withContext(Dispatchers.IO) {
        subscribeInternal(
            topic,
            onData,
            onError,
            null,
            transInfo
        )
    }

    /**
     * Returns sendEvent's result when the transport is connected, otherwise publishOverHttp's
     * result. Any exception from either path is logged and rethrown wrapped in PublishException.
     */
    override suspend fun publish(
        topic: Topic,
        data: Any?,
        transInfo: EventsMetadata?
    ): Boolean = withContext(Dispatchers.IO) {
        val metadata = Utils.getMetadata(transInfo)
        val webEventsMetadata =
            WebEventsMetadata(metadata.interactionId, metadata.interactionId, metadata.txId)
        // data.toString() turns null data into the string "null" for sizing.
        val payloadSize = Utils.getByteSize(data.toString())
        logger.trace("publishing_data", mapOf("data" to data, "payloadSize" to payloadSize, "thread" to Thread.currentThread().name))
        logger.info("publishing_to_backend", mapOf("txId" to metadata.txId, "topic" to topic.name, "target" to topic.resourceOwner, "wem" to metadata, "connectionInfo" to mapOf("connType" to config.connectionType),  "payloadSize" to payloadSize, "thread" to Thread.currentThread().name))
        try {
            if (transport.isConnected()) {
                logger.trace(
                    "publishing_over_rsocket", mapOf("txId" to metadata.txId, "topic" to topic.name, "target" to topic.resourceOwner, "wem" to metadata,"thread" to Thread.currentThread().name)
                )
                transport.sendEvent(
                    topic.name, topic.resourceOwner, data, metadata
                )
            } else {
                logger.info(
                    "publishing_over_httpPost",
                    mapOf("txId" to metadata.txId, "topic" to topic.name, "target" to topic.resourceOwner, "wem" to metadata, "thread" to Thread.currentThread().name)
                )

                // data?.toString() leaves null data as null in the JSON payload.
                val postData = ICEPayload(
                    topic = topic.name,
                    target = topic.resourceOwner,
                    data = data?.toString(),
                    webEventsMetadata = webEventsMetadata
                )
                val json = gson.toJson(postData)
                publishOverHttp(json, metadata, topic.name, topic.resourceOwner)
            }
        } catch (e: Exception) {
            logger.error(
                "failed_to_publish",
                mapOf("topic" to topic.name, "target" to topic.resourceOwner, "error" to e.message, "wem" to metadata, "thread" to Thread.currentThread().name)
            )
            throw PublishException(
                "Failed to publish",
                e
            )
        }
    }

    /**
     * map is eager, so unsubscribe runs for every entry even after one returns false; the result
     * is true for an empty map.
     */
    override suspend fun unsubscribeAll(transInfo: EventsMetadata?): Boolean = coroutineScope {
        subscriptions.map { (_, subscription) -> unsubscribe(subscription, transInfo) }.all { it == true }
    }

    /**
     * ConcurrentHashMap.remove is atomic, so only one concurrent caller receives a given entry;
     * null means the id was not present.
     */
    private fun clearSubscription(sub: Subscription): Subscription? {
        val subscription = subscriptions.remove(sub.subscriptionId)
        if (subscription != null) {
            logger.debug(
                "subscription_removed_from_pubsub",
                mapOf("topic" to sub.topic.name, "target" to sub.topic.resourceOwner, "thread" to Thread.currentThread().name)
            )
        }
        return subscription
    }

    /**
     * Returns false only when the id was not found. removeTopic is sent only when no other local
     * subscription shares the topic and the transport is connected. When it is not connected, the
     * method returns true at once and skips the empty-map check below.
     */
    override suspend fun unsubscribe(
        sub: Subscription,
        transInfo: EventsMetadata?
    ): Boolean = withContext(Dispatchers.IO) {
        var res: Boolean
        logger.info("unsubscribing", mapOf("token" to sub.subscriptionId))

        val metadata = Utils.getMetadata(transInfo)
        val removedSub = clearSubscription(sub)

        if (removedSub != null) {
            val remainingSubsForTopicInMemory = subscriptions.filter { (_, s) ->
                s.topic.name == removedSub.topic.name && s.topic.resourceOwner == removedSub.topic.resourceOwner
            }

            if (remainingSubsForTopicInMemory.size == 0) {
                if (transport.isConnected()) {
                    transport.removeTopic(
                        removedSub.topic.name,
                        removedSub.topic.resourceOwner,
                        metadata
                    )
                    res = true
                } else {
                    logger.warn("not_unsubscribing_from_backend_transport_is_not_connected")
                    return@withContext true

                }
            } else {
                logger.debug("not_removing_backend_subscription_since_existing_subscription_to_topic_exists")
                res = true
            }
        } else {
            logger.warn(
                "pubSub_token_not_found",
                mapOf("token" to sub.subscriptionId, "thread" to Thread.currentThread().name)
            )
            res = false
        }
        // Runs after both found and not-found ids, so the connection is destroyed once no local
        // subscriptions are left.
        if (subscriptions.isEmpty()) {
            logger.debug("no subscriptions left - destroying connection", mapOf("thread" to Thread.currentThread().name))
            transport.destroy()
        }
        res
    }

    /**
     * Each archived entry is subscribed again under its original id, so Subscription objects held
     * by callers stay valid. subscribeInternal returns null on failure instead of throwing, so one
     * failing topic does not stop the rest.
     */
    override suspend fun restoreSubscriptions() {
        isBackground = false
        archivedSubscriptions?.forEach { (_, s) ->
            subscribeInternal(s.topic, s.onData, s.onError, s.subscriptionId, s.transInfo)
        }
        archivedSubscriptions?.clear()
        archivedSubscriptions = null
    }

    /**
     * The copy is taken before unsubscribing so the archive keeps the entries that unsubscribeAll
     * removes. With true, each entry is unsubscribed from the backend under a fresh random txId.
     * Either way, clearAllSubscriptions empties the map and destroys the transport.
     */
    override suspend fun archiveSubscriptions(isUnsubscribe: Boolean) {
        archivedSubscriptions = ConcurrentHashMap(subscriptions)
        if (isUnsubscribe) {
            unsubscribeAll(EventsMetadata(txId = UUID.randomUUID().toString()))
        } else {
            logger.debug("archiving_without_unsubscribing_from_backend")
        }
        clearAllSubscriptions()
    }

    /**
     * Fetches the auth header within maxAuthTimeout milliseconds, POSTs the JSON body as UTF-8
     * bytes and returns true only for HTTP 200. Other statuses below 400 are logged and return
     * false.
     */
    override suspend fun publishOverHttp(
        postData: String,
        eventsMetadata: EventsMetadata?,
        topicName: String,
        targetName: String
    ): Boolean = withContext(Dispatchers.IO) {
        var success = false
        val authHeader = Utils.getAuthHeader(transport.authDelegate, logger, config.maxAuthTimeout.toLong())
        val url = URL(Utils.wsToHttpUrl(transport.url))
        try {
            with(url.openConnection() as HttpURLConnection) {
                requestMethod = "POST"

                connectTimeout = config.maxConnectionTimeout
                doOutput = true
                setRequestProperty("Authorization", authHeader)
                // The transaction header is sent only when metadata carries a txId.
                eventsMetadata?.txId?.let {
                    setRequestProperty(
                        "intuit_tid",
                        it.toString()
                    )
                }

                val bytes = postData.toByteArray()
                outputStream.write(bytes)
                outputStream.close()
                outputStream.flush()

                // Reading responseCode sends the request and blocks until the status line arrives.
                val responseCode = responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val response = responseMessage

                    logger.trace(
                        "http_publish_successful",
                        mapOf("response" to response, "thread" to Thread.currentThread().name)
                    )
                    success = true

                } else {
                    val txId = eventsMetadata?.txId
                    var errorMsg = responseMessage
                    logger.error(
                        "failed_to_publish_over_http", mapOf(
                            "txId" to txId,
                            "error" to errorMsg,
                            "topic" to topicName,
                            "target" to targetName, "wem" to eventsMetadata,
                            "thread" to Thread.currentThread().name
                        )
                    )
                }
                // For status codes of 400 and above, HttpURLConnection's inputStream throws, so
                // control moves to the catch and the method throws PublishException instead of
                // returning false.
                inputStream.close()
                disconnect()
            }
        } catch (e: Exception) {
            logger.error(
                "failed_to_publish_over_http",
                mapOf(
                    "txId" to eventsMetadata?.txId,
                    "error" to e.message,
                    "topic" to topicName,
                    "target" to targetName,
                    "wem" to eventsMetadata, "thread" to Thread.currentThread().name
                )
            )
            throw PublishException("Send_Response_Not_OK", e)
        }
        success
    }

    /**
     * Drops every local entry without sending removeTopic, then destroys the transport.
     */
    override suspend fun clearAllSubscriptions() {
        subscriptions.clear()
        transport.destroy()
    }
}
