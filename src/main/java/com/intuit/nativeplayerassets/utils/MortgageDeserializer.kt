package com.intuit.nativeplayerassets.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.intuit.nativeplayerassets.models.fuego.NavigationAction
import com.intuit.nativeplayerassets.models.fuego.ScreenData
import com.intuit.nativeplayerassets.models.fuego.ScreenNavigation
import com.intuit.nativeplayerassets.models.fuego.ScreenSchema

object MortgageDeserializer {

    @JvmStatic
    fun getScreenSchemaDeserializer(): JsonDeserializer<ScreenSchema> = JsonDeserializer { json, type, context ->
        // Use JsonMappingParser to parse the schema JSON into a Map
        ScreenSchema(JsonMappingParser(json).data)
    }

    @JvmStatic
    fun getScreenDataDeserializer(): JsonDeserializer<ScreenData> = JsonDeserializer { json, type, context ->
        // Use JsonMappingParser to parse the data JSON into a Map
        DataMappingHelper.originalData = ScreenData(JsonMappingParser(json).data)
        // Parsing a second time gives the returned ScreenData its own maps, separate from those
        // stored in originalData.
        ScreenData(JsonMappingParser(json).data)
    }

    @JvmStatic
    fun getScreenNavigationDeserializer(): JsonDeserializer<ScreenNavigation> = JsonDeserializer { json, _, _ ->
        val jsonObject = json.asJsonObject
        // Extract startState
        val startStateKey = jsonObject.get("BEGIN")
        // "BEGIN" holds the name of the start state entry. If either is missing, this throws.
        val startState = jsonObject.get(startStateKey.asString).asJsonObject

        // Extract onStart field if it exists
        var firstAction = null as JsonArray?
        if (startState.has("onStart")) {
            val onStartElement = startState.get("onStart")
            if (onStartElement != null) {
                if (onStartElement.isJsonArray) {
                    firstAction = startState.get("onStart").asJsonArray
                }
                // onStart is removed even when it is not an array, so it never reaches the
                // NavigationAction map.
                startState.remove("onStart")
            }
        }

        // "startState" must be present. Removing it leaves only transition entries for the
        // NavigationAction map.
        val startStateStartingAction = startState.remove("startState")
        val startStateValue = startStateStartingAction.asString
        // Keep the rest as Map<String, NavigationAction>
        // Deserialize the rest of the map
        val navigationSchema = Gson().fromJson<Map<String, NavigationAction>?>(
            startState,
            object : TypeToken<Map<String, NavigationAction>?>() {}.type         )


        ScreenNavigation(startStateValue, firstAction, navigationSchema)
    }
}
