package com.intuit.player.android.cg.assets.modifier

import com.intuit.player.jvm.core.asset.Asset
import com.intuit.player.jvm.core.asset.MetaData
import com.intuit.player.jvm.core.bridge.Node

/**
 * Modifier for adding additional characteristics to an asset.
 * @property type Supported types are: [ModifierType.tag] or [ModifierType.link].
 * @property value Must be supported by the type.
 * @property name Optional display name.
 */
data class Modifier(val type: String, val value: String, val name: String?, val metaData: MetaData?) {

    companion object {

        /**
         * Non-node entries are dropped. Returns null when "modifiers" is absent. A missing type or
         * value becomes "unknown", which ModifierType.valueOf maps to ModifierType.unknown.
         */
        fun toModifierList(asset: Asset): List<Modifier>? = asset.getList("modifiers")?.filterIsInstance<Node>()?.map {
            Modifier(
                type = it.getString("type") ?: "unknown",
                value = it.getString("value") ?: "unknown",
                name = it.getString("name"),
                metaData = it.getObject("metaData")?.let { node -> MetaData(node) }
            )
        }
    }
}
