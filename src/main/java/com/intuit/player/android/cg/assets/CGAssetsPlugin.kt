/*
 * Joins this asset set's runtime-side transforms with its Android-side rendering for one player.
 * On the runtime side, apply(V8) installs GetRandomValues first and then applies the wrapped
 * transform plugin. On the Android side, apply(AndroidPlayer) installs the image loader, maps each
 * asset type string to a constructor for its view class, and applies a theme. The instance
 * property returns the wrapped plugin's object, so the two sides share that one plugin.
 */
package com.intuit.player.android.cg.assets

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin
import com.intuit.player.android.cg.assets.action.Action
import com.intuit.player.android.cg.assets.choice.Choice
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.player.android.cg.assets.composite.Composite
import com.intuit.player.android.cg.assets.image.Image
import com.intuit.player.android.cg.assets.image.ImageLoaderPlugin
import com.intuit.player.android.cg.assets.info.Info
import com.intuit.player.android.cg.assets.input.Input
import com.intuit.player.android.cg.assets.list.ListAsset
import com.intuit.player.android.cg.assets.multiSelect.MultiSelect
import com.intuit.player.android.cg.assets.questionAnswer.QuestionAnswer
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.cg.assets.uuid.GetRandomValues
import com.intuit.player.cg.CGPlayerPlugin
import com.intuit.player.jvm.j2v8.plugins.V8PluginWrapper
import com.intuit.player.jvm.j2v8.plugins.V8RuntimePlugin

class CGAssetsPlugin private constructor(
    private val transforms: V8PluginWrapper,
) : AndroidPlayerPlugin,
    V8PluginWrapper,
    V8RuntimePlugin {

    /**
     * The public no-argument constructor always wraps a new CGPlayerPlugin, while the private one
     * accepts any wrapper.
     */
    constructor(): this(
        CGPlayerPlugin(),
    )

    override fun apply(runtime: V8) {
        // The random-value support is put into the runtime before the wrapped transforms are
        // applied.
        GetRandomValues.apply(runtime)
        transforms.apply(runtime)
    }

    override fun apply(androidPlayer: AndroidPlayer) {
        // The image loader is set up before any asset type is registered.
        ImageLoaderPlugin.apply(androidPlayer)

        // Register Assets
        androidPlayer.registerAsset("action") { Action(it) }
        androidPlayer.registerAsset("text") { Text(it) }
        androidPlayer.registerAsset("image") { Image(it) }
        androidPlayer.registerAsset("collection") { Collection(it) }
        androidPlayer.registerAsset("choice") { Choice(it) }
        androidPlayer.registerAsset("questionAnswer") { QuestionAnswer(it) }
        androidPlayer.registerAsset("info") { Info(it) }
        androidPlayer.registerAsset("list") { ListAsset(it) }
        androidPlayer.registerAsset("composite") { Composite(it) }
        androidPlayer.registerAsset("multiSelect") { MultiSelect(it) }
        // The "exclusiveChoice" alias below builds the same Choice class as "choice".
        androidPlayer.registerAsset("input") { Input(it) }

        // Register Assets Aliases
        androidPlayer.registerAsset("exclusiveChoice") { Choice(it) }

        // Apply Custom Theme(s)
        androidPlayer.applyTheme(R.style.ActionProps_Default)
    }

    /**
     * This delegates to the wrapped plugin and has no object of its own.
     */
    override val instance: V8Object
        get() = transforms.instance
}
