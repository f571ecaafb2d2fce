/*
 * Singleton DesignState that supplies the redesigned look of the offers library: layout, color,
 * dimension, drawable and style resource ids, plus offer and insight placement configs built from
 * LibraryConfig. Its factory methods create carousel cards, marketplace view holders, detail
 * fragments, bottom sheets and vertical fragments for that design. The object keeps no mutable
 * state; the config-backed properties are fixed when it is first touched, while the resource
 * getters and factories are evaluated on every call. Each factory returns a new instance and
 * passes its arguments straight through to the concrete class.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.views.CarouselCreditCard
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.carousel.views.mercury.CarouselCreditCardView
import com.intuit.beyond.library.carousel.views.mercury.CarouselInsightView
import com.intuit.beyond.library.carousel.views.mercury.CarouselLoansAndInvestView
import com.intuit.beyond.library.carousel.views.viewutils.CarouselLayoutUtils
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment
import com.intuit.beyond.library.common.views.fragments.mercury.OfferDetailsFragment
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.databinding.CreditCardRedesignViewHolderBinding
import com.intuit.beyond.library.databinding.GenericMercuryViewHolderBinding
import com.intuit.beyond.library.databinding.IconButtonSmallRedesignBinding
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.views.fragments.mercury.VerticalFragment
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.mercury.CreditCardViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.mercury.GenericOfferViewHolder
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.intuit.mint.designsystem.mintbottomsheet.MintBottomSheet
import com.nordeLio.base.NordeLioBaseFragment
import com.yarolegovich.discretescrollview.DiscreteScrollView

/**
 * Kotlin initializes this object on first access, so LibraryConfig.config and its placementIds
 * must already be set by then, or the offer and insight configs below will capture whatever values
 * are present at that moment.
 */
object MercuryDesignState : DesignState {

    override val carouselBackgroundDrawable = 0

    /**
     * Null here, unlike every other offers config in this object, so callers receive no inline
     * offers config for this design.
     */
    override val inlineOffersConfig: OffersConfig? = null

    override val ccLayoutId = R.layout.credit_card_redesign_view_holder

    override val genericOfferLayoutId = R.layout.generic_mercury_view_holder

    override val insightLayoutId = R.layout.generic_card_layout_mercury

    /**
     * Both members are color resource ids, not resolved colors; a Context is needed to turn them
     * into color values.
     */
    override val specialOfferTagColorPair =
        Pair(R.color.mercury_green_01, R.color.offers_lib_mint_green_04)

    // Placement ids and offer configs are read once, when the object is initialized
    override val insightsPlacementId: String =
        LibraryConfig.config.placementIds.mintSOCarouselRedesignInsightPlacementId

    /**
     * OffersConfig takes its ids by position: site id, then page id, then format id. Every
     * OffersConfig in this object follows that same order.
     */
    override val carouselOffersConfig: OffersConfig =
        OffersConfig(
            LibraryConfig.config.placementIds.mintCarouselRedesignSiteId,
            LibraryConfig.config.placementIds.mintCarouselRedesignPageId,
            LibraryConfig.config.placementIds.mintCarouselRedesignFormatId
        )

    override val marketplaceCCOffersConfig = OffersConfig(
        LibraryConfig.config.placementIds.marketplaceCCRedesignSiteId,
        LibraryConfig.config.placementIds.marketplaceCCRedesignPageId,
        LibraryConfig.config.placementIds.marketplaceCCRedesignFormatId
    )

    override val marketplacePLOffersConfig = OffersConfig(
        LibraryConfig.config.placementIds.marketplacePLRedesignSiteId,
        LibraryConfig.config.placementIds.marketplacePLRedesignPageId,
        LibraryConfig.config.placementIds.marketplacePLRedesignFormatId
    )

    override val marketplaceInvOffersConfig =
        OffersConfig(
            LibraryConfig.config.placementIds.marketplaceInvestmentsSiteId,
            LibraryConfig.config.placementIds.marketplaceInvestmentsPageId,
            LibraryConfig.config.placementIds.marketplaceInvestmentsFormatId
        )

    override val marketplaceSavingsOffersConfig = OffersConfig(
        LibraryConfig.config.placementIds.marketplaceSavingsRedesignSiteId,
        LibraryConfig.config.placementIds.marketplaceSavingsRedesignPageId,
        LibraryConfig.config.placementIds.marketplaceSavingsRedesignFormatId
    )

    /**
     * Only a placement id is given here. The first argument is null, whereas
     * verticalsInsightConfig fills that position with an insight type.
     */
    override val inlineInsightsConfig: InsightsConfig? =
        InsightsConfig(null, LibraryConfig.config.placementIds.inlineTxnInsightsRedesignPlacementId)

    override val verticalsInsightConfig: InsightsConfig? =
        InsightsConfig(
            LibraryConfig.config.placementIds.marketplaceLandingInsightType,
            LibraryConfig.config.placementIds.marketplaceLandingInsightPlacementId
        )

