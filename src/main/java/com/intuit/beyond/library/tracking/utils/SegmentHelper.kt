/*
 * Builds analytics tracking events and beacon events for offers, insights and other user content,
 * and sends them through EventTracker, the beaconing libraries and the offer and insight
 * providers. Prequal and engaged events are assembled as TrackingEvent property sets by
 * getPrequalEvent and getBaseSegmentEvent and sent at once. Beacon events take one of two paths,
 * chosen by the dynamic eventing flag in MarketplaceBeaconingConfig: dynamic eventing hands the
 * event to AndroidEventingManager and logs a copy, while autobeaconing filters it through
 * BeaconingManager and tracks it. When content is clicked before its view was tracked, a view
 * event is sent on the consumer's behalf. The vertical functions translate between OfferVertical
 * and VerticalName.
 */
package com.intuit.beyond.library.tracking.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.models.UserContentData
import com.intuit.beyond.library.common.repositories.InsightsProvider
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.SegmentEvent.ActionValue
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectValue
import com.intuit.beyond.library.tracking.SegmentEvent.ScopeArea
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiAction
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.beaconing.MarketplaceBeaconingConfig
import com.lorlemex.beaconing.MarketplaceConfiguration
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.lorlemex.util.safeLet
import java.util.UUID

/**
 * Builds a pipe delimited list of the content group ids of the given offers.
 */
fun createPipeDelimitedList(listOfOffers: List<BUPOffer>): String {
    // Each id is written with a pipe after it, and the trailing pipe is trimmed at the end. For
    // example, offers with ids "a" and "b" give "a|b", and an empty list gives "".
    return buildString {
        listOfOffers.forEach {
            append("${getContentGroupId(it)}|")
        }
    }.trimEnd('|')
}

/**
 * Returns the ContentGroupId from the offer's click tracking data, if present.
 */
fun getContentGroupId(offer: BUPOffer): String? {
    // Null when the offer has no click tracking data or that data has no content group id entry.
    return offer.trackAdClickData?.get(EventConstants.OfferFieldNames.CONTENT_GROUP_ID)
}

/**
 * Convenience method to prepare segment events with all the fields needed for the prequal flow.
 */
@VisibleForTesting
fun getPrequalEvent(
        actionValue: ActionValue,
        objectValue: ObjectValue,
        offerVertical: String,
        eventSenderName: EventSenderName,
        uiAction: UiAction? = null,
        uiObject: UiObject? = null,
        uiObjectDetail: String? = null,
        uiAccessPoint: String? = null,
        objectDetail: String? = null,
        screenName: String? = null,
        loanDetails: Map<String, String>? = null,
        viewId: String? = null,
        applicationId: String? = null,
        offerProvider: String? = null,
        additionalProperties: Map<String, String>? = null
): TrackingEvent {
    // The flow id is read once, before the event is built, and is added near the end as "flow_id".
    val flowId = SegmentEvent.getFlowId()

    // initEvent seeds the event with the action and object values, and apply then adds properties
    // in this order. Loan details and additional properties come after the fixed fields, so a key
    // they share with a fixed field is passed to addProp a second time.
    return SegmentEvent.initEvent(actionValue, objectValue).apply {
        addProp("scope_area", ScopeArea.prequal.name)
        addProp("offer_vertical", offerVertical)
        // The screen is passed even when null, unlike the optional fields below, which are skipped
        // when null.
        addProp("screen", screenName)

        // add these if they exists
        uiAction?.let { addProp("ui_action", it.name) }
        uiObject?.let { addProp("ui_object", it.name) }
        uiObjectDetail?.let { addProp("ui_object_detail", it) }
        uiAccessPoint?.let { addProp("ui_access_point", it) }
        objectDetail?.let { addProp("object_detail", it) }
        addProp("event_sender_name", eventSenderName.name)

        // Each loan detail entry becomes its own property, with its key unchanged.
        loanDetails?.map {
            addProp(it.key, it.value)
        }

        viewId?.let { addProp("offer_view_id", it) }
        applicationId?.let { addProp("application_id", it) }
        // The referral source is read from SegmentEvent each time an event is built.
        addProp("referral_source", SegmentEvent.referralSource)
        /**
         * Creating click id in order to track all the events that came from one clicked event
         */
        shouldTrackClickId(actionValue, objectValue)?.let { addProp("offer_click_id", it) }

        addProp("flow_id", flowId)

        // isNullOrBlank skips both a null provider and a whitespace-only one, so " " is never
        // added.
        if (!offerProvider.isNullOrBlank()) {
            addProp("offer_provider", offerProvider)
        }

        // Additional properties are added last of all.
        additionalProperties?.map {
            addProp(it.key, it.value)
        }
    }
}

