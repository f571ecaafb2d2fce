/*
 * Holds a lookup table of tag strings for each screen kind where offers and insights are shown. A
 * tag is found by three keys in turn: the simple class name of the shown item, the tracking mode
 * (AUTOBEACONING or DYNAMICEVENTING), then the event type. In every entry, AUTOBEACONING tags
 * start with "Events." and DYNAMICEVENTING tags start with "Actions.". Any combination that is not
 * listed returns null at whichever level is missing, so callers must handle a missing tag.
 */
package com.intuit.beyond.library.tracking.utils

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.TrackEvent

/**
 * The outer key is String? because KClass.simpleName can be null. The property is a var and every
 * map is mutable, and enum constants are single shared instances. So any change to a tagMap, or a
 * reassignment of it, is seen by every later lookup in the process.
 */
enum class BeaconingFeature(var tagMap: MutableMap<String?, MutableMap<String, MutableMap<TrackEvent.TYPE, String>>>) {

    /**
     * An example lookup here:
     * tagMap[BUPOffer::class.simpleName]?.get(AUTOBEACONING)?.get(TrackEvent.TYPE.click) gives
     * "Events.Marketplace.OfferClick". With DYNAMICEVENTING in the second step it gives
     * "Actions.Marketplace.OfferClick". This entry covers only click, view, dismissed and engage,
     * so an expanded or collapsed event here returns null.
     */
    MARKETPLACE(
        mutableMapOf(
            BUPOffer::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.Marketplace.OfferClick",
                    TrackEvent.TYPE.view to "Events.Marketplace.OfferView",
                    TrackEvent.TYPE.dismissed to "Events.Marketplace.OfferDismiss",
                    TrackEvent.TYPE.engage to "Events.Marketplace.OfferEngage",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.Marketplace.OfferClick",
                    TrackEvent.TYPE.view to "Actions.Marketplace.OfferView",
                    TrackEvent.TYPE.dismissed to "Actions.Marketplace.OfferDismiss",
                    TrackEvent.TYPE.engage to "Actions.Marketplace.OfferEngage",
                )
            ),
            Insight::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.Marketplace.InsightClick",
                    TrackEvent.TYPE.view to "Events.Marketplace.InsightView",
                    TrackEvent.TYPE.dismissed to "Events.Marketplace.InsightDismiss",
                    TrackEvent.TYPE.engage to "Events.Marketplace.InsightEngage",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.Marketplace.InsightClick",
                    TrackEvent.TYPE.view to "Actions.Marketplace.InsightView",
                    TrackEvent.TYPE.dismissed to "Actions.Marketplace.InsightDismiss",
                    TrackEvent.TYPE.engage to "Actions.Marketplace.InsightEngage",
                )
            )
        )
    ),
    /**
     * This has the same shape and the same four event types as MARKETPLACE, with Carousel as the
     * middle part of each tag. For example, Insight with AUTOBEACONING and view gives
     * "Events.Carousel.InsightView".
     */
    CAROUSEL(
        mutableMapOf(
            BUPOffer::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.Carousel.OfferClick",
                    TrackEvent.TYPE.view to "Events.Carousel.OfferView",
                    TrackEvent.TYPE.dismissed to "Events.Carousel.OfferDismiss",
                    TrackEvent.TYPE.engage to "Events.Carousel.OfferEngage",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.Carousel.OfferClick",
                    TrackEvent.TYPE.view to "Actions.Carousel.OfferView",
                    TrackEvent.TYPE.dismissed to "Actions.Carousel.OfferDismiss",
                    TrackEvent.TYPE.engage to "Actions.Carousel.OfferEngage",
                )
            ),
            Insight::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.Carousel.InsightClick",
                    TrackEvent.TYPE.view to "Events.Carousel.InsightView",
                    TrackEvent.TYPE.dismissed to "Events.Carousel.InsightDismiss",
                    TrackEvent.TYPE.engage to "Events.Carousel.InsightEngage",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.Carousel.InsightClick",
                    TrackEvent.TYPE.view to "Actions.Carousel.InsightView",
                    TrackEvent.TYPE.dismissed to "Actions.Carousel.InsightDismiss",
                    TrackEvent.TYPE.engage to "Actions.Carousel.InsightEngage",
                )
            )
        )
    ),
    /**
     * This is the only entry that also maps expanded and collapsed, giving six event types for
     * each item class and mode. For example, BUPOffer with DYNAMICEVENTING and collapsed gives
     * "Actions.SingleOffer.OfferCollapse".
     */
    SINGLE_OFFER(
        mutableMapOf(
            BUPOffer::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.SingleOffer.OfferClick",
                    TrackEvent.TYPE.view to "Events.SingleOffer.OfferView",
                    TrackEvent.TYPE.dismissed to "Events.SingleOffer.OfferDismiss",
                    TrackEvent.TYPE.engage to "Events.SingleOffer.OfferEngage",
                    TrackEvent.TYPE.expanded to "Events.SingleOffer.OfferExpand",
                    TrackEvent.TYPE.collapsed to "Events.SingleOffer.OfferCollapse",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.SingleOffer.OfferClick",
                    TrackEvent.TYPE.view to "Actions.SingleOffer.OfferView",
                    TrackEvent.TYPE.dismissed to "Actions.SingleOffer.OfferDismiss",
                    TrackEvent.TYPE.engage to "Actions.SingleOffer.OfferEngage",
                    TrackEvent.TYPE.expanded to "Actions.SingleOffer.OfferExpand",
                    TrackEvent.TYPE.collapsed to "Actions.SingleOffer.OfferCollapse",
                )
            ),
            Insight::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.SingleOffer.InsightClick",
                    TrackEvent.TYPE.view to "Events.SingleOffer.InsightView",
                    TrackEvent.TYPE.dismissed to "Events.SingleOffer.InsightDismiss",
                    TrackEvent.TYPE.engage to "Events.SingleOffer.InsightEngage",
                    TrackEvent.TYPE.expanded to "Events.SingleOffer.InsightExpand",
                    TrackEvent.TYPE.collapsed to "Events.SingleOffer.InsightCollapse",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.SingleOffer.InsightClick",
                    TrackEvent.TYPE.view to "Actions.SingleOffer.InsightView",
                    TrackEvent.TYPE.dismissed to "Actions.SingleOffer.InsightDismiss",
                    TrackEvent.TYPE.engage to "Actions.SingleOffer.InsightEngage",
                    TrackEvent.TYPE.expanded to "Actions.SingleOffer.InsightExpand",
                    TrackEvent.TYPE.collapsed to "Actions.SingleOffer.InsightCollapse",
                )
            )
        )
    ),

    /**
     * Only BUPOffer is listed here, with just click and engage. Any Insight lookup returns null at
     * the first key, and view or dismissed on an offer returns null at the last key.
     */
    COMPARE_CARDS(
        mutableMapOf(
            BUPOffer::class.simpleName to mutableMapOf(
                AUTOBEACONING to mutableMapOf(
                    TrackEvent.TYPE.click to "Events.CompareCards.OfferClick",
                    TrackEvent.TYPE.engage to "Events.CompareCards.OfferEngage",
                ),
                DYNAMICEVENTING to mutableMapOf(
                    TrackEvent.TYPE.click to "Actions.CompareCards.OfferClick",
                    TrackEvent.TYPE.engage to "Actions.CompareCards.OfferEngage",
                )
            )
        )
    );
}

/**
 * These two strings are the middle keys of every tagMap. A caller must pass exactly these values,
 * since a different spelling or case finds no entry.
 */
const val AUTOBEACONING = "autobeaconing"
const val DYNAMICEVENTING = "dynamiceventing"
