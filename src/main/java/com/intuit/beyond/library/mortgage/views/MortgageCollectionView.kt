/*
 * Builds a vertical stack of Android views from a list of Asset objects, picking one widget per
 * asset subtype and nesting another MortgageCollectionView for collection assets. Construction
 * inflates the layout, finds the container and fills it in list order. A button whose role is
 * "primary" calls onPrimaryCTAClicked, which asks the direct children to validate and recurses
 * into nested groups and collections. shouldApplyPadding is shared state: the text, checkbox and
 * nested builders read it, and the progressive-detail builder clears it, so siblings built after
 * that asset get no padding.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.ActionAsset
import com.intuit.beyond.library.mortgage.objects.assets.AddAsset
import com.intuit.beyond.library.mortgage.objects.assets.ArticlesAsset
import com.intuit.beyond.library.mortgage.objects.assets.Asset
import com.intuit.beyond.library.mortgage.objects.assets.BannerHeaderAsset
import com.intuit.beyond.library.mortgage.objects.assets.CollectionAsset
import com.intuit.beyond.library.mortgage.objects.assets.DropdownAsset
import com.intuit.beyond.library.mortgage.objects.assets.ExclusiveChoiceAsset
import com.intuit.beyond.library.mortgage.objects.assets.FieldCollectionAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.InputAsset
import com.intuit.beyond.library.mortgage.objects.assets.MultiSelectAsset
import com.intuit.beyond.library.mortgage.objects.assets.NoteAsset
import com.intuit.beyond.library.mortgage.objects.assets.ProgressiveDetailAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.mortgage.objects.assets.TipAsset
import com.intuit.beyond.library.mortgage.utils.DataMappingHelper
import com.intuit.beyond.library.util.TAG

/**
 * Context comes after the defaulted parameters, so Kotlin callers either name it (context =
 * context) or pass every earlier argument by position, as the nested builders in setupViews do.
 */
