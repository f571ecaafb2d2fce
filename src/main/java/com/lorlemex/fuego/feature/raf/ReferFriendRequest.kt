/*
 * Request body for rafAction, carrying the interview JSON in data.
 */
package com.lorlemex.fuego.feature.raf

import com.google.gson.JsonObject

class ReferFriendRequest() {
    public var data: JsonObject? = null
}
