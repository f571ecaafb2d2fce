package com.intuit.player.jvm.core.bridge

/**
 * A read view of one object of the player's content (an asset, its metaData, a state, the data
 * model). Values are strings, numbers, booleans, nested [Node]s, lists and [Invokable]s that the
 * player's transforms put in place.
 */
public interface Node : Map<String, Any?> {

    public fun getString(key: String): String? = get(key) as? String

    public fun getInt(key: String): Int? = when (val value = get(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

    public fun getDouble(key: String): Double? = when (val value = get(key)) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    public fun getLong(key: String): Long? = when (val value = get(key)) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }

    public fun getBoolean(key: String): Boolean? = when (val value = get(key)) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }

    public fun getObject(key: String): Node? = get(key) as? Node

    public fun getList(key: String): List<Any?>? = get(key) as? List<Any?>

    @Suppress("UNCHECKED_CAST")
    public fun <R> getFunction(key: String): Invokable<R>? = get(key) as? Invokable<R>

    public companion object {
        /** Wraps a parsed JSON object (maps, lists and plain values) as a [Node]. */
        public fun from(map: Map<String, Any?>): Node = MapNode(map)

        /** Nested maps become [Node]s and lists are wrapped element by element. */
        public fun wrap(value: Any?): Any? = when (value) {
            is Node -> value
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") MapNode(value as Map<String, Any?>)
            is List<*> -> value.map { wrap(it) }
            else -> value
        }
    }
}

/** A [Node] over a map; nested maps and lists are wrapped when read. */
internal class MapNode(private val map: Map<String, Any?>) : Node, Map<String, Any?> by map {
    override fun get(key: String): Any? = Node.wrap(map[key])

    override val entries: Set<Map.Entry<String, Any?>>
        get() = map.mapValues { Node.wrap(it.value) }.entries

    override val values: Collection<Any?>
        get() = map.values.map { Node.wrap(it) }

    override fun equals(other: Any?): Boolean = other is Map<*, *> && map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}

/** Something that wraps a [Node]. */
public interface NodeWrapper {
    public val node: Node
}
