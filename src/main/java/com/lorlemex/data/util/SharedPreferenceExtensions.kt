/*
 * Adds Kotlin helpers on SharedPreferences. copyTo passes every entry through the set operator,
 * which picks a put method by the value's type and hands it to the edit helper. That helper runs
 * the put on a fresh editor and applies it asynchronously, so each copied key gets its own editor
 * and apply.
 */
package com.lorlemex.data.util

import android.content.SharedPreferences
import android.util.Log

fun SharedPreferences.copyTo(dest: SharedPreferences) {
    for (entry in all) {
        val key = entry.key
        val value = entry.value
        dest[key] = value
    }
}

// Runs the given edits on a new editor and applies them
fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
    edit().apply {
        operation()
        apply()
    }
}

operator fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
        is String? -> edit { putString(key, value) }
        is Int -> edit { putInt(key, value) }
        is Boolean -> edit { putBoolean(key, value) }
        is Float -> edit { putFloat(key, value) }
        is Long -> edit { putLong(key, value) }
        else -> Log.e("SharedPreferences", "Unsupported Type: $value")
    }
}

fun SharedPreferences.clear() {
    edit { clear() }
}

fun SharedPreferences.remove(key: String) {
    edit { remove(key) }
}
