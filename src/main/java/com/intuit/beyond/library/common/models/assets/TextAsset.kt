/*
 * Text asset: an optional string value with accessibility text, modifiers and metadata.
 */
package com.intuit.beyond.library.common.models.assets

/**
 * The type field is marked transient, so serializers that honour transient leave it out.
 */
data class TextAsset(
        override var id: String,
        @Transient
        override var type: String,
        var accessibility: String? = null,
        var value: String? = null,
        var modifiers: List<Modifier>? = null,
        var applicability: String? = null,
        var metaData: MetaData? = null
) : Asset()
