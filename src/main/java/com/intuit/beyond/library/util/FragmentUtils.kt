/*
 * Handles taps on offers, insights and generic user content by recording the click and then
 * navigating, and separately picks the carousel card that renders a content item based on its
 * vertical. performUserContentClick sends the item to performOfferClick or performInsightClick.
 * Each of these reports the click to its provider and as a segment event, then passes a URL to
 * performClick. performClick chooses one of three destinations: an in-app redirect given to the
 * application's action listener, a native pre-qualification flow, or an external launch through
 * OfferUtils. getOfferViewByVertical does not touch the click path and returns null for verticals
 * it does not render.
 */
package com.intuit.beyond.library.util

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.carousel.CarouselCreditCardView
import com.intuit.beyond.library.carousel.CarouselGenericCardView
import com.intuit.beyond.library.carousel.CarouselInvestmentView
import com.intuit.beyond.library.carousel.CarouselLoansView
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.objects.UserContentData
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.service.InsightsProvider
import com.intuit.beyond.library.service.OffersProvider
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ScopeArea
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName
import com.intuit.beyond.library.tracking.trackSegmentInsightClick
import com.intuit.beyond.library.tracking.trackSegmentOfferClick

class FragmentUtils {
    companion object {
        /**
         * Does nothing when context is null. The internal-redirect check runs before isNative, so
         * a native offer whose URL is an internal redirect still goes to the app action listener
         * and never reaches pre-qualification.
         */
        @JvmStatic
        fun performClick(
            context: FragmentActivity?,
            clickUrl: String?,
            isNative: Boolean = false,
            rootView: Int? = null
        ) {

            context?.apply {
                if (InternalRedirectUtil.shouldOpenInternalRedirect(clickUrl)) {
                    // A nested URL takes priority; when getNestedUrl finds none, the outer
                    // clickUrl itself is parsed for a destination.
                    val nestedUrl = InternalRedirectUtil.getNestedUrl(clickUrl)
                    val finalUrl = nestedUrl ?: clickUrl
                    val destination = InternalRedirectUtil.parseInternalRedirectLink(context,
                        finalUrl
                    )
                    // The click is dropped with no fallback launch when parsing yields no
                    // destination or when the Application object is not an ApplicationContext.
                    if (destination != null) {
                        val appContext = applicationContext
                        if (appContext is ApplicationContext) {
                            val action = appContext.createOnAppActionListener()
                            // The destination is a pair whose first and second values become the
                            // two onAppAction arguments; a null listener skips the action.
                            action?.onAppAction(destination.first, destination.second)
                        }
                    }
                } else if (isNative) {
                    // The apply receiver is the extracted ID holder, so workflowId, partnerId and
                    // clickId below are read from the click URL.
                    SPPUtils.extractPartnerPlatformIds(Uri.parse(clickUrl))
                        .apply {
                            // The native flow runs only when a root view ID is given; with a null
                            // rootView, the IDs are extracted and nothing else happens.
                            // setInstance must come before getInstance so that getNextFragment
                            // works on the controller configured for this click.
                            rootView?.let {
                                PreQualController.setInstance(
                                    context, workflowId,
                                    partnerId,
                                    clickId, it
                                )
                                PreQualController.getInstance().getNextFragment()
                            }
                        }
                } else {
                    // Used for non-native URLs that are not internal redirects.
                    OfferUtils.launchUrl(context, clickUrl)
                }
            }
        }

        /**
         * Tracks an offer tap and then navigates with the offer's own URL and native flag. Nothing
         * at all happens when context is null.
         */
        @JvmStatic
        fun performOfferClick(
            context: FragmentActivity?,
            offer: BUPOffer,
            uiObject: UiObject,
            uiObjectDetail: String,
            viewUiObject: UiObject?,
            index: Int,
            rootView: Int? = null,
            screenName: ScreenName?,
            vertical: VerticalName? = null,
            eventSenderName: EventSenderName?,
            totalOfferNumber: Int?
        ) {
            context?.apply {
                // The provider click event is recorded first, then the segment event, and only
                // after both does navigation start.
                OffersProvider.trackOffer(offer, TrackEvent.TYPE.click, context)
                trackSegmentOfferClick(context,
                    uiObject = uiObject,
                    screenName = screenName,
                    objectDetail = uiObjectDetail,
                    offerNumber = index,
                    verticalName = vertical,
                    offer = offer,
                    eventSenderName = eventSenderName,
                    totalOfferNumber = totalOfferNumber,
                    topOfferUiObject = viewUiObject
                )
                // offer.isNative decides whether performClick can take the pre-qualification route
                // for this offer.
                performClick(
                    context = context,
                    clickUrl = offer.clickUrl,
                    isNative = offer.isNative,
                    rootView = rootView
                )
            }
        }

        /**
         * Tracks an insight tap and opens its primary CTA. rootView defaults to 0 instead of null,
         * but isNative is always false here, so the pre-qualification branch is never taken for
         * insights.
         */
        @JvmStatic
        fun performInsightClick(
            context: FragmentActivity?,
            insight: Insight,
            uiObject: UiObject,
            uiObjectDetail: String,
            viewUiObject: UiObject?,
            eventSenderName: EventSenderName? = null,
            screenName: ScreenName? = null,
            additionalDetails: Map<String, String>? = null,
            index: Int? = null,
            rootView: Int? = 0,
            totalInsights: Int? = null,
            vertical: VerticalName? = null,
        ) {
            context?.apply {
                InsightsProvider.trackInsight(insight, TrackEvent.TYPE.click, context)
                // The scope area is always hook and the action detail is always insight, whatever
                // the caller's context.
                trackSegmentInsightClick(context,
                    eventSenderName = eventSenderName,
                    screenName = screenName,
                    component = uiObject,
                    insight = insight,
                    scopeArea = ScopeArea.hook,
                    index = index,
                    objectDetail = uiObjectDetail,
                    viewUiObject = viewUiObject,
                    additionalDetails = additionalDetails,
                    actionDetail = ObjectDetail.insight,
                    totalInsights = totalInsights,
                    vertical = vertical
                )
                // If the insight has no context, no CTA list, or no CTA with isPrimary true, the
                // URL passed on is null.
                performClick(
                    context = context,
                    // URL of the first CTA flagged as primary
                    clickUrl = insight.context?.cta?.firstOrNull { it.isPrimary == true }?.url,
                    isNative = false,
                    rootView = rootView
                )
            }
        }

        /**
         * Routes any content item to the offer or insight click path. A null userContent does
         * nothing, and no tracking is recorded.
         */
        @JvmStatic
        fun performUserContentClick(
            context: FragmentActivity?,
            userContent: UserContent?,
            uiObject: UiObject,
            uiObjectDetail: String,
            scopeArea: ScopeArea? = null,
            viewUiObject: UiObject?,
            screenName: ScreenName,
            eventSenderName: EventSenderName,
            additionalDetails: Map<String, String>? = null,
            vertical: VerticalName? = null,
            index: Int,
            totalOfferNumber: Int?,
            @IdRes
            rootView: Int? = 0
        ) {
            userContent?.apply {
                // Content counts as an offer when it is a BUPOffer, or when it is UserContentData
                // with isOffer set, which is converted with toOffer. All other content goes down
                // the insight path.
                if (this is BUPOffer || (this is UserContentData && this.isOffer)) {
                    val offer = if (this is BUPOffer) this else (this as UserContentData).toOffer()
                    performOfferClick(
                        context,
                        offer,
                        uiObject,
                        uiObjectDetail,
                        viewUiObject,
                        index,
                        rootView,
                        screenName,
                        vertical,
                        eventSenderName,
                        totalOfferNumber
                    )
                } else {
                    // The insight path accepts an Insight as is and otherwise casts to
                    // UserContentData; any other UserContent type fails that cast.
                    val insight =
                        if (this is Insight) this else (this as UserContentData).toInsight()
                    // totalOfferNumber is passed on as totalInsights, so callers give one count
                    // for both kinds of content.
                    performInsightClick(
                        context = context,
                        insight = insight,
                        uiObject = uiObject,
                        uiObjectDetail = uiObjectDetail,
                        viewUiObject = viewUiObject,
                        eventSenderName = eventSenderName,
                        screenName = screenName,
                        additionalDetails = additionalDetails,
                        index = index,
                        rootView = rootView,
                        totalInsights = totalOfferNumber,
                        vertical = vertical
                    )
                }
            }
        }

        /**
         * Returns the rendered card view for the content's vertical, or null when that vertical
         * has no card.
         */
        @JvmStatic
        fun getOfferViewByVertical(
            userContent: UserContent,
            position: Int,
            context: FragmentActivity?,
            parentView: ViewGroup,
            onDetailsClickedListener: OnDetailsClicked? = null,
            isRegisteredForCs: Boolean = false,
            totalOfferNumber: Int?,
            @IdRes
            hostAppRootViewId: Int? = null
        ): View? {
            // Verticals not listed below, including a null vertical, fall to the else branch and
            // yield null.
            return when (userContent.vertical) {
                OfferVertical.SAVINGS, OfferVertical.CHECKING -> {
                    // A missing flags object counts as the flag being off; for savings and
                    // checking that means no view at all, because this branch has no fallback
                    // card.
                    val flags = LibraryConfig.getFlagsForApp()
                    if (flags != null && flags.carouselBenefitBoxes) {
                        // These verticals render as generic cards with isHouseAd true, while the
                        // HOUSE_AD branch below passes false.
                        CarouselGenericCardView(
                            context = context,
                            parent = parentView,
                            rootViewId = hostAppRootViewId,
                            isHouseAd = true,
                            onDetailsClicked = onDetailsClickedListener
                        ).render(
                            userContentData = userContent,
                            position = position,
                            totalOffers = totalOfferNumber,
                            offerVertical = userContent.vertical as OfferVertical
                        )
                    } else null
                }

                OfferVertical.CREDIT_CARD -> {
                    // Credit card content must be a BUPOffer, or the cast fails; isRegisteredForCs
                    // is used only by this card.
                    val offer = userContent as BUPOffer
                    CarouselCreditCardView(
                        context,
                        parentView,
                        onDetailsClickedListener,
                        hostAppRootViewId
                    ).render(
                        offer,
                        isRegisteredForCs,
                        position,
                        totalOfferNumber
                    )
                }

                // Like savings, but with the flag off or flags missing it falls back to the
                // investment card, which requires a BUPOffer.
                OfferVertical.INVESTMENT -> {
                    val flags = LibraryConfig.getFlagsForApp()
                    if (flags != null && flags.carouselBenefitBoxes) {
                        CarouselGenericCardView(
                            context = context,
                            parent = parentView,
                            rootViewId = hostAppRootViewId,
                            isHouseAd = true,
                            onDetailsClicked = onDetailsClickedListener
                        ).render(
                            userContentData = userContent,
                            position = position,
                            totalOffers = totalOfferNumber,
                            offerVertical = userContent.vertical as OfferVertical
                        )
                    } else {
                        val offer = userContent as BUPOffer
                        CarouselInvestmentView(
                            context,
                            parentView,
                            hostAppRootViewId
                        ).render(
                            offer,
                            position,
                            totalOfferNumber
                        )
                    }
                }

                // Mortgage always uses the investment card and does not check the benefit-box
                // flag.
                OfferVertical.MORTGAGE -> {
                    val offer = userContent as BUPOffer
                    CarouselInvestmentView(
                        context,
                        parentView,
                        hostAppRootViewId
                    ).render(
                        offer,
                        position,
                        totalOfferNumber
                    )
                }

                // With the flag off, both loan kinds share CarouselLoansView, which unlike the
                // investment card also receives the vertical.
                OfferVertical.PERSONAL_LOAN, OfferVertical.STUDENT_LOAN -> {
                    val flags = LibraryConfig.getFlagsForApp()
                    if (flags != null && flags.carouselBenefitBoxes) {
                        CarouselGenericCardView(
                            context = context,
                            parent = parentView,
                            rootViewId = hostAppRootViewId,
                            isHouseAd = true,
                            onDetailsClicked = onDetailsClickedListener
                        ).render(
                            userContentData = userContent,
                            position = position,
                            totalOffers = totalOfferNumber,
                            offerVertical = userContent.vertical as OfferVertical
                        )
                    } else {
                        val offer = userContent as BUPOffer
                        CarouselLoansView(context, parentView, hostAppRootViewId).render(
                            offer,
                            position,
                            totalOfferNumber,
                            userContent.vertical as OfferVertical
                        )
                    }
                }

                // House ads always use the generic card regardless of flags, and no details-click
                // listener is attached.
                OfferVertical.HOUSE_AD -> {
                    CarouselGenericCardView(
                        context = context,
                        parent = parentView,
                        rootViewId = hostAppRootViewId,
                        isHouseAd = false
                    ).render(
                        userContentData = userContent,
                        position = position,
                        totalOffers = totalOfferNumber,
                        offerVertical = userContent.vertical as OfferVertical
                    )
                }
                else -> null
            }
        }
    }
}
