/*
 * Turns cached performance data into the request body sent to the backend. createMarkMeasure adds
 * widget, source, interruption and default-flag entries to one event's additionalInfo, builds a
 * MarkMeasure and remembers the context data. transform later splits cached items into
 * mark-measure and network-metric lists and attaches tags built from that remembered context. The
 * tag map is one instance shared across calls, seeded from the configuration and the device build,
 * so createMarkMeasure must run before transform for app, region, SKU and realm tags to appear.
 */
package com.intuit.o11yrumandroid.performance.util

import android.content.Context
import android.os.Build
import com.intuit.o11yrumandroid.performance.RUMPerformanceEvent
import com.intuit.o11yrumandroid.performance.RUMPerformanceMetric
import com.intuit.o11yrumandroid.performance.cache.CacheType
import com.intuit.o11yrumandroid.performance.cache.NetworkMetricCache
import com.intuit.o11yrumandroid.performance.cache.PerformanceMetricCache
import com.intuit.o11yrumandroid.performance.data.RUMPerformanceContextData
import com.intuit.o11yrumandroid.performance.model.MarkMeasure
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import com.intuit.o11yrumandroid.performance.model.RumRequestBody
import com.intuit.o11yrumandroid.performance.network.RumPerformanceConfiguration
import java.util.Date
import java.util.Locale

