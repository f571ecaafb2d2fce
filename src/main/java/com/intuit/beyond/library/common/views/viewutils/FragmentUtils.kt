/*
 * Routes taps on offer, insight and generic user-content cards to where they lead, and builds card
 * views by vertical. performUserContentClick sends each item to performOfferClick or
 * performInsightClick. Those record the click, resolve a URL and pass it to performClick, which
 * opens an in-app action, starts a native prequal flow or launches the URL. When no URL can be
 * found, a NULL_CLICK_URL tracking event is sent instead. getOfferViewByVertical picks a view from
 * DesignState.instance by the content's vertical and renders it, or returns null when no view
 * applies.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.models.UserContentData
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.HttpRequestUtil
import com.intuit.beyond.library.common.utils.InternalRedirectUtil
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.noAds.views.viewutils.NoAdsLayoutUtils
import com.intuit.beyond.library.prequal.activities.LaunchPrequalActivity
import com.intuit.beyond.library.prequal.models.PreQualSmartIds
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getContentGroupId
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

import java.util.UUID

import kotlin.jvm.JvmStatic

class FragmentUtils {
    companion object {

        // Placeholder in partner redirect URLs, replaced by the click's tracking id
        const val PARTNER_TRACKING_STRING = "[partnerTrackerId]"

        /**
         * A null context does nothing. The internal-redirect check runs first, so a matching link
         * takes that path even when isNative is true. A native click with isCarousel false and
         * rootView null also does nothing.
         */
        @JvmStatic
        fun performClick(context: FragmentActivity?, clickUrl: String, isNative: Boolean = false, rootView: Int? = null, isCarousel: Boolean = false) {
            context?.also {
                if (InternalRedirectUtil.shouldOpenInternalRedirect(clickUrl)) {
                    // A null result from parsing the link shows the unsupported-link dialog.
                    // Otherwise the first value of the pair selects the action and the second
                    // carries its extras.
                    InternalRedirectUtil.parseInternalRedirectLink(it, clickUrl)?.let {
                        if (it.first == OnAppAction.ActionType.Premium) {
                            // The safe cast passes null when "premiumFeature" is missing or has
                            // another type.
                            NoAdsLayoutUtils.launchUpsellScreen(context, it.second.getSerializable("premiumFeature") as? PremiumFeature)
                        } else {
                            ContextUtils.createOnAppActionListener(context, it.first, it.second)
                        }
                    } ?: run {
                        UiUtils.showUnsupportedLinkDialog(context)
                    }
                } else if (isNative) {
                    val uri = Uri.parse(clickUrl)
                    val preQualSmartIds = PrequalUtils.extractPartnerPlatformIds(uri)
                    // The carousel case wins over rootView and opens prequal as a separate
                    // activity rather than a fragment in the host layout.
                    if (isCarousel) {
                        val workflowId = preQualSmartIds.workflowId
                        LaunchPrequalActivity.startActivity(context as Activity, preQualSmartIds.partnerId, workflowId, preQualSmartIds.clickId)
                    } else if (rootView != null) {
                        val workflowId = preQualSmartIds.workflowId
                        // setInstance must run before getInstance so that getNextFragment uses
                        // this click's ids and container.
                        PreQualController.setInstance(context, workflowId, preQualSmartIds.partnerId, preQualSmartIds.clickId, rootView)
                        PreQualController.getInstance().getNextFragment()
                    }
                } else {
                    CommonUtil.launchUrl(context, clickUrl)
                }
            }
        }

        /**
         * Like the native non-carousel branch of performClick, but with ids already extracted.
         * Since context is non-null, safeLet only guards against a null rootView, in which case
         * nothing happens.
         */
        fun launchPrequal(context: FragmentActivity, ids: PreQualSmartIds, rootView: Int?) {
            safeLet(context, rootView) { activity, rootViewId ->
                PreQualController.setInstance(activity, ids.workflowId, ids.partnerId, ids.clickId, rootViewId)
                PreQualController.getInstance().getNextFragment()
            }
        }


        @JvmStatic
        fun performOfferClick(context: FragmentActivity?,
                              offer: BUPOffer,
                              uiObject: SegmentEvent.UiObject,
                              uiObjectDetail: String,
                              index: Int,
                              rootView: Int? = null,
                              vertical: SegmentEvent.VerticalName? = null,
                              totalOfferNumber: Int?,
                              beaconingFeature: BeaconingFeature,
                              isCarousel: Boolean = false) {
            context?.let {
                // One id per click is shared by the click-URL request, the beacon and the redirect
                // URL, so all three records can be matched. For example,
                // "...?sub=[partnerTrackerId]" becomes "...?sub=" followed by this UUID.
                val signatureId = UUID.randomUUID().toString()
                HttpRequestUtil().fireClickUrlEventForOffer(context, offer, signatureId)
                // The click is recorded before the URL is checked, so it is recorded even when the
                // offer has no redirect URL.
                beaconEvent(context, offer, beaconingFeature, TrackEvent.TYPE.click, index, totalOfferNumber, vertical, uiObject, uiObjectDetail, signatureId, false)
                // replace swaps every placeholder occurrence. A null partnerRedirectUrl falls
                // through to the NULL_CLICK_URL event tagged with the offer's content group id.
                offer.partnerRedirectUrl?.replace(PARTNER_TRACKING_STRING, signatureId)?.let {
                    // Only offers pass their isNative flag, so only offers can reach the native
                    // prequal branch.
                    performClick(context, it, offer.isNative, rootView, isCarousel)
                } ?: run {
                    TrackingEvent(EventConstants.EventName.NULL_CLICK_URL).apply {
                        addProp("contentGroupId", getContentGroupId(offer))
                        EventTracker.trackEvent(context, this)
                    }
                }
            }
        }

        /**
         * rootView defaults to 0 here, not null. Because isNative keeps its false default in the
         * call below, insight URLs take only the internal-redirect or launchUrl paths, and
         * rootView and isCarousel have no effect.
         */
        @JvmStatic
        fun performInsightClick(context: FragmentActivity?, insight: Insight, uiObject: SegmentEvent.UiObject, uiObjectDetail: String, index: Int? = null,
                                rootView: Int? = 0, totalInsights: Int? = null,
                                vertical: SegmentEvent.VerticalName? = null, beaconingFeature: BeaconingFeature, isCarousel: Boolean = false) {
            context?.let {
                // No signature id is passed, so insight clicks have no id linking them to a
                // redirect URL.
                beaconEvent(context, insight, beaconingFeature, TrackEvent.TYPE.click, index, totalInsights, vertical, uiObject, uiObjectDetail)
                // Only a CTA whose isPrimary is exactly true counts, and a null flag is treated as
                // not primary. A missing context or CTA list, no primary CTA, or a null url all
                // lead to NULL_CLICK_URL with the insight definition id.
                insight.context?.cta?.firstOrNull { cta -> cta.isPrimary == true }?.url?.let {
                    performClick(context, it, rootView = rootView, isCarousel = isCarousel)
                }
                        ?: run {
                            TrackingEvent(EventConstants.EventName.NULL_CLICK_URL).apply {
                                addProp("insightDefId", insight.metaData?.insightDef?.id)
                                EventTracker.trackEvent(context, this)
                            }
                        }
            }
        }

        /**
         * A null userContent does nothing. Items must be BUPOffer, Insight or UserContentData; any
         * other UserContent type fails the cast on the insight branch.
         */
        @JvmStatic
        fun performUserContentClick(context: FragmentActivity?, userContent: UserContent?, uiObject: SegmentEvent.UiObject,
                                    uiObjectDetail: String,
                                    vertical:
                                    SegmentEvent.VerticalName? =
                                            null, index: Int,
                                    totalOfferNumber: Int?,
                                    @IdRes rootView: Int? = 0,
                                    beaconingFeature: BeaconingFeature, isCarousel: Boolean = false) {
            userContent?.let {
                // A UserContentData counts as an offer only when isOffer is set. Otherwise it is
                // converted to an Insight.
                if (it is BUPOffer || (it is UserContentData && it.isOffer)) {
                    performOfferClick(context, if (it is BUPOffer) it else UserContentDataUtil.toOffer(it as UserContentData),
                            uiObject = uiObject, uiObjectDetail = uiObjectDetail,
                            vertical = vertical, index = index, totalOfferNumber = totalOfferNumber,
                            rootView = rootView, beaconingFeature = beaconingFeature, isCarousel = isCarousel)
                } else {
                    performInsightClick(context, if (it is Insight) it else UserContentDataUtil.toInsight(it as UserContentData),
                            uiObject = uiObject, uiObjectDetail = uiObjectDetail,
                            vertical = vertical, index = index,
                            totalInsights = totalOfferNumber,
                            rootView = rootView, beaconingFeature = beaconingFeature, isCarousel = isCarousel)
                }
            }
        }

        /**
         * The returned view can be null, so callers must handle the case of no card. context may
         * also be null and is passed on unchecked to the view factories.
         */
        @JvmStatic
        fun getOfferViewByVertical(userContent: UserContent, position: Int, context: FragmentActivity?,
                                   parentView: ViewGroup, onDetailsClickedListener: OnDetailsClicked? = null, onDismiss: OnDismiss? = null, isRegisteredForCs: Boolean = false, totalOfferNumber: Int?, @IdRes hostAppRootViewId: Int? = null): View? {
            return when (userContent.vertical) {
                // Credit-card content must be a BUPOffer for this cast to succeed.
                // isRegisteredForCs is only used on this branch.
                OfferVertical.CREDIT_CARD -> DesignState.instance.getCarouselCCView(context, parentView, onDetailsClickedListener, onDismiss, hostAppRootViewId).
						render(userContent as BUPOffer, isRegisteredForCs, position, totalOfferNumber)

                // All these verticals share one non-credit-card view, which gets the vertical so
                // it can vary its rendering.
                OfferVertical.STUDENT_LOAN, OfferVertical.AUTO_LOAN, OfferVertical.PERSONAL_LOAN, OfferVertical.SAVINGS,
                OfferVertical.INVESTMENT, OfferVertical.CHECKING, OfferVertical.MORTGAGE ->
                    DesignState.instance.getCarouselNonCCView(context, parentView, onDetailsClickedListener, onDismiss, hostAppRootViewId)
							.render(userContent, position, totalOfferNumber, userContent.vertical as OfferVertical)

                // Premium content renders through the insight view only when premium is enabled
                // for this context. Otherwise null means no card is shown.
                OfferVertical.PREMIUM -> if (PremiumUtils.isPremiumEnabled(context)) {
                    DesignState.instance.getInsightView(context, parentView, onDetailsClickedListener, onDismiss, hostAppRootViewId)
							.render(userContent, position, totalOfferNumber, userContent.vertical as OfferVertical)
                } else {
                    null
                }

                // House ads also render through the insight view, with no feature check.
                OfferVertical.HOUSE_AD -> DesignState.instance.getInsightView(context, parentView, onDetailsClickedListener, onDismiss, hostAppRootViewId)
						.render(userContent, position, totalOfferNumber, userContent.vertical as OfferVertical)

                else -> {
                    // Any vertical not listed above yields no view.
                    null
                }
            }
        }
    }
}
