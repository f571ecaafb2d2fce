/*
 * Converts finished SDK spans into OTLP protobuf messages for export. toProtoResourceSpans groups
 * spans by resource, then by instrumentation library, and converts each span with toProtoSpan.
 * toProtoSpan maps kind and status through when expressions and maps attributes through
 * toProtoAttributes, which also serves resource attributes. groupBy keeps keys in first-seen
 * order, so the output follows the order of the input spans.
 */
package com.intuit.android.fci.otel.adapter

import com.google.protobuf.ByteString

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.AttributeType
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.InstrumentationLibrary
import io.opentelemetry.proto.common.v1.KeyValue
import io.opentelemetry.proto.trace.v1.InstrumentationLibrarySpans
import io.opentelemetry.proto.trace.v1.ResourceSpans
import io.opentelemetry.proto.trace.v1.Span
import io.opentelemetry.proto.trace.v1.Status
import io.opentelemetry.sdk.trace.data.SpanData

/**
 * Converts finished spans to OTLP: one ResourceSpans per resource, its spans grouped by the
 * instrumentation library that made them.
 */
public object SpanAdapter {

    public fun toProtoResourceSpans(spans: Collection<SpanData>): List<ResourceSpans> {
        // Spans with equal resources share one ResourceSpans. Example: five spans, three from
        // resource A and two from B, give a list of two entries, A then B.
        return spans.groupBy { it.resource }.map { (resource, resourceSpans) ->
            val builder = ResourceSpans.newBuilder()
                .setResource(io.opentelemetry.proto.resource.v1.Resource.newBuilder()
                    .addAllAttributes(toProtoAttributes(resource.attributes)))
            // Within a resource, spans from equal library infos share one
            // InstrumentationLibrarySpans. A null library version is written as the empty string,
            // because protobuf setters do not accept null.
            resourceSpans.groupBy { it.instrumentationLibraryInfo }.forEach { (library, librarySpans) ->
                builder.addInstrumentationLibrarySpans(InstrumentationLibrarySpans.newBuilder()
                    .setInstrumentationLibrary(InstrumentationLibrary.newBuilder()
                        .setName(library.name)
                        .setVersion(library.version ?: ""))
                    .addAllSpans(librarySpans.map { toProtoSpan(it) }))
            }
            builder.build()
        }
    }

    private fun toProtoSpan(span: SpanData): Span {
        // Trace and span ids are copied as raw bytes. A null status description is sent as the
        // empty string, for the same protobuf reason.
        val builder = Span.newBuilder()
            .setTraceId(ByteString.copyFrom(span.spanContext.traceIdBytes))
            .setSpanId(ByteString.copyFrom(span.spanContext.spanIdBytes))
            .setName(span.name)
            .setKind(toProtoKind(span.kind))
            .setStartTimeUnixNano(span.startEpochNanos)
            .setEndTimeUnixNano(span.endEpochNanos)
            .addAllAttributes(toProtoAttributes(span.attributes))
            .setStatus(Status.newBuilder()
                .setCode(when (span.status.statusCode) {
                    // Any code other than OK and ERROR, that is UNSET, falls to the unset proto
                    // code.
                    StatusCode.OK -> Status.StatusCode.STATUS_CODE_OK
                    StatusCode.ERROR -> Status.StatusCode.STATUS_CODE_ERROR
                    else -> Status.StatusCode.STATUS_CODE_UNSET
                })
                .setMessage(span.status.description ?: ""))
        // A root span has an invalid parent context, so its parent span id is left at the proto
        // default.
        if (span.parentSpanContext.isValid) {
            builder.setParentSpanId(ByteString.copyFrom(span.parentSpanContext.spanIdBytes))
        }
        return builder.build()
    }

    /**
     * As a when expression over an enum, this must cover all five SDK kinds to compile, which is
     * why there is no else branch.
     */
    private fun toProtoKind(kind: SpanKind): Span.SpanKind = when (kind) {
        SpanKind.INTERNAL -> Span.SpanKind.SPAN_KIND_INTERNAL
        SpanKind.SERVER -> Span.SpanKind.SPAN_KIND_SERVER
        SpanKind.CLIENT -> Span.SpanKind.SPAN_KIND_CLIENT
        SpanKind.PRODUCER -> Span.SpanKind.SPAN_KIND_PRODUCER
        SpanKind.CONSUMER -> Span.SpanKind.SPAN_KIND_CONSUMER
    }

    private fun toProtoAttributes(attributes: Attributes): List<KeyValue> {
        val result = mutableListOf<KeyValue>()
        // Booleans, longs and doubles keep their type. Every other type, including strings and
        // arrays, is written as toString text, so a list attribute ["a", "b"] arrives as "[a, b]".
        attributes.forEach { key: AttributeKey<*>, value: Any ->
            val anyValue = AnyValue.newBuilder()
            when (key.type) {
                AttributeType.BOOLEAN -> anyValue.boolValue = value as Boolean
                // These casts hold because a typed attribute key fixes its value's class.
                AttributeType.LONG -> anyValue.intValue = value as Long
                AttributeType.DOUBLE -> anyValue.doubleValue = value as Double
                else -> anyValue.stringValue = value.toString()
            }
            result.add(KeyValue.newBuilder().setKey(key.key).setValue(anyValue).build())
        }
        return result
    }
}