internal class RumRequestTransformer(
    private val initialisationEpoch: Date,
    private val rumPerformanceConfiguration: RumPerformanceConfiguration,
    private val context: Context,
) {
    /**
     * Set only by createMarkMeasure: it is null until the first call and then holds the most
     * recent context.
     */
    private var rumPerformanceContextData: RUMPerformanceContextData? = null
    private val TAG = "RumRequestTransformer"
    /**
     * Transforms the list of [CacheType] models, separating them by type into [MarkMeasure] and [NetworkMetric] lists.
     *
     * Also adds tag onto the model
     */
    fun <T : CacheType?> transform(data: List<T>): RumRequestBody {
        val markMeasure = ArrayList<MarkMeasure>()
        val networkMetrics = ArrayList<NetworkMetric>()
        // Null items and items of any other CacheType subtype are skipped, and input order is kept
        // within each list.
        data.forEach { item ->
            if (item is PerformanceMetricCache) {
                markMeasure.add(item.markMeasure)
            } else if (item is NetworkMetricCache) {
                networkMetrics.add(item.networkMetric)
            }
        }
        // The first argument is the initialisation time as epoch milliseconds in decimal text.
        return RumRequestBody(
            initialisationEpoch.time.toString(),
            tags = getTag(rumPerformanceContextData),
            markMeasures = markMeasure,
            networkMetric = networkMetrics
        )
    }

    /**
     * Writes into the shared tag map and returns it rather than a copy, so a tag set from an
     * earlier context stays when a later context lacks that field. Carrier and network type are
     * read from the device again on every call.
     */
    private fun getTag(rumPerformanceContextData: RUMPerformanceContextData?): Map<String, String> {
        rumPerformanceContextData?.hostAppInfo?.appName?.let {
            tag[APP_NAME] = it
        }
        rumPerformanceContextData?.hostAppInfo?.appVersion?.let {
            tag[APP_VERSION] = it
        }
        rumPerformanceContextData?.hostAppInfo?.locale?.let {
            tag[REGION] = it
        }
        rumPerformanceContextData?.hostAppInfo?.sku?.let {
            tag[SKU] = it
        }
        rumPerformanceContextData?.realmInfo?.realmId?.let {
            tag[REALM] = it
        }
        tag[NETWORK_CARRIER] = Utils.getNetworkOperatorName(context)

        tag[NETWORK_TYPE] = Utils.getNetworkType(context)

        return tag
    }

    /**
     * Seeded once at construction. The env value is the environment enum name lowercased with the
     * device default locale, and the shell version is added only when it is configured.
     */
    private var tag = hashMapOf<String, String>(
        Pair(ASSET_ID, rumPerformanceConfiguration.assetId),
        Pair(ENV, rumPerformanceConfiguration.rumEnvironment.name.lowercase(Locale.getDefault())),
        Pair(HARDWARE_MODEL, Build.MODEL),
        Pair(PLATFORM_NAME, ANDROID),
        Pair(PLATFORM_VERSION, Build.VERSION.RELEASE)
    ).apply {
        rumPerformanceConfiguration.mobileShellVersion?.let {
            this.putNotNull(MOBILE_SHELL_VERSION, it)
        }
    }

    /**
     * Changes the event's own additionalInfo map, which becomes the MarkMeasure's attributes, and
     * stores the context for the next transform.
     */
    fun createMarkMeasure(
        rumPerformanceEvent: RUMPerformanceEvent<RUMPerformanceMetric>,
        rumPerformanceContextData: RUMPerformanceContextData,
    ): MarkMeasure {
        this.rumPerformanceContextData = rumPerformanceContextData
        rumPerformanceEvent.additionalInfo.putNotNull(
            WIDGET_ID,
            rumPerformanceContextData.widgetInfo?.widgetId
        )
        rumPerformanceEvent.additionalInfo.putNotNull(
            WIDGET_VERSION,
            rumPerformanceContextData.widgetInfo?.widgetVersion
        )
        rumPerformanceEvent.additionalInfo.putNotNull(
            SOURCE,
            rumPerformanceContextData.source
        )
        rumPerformanceEvent.additionalInfo.putNotNull(
            INTERRUPTED,
            rumPerformanceEvent.metric.interrupted.toString()
        )
        rumPerformanceEvent.additionalInfo.putNotNull(
            HAD_BACKGROUND_INTERRUPT,
            rumPerformanceEvent.metric.hadBackgroundInterruption().toString()
        )
        rumPerformanceEvent.additionalInfo.putNotNull(
            HAD_NAVIGATION_INTERRUPT,
            rumPerformanceEvent.metric.hadNavigationInterruption().toString()
        )
        // The offset is written only for a positive interrupted duration; zero or a negative value
        // leaves any existing entry in place.
        if (rumPerformanceEvent.metric.interruptedDuration > 0) {
            rumPerformanceEvent.additionalInfo.putNotNull(
                INTERRUPT_OFFSET,
                rumPerformanceEvent.metric.interruptedDuration.toString()
            )
        }
        // Defaults are applied only when the key is absent, so a caller-supplied clientMode or
        // isCustom is kept.
        if (rumPerformanceEvent.additionalInfo[CLIENT_MODE] == null) {
            rumPerformanceEvent.additionalInfo.putNotNull(
                CLIENT_MODE,
                Constants.NATIVE
            )
        }
        if (rumPerformanceEvent.additionalInfo[IS_CUSTOM] == null) {
            rumPerformanceEvent.additionalInfo.putNotNull(
                IS_CUSTOM,
                "true"
            )
            Logger.logToLocal(
                TAG,
                "createMarkMeasure isCustom is null setting default value to true"
            )
        }

        // A null metric name becomes an empty string.
        return MarkMeasure(
            rumPerformanceEvent.metric.name ?: "",
            "${rumPerformanceEvent.metric.startTime?.time}",
            "${rumPerformanceEvent.metric.endTime?.time}",
            rumPerformanceEvent.additionalInfo ?: hashMapOf()
        )
    }

    /**
     * Null values are ignored, which leaves any existing entry for the key unchanged.
     */
    private fun HashMap<String, String>.putNotNull(key: String, value: String?) {
        if (value != null) {
            this[key] = value
        }
    }

    /**
     * String keys for the attribute maps built in this class; createMarkMeasure writes the first
     * group into event attributes.
     */
    companion object AttributeKey {
        const val WIDGET_ID = "widgetId"
        const val WIDGET_VERSION = "widgetVersion"
        const val SOURCE = "source"
        const val INTERRUPTED = "interrupted"
        const val HAD_BACKGROUND_INTERRUPT = "hadBackgroundInterrupt"
        const val HAD_NAVIGATION_INTERRUPT = "hadNavigationInterrupt"
        const val INTERRUPT_OFFSET = "interruptOffset"
        const val CLIENT_MODE = "clientMode"
        const val IS_CUSTOM = "isCustom"

        const val ASSET_ID = "assetId"
        const val HAD_NETWORK_INTERRUPT = "hadNetworkInterrupt"
        const val ENV = "env"
        const val HARDWARE_MODEL = "hardwareModel"
        const val REGION = "region"
        const val PLATFORM_NAME = "platformName"
        const val APP_NAME = "appName"
        const val APP_VERSION = "appVersion"
        const val PLATFORM_VERSION = "platformVersion"
        const val REALM = "realm"
        const val SKU = "sku"
        const val NETWORK_CARRIER = "networkCarrier"
        const val NETWORK_TYPE = "networkType"
        const val MOBILE_SHELL_VERSION = "mobileShellVersion"

        const val ANDROID = "Android"
        const val SESSION_ID = "sessionId"
    }
}
