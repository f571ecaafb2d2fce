package com.intuit.subscriptions.core.utils

import android.util.Base64

/**
 * Builds the global ids that the v4 graph's node(id:) field resolves: the realm, the type name and
 * the entity id joined with ':', Base64-encoded on one line.
 */
object GlobalIdGenerator {
    fun getGlobalId(realmId: String, type: V4Type, entityId: String): String {
        val raw = "$realmId:${type.typeName}:$entityId"
        return Base64.encodeToString(raw.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
