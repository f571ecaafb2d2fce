/*
 * Converts between the two concrete kinds of UserContent, partner offers (BUPOffer) and insights
 * (Insight), and a flat UserContentData record, so that either kind can be held in one shape and
 * rebuilt later. createGenericContentObject flattens, toOffer and toInsight rebuild, and
 * getDisclosureLabel supplies the label resource that is stored during flattening. getUniqueId
 * reads whichever id field each type carries, and findItemByUserContent uses it to match a
 * dismissed item against carousel entries, recording a tracking event when a lookup fails. The
 * object holds no state, so its functions can be called in any order.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.CarouselOfferViewData
import com.intuit.beyond.library.common.models.AdditionalInfo
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Cta
import com.intuit.beyond.library.common.models.Icon
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.InsightContext
import com.intuit.beyond.library.common.models.OfferContext
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.models.UserContentData
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.shared.model.InsightDef
import com.intuit.shared.model.MetaData

object UserContentDataUtil {
    /**
     * Copies fields back by name, the inverse of the BUPOffer branch below. disclosureLabel,
     * isOffer and parentId are dropped, but parentId can still be read again from
     * trackAdClickData, which is kept.
     */
    fun toOffer(data: UserContentData): BUPOffer = with(data) {
        BUPOffer(
            insertionId = uniqueId, headline = headline,  description = description,
            callToActionText = cta, imageUrl = imageUrl, partnerRedirectUrl = clickUrlLegacy,
            disclosureText = disclosureText, offerText = bulletText,
            isNative = offerIsNative, trackAdViewData = offerTrackViewData,
            trackAdClickData = offerTrackClickData, trackAdDismissData = offerTrackDismissData,
            hasViewBeenTracked = hasViewBeenTracked, clickUrl = clickUrl, isCenterAligned = contextIsCenterAligned,
            vertical = vertical
        )
    }

    /**
     * The CTA list is rebuilt as a single entry flagged true, with clickUrlLegacy falling back to
     * clickUrl. An insight that had several CTAs keeps only its primary one after a round trip.
     * parentId returns to MetaData as the InsightDef id.
     */
    fun toInsight(data: UserContentData): Insight = with(data) {
        Insight(id = uniqueId, title = headline, subtitle = description,
            icons = Icon(android = imageUrl),
            context = InsightContext(contextTitle, contextSubtitle, cta = listOf(
                Cta(true, cta, clickUrlLegacy ?: clickUrl)),
                additionalInfo = AdditionalInfo(formattedTitle = formattedHeadline, formattedSubtitle = formattedDescription,
                    modifiers = modifiers, disclosure = disclosureText, isCenterAligned = contextIsCenterAligned),
                offerContext = OfferContext(insightTrackingConfig)),
            metaData = MetaData(insightDef = InsightDef(id = parentId)),
            hasViewBeenTracked = hasViewBeenTracked,
            vertical = vertical
        )
    }

    fun createGenericContentObject(userContent: UserContent?): UserContentData? {
        var genericObj: UserContentData? = null
        // Null input, or any other UserContent subtype (including a UserContentData itself),
        // matches no branch and leaves the result null.
        when (userContent) {
            is BUPOffer -> {
                genericObj = UserContentData(
                    uniqueId = userContent.insertionId,
                    parentId = userContent.trackAdClickData?.get(EventConstants.OfferFieldNames.CONTENT_GROUP_ID),
                    headline = userContent.headline,
                    description = userContent.description,
                    bulletText = userContent.offerText,
                    disclosureLabel = userContent.getDisclosureLabel(),
                    disclosureText = userContent.disclosureText,
                    cta = userContent.callToActionText,
                    clickUrlLegacy = userContent.partnerRedirectUrl,
                    clickUrl = userContent.clickUrl,
                    imageUrl = userContent.imageUrl,
                    hasViewBeenTracked = userContent.hasViewBeenTracked,
                    offerIsNative = userContent.isNative,
                    offerTrackViewData = userContent.trackAdViewData,
                    offerTrackClickData = userContent.trackAdClickData,
                    offerTrackDismissData = userContent.trackAdDismissData,
                    contextIsCenterAligned = userContent.isCenterAligned,
                    isOffer = true,
                    vertical = userContent.vertical
                )
            }

            is Insight -> {
                genericObj = UserContentData(
                    uniqueId = userContent.id,
                    headline = userContent.title,
                    description = userContent.subtitle,
                    disclosureLabel = userContent.getDisclosureLabel(),
                    disclosureText = userContent.context?.additionalInfo?.disclosure,
                    cta = userContent.context?.cta?.find { it.isPrimary == true }?.title,
                    clickUrlLegacy = userContent.context?.cta?.find { it.isPrimary == true }?.url,
                    imageUrl = userContent.icons?.android,
                    hasViewBeenTracked = userContent.hasViewBeenTracked,
                    contextTitle = userContent.context?.title,
                    contextSubtitle = userContent.context?.subtitle,
                    modifiers = userContent.context?.additionalInfo?.modifiers,
                    parentId = userContent.metaData?.insightDef?.id,
                    formattedHeadline = userContent.context?.additionalInfo?.formattedTitle,
                    formattedDescription = userContent.context?.additionalInfo?.formattedSubtitle,
                    contextIsCenterAligned = userContent.context?.additionalInfo?.isCenterAligned,
                    isOffer = false,
                    vertical = userContent.vertical,
                    insightTrackingConfig = userContent.context?.offerContext?.trackingConfig
                )
            }
        }

        return genericObj
    }

    fun UserContent?.getDisclosureLabel(): Int {
        // The partner label is chosen only when the receiver is a BUPOffer with non-blank
        // disclosure text. An offer whose text is "  " gets the generic label, as do insights and
        // a null receiver.
        if ((this as? BUPOffer)?.disclosureText.isNullOrBlank().not()) {
            return R.string.offers_lib_partner_disclosure
        } else {
            return R.string.offers_lib_disclosure
        }
    }

    fun getInsightDataPoint(data: UserContentData?): Pair<String, String>? {
        // Returns a pair only when both context strings are non-blank. orEmpty never changes the
        // value here; it only turns the nullable type into String.
        if (data != null && !data.contextTitle.isNullOrBlank() && !data.contextSubtitle.isNullOrBlank()) {
            return Pair(data.contextTitle.orEmpty(), data.contextSubtitle.orEmpty())
        }
        return null
    }

    // Finds the carousel item whose content has the same unique id as the dismissed content
    fun findItemByUserContent(items: List<CarouselOfferViewData>, context: Context?, dismissedContent: UserContent): CarouselOfferViewData? {
        // Ids are compared with ==, so a null dismissed id matches the first item whose id is also
        // null, such as an item of an unrecognised type.
        val dismissedId = getUniqueId(dismissedContent, context = context)
        val item = items.find { dismissedId == getUniqueId(it.userContent, context = context) }
        if (item == null) {
            // On a miss, records the list size and the dismissed id before returning null. A null
            // id is logged as the text "null".
            EventTracker.trackEvent(context, TrackingEvent("offer_carousel_find_by_unique_id_error").apply {
                addAll(mutableMapOf(EventConstants.Prop.SIZE to items.size,
                    "dismissedId" to dismissedId.toString()))
            })
        }
        return item
    }

    fun getUniqueId(userContent: UserContent, context: Context?): String? {
        // Each known type exposes its id under a different field name. Any other subtype is logged
        // with its toString output and yields null.
        return when (userContent) {
            is BUPOffer -> {
                userContent.insertionId
            }

            is Insight -> {
                userContent.id
            }

            is UserContentData -> {
                userContent.uniqueId
            }

            else -> {
                EventTracker.trackEvent(context, TrackingEvent("offer_carousel_get_unique_id_error").apply {
                    addAll(mutableMapOf("userContentObj" to userContent.toString()))
                })
                null
            }
        }
    }
}
