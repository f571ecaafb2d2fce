/*
 * Wires a WSSTransport, a pub/sub layer built on it and a sandbox API that holds that pub/sub,
 * then drives them from app lifecycle calls. Either init overload must run first, because every
 * other member reads the lateinit fields it sets. Background and foreground calls queue behind
 * each other through one shared job, so archive and restore steps keep their call order.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class MobileEventsController {
    private val gson : Gson = Gson()
    private lateinit var transport : Transport
    private lateinit var config : EventControllerConfig
    private lateinit var logger : ILogger
    private lateinit var pubSub : IPubSub
    private lateinit var sandbox : MobileEventsSandboxApi
    /**
     * Last queued lifecycle task; each new background or foreground task joins it first, so tasks
     * run one at a time in call order.
     */
    private var lifecycleJob : Job? = null

    fun init(url: String, authDelegate: IAuthenticationDelegate, config : EventControllerConfig = EventControllerConfig(), logger: ILogger)
    {
        this.transport = WSSTransport(url, authDelegate, logger, config)
        this.config = config
        this.logger = logger
        this.logger.info("initing_WebEvents", mapOf("url" to url, "config" to config))

        this.pubSub = PubSub(transport, this.config, this.logger)
        this.sandbox = MobileEventsSandboxApi(pubSub)
    }

    fun init(url: String, authDelegate: IAuthenticationDelegate, jsonConfig: String? = null, logger: ILogger)
    {
        var config: EventControllerConfig
        if (jsonConfig != null) {
            // Any parse failure falls back to defaults after a warning; a null string skips
            // parsing.
            config = try {
                this.gson.fromJson(jsonConfig, EventControllerConfig::class.java)
            } catch (e: Exception) {
                logger.warn("invalid_event_controller_config_json_using_default")
                EventControllerConfig()
            }
        } else {
            config = EventControllerConfig()
        }
        init(url, authDelegate, config, logger)
    }

    fun api() : MobileEventsSandboxApi {
        return this.sandbox
    }

    suspend fun destroy()
    {
        // Launched in a fresh IO scope and never joined, so destroy returns before subscriptions
        // are cleared.
        CoroutineScope(Dispatchers.IO).launch {
            this@MobileEventsController.logger.info("destroying_connection_and_clearing_subscriptions")
            this@MobileEventsController.pubSub.clearAllSubscriptions()
        }
    }

    suspend fun onBackground()
    {
        val previous = this.lifecycleJob
        // Example: background then foreground, where the restore job waits for the archive job to
        // finish.
        this.lifecycleJob = CoroutineScope(Dispatchers.IO).launch {
            previous?.join()
            // With the flag off, the job still completes, so later jobs are not blocked.
            if (this@MobileEventsController.config.isDisconnectOnBackground) {
                this@MobileEventsController.logger.info("background_event_unsubscribe_from_backend_and_disconnect")
                this@MobileEventsController.pubSub.archiveSubscriptions(false)
            }
        }
    }

    suspend fun onForeground()
    {
        val previous = this.lifecycleJob
        this.lifecycleJob = CoroutineScope(Dispatchers.IO).launch {
            previous?.join()
            if (this@MobileEventsController.config.isDisconnectOnBackground) {
                this@MobileEventsController.logger.info("foreground_event_reconnect_and_resubscribe_to_backend")
                this@MobileEventsController.pubSub.restoreSubscriptions()
            }
        }
    }
}
