/*
 * Declares what callers ask a design implementation for: layouts, offer and insight configs,
 * colors, dimensions, and the factories that build carousels, marketplace rows, vertical pages,
 * filters and bottom sheets, so callers don't need to know which design is active. Callers reach
 * an implementation through the companion: instance returns MercuryDesignState and instanceLegacy
 * returns LegacyDesignState. The companion also keeps one shared Context, which is null until
 * initDesignState sets it.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.views.CarouselCreditCard
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment
import com.intuit.beyond.library.marketplace.interfaces.OnCompareCardClicked
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.nordeLio.base.NordeLioBaseFragment
import com.yarolegovich.discretescrollview.DiscreteScrollView

interface DesignState {

    /**
     * approvalOdds is nullable, so every implementation has to handle a missing value as well as a
     * present one.
     */
    fun setApprovalOddsIcon(view: ImageView, approvalOdds: String?)

    fun formatPQFMEAButton(context: Context, button: Button)

    fun setCarouselDots(dotsLayout: TabLayout?, size: Int)

    /**
     * The isCarousel flag selects which details fragment comes back. The out projection means
     * callers see only ViewDataBinding, not the concrete binding type.
     */
    fun getDetailsFragment(isCarousel: Boolean): BaseDetailsFragment<out ViewDataBinding>

    /**
     * Default values declared in an interface apply to every implementation, because Kotlin
     * overrides cannot restate them. Here form is null and both flags are false unless the caller
     * passes them.
     */
    fun getPLVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        form: Form? = null,
        config: OffersConfig?,
        isPQNoOffersState: Boolean = false,
        isRegisteredForCs: Boolean = false
    ): NordeLioBaseFragment

    fun getInvVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        config: OffersConfig?
    ): NordeLioBaseFragment

    fun getSavingsVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        config: OffersConfig?
    ): NordeLioBaseFragment

    /**
     * Unlike getPLVerticalFragment, isRegisteredForCs has no default here, so every caller must
     * pass it; filterToOpen may be left null.
     */
    fun getCCVerticalFragment(
        context: Context?,
        @IdRes parentViewId: Int,
        filterToOpen: String? = null,
        isRegisteredForCs: Boolean,
        config: OffersConfig?
    ): NordeLioBaseFragment

    /**
     * The title and initial selection default to empty strings rather than null, and check marks
     * are shown unless shouldShowChecks is passed as false.
     */
    fun getBottomSheetFragment(
        initialSelection: String? = "",
        bottomSheetTitle: String? = "",
        bottomSheetItemList: List<BottomSheetItem>,
        shouldShowChecks: Boolean = true
    ): BaseMintBottomSheet

    fun setUpFilterDrawable(
        context: Context,
        filter: Filter,
        index: Int,
        bindings: List<ViewDataBinding>?
    )

    fun getCarouselCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked?,
        onDismiss: OnDismiss?,
        @IdRes hostAppRootViewId: Int? = null
    ): CarouselCreditCard<out ViewDataBinding>

    /**
     * Differs from getCarouselCCView in that onDetailsClickedListener defaults to null and
     * hostAppRootViewId carries no id annotation.
     */
    fun getCarouselNonCCView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked? = null,
        onDismiss: OnDismiss?,
        hostAppRootViewId: Int? = null
    ): CarouselGeneric<out ViewDataBinding>

    val ccLayoutId: Int
    val insightLayoutId: Int
    val clearFiltersScreenLayoutId: Int
    val filterLayoutId: Int
    val specialOfferTagColorPair: Pair<Int, Int>
    val genericOfferLayoutId: Int
    val carouselOffersConfig: OffersConfig

    val carouselTextStartMargin: Int

    val inlineOfferLayoutIdRes: Int

    val inlineOffersConfig: OffersConfig?

    val chipCornerRadius: Float
    val enabledButtonColor: Int
    val disabledButtonColor: Int
    val compareCardEnabledButtonDrawable: Int
    val compareCardNumberDrawable: Int
    /**
     * The get: target puts the DrawableRes annotation on the generated getter, which has the same
     * effect as the trailing getter annotations further down.
     */
    @get:DrawableRes
    val infoIconDrawable: Int
    val marketplaceCCOffersConfig: OffersConfig
    val marketplacePLOffersConfig: OffersConfig
    val marketplaceInvOffersConfig: OffersConfig
    val marketplaceSavingsOffersConfig: OffersConfig
    /**
     * parent comes after a parameter with a default, so a Kotlin caller that omits
     * compareCardInterface has to pass parent by name.
     */
    fun getMarketplaceCCView(
        activity: FragmentActivity?,
        compareCardInterface: OnCompareCardClicked? = null,
        parent: ViewGroup
    ): OfferViewHolder

    fun getMarketplacePLView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder

    fun getMarketplaceInvView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder

    fun getMarketplaceSavingsView(
        activity: FragmentActivity?,
        parent: ViewGroup
    ): OfferViewHolder

    val verticalsInsightConfig: InsightsConfig?
    val marketplaceHeaderVisibility: Int
    val verticalsPageTitle: Int
    val pqLandingUserBodyTitleStyle: Int @StyleRes get
    val pqFooterTextSize: Int @Dimension get

    fun getInsightView(
        context: FragmentActivity?,
        parentView: ViewGroup?,
        onDetailsClickedListener: OnDetailsClicked? = null,
        onDismiss: OnDismiss? = null,
        hostAppRootViewId: Int? = null
    ): CarouselGeneric<out ViewDataBinding>

    fun configureCarousel(carouselView: DiscreteScrollView)

    val insightsPlacementId: String
    val inlineInsightsConfig: InsightsConfig?

    val carouselSidePadding: Float
    val carouselItemEndMargin: Float
    val cardCornerRadius: Int
    val benefitBoxMarginDimen: Int
    @get:ColorRes val benefitEstimateTextColor: Int
    val disclosureTextColor: Int
    val carouselBackgroundDrawable: Int

    companion object {
        /**
         * One Context shared by all users of the companion; it is null until initDesignState runs,
         * and each later call replaces it.
         */
        var context: Context? = null

        fun initDesignState(context: Context) {
            this.context = context
        }

        /**
         * The getter returns true on every read, so any check on isRedesign never takes a legacy
         * branch.
         */
        val isRedesign: Boolean
            get() = true
        val instanceLegacy: DesignState
            get() = LegacyDesignState
        /**
         * Which implementation a caller gets depends only on whether it reads instance or
         * instanceLegacy; isRedesign does not affect either getter.
         */
        val instance: DesignState
            get() = MercuryDesignState
    }
}
