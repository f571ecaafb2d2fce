/*
 * Collects extension JSON and widget descriptors, then answers lookups against them.
 * loadExtensions and loadWidgets merge incoming lists into this manager's extensionMap and into a
 * map the caller passes in. loadWidgets also parses each version's descriptor into widgetMap,
 * keyed by id and then by version. resolvePath reads the "routes" extension to turn a path into a
 * widget id. getWidgetDescriptor reads widgetMap using an "id@version" string, so both lookups see
 * only what earlier load calls added.
 */
package com.intuit.intuitappshelllib

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.appshellwidgetinterface.widget.json.IWidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.WebWidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor

internal class ExtensionManager {
    /**
     * Maps each extension name to every JSON object loaded under it; loading the same data twice
     * keeps both copies because merges append.
     */
    @JvmField
    val extensionMap: MutableMap<String, MutableList<JsonObject>> = mutableMapOf()

    // Internal collection of descriptors by id & version
    @JvmField
    val widgetMap: MutableMap<String?, MutableMap<String?, IWidgetDescriptor?>?> = mutableMapOf()

    companion object {
        private const val TAG = "ExtensionManager"
        private const val WIDGET_EXTENSION_NAME_CONST = "widget"
    }

    /**
     * Each entry is merged into both maps independently: a new key gets its own copy in each, and
     * an existing key has the items appended.
     */
    fun loadExtensions(
        extensions: Map<String, List<JsonObject>>,
        extensionMapToNotify: MutableMap<String, MutableList<JsonObject>>
    ) {
        for ((key, value) in extensions) {
            mergeAPairIntoMap(key, value, extensionMap)
            mergeAPairIntoMap(key, value, extensionMapToNotify)
        }
    }

    fun loadWidgets(
        widgets: Map<String, JsonObject?>,
        extensionMapToNotify: MutableMap<String, MutableList<JsonObject>>
    ) {
        val gson = Gson()
        val widgetExtensionPacksArray: MutableList<JsonObject> = mutableListOf()
        for (widgetFqn in widgets.keys) {
            val customWidgetObject = widgets[widgetFqn]
            if (customWidgetObject != null) {
                for (widgetVersion in customWidgetObject.keySet()) {
                    // Each version key is expected to map to a JSON object that holds a
                    // "descriptor" member.
                    val descriptor = customWidgetObject[widgetVersion].asJsonObject["descriptor"]
                    // Only object descriptors are parsed; string descriptors are skipped
                    if (!descriptor.isJsonPrimitive && descriptor.isJsonObject) {
                        val webWidgetDescriptor =
                            gson.fromJson(descriptor, WebWidgetDescriptor::class.java)
                        // A non-empty supportedWebApp picks the web descriptor; a null
                        // configuration, or a null or empty value, falls through to native, where
                        // the same JSON is parsed a second time as WidgetDescriptor.
                        if (!webWidgetDescriptor.platformConfiguration?.supportedWebApp.isNullOrEmpty()) {
                            // web only widget
                            // assign id/version
                            webWidgetDescriptor.id = widgetFqn
                            webWidgetDescriptor.version = widgetVersion
                            storeWidgetDescriptor(webWidgetDescriptor, widgetFqn, widgetVersion)
                        } else {
                            // native widget
                            val nativeWidgetDescriptor =
                                gson.fromJson(descriptor, WidgetDescriptor::class.java)
                            // assign id/version
                            nativeWidgetDescriptor.id = widgetFqn
                            nativeWidgetDescriptor.version = widgetVersion
                            storeWidgetDescriptor(nativeWidgetDescriptor, widgetFqn, widgetVersion)
                        }

                        // The raw JSON is collected, not the parsed object, so it keeps the JSON's
                        // own id and version; only the parsed copies were changed above.
                        widgetExtensionPacksArray.add(descriptor.asJsonObject)
                    }
                }
            }
        }
        // This runs even when no descriptors were found, so "widget" ends up present in both maps,
        // possibly with an empty list.
        mergeAPairIntoMap(WIDGET_EXTENSION_NAME_CONST, widgetExtensionPacksArray, extensionMap)
        mergeAPairIntoMap(
            WIDGET_EXTENSION_NAME_CONST,
            widgetExtensionPacksArray,
            extensionMapToNotify
        )
    }

    private fun storeWidgetDescriptor(
        widgetDesc: IWidgetDescriptor?,
        widgetId: String?,
        widgetVersion: String?
    ) {
        // A version already stored under this id is replaced, so the last load wins.
        if (widgetMap.containsKey(widgetId) && widgetMap[widgetId] != null) {
            widgetMap[widgetId]?.put(widgetVersion, widgetDesc)
        } else {
            // mutableMapOf keeps insertion order, which getWidgetDescriptor relies on when no
            // version is given.
            val innerMap = mutableMapOf<String?, IWidgetDescriptor?>()
            innerMap[widgetVersion] = widgetDesc
            widgetMap[widgetId] = innerMap
        }
    }

    /**
     * Returns the id of the first route whose path equals the input exactly; "/example" does not
     * match "/example/". It returns null for empty input, when no "routes" were loaded, or when no
     * route matches.
     */
    fun resolvePath(pathToNavigate: String): String? {
        if (pathToNavigate.isEmpty()) {
            return null
        }

        val routesArray = extensionMap["routes"]

        routesArray?.let {
            for (routeObj in it) {
                // Route format:
                // {
                //     "path": "/example",
                //     "widget": {
                //         "id": "com.intuit.quickbooks.example:exampleWidget"
                //     }
                // }
                if (!(routeObj.has("path") && routeObj.has("widget"))) {
                    continue
                }
                val pathVal = routeObj["path"].asString
                val widgetIdObj = routeObj.getAsJsonObject("widget")
                if (pathToNavigate == pathVal && widgetIdObj.has("id")) {
                    return widgetIdObj["id"].asString
                }
            }
        }
        return null
    }

    fun getWidgetDescriptor(widgetFqn: String): IWidgetDescriptor? {
        if (widgetFqn.isEmpty()) {
            return null
        }
        val widgetFqnParts = widgetFqn.split("@")
        val widgetsWithId = widgetMap[widgetFqnParts[0]]
        return widgetsWithId?.let {
            if (widgetFqnParts.size == 2) widgetsWithId[widgetFqnParts[1]] else widgetsWithId.values.last()
        }
    }

    /**
     * An existing list is appended in place, so anyone holding that list sees the new items. A new
     * key stores a copy, so later changes to value are not reflected.
     */
    private fun mergeAPairIntoMap(
        key: String,
        value: List<JsonObject>,
        map: MutableMap<String, MutableList<JsonObject>>
    ) {
        if (map.containsKey(key) && map[key] != null) {
            // append to the existing extension list
            map[key]?.addAll(value)
        } else {
            map[key] = value.toMutableList()
        }
    }
}
