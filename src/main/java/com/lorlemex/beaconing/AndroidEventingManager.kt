package com.lorlemex.beaconing

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.github.fge.jsonschema.core.exceptions.ProcessingException
import com.intuit.android.dynamiceventing.AndroidEventing
import com.intuit.android.dynamiceventing.AndroidEventingConfigurationResult
import com.intuit.android.dynamiceventing.AndroidEventingConfigurationService
import com.intuit.android.dynamiceventing.DynamicEventing
import com.lorlemex.idlingResources.GenericEventIdlingResource
import com.lorlemex.idlingResources.OffersSegmentIdlingResource
import com.lorlemex.idlingResources.SegmentEventIdlingResource
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
class AndroidEventingManager @Inject constructor() : DynamicEventing, CoroutineScope {

    private var mIdlingResource: SegmentEventIdlingResource? = null
    /**
     * One job is shared by every launch from this manager. launch(dispatcher) replaces the IO
     * dispatcher but still runs under this job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var eventHandler: Segment

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var loggingDelegate: Reporter

    private var job: CompletableJob = Job()

    // the key (UUID) will be a give ID key to be associated with the respective mConfig and schema element
    // there will only be a single mConfig and single schema associated with each key
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val androidEventingMap: MutableMap<String, AndroidEventing> = mutableMapOf()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val androidSchemaMap: MutableMap<String, String> = ConcurrentHashMap()

    // keep track of the parser creation state for each key/parser instance
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val networkCallMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    fun loadSchema(
        endpointUrl: String,
        eventingKey: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // A later Success for the same key overwrites any schema stored by
        // initializeSchemaFromLocalCopy. A Success with null data leaves the existing entry
        // unchanged.
        launch(dispatcher) {
            val result = AndroidEventingConfigurationService.getInstance().loadLiveConfig(endpointUrl)

            when (result) {
                is AndroidEventingConfigurationResult.Success -> {
                    result.data?.let {
                        androidSchemaMap[eventingKey] = it
                    }
                }
                is AndroidEventingConfigurationResult.Error -> {
                    // errorHandler reads the lateinit loggingDelegate. A reporter must be supplied
                    // through one of the initialize methods before any error path runs, or the
                    // access throws.
                    errorHandler("Dynamic_Eventing_Load_Live_Schema_Error", result.statusMsg,
                        mutableMapOf<String, String?>().apply {
                            put("Dynamic_Eventing_Exception", result.exception.message)
                            put(DYNAMIC_EVENTING_KEY, eventingKey)
                        })
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun loadData(
        context: Context,
        manager: AndroidEventingManager,
        endpointUrl: String,
        parser: AndroidEventing,
        eventingKey: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        launch(dispatcher) {
            val result = AndroidEventingConfigurationService.getInstance().loadLiveConfig(endpointUrl)

            when (result) {
                is AndroidEventingConfigurationResult.Success -> {
                    result.data?.let {
                        parser.init(it, context, manager, eventingKey)
                    }
                }
                is AndroidEventingConfigurationResult.Error -> {
                    errorHandler("Dynamic_Eventing_Load_Live_Data_Error", result.statusMsg,
                        mutableMapOf<String, String?>().apply {
                            put("Dynamic_Eventing_Exception", result.exception.message)
                            put(DYNAMIC_EVENTING_KEY, eventingKey)
                        })
                }
            }
        }
    }

    /**
     * This instantiates a local AndroidEventing for each localConfigKey (uuid)
     */
    fun initializeParserWithLocalConfig(
        context: Context,
        localConfig: String?,
        localConfigKey: String,
        segmentInstance: Segment?,
        reporterInstance: Reporter?
    ) {
        // delegate event handler
        segmentInstance?.let {
            // A null instance keeps whatever handler was set before. It does not clear it.
            eventHandler = it
        }

        // error handler delegate
        reporterInstance?.let {
            loggingDelegate = it
        }

        // events may be loaded from a local file, (see localConfig)
        safeLet(context, localConfig, localConfigKey) { ctx, localFile, key ->
            val eventingObject = AndroidEventing().also {
                it.init(localFile, ctx, this, key)
            }

            // A second call with the same key replaces the earlier parser. Its schema entry and
            // networkCallMap state are left as they are.
            androidEventingMap[key] = eventingObject
        } ?: run {
            Log.e(TAG, "Dynamic_Eventing_Library safeLet failed for one or more initializeParserWithLocalConfig() params")
            errorHandler("Dynamic_Eventing_Load_Local_Data_Error", map = mutableMapOf<String, String?>().apply {
                put(DYNAMIC_EVENTING_KEY, localConfigKey)
                put(DYNAMIC_EVENTING_FILENAME, localConfig)
                put(DYNAMIC_EVENTING_EVENT_HANDLER_INSTANCE, segmentInstance.toString())
                put(DYNAMIC_EVENTING_ERROR_HANDLER_INSTANCE, reporterInstance.toString())
            })
        }
    }

