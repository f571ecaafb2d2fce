package com.intuit.beyond.library.config.utils

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.lorlemex.util.getTAG
import java.lang.reflect.Field

/**
 * Utils for validating and replacing fields in config data
 */
object ConfigUtils {

    /**
     * Recursively checks any object for any @Expose annotated fields that haven't been set
     * and replaces them with a value from a local config
     *
     * @param obj Any object with possibly unset @Expose annotated fields recursively nested
     * @param localObj A local config object of the same type as obj which can be used to replace unset fields
     * @param parentName String representing a reference for where a field falls recursively nested in an object
     */
    fun <T : Any> checkFields(obj: T, localObj: T?, parentName: String) {
        // Check all fields of obj using reflection
        val fields: Array<Field> = obj.javaClass.declaredFields
        // Only @Expose fields are required. Declared fields only, so superclass fields are never
        // checked.
        val exposeFields: MutableList<Field> = mutableListOf()
        // Get all annotated fields to use for later checking
        fields.forEach { field ->
            field.getAnnotation(Expose::class.java)?.let {
                exposeFields.add(field)
            }
        }

        exposeFields.forEach { field ->
            try {
                field.isAccessible = true
                // If we are missing a required field, try finding in local config
                if (field.get(obj) == null) {
                    // Throws JsonParseException when the local config has no value. It is not
                    // caught here, so parsing of the whole config fails.
                    field.replaceFromLocal(obj, localObj)
                }
            } catch (ex: IllegalArgumentException) {
                Log.e(getTAG(this), "IllegalArgumentException with message ${ex.message}")
            } catch (ex: IllegalAccessException) {
                Log.e(getTAG(this), "IllegalAccessException with message ${ex.message}")
            }

            // Get a local object if possible for recursive use
            val newLocalObj = localObj?.let { field.get(it) }
            // Recursion stops at types without @Expose fields, such as String or boxed numbers.
            val newObj = field.get(obj)
            // Recursively check the current object within the outer object
            checkFields(newObj, newLocalObj, "$parentName.${field.name}")
        }
    }

    /**
     * We need to treat default primitives like null objects. Gson will set these primitives to
     * false or 0 if they are not included in the JSON at all. Therefore, a false or 0 field
     * whose key is missing from the JSON is replaced with the value from the local config.
     * Nested objects are checked recursively.
     */
    fun <T : Any> findDefaultedPrimitives(obj: T?, localObj: T?, raw: JsonElement?) {
        // Iterate through declared fields
        val fields: Array<Field> = obj?.javaClass?.declaredFields ?: return

        // Find all exposed fields and page through them
        val exposeFields: MutableList<Field> = mutableListOf()
        fields.forEach { field ->
            field.getAnnotation(Expose::class.java)?.let {
                exposeFields.add(field)
            }
        }

        // Iterate through the field and perform needed actions
        exposeFields.forEach { field ->
            field.isAccessible = true
            // Only boolean and int are treated as possibly defaulted; other types are walked
            // recursively.
            val fieldType: Class<*> = field.type
            when (fieldType) {

                // Match boolean type
                Boolean::class.javaPrimitiveType -> {
                    // If the field is unchanged by GSON, it's likely not in the original payload
                    if (field.get(obj) == false && !checkForKey(raw, field.name)) {
                        // A false value whose key appears nowhere in the raw JSON is taken from
                        // local. A key present at any depth counts as present.
                        field.replaceFromLocal(obj, localObj)
                    }
                }

                // Match int (only need int to start)
                Int::class.javaPrimitiveType -> {
                    // Example: a missing "retries" leaves 0, so the local value replaces it. An
                    // explicit "retries": 0 is kept.
                    if (field.get(obj) == 0 && !checkForKey(raw, field.name)) {
                        field.replaceFromLocal(obj, localObj)
                    }
                }

                // Find any recursive fields
                else -> findDefaultedPrimitives(field.get(obj), localObj?.let { field.get(it) }, raw)
            }
        }
    }

    /**
     * Replaces a @Expose annotated field from the local config if missing
     * Supports nesting as well
     *
     * Receiver: Field that is needing to be set from a local default
     * @param obj T object used for programmatically accessing by reflection the field
     * @param localObj Local default of the obj
     *
     */
    @VisibleForTesting
    @Throws(JsonParseException::class)
    fun <T : Any> Field.replaceFromLocal(obj: T, localObj: T?) {
        // The local field is matched by name. Throws if there is no local object, no such field,
        // or the local value is null.
        isAccessible = true
        // Attempt getting the field from the local config and set it in the parent
        localObj?.javaClass?.declaredFields?.firstOrNull { it.name == this.name }?.let { missingField ->
            missingField.isAccessible = true
            missingField.get(localObj)?.let { localDefault ->
                this.set(obj, localDefault)
                Log.d(getTAG(this), "Field with name ${this.name} replaced with local value $localDefault")
            } ?: throw (JsonParseException("Missing Required Field in JSON: ${this.name}"))
        } ?: throw (JsonParseException("Missing Required Field in JSON: ${this.name}"))
    }

    /**
     * Checks recursively through a JsonElement for a field name. Will only go through JSON objects
     * since primitives of names won't be in a JSON object type.
     */
    @VisibleForTesting
    fun checkForKey(obj: JsonElement?, key: String?): Boolean {
        // If a field is in the JSON, its key will be named field.name.
        // If not, it's not in the JSON and can be replaced
        if (key.isNullOrBlank()) return false

        // The search is depth-first through nested objects only, and arrays are skipped.
        // {"a":{"b":1}} finds "b", but {"a":[{"b":1}]} does not.
        var foundKey = false
        // Check the first level of the object before moving recursively down
        obj?.takeIf { it.isJsonObject }?.asJsonObject?.let { objJson ->
            foundKey = objJson.has(key)
            if (!foundKey) {
                objJson.keySet().forEach { keyName ->
                    objJson[keyName]?.takeIf { it.isJsonObject }?.let {
                        foundKey = checkForKey(objJson[keyName], key)
                        // Stops at the first match.
                        if (foundKey) return foundKey
                    }
                }
            }
        }
        return foundKey
    }
}