    /**
     * Forwards every argument unchanged, nulls included, to the credit card carousel view.
     */
    override fun getCarouselCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int?
    ): CarouselCreditCard<out ViewDataBinding> {
        return CarouselCreditCardView(context, parentView, onDetailsClickedListener, onDismiss, hostAppRootViewId)
    }

    override fun getMarketplaceCCView(
        activity: FragmentActivity?,
        compareCardInterface: OnCompareCardClicked?,
        parent: ViewGroup
    ): OfferViewHolder {
        // The declared binding type must be the generated class for ccLayoutId. If that layout id
        // pointed to a different layout, inflate would return another binding class and this
        // assignment would fail at runtime. attachToRoot is false: parent only supplies layout
        // params, and attaching the view is left to the caller.
        val binding: CreditCardRedesignViewHolderBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                ccLayoutId, parent, false
            )
        return CreditCardViewHolder(activity, binding, compareCardInterface)
    }

    /**
     * Personal loans, investments and savings share one generic view holder built by
     * getGenericMarketplaceOfferView. Only credit cards get a dedicated holder.
     */
    override fun getMarketplacePLView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder {
        return getGenericMarketplaceOfferView(activity, parent)
    }

    override fun getMarketplaceInvView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder {
        return getGenericMarketplaceOfferView(activity, parent)
    }

    override fun getMarketplaceSavingsView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder {
        return getGenericMarketplaceOfferView(activity, parent)
    }

    private fun getGenericMarketplaceOfferView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder {
        // Same binding rule as getMarketplaceCCView: GenericMercuryViewHolderBinding must be the
        // class generated for genericOfferLayoutId, and the view is inflated without being
        // attached to parent.
        val binding: GenericMercuryViewHolderBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                genericOfferLayoutId, parent, false
            )
        return GenericOfferViewHolder(activity, binding)
    }

    override fun getCarouselNonCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int?
    ): CarouselGeneric<out ViewDataBinding> {
        return CarouselLoansAndInvestView(
            context,
            parentView,
            onDetailsClickedListener,
            onDismiss,
            hostAppRootViewId
        )
    }

    override fun getInsightView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?, hostAppRootViewId: Int?
    ): CarouselGeneric<out ViewDataBinding> {
        // Unlike the other carousel factories, this one also hands the view insightLayoutId, so
        // changing that property changes what this factory passes in.
        return CarouselInsightView(
            context,
            parentView,
            onDismiss,
            hostAppRootViewId,
            insightLayoutId
        )
    }

    /**
     * A new fragment is created on every call, and isCarousel is forwarded as is.
     */
    override fun getDetailsFragment(isCarousel: Boolean): BaseDetailsFragment<out ViewDataBinding> {
        return OfferDetailsFragment(isCarousel)
    }

    /**
     * These getters return resource ids rather than resolved values. A `get()` is re-evaluated on
     * each access but always yields the same constant.
     */
    @get:DimenRes
    override val benefitBoxMarginDimen get() = R.dimen.offers_lib_benefit_box_padding_mercury

    @get:ColorRes
    override val benefitEstimateTextColor get() = R.color.offers_lib_mint_green_02

    @get:ColorRes
    override val enabledButtonColor get() = R.color.mercury_green_01

    @get:ColorRes
    override val disabledButtonColor get() = R.color.offers_lib_grey_18

    @get:DrawableRes
    override val infoIconDrawable get() = R.drawable.ic_info_redesign

    @get:ColorRes
    override val disclosureTextColor get() = R.color.mercury_green_01

    /**
     * A plain float literal, not a dimension resource, so no resource lookup or density scaling
     * happens here. How it is converted is up to the caller.
     */
    override val carouselSidePadding get() = 16f

    override val carouselItemEndMargin get() = 16f

    @get:DimenRes
    override val carouselTextStartMargin get() = R.dimen.offers_lib_carousel_text_start_margin

    override fun configureCarousel(carouselView: DiscreteScrollView) {
        CarouselLayoutUtils.configureCarouselForMercury(carouselView)
    }

    @get:LayoutRes
    override val clearFiltersScreenLayoutId get() = R.layout.marketplace_clear_filters_redesign_view_holder

    /**
     * This layout must match the IconButtonSmallRedesignBinding cast in setUpFilterDrawable; with
     * any other binding type the cast yields null and the filters stay unset.
     */
    @get:LayoutRes
    override val filterLayoutId get() = R.layout.icon_button_small_redesign

    override val chipCornerRadius get() = 24f

    @get:DimenRes
    override val cardCornerRadius get() = R.dimen.offers_lib_card_corner_radius_redesign

    override val compareCardNumberDrawable get() =
        R.drawable.compare_card_view_text_background_redesign

    override val compareCardEnabledButtonDrawable get() =
        R.drawable.compare_card_view_text_white_with_border_redesign

    override fun setUpFilterDrawable(
        context: Context,
        filter: Filter,
        index: Int,
        bindings: List<ViewDataBinding>?
    ) {
        // The drawable is null when the filter has no redesignDrawableResId, and image is then set
        // to null too, clearing any earlier icon. A null bindings list, or a binding of another
        // type, leaves everything unchanged. An index outside the list makes get throw. For
        // example, with three bindings and index 1, the second binding receives the filter's title
        // and icon.
        val drawable = filter.redesignDrawableResId?.let { context.getDrawable(it) }
        (bindings?.get(index) as? IconButtonSmallRedesignBinding)?.title = filter.title
        (bindings?.get(index) as? IconButtonSmallRedesignBinding)?.image = drawable
    }

    override fun setApprovalOddsIcon(view: ImageView, approvalOdds: String?) {
        OfferUtils.setApprovalOddsRedesignIcon(view, approvalOdds)
    }

    /**
     * The dots indicator is hidden whatever the item count is.
     */
    override fun setCarouselDots(dotsLayout: TabLayout?, size: Int) {
        CarouselLayoutUtils.hideDotsLayout(dotsLayout)
    }

    /**
     * Returns a View visibility constant, which keeps the marketplace header hidden and out of
     * layout in this design.
     */
    override val marketplaceHeaderVisibility get() = View.GONE

    override fun getBottomSheetFragment(
        initialSelection: String?,
        bottomSheetTitle: String?,
        bottomSheetItemList: List<BottomSheetItem>,
        shouldShowChecks: Boolean
    ): BaseMintBottomSheet {
        // Builds a fresh bottom sheet on each call, passing the arguments in their given order.
        return MintBottomSheet.newInstance(
            initialSelection, bottomSheetTitle, bottomSheetItemList,
            shouldShowChecks
        )
    }

    @get:LayoutRes
    override val inlineOfferLayoutIdRes get() = R.layout.inline_content_redesign

    @get:StringRes
    override val verticalsPageTitle get() = R.string.offers_lib_verticals_title_redesign

    override fun getCCVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        filterToOpen: String?,
        isRegisteredForCs: Boolean,
        config: OffersConfig?
    ): NordeLioBaseFragment {
        // The arguments are positional: parent id, title, filter to open, offers config, content
        // type, registration flag, form, and insights config. The title is null when context is
        // null. A new InsightsConfig is built from the credit card marketplace insight ids on
        // every call.
        return VerticalFragment.newInstance(
            parentViewId, context?.getString(R.string.offers_lib_credit_card_vertical),
            filterToOpen, config, OffersTabViewData.TYPE.CC_CONTENT, isRegisteredForCs, null,
            InsightsConfig(
                LibraryConfig.config.placementIds.ccMarketplaceInsightsType,
                LibraryConfig.config.placementIds.ccMarketplaceInsightsPlacementId
            )
        )
    }

    override fun getPLVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        form: Form?,
        config: OffersConfig?,
        isPQNoOffersState: Boolean,
        isRegisteredForCs: Boolean
    ): NordeLioBaseFragment {
        // Passes the prequal form through in the form position. The filter and insights config are
        // null, and the registration flag is passed as false.
        return VerticalFragment.newInstance(
            parentViewId,
            context?.getString(R.string.offers_lib_personal_loans_vertical),
            null,
            config,
            OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT,
            false,
            form, null
        )
    }

    override fun getInvVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int, config: OffersConfig?
    ): NordeLioBaseFragment {
        // Uses the same credit card marketplace insight type and placement ids as
        // getCCVerticalFragment, with no filter, no form, and the registration flag set to false.
        return VerticalFragment.newInstance(
            parentViewId, context?.getString(R.string.offers_lib_investments_vertical),
            null, config, OffersTabViewData.TYPE.INV_CONTENT, false, null,
            InsightsConfig(
                LibraryConfig.config.placementIds.ccMarketplaceInsightsType,
                LibraryConfig.config.placementIds.ccMarketplaceInsightsPlacementId
            )
        )
    }

    override fun getSavingsVerticalFragment(
        context: Context?,
        parentViewId: Int,
        config: OffersConfig?
    ): NordeLioBaseFragment {
        // Savings gets no filter, form or insights config, and the registration flag is set to
        // false.
        return VerticalFragment.newInstance(
            parentViewId, context?.getString(R.string.offers_lib_savings_vertical), null,
            config, OffersTabViewData.TYPE.SAV_CONTENT, false, null, null
        )
    }

    override fun formatPQFMEAButton(context: Context, button: Button) {
        // The text appearance is set inside the same callback as the background, so the button is
        // restyled only if ContextUtils.safeGetDrawable actually invokes the callback with the
        // drawable.
        ContextUtils.safeGetDrawable(context, R.drawable.mercury_green_button_selector) {
            button.setBackground(it)
            button.setTextAppearance(
                context,
                com.intuit.beyond.library.R.style.offers_lib_BaseRectangularButton_Redesign_Text
            )
        }
    }

    @get:StyleRes
    override val pqLandingUserBodyTitleStyle: Int get() = R.style.offers_lib_PQUserInfoTitle_Redesign

    @get:DimenRes
    override val pqFooterTextSize: Int get() = R.dimen.offers_lib_text_12
}
