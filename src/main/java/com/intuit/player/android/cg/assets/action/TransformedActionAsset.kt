/*
 * Adds the asset's "run" function and a computed role to an action asset, and both getters read
 * the asset again on every access.
 */
package com.intuit.player.android.cg.assets.action

import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.bridge.Invokable

abstract class TransformedActionAsset(
    assetContext: AssetContext,
) : ActionAsset(assetContext) {

    val run: Invokable<Unit>
        get() = asset.getUnitFunction("run")

    val role
        get() = ActionRoles.getActionRole(this)
}
