package com.intuit.beyond.library.qlmortgage.common.utils

import android.view.View
import com.intuit.beyond.library.qlmortgage.common.views.OffersTrackingFrame
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.beacon.beacon
import com.lorlemex.beaconing.viewutils.BaseVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

/**
 * Visibility tracking of the mortgage offer tiles rendered in a scroll container.
 */
object MortgageTrackingUtils {

    /**
     * The content group of the asset shown at [index] of its list: its id and its position.
     */
    fun getContentGroupId(assetContext: AssetContext, index: Int): String =
        "${assetContext.asset.id}_$index"

    /**
     * A wrapper that beacons [asset] as viewed, with the frame's content group and access point,
     * the first time [frame] has been shown long enough.
     */
    fun getVisibilityViewWrapper(frame: OffersTrackingFrame, asset: RenderableAsset): VisibilityViewWrapper =
        TrackingFrameViewWrapper(frame, asset)

    /**
     * Two wrappers of the same frame and asset are equal, so a clone taken when the countdown
     * starts still matches when it ends.
     */
    private data class TrackingFrameViewWrapper(
        var frame: OffersTrackingFrame,
        var asset: RenderableAsset
    ) : BaseVisibilityViewWrapper() {
        private var tracked = false

        override fun clone(): VisibilityViewWrapper = copy()

        override fun getTrackedView(): View = frame

        override fun visibilityHasBeenTracked(): Boolean = tracked

        override fun onViewVisible() {
            tracked = true
            asset.beacon(
                BeaconAction.viewed,
                BeaconElement.view,
                data = mapOf("contentGroupId" to frame.contentGroupId, "uiAccessPoint" to frame.uiAccessPoint)
            )
        }

        override fun updateWrappedContent(other: VisibilityViewWrapper) {
            if (other is TrackingFrameViewWrapper) {
                frame = other.frame
                asset = other.asset
            }
        }
    }
}
