/*
 * Records authentication metrics events, encrypts each one with a key-store key and keeps them in
 * a Room store until they can be uploaded in batches. insert builds a payload on the caller's
 * thread, then on the manager's single-thread dispatcher stores it and, under the mutex, sends
 * when the store nears its limit and purges the oldest rows if it is still too large. A 30-second
 * timer also launches a locked send. Sending reads every stored event, groups them by a byte
 * budget, decrypts each group, deletes rows that cannot be decoded, uploads the rest and deletes
 * them only on success.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics

import android.content.Context
import android.os.Build
import androidx.room.Room
import com.google.gson.Gson
import com.intuit.iip.common.UniqueIdentifier
import com.intuit.iip.crypto.AndroidKeyStoreCrypto
import com.intuit.iip.crypto.Crypto
import com.intuit.iip.crypto.EncryptedData
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.AuthMetricsEvent
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.DeviceData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.ErrorData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.EventData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.HostAppData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.IdentificationData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.LibraryData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.LocaleData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.NetworkData
import com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent.UserData
import com.intuit.spc.authorization.handshake.internal.authmetrics.entity.Event
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationController
import com.intuit.spc.authorization.handshake.internal.http.exceptions.RemoteLoggingServiceException
import com.intuit.spc.authorization.handshake.internal.http.requests.activateProxyClient
import com.intuit.spc.authorization.handshake.internal.http.requests.sendAuthMetrics
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.Executors

/**
 * Passing a store sets up the store and timer synchronously; without one, setup runs later on the
 * dispatcher, after any required proxy activation.
 */
