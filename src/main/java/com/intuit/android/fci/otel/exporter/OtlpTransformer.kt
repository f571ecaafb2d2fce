/*
 * Builds the HTTP request for a batch of queued items. transform passes headers and query
 * parameters through unchanged and sets the body to the output of formatPostBody. formatPostBody
 * parses each queued byte list as a ResourceSpans and merges all of them into one serialized
 * ExportTraceServiceRequest. A null body yields null instead of a request.
 */
package com.intuit.android.fci.otel.exporter

import com.intuit.android.fci.otel.util.Logger
import com.intuit.utilities.components.reliabletransmission.HTTPTransformResult
import com.intuit.utilities.components.reliabletransmission.Item
import com.intuit.utilities.components.reliabletransmission.Transformer

import io.opentelemetry.proto.collector.trace.v1.ExportTraceServiceRequest
import io.opentelemetry.proto.trace.v1.ResourceSpans

public class OtlpTransformer : Transformer {

    /**
     * Consolidates OTLP [ResourceSpans] to [ExportTraceServiceRequest] bytes
     */
    @Throws(Exception::class)
    public fun formatPostBody(objects: List<Any?>): ByteArray {
        val requestBuilder = ExportTraceServiceRequest.newBuilder()
        objects.forEach {
            // Elements that are not an Item, or whose object is not a List, are skipped without
            // notice; if none qualify, the result is an empty ExportTraceServiceRequest.
            val item = it as? Item
            val objectItem = item?.`object`?.let {
                if (it is List<*>) it else null
            }
            objectItem?.let {
                @Suppress("UNCHECKED_CAST")
                val resourceSpan = (objectItem as List<Byte>).toByteArray()
                requestBuilder.addResourceSpans(ResourceSpans.newBuilder().mergeFrom(resourceSpan).build())
            }
        }
        return requestBuilder.build().toByteArray()
    }

    @Throws(Exception::class)
    override fun transform(
        headers: MutableMap<String, String>?,
        queryParams: MutableMap<String, String>?,
        body: List<Any?>?
    ): HTTPTransformResult? {
        // An empty list is not caught here and still produces a body holding no resource spans.
        if (body == null) {
            Logger.e(TAG, "Objects list to transform cannot be null")
            return null
        }
        return HTTPTransformResult().apply {
            this.headers = headers
            this.queryParams = queryParams
            this.body = formatPostBody(body)
        }
    }

    public companion object {
        public const val TAG: String = "OtlpTransformer"
    }
}
