/*
 * Builds the info screen: initView inflates the info layout into a new FrameLayout, then hydrate
 * renders each sub-asset with its own style into the container with the matching id, calling
 * render only for parts that are present.
 */
package com.intuit.player.android.cg.assets.info

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.action.ActionRoles.Companion.sortedByRole
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into

internal class Info(assetContext: AssetContext) : InfoAsset(assetContext) {
    override fun initView(): View = View.inflate(context, R.layout.info, FrameLayout(context))

    override fun View.hydrate() {
        header?.render(Text.Styles.header) into findViewById<FrameLayout>(R.id.info_header)
        title?.render(Text.Styles.title) into findViewById<FrameLayout>(R.id.info_title)
        subtitle?.render(Text.Styles.subtitle) into findViewById<FrameLayout>(R.id.info_subtitle)

        // The tip layout goes into info_tip only when a tip exists, so tip_content can only be
        // looked up after that inflation.
        tip?.let { tip ->
            View.inflate(context, R.layout.tip, findViewById<FrameLayout>(R.id.info_tip))
            tip.render(R.style.Text_Tip) into findViewById<FrameLayout>(R.id.tip_content)
        }

        primaryInfo?.render(R.style.Text_PrimaryInfo) into findViewById<FrameLayout>(R.id.info_primaryInfo)
        additionalInfo?.render(R.style.Text_AdditionalInfo) into findViewById<FrameLayout>(R.id.info_additionalInfo)
        // Actions are ordered by role first, and each one takes its style from that role.
        actions.sortedByRole().map { it.render(it.role.style) } into findViewById<LinearLayout>(R.id.info_actions)
        footer?.render(Text.Styles.footer) into findViewById<FrameLayout>(R.id.info_footer)
    }
}
