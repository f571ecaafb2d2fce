/*
 * Mutable holder pairing a view tag with a JSON payload; both start null.
 */
package com.lorlemex.fuego.core

import org.json.JSONObject

class FuegoEventData {
    var viewTag: String? = null
    var viewData: JSONObject? = null
}