/**
 * Tracks a prequal event and, when needed, the view event of the related offer.
 */
fun trackSegmentPreQual(
        context: Context?,
        actionValue: ActionValue,
        objectValue: ObjectValue,
        offerVertical: String,
        eventSenderName: EventSenderName,
        uiAction: UiAction? = null,
        uiObject: UiObject? = null,
        uiObjectDetail: String? = null,
        uiAccessPoint: String? = null,
        objectDetail: String? = null,
        screenName: String? = null,
        loanDetails: Map<String, String>? = null,
        viewId: String? = null,
        applicationId: String? = null,
        offerProvider: String? = null,
        offer: BUPOffer? = null,
        additionalProperties: Map<String, String>? = null
) {
    // The first event carries every argument the caller gave and is sent at once.
    getPrequalEvent(
        actionValue,
        objectValue,
        offerVertical,
        eventSenderName,
        uiAction,
        uiObject,
        uiObjectDetail,
        uiAccessPoint,
        objectDetail,
        screenName,
        loanDetails,
        viewId,
        applicationId,
        offerProvider,
        additionalProperties
    ).let {
        // It is sent before the view check below. In that check, && binds tighter than ||, so the
        // view is created for any clicked action, or for an engaged action whose objectDetail
        // equals the offer detail name. In both cases the offer must also be non-null and its view
        // not yet tracked.
        EventTracker.trackEvent(context, it)

        /**
         * Create a view event on behalf of the consumer if there is an offer object click
         * or an object detail offer engagement.
         */
        if ((actionValue == ActionValue.clicked || actionValue == ActionValue.engaged && objectDetail == ObjectDetail.offer.name)
                && offer != null && !offer.hasViewBeenTracked) {
            // The flag and a fresh view id are set before the view event is built. The event reads
            // offer.viewId, and the flag stops a later click on the same offer from creating a
            // second view.
            offer.apply {
                hasViewBeenTracked = true
                this.viewId = SegmentEvent.getViewId()
            }
            // The view event reuses the caller's fields but fixes the viewed action, the viewed ui
            // action and the list ui object. It leaves out uiObjectDetail and applicationId.
            // Because the action is viewed, shouldTrackClickId adds no click id.
            getPrequalEvent(ActionValue.viewed,
                objectValue,
                offerVertical,
                eventSenderName,
                UiAction.viewed,
                UiObject.list,
                uiAccessPoint = uiAccessPoint,
                objectDetail = objectDetail,
                screenName = screenName,
                loanDetails = loanDetails,
                viewId = offer.viewId,
                offerProvider = offerProvider,
                additionalProperties = additionalProperties
            ).let { viewClickEvent ->
                EventTracker.trackEvent(context, viewClickEvent)
            }
        }
    }
}

/**
 * Returns a new random id on every call, but only for a clicked action on the offer object; any
 * other pair gives null, and no offer_click_id is added.
 */
@VisibleForTesting
fun shouldTrackClickId(actionValue: ActionValue, objectValue: ObjectValue): String? {
    return if (actionValue == ActionValue.clicked && objectValue == ObjectValue.offer) {
        UUID.randomUUID().toString()
    } else {
        null
    }
}