    /**
     * This saves the schema from a local copy under the given localConfigKey
     * */
     fun initializeSchemaFromLocalCopy(localConfig: String?, localConfigKey: String) {
        // schema from a local file, (see localConfig)
        // the localConfigKey uuid stays the same even if the underlying file name may change.
        safeLet(localConfig, localConfigKey) { localConfigFile, parserKey ->
            androidSchemaMap[parserKey] = localConfigFile
        } ?: run {
            Log.e(TAG, "Dynamic_Eventing_Library safeLet failed for one or more initializeSchemaFromLocalCopy() params: $localConfig or $localConfigKey")
            errorHandler("Dynamic_Eventing_Load_Local_Schema_Error", "Dynamic_Eventing_Library Error initializing schema from local file, localConfig or key is null", mutableMapOf<String, String?>().apply {
                put(DYNAMIC_EVENTING_KEY, localConfigKey)
                put(DYNAMIC_EVENTING_FILENAME, localConfig)
            })
        }
    }

    /**
     * This is the main handler that takes an event's data and filters out sensitive and conditionally displayed data
     *
     */
    fun handleEvent(context: Context?,
                    tag: String,
                    dynamicProps: Map<String, String>? = null,
                    lookupData: Any? = null,
                    parserKey: String) {
        safeLet(context, tag, parserKey) { ctx, nonNullTag, key ->
            val serverEventSchema = androidSchemaMap[key]
            // The schema is looked up by key and may be null when none was loaded. An unknown
            // parserKey yields null properties, and nothing is forwarded.
            val properties: Map<String, String>? = androidEventingMap[parserKey]?.filterEvent(ctx, nonNullTag, dynamicProps, lookupData, serverEventSchema)
            // The filtered properties only go to the test idling resource. This has no effect when
            // no idling resource was created.
            properties?.let { responseReadyForTest(it) }
        }
    }

    /**
     * This gets the property value mapped to key, from event with tag, with the parser instance associated with parserKey
     */
    fun getPropertyValue(tag: String, key: String, parserKey: String): String? {
        // An unknown parserKey, or a property the parser does not have, comes back as null.
        return safeLet(tag, key, parserKey) { nonNullTag, nonNullKey, nonNullParserKey ->
            androidEventingMap[nonNullParserKey]?.getPropertyValue(nonNullTag, nonNullKey)
        } as String?
    }

    /**
     * Get the value of a dot notated key path from a map
     */
    fun getDataFromDotNotation(key: String, data: Any, parserKey: String): Any? {
        return androidEventingMap[parserKey]?.getValueFromDotNotation(key, data)
    }

    /**
     * This populates the lookupData into a pojo Map and returns it
     */
    fun setEventsData(map: Map<*, *>, lookupData: Any, tag: String, parserKey: String): Map<*, *>? {
        return androidEventingMap[parserKey]?.populateLookupData(map, lookupData, tag)
    }

    /**
     * This is a util for validating an event against a schema specific to the parserKey
     */
    @Throws(ProcessingException::class, IOException::class)
    fun validateAgainstSchema(rawData: Map<*, *>?, parserKey: String): Boolean {
        val serverSchema = androidSchemaMap[parserKey]
        val jsonEventData: Pair<Boolean, String?>? = androidEventingMap[parserKey]?.validate(rawData, serverSchema)
        // A missing parser for the key counts as invalid. The check returns false rather than
        // throwing.
        return jsonEventData?.first ?: return false
    }

