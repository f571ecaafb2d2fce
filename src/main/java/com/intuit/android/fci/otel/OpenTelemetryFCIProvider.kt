package com.intuit.android.fci.otel

import android.app.Application

import com.intuit.android.fci.otel.exporter.OtlpItemQueueCallback
import com.intuit.android.fci.otel.exporter.OtlpRTExporter
import com.intuit.android.fci.otel.exporter.OtlpTransformer
import com.intuit.android.fci.otel.util.ILogger
import com.intuit.android.fci.otel.util.Logger
import com.intuit.utilities.components.reliabletransmission.RTConfiguration

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.TracerProvider
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.extension.trace.propagation.B3Propagator
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.IdGenerator
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor

/**
 * Holds the OpenTelemetry instance of the customer-interaction traces. Until initialize runs it is
 * the no-op instance, so traces made earlier record nothing. initialize builds a tracer provider
 * for the given service whose spans are exported as OTLP through a reliable-transmission queue
 * (rtConfiguration says where and how often), with B3 propagation headers.
 */
public object OpenTelemetryFCIProvider {
    private const val TAG = "OpenTelemetryFCIProvider"

    public lateinit var application: Application
        private set

    public var openTelemetry: OpenTelemetry = OpenTelemetry.noop()
        private set

    public var idGenerator: IdGenerator? = null
        private set

    public fun initialize(
        application: Application,
        serviceName: String,
        logger: ILogger,
        rtConfiguration: RTConfiguration,
        rtCallback: IRTCallback
    ) {
        this.application = application
        Logger.logger = logger
        val generator = IdGenerator.random()
        val exporter = OtlpRTExporter(rtConfiguration, OtlpTransformer(), OtlpItemQueueCallback(rtCallback))
        val tracerProvider = SdkTracerProvider.builder()
            .setIdGenerator(generator)
            .setResource(Resource.getDefault().merge(
                Resource.create(Attributes.of(AttributeKey.stringKey("service.name"), serviceName))))
            .addSpanProcessor(BatchSpanProcessor.builder(exporter).build())
            .build()
        val propagators = ContextPropagators.create(B3Propagator.injectingMultiHeaders())
        openTelemetry = object : OpenTelemetry {
            override fun getTracerProvider(): TracerProvider = tracerProvider

            override fun getPropagators(): ContextPropagators = propagators
        }
        idGenerator = generator
        Logger.i(TAG, "Initialized for $serviceName")
    }
}