/**
 * Sends an engaged event built by getBaseSegmentEvent. objectDetail is passed as its enum name,
 * and objectValue, scopeArea and eventSenderName fall back to the content, marketplace and
 * marketplace defaults.
 */
fun trackSegmentEngaged(
        context: Context?,
        objectDetail: ObjectDetail? = null,
        uiObject: UiObject,
        uiAction: UiAction,
        screenName: ScreenName? = null,
        uiObjectDetail: String? = null,
        uiAccessPoint: String? = null,
        vertical: VerticalName? = null,
        objectValue: ObjectValue = ObjectValue.content,
        scopeArea: ScopeArea = ScopeArea.marketplace,
        eventSenderName: EventSenderName? = EventSenderName.marketplace,
        totalOffers: Int? = null,
        additionalDetails: Map<String, String>? = null
) {
    // Arguments are positional and must follow getBaseSegmentEvent's parameter order.
    getBaseSegmentEvent(
        objectValue,
        ActionValue.engaged,
        uiObject,
        uiAction,
        scopeArea,
        eventSenderName,
        screenName,
        objectDetail?.name,
        uiObjectDetail,
        uiAccessPoint,
        vertical,
        totalOffers,
        additionalDetails
    ).let {
        EventTracker.trackEvent(context, it)
    }
}

/**
 * ui_object, ui_action and scope_area are always added, with ui_object possibly null. Every later
 * field is added only when it is non-null.
 */
@VisibleForTesting
fun getBaseSegmentEvent(
        objectValue: ObjectValue,
        actionValue: ActionValue,
        uiObject: UiObject?,
        uiAction: UiAction,
        scopeArea: ScopeArea,
        eventSenderName: EventSenderName?,
        screenName: ScreenName?,
        objectDetail: String?,
        uiObjectDetail: String?,
        uiAccessPoint: String?,
        vertical: VerticalName?,
        totalOffers: Int?,
        additionalDetails: Map<String, String>? = null
): TrackingEvent {
    return SegmentEvent.initEvent(actionValue, objectValue).apply {
        addProp("ui_object", uiObject?.name)
        addProp("ui_object", uiObject?.name)
        addProp("ui_action", uiAction.name)
        addProp("scope_area", scopeArea.name)

        eventSenderName?.let { addProp("event_sender_name", it.name) }
        screenName?.let { addProp("screen", it.name) }
        objectDetail?.let { addProp("object_detail", it) }
        uiObjectDetail?.let { addProp("ui_object_detail", it) }
        uiAccessPoint?.let { addProp("ui_access_point", it) }

        vertical?.let { addProp("offer_vertical", it.name) }

        // total_offers is added as an Int, while the other fields here are names or strings.
        totalOffers?.let {
            addProp("total_offers", totalOffers)
        }

        // Extra details are added last.
        additionalDetails?.map {
            addProp(it.key, it.value)
        }
    }
}

/**
 * HOUSE_AD and PREMIUM both map to house_ad. A null input, or any other vertical, gives null.
 */
fun getSegmentVerticalFromOfferVertical(vertical: OfferVertical?): VerticalName? {
    return when (vertical) {
        OfferVertical.PERSONAL_LOAN -> VerticalName.personal_loans
        OfferVertical.CREDIT_CARD -> VerticalName.credit_cards
        OfferVertical.INVESTMENT -> VerticalName.investments
        OfferVertical.MORTGAGE -> VerticalName.mortgage
        OfferVertical.STUDENT_LOAN -> VerticalName.student_loans
        OfferVertical.AUTO_LOAN -> VerticalName.auto_loans
        OfferVertical.SAVINGS -> VerticalName.savings
        OfferVertical.CHECKING -> VerticalName.checkings
        OfferVertical.HOUSE_AD,
        OfferVertical.PREMIUM -> VerticalName.house_ad
        else -> null
    }
}

