/*
 * Persists a string-keyed map as one JSON file in the app's private storage using Jackson. Every
 * operation rereads the whole file and each change rewrites it. The methods are synchronized on
 * the instance, so read-modify-write cycles on one instance don't interleave.
 */
package com.intuit.identity.exptplatform.util

import android.content.Context

import com.fasterxml.jackson.core.type.TypeReference
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper

import java.io.FileInputStream
import java.io.FileOutputStream

class DataStoreFile<T>(val name: String, val context: Context, val readTypeReference: TypeReference<HashMap<String, T>>): DataStore<T> {
    constructor(name: String, context: Context)
            : this(name, context, object : TypeReference<HashMap<String, T>>(){} )

    @Synchronized
    override fun getItem(forKey: String): T? {
        val map = getMap()

        return map?.get(forKey)
    }

    @Synchronized
    override fun removeItem(forKey: String) {
        val map = getMap()
        map?.remove(forKey)
        if (map != null) {
            putMap(map)
        }
    }

    @Synchronized
    override fun addItem(forKey: String, item: T) {
        var map = getMap()

        // A missing or unreadable file starts a fresh map, so the next write replaces whatever was
        // there.
        if (map == null) {
            map = HashMap()
        }

        map[forKey] = item
        putMap(map)
    }

    /**
     * Any failure, such as a missing file on first use or unparsable content, yields null, and
     * callers treat that as an empty store.
     */
    private fun getMap(): MutableMap<String, T>? {
        return try {
            val fis: FileInputStream = context.openFileInput(name)
            val map = JsonMapper.getJacksonMapperInstance().readValue(fis, readTypeReference)
            fis.close();
            map
        } catch (e: Exception) {
            null
        }
    }

    private fun putMap(map: Map<String, T>){
        try {
            // MODE_PRIVATE overwrites rather than appends, so the file holds only this map.
            val fos: FileOutputStream = context.openFileOutput(name, Context.MODE_PRIVATE)
            JsonMapper.getJacksonMapperInstance().writeValue(fos, map)
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
