/*
 * Builds Android views from mortgage content assets (text, image, article carousel and tip) and
 * adds helpers that order actions, strip currency characters and unwrap asset wrappers. Text takes
 * this path: createTextViewFromAsset makes a PreQualTextView and passes it to
 * applyAssetFormatting, which runs the asset through TextAssetViewModel with a resolved link
 * color. Layout params, gravity, background and padding are applied only after that. Images go
 * through setUpImageAsset to UiUtils.loadImage. The companion functions keep no state of their
 * own, so they can be called in any order.
 */
package com.intuit.beyond.library.mortgage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.widget.TextViewCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.ResearchItem
import com.intuit.beyond.library.mortgage.objects.ResearchList
import com.intuit.beyond.library.mortgage.objects.assets.ActionWrapper
import com.intuit.beyond.library.mortgage.objects.assets.ArticlesAsset
import com.intuit.beyond.library.mortgage.objects.assets.Asset
import com.intuit.beyond.library.mortgage.objects.assets.AssetWrapper
import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.mortgage.objects.assets.TipAsset
import com.intuit.beyond.library.mortgage.viewModels.CompositeAssetViewModel
import com.intuit.beyond.library.mortgage.viewModels.TextAssetViewModel
import com.intuit.beyond.library.mortgage.views.ResearchCarousel
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.field.HeadsUp
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.UiUtils

class MortgageUtils {

    companion object {

        @JvmStatic
        fun <T : PreQualTextView> T?.applyAssetFormatting(
            asset: TextAsset? = null,
            @StyleRes styleId: Int = 0,
            @ColorRes hyperlinkTextColor: Int = R.color.default_hyperlink_color
        ) {
            // A null receiver is skipped entirely, so no text, formats or style are set.
            this?.let {
                // The color resource is turned into a color string and handed to the view model,
                // which uses it for links in the asset's text.
                val linkColor = UiUtils.getColorString(hyperlinkTextColor, it.context)
                val viewModel = TextAssetViewModel(asset, linkColor)
                val formats = viewModel.formats
                it.text = viewModel.value
                it.formats = formats

                // A styleId of 0 means no style, and the text appearance is then left as the
                // view's default.
                if (styleId != 0) {
                    TextViewCompat.setTextAppearance(it, styleId)
                }
            }
        }

        fun createTextViewFromAsset(
            context: Context,
            asset: TextAsset? = null,
            @StyleRes styleId: Int = 0,
            @StyleRes collectionTextViewStyle: Int? = null, // Use this style id if styleId is not available an list of asset is to be populated
            shouldApplyMargins: Boolean = false,
            layoutGravity: Int = Gravity.NO_GRAVITY,
            @ColorRes backgroundColor: Int = 0,
            @DimenRes internalPadding: Int = 0
        ): TextView {
            val textView = PreQualTextView(context)

            // Application of style will depend on which attribute is being used.
            // If value is to be represented with single asset use styleId
            if(styleId != 0 || collectionTextViewStyle == null) {
                textView.applyAssetFormatting(asset, styleId)
            } else textView.applyAssetFormatting(asset, collectionTextViewStyle)

            // If value will be represented in list, only set margins. Depends on text size.
            if (shouldApplyMargins) {
                // The MATCH_PARENT and WRAP_CONTENT constants come from ViewGroup.LayoutParams, so
                // they hold the same values here. The params object is of the LinearLayout type,
                // so its margins take effect in a LinearLayout parent.
                val params = LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                )
                // getDimension returns float pixels and toInt truncates them, so 31.5px becomes
                // 31.
                params.topMargin = context.resources.getDimension(R.dimen.padding_12).toInt()
                params.bottomMargin = context.resources.getDimension(R.dimen.padding_12).toInt()

                textView.layoutParams = params
            }

            // Gravity is always assigned, and it defaults to NO_GRAVITY.
            textView.gravity = layoutGravity

            if (backgroundColor != 0) {
                textView.setBackgroundResource(backgroundColor)
            }

            // One dimension is applied to all four sides.
            if (internalPadding != 0) {
                val padding = context.resources.getDimension(internalPadding).toInt()
                textView.setPadding(padding, padding, padding, padding)
            }

            return textView
        }

