/*
 * Builds a notification screen from a fixed layout, placing a rendered title and a primary-info
 * section into their holders and then calling renderBase. Both sections go through private
 * helpers. When the child asset is a PlayerCollection, a helper widens the gap between its key and
 * value pairs by swapping the divider drawable on the collection's values container. The title
 * gets the large spacer and the primary info gets the extra-large one.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.models.NotificationAsset
import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.PlayerCollection
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class Notification(context: AssetContext) : NotificationAsset(context) {
    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_notification_asset_layout, null)
    }

    override fun View.hydrate() {
        val titleView = renderTitleView()
        titleView.into(findViewById(R.id.title))

        val primaryInfoView = renderPrimaryInfoView()
        primaryInfoView.into(findViewById(R.id.primary_info))

        renderBase()
    }

    /**
     * Render title view. Expects a collection asset
     */
    private fun renderTitleView(): View? {
        val titleView = title?.render(R.style.offers_lib_PurchaseTitle_Center)
        // Make the spacing between the key and value pairs larger
        if (title is PlayerCollection) {
            // Because of the safe calls, a rendered view with no collection_values_container is
            // returned untouched, and the spacer replaces the collection's own divider.
            titleView?.findViewById<LinearLayout?>(R.id.collection_values_container)?.dividerDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.purchase_large_values_spacer
                )
        }
        return titleView
    }

    /**
     * Render primary info view. Expects a collection asset
     */
    private fun renderPrimaryInfoView(): View? {
        // Same steps as renderTitleView, but with the subsection style and the larger spacer; a
        // null primaryInfo returns null.
        val primaryInfoView = primaryInfo?.render(R.style.offers_lib_PurchaseNotificationSubsection)
        // Make the spacing between the key and value pairs larger
        if (primaryInfo is PlayerCollection) {
            primaryInfoView?.findViewById<LinearLayout?>(R.id.collection_values_container)?.dividerDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.purchase_extra_large_values_spacer
                )
        }
        return primaryInfoView
    }
}
