/*
 * Builds tracked analytics events and holds the shared vocabulary they use. initEvent turns an
 * action and an object from the enums below into a TrackingEvent with fixed properties. The object
 * also keeps process-wide state: a referral source set through setSource, and a flow id that stays
 * the same until resetFlowId clears it. The mapping helpers convert verticals to and from
 * VerticalName, each returning the first match in declaration order or null.
 */
package com.intuit.beyond.library.tracking

import com.intuit.beyond.library.carousel.models.OfferVertical
import java.util.UUID

object SegmentEvent :
    UuidProvider {
    /**
     * Starts as "na" and can only be changed through setSource, which accepts any string
     * unchecked.
     */
    var referralSource = "na"
        private set
    private var flowIdStore: String? = null

    const val hook = "hook"
    const val in_app = "in_app"
    const val purposeValue = "prod"

    const val marketplace = "marketplace"
    const val event_sender_purpose = "monetization"

    const val clientTrackingVersion = "1.3"

    override fun getUUID(): UUID {
        return UUID.randomUUID()
    }

    /**
     * Creates the id lazily on the first call and returns that same value afterwards, so events
     * share one flow until resetFlowId nulls the store and the next call makes a new id.
     */
    fun getFlowId(): String {
        flowIdStore = flowIdStore ?: getUUID().toString()
        return flowIdStore!!
    }

    internal fun resetFlowId() {
        flowIdStore = null
    }

    /**
     * Unlike getFlowId, nothing is stored: each call returns a new random UUID string.
     */
    fun getViewId(): String? {
        return getUUID().toString()
    }

    fun initEvent(action: ActionValue, obj: ObjectValue): TrackingEvent {
        // The name joins object and action with a colon, for example offer and viewed give
        // "offer:viewed".
        val event = TrackingEvent("$obj:$action")
        event.addProp("purpose", purposeValue)
        event.addProp("action", action.name)
        event.addProp("object", obj.name)
        event.addProp(
            "client_tracking_version",
            clientTrackingVersion
        )
        event.addProp(
            "event_sender_purpose",
            event_sender_purpose
        )
        // Sets the flag that separates these events from ones marked isTrackingEvent or
        // isInsightTrackingEvent.
        event.isSegmentEvent = true
        return event
    }

    enum class EventSenderName {
        prequal_marketplace,
        prequal_single_partner,
        card_slider,
        marketplace,
        single_offer,
        carousel;
    }

    enum class ScopeArea {
        prequal,
        offer,
        marketplace,
        insight,
        hook,
        prequal_amex;
    }

    // Event lexicon
    enum class ActionValue {
        viewed, clicked, explored, dismissed,
        none_returned,
        returned,
        intent,
        requested,
        viewed_more,
        engaged,
        application_created;
    }

    enum class ObjectValue {
        offer,
        content,
        offers,
        card
    }

    // Object lexicon
    enum class ObjectDetail {
        tip,
        hook,
        offer,
        insight,
        details,
        rates,
        disclosures,
        approval_odds,
        credit_score,
        filter,
        sort;
    }


    enum class UiObject {
        link,
        button,
        carousel,
        offer,
        icon,
        card_slider,
        single_offer,
        card,
        marketplace,
        list,
        image,
        insight,
        menu;
    }

    enum class UiAction {
        clicked, viewed, dismissed, expand, collapse;
    }

    enum class ScreenName {
        marketplace,
        single_offer,
        carousel,
        results,
        compare_cards;
    }

    enum class VerticalName {
        credit_cards,
        investments,
        savings,
        student_loans,
        auto_loans,
        personal_loans,
        mortgage,
        checkings,
        house_ad,
        insurance;
    }

    enum class EntityType {
        OFFER,
        HOOK,
        TIP,
        INSIGHT;
    }


    fun setSource(source: String) {
        referralSource = source
    }

    fun mapVerticalToSegmentVertical(vertical: String?): VerticalName? {
        var ret: VerticalName? = null
        for (x in VerticalName.values()) {
            // Spaces become underscores and case is ignored, so "Credit Cards" matches
            // credit_cards; a null input never matches, so the result is null.
            if (x.name.equals(vertical?.replace(" ", "_"), ignoreCase = true)) {
                ret = x
                break
            }
        }
        return ret
    }

    fun mapVerticalToSegmentVertical(vertical: OfferVertical?): VerticalName? {
        var ret: VerticalName? = null
        for (x in VerticalName.values()) {
            // Matches when the VerticalName contains the OfferVertical name, ignoring case, taking
            // the first such entry; a null input returns null.
            if (vertical != null && x.name.contains(vertical.name, ignoreCase = true)) {
                ret = x
                break
            }
        }
        return ret
    }

    // Matches on the vertical name without its last character (e.g. a plural "s")
    fun mapSegmentVerticalToOfferVertical(vertical: VerticalName?): OfferVertical? {
        var ret: OfferVertical? = null
        for (x in OfferVertical.values()) {
            // For credit_cards the compared text is "credit_card"; a null input leaves the
            // condition false for every entry, so null is returned.
            if (vertical?.name?.let {
                    x.name.contains(
                        it.substring(0, it.length - 1),
                        ignoreCase = true
                    )
                } == true) {
                ret = x
                break
            }
        }
        return ret
    }

}
