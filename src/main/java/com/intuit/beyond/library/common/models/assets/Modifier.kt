/*
 * A named, typed string setting for an asset, optionally carrying image metadata.
 */
package com.intuit.beyond.library.common.models.assets

import java.io.Serializable

data class Modifier(
        var name: String? = null,
        var type: String? = null,
        var value: String? = null,
        var metaData: ImageMetaData? = null
): Serializable