    /**
     * This instantiates and initliazes a new AndroidEventing with a given key (UUID)
     * the mConfig is received from a network call
     */
    fun initializeParser(context: Context?, url: String?, key: String?, segmentInstance: Segment?, reporterInstance: Reporter?) {
        // delegate event handler
        segmentInstance?.let {
            eventHandler = it
        }

        // error handler delegate
        reporterInstance?.let {
            loggingDelegate = it
        }

        safeLet(context, url, key) { ctx, nonNullConfigUrl, eventingKey ->
            // check the state recorded for the requested key
            if (networkCallMap.containsKey(eventingKey)) {
                // The key is present, so the stored Boolean is non-null and the assertion cannot
                // throw. Only a stored true (the parser was created) returns early. A stored false
                // lets the call continue and launch another load.
                val isPending = networkCallMap[eventingKey]?.equals(false)!!
                if (!isPending) {
                    // the parser for this key has already been created, just return here
                    return@safeLet
                }
            }

            // The key is marked false before the load is launched. isParserCreated later
            // overwrites this with the state the parser reports.
            networkCallMap[eventingKey] = false

            // init the parser instance with given key and live mConfig received from network call
            val eventingObject = AndroidEventing()
            // The network result is delivered asynchronously. On an Error result, or a Success
            // with null data, init is never called on this parser, but it stays in
            // androidEventingMap.
            loadData(ctx, this@AndroidEventingManager, nonNullConfigUrl, eventingObject, eventingKey)

            // The parser is registered right away, while its config is still loading on the IO
            // dispatcher. Lookups made before the load finishes reach an instance whose init has
            // not yet run.
            androidEventingMap[eventingKey] = eventingObject
        } ?: run {
                Log.e(TAG, "Dynamic_Eventing_Library_v2 safeLet failed for one or more initializeParser() params")
                Log.e(TAG, "Dynamic_Eventing_Library_v2 failed to initialize dynamic eventing parser from server")
                errorHandler("Dynamic_Eventing_Load_Live_Data_Error", map = mutableMapOf<String, String?>().apply {
                    put(DYNAMIC_EVENTING_URL, url)
                    put(DYNAMIC_EVENTING_KEY, key)
                    put(DYNAMIC_EVENTING_EVENT_HANDLER_INSTANCE, segmentInstance?.toString())
                    put(DYNAMIC_EVENTING_ERROR_HANDLER_INSTANCE, reporterInstance?.toString())
                })
            }
    }

    /**
     * This clears a parser instance with the given id
     */
    fun clearParser(key: String) {
        // All three maps are cleared together, so the next initializeParser for this key starts a
        // fresh load.
        androidEventingMap.remove(key)
        androidSchemaMap.remove(key)
        networkCallMap.remove(key)
    }

    /**
     * This clears all parser instances
     */
    fun clearAllParsers() {
        androidEventingMap.clear()
        androidSchemaMap.clear()
        networkCallMap.clear()
    }

    /**
     * This is the main delegate callback for event handling
     * Composing applications must instantiate an eventHandler of their own type, and must conform to the Segment type protocol
     * This method can be viewed as the counterpart method to setting an AndroidEventingManager's eventHandler
     */
    override fun eventHandler(context: Context, map: Map<String, String>, from: String?, to: String?) {
        // A non-null destination marks a page event, and from may still be null. Otherwise the map
        // is sent as a track event.
        if (to != null) {
            // for page() events
            Log.i(TAG, "Dynamic_Eventing_Library_v2 eventHandler() ||page|| event call, map size: ${map.size}")
            eventHandler.sendPageNavigationEvent(context, from, to, map)
        } else {
            // for track() events
            Log.i(TAG, "Dynamic_Eventing_Library_v2 eventHandler() --track-- event call, map size: ${map.size}")
            eventHandler.sendTrackEvent(context, map)
        }

        // implement generic event to keep track of dynamic eventing packet data
        val dynamicEventingBaseEvent =  Event("Dynamic_Eventing_Event_Handler").also {
            // The copy sent to loggingDelegate is flagged so it is kept out of the analytics
            // stream, separate from the Segment call above.
            it.setShouldReportToIntuitAnalytics(false)
            it.addProp("isDynamicEventingLibrary", true)
        }
        // add all props to the event so they can be queried in a report.
        for ((key, value) in map){
            dynamicEventingBaseEvent.addProp(key, value ?: "null")
        }
        loggingDelegate.reportEvent(dynamicEventingBaseEvent)
    }