/**
 * house_ad maps back only to HOUSE_AD, so PREMIUM -> house_ad -> HOUSE_AD does not return the
 * starting value.
 */
fun getOfferVerticalFromSegmentVertical(vertical: VerticalName?): OfferVertical? {
    return when (vertical) {
        VerticalName.personal_loans -> OfferVertical.PERSONAL_LOAN
        VerticalName.credit_cards -> OfferVertical.CREDIT_CARD
        VerticalName.investments -> OfferVertical.INVESTMENT
        VerticalName.mortgage -> OfferVertical.MORTGAGE
        VerticalName.student_loans -> OfferVertical.STUDENT_LOAN
        VerticalName.auto_loans -> OfferVertical.AUTO_LOAN
        VerticalName.savings -> OfferVertical.SAVINGS
        VerticalName.checkings -> OfferVertical.CHECKING
        VerticalName.house_ad -> OfferVertical.HOUSE_AD
        else -> null
    }
}

/**
 * Runs only when the context, the autobeaconing tag and the dynamic eventing tag are all non-null.
 * Both tags must resolve even though each branch below sends with just one of them.
 */
fun beaconEvent(context: Context?, userContent: UserContent, beaconingFeature: BeaconingFeature, type: TrackEvent.TYPE,
                position: Int?, totalOffers: Int?, vertical: VerticalName? = null,
                uiObject: SegmentEvent.UiObject? = null, uiObjectDetail: String? = null,
                partnerTrackingId: String? = null, trackToService: Boolean = true) {

    safeLet(context, getBeaconingTag(userContent, beaconingFeature, type), getDynamicEventingTag(userContent,beaconingFeature,type)) { cxt, autoTag, deTag ->
        val map = mutableMapOf<String, String?>()

        // The position is zero-based and is reported one-based: position 0 is sent as "1".
        position?.let { map["ui_access_point"] = (it + 1).toString() }
        vertical?.let { map["offer_vertical"] = it.name }
        totalOffers?.let { map["total_offers"] = totalOffers.toString() }
        uiObject?.let { map["ui_object"] = uiObject.toString() }
        uiObjectDetail?.let { map["ui_object_detail"] = uiObjectDetail }
        partnerTrackingId?.let { map["sm_tracking_id"] = it }
        ContextUtils.getAppVersion(cxt)?.let {
            map["event_sender_version"] = it
        }

        // The flag picks the path. Only the dynamic path sends deTag, and only the autobeaconing
        // path sends autoTag.
        if(MarketplaceBeaconingConfig.getInstance(cxt).isDynamicEventingOn){
            // The lookup object comes from getLookUpObject for this content and type, so clicks,
            // views and dismisses can carry different tracking data.
            AndroidEventingManager.getInstance().handleEvent(cxt, deTag, map as Map<String, String>, getLookUpObject(userContent, type), MarketplaceBeaconingConfig.EVENTING_KEY)
            // The logged copy adds the lookup data as text, the tag, the parent id and the type
            // name. The map handed to handleEvent above holds none of these.
            val beaconEvent = mutableMapOf<String, String?>().apply {
                putAll(map)
                putAll(hashMapOf(MarketplaceBeaconingConfig.LOOKUP_DATA to getLookUpObject(userContent, type).toString()))
                putAll(hashMapOf(MarketplaceBeaconingConfig.BEACON_TAG to deTag))
                put("sm_entity_parent_id", UserContentDataUtil.createGenericContentObject(userContent)?.parentId)
                putAll(hashMapOf( MarketplaceBeaconingConfig.TYPE to type.name))
            }
            LoggingHelper.appShellLogInfo(cxt, MarketplaceBeaconingConfig.BEACON, beaconEvent)
        } else {
            // filterEvent receives the map before the parent id is added; the id is then added and
            // the map is tracked under the autobeaconing tag.
            BeaconingManager.filterEvent(cxt, autoTag , map, userContent, MarketplaceConfiguration.jsonSchema)
            map["sm_entity_parent_id"] = UserContentDataUtil.createGenericContentObject(userContent)?.parentId
            EventTracker.trackEventWithProps(context, autoTag, map)
        }

        // Tracking Offer and Insight to the service
        if (trackToService) {
            // Views and dismisses are reported to the service for any content, but clicks only for
            // an Insight; offer clicks are not reported here.
            if (type == TrackEvent.TYPE.view || type == TrackEvent.TYPE.dismissed) {
                trackToService(userContent, type, cxt)
            } else if (type == TrackEvent.TYPE.click && userContent is Insight) {
                trackToService(userContent, type, cxt)
            }
        }

        /**
         * Create a view event on behalf of the consumer if the content is clicked
         * before its view has been tracked.
         */
        if (type == TrackEvent.TYPE.click && !userContent.hasViewBeenTracked) {
            // The recursive call passes the view type with the same position, total and vertical,
            // but no uiObject, uiObjectDetail or partner id. trackToService keeps its true
            // default, so this view also reaches the service. Because the type is now view, the
            // recursion stops after one level.
            beaconEvent(cxt, userContent, beaconingFeature, TrackEvent.TYPE.view, position, totalOffers, vertical)
        }
    }
}


