package com.intuit.spc.authorization.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the objects that configure a UI flow of the library. Every option is kept in [bundle],
 * which becomes the arguments of the flow's first fragment; the property delegates below read and
 * write one key each.
 *
 * @param bundle the options to start from; a copy constructor hands in the bundle of another
 * configuration.
 */
abstract class BaseFlowConfiguration @JvmOverloads constructor(
    val bundle: Bundle = Bundle()
) {

    /**
     * The UI flow this configuration starts.
     */
    abstract val flowType: FlowType

    /**
     * The UI flows of the library.
     */
    enum class FlowType {
        SIGN_IN,
        SIGN_UP,
        STEP_UP,
        WELCOME_BACK,
        CREATE_PASSCODE,
        PASSCODE_CHALLENGE,
        REMOVE_PASSCODE,
        BIOMETRIC_REGISTRATION,
        RECAPTCHA
    }

    /**
     * A String option; an unset one reads as null.
     */
    inner class StringPropDelegate(private val key: String) : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? = bundle.getString(key)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            bundle.putString(key, value)
        }

        /**
         * The same option, but setting null removes the key instead of storing null.
         */
        fun deletable(): ReadWriteProperty<Any, String?> = DeletablePropDelegate(this, key)
    }

    /**
     * Wraps a delegate so that setting null removes its key from the bundle.
     */
    inner class DeletablePropDelegate<T>(
        private val delegate: ReadWriteProperty<Any, T?>,
        private val key: String
    ) : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? = delegate.getValue(thisRef, property)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            if (value == null) {
                bundle.remove(key)
            } else {
                delegate.setValue(thisRef, property, value)
            }
        }
    }

    /**
     * A Boolean option, [defaultValue] while unset.
     */
    inner class BooleanPropDelegate(
        private val key: String,
        private val defaultValue: Boolean = false
    ) : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = bundle.getBoolean(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            bundle.putBoolean(key, value)
        }
    }

    /**
     * An Int option, [defaultValue] while unset.
     */
    inner class IntPropDelegate(
        private val key: String,
        private val defaultValue: Int = 0
    ) : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int = bundle.getInt(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            bundle.putInt(key, value)
        }
    }

    /**
     * A Serializable option (enums, mostly), [defaultValue] while unset.
     */
    inner class SerializablePropDelegate<T : Serializable>(
        private val key: String,
        private val defaultValue: T
    ) : ReadWriteProperty<Any, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            (bundle.getSerializable(key) as T?) ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            bundle.putSerializable(key, value)
        }
    }

    /**
     * A Parcelable option; an unset one reads as null.
     */
    inner class ParcelablePropDelegate<T : Parcelable>(private val key: String) : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? = bundle.getParcelable(key)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            bundle.putParcelable(key, value)
        }
    }

    /**
     * A list-of-String option; an unset one reads as null.
     */
    inner class StringArrayListPropDelegate(private val key: String) : ReadWriteProperty<Any, ArrayList<String>?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): ArrayList<String>? = bundle.getStringArrayList(key)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: ArrayList<String>?) {
            bundle.putStringArrayList(key, value)
        }
    }
}
