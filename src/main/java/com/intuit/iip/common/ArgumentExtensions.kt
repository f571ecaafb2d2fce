package com.intuit.iip.common

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty

/*
 * Reading a screen's arguments (fragments) and extras (activities). The "require" forms throw when
 * the value is missing, since the screen cannot run without it.
 */

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Fragment.requireSerializableArg(key: String): T =
    requireArguments().getSerializable(key) as T?
        ?: throw IllegalStateException("Missing argument $key of ${javaClass.name}")

/**
 * An optional argument: null when the screen was given none.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Fragment.serializableArg(key: String): ReadOnlyProperty<Any, T?> =
    ReadOnlyProperty { _, _ -> arguments?.getSerializable(key) as T? }

fun Fragment.booleanArg(key: String, defaultValue: Boolean): ReadOnlyProperty<Any, Boolean> =
    ReadOnlyProperty { _, _ -> arguments?.getBoolean(key, defaultValue) ?: defaultValue }

fun Activity.requireStringExtra(key: String): ReadOnlyProperty<Any, String> =
    ReadOnlyProperty { _, _ ->
        intent.getStringExtra(key) ?: throw IllegalStateException("Missing extra $key of ${javaClass.name}")
    }

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Activity.requireSerializableExtra(key: String): ReadOnlyProperty<Any, T> =
    ReadOnlyProperty { _, _ ->
        intent.getSerializableExtra(key) as T?
            ?: throw IllegalStateException("Missing extra $key of ${javaClass.name}")
    }

fun Activity.booleanExtra(key: String, defaultValue: Boolean): ReadOnlyProperty<Any, Boolean> =
    ReadOnlyProperty { _, _ -> intent.getBooleanExtra(key, defaultValue) }

/**
 * An extra that holds an object as JSON.
 */
inline fun <reified T> Activity.requireJsonExtra(key: String): ReadOnlyProperty<Any, T> =
    ReadOnlyProperty { _, _ ->
        val json = intent.getStringExtra(key) ?: throw IllegalStateException("Missing extra $key of ${javaClass.name}")
        Gson().fromJson(json, T::class.java)
    }

/**
 * The entries whose value is not null.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>
