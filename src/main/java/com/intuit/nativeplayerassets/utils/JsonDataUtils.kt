package com.intuit.nativeplayerassets.utils

import com.intuit.nativeplayerassets.constants.NativePlayerAssetsConstantsRegexes
import org.apache.commons.lang3.StringUtils

object JsonDataUtils {

    /** The same update for callers that pass the map as the first argument. */
    @JvmName("updateDataAtPath")
    fun updateDataFromPath(data: MutableMap<String, Any?>?, path: String, value: Any?, allowNull: Boolean = false) =
        data.updateDataFromPath(path, value, allowNull)

    /**
     * Path segments are split on "."; a segment like "items[2]" indexes into the list stored under
     * "items". Missing maps and lists along the way are created. A null value is written only when
     * allowNull is true.
     */
    fun MutableMap<String, Any?>?.updateDataFromPath(path: String, value: Any?, allowNull: Boolean = false) {
        if (value != null || allowNull) {
            val keys = path.split(".")
            var currentMap: MutableMap<String, Any?>? = this

            keys.forEachIndexed { index, key ->
                if (index == keys.size - 1) {
                    if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        val currentList = getOrPutList(key,currentMap)
                        val bindingIndex = getBindingIndex(key)
                        // An index past the end appends instead of padding. For example,
                        // "items[5]" on a list of size 2 adds the value at index 2.
                        if (bindingIndex < (currentList?.size ?: 0)) { // If a value exists at that index, remove it and put the new value there instead, so we dont add extra elements in the list
                            currentList?.removeAt(bindingIndex)
                            currentList?.add(bindingIndex, value)
                        } else {
                            currentList?.add(value)
                        }
                    } else {
                        currentMap?.put(key, value)
                    }
                } else {
                    // If the value at this step is not a map, currentMap becomes null and the rest
                    // of the path writes nothing.
                    currentMap = if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        getOrPutValueFromList(key, currentMap) as? MutableMap<String, Any?>
                    } else {
                        currentMap?.getOrPut(key) { mutableMapOf<String, Any?>() } as? MutableMap<String, Any?>
                    }
                }
            }
        }
    }

    private fun getOrPutValueFromList(key: String, currentMap: MutableMap<String, Any?>?): Any? {
        val currentList = getOrPutList(key,currentMap)
        val bindingIndex = getBindingIndex(key)
        return currentList?.let {
            // A negative or out-of-range index appends a new map at the end of the list, not at
            // the requested index.
            if (bindingIndex >= 0 && bindingIndex <= (it.lastIndex)) { // If the value at that index is already initialized, return it
                it[bindingIndex]
            } else { // If the value at that index is not yet initialized, create a new one and put it in the list
                mutableMapOf<String, Any?>().also { newValue ->
                    it.add(newValue)
                }
            }
        }
    }

    private fun getOrPutList(key: String, currentMap: MutableMap<String, Any?>?): MutableList<Any?>? {
        val arrayMapKey = key.substringBefore("[")
        return currentMap?.getOrPut(arrayMapKey) { mutableListOf<Any>() } as? MutableList<Any?>
    }


    private fun getBindingIndex(key: String): Int {
        // Index text that does not parse as an Int falls back to 0.
        return StringUtils.substringBetween(key, "[", "]").toIntOrNull() ?: 0
    }

    /**
     * A last segment equal to "length" returns the size of the list named by the segment before
     * it. For example, "items.length" returns the size of "items". A single-segment path is always
     * a plain lookup.
     */
    fun Map<Any, Any>.getDataFromPath(binding: String?): Any? {
        val keys = binding?.split(".")
        val hasLengthInLastKey = keys?.last() == "length"
        var currentMap: Map<String, Any?>? = this as? MutableMap<String, Any?>

        keys?.forEachIndexed { index, key ->
            if (index == keys.size - 2 && hasLengthInLastKey) {
                // Get the list without accessing the last key, that should be only "length"
                return getListSize(key, currentMap)
            }
            if (index == keys.size - 1) {
                return if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                    getValueFromList(key, currentMap)
                } else {
                    currentMap?.get(key)

                }
            } else {
                currentMap = if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                    getValueFromList(key, currentMap) as? Map<String, Any?>
                } else {
                    currentMap?.get(key) as? Map<String, Any?>
                }
                // An empty or missing intermediate map ends the lookup with null.
                if (currentMap.isNullOrEmpty()) return null
            }
        }
        return null
    }

    private fun getListSize(key: String, currentMap: Map<String, Any?>?): Int? {
        // A missing list reports size 0 rather than null.
        return getList(key,currentMap)?.size ?: 0
    }

    private fun getValueFromList(key: String, currentMap: Map<String, Any?>?): Any? {
        val value = getList(key,currentMap)
        return value?.getOrNull(getBindingIndex(key))
    }

    private fun getList(key: String, currentMap: Map<String, Any?>?): MutableList<Any?>? {
        val arrayMapKey = key.substringBefore("[")
        return currentMap?.get(arrayMapKey) as? MutableList<Any?>
    }
}
