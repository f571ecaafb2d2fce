package com.intuit.android.fci.otel.trace

/**
 * The trace of one customer interaction: its outcome, whether it was degraded and whether it is
 * the parent of other interactions go on the span as "outcome", "degraded" and "type".
 */
public class CustomerInteractionTrace(name: String) : BaseTrace(name) {

    public enum class Status(public val value: String) {
        SUCCESS("success"),
        FAILURE("failure")
    }

    private var outcome: Status? = null
    private var degraded: Boolean? = null
    private var parentInteraction: Boolean = false

    public fun setOutcome(outcome: Status?) {
        this.outcome = outcome
    }

    public fun setDegraded(degraded: Boolean?) {
        this.degraded = degraded
    }

    public fun setParentInteraction(parentInteraction: Boolean) {
        this.parentInteraction = parentInteraction
    }

    override val traceAttributes: Map<String, Any>
        get() {
            val map = mutableMapOf<String, Any>()
            outcome?.let { map["outcome"] = it.value }
            degraded?.let { map["degraded"] = it }
            if (parentInteraction) {
                map["type"] = TraceType.PARENT_INTERACTION.value
            }
            return map
        }
}