class AuthMetricsApiManager @JvmOverloads internal constructor(
    val authClient: AuthorizationClient,
    store: AuthMetricsStore? = null,
    config: AuthMetricsConfiguration? = null,
) : CoroutineScope {

    /**
     * Every launch in this class runs on this one thread, so coroutines only interleave at
     * suspension points; the mutex covers the sections that suspend.
     */
    override val coroutineContext: ExecutorCoroutineDispatcher = Executors
        .newFixedThreadPool(1)
        .asCoroutineDispatcher()

    private val tag = "AuthMetrics"
    /**
     * The per-send raw byte budget is maxByteCountPerSend divided by this, e.g. 55000 / 0.55 =
     * 100000 stored bytes per batch.
     */
    private val minExpectedCompressionRatio = 0.55F
    /**
     * Used as both the first delay and the period of the timer, in milliseconds.
     */
    private val retryTimeInterval = 30000L
    private val crypto: Crypto = AndroidKeyStoreCrypto("com.intuit.spc.authorization.authmetrics.key")
    private val context = authClient.getContextInternal()
    /**
     * Stays unset when the default store is skipped or fails, or when proxy activation fails;
     * insert and sendAuthMetrics check isInitialized before use.
     */
    private lateinit var authMetricsStore: AuthMetricsStore
    /**
     * Keeps timer sends and insert-triggered size checks from overlapping on the same rows.
     */
    private val mutex: Mutex = Mutex()

    val authMetricsStatistics = AuthMetricsStatistics()
    private var manualOverrideConfiguration: AuthMetricsConfiguration? = null
    /**
     * Recomputed on each read: a manual override wins, otherwise the current remote configuration
     * is copied, so later configuration changes take effect without rebuilding the manager.
     */
    private val authMetricsConfiguration: AuthMetricsConfiguration
        get() {
            val override = manualOverrideConfiguration
            if (override != null) return override

            val config = ConfigurationController.config.authMetrics
            return AuthMetricsConfiguration(
                config.maxStoredByteCount,
                config.maxByteCountPerSend,
                config.sendWhenStorageExceedsPercentage,
                config.sendingEnabled
            )
        }

    private var authMetricsListener: AuthMetricsListener? = null
    private var timer: Timer? = null
    private var isTimerStarted = false

    init {
        if (store != null) {
            setStore(store)
            setConfig(config)
        } else {
            launch {
                try {
                    if (authClient.isProxyActivationRequiredInternal()) {
                        val httpClient = authClient.getHttpClientInternal()
                        httpClient.activateProxyClient()
                    }
                } catch (e: Exception) {
                    Logger.getInstance().log(e)
                    // Leaves both the store and the timer unset, so later inserts return early and
                    // nothing is sent.
                    return@launch
                }
                try {
                    setStore(store)
                    setConfig(config)
                } catch (e: Exception) {
                    Logger.getInstance().log(e)
                }
            }
        }
    }

    private fun setStore(store: AuthMetricsStore?) {
        try {
            // If no store is given and the default one is skipped, the return leaves
            // authMetricsStore uninitialized.
            authMetricsStore = store ?: createDefaultStore() ?: return
        } catch (e: Throwable) {
            Logger.getInstance().logError("AuthMetrics unable to create database")
            Logger.getInstance().log(e)
        }
    }

    private fun setConfig(config: AuthMetricsConfiguration?) {
        // A null argument keeps any existing override rather than clearing it.
        config?.let { manualOverrideConfiguration = it }
        startTimerTask()
    }

    private fun createDefaultStore(): AuthMetricsStore? {
        // Do not initialize database when running in robolectric test environment
        if (Build.FINGERPRINT == "robolectric") return null

        // Each identity environment gets its own database name; on a schema version mismatch Room
        // drops and recreates the tables, losing stored events.
        return Room
            .databaseBuilder(context, AuthMetricsStore::class.java, "$tag${authClient.configurationUtilInternal.identityEnvironment}")
            .fallbackToDestructiveMigration()
            .build()
    }

    private fun startTimerTask() {
        // The flag keeps repeated calls from creating a second timer.
        if (!isTimerStarted) {
            isTimerStarted = true
            timer = Timer()
            // Periodically send the stored events
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so launch moves the send onto the
                    // manager's dispatcher.
                    launch {
                        try {
                            mutex.withLock { sendAuthMetrics() }
                        } catch (e: Exception) {
                            Logger.getInstance().log(e)
                        }
                    }
                }
            }, retryTimeInterval, retryTimeInterval)
        }
    }

    /**
     * Does nothing when no timer exists; coroutines already launched by the timer are not
     * cancelled.
     */
    fun stopTimerTask() {
        timer?.let {
            it.cancel()
            timer = null
            isTimerStarted = false
            Logger.getInstance().logDebug("AuthMetrics - stopped current TimerTask.")
        }
    }

    fun setAuthMetricsListener(listener: AuthMetricsListener) {
        this.authMetricsListener = listener
    }

    /**
     * Returns silently when no store exists. The payload and its timestamp are built at call time,
     * while storing and size checks run later on the dispatcher.
     */
    fun insert(eventAttributes: Map<String, String> = mapOf()) {
        if (!::authMetricsStore.isInitialized) return

        val event = try {
            formatEventWithMetadata(eventAttributes)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            return
        }

        launch {
            try {
                val store = authMetricsStore

                // Insert event
                store.insert(event)

                // Check if the size of the store has exceeded the required size and send is needed
                mutex.withLock {
                    // With maxStoredByteCount 100000 and a percentage of 0.8, a send starts at
                    // 80000 bytes; the total is then read again, so purging happens only when the
                    // send left too much, such as when sending is disabled or failed.
                    val storeSize = store.getEventStoreSize()
                    if (storeSize >= authMetricsConfiguration.maxStoredByteCount * authMetricsConfiguration.sendWhenStorageExceedsPercentage) {
                        sendAuthMetrics()
                    }

                    // Check if total size of the database is too large
                    if (getTotalStoreSize() >= authMetricsConfiguration.maxStoredByteCount)
                        onStorageLimitExceeded()
                }

                // Called only when storing and the checks finish without an exception.
                authMetricsListener?.onInsert()
            } catch (e: Exception) {
                Logger.getInstance().log(e)
            }
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Encryption exceptions propagate to insert, which logs them and drops the event.
     */
    private fun formatEventWithMetadata(eventAttributes: Map<String, String>): Event {
        val createdAt = Date()
        val timestampString = createdAt.time.toString()

        var authMetricsEvent: AuthMetricsEvent
        try {
            authMetricsEvent = AuthMetricsEvent(
                mapOf("timestamp" to timestampString),
                tag,
                IdentificationData(createdAt),
                DeviceData(context, UniqueIdentifier.uniqueIdentifier),
                NetworkData(context),
                HostAppData(context, authClient.offeringId),
                LibraryData(),
                LocaleData(context),
                UserData(UserIdPseudonym.getInternalUserIdPseudonym(authClient as AuthorizationClientInternal))
            ).apply {
                // Exactly one of error or event is filled, chosen by whether the category
                // attribute equals "error".
                if (eventAttributes[MetricsAttributeName.EVENT_CATEGORY.segmentValue] == "error") {
                    error = ErrorData(eventAttributes)
                } else {
                    event = EventData(eventAttributes)
                }
            }
        } catch (e: Exception) {
            // Any failure while collecting device, network, app or user data falls back to a
            // minimal event carrying the exception, so the attributes are still recorded.
            Logger.getInstance().logDebug("Unable to construct event payload: ${e.message}")
            authMetricsEvent = AuthMetricsEvent(
                mapOf("timestamp" to timestampString),
                tag
            ).apply {
                error = ErrorData(eventAttributes, e)
            }
        }

        val json = Gson().toJson(authMetricsEvent)
        // The IV is stored beside the ciphertext because prepareForSend needs both to decrypt.
        val encryptedData: EncryptedData = crypto.encrypt(json.toByteArray())

        // creationDate and the payload timestamp come from the same Date.
        return Event(
            data = encryptedData.data,
            iv = encryptedData.iv,
            creationDate = createdAt
        )
    }

    /**
     * Deletes the oldest event one step at a time, reading the size again after each step, and
     * adds each delete result to the purge statistics.
     */
    private suspend fun onStorageLimitExceeded() {
        val store = authMetricsStore
        var size = getTotalStoreSize()
        while (size >= authMetricsConfiguration.maxStoredByteCount) {
            authMetricsStatistics.apply { eventsPurgedDueToStorage += store.deleteOldestEvent() }
            size = getTotalStoreSize()
        }
    }

    private suspend fun getTotalStoreSize(): Int {
        return authMetricsStore.getEventStoreSize()
    }

    /**
     * Greedy batching in store order: with a 100000-byte budget and sizes 40000, 40000 and 30000,
     * the third would reach 110000, so the first two go as one batch and the third starts the
     * next. An event larger than the budget travels alone; an empty batch is harmless because send
     * returns on empty lists.
     */
    private suspend fun sendAuthMetrics() {
        if (!::authMetricsStore.isInitialized) return
        val store = authMetricsStore
        var eventSum = 0
        val eventsToSend = mutableListOf<Event>()

        // Split up events according to a ratio from the minimum supported compression ratio
        store.getAllEvents().forEach {
            val eventSize = it.dataSize
            if (eventSum + eventSize <= authMetricsConfiguration.maxByteCountPerSend / minExpectedCompressionRatio) {
                eventSum += eventSize
                eventsToSend.add(it)
            } else {
                prepareForSend(eventsToSend)
                eventSum = eventSize
                eventsToSend.clear()
                eventsToSend.add(it)
            }
        }

        prepareForSend(eventsToSend)
    }

    /**
     * Rows that fail to decrypt or parse are deleted permanently, even when sending is disabled.
     */
    private suspend fun prepareForSend(events: List<Event>) {
        val eventsToDelete: MutableList<Event> = mutableListOf()
        val decoded: MutableList<Pair<Event, AuthMetricsEvent>> = mutableListOf()

        events.forEach {
            try {
                val authMetricsEventString = String(
                    crypto.decrypt(
                        EncryptedData(
                            data = it.data,
                            iv = it.iv
                        )
                    )
                )
                val json = Gson().fromJson(authMetricsEventString, AuthMetricsEvent::class.java)
                decoded.add(Pair(it, json))
            } catch (e: Exception) {
                eventsToDelete.add(it)
            }
        }

        // Deletion finishes before upload, so unreadable rows are gone whether or not the send
        // succeeds.
        authMetricsStore.deleteEvents(eventsToDelete)
        send(decoded)
    }

    private suspend fun send(events: List<Pair<Event, AuthMetricsEvent>>) {
        // With sending disabled, events stay stored and are removed only by the storage-limit
        // purge.
        if (!authMetricsConfiguration.sendingEnabled || events.isEmpty()) return

        try {
            val httpClient = authClient.getHttpClientInternal()
            httpClient.sendAuthMetrics(
                events = events.map { it.second }
            )
            // Rows are deleted only after the upload returns; on either exception they stay for
            // the next timer run, and only the remote logging failure is reported to the listener.
            sendSuccess(events.map { it.first })
        } catch (e: RemoteLoggingServiceException) {
            sendFailed(e)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    private suspend fun sendSuccess(events: List<Event>) {
        authMetricsStore.deleteEvents(events)
        // Counts how many rows this successful upload removed.
        authMetricsStatistics.eventsPurgedDueToSend += events.size
        authMetricsListener?.onSendSuccess()
        Logger.getInstance().logDebug("AuthMetrics sendSuccess")
    }

    private fun sendFailed(exception: RemoteLoggingServiceException) {
        authMetricsListener?.onSendFailed(exception)
        Logger.getInstance().logDebug("AuthMetrics sendFailed")
    }
}
