package com.intuit.player.android.cg.assets.image

import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderBuilder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin

/**
 * Plugin to hold singleton instance of [ImageLoader].
 */
object ImageLoaderPlugin : AndroidPlayerPlugin {

    /**
     * Context taken from the player the plugin is applied to
     */
    private lateinit var context: Context

    /**
     * [ImageLoader] setup with a [ComponentRegistry] of SVG and GIF decoders
     */
    val imageLoader: ImageLoader by lazy {
        // Built on first access, which must come after apply; before that the lateinit context
        // throws. Later apply calls do not rebuild it.
        ImageLoaderBuilder(context)
            .componentRegistry {
                add(SvgDecoder(context))
                // API 28 and up decode GIFs through ImageDecoder; older versions use GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder())
                } else {
                    add(GifDecoder())
                }
            }
            .build()
    }

    override fun apply(androidPlayer: AndroidPlayer) {
        context = androidPlayer.context
    }
}
