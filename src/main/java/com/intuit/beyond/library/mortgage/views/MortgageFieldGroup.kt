/*
 * Builds a vertical stack of Android views from a list of mortgage assets, choosing a builder by
 * asset type and appending titles, tips, field collections, landing sections and buttons into one
 * LinearLayout. The constructor inflates the layout, and setupViews then clears the container and
 * dispatches each asset in list order. Buttons built from action assets call back into
 * onPrimaryCTAClicked, which walks the container's children to validate them and recurses into
 * nested groups and collection views. The container field is shared by the builders and the
 * validation pass.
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
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.ActionAsset
import com.intuit.beyond.library.mortgage.objects.assets.AddComponentLayoutAsset
import com.intuit.beyond.library.mortgage.objects.assets.Asset
import com.intuit.beyond.library.mortgage.objects.assets.CalculatorAsset
import com.intuit.beyond.library.mortgage.objects.assets.ConsentFormAsset
import com.intuit.beyond.library.mortgage.objects.assets.FormAsset
import com.intuit.beyond.library.mortgage.objects.assets.LandingFormAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.mortgage.objects.assets.TipAsset
import com.intuit.beyond.library.mortgage.utils.DataMappingHelper
import com.intuit.beyond.library.mortgage.viewModels.CalculatorAssetViewModel
import com.intuit.beyond.library.mortgage.viewModels.ConsentFormAssetViewModel
import com.intuit.beyond.library.mortgage.viewModels.FormAssetViewModel
import com.intuit.beyond.library.prequal.views.card.ScrollCard
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.getTAG

class MortgageFieldGroup @JvmOverloads constructor(
    views: List<Asset>? = null,
    private val shouldApplyPadding: Boolean = false,
    @StyleRes private val collectionTextViewStyle: Int? = null,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setupViews finds R.id.view_container. The builders and onPrimaryCTAClicked
     * all reach their views through it.
     */
    private var viewContainer: LinearLayout? = null

    init {
        // Inflation must come before setupViews, because findViewById looks the container up
        // inside the hierarchy attached here.
        inflate(context, R.layout.mortgage_field_group, this)
        setupViews(views)
    }

    private fun setupViews(views: List<Asset>?) {
        viewContainer = findViewById(R.id.view_container)
        // Empties the container, so only views built from the given assets remain.
        viewContainer?.removeAllViews()
        // A null list leaves the container empty. Asset types other than the four matched below
        // add nothing, because the when has no else branch.
        views?.forEach { view ->
            when (view) {
                is FormAsset -> {
                    viewContainer?.setupGenericFormAsset(view)
                }
                is AddComponentLayoutAsset -> {
                    viewContainer?.setUpAddComponentLayout(view)
                }
                is LandingFormAsset -> {
                    viewContainer?.setupLandingFormAsset(view)
                }
                is ConsentFormAsset -> {
                    viewContainer?.setupConsentFormAsset(view)
                }
            }
        }
    }

    /**
     * Maps the role to a style and background. "link" gives a white-backed TextView that is sized
     * to its content and centred. "tertiary" gives the tertiary ripple. Any other role, including
     * null or "primary", falls to the primary style. For example, role "secondary" is drawn as a
     * primary button.
     */
    private fun setupActionAsset(asset: ActionAsset?): View {
        var linkAction = false
        @StyleRes val styleRes: Int
        val backgroundRes: Int
        when (asset?.metaData?.role) {
            "link" -> {
                styleRes = R.style.MortgageLinkButton
                backgroundRes = R.color.white
                linkAction = true
            }
            "tertiary" -> {
                styleRes = R.style.MortgageCtaButton_Tertiary
                backgroundRes = R.drawable.mortgage_tertiary_button_ripple
            }
            else -> {
                styleRes = R.style.MortgageCtaButton
                backgroundRes = R.drawable.mortgage_primary_button_ripple
            }
        }
        return createButtonFromActionAsset(asset, styleRes, backgroundRes, linkAction)
    }

    private fun createButtonFromActionAsset(
        asset: ActionAsset?,
        @StyleRes styleRes: Int,
        backgroundRes: Int,
        linkAction: Boolean
    ): View {
        // Wraps the context with styleRes as its theme, so the view created below is styled from
        // that resource.
        val contextWrapper = ContextThemeWrapper(context, styleRes)
        // Only the link role yields a plain TextView; every other role yields a Button.
        val view: TextView = if (linkAction) {
            TextView(contextWrapper)
        } else {
            Button(contextWrapper)
        }
        view.text = asset?.label?.asset?.value
        view.setBackgroundResource(backgroundRes)
        asset?.icon?.asset?.metaData?.let {
            // The non-blank check is what makes the !! below hold. Without a ref, no start
            // drawable is loaded.
            if (!it.ref.isNullOrBlank()) {
                UiUtils.loadSVGIntoStartCompoundDrawable(view.context, view, it.ref!!, it.height)
            }
        }
        // Non-link buttons span the full width with the gap dimension as margin on all four sides.
        // Link actions keep the margins but switch to content width and centre themselves.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin = view.context.resources.getDimension(R.dimen.gap).toInt()
        params.setMargins(margin, margin, margin, margin)
        if (linkAction) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER_HORIZONTAL
        }
        view.layoutParams = params
        view.setOnClickListener {
            // Only role "primary" triggers validation. A null role is styled like a primary button
            // but only logs when clicked.
            if (asset?.metaData?.role == "primary") {
                onPrimaryCTAClicked()
            }
            Log.i(view.getTAG(), "Button with id ${asset?.id} clicked")
        }
        return view
    }

    /**
     * Visits only the direct children of this group's container, and nested groups and collection
     * views validate their own children. showMap starts true and turns false once any direct child
     * is a MortgageDropdownField, which skips displayMapData. Each nested MortgageFieldGroup makes
     * that choice again for its own children, so one click can reach displayMapData at more than
     * one level.
     */
    fun onPrimaryCTAClicked() {
        var showMap = true
        viewContainer?.children?.forEach { child ->
            when (child) {
                is MortgageInputField -> {
                    child.validateDataAndUpdate()
                }
                is ChoiceGroup -> {
                    child.validateDataAndUpdate()
                }
                is MortgageFieldGroup -> {
                    child.onPrimaryCTAClicked()
                }
                is MortgageDropdownField -> {
                    showMap = false
                    child.validateDataAndUpdate()
                }
                is MortgageCollectionView -> {
                    child.onPrimaryCTAClicked()
                }
            }
        }
        if (showMap) {
            DataMappingHelper.displayMapData(context)
        }
    }

    private fun setupCalculatorAsset(asset: CalculatorAsset): View {
        val calculatorAssetViewModel = CalculatorAssetViewModel(asset)
        return ScrollCard(context, calculatorAssetViewModel)
    }

    /**
     * Extension on a nullable LinearLayout. Each addView is a safe call, and context resolves to
     * the enclosing group's context because the receiver is nullable. Views are appended in a
     * fixed order: title, tip, choice group, field collection, then action buttons.
     */
    private fun <T : LinearLayout> T?.setupGenericFormAsset(asset: FormAsset?) {
        asset ?: return

        val viewModel = FormAssetViewModel(asset)

        asset.title?.let { title ->
            val titleView = MortgageUtils.createTextViewFromAsset(context, title.asset, R.style.MortgageHeader, collectionTextViewStyle)
            this?.addView(titleView)
        }

        asset.tip?.let { tip ->
            when (val tipAsset = tip.asset) {
                is TextAsset -> {
                    val view = MortgageUtils.createTextViewFromAsset(context, tipAsset, R.style.MortgageTipText, isBoxedText = true)
                    this?.addView(view)
                }
                is TipAsset -> {
                    val view = MortgageUtils.createHeadsUpViewFromAsset(context, tipAsset)
                    this?.addView(view)
                }
                else -> {
                    Log.d(getTAG(), "asset type not matching")
                }
            }
        }

        asset.fields?.let { field ->
            field.asset?.let { choiceAsset ->
                if (choiceAsset.choices != null) {
                    val choiceGroup = SingleSelectButtonGroup(context, choiceAsset)
                    this?.addView(choiceGroup)
                }
            }
            // The collection view is added whenever the fields wrapper exists, even if its asset
            // is null, in which case it gets null values.
            val view = MortgageCollectionView(field.asset?.values?.let { MortgageUtils.toAssets(it) }, areFieldsRequired = true, context = context)
            this?.addView(view)
        }

        // Button order comes from the view model's role sort, so it does not depend on the order
        // in the asset.
        viewModel.sortActionsByRole().forEach { actionWrapper ->
            val actionAsset = setupActionAsset(actionWrapper.asset)
            this?.addView(actionAsset)
        }
    }

    /**
     * Appends the optional icon, title, consent text and disclosure, then the role-sorted buttons.
     * shouldApplyPadding decides whether the three texts are boxed. The disclosure also gets a
     * grey background and padding.
     */
    private fun <T : LinearLayout> T?.setupConsentFormAsset(asset: ConsentFormAsset?) {
        asset ?: return

        asset.icon?.let { imageAsset ->
            val image = MortgageUtils.createImageFromAsset(context, imageAsset.asset)
            this?.addView(image)
        }

        asset.title?.let { titleAsset ->
            val title = MortgageUtils.createTextViewFromAsset(context, titleAsset.asset, R.style.MortgageHeader_Center, isBoxedText = shouldApplyPadding, alignment = 1)
            this?.addView(title)
        }

        asset.consent?.let { consentAsset ->
            val consent = MortgageUtils.createTextViewFromAsset(context, consentAsset.asset, R.style.MortgageDescription, isBoxedText = shouldApplyPadding, alignment = 1)
            this?.addView(consent)
        }

        asset.disclosure?.let { disclosureAsset ->
            val disclosure = MortgageUtils.createTextViewFromAsset(context, disclosureAsset.asset, R.style.MortgageBoxedText, isBoxedText = shouldApplyPadding, backgroundColor = R.color.grey_0, padding = R.dimen.padding)
            this?.addView(disclosure)
        }

        val viewModel = ConsentFormAssetViewModel(asset)

        viewModel.sortActionsByRole().forEach { actionWrapper ->
            val actionAsset = setupActionAsset(actionWrapper.asset)
            this?.addView(actionAsset)
        }
    }

    /**
     * Appends the banner, details, info, article carousel and calculator card, each only when
     * present. No action buttons are built here, so this layout has no path to
     * onPrimaryCTAClicked.
     */
    private fun <T : LinearLayout> T?.setupLandingFormAsset(asset: LandingFormAsset?) {
        asset ?: return

        asset.bannerHeader?.let { bannerWrapper ->
            val bannerHeader = BannerHeader(bannerWrapper.asset, context)
            this?.addView(bannerHeader)
        }

        // The lambda parameter named asset shadows the function's asset parameter inside this
        // block.
        asset.landingDetails?.let { wrapper ->
            wrapper.asset?.let { asset ->
                val details = LandingDetails(context, asset)
                this?.addView(details)
            }
        }
        asset.landingInfo?.let { wrapper ->
            val info = LandingInfo(wrapper.asset, context)
            this?.addView(info)
        }

        asset.articles?.let { articles ->
            val carouselView = MortgageUtils.createResearchCarouselFromAsset(context, articles.asset)
            this?.addView(carouselView)
        }

        asset.calculator?.let { calculator ->
            calculator.asset?.let {
                val calculatorView = setupCalculatorAsset(it)
                this?.addView(calculatorView)
            }
        }
    }

    /**
     * Appends the title, the boxed subtitle, an optional choice group, and a collection view whose
     * labels use the add-component style, followed by buttons.
     */
    private fun <T : LinearLayout> T?.setUpAddComponentLayout(asset: AddComponentLayoutAsset?) {
        asset ?: return

        asset.title?.let { title ->
            val titleTextView = MortgageUtils.createTextViewFromAsset(context, title.asset, R.style.MortgageHeader)
            this?.addView(titleTextView)
        }

        asset.subtitle?.let { title ->
            val subTitleTextView = MortgageUtils.createTextViewFromAsset(context, title.asset, R.style.MortgageSubHeader, isBoxedText = true)
            this?.addView(subTitleTextView)
        }

        asset.fields?.let { field ->
            field.asset?.let { choiceAsset ->
                if (choiceAsset.choices != null) {
                    val choiceGroup = SingleSelectButtonGroup(context, choiceAsset)
                    this?.addView(choiceGroup)
                }
            }

            val view = MortgageCollectionView(
                field.asset?.values?.let { MortgageUtils.toAssets(it) }, areFieldsRequired = true,
                startContainerWidthAttrLayout = R.style.MortgageAddComponentLabel,
                context = context
            )
            // Gives the view margin-capable layout params before the bottom margin is set. That
            // margin is 32dp converted to pixels, for example 64 px at a density of 2.
            view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            UiUtils.setBottomMargin(view, UiUtils.dpToPixels(context, 32f))
            this?.addView(view)
        }

        asset.actions?.let { actions ->
            MortgageUtils.sortActionsByRole(actions).forEach { actionWrapper ->
                val actionAsset = setupActionAsset(actionWrapper.asset)
                this?.addView(actionAsset)
            }
        }
    }
}
