package com.intuit.spc.authorization.handshake.internal.quickbase

import android.util.Base64
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A record to add to a Quick Base table. Its properties are [Field]s; each value set is kept under
 * its field ID in [fields], in the text form Quick Base takes.
 */
internal abstract class QuickBaseRecord {

    /** The fields that hold a value, by field ID. */
    val fields: MutableMap<Int, EncodedField> = linkedMapOf()

    /**
     * A field value in the form the API sends it.
     */
    class EncodedField(val fieldId: Int, val encodedValue: String?)

    /**
     * A property kept in the field [fieldId]. [decode] reads a value back from its text, for types
     * whose text form is not their own (enums).
     */
    inner class Field<T>(
        private val fieldId: Int,
        private val decode: ((String?) -> T?)? = null
    ) : ReadWriteProperty<QuickBaseRecord, T?> {
        private var value: T? = null

        override fun getValue(thisRef: QuickBaseRecord, property: KProperty<*>): T? =
            value ?: decode?.invoke(fields[fieldId]?.encodedValue)

        override fun setValue(thisRef: QuickBaseRecord, property: KProperty<*>, value: T?) {
            this.value = value
            if (value == null) {
                fields.remove(fieldId)
            } else {
                fields[fieldId] = EncodedField(fieldId, encode(value))
            }
        }
    }

    /**
     * A list of files kept in the fields [fieldIds], one file a field in order. Files past the
     * last field are dropped, and a null entry leaves its field empty.
     */
    inner class FieldGroup(private vararg val fieldIds: Int) : ReadWriteProperty<QuickBaseRecord, List<QuickBaseFile?>?> {
        private var value: List<QuickBaseFile?>? = null

        override fun getValue(thisRef: QuickBaseRecord, property: KProperty<*>): List<QuickBaseFile?>? = value

        override fun setValue(thisRef: QuickBaseRecord, property: KProperty<*>, value: List<QuickBaseFile?>?) {
            this.value = value
            fieldIds.forEachIndexed { index, fieldId ->
                val file = value?.getOrNull(index)
                if (file == null) {
                    fields.remove(fieldId)
                } else {
                    fields[fieldId] = EncodedField(fieldId, encode(file))
                }
            }
        }
    }

    private fun encode(value: Any): String = when (value) {
        is QuickBaseFile -> Base64.encodeToString(value.bytes, Base64.NO_WRAP)
        is Enum<*> -> value.name
        else -> value.toString()
    }
}
