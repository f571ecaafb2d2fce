/*
 * Renders an action asset as a button inflated from a layout, letting the theme's ActionAsset
 * style swap the button background. initView builds the view, and hydrate then binds it: each
 * label update rescales any image spans to the button's line height before setting the text. A
 * click sends a clicked button beacon and then invokes the asset's run function.
 */
package com.intuit.player.android.cg.assets.action

import android.content.res.Resources
import android.graphics.RectF
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.core.graphics.toRect
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.beacon.beacon
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import kotlin.math.abs

class Action(
    assetContext: AssetContext,
) : TransformedActionAsset(assetContext) {

    override fun initView(): View =
        View.inflate(context, R.layout.action, FrameLayout(context)).apply {
            context.theme.obtainStyledAttributes(
                R.styleable.ActionAsset
            ).apply {
                // getResourceId returns 0 when the theme leaves the attribute unset, so 0 is
                // dropped and the layout's own background stays.
                getResourceId(
                    R.styleable.ActionAsset_actionDrawable, 0
                ).takeIf { it != 0 }?.let { resourceId ->
                    try {
                        findViewById<Button>(R.id.action_button).background =
                            context.getDrawable(resourceId)
                    } catch (e: Resources.NotFoundException) {
                        // keep the default background
                    }
                }
                // Recycle only after the read, because the TypedArray cannot be used once it is
                // recycled.
                recycle()
            }
        }

    override fun View.hydrate() {
        label?.subscribe { label ->
            findViewById<Button>(R.id.action_button).apply {
                // scale image spans to the button's line height
                label.getSpans(0, label.length, ImageSpan::class.java).forEach {
                    val drawable = it.drawable
                    val bounds = drawable.bounds
                    // Uses the absolute drawable height. For example, bounds 0,0,40,20 with a
                    // lineHeight of 30 give a factor of 1.5, so the bounds become 0,0,60,30.
                    val factor = lineHeight.toFloat() / abs(bounds.top - bounds.bottom)
                    val scaledRect = RectF(bounds).apply {
                        top *= factor
                        left *= factor
                        right *= factor
                        bottom *= factor
                    }.toRect()
                    // Writes the scaled bounds back to the span's drawable, so the span draws at
                    // the new size.
                    it.drawable.bounds = scaledRect
                }

                // Sets the text only after scaling, so the button measures the resized images.
                text = label
            }
        }

        // Sends the beacon before run, so the click is recorded even if run throws.
        findViewById<Button>(R.id.action_button).setOnClickListener {
            beacon(BeaconAction.clicked, BeaconElement.button)
            run.invoke()
        }
    }

    /**
     * Style resources for actions; ActionRoles gives Inverted to the back role.
     */
    object Styles {
        @StyleRes val Inverted = R.style.ActionProps_Inverted
        @StyleRes val Pill = R.style.ActionProps_Pill
    }
}
