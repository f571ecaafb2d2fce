/*
 * Base class for kotlinx serializers that convert J2V8 values to and from JSON-shaped data, bound
 * to one V8 runtime that each subclass supplies. patchElement drives the overridable readAll,
 * readElement and size hooks to append decoded elements to an existing value. Lazily built sibling
 * serializers share that runtime so nested values reach the matching kind. Companion extensions
 * render V8 values, JSON elements or other values as JSON text, with undefined becoming JsonNull
 * or the literal "undefined".
 */
package com.intuit.player.jvm.j2v8.json

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Value
import com.intuit.player.jvm.j2v8.bridge.V8ObjectWrapper
import com.intuit.player.jvm.j2v8.extensions.blockingLock
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

abstract class V8Serializer<T>(serialName: String? = null) : BaseSerializer<T>(serialName) {

    constructor(kClass: KClass<*>) : this(kClass.java.name)

    /**
     * Each sibling reuses this instance when it already is that kind, otherwise builds one over
     * the same runtime; lazy delays reading the abstract runtime until after the subclass has
     * initialised it.
     */
    override val elementSerializer: V8Serializer<Any> by lazy {
        if (this is V8ValueSerializer) this else V8ValueSerializer(runtime)
    }

    internal val objectSerializer: V8ObjectSerializer by lazy {
        if (this is V8ObjectSerializer) this else V8ObjectSerializer(runtime)
    }

    internal val arraySerializer: V8ArraySerializer by lazy {
        if (this is V8ArraySerializer) this else V8ArraySerializer(runtime)
    }

    internal val functionSerializer: V8FunctionSerializer by lazy {
        this as? V8FunctionSerializer ?: V8FunctionSerializer(runtime)
    }

    /**
     * Default hooks defer to deserializeException; subclasses that support patching override the
     * hook for the decoding mode they expect.
     */
    protected open fun readAll(decoder: CompositeDecoder, builder: T, startIndex: Int, size: Int) {
        decoder.deserializeException()
    }

    protected open fun readElement(decoder: CompositeDecoder, index: Int, builder: T) {
        decoder.deserializeException()
    }

    protected open fun T.size(): Int = 0

    protected fun readSize(decoder: CompositeDecoder) = decoder.decodeCollectionSize(descriptor)

    /** Decodes elements into [old], placing them after the elements it already holds */
    protected fun patchElement(decoder: Decoder, old: T): T {
        // Decoded indexes are shifted by the current size, so if old holds 3 elements, decoded
        // index 0 is written at index 3.
        val size = old.size()
        return decoder.beginStructure(descriptor).apply {
            if (!decodeSequentially()) {
                while (true) {
                    val readIndex = decodeElementIndex(descriptor)
                    if (readIndex == CompositeDecoder.DECODE_DONE) break
                    readElement(this, readIndex + size, old)
                }
            } else {
                // Sequential decoding reads the whole announced count in one call, starting at the
                // existing size.
                readAll(this, old, size, readSize(this))
            }
            endStructure(descriptor)
        }.run { old }
    }

    internal fun encodeUndefined(encoder: Encoder, value: T): Boolean {
        // Undefined values are routed to undefinedSerializer, and true tells the caller encoding
        // is already done.
        return if (value is V8Value && value.isUndefined) {
            undefinedSerializer.serialize(encoder, value)
            true
        } else false
    }

    internal abstract val runtime: V8

    companion object {

        /**
         * Undefined values skip blockingLock and the serializer entirely; other values are encoded
         * inside blockingLock.
         */
        fun V8Value.toJson(): JsonElement = (if (isUndefined) JsonNull else blockingLock { Json.encodeToJsonElement(V8ValueSerializer(runtime), this) })

        fun V8Value.stringify(): String = if (isUndefined) "undefined" else blockingLock { Json.encodeToString(V8ValueSerializer(runtime), this) }

        fun V8Value.prettyPrint(printer: (String) -> Unit = ::println) = printer(if (isUndefined) "undefined" else blockingLock { prettify(V8ValueSerializer(runtime)) })

        internal fun V8ObjectWrapper.prettyPrint(printer: (String) -> Unit = ::println) = (v8Object as V8Value).prettyPrint(printer)

        fun JsonElement.prettyPrint(printer: (String) -> Unit = ::println) = printer(prettify(JsonElement.serializer()))

        /**
         * Falls back to GenericSerializer when no serializer is passed.
         */
        fun <T> T.prettyPrint(
            serializer: KSerializer<T> = GenericSerializer as KSerializer<T>,
            printer: (String) -> Unit = ::println
        ) = printer(prettify(serializer))

        fun <T> T.prettify(
            serializer: KSerializer<T> = GenericSerializer as KSerializer<T>
        ): String = pretty.encodeToString(serializer, this)
    }
}
