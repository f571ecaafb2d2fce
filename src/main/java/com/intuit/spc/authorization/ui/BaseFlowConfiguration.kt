package com.intuit.spc.authorization.ui

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the objects that configure a UI flow of the library. Every option is kept in [bundle],
 * which becomes the arguments of the flow's first fragment; the property delegates below read and
 * write one key each of the bundle of the configuration they belong to.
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
     * A license agreement URL of the app's own, shown in place of the library's; null for the
     * library's.
     */
    var licenseAgreementUrl by StringPropDelegate("ARG_LICENSE_AGREEMENT_URL").deletable()

    /**
     * A privacy statement URL of the app's own, shown in place of the library's; null for the
     * library's.
     */
    var privacyStatementUrl by StringPropDelegate("ARG_PRIVACY_STATEMENT_URL").deletable()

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
    class StringPropDelegate(private val key: String) : ReadWriteProperty<BaseFlowConfiguration, String?> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): String? = thisRef.bundle.getString(key)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: String?) {
            thisRef.bundle.putString(key, value)
        }

        /**
         * The same option, but setting null removes the key instead of storing null.
         */
        fun deletable(): ReadWriteProperty<BaseFlowConfiguration, String?> = DeletablePropDelegate(this, key)
    }

    /**
     * Wraps a delegate so that setting null removes its key from the bundle.
     */
    class DeletablePropDelegate<T>(
        private val delegate: ReadWriteProperty<BaseFlowConfiguration, T?>,
        private val key: String
    ) : ReadWriteProperty<BaseFlowConfiguration, T?> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): T? = delegate.getValue(thisRef, property)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: T?) {
            if (value == null) {
                thisRef.bundle.remove(key)
            } else {
                delegate.setValue(thisRef, property, value)
            }
        }
    }

    /**
     * A Boolean option, [defaultValue] while unset.
     */
    class BooleanPropDelegate(
        private val key: String,
        private val defaultValue: Boolean = false
    ) : ReadWriteProperty<BaseFlowConfiguration, Boolean> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): Boolean = thisRef.bundle.getBoolean(key, defaultValue)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: Boolean) {
            thisRef.bundle.putBoolean(key, value)
        }
    }

    /**
     * An Int option, [defaultValue] while unset.
     */
    class IntPropDelegate(
        private val key: String,
        private val defaultValue: Int = 0
    ) : ReadWriteProperty<BaseFlowConfiguration, Int> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): Int = thisRef.bundle.getInt(key, defaultValue)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: Int) {
            thisRef.bundle.putInt(key, value)
        }
    }

    /**
     * A Serializable option (enums, mostly), [defaultValue] while unset.
     */
    class SerializablePropDelegate<T : Serializable>(
        private val key: String,
        private val defaultValue: T
    ) : ReadWriteProperty<BaseFlowConfiguration, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): T =
            (thisRef.bundle.getSerializable(key) as T?) ?: defaultValue

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: T) {
            thisRef.bundle.putSerializable(key, value)
        }
    }

    /**
     * A Parcelable option; an unset one reads as null.
     */
    class ParcelablePropDelegate<T : Parcelable>(private val key: String) : ReadWriteProperty<BaseFlowConfiguration, T?> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): T? = thisRef.bundle.getParcelable(key)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: T?) {
            thisRef.bundle.putParcelable(key, value)
        }
    }

    /**
     * A list-of-String option; an unset one reads as null.
     */
    class StringArrayListPropDelegate(private val key: String) : ReadWriteProperty<BaseFlowConfiguration, ArrayList<String>?> {
        override fun getValue(thisRef: BaseFlowConfiguration, property: KProperty<*>): ArrayList<String>? = thisRef.bundle.getStringArrayList(key)

        override fun setValue(thisRef: BaseFlowConfiguration, property: KProperty<*>, value: ArrayList<String>?) {
            thisRef.bundle.putStringArrayList(key, value)
        }
    }
}
