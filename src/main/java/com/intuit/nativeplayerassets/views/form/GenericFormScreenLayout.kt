/*
 * Builds a form screen. initView inflates the layout, stretches the top section and sets the
 * title's side margins when the role is fullscreen, and keeps the root in rootView. hydrate
 * delegates to hydrateView, which renders each optional asset into its own container with a
 * per-slot style and ends with renderBase. Some slots adjust their neighbours: a subtitle adds
 * space under the title, a mobile link clears the fields' bottom margin, and communications show a
 * divider.
 */
package com.intuit.nativeplayerassets.views.form

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.form.GenericFormScreenLayoutAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.composite.CompositeAsset
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.PixelUtils

open class GenericFormScreenLayout(context: AssetContext) :
    GenericFormScreenLayoutAsset(context) {
    /**
     * Set by initView to the inflated root, and null until initView runs.
     */
    var rootView: View? = null

    override fun initView(): View {
        val root =
            View.inflate(this.context, R.layout.generic_form_screen_layout_asset, null)
        // Fullscreen layouts stretch the top section and pad the title horizontally
        if (metaData?.role == "fullscreen") {
            // The cast throws if screen_top is not a LinearLayout.
            val childTopLayout = root.findViewById<View>(R.id.screen_top) as LinearLayout
            // The new params replace any width, height, margins or weight that the layout XML gave
            // the top section.
            childTopLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            val titleView = root.findViewById<FrameLayout>(R.id.title)
            val layout = titleView.layoutParams as? LinearLayout.LayoutParams
            // The margin is in pixels, read from the padding dimension, and is applied to both the
            // start and end sides.
            val margin = context.resources.getDimensionPixelSize(R.dimen.padding)
            layout?.marginStart = margin
            layout?.marginEnd = margin
            titleView.layoutParams = layout
        }
        rootView = root
        return rootView!!
    }

    override fun View.hydrate() {
        hydrateView()
    }

    /**
     * Protected so subclasses can reuse the whole hydration from their own hydrate.
     */
    protected fun View.hydrateView() {
        val titleFrameLayout = findViewById<FrameLayout>(R.id.title)
        val title = title?.render(R.style.offers_lib_PurchaseTitle)
        title.into(titleFrameLayout)
        // An 8dp gap is added under the title only when a subtitle will be rendered beneath it.
        if (subtitle != null) {
            val titleLayoutParams = titleFrameLayout.layoutParams as? LinearLayout.LayoutParams
            titleLayoutParams?.bottomMargin =
                PixelUtils.dpToPixels(context, 8f).toInt()
            titleFrameLayout.layoutParams = titleLayoutParams
            renderSubTitle()
        }
        bannertexttile?.render().into(findViewById<FrameLayout>(R.id.bannertexttile))
        val tipLayout = tip?.render()
        tipLayout.into(findViewById<FrameLayout>(R.id.tip))
        val fieldsFrameLayout = findViewById<FrameLayout>(R.id.fields)
        val fields = fields?.render(R.style.offers_lib_collectionAssetStyle)
        fields.into(fieldsFrameLayout)
        // With a mobile link below the fields, the fields' bottom margin is set to zero so the
        // link sits directly under them.
        if (mobileLink != null) {
            val mobileLinkLayout = mobileLink?.render()
            mobileLinkLayout.into(findViewById<FrameLayout>(R.id.mobileLink))
            (fieldsFrameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
        }
        bottomFields?.render(R.style.offers_lib_collectionAssetStyle)
            .into(findViewById<FrameLayout>(R.id.bottom_fields))
        disclosure?.render(R.style.offers_lib_PurchaseCreditCheckDisclosure)
            .into(findViewById<FrameLayout>(R.id.disclosure))
        if (this@GenericFormScreenLayout.communications != null) {
            this@GenericFormScreenLayout.communications!!.render(R.style.offers_lib_PurchaseCreditCheckCommunications)
                .into(findViewById<FrameLayout>(R.id.communications))
            // The divider is only ever made visible here; without communications it keeps the
            // visibility set in the layout.
            findViewById<View>(R.id.communications_divider).visibility = View.VISIBLE
        }
        renderBase()
    }

    private fun View.renderSubTitle() {
        val subTitleContainer = findViewById<FrameLayout>(R.id.subtitle)
        val subTitleView = subtitle?.render(R.style.offers_lib_PurchaseSubTitle_LeftAligned)
        subTitleView.into(subTitleContainer)
        // A composite subtitle has the padding of its inner composite view cleared to zero on all
        // sides.
        if (subtitle is CompositeAsset) {
            (subTitleContainer.findViewById<LinearLayout>(R.id.composite)).setPadding(0, 0, 0, 0)
        }
    }
}
