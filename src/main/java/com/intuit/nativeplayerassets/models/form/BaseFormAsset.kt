/*
 * Base for form-style assets. It exposes the navigation, progress, footer and action children of
 * the asset. renderBase fills a view the subclass has already inflated with the footer and the
 * actions sorted by role. It then hands the navigation and progress assets to the registered
 * NativePlayerAssetsPlayerPlugin. Each property getter expands its child again on every read
 * rather than caching it.
 */
package com.intuit.nativeplayerassets.models.form

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.NavToolbarAsset
import com.intuit.nativeplayerassets.models.NavToolbarStyleWrapper
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.ActionRoles.Companion.sortedByRole
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.extensions.into

abstract class BaseFormAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * Null when the navigation child is missing or is not a NavToolbarAsset, because of the safe
     * cast.
     */
    val navigation
        get() = expand(AssetNames.navigation.name) as? NavToolbarAsset
    val progress
        get() = expand(AssetNames.progress.name)

    val mobileActions: List<TransformedActionAsset>
        get() = PlayerUtils.getActions(this)

    val footer
        get() = expand(AssetNames.footer.name)

    /**
     * Runs on the view the subclass inflated, so every findViewById searches that view's hierarchy
     * for the footer, actions and nestedScrollView ids.
     */
    protected fun View.renderBase() {
        // render the footer
        val footerAsset = footer
        val footerView = footerAsset?.render()
        footerView.into(findViewById<FrameLayout>(R.id.footer))

        // render the actions
        val actionsContainer = findViewById<ViewGroup>(R.id.actions)

        (mobileActions).sortedByRole()
            .map { it.render(PlayerUtils.getStyleId(it.asset)) }
            .into(actionsContainer)

        (assetContext.player.plugins.filterIsInstance(
            NativePlayerAssetsPlayerPlugin::class.java
        )
            .first())
            .also {
                // first() throws if no NativePlayerAssetsPlayerPlugin is registered, so that
                // plugin must be present before rendering.
                it.toolbarWrapper = NavToolbarStyleWrapper(navigation)
                it.progressBarAsset = progress
            }

        // The safe call skips layouts that lack this id.
        findViewById<NestedScrollView>(R.id.nestedScrollView)?.isNestedScrollingEnabled = false
    }
}
