/*
 * A mutable holder for an interview reply, with its payload parts kept as raw Gson JSON trees that
 * each stay null until assigned.
 */
package com.lorlemex.fuego.service.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class InterviewResponse {
    var id: String? = null
    var topic: String? = null
    var data: JsonObject? = null
    var schema: JsonObject? = null
    var views: JsonArray? = null
    var navigation: JsonObject? = null
}