/**
 * Dispatches on the runtime type; content that is neither an offer nor an insight is ignored.
 */
private fun trackToService(userContent: UserContent, type: TrackEvent.TYPE, context: Context) {
    if (userContent is BUPOffer) {
        OffersProvider.trackOffer(userContent, type, context)
    } else if (userContent is Insight) {
        InsightsProvider.trackInsight(userContent, type, context)
    }
}


/**
 * This overload takes an explicit tag and returns early on a null tag or context. It writes the
 * app version into the caller's properties map, so the caller's map is changed.
 */
fun beaconEvent(context: Context?, tag: String?, properties: MutableMap<String, String?>, lookUpObject: Any? = null) {
    if (tag == null || context == null) {
        return
    }

    ContextUtils.getAppVersion(context)?.let {
        properties["event_sender_version"] = it
    }
    if(MarketplaceBeaconingConfig.getInstance(context).isDynamicEventingOn) {
        // Dynamic eventing needs a tag from getDeTagFromAutoTag's fixed table. An unknown tag is
        // logged as an error there, and nothing is sent.
        val dEBeaconTag = getDeTagFromAutoTag(context,tag)
        if (dEBeaconTag == null)
            return
        else {
            AndroidEventingManager.getInstance().handleEvent(context, dEBeaconTag, properties as Map<String, String>, lookUpObject, MarketplaceBeaconingConfig.EVENTING_KEY)
            // The logged copy adds the lookup data as text and the dynamic eventing tag to the
            // properties.
            val beaconEvent = mutableMapOf<String, String>().apply {
                putAll(properties as Map<String, String>)
                putAll(hashMapOf(MarketplaceBeaconingConfig.LOOKUP_DATA to lookUpObject.toString()))
                putAll(hashMapOf(MarketplaceBeaconingConfig.BEACON_TAG to dEBeaconTag))
            }
            LoggingHelper.appShellLogInfo(context, MarketplaceBeaconingConfig.BEACON, beaconEvent)
        }
    } else {
        // On the autobeaconing path, the properties are filtered against the schema and then
        // tracked under the given tag.
        BeaconingManager.filterEvent(context, tag, properties, lookUpObject, MarketplaceConfiguration.jsonSchema)
        EventTracker.trackEventWithProps(context, tag, properties)
    }
}

/**
 * Sends to both AndroidEventingManager and EventTracker, whatever the dynamic eventing flag is set
 * to. additionalProps is changed in place, and its default is a new map on each call.
 */
