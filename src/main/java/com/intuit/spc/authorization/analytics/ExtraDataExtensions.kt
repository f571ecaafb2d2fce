package com.intuit.spc.authorization.analytics

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal

/**
 * Adds the client's extraData to a mutable map, failing if a key is already present in the map.
 */
internal fun AuthorizationClientInternal.putExtraData(map: MutableMap<String, String>) {
    val extraData = this.extraData ?: return
    // A clashing key throws only after the earlier keys were written, which leaves the map partly
    // filled.
    extraData.keys.forEach { key ->
        require(key !in map) { "`extraData` cannot contain key: '$key'. This key is already used." }
        map[key] = extraData[key].toString()
    }
}
