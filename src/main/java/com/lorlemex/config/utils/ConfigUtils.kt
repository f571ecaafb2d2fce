/*
 * Fills gaps in a Gson-parsed config object using a local fallback instance of the same type,
 * working by reflection on the fields marked with Gson's @Expose. checkFields walks the object
 * graph and replaces exposed fields that are null. findDefaultedPrimitives replaces boolean false
 * or int 0 fields whose name appears nowhere in the raw JSON, using checkForKey for that search.
 * Both hand the copy to replaceFromLocal, which throws JsonParseException when no local value
 * exists.
 */
package com.lorlemex.config.utils

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import java.lang.reflect.Field
import java.util.ArrayList

object ConfigUtils {
    private val TAG: String = ConfigUtils::class.java.simpleName

    /**
     * Recurses into every exposed field, passing the matching field of localObj as its fallback;
     * parentName only grows, e.g. "config" becomes "config.theme", and is carried into the
     * recursive calls.
     */
    fun <T : Any> checkFields(obj: T, localObj: T?, parentName: String) {
        // Only fields declared on the object's own class are examined, so inherited fields are
        // skipped.
        val expFields: MutableList<Field> = ArrayList()
        val fields: Array<Field> = obj.javaClass.declaredFields
        for (field in fields) {
            if (field.getAnnotation<Expose?>(Expose::class.java) != null) {
                expFields.add(field)
            }
        }
        for (field in expFields) {
            try {
                field.isAccessible = true
                // A null exposed field counts as missing and is copied from localObj; a
                // JsonParseException from replaceFromLocal is not caught here and reaches the
                // caller.
                if (field.get(obj) == null) {
                    field.replaceFromLocal(obj, localObj)
                }
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "IllegalArgumentException with message " + e.message)
            } catch (e: IllegalAccessException) {
                Log.e(TAG, "IllegalAccessException with message " + e.message)
            }
            // Read after the replacement so the recursion descends into the filled-in value; the
            // child fallback is null whenever localObj is null.
            val lField = if (localObj != null) field.get(localObj) else null
            val objField = field.get(obj)
            checkFields(objField, lField, parentName + "." + field.name)
        }
    }

    // recursively find primitive fields that were left at their default value because their key is missing from the json, and replace them with the local value
    fun <T : Any> findDefaultedPrimitives(obj: T?, localObj: T?, raw: JsonElement?) {
        // Null subtrees are skipped rather than filled.
        if (obj == null) return
        val expFields: MutableList<Field> = ArrayList()
        val fields: Array<Field> = obj.javaClass.declaredFields
        for (field in fields) {
            if (field.getAnnotation<Expose?>(Expose::class.java) != null) {
                expFields.add(field)
            }
        }
        for (field in expFields) {
            field.isAccessible = true
            val type = field.type
            if (type == Boolean::class.javaPrimitiveType) {
                // A false value is replaced only when no key with this name exists anywhere in
                // raw, since checkForKey searches the whole tree, so a same-named key at any depth
                // keeps the false.
                if (field.get(obj) == false && !checkForKey(raw, field.name)) {
                    field.replaceFromLocal(obj, localObj)
                }
                continue
            } else if (type == Int::class.javaPrimitiveType) {
                if (field.get(obj) == 0 && !checkForKey(raw, field.name)) {
                    field.replaceFromLocal(obj, localObj)
                }
            } else {
                // Non-primitive fields recurse with the same raw root, not the nested JSON element
                // for this field.
                findDefaultedPrimitives(field.get(obj), if (localObj != null) field.get(localObj) else null, raw)
            }
        }
    }

    @VisibleForTesting
    fun <T : Any> Field.replaceFromLocal(obj: T, localObj: T?) {
        this.isAccessible = true
        // The fallback is looked up by name on localObj's runtime class; if localObj is null or
        // lacks the field, control reaches the throw at the end.
        val lField = localObj?.javaClass?.declaredFields?.find { it.name == this.name }
        lField?.let {
            it.isAccessible = true
            // A null local value is treated as a missing required field as well.
            val lValue = it.get(localObj) ?: throw JsonParseException("Missing Required Field in JSON: " + this.name)
            this.set(obj, lValue)
            Log.d(TAG, "Field with name " + this.name + " replaced with local value " + lValue)
            return
        }
        throw JsonParseException("Missing Required Field in JSON: " + this.name)
    }

    @VisibleForTesting
    fun checkForKey(obj: JsonElement?, key: String?): Boolean {
        // A null or blank key never matches.
        if (key.isNullOrBlank()) {
            return false
        }
        var case = false
        if (obj != null && obj.isJsonObject) {
            val obj: JsonObject = obj.asJsonObject
            case = obj.has(key)
            if (!case) {
                // Depth-first search through nested objects only; arrays and primitives are not
                // entered, so with key "b", {"a":{"b":1}} returns true but {"a":[{"b":1}]} returns
                // false.
                for (member: String in obj.keySet()) {
                    val element: JsonElement? = obj[member]
                    if (element != null && element.isJsonObject) {
                        case = checkForKey(obj[member], key)
                        if (case) break
                    }
                }
            }
        }
        return case
    }
}