    /**
     * This is the main error handler delegate callback
     * Composing applications must instantiate a reporter of their own type, and must conform to the Reporter type protocol
     * This method can be viewed as the counterpart method to setting an AndroidEventingManager's eventHandler
     */
    override fun errorHandler(eventName: String, message: String?, map: Map<String, String?>) {
        Log.i(TAG, "Dynamic_Eventing_Library_v2 errorHandler() callback eventName:$eventName" +
                "message:$message")
        val event =  Event(eventName).also {
            it.setShouldReportToIntuitAnalytics(false)
            it.addProp(DYNAMICEVENTING_MESSAGE, message)
            it.addProp("isDynamicEventingLibrary", true)
        }
        for ((key, value) in map){
            // Null values are stored as the literal string "null", so every key still appears in
            // the report.
            event.addProp(key, value ?: "null")
        }

        loggingDelegate.reportEvent(event)
    }

    /**
     * This should only be called before and after a network call
     */
    override fun isParserCreated(key: String, isCreated: Boolean) {
        // This overwrites the pending false written by initializeParser. A stored true makes later
        // initializeParser calls for the key return early.
        safeLet(key, isCreated) { nonNullParserKey, nonNullIsCreated ->
            networkCallMap[nonNullParserKey] = nonNullIsCreated
        }
    }

    companion object {

        @Volatile
        private var instance: AndroidEventingManager? = null

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        var isReleaseBuild = false

        fun getInstance(): AndroidEventingManager {
            if (instance == null) {
                synchronized(AndroidEventingManager::class.java) {
                    if (instance == null) {
                        // This is evaluated once, on first creation. Tests can override it
                        // afterwards.
                        isReleaseBuild = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
                        instance = AndroidEventingManager()
                    }
                }
            }

            return instance as AndroidEventingManager
        }

        const val DYNAMIC_EVENTING_URL = "dynamic_eventing_url"
        const val DYNAMIC_EVENTING_FILENAME = "dynamic_eventing_filename"
        const val DYNAMIC_EVENTING_KEY = "dynamic_eventing_key"
        const val DYNAMIC_EVENTING_EVENT_HANDLER_INSTANCE = "dynamic_eventing_event_handler_instance"
        const val DYNAMIC_EVENTING_ERROR_HANDLER_INSTANCE = "dynamic_eventing_error_handler_instance"
        const val EXCEPTION = "exception"
        const val ERROR_MESSAGE = "errorMessage"
        const val DYNAMICEVENTING_MESSAGE = "message"
    }

    @VisibleForTesting
    fun <T : SegmentEventIdlingResource> getIdlingResource(clazz: KClass<T>? = null) : SegmentEventIdlingResource? {
        // A null clazz keeps the current resource, or creates a base SegmentEventIdlingResource if
        // there is none. A clazz that the current resource is not an instance of replaces it.
        if (mIdlingResource == null || clazz?.isInstance(mIdlingResource) == false) {
            mIdlingResource = when(clazz) {
                // This branch compares KClass objects by equality. A subclass not listed here
                // falls through to the base resource.
                OffersSegmentIdlingResource::class -> {
                    OffersSegmentIdlingResource()
                }
                GenericEventIdlingResource::class -> {
                    GenericEventIdlingResource()
                }
                else -> {
                    SegmentEventIdlingResource()
                }
            }
        }

        return mIdlingResource
    }

    @VisibleForTesting
    private fun responseReadyForTest(event: Map<String,String>) {
        mIdlingResource?.run {
            // Only events that the resource accepts through shouldAttemptValidation are handed to
            // receivedResponse.
            if (shouldAttemptValidation(event)) {
                receivedResponse(event)
            }
        }
    }

}
