/*
 * Keeps a flow's data model as nested mutable maps and lists addressed by binding paths. get walks
 * the path, set writes only the bindings whose value differs and then calls each listener once
 * with the changed set, and write creates missing containers along the way.
 */
package com.intuit.player.jvm.core.data

/**
 * The data model of a running flow. Bindings are dotted paths ("foo.bar.0.baz", "list[0]");
 * reads of missing paths give null, writes create the maps on the way.
 */
public class DataController(initial: Map<String, Any?>? = null) {

    /**
     * A null initial model starts empty; deepCopy makes every nested map and list mutable, which
     * write relies on when it casts containers to MutableMap and MutableList.
     */
    private val root: MutableMap<String, Any?> = deepCopy(initial ?: emptyMap<String, Any?>()).toMutableMap()

    private val listeners = mutableListOf<(Set<String>) -> Unit>()

    /** The value at [binding], or the whole model for an empty binding. */
    public fun get(binding: String): Any? {
        var current: Any? = root
        for (segment in segments(binding)) {
            val container = current
            val index = segment.toIntOrNull()
            current = when {
                container is Map<*, *> -> container[segment]
                container is List<*> && index != null -> container.getOrNull(index)
                else -> return null
            }
        }
        return current
    }

    /** Writes each binding to its value and tells the listeners which bindings changed. */
    public fun set(transaction: Map<String, Any?>) {
        val changed = mutableSetOf<String>()
        synchronized(root) {
            // Comparing with the current value skips no-op writes, so setting a binding to what it
            // already holds notifies nobody.
            transaction.forEach { (binding, value) ->
                if (get(binding) != value) {
                    write(binding, value)
                    changed.add(binding)
                }
            }
        }
        // Listeners run after the lock is released, on a copy of the list, so a listener may call
        // set or onUpdate itself.
        if (changed.isNotEmpty()) listeners.toList().forEach { it(changed) }
    }

    /** Called with the changed bindings after every [set] that changed something. */
    public fun onUpdate(listener: (Set<String>) -> Unit) {
        listeners.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    private fun write(binding: String, value: Any?) {
        val path = segments(binding)
        require(path.isNotEmpty()) { "Cannot write the whole data model" }
        var current: Any = root
        // The container made for a missing step depends on whether the next segment is a number:
        // writing "a.0.b" into an empty model gives a = [ {b: value} ].
        path.dropLast(1).forEachIndexed { index, segment ->
            val nextIsIndex = path[index + 1].toIntOrNull() != null
            current = when (val container = current) {
                is MutableMap<*, *> -> (container as MutableMap<String, Any?>).getOrPut(segment) {
                    if (nextIsIndex) mutableListOf<Any?>() else mutableMapOf<String, Any?>()
                }!!
                is MutableList<*> -> {
                    val list = container as MutableList<Any?>
                    val i = segment.toInt()
                    while (list.size <= i) list.add(null)
                    list[i] ?: (if (nextIsIndex) mutableListOf<Any?>() else mutableMapOf<String, Any?>()).also { list[i] = it }
                }
                else -> throw IllegalArgumentException("Cannot write $binding: $segment is not an object")
            }
        }
        val last = path.last()
        when (val container = current) {
            is MutableMap<*, *> -> (container as MutableMap<String, Any?>)[last] = deepCopy(value)
            is MutableList<*> -> {
                val list = container as MutableList<Any?>
                val i = last.toInt()
                // Writing past the end pads with nulls: index 2 into an empty list gives [null,
                // null, value].
                while (list.size <= i) list.add(null)
                list[i] = deepCopy(value)
            }
            else -> throw IllegalArgumentException("Cannot write $binding: ${path[path.size - 2]} is not an object")
        }
    }

    internal companion object {
        /**
         * Brackets become dots and empty parts are dropped: "list[0].name" gives [list, 0, name],
         * and "" gives no segments, which is how get("") returns the whole model.
         */
        fun segments(binding: String): List<String> =
            binding.replace("[", ".").replace("]", "").split('.').filter { it.isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        fun <T> deepCopy(value: T): T = when (value) {
            is Map<*, *> -> value.entries.associateTo(mutableMapOf<String, Any?>()) { (k, v) -> k.toString() to deepCopy(v) } as T
            is List<*> -> value.mapTo(mutableListOf<Any?>()) { deepCopy(it) } as T
            else -> value
        }
    }
}