fun handlePLDynamicEvents(context: Context?, tag: String?, dynamicEventKey: String, additionalProps: MutableMap<String, String> = mutableMapOf(), lookUpObject: Any? = null, type: TrackEvent.TYPE? = null, userContent: UserContent? = null){
    safeLet(tag, context) { tag, cxt ->
        ContextUtils.getAppVersion(cxt)?.let {
            additionalProps["event_sender_version"] = it
        }
        AndroidEventingManager.getInstance().handleEvent(cxt, tag, additionalProps, lookUpObject, dynamicEventKey)
        EventTracker.trackEventWithProps(context, tag, additionalProps)

        // The view call reuses the same props map, which already holds the version, with a fixed
        // tag and key and a null lookup. It passes no userContent, so its own check fails and the
        // recursion stops.
        if (type == TrackEvent.TYPE.click && userContent != null && !userContent.hasViewBeenTracked) {
            handlePLDynamicEvents(
                context,
                "Actions.PersonalLoans.OfferView",
                "PersonalLoanConfiguration",
                additionalProps,
                null,
                TrackEvent.TYPE.view
            )
        }
    }
}

/**
 * The tag is looked up by the runtime simple class name, then "autobeaconing", then the event
 * type. A missing entry at any level gives null, which makes beaconEvent skip the event.
 */
fun getBeaconingTag(userContent: UserContent, feature: BeaconingFeature, type: TrackEvent.TYPE): String? = feature.tagMap[userContent.javaClass.simpleName]?.get("autobeaconing")?.get(type)

/**
 * This is the same lookup as getBeaconingTag, under "dynamiceventing" instead.
 */
fun getDynamicEventingTag(userContent: UserContent, feature: BeaconingFeature, type: TrackEvent.TYPE): String? = feature.tagMap[userContent.javaClass.simpleName]?.get("dynamiceventing")?.get(type)

/**
 * The tag table is fixed: the "Events." tags map to matching "Actions." tags, and the two screen
 * tags map to themselves.
 */
fun getDeTagFromAutoTag(context: Context, autoTag:String): String? {
    return when(autoTag) {
        "Events.Carousel.DisclosureEngage" -> "Actions.Carousel.DisclosureEngage"
        "Events.Marketplace.DisclosureEngage" -> "Actions.Marketplace.DisclosureEngage"
        "Events.Marketplace.FilterEngage" -> "Actions.Marketplace.FilterEngage"
        "Events.Marketplace.SortEngage" -> "Actions.Marketplace.SortEngage"
        "Events.Marketplace.InsuranceOfferClick" -> "Actions.Marketplace.InsuranceOfferClick"
        "Screens.CompareCards" -> "Screens.CompareCards"
        "Screens.Insurance" -> "Screens.Insurance"
        else -> {
            LoggingHelper.appShellLogError(context, "Autobeaconing tag not found for Dynamic Eventing", mapOf("tag" to autoTag))
            null
        }
    }
}

/**
 * The checks run in order, so the first type that matches decides the result. An Insight is its
 * own lookup object. Offers use the tracking data for the type and fall back to click data for any
 * other type. Non-offer content data is returned itself, and anything else gives null.
 */
fun getLookUpObject(userContent: UserContent, type: TrackEvent.TYPE): Any? {
    return if(userContent is Insight) userContent
    else if (userContent is BUPOffer) when (type) {
        TrackEvent.TYPE.click -> userContent.trackAdClickData
        TrackEvent.TYPE.view -> userContent.trackAdViewData
        TrackEvent.TYPE.dismissed -> userContent.trackAdDismissData
        else -> userContent.trackAdClickData
    } else if (userContent is UserContentData) {
        // content data that is not an offer is used as the lookup object itself
        if (userContent.isOffer) when (type) {
            TrackEvent.TYPE.click -> userContent.offerTrackClickData
            TrackEvent.TYPE.view -> userContent.offerTrackViewData
            TrackEvent.TYPE.dismissed -> userContent.offerTrackDismissData
            else -> userContent.offerTrackClickData
        } else userContent
    } else null
}