        fun <T : ImageView> T?.setUpImageAsset(
            asset: ImageAsset? = null
        ) {
            this?.let {
                UiUtils.loadImage(
                    it.context,
                    asset?.metaData?.ref,
                    it,
                    asset?.metaData?.height
                )
            }
        }

        fun createImageFromAsset(
            context: Context,
            asset: ImageAsset? = null
        ): View {
            val imageView = ImageView(context)
            imageView.setUpImageAsset(asset)
            return imageView
        }

        /**
         * Every dollar sign, comma and period is removed, so "$1,234.56" becomes "123456".
         */
        fun String.removeCurrencySymbols(): String = this
            .replace(
            Regex("[\$,.]"),
            ""
           )

        /**
         * Orders actions by role: primary, tertiary, link, then all remaining actions.
         */
        fun sortActionsByRole(original: List<ActionWrapper>? = null): List<ActionWrapper> {
            // Role matching ignores case, and actions without a role or with another role are
            // skipped in these three passes.
            val actionArray = arrayListOf<ActionWrapper>()

            actionArray.addAll(original?.filter {
                it.asset?.metaData?.role?.equals("primary", true) == true }.orEmpty())
            actionArray.addAll(original?.filter {
                it.asset?.metaData?.role?.equals("tertiary", true) == true }.orEmpty())
            actionArray.addAll(original?.filter {
                it.asset?.metaData?.role?.equals("link", true) == true }.orEmpty())

            // union keeps the first occurrence in order and drops later equal items. Roles [link,
            // primary, other] therefore give [primary, link, other]. A null input gives an empty
            // list.
            return (actionArray.union(original.orEmpty())).toList()
        }

        /**
         * Unwraps the assets from their wrappers.
         */
        fun List<AssetWrapper>?.toAssets(): List<Asset>? {
            // A null receiver yields an empty list rather than null, and the wrapper order is
            // preserved.
            val list = arrayListOf<Asset>()

            this?.forEach { assetWrapper ->
                list.add(assetWrapper.asset)
            }

            return list
        }

        fun createResearchCarouselFromAsset(
            context: Context,
            asset: ArticlesAsset? = null
        ): View {
            val list = arrayListOf<ResearchItem>()

            // One item per article
            asset?.details?.forEach { detail ->
                (detail.asset?.title?.asset).let {
                    val title= CompositeAssetViewModel(it).textAsset
                    val label = (detail.asset?.label?.asset )
                    val link = (detail.asset?.link?.asset)

                    list.add(ResearchItem(title, label, link))
                }
            }

            // The action is added only when its asset exists. Its label goes in the third
            // position, the icon goes fourth, and the item comes after all articles.
            asset?.action?.asset?.let { actionAsset ->
                (actionAsset.label?.asset).let {
                    val imageAsset = actionAsset.icon?.asset
                    list.add(ResearchItem(null, null, it, imageAsset))
                }
            }


            // When asset is null, title and label are null and the item list is empty.
            val researchList = ResearchList(
                title = asset?.title?.asset,
                label = asset?.label?.asset,
                carouselItem = list
            )

            return ResearchCarousel(context, null, 0, researchList)
        }


        fun createHeadsUpViewFromAsset(
            context: Context,
            asset: TipAsset? = null
        ): View {
            // The label value may be null and is still wrapped in Text.
            val headsUpView = HeadsUp(context).apply {
                setUpHeadsUpView(
                    imgRef = asset?.image?.asset?.metaData?.ref,
                    subHeadingText = Text(asset?.label?.asset?.value),
                )
            }

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // The same padding dimension is used for the top and bottom margins.
            val padding = context.resources.getDimension(R.dimen.padding).toInt()

            // marginStart and marginEnd are read from the view's current params, which gives 0
            // when those are not MarginLayoutParams, before the new params replace them.
            params.setMargins(headsUpView.marginStart, padding, headsUpView.marginEnd, padding)
            headsUpView.layoutParams = params

            return headsUpView
        }
    }
}
