/*
 * Loads beaconing configuration into the AndroidEventingManager in two stages. configure() first
 * sets up the parser and schema from bundled asset files on the calling thread, then launches a
 * coroutine on the IO dispatcher to load the remote config and schema. isRelease chooses between
 * the production URLs and the preprod ones for the remote stage. The secondary constructor
 * resolves every URL from EndPoint ids.
 */
package com.lorlemex.beaconing

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.CommonUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base class for fetch configuration files remotely and from assets folder. Child class can pass in
 * its own remote and local config filenames.
 *
 */
open class BaseConfigurationV2(
    protected val context: Context,
    protected val dynamicEventingKey: String,
    protected val url: String,
    protected val filename: String,
    protected val validationSchemaFilename: String? = null,
    protected val validationSchemaUrl: String? = null,
    protected val preprodUrl: String? = null,
    protected val preprodValidationSchemaUrl: String? = null
) : BeaconingConfiguration, CoroutineScope {

    /**
     * Example: in a non-release build, remoteFileInt resolves against PROD for url and against E2E
     * for preprodUrl. A null remoteSchemaInt leaves both schema URLs null, and in release builds
     * both preprod URLs are null.
     */
    @Suppress("UNUSED")
    constructor(
        context: Context,
        dynamicEventingKey: String,
        remoteFileInt: Int,
        remoteSchemaInt: Int?,
        fileName: String,
        validationSchemaFilename: String?
    ) : this(
        context,
        dynamicEventingKey,
        EndPoint.get(IdentityEnvironment.PROD, remoteFileInt),
        fileName,
        validationSchemaFilename,
        remoteSchemaInt?.let { EndPoint.get(IdentityEnvironment.PROD, it) },
        if (isRelease) null else EndPoint.get(IdentityEnvironment.E2E, remoteFileInt),
        if (isRelease) null else remoteSchemaInt?.let { EndPoint.get(IdentityEnvironment.E2E, it) }
    )

    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun configure() {
        loadLocalConfig()
        // The local config loads first so the parser has a configuration before the remote fetch,
        // which runs off the calling thread.
        launch(coroutineContext) {
            loadConfig()
        }
    }

    protected fun loadConfig() {
        val eventManager = AndroidEventingManager.getInstance()
        // When preprodUrl is null in a non-release build, null is passed as the url.
        eventManager.initializeParser(
            context,
            if (isRelease) url else preprodUrl,
            dynamicEventingKey,
            Segment.getInstance(),
            Reporter.getInstance(context)
        )
        val schemaUrl = if (isRelease) validationSchemaUrl else preprodValidationSchemaUrl
        // Schema loading is skipped when the schema URL for the current build type is null.
        schemaUrl?.let { eventManager.loadSchema(it, dynamicEventingKey) }
    }

    protected fun loadLocalConfig() {
        // A null result from getJsonFromAssets skips the local parser setup.
        CommonUtil.getJsonFromAssets(context, this.filename)?.let { config ->
            AndroidEventingManager.getInstance().initializeParserWithLocalConfig(
                context,
                config,
                dynamicEventingKey,
                Segment.getInstance(),
                Reporter.getInstance(context)
            )
        }

        this.validationSchemaFilename?.let {
            CommonUtil.getJsonFromAssets(context, it)?.let { schema ->
                AndroidEventingManager.getInstance()
                    .initializeSchemaFromLocalCopy(schema, dynamicEventingKey)
            }
        }
    }

    /**
     * isRelease is evaluated once when the class loads. Tests may overwrite it, and that changes
     * both the secondary constructor's URLs and loadConfig's choice.
     */
    companion object {
        // When true the PROD remote configs are used, otherwise the preprod ones
        @Suppress("UNUSED")
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        var isRelease: Boolean = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    }
}
