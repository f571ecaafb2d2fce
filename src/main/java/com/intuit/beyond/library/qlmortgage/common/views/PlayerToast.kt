package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.nativeplayerassets.models.ToastAsset
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement

/**
 * Shows the toast message as a Mint Snackbar, with an optional icon from the icon metadata.
 */
class PlayerToast(assetContext: AssetContext) : ToastAsset(assetContext) {

    /**
     * An empty frame is enough because hydrate draws nothing; the toast appears only through
     * makeSnackbar.
     */
    override fun initView(): View {
        return FrameLayout(context)
    }

    fun makeSnackbar(view: View) {
        // With no message there is neither a snackbar nor a viewed beacon.
        message?.let {
            val snackbar = MintSnackbar.make(view, it, 0)
            // The icon is optional; without a ref the snackbar shows text only.
            iconMetaData?.ref?.let { ref -> snackbar.setIconWithFxn(ref, ::imageHelper) }
            snackbar.show()
            // The viewed beacon is sent only after show() and flags that the asset id should be
            // used.
            beacon(
                BeaconAction.viewed.name,
                BeaconElement.view.name,
                data = mapOf("use_asset_id" to true)
            )
        }
    }

    /**
     *  Used in Mint Snackbar to load an image
     */
    private fun imageHelper(imgString: String, imgView: ImageView) {
        // Width and height may be null when the icon metadata omits them.
        PlayerUtils.loadImage(
            context,
            imgString,
            imgView,
            iconMetaData?.getWidth(),
            iconMetaData?.getHeight()
        )
    }

    override fun View.hydrate() {
        /* Toast no-op, we should use makeSnackbar(view) */
    }
}
