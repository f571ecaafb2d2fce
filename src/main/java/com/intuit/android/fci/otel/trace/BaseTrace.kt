/*
 * Wraps a single CLIENT span per instance. start creates mainSpan once, optionally under a given
 * parent and at a given millisecond start time. end writes attributes, traceAttributes and
 * override ids onto the span, logs degraded or failed outcomes, marks it OK and ends it.
 * tracePropagationHeaders derives outgoing headers from mainSpan, either building B3 headers
 * directly with a freshly generated span id or injecting through the configured propagator. start
 * must run before end or the header read for them to reflect a span; a second start only logs a
 * warning.
 */
package com.intuit.android.fci.otel.trace

import com.intuit.android.fci.otel.OpenTelemetryFCIProvider
import com.intuit.android.fci.otel.util.Logger

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapPropagator
import io.opentelemetry.context.propagation.TextMapSetter
import io.opentelemetry.extension.trace.propagation.B3Propagator

import java.util.concurrent.TimeUnit

public abstract class BaseTrace(
    public val name: String
) {

    public var mainSpan: Span? = null
        internal set
    public var overrideSpanId: String? = null
    public var overrideTraceId: String? = null
    public var overrideParentSpanId: String? = null
    private val tracer: Tracer = OpenTelemetryFCIProvider.openTelemetry.getTracer(name, "*")
    /**
     * Copied onto the span at end; values that are not Boolean, Double, Long or String are stored
     * as their toString, so an Int 5 becomes "5".
     */
    public  var attributes: MutableMap<String, Any> = mutableMapOf()
    /**
     * Set only when start receives a parent; it picks the SpanType label in logStatus and makes
     * the mainSpan attribute false.
     */
    public var hasParentSpan: Boolean = false
        private set

    /**
     * Read at end; its "outcome" and "degraded" entries drive logStatus, and on key clashes it
     * wins over attributes because it is written after them.
     */
    public abstract val traceAttributes: Map<String, Any>

    public fun start(startTime: Long? = null, parentSpan: Span? = null) {
        if (mainSpan == null) {
            val spanBuilder = tracer.spanBuilder(this.name)
                .setSpanKind(SpanKind.CLIENT)
            parentSpan?.let {
                // Building on the root context makes the given span the exact parent, ignoring
                // whatever context is current.
                spanBuilder.setParent(Context.root().with(it))
                hasParentSpan = true
            }
            // Without a start time, the span starts at the moment startSpan is called.
            startTime?.let { spanBuilder.setStartTimestamp(it, TimeUnit.MILLISECONDS) }
            mainSpan = spanBuilder.startSpan()
        } else {
            Logger.w(TAG, "mainSpan has already started")
        }
    }

    /**
     * The status is always set to OK, whatever outcome traceAttributes reports; with no started
     * span this only logs a warning.
     */
    public fun end(endTime: Long? = null) {
        mainSpan?.let { span ->
            logStatus()
            injectAttributes(span, attributes, traceAttributes)
            span.setStatus(StatusCode.OK)
            if (endTime != null) {
                span.end(endTime, TimeUnit.MILLISECONDS)
            } else {
                span.end()
            }
        } ?: Logger.w(TAG, "mainSpan has not started")
    }

    private fun logStatus() {
        val status = traceAttributes["outcome"]
        val degraded = traceAttributes["degraded"]
        val map = mutableMapOf<String, Any>(
            "SpanType" to if(hasParentSpan) "child" else "parent",
        )
        map.putAll(attributes)
        map.putAll(traceAttributes)

        // There is no else branch, so nothing is logged for a non-degraded success or any other
        // outcome; for example, outcome FAILURE with no "degraded" entry matches neither failure
        // branch, because null equals neither true nor false.
        when {
            status == CustomerInteractionTrace.Status.FAILURE.value && degraded == true -> {
                Logger.i(TAG, "Interaction Degraded and Failed", map)
            }
            status == CustomerInteractionTrace.Status.FAILURE.value && degraded == false -> {
                Logger.i(TAG, "Interaction Failed", map)
            }
            status == CustomerInteractionTrace.Status.SUCCESS.value && degraded == true -> {
                Logger.i(TAG, "Interaction Degraded", map)
            }
        }
    }

    /**
     * Returns a map containing the propagation headers for [mainSpan]
     *
     * @return TextMap with the trace propagation headers
     */
    public val tracePropagationHeaders: Map<String, String>
        get() {
            val propagator = OpenTelemetryFCIProvider
                .openTelemetry
                .propagators
                .textMapPropagator
            return if (propagator is B3Propagator) {
                getB3TracePropagationHeaders(propagator)
            } else {
                getTracePropagationHeaders(propagator)
            }
        }

    private fun getB3TracePropagationHeaders(propagator: TextMapPropagator): Map<String, String> {
        val spanId = mainSpan?.spanContext?.spanId
        val traceId = mainSpan?.spanContext?.traceId
        val newSpanId = OpenTelemetryFCIProvider.idGenerator?.generateSpanId()
        // Falls back to the propagator when the span has not started or the provider has no
        // idGenerator.
        return if (traceId != null && spanId != null && newSpanId != null) {
            // In this case we can bypass the default implementation and construct
            // the headers directly
            mutableMapOf<String, String>().apply {
                // The trace id is kept, the current span becomes the parent of the callee, and a
                // new id names the callee's span; no sampling header is written in this branch.
                put("X-B3-TraceId", traceId)
                put("X-B3-ParentSpanId", spanId)
                put("X-B3-SpanId", newSpanId)
            }
        } else {
            // Fall back to the default implementation
            getTracePropagationHeaders(propagator)
        }
    }

    private fun getTracePropagationHeaders(propagator: TextMapPropagator): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        // Making mainSpan current lets Context.current() carry it into inject; closing the scope
        // afterwards restores the previous context. With no mainSpan, the current context is
        // injected as it is.
        val scope = mainSpan?.makeCurrent()
        propagator.inject(Context.current(), headers, object: TextMapSetter<MutableMap<String, String>> {
            override fun set(carrier: MutableMap<String, String>?, key: String, value: String) {
                carrier?.set(key, value)
            }
        })
        scope?.close()
        return headers
    }

    private fun injectAttributes(
        span: Span,
        attributes: Map<String, Any>,
        traceAttributes: Map<String, Any>
    ) {
        attributes.entries.forEach {
            setSpanAttribute(span, it)
        }
        traceAttributes.entries.forEach {
            setSpanAttribute(span, it)
        }
        // Override ids are written after both attribute maps, so they replace any entries with the
        // same keys.
        overrideSpanId?.let { span.setAttribute("overrideSpanId", it) }
        overrideTraceId?.let { span.setAttribute("overrideTraceId", it) }
        overrideParentSpanId?.let { span.setAttribute("overrideParentSpanId", it) }
        // True only for spans started without a parent.
        span.setAttribute(MAIN_SPAN_KEY, !hasParentSpan)
    }

    private fun setSpanAttribute(span: Span, entry: Map.Entry<String, Any>) {
        // Boolean, Double, Long and String map to the matching typed setAttribute overload; any
        // other type, such as Int or Float, is stored as text.
        when (val value = entry.value) {
            is Boolean -> span.setAttribute(entry.key, value)
            is Double -> span.setAttribute(entry.key, value)
            is Long -> span.setAttribute(entry.key, value)
            is String -> span.setAttribute(entry.key, value)
            else -> span.setAttribute(entry.key, value.toString())
        }
    }

    public companion object {
        public const val TAG: String = "BaseTrace"
        public const val MAIN_SPAN_KEY: String = "mainSpan"
    }
}
