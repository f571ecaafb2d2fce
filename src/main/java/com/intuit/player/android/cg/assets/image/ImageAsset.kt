package com.intuit.player.android.cg.assets.image

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.bridge.Node
import com.intuit.player.jvm.core.asset.MetaData as AssetMetaData

/**
 * Base class with common properties and structures for all image assets.
 */
abstract class ImageAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {

    /** Optional caption for the image */
    val caption: String?
        get() = asset.getString(this::caption.name)

    /** Optional description for accessibility */
    val accessibility: String?
        get() = asset[this::accessibility.name] as? String

    /** Optional placeholder image shown until actual image loads */
    val placeholder: String?
        get() = asset.getString(this::placeholder.name)

    /** Extracted data from [MetaData] or null */
    val metaData
        get() = asset.getObject("metaData")?.let { MetaData(it) }

    /**
     *  Meta data fields for all image assets.
     *
     * @property width         Optional size of the image
     * @property height        Optional size of the image
     */
    class MetaData(node: Node) : AssetMetaData(node) {
        /** Ref of the image */
        operator fun component1() = ref

        /** Optional size of the image */
        val width
            get() = node.getInt("width")

        /** Optional size of the image */
        operator fun component2() = width

        /** Optional size of the image */
        val height
            get() = node.getInt("height")

        /** Optional size of the image */
        operator fun component3() = height
    }
}
