/*
 * Builds the view for a bills screen asset. initView inflates the layout and, when the role is
 * fullscreen, stretches the top container and adds side margins to the title. hydrate then renders
 * each optional child asset into the FrameLayout slot with the matching id, in a fixed order. Some
 * children change other parts of the layout: a subtitle adds space under the title, a mobile link
 * removes the bottom margin of the fields, and communications make their divider visible.
 * hydrateView is protected so subclasses can reuse this rendering and finish with renderBase.
 */
package com.intuit.billnegotiation.views.layouts

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.model.GenericBillsScreenLayoutAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.composite.CompositeAsset
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.PixelUtils

open class GenericBillsScreenLayout(context: AssetContext) : GenericBillsScreenLayoutAsset(context) {

    override fun initView(): View {
        val view = View.inflate(
            context,
            R.layout.bill_negotiation_generic_bills_screen_layout_asset,
            null
        )

        // Only the fullscreen role changes sizes; any other role, or no metadata, keeps the sizes
        // from the layout file.
        if (metaData?.role == "fullscreen") {
            view.findViewById<LinearLayout>(R.id.bill_negotiation_screen_top).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }

            view.findViewById<FrameLayout>(R.id.title).apply {
                val params = layoutParams as? LinearLayout.LayoutParams
                // The same padding dimension is used as both the start and end margin of the
                // title.
                val paddingH = this@GenericBillsScreenLayout.context.resources.getDimensionPixelSize(R.dimen.padding)
                params?.marginStart = paddingH
                params?.marginEnd = paddingH
                layoutParams = params
            }
        }

        return view
    }

    /**
     * Delegates to hydrateView so the same rendering can be reused on any given view.
     */
    override fun View.hydrate() {
        hydrateView(this)
    }

    protected fun hydrateView(view: View) {

        val titleFrameLayout = view.findViewById<FrameLayout>(R.id.title)
        title?.render(R.style.TypographyBody01_Black).into(titleFrameLayout)

        // With a subtitle present, the title gets an 8dp bottom margin to separate it from the
        // subtitle below.
        if (subtitle != null) {
            (titleFrameLayout.layoutParams as? LinearLayout.LayoutParams).also {
                it?.bottomMargin = PixelUtils.dpToPixels(view.context, 8.0f).toInt()
                titleFrameLayout.layoutParams = it
            }

            renderSubTitle(view)
        }

        bannertexttile?.render().into(view.findViewById<FrameLayout>(R.id.bannertexttile))
        tip?.render().into(view.findViewById<FrameLayout>(R.id.tip))
        val fieldsFrameLayout = view.findViewById<FrameLayout>(R.id.fields)
        fields?.render(R.style.offers_lib_collectionAssetStyle).into(fieldsFrameLayout)

        trademark?.render().into(view.findViewById<FrameLayout>(R.id.trademark))
        // When a mobile link is rendered, the fields frame's bottom margin is set to 0 so the link
        // follows the fields directly.
        mobileLink?.also {
            it.render().into(view.findViewById<FrameLayout>(R.id.mobileLink))
            (fieldsFrameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.bottomMargin = 0
            }
        }
        bottomFields?.render(R.style.offers_lib_collectionAssetStyle).into(view.findViewById<FrameLayout>(R.id.bottom_fields))
        disclosure?.render(R.style.offers_lib_PurchaseCreditCheckDisclosure).into(view.findViewById<FrameLayout>(R.id.disclosure))

        // The divider is made visible only when communications exist; otherwise it keeps its
        // visibility from the layout.
        communications?.let {
            it.render(R.style.offers_lib_PurchaseCreditCheckCommunications).into(
                view.findViewById<FrameLayout>(R.id.communications)
            )
            view.findViewById<View>(R.id.communications_divider).apply {
                visibility = View.VISIBLE
            }
        }

        // Runs after every child slot has been filled.
        view.renderBase()
    }

    private fun renderSubTitle(view: View) {
        val subtitleFrameLayout = view.findViewById<FrameLayout>(R.id.subtitle)

        subtitle?.render(R.style.offers_lib_PurchaseSubTitle_LeftAligned).into(
            subtitleFrameLayout
        )

        val subtitle = subtitle

        // A composite subtitle brings its own LinearLayout with id composite, and its padding is
        // cleared here so it adds no extra space.
        if (subtitle is CompositeAsset) {
            val composite = subtitleFrameLayout.findViewById<LinearLayout>(R.id.composite)
            composite.setPadding(0, 0, 0, 0)
        }
    }
}
