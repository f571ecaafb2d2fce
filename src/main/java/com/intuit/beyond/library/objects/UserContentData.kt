/*
 * Flattens either a BUPOffer or an Insight into one mutable record that tracks its source kind
 * with isOffer, and can build either type back from it. The companion's createGenericContentObject
 * copies the fields of either source into shared slots such as headline, cta and clickUrl. toOffer
 * and toInsight then map those slots out again. Each direction keeps only the fields its target
 * type has, so fields that belong to only one kind stay null or false after conversion.
 */
package com.intuit.beyond.library.objects

import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.common.models.Cta

/**
 * Class to convert different user content data object types into a single object [UserContentData]
 */
data class UserContentData(
    var uniqueId: String? = null,
    var headline: String? = null,
    var description: String? = null,
    var cta: String? = null,
    var disclosureText: String? = null,
    var clickUrl: String? = null,
    var imageUrl: String? = null,
    var hasViewBeenTracked: Boolean = false,
    var isOffer: Boolean,
    override var vertical: OfferVertical? = null,
    var offerTrackViewData: MutableMap<String, String>? = null,
    var offerTrackClickData: MutableMap<String, String>? = null,
    var offerTrackDismissData: MutableMap<String, String>? = null,
    var offerIsNative: Boolean = false,
    var bulletText: String? = null,
    var insightTrackingConfig: Map<String, Any>? = null,
    var secondaryId: String? = null ): UserContent() {


    /**
     * Builds a new BUPOffer from the shared slots; isOffer, insightTrackingConfig and secondaryId
     * have no place on the offer and are dropped. bulletText is written to the offer's bulletText,
     * but createGenericContentObject fills it from offerText, so a round trip may not give back
     * the same value.
     */
    fun toOffer(): BUPOffer =
        BUPOffer(
            insertionId = uniqueId,
            headline = headline,
            description = description,
            callToActionText = cta,
            imageUrl = imageUrl,
            clickUrl = clickUrl,
            disclosureText = disclosureText,
            bulletText = bulletText,
            trackAdViewData = offerTrackViewData,
            trackAdClickData = offerTrackClickData,
            trackAdDismissData = offerTrackDismissData,
            hasViewBeenTracked = hasViewBeenTracked,
            isNative = offerIsNative,
            vertical = vertical)


    /**
     * headline and description fill both the top-level title/subtitle and the context title/subtitle.
     * cta and clickUrl become a single primary Cta, so passing the result back through
     * createGenericContentObject recovers the same cta and clickUrl.
     */
    fun toInsight(): Insight {
        // disclosureText, bulletText, offerIsNative and the three offer tracking maps are not
        // carried into the Insight, and imageUrl is only set as the Android icon.
        return Insight(
            id = uniqueId,
            title = headline,
            subtitle = description,
            icons= Icon(android = imageUrl),
            context = InsightContext(title = headline,
                subtitle = description,
                cta = listOf(Cta(isPrimary = true, title = cta, url = clickUrl)),
                offerContext = OfferContext(trackingConfig = insightTrackingConfig)
            ),
            metaData = MetaData(insightDef = InsightDef(id = secondaryId)),
            hasViewBeenTracked = hasViewBeenTracked,
            vertical = this.vertical
        )
    }

    /**
     * Holds the one entry point for building this class from an existing content object.
     */
    companion object{
        /**
         * Static helper method to create generic content data object from all the possible object types
         * like offer and insight
         *
         * @param userContent the offer or insight to convert
         * @return [UserContentData], or null for any other content type
         */
        @JvmStatic
        fun createGenericContentObject(userContent: UserContent?): UserContentData? {
            // Starts as null so that a null argument, or any subtype other than the two matched
            // below, falls through and returns null.
            var result: UserContentData? = null
            // There is no else branch, and a null subject matches neither type check.
            when(userContent) {
                is BUPOffer -> {
                    // Sets isOffer to true and leaves insightTrackingConfig and secondaryId null.
                    // The bullet text comes from the offer's offerText.
                    result = UserContentData(
                        uniqueId = userContent.insertionId,
                        headline = userContent.headline,
                        description = userContent.description,
                        disclosureText = userContent.disclosureText,
                        cta = userContent.callToActionText,
                        clickUrl = userContent.clickUrl,
                        imageUrl = userContent.imageUrl,
                        hasViewBeenTracked = userContent.hasViewBeenTracked,
                        isOffer = true,
                        vertical = userContent.vertical,
                        offerTrackViewData = userContent.trackAdViewData,
                        offerTrackClickData = userContent.trackAdClickData,
                        offerTrackDismissData = userContent.trackAdDismissData,
                        offerIsNative = userContent.isNative,
                        bulletText = userContent.offerText
                    )
                }
                is Insight -> {
                    // Only a Cta whose isPrimary is exactly true counts, and a null isPrimary does
                    // not. If there is none, or context or cta is null, both cta and clickUrl end
                    // up null. The offer-only fields keep their defaults: null tracking maps and
                    // offerIsNative set to false.
                    result = UserContentData(
                        uniqueId = userContent.id,
                        headline = userContent.title,
                        description = userContent.subtitle,
                        cta = userContent.context?.cta?.firstOrNull {it.isPrimary == true}?.title,
                        clickUrl = userContent.context?.cta?.firstOrNull {it.isPrimary == true}?.url,
                        imageUrl = userContent.icons?.android,
                        hasViewBeenTracked = userContent.hasViewBeenTracked,
                        isOffer = false,
                        vertical = userContent.vertical,
                        insightTrackingConfig = userContent.context?.offerContext?.trackingConfig,
                        secondaryId = userContent.metaData?.insightDef?.id,
                    )
                }
            }
            // Null unless one of the two branches above matched.
            return result
        }
    }

}
