/*
 * Base for form assets that fetch their navigation, progress, footer and action children from the
 * player asset tree by name, and draw the shared footer and action row. Each child getter calls
 * expand again on every read. Subclasses call renderBase on their inflated view, which must
 * contain the footer and actions containers.
 */
package com.intuit.billnegotiation.model

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.intuit.billnegotiation.R
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.NavToolbarAsset
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.ActionRoles.Companion.sortedByRole
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.extensions.into

abstract class BillsBaseFormAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val navigation: NavToolbarAsset? get() {
        val asset = this.expand(AssetNames.navigation.name)
        // Null when the navigation child is missing or is not a NavToolbarAsset.
        return if (asset is NavToolbarAsset) asset else null
    }

    val progress: RenderableAsset? get() = this.expand(AssetNames.progress.name)
    val mobileActions: List<TransformedActionAsset> get() = PlayerUtils.getActions(this)
    val footer : RenderableAsset? get() = expand(AssetNames.footer.name)


    /**
     * The receiver is the inflated layout, and R.id.footer and R.id.actions are looked up inside
     * it.
     */
    protected fun View.renderBase() {
        val view = this@BillsBaseFormAsset.footer?.render()
        view.into(findViewById<FrameLayout>(R.id.footer))

        (this@BillsBaseFormAsset.mobileActions).sortedByRole().map { action ->
            action.render(PlayerUtils.getStyleId(action.asset))
        }.into(findViewById<ViewGroup>(R.id.actions))
    }
}
