/*
 * Exports OpenTelemetry spans by serializing them to protobuf bytes and inserting them into an
 * ItemQueue, which the init block builds from the provider's application, the given
 * RTConfiguration, Transformer and ItemQueueCallback. export converts a batch and queues one item
 * per resource-spans entry, reporting failure if conversion or any insert throws. flush calls
 * drain on the queue, and shutdown only logs; both report success.
 */
package com.intuit.android.fci.otel.exporter

import com.intuit.android.fci.otel.OpenTelemetryFCIProvider
import com.intuit.android.fci.otel.adapter.SpanAdapter
import com.intuit.android.fci.otel.util.Logger
import com.intuit.utilities.components.reliabletransmission.ItemQueue
import com.intuit.utilities.components.reliabletransmission.ItemQueueCallback
import com.intuit.utilities.components.reliabletransmission.RTConfiguration
import com.intuit.utilities.components.reliabletransmission.RTException
import com.intuit.utilities.components.reliabletransmission.Transformer

import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter

public class OtlpRTExporter @Throws(RTException::class) constructor(
    rtConfiguration: RTConfiguration,
    transformer: Transformer,
    itemQueueCallback: ItemQueueCallback
) : SpanExporter {

    internal var itemQueue: ItemQueue

    init {

        val context = OpenTelemetryFCIProvider.application
        // The constructor declares RTException, so callers must handle it when building the
        // exporter; this queue setup is the only work done at construction.
        itemQueue = ItemQueue(context, rtConfiguration)
        itemQueue.setTransformer(transformer)
        itemQueue.setItemQueueCallback(itemQueueCallback)
    }

    override fun export(spans: MutableCollection<SpanData>): CompletableResultCode {
        val result = CompletableResultCode()
        try {
            // Each element is serialized and queued as its own item, so a batch yielding two
            // resource-spans entries makes two inserts; OtlpTransformer later parses each back as
            // a ResourceSpans.
            SpanAdapter.toProtoResourceSpans(spans).forEach {
                val resourceItem = it.toByteArray()
                itemQueue.insertObject(resourceItem)
            }
        } catch (ex: Exception) {
            Logger.e(TAG, ex.message ?: "Error with exporting span data")
            return result.fail()
        }
        return result.succeed()
    }

    override fun flush(): CompletableResultCode {
        // The result is already successful when returned and does not reflect the outcome of
        // drain.
        itemQueue.drain()
        Logger.i(TAG, "Flushing the exporter by draining the RT queue")
        return CompletableResultCode().succeed()
    }

    /**
     * The queue is neither drained nor released here; items already inserted stay in itemQueue.
     */
    override fun shutdown(): CompletableResultCode {
        Logger.i(TAG, "Shutting down the exporter")
        return CompletableResultCode().succeed()
    }

    public companion object {
        public const val TAG: String = "OtlpRTExporter"
    }
}
