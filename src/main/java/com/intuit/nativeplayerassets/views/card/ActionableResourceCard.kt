/*
 * Renders an actionable resource card in the Mint theme. It inflates the pin layout into a fresh
 * FrameLayout. It then fills the content, actions and dismiss slots from the asset's child assets.
 * After binding the children, it applies the background color and padding from the optional
 * metadata, falling back to white and the default card padding dimension.
 */
package com.intuit.nativeplayerassets.views.card

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.ActionableResourceCardAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class ActionableResourceCard(assetContext: AssetContext) : ActionableResourceCardAsset(assetContext) {

    val cardAsset: ActionableResourceCard = this

    /**
     * Wraps the asset's context in the Mint style so that inflation and child styles resolve
     * against that theme.
     */
    val styleContext = ContextThemeWrapper(assetContext.context, R.style.Mint)

    override fun initView() =
        View.inflate(styleContext, R.layout.pin, FrameLayout(styleContext))

    override fun View.hydrate() {
        // Bind content
        cardAsset.imageTitleSubtitleView?.render()
            .into(findViewById<FrameLayout>(R.id.cardContentView))

        // Each action is rendered with the primary action style and added to the same actions
        // container in list order.
        cardAsset.actions.forEach { action ->
            action.render(R.style.Mint_PrimaryAction)
                .into(findViewById<LinearLayout>(R.id.actions))
        }

        cardAsset.dismiss?.render()
            .into(findViewById<FrameLayout>(R.id.dismiss))

        // Display card background, white unless the metadata gives a light mode color
        setBackgroundColor(
            Color.parseColor(mintMetaData?.backgroundColor?.getString("lightMode") ?: "#FFFFFF")
        )

        // Display card padding
        val defaultPadding = context.resources.getDimensionPixelSize(R.dimen.defaultPaddingCard)
        // Each side falls back on its own, so metadata giving only paddingTop keeps the default on
        // the other three sides.
        setPadding(
            mintMetaData?.paddingLeft ?: defaultPadding,
            mintMetaData?.paddingTop ?: defaultPadding,
            mintMetaData?.paddingRight ?: defaultPadding,
            mintMetaData?.paddingBottom ?: defaultPadding,
        )
    }

}
