package com.intuit.nativeplayerassets.utils

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.ObjectMapper
import com.intuit.nativeplayerassets.constants.NativePlayerAssetsConstantsRegexes
import com.intuit.nativeplayerassets.models.fuego.ScreenData
import com.intuit.nativeplayerassets.models.fuego.ScreenSchema
import com.intuit.nativeplayerassets.models.fuego.schema.ValidationsWrapper
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils

/**
 * Single process-wide holder, so every screen reads and writes the same data and schema.
 */
object DataMappingHelper {

    var originalData: ScreenData? = null

    // setting this value will post data to liveData
    var screenData: ScreenData? = null
        set(value) {
            // The field is assigned before posting, so a synchronous read after assignment already
            // sees the new data. LiveData delivers only the latest of several quick posts.
            field = value
            liveData.postValue(value)
        }

    // Do not use this directly outside this class
    var screenSchema: ScreenSchema? = null

    // data changes exposed from here
    val liveData: MutableLiveData<ScreenData?> = MutableLiveData()

    /**
     * Walks dot-separated keys through nested maps. When the last key is "length", the list
     * at the key before it is sized instead: "contact.length" gives the size of "contact".
     */
    fun getPrefillDataFromPath(binding: String?): Any? {
        val substituteKeys = binding?.split(".")
        val lengthBinding = substituteKeys?.last() == "length"
        // Traverse to the path using substituteKeys
        var currentMap: MutableMap<String, *>? = screenData?.dataProperties
        substituteKeys?.forEachIndexed { index, key ->
            if (index == substituteKeys.size - 2 && lengthBinding) {
                // Missing or non-list values give 0, never null.
                return getListSize(key, currentMap)
            }
            // If it's the last key, return its value
            if (index == substituteKeys.size.minus(1)) {
                // Checking if the last key in substitute key has binding like contact[2].name
                return if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) getValueFromList(
                    key,
                    currentMap
                ) else currentMap?.get(key)
            } else {
                // If it's an intermediate key, fetch the next map using the key
                // Apply same check of list in intermediate path items
                currentMap = if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) getValueFromList(
                    key,
                    currentMap
                ) as? MutableMap<String, *> else currentMap?.get(key) as? MutableMap<String, *>
                // If we hit a dead end or a null, return null
                if (currentMap.isNullOrEmpty()) return null
            }
        }
        // Split always yields at least one key, so this is reached only for a null binding.
        return null
    }

    /**
     * this function will fetch item from list at bindingIndex
     * e.g if binding is contact[1] it will fetch item at index 1
     */
    private fun getValueFromList(key: String, currentMap: MutableMap<String, *>?): Any? {
        val list = getList(key, currentMap)
        val bindingIndex = getBindingIndex(key)
        // An out-of-range index yields null instead of throwing.
        return list?.getOrNull(bindingIndex)
    }

    // this function will return list size at the key location (use in binding like contact.length)
    private fun getListSize(key: String, currentMap: MutableMap<String, *>?): Int {
        return getList(key, currentMap)?.size ?: 0
    }

    // get item at bindingIndex from list, if its not available create a new item and add it to list
    // eg if contact[2] is used it will get item at index 2 if available else create a new empty map in list
    private fun getOrPutValueFromList(key: String, currentMap: MutableMap<String, Any?>?): Any? {
        val list = getOrPutList(key, currentMap)
        val bindingIndex = getBindingIndex(key)
        return list?.run {
            // An index past the end appends one new map at the end, not at the requested position:
            // "contact[3]" on a one-item list lands at index 1.
            if (bindingIndex in 0..this.lastIndex) {
                this[bindingIndex]
            } else {
                val newItem = mutableMapOf<String, Any?>()
                add(newItem)
                newItem
            }
        }
    }

    // this function will fetch list from map at key position if key is under list pattern
    private fun getList(key: String, currentMap: MutableMap<String, *>?): MutableList<Any?>? {
        // "contact[2]" becomes "contact".
        val listKey = key.substringBefore("[")
        return currentMap?.get(listKey) as? MutableList<Any?>
    }

    // get list from map at key position, if not available create a new list and add it at current map
    private fun getOrPutList(key: String, currentMap: MutableMap<String, Any?>?): MutableList<Any?>? {
        val listKey = key.substringBefore("[")
        // Puts an empty list when the key is absent. An existing non-list value is left in place
        // and null is returned.
        return currentMap?.getOrPut(listKey) { mutableListOf<Any?>() } as? MutableList<Any?>
    }

    // return pathIndex from key like contact[2] where it should return 2
    private fun getBindingIndex(key: String): Int {
        val lastIndex = StringUtils.substringBetween(key, "[", "]")
        // Non-numeric bracket content falls back to index 0.
        return lastIndex.toIntOrNull() ?: 0
    }

    /**
     * Starts at the "ROOT" type. Each intermediate key's node names the next type via "type", and
     * the last key's node is returned. For "contact[0].name" that is the "name" node under the
     * type of ROOT's "contact".
     */
    fun getSchemaNodeFromPath(path: String?): MutableMap<String, *>? {
        val substituteKeys = path?.split(".")
        var type: String? = "ROOT"
        if (substituteKeys.isNullOrEmpty()) return null
        substituteKeys.forEachIndexed { index, s ->
            // if it's last key return
            if (index == substituteKeys.size - 1) {
                val nextSchema =
                    (screenSchema?.schemaProperties?.get(type) as? MutableMap<String, *>)
                return@getSchemaNodeFromPath nextSchema?.get(s.getTargetKey()) as? MutableMap<String, *>
            }
            type = getNextLevelType(type, s)
        }
        return null
    }

    fun getValidationWrapperFromPath(binding: String?): ValidationsWrapper? {
        return getSchemaNodeFromPath(binding)?.run {
            // Converts the schema map by a JSON round trip. Conversion errors reach the caller
            // uncaught.
            val nodeSchema = ObjectMapper().writeValueAsString(this)
            ObjectMapper().readValue(
                nodeSchema,
                ValidationsWrapper::class.java
            )
        }
    }

    private fun String.getTargetKey(): String {
        return if (this.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) this.substringBefore("[") else this
    }

    private fun getNextLevelType(type: String?, bindingKey: String): String? {
        return ((screenSchema?.schemaProperties?.get(type) as? MutableMap<String, *>)?.get(
            bindingKey.getTargetKey()
        ) as? MutableMap<String, *>)?.get("type") as? String
    }

    fun addValueBindingFromData(data: ScreenData?) {
        // The data must be set first so the platform entry is written into the new map. This posts
        // twice, once per step.
        this.screenData = data
        injectPlatformData()
    }

    private fun injectPlatformData() {
        // platform
        updateDataMapFromUserInput("context.platform", "android")
    }

    fun addBindingFromSchema(schema: ScreenSchema?) {
        this.screenSchema = schema
    }

    /**
     * path(contact.name)
     * Get nested map for all paths in list except last :
     * substituteKeys = [contact, name]
     * e.g current map (ROOT) = mapOf("contact" to mapOf("name" to "value"))
     * its going to get `contact` map from current map and update name's value with updated value
     * For create age map as {"age":18}} use path : age
     * For altering age `testMap["age"] = update value here' use path from outside testMap like user.age
     */
    fun updateDataMapFromUserInput(
        path: String,
        value: Any?,
        allowNull: Boolean = false
    ) {
        // Null values are ignored unless allowNull is set.
        if (value != null || allowNull) {
            val substituteKeys = path.split(".")
            // Traverse to the path except the last key
            var currentMap: MutableMap<String, Any?>? = screenData?.dataProperties
            // The schema type of the full path decides how the final value is converted.
            val schemaNodeFromPath = getSchemaNodeFromPath(path)
            val dataType = schemaNodeFromPath?.get("type") as String?
            substituteKeys.forEachIndexed { index, key ->
                if (index == substituteKeys.size - 1) {
                    // If it's the last key, update its value from input value
                    if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        getOrPutList(key, currentMap)?.also {
                            val bindingIndex = getBindingIndex(key)
                            // An existing slot is replaced in place. Any larger index appends at
                            // the end, so "contact[5]" on a two-item list writes index 2.
                            if (bindingIndex < it.size) {
                                // this is for location like contact[0].firstName
                                //  make sure to replace at 0 if present
                                it.removeAt(bindingIndex)
                                it.add(bindingIndex, value.matchValueWithType(dataType))
                            } else {
                                //this is for location like contact.firstName & binding index is 0
                                it.add(value.matchValueWithType(dataType))
                            }
                        }
                    } else {
                        currentMap?.set(
                            key,
                            value.matchValueWithType(dataType)
                        )
                    }
                } else {
                    // If it's an intermediate key, fetch the next map using the key
                    currentMap = if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        getOrPutValueFromList(key, currentMap) as? MutableMap<String, Any?>
                    } else {
                        // Missing intermediate maps are created. An existing non-map value makes
                        // the rest of the write do nothing.
                        currentMap?.getOrPut(key) { mutableMapOf<String, Any>() } as? MutableMap<String, Any?>
                    }
                }
            }
            // Maps are mutated in place and the same instance is posted, so observers get it even
            // when nothing changed.
            liveData.postValue(screenData)
        }
    }

    // we should add typecast here according to type od given string
    private fun Any?.matchValueWithType(dataType: String?): Any? {
        // Exactly "true" or "false" always becomes a Boolean, whatever the schema type. "True"
        // stays a string.
        return if (this == "false" || this == "true")
            this.toString().toBoolean()
        else {
            var newValue = this // return original value
            // Non-strings give null here, fail the number check and are returned unchanged.
            val value = this as? String?
            if (dataType in arrayOf("IntegerType", "IntegerPosType", "USAmountType") && NumberUtils.isNumber(
                    value
                )
            ) {
                try {
                    // updated the value to number type
                    newValue = NumberUtils.createNumber(value)
                } catch (e: Exception) {
                    // On failure the original string is kept.
                    Log.e(
                        this@DataMappingHelper.TAG,
                        e.message ?: ""
                    )
                }
            }
            return newValue
        }
    }

    /**
     * Removes the item at index from the list found at path and returns that list
     */
    fun deleteDataMapFromUserInput(
        path: String?,
        index: Int
    ): MutableList<*>? {
        return path?.run {
            val substituteKeys = this.split(".")
            // Traverse to the path except the last key
            var currentMap: MutableMap<String, Any?>? = screenData?.dataProperties
            var currentList: MutableList<*>? = null
            substituteKeys.forEachIndexed { mapIndex, key ->
                if (mapIndex == substituteKeys.size - 1)
                    // The last key must name the list itself; bracket indexes are not parsed here,
                    // and missing intermediate maps are not created.
                    currentList = currentMap?.get(key) as? MutableList<Any?>
                else
                    currentMap = currentMap?.get(key) as? MutableMap<String, Any?>
            }
            // If index is less than list size remove it
            if (index < currentList?.size ?: 0) {
                currentList?.removeAt(index)
            }
            // Returns the same, now shortened, list, or null when no list was found.
            currentList
        }
    }

    fun deleteKeyFromDataMap(path: String?) {
        path?.also {
            val substituteKeys = it.split(".")
            // Traverse to the path except the last key
            var currentMap: MutableMap<String, Any?>? = screenData?.dataProperties
            // Like updates, the walk creates missing intermediate maps and list items, so deleting
            // an absent path can add empty structures. Nothing is posted to liveData here.
            substituteKeys.forEachIndexed { index, key ->
                if (index == substituteKeys.size - 1) {
                    // If it's the last key, find the list and delete the item at given index keys
                    // e.g: key is contact[2]
                    if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        getList(key, currentMap)?.also {
                            val bindingIndex = getBindingIndex(key)
                            //check bounds before looking to remove
                            if (bindingIndex < it.size) {
                                it.removeAt(bindingIndex)
                            }
                        }
                    } else
                        currentMap?.remove(key)
                } else {
                    // If it's an intermediate key, fetch the next map using the key
                    currentMap = if (key.matches(NativePlayerAssetsConstantsRegexes.LIST_INDEX_REGEX)) {
                        getOrPutValueFromList(key, currentMap) as? MutableMap<String, Any?>
                    } else {
                        currentMap?.getOrPut(key) { mutableMapOf<String, Any?>() } as? MutableMap<String, Any?>
                    }
                }
            }
        }
    }

    fun updateOnePathFromAnother(originalPath: String?, newPath: String?) {
        val formattedNewPath = newPath?.let { PlayerUtils.replaceAllPaths(it) }
        val formattedOriginalPath = originalPath?.let { PlayerUtils.replaceAllPaths(it) }

        val currentData = getPrefillDataFromPath(formattedNewPath)

        // Shallow copy so the target path does not share the source's top-level collection. Nested
        // elements are still shared.
        val cData = when(currentData) {
            is Set<*> -> currentData.toMutableSet()
            is Map<*,*> -> currentData.toMutableMap()
            is List<*> -> currentData.toMutableList()
            else -> currentData
        }

        // A null source value writes nothing to the target.
        safeLet(formattedOriginalPath, cData) { oPath, cData ->
            updateDataMapFromUserInput(oPath, cData)
        }
    }
}
