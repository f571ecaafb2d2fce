/*
 * Builds a floating card that shows a title, subtitle, logo and button. initView inflates the
 * layout without a parent and applies the design system's floating elevation to its CardView
 * container. hydrate then renders each optional child asset into its own FrameLayout slot, and
 * only the title and subtitle get a text style.
 */
package com.intuit.nativeplayerassets.views.card

import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.CardWithIconAndButtonAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class CardWithIconAndButton(assetContext: AssetContext) : CardWithIconAndButtonAsset(assetContext) {

    override fun initView(): View {
        // Inflate the main view
        val root = View.inflate(context, R.layout.card_with_icon_and_button, null)

        // Access the CardView and set its elevation
        val cardView: CardView = root.findViewById(R.id.iconAndButtonCardContainer)
        // This local shadows the asset's context, so the elevation helper receives the inflated
        // view's context.
        val context = root.context
        DesignSystemUtils.setFloatingCardElevationStyle(cardView, context)

        return root
    }

    override fun View.hydrate() {
        // Assign the widgets
        val titleContainer = findViewById<FrameLayout>(R.id.cardTitleContainer)
        val subtitleContainer = findViewById<FrameLayout>(R.id.cardSubtitleContainer)
        val logoContainer = findViewById<FrameLayout>(R.id.cardLogoContainer)
        val buttonContainer = findViewById<FrameLayout>(R.id.cardButtonContainer)

        // bind the views
        title?.render(R.style.IconAndButtonCardTitle).into(titleContainer)
        subtitle?.render(R.style.IconAndButtonCardSubtitle).into(subtitleContainer)
        // The logo and button render with their default styles, unlike the title and subtitle.
        logo?.render().into(logoContainer)
        button?.render().into(buttonContainer)
    }
}
