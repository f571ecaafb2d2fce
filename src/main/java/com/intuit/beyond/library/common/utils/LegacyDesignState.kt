/*
 * Supplies the legacy look of the offers library through the DesignState contract: placement
 * configs, resource ids for layouts, colours, drawables and dimensions, and factories for carousel
 * cards, marketplace view holders, detail fragments, vertical fragments and bottom sheets. The
 * config properties are built from LibraryConfig.config placement ids when the singleton is first
 * touched, so that config must be readable before any member of this object is used. Resource
 * properties are getters that return R constants. Each factory either inflates a data-binding
 * layout or builds a legacy view or fragment, and returns it typed as the shared base type.
 * Carousel setup, dots and approval-odds icons are delegated to CarouselLayoutUtils and
 * OfferUtils.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.views.CarouselCreditCard
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.carousel.views.legacy.CarouselCreditCardView
import com.intuit.beyond.library.carousel.views.legacy.CarouselGenericCardView
import com.intuit.beyond.library.carousel.views.viewutils.CarouselLayoutUtils
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.views.fragments.legacy.OfferDetailsFragment
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.databinding.IconButtonSmallBinding
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.views.fragments.legacy.SpecificVerticalFragment
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.legacy.CreditCardViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.legacy.GenericOfferViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.legacy.InvestmentsViewHolder
import com.intuit.beyond.library.marketplace.views.viewholders.legacy.LoansViewHolder
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.intuit.mint.designsystem.mintbottomsheet.MintBottomSheet
import com.nordeLio.base.NordeLioBaseFragment
import com.yarolegovich.discretescrollview.DiscreteScrollView

object LegacyDesignState : DesignState {
    // Placement configs are read once, when the object is initialised
    override val insightsPlacementId: String =
        LibraryConfig.config.placementIds.mintSOCarouselInsightPlacementId

    /**
     * Carousel offers take all three ids from config, unlike the marketplace configs below, which
     * fix formatId as a string literal.
     */
    override val carouselOffersConfig: OffersConfig = OffersConfig(
        LibraryConfig.config.placementIds.mintSuggestedOfferCarouselSiteId,
        LibraryConfig.config.placementIds.mintSuggestedOfferCarouselPageId,
        LibraryConfig.config.placementIds.mintSuggestedOfferCarouselFormatId
    )

    /**
     * The credit-card, personal-loan and investment marketplace configs share mintSiteId and
     * offersTabPageId and differ only in their literal formatId. Retargeting one of them therefore
     * means editing just that literal.
     */
    override val marketplaceCCOffersConfig: OffersConfig = OffersConfig(
        siteId = LibraryConfig.config.placementIds.mintSiteId,
        pageId = LibraryConfig.config.placementIds.offersTabPageId,
        formatId = "57494"
    )

    override val marketplacePLOffersConfig: OffersConfig = OffersConfig(
        siteId = LibraryConfig.config.placementIds.mintSiteId,
        pageId = LibraryConfig.config.placementIds.offersTabPageId,
        formatId = "67717"
    )

    override val marketplaceInvOffersConfig: OffersConfig = OffersConfig(
        siteId = LibraryConfig.config.placementIds.mintSiteId,
        pageId = LibraryConfig.config.placementIds.offersTabPageId,
        formatId = "67718"
    )

    /**
     * Savings is the only marketplace config whose site, page and format all come from their own
     * config entries.
     */
    override val marketplaceSavingsOffersConfig: OffersConfig = OffersConfig(
        siteId = LibraryConfig.config.placementIds.savingsSiteId,
        pageId = LibraryConfig.config.placementIds.savingsPageId,
        formatId = LibraryConfig.config.placementIds.savingsFormatId
    )

    /**
     * The interface allows null here, but this object always supplies a config built from the
     * inline-transaction page id.
     */
    override val inlineOffersConfig: OffersConfig? = OffersConfig(
        siteId = LibraryConfig.config.placementIds.mintSiteId,
        pageId = LibraryConfig.config.placementIds.inLineTxnOfferPageId,
        formatId = "57493"
    )

    override val inlineInsightsConfig: InsightsConfig? = InsightsConfig(
        type = LibraryConfig.config.placementIds.inlineTxnInsightsType,
        placementId = LibraryConfig.config.placementIds.inlineTxnInsightsPlacementId
    )

    /**
     * ccLayoutId is also the layout that getMarketplaceCCView inflates, so changing it affects
     * both. genericOfferLayoutId and insightLayoutId both resolve to generic_card_layout.
     */
    override val ccLayoutId: Int get() = R.layout.credit_card_benefit_box_view_holder
    override val genericOfferLayoutId: Int get() = R.layout.generic_card_layout
    override val insightLayoutId: Int get() = R.layout.generic_card_layout

    override fun getCarouselCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int?
    ): CarouselCreditCard<*> {
        return CarouselCreditCardView(context, parentView, onDetailsClickedListener, hostAppRootViewId)
    }

    override fun getMarketplaceCCView(
        activity: FragmentActivity?,
        compareCardInterface: OnCompareCardClicked?,
        parent: ViewGroup
    ): OfferViewHolder {
        // The nested with blocks make this the layout id first and then the inflated binding.
        // Because the lambdas are inline, the return exits getMarketplaceCCView itself.
        // attachToParent is false, so parent only supplies the context and layout params and the
        // root is not added to it.
        with(ccLayoutId) {
            with(DataBindingUtil.inflate<CreditCardBenefitBoxViewHolderBinding>(LayoutInflater.from(parent.context), this, parent, false)) {
                return CreditCardViewHolder(activity, this, compareCardInterface)
            }
        }
    }

    override fun getMarketplacePLView(activity: FragmentActivity?, parent: ViewGroup): OfferViewHolder {
        // Same inflate-and-wrap pattern as the credit-card holder, using the loans layout and
        // taking no compare-card callback.
        with(R.layout.loans_view_holder) {
            with(DataBindingUtil.inflate<LoansViewHolderBinding>(LayoutInflater.from(parent.context), this, parent, false)) {
                return LoansViewHolder(activity, this)
            }
        }
    }

    override fun getMarketplaceInvView(activity: FragmentActivity?, parent: ViewGroup): OfferViewHolder {
        with(R.layout.investment_view_holder) {
            with(DataBindingUtil.inflate<InvestmentViewHolderBinding>(LayoutInflater.from(parent.context), this, parent, false)) {
                return InvestmentsViewHolder(activity, this)
            }
        }
    }

    override fun getMarketplaceSavingsView(activity: FragmentActivity?, parent: ViewGroup): OfferViewHolder {
        // Savings reuses the generic card layout and holder, not a layout of its own.
        with(R.layout.generic_card_layout) {
            with(DataBindingUtil.inflate<GenericCardLayoutBinding>(LayoutInflater.from(parent.context), this, parent, false)) {
                return GenericOfferViewHolder(activity, this)
            }
        }
    }

    override fun getCarouselNonCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int?
    ): CarouselGeneric<*> {
        // Differs from getInsightView only in the boolean argument (true here, false there) and in
        // which layout property it reads, although both properties currently give the same layout.
        return CarouselGenericCardView(context, parentView, hostAppRootViewId, true, onDetailsClickedListener, genericOfferLayoutId)
    }

    override fun getInsightView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int?
    ): CarouselGeneric<*> {
        return CarouselGenericCardView(context, parentView, hostAppRootViewId, false, onDetailsClickedListener, insightLayoutId)
    }

    /**
     * isCarousel is not consulted, so carousel and non-carousel callers both get a new
     * OfferDetailsFragment on each call.
     */
    override fun getDetailsFragment(isCarousel: Boolean): BaseDetailsFragment<*> = OfferDetailsFragment()
    override val benefitBoxMarginDimen: Int get() = R.dimen.offers_lib_benefit_box_padding_legacy
    override val benefitEstimateTextColor: Int get() = R.color.offers_lib_benefit_estimate_green
    override val enabledButtonColor: Int get() = R.color.offers_lib_blue_2
    override val disabledButtonColor: Int get() = R.color.offers_lib_disabled_arrow
    override val infoIconDrawable: Int get() = R.drawable.ic_question_mark
    override val disclosureTextColor: Int get() = R.color.offers_lib_blue_2
    override val carouselBackgroundDrawable: Int get() = R.drawable.carousel_card_background
    override val carouselSidePadding: Float get() = 32f
    override val carouselItemEndMargin: Float get() = 0f
    override val carouselTextStartMargin: Int get() = R.dimen.offers_lib_padding

    /**
     * Carousel behaviour is set entirely by CarouselLayoutUtils, so this object holds no scroll
     * state of its own.
     */
    override fun configureCarousel(carouselView: DiscreteScrollView) {
        CarouselLayoutUtils.configureCarouselForLegacy(carouselView)
    }

    override val clearFiltersScreenLayoutId: Int get() = R.layout.marketplace_clear_filters_view_holder
    override val filterLayoutId: Int get() = R.layout.icon_button_small
    override val chipCornerRadius: Float get() = 4f
    override val cardCornerRadius: Int get() = R.dimen.offers_lib_card_corner_radius
    override val marketplaceHeaderVisibility: Int get() = View.VISIBLE
    override val compareCardNumberDrawable: Int get() = R.drawable.compare_card_view_text_background
    override val compareCardEnabledButtonDrawable: Int get() = R.drawable.compare_card_view_text_white_with_border
    override val specialOfferTagColorPair: Pair<Int, Int> get() = Pair(R.color.offers_lib_cta_teal, R.color.offers_lib_special_offer_blue)

    /**
     * Null bindings, or a binding at index that is not an IconButtonSmallBinding, leave the view
     * untouched through the safe casts. When bindings is non-null, index must lie inside the list,
     * because List.get throws when it is out of range. For example, with index 2 and three
     * IconButtonSmallBinding entries, the third button receives filter.title and the loaded
     * drawable.
     */
    override fun setUpFilterDrawable(context: Context, filter: Filter, index: Int, bindings: List<ViewDataBinding>?) {
        // The drawable is resolved before the binding check, so it is loaded even when no binding
        // matches. A filter with no drawableResId sets image to null.
        val filterUnselectedDrawable = filter.drawableResId?.let { context.getDrawable(it) }
        (bindings?.get(index) as? IconButtonSmallBinding)?.let {
            it.title = filter.title
        }
        (bindings?.get(index) as? IconButtonSmallBinding)?.let {
            it.image = filterUnselectedDrawable
        }
    }

    /**
     * Picks the icon by delegating to OfferUtils; a null approvalOdds is passed straight through.
     */
    override fun setApprovalOddsIcon(view: ImageView, approvalOdds: String?) {
        OfferUtils.setApprovalOddsIcon(view, approvalOdds)
    }

    /**
     * How many dots appear for size is decided inside CarouselLayoutUtils. A null dotsLayout is
     * handed over as it is.
     */
    override fun setCarouselDots(dotsLayout: TabLayout?, size: Int) {
        CarouselLayoutUtils.setupLegacyCarouselDots(dotsLayout, size)
    }

    override fun getBottomSheetFragment(
        initialSelection: String?,
        bottomSheetTitle: String?,
        bottomSheetItemList: List<BottomSheetItem>,
        shouldShowChecks: Boolean
    ): BaseMintBottomSheet {
        return MintBottomSheet.newInstance(initialSelection, bottomSheetTitle, bottomSheetItemList)
    }

    override val inlineOfferLayoutIdRes: Int get(){
        return R.layout.inline_offer
    }

    /**
     * This design offers no insights config for the verticals page, so readers of this property
     * must handle null.
     */
    override val verticalsInsightConfig: InsightsConfig? get() = null

    override val verticalsPageTitle: Int get() = R.string.offers_lib_verticals_title

    override fun getCCVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        filterToOpen: String?,
        isRegisteredForCs: Boolean,
        config: OffersConfig?
    ): NordeLioBaseFragment {
        // The title is null when context is null, because getString is reached only through the
        // safe call. Unlike the eager properties above, the insights config is built anew on each
        // call, so it reflects LibraryConfig values at call time. This is the only vertical here
        // that forwards filterToOpen; the others pass null.
        return SpecificVerticalFragment.newInstance(
            parentViewId,
            context?.getString(R.string.offers_lib_credit_card_vertical),
            filterToOpen,
            config,
            OffersTabViewData.TYPE.CC_CONTENT,
            isRegisteredForCs = isRegisteredForCs,
            insightsConfig = InsightsConfig(
                type = LibraryConfig.config.placementIds.ccMarketplaceInsightsType,
                placementId = LibraryConfig.config.placementIds.ccMarketplaceInsightsPlacementId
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
        // The arguments are positional, so they must stay in the order of newInstance's
        // parameters. The filter slot gets null and form is passed through unchanged.
        return SpecificVerticalFragment.newInstance(
            parentViewId,
            context?.getString(R.string.offers_lib_personal_loans_vertical),
            null,
            config,
            OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT,
            false,
            form
        )
    }

    override fun getInvVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        config: OffersConfig?
    ): NordeLioBaseFragment {
        // Like the credit-card vertical, this builds a fresh InsightsConfig on every call from the
        // ccMarketplaceInsights entries. The named insightsConfig argument follows the positional
        // ones.
        return SpecificVerticalFragment.newInstance(
            parentViewId,
            context?.getString(R.string.offers_lib_investments_vertical),
            null,
            config,
            OffersTabViewData.TYPE.INV_CONTENT,
            false,
            null,
            insightsConfig = InsightsConfig(
                type = LibraryConfig.config.placementIds.ccMarketplaceInsightsType,
                placementId = LibraryConfig.config.placementIds.ccMarketplaceInsightsPlacementId
            )
        )
    }

    override fun getSavingsVerticalFragment(
        context: Context?,
        parentViewId: Int,
        config: OffersConfig?
    ): NordeLioBaseFragment {
        // Savings passes null in both the form and insights positions, so the fragment gets no
        // form and no insights config.
        return SpecificVerticalFragment.newInstance(
            parentViewId,
            context?.getString(R.string.offers_lib_savings_vertical),
            null,
            config,
            OffersTabViewData.TYPE.SAV_CONTENT,
            false,
            null,
            null
        )
    }

    override fun formatPQFMEAButton(context: Context, button: Button) {
        // with(StylesUtils) brings its getFormattedButtonBackground extension into scope, and it
        // is then called on StyleConfig.config.styles. The background is replaced on each call.
        button.background = with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(context) }
    }

    override val pqLandingUserBodyTitleStyle: Int get() = R.style.offers_lib_PQUserInfoTitle

    override val pqFooterTextSize: Int get() = R.dimen.offers_lib_default_text_size
}