class MortgageCollectionView @JvmOverloads constructor(
    views: List<Asset>? = null,
    private var shouldApplyPadding: Boolean = false,
    @param:StyleRes private val collectionTextViewStyle: Int? = null,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setupViews finds R.id.view_container; if the id were missing, every addView
     * and the child walk in onPrimaryCTAClicked would silently do nothing.
     */
    private var viewContainer: LinearLayout? = null

    /**
     * Inflation has to come first, because setupViews looks up the container among the views it
     * inflates.
     */
    init {
        View.inflate(context, R.layout.mortgage_field_group, this)
        setupViews(views)
    }

    private fun setupViews(views: List<Asset>?) {
        viewContainer = findViewById(R.id.view_container)
        // Clears the container so that it holds only the views built from this list.
        viewContainer?.removeAllViews()
        // A null list leaves the container empty. An asset subtype that no branch matches adds no
        // view, because this when has no else branch.
        views?.forEach { asset ->
            when (asset) {
                is TextAsset -> viewContainer?.addView(
                    MortgageUtils.createTextViewFromAsset(
                        context,
                        asset,
                        textStyle = collectionTextViewStyle,
                        applyPadding = shouldApplyPadding
                    )
                )
                is ImageAsset -> viewContainer?.addView(
                    MortgageUtils.createImageFromAsset(
                        context,
                        asset
                    )
                )
                is ExclusiveChoiceAsset -> viewContainer?.addView(ChoiceGroup(context).apply {
                    setupChoiceGroup(asset)
                })
                is CollectionAsset -> {
                    // A plain collection always gets padding and the default text style, whatever
                    // this view uses; if its values are null, the nested view is built empty.
                    viewContainer?.addView(
                        MortgageCollectionView(
                            asset.values?.let { MortgageUtils.toAssets(it) },
                            true,
                            context = context
                        )
                    )
                }
                is FieldCollectionAsset -> {
                    // The optional label goes above the nested fields with a fixed label style and
                    // padding, while the nested view inherits this view's padding flag and text
                    // style.
                    asset.label?.let {
                        viewContainer?.addView(
                            MortgageUtils.createTextViewFromAsset(
                                context,
                                it.asset,
                                style = R.style.MortgageCollectionLabelText,
                                applyPadding = true
                            )
                        )
                    }
                    val assets = MortgageUtils.toAssets(asset.values)
                    viewContainer?.addView(
                        MortgageCollectionView(
                            assets,
                            shouldApplyPadding,
                            collectionTextViewStyle,
                            context
                        )
                    )
                }
                is BannerHeaderAsset -> {
                    viewContainer?.addView(BannerHeader(asset, context))
                }
                is ActionAsset -> {
                    viewContainer?.addView(createButtonFromActionAsset(asset))
                }
                is TipAsset -> {
                    viewContainer?.addView(
                        MortgageUtils.createHeadsUpViewFromAsset(
                            context,
                            asset
                        )
                    )
                }
                is AddAsset -> {
                    viewContainer?.addView(AddAssetView(asset, context))
                }

                is InputAsset -> viewContainer?.addView(MortgageInputField(asset, context = context))
                is ArticlesAsset -> {
                    viewContainer?.addView(
                        MortgageUtils.createResearchCarouselFromAsset(
                            context,
                            asset
                        )
                    )
                }
                is NoteAsset -> viewContainer?.addView(setupNoteAsset(asset))
                is DropdownAsset -> {
                    viewContainer?.addView(setUpDropdownAsset(asset))
                }

                is MultiSelectAsset -> {
                    viewContainer?.addView(
                        MultiSelectCheckbox(
                            context,
                            asset,
                            shouldApplyPadding
                        )
                    )
                }
                is ProgressiveDetailAsset -> viewContainer?.addView(setupProgressiveDetailAsset(asset))
            }
        }
    }

    /**
     * Only a metaData role of exactly "radio" renders as a ChoiceGroup; a null metaData or any
     * other role gives a dropdown field. onPrimaryCTAClicked counts only the dropdown form as a
     * dropdown.
     */
    private fun setUpDropdownAsset(asset: DropdownAsset): View =
        when (asset.metaData?.role) {
            "radio" -> {
                ChoiceGroup(context).apply {
                    setupChoiceGroup(asset)
                }
            }
            else -> {
                MortgageDropdownField(asset, context)
            }
        }

    /**
     * A null asset still yields a PropertyConditionalView, left unconfigured.
     */
    private fun setupNoteAsset(asset: NoteAsset?): View {
        asset?.applicability
        return PropertyConditionalView(context).apply {
            asset?.let { setupConditionalView(it) }
        }
    }

    @Suppress("SameParameterValue")
    private fun createButtonFromActionAsset(
        asset: ActionAsset? = null,
        @StyleRes styleRes: Int = R.style.MortgageCtaButton,
        @DrawableRes backgroundRes: Int = R.drawable.mortgage_primary_button_ripple,
        linkAction: Boolean = false
    ): View {
        // Wrapping the context applies styleRes as a theme overlay, so the new view takes its look
        // from that style.
        val wrappedContext = ContextThemeWrapper(context, styleRes)

        val view = if (linkAction) {
            TextView(wrappedContext)
        } else {
            Button(wrappedContext)
        }

        // If the label chain is null, the view shows no text.
        view.text = asset?.label?.asset?.value
        view.setBackgroundResource(backgroundRes)

        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The dimension is truncated to whole pixels and used as the margin on all four sides.
        val gap = view.context.resources.getDimension(R.dimen.gap).toInt()
        lp.setMargins(gap, gap, gap, gap)

        // The link form is narrowed to its text width and centred, instead of filling the row like
        // a button.
        if (linkAction) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
        view.layoutParams = lp
        // Every click is logged with the asset id, but only the "primary" role starts validation.
        InstrumentationCallbacks.setOnClickListenerCalled(view) {
            if (asset?.metaData?.role == "primary") {
                onPrimaryCTAClicked()
            }
            Log.i(view.TAG, "Button with id ${asset?.id} clicked")
        }

        return view
    }

    /**
     * Checks only direct children. With children [input, dropdown], both validate, the flag turns
     * false and no map data is shown. With [input, nested collection], the flag stays true, so map
     * data is shown here; the nested view also decides on its own from its children.
     */
    fun onPrimaryCTAClicked() {
        // map data is only displayed when no dropdown field is among the children
        var isInvalid = true
        viewContainer?.children?.forEach { child ->
            when (child) {
                is MortgageInputField -> child.validateDataAndUpdate()
                is ChoiceGroup -> child.validateDataAndUpdate()
                is MortgageFieldGroup -> child.onPrimaryCTAClicked()
                is MortgageDropdownField -> {
                    isInvalid = false
                    child.validateDataAndUpdate()
                }
                is MortgageCollectionView -> {
                    child.onPrimaryCTAClicked()
                }
            }
        }
        if (isInvalid) {
            DataMappingHelper.displayMapData(context)
        }

    }

    /**
     * Builds a vertical block with an optional header link and, below it, a multi-select checkbox
     * for the detail asset.
     */
    private fun setupProgressiveDetailAsset(asset: ProgressiveDetailAsset?): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        asset?.label?.let {
            val header = MortgageUtils.createTextViewFromAsset(
                context,
                it.asset,
                R.style.MortgageActionLink,
                applyPadding = false
            ).apply {
                // Puts the arrow after the header text, in the right-hand drawable slot, with the
                // given spacing between them.
                compoundDrawablePadding =
                    context.resources.getDimension(R.dimen.footer_image_margin).toInt()
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_top_arrow,
                    0
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            container.addView(header)
        }
        // Unlike the MultiSelectAsset branch, this call passes no padding flag.
        container.addView(MultiSelectCheckbox(context, asset?.detail?.asset))
        // Clearing the flag also affects later text, checkbox and field-collection siblings built
        // in the same setupViews loop, which then get no padding.
        shouldApplyPadding = false
        return container
    }
}
