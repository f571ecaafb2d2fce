/*
 * Builds Segment analytics events for insight cards, offers, explore actions and prequalification
 * flows, and sends them through EventTracker.trackEvent. The public track functions choose the
 * action and object values, then delegate to a builder: getBaseInsightEvent,
 * getBaseSegmentViewEvent, getBaseSegmentEvent or getPrequalEvent. Each builder starts from
 * SegmentEvent.initEvent and adds most optional properties only when they are non-null. Zero-based
 * positions from callers are turned into 1-based strings before they are sent. The click functions
 * for insights, offers and prequal also send a viewed event after the click event when the item's
 * hasViewBeenTracked flag is false.
 */
package com.intuit.beyond.library.tracking

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.service.InsightsProvider
import com.intuit.beyond.library.service.OffersProvider
import com.intuit.beyond.library.tracking.EventConstants.InsightConfigProp
import com.intuit.beyond.library.tracking.EventConstants.OfferFieldNames
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp
import com.intuit.beyond.library.tracking.SegmentEvent.ActionValue
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectValue
import com.intuit.beyond.library.tracking.SegmentEvent.ScopeArea
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiAction
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName

import java.util.UUID

/**
 * Sends a clicked event for the insight. When hasViewBeenTracked is false, it then sends a viewed
 * event and reports the view through InsightsProvider.trackInsight. The view event uses
 * viewUiObject instead of eventObject and gets no uiObjectDetail. This function does not set the
 * flag itself.
 */
fun trackSegmentInsightClick(
    context: Context?,
    eventSenderName: EventSenderName? = null,
    screenName: ScreenName? = null,
    eventObject: UiObject? = null,
    objectDetail: ObjectDetail? = null,
    additionalDetails: Map<String, String>? = null,
    uiAccessPoint: Int? = null,
    uiObjectDetail: String? = null,
    viewUiObject: UiObject? = null,
    insight: Insight,
    scopeArea: ScopeArea? = ScopeArea.hook,
    totalInsights: Int? = null,
    vertical: VerticalName? = null
) {

    // uiAccessPoint is zero-based here and is sent 1-based as text, so 2 becomes "3". objectDetail
    // is passed on as its enum name.
    trackSegmentInsightEvent(
        context,
        actionValue = ActionValue.clicked,
        uiActionValue = UiAction.clicked,
        eventSenderName = eventSenderName,
        screenName = screenName,
        eventObject = eventObject,
        objectDetail = objectDetail?.name,
        additionalDetails = additionalDetails,
        uiAccessPoint = uiAccessPoint?.let { (it + 1).toString() },
        uiObjectDetail = uiObjectDetail,
        scopeArea = scopeArea,
        insight = insight,
        totalInsights = totalInsights,
        vertical = vertical
    )

    // The raw zero-based uiAccessPoint is passed on because trackSegmentInsightView adds 1 itself.
    // Passing the already shifted value would report position 4 for index 2.
    if (!insight.hasViewBeenTracked) {
        trackSegmentInsightView(
            context = context, eventSenderName = eventSenderName, screenName = screenName,
            eventObject = viewUiObject, objectDetail = objectDetail,
            additionalDetails = additionalDetails, uiAccessPoint = uiAccessPoint,
            insight = insight, scopeArea = scopeArea, totalInsights = totalInsights, vertical = vertical
        )
        // Called after the Segment view event, so the view is reported on both tracking paths.
        InsightsProvider.trackInsight(insight, TrackEvent.TYPE.view, context)
    }
}

/**
 * Sends a viewed event for an insight card, using the same 1-based position conversion as the
 * click path. It checks no hasViewBeenTracked flag, so calling it directly can report the same
 * view again.
 */
fun trackSegmentInsightView(
    context: Context?,
    eventSenderName: EventSenderName? = null,
    screenName: ScreenName? = null,
    eventObject: UiObject? = null,
    objectDetail: ObjectDetail? = null,
    additionalDetails: Map<String, String>? = null,
    uiAccessPoint: Int? = null,
    insight: Insight,
    scopeArea: ScopeArea? = ScopeArea.hook,
    totalInsights: Int? = null,
    vertical: VerticalName? = null
) {

    trackSegmentInsightEvent(
        context,
        actionValue = ActionValue.viewed,
        uiActionValue = UiAction.viewed,
        eventSenderName = eventSenderName,
        screenName = screenName,
        eventObject = eventObject,
        objectDetail = objectDetail?.name,
        additionalDetails = additionalDetails,
        uiAccessPoint = uiAccessPoint?.let { (it + 1).toString() },
        scopeArea = scopeArea,
        insight = insight,
        totalInsights = totalInsights,
        vertical = vertical
    )
}

/**
 * Common path for insight click and view events. It builds the base card event, then adds the
 * optional uiObjectDetail, the insight ids, the total count and finally additionalDetails before
 * tracking. uiAccessPoint arrives here already as a string, so callers do any 1-based conversion.
 * Because additionalDetails goes last, its keys are written after every built-in property.
 */
fun trackSegmentInsightEvent(
    context: Context?,
    actionValue: ActionValue, uiActionValue: UiAction,
    eventSenderName: EventSenderName? = null,
    screenName: ScreenName? = null,
    eventObject: UiObject? = null,
    objectDetail: String? = null,
    additionalDetails: Map<String, String>? = null,
    uiAccessPoint: String? = null,
    uiObjectDetail: String? = null,
    scopeArea: ScopeArea? = null,
    insight: Insight? = null,
    totalInsights: Int? = null,
    vertical: VerticalName? = null
) {
    val trackingEvent = getBaseInsightEvent(
        actionValue,
        uiAccessPoint,
        eventSenderName,
        objectDetail,
        eventObject,
        scopeArea,
        uiActionValue,
        screenName,
        vertical
    )
    uiObjectDetail?.let { trackingEvent.addProp(SegmentProp.UI_OBJECT_DETAIL, it) }
    insight?.let { it.addPropertiesFromInsight(trackingEvent) }
    // totalInsights is stored under the TOTAL_OFFERS key, the same key that offer events use for
    // their count.
    totalInsights?.let { trackingEvent.addProp(SegmentProp.TOTAL_OFFERS, it) }
    additionalDetails?.forEach { (k, v) -> trackingEvent.addProp(k, v) }
    EventTracker.trackEvent(context, trackingEvent)
}

/**
 * Copies up to three ids from the insight into the event, each only when the whole nullable chain
 * to it is present. The insight definition id goes in as OFFER_ID, the insight's own id as
 * INSIGHT_ID, and the placement id comes from the offer context's trackingConfig.
 */
private fun Insight.addPropertiesFromInsight(event: TrackingEvent) {
    metaData?.insightDef?.id?.let { event.addProp(SegmentProp.OFFER_ID, it) }
    id?.let { event.addProp(SegmentProp.INSIGHT_ID, it) }
    context?.offerContext?.trackingConfig?.get(InsightConfigProp.PLACEMENT_ID)
        ?.let { event.addProp(SegmentProp.PLACEMENT_ID, it) }
}

/**
 * Starts a card event for the given action and adds the shared insight properties. scopeArea falls
 * back to ScopeArea.insight only when null reaches here. The public insight functions default to
 * ScopeArea.hook, so insight is used only if a caller passes null explicitly. The later addProp
 * results are not reassigned, so these lines rely on addProp changing trackingEvent in place.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun getBaseInsightEvent(
    actionValue: ActionValue,
    uiAccessPoint: String? = null,
    eventSenderName: EventSenderName? = null,
    objectDetail: String?,
    eventObject: UiObject? = null,
    scopeArea: ScopeArea? = null,
    uiActionValue: UiAction,
    screenName: ScreenName?,
    vertical: VerticalName? = null
): TrackingEvent {
    val trackingEvent = SegmentEvent.initEvent(actionValue, ObjectValue.card)
        .addProp(SegmentProp.UI_ACTION, uiActionValue.name)
    uiAccessPoint?.let { trackingEvent.addProp(SegmentProp.UI_ACCESS_POINT, it) }
    trackingEvent.addProp(SegmentProp.SCOPE_AREA, scopeArea?.name ?: ScopeArea.insight.name)
    // Unlike the optional fields, sender, UI object and screen name are added even when null; what
    // a null value does is left to addProp.
    trackingEvent.addProp(SegmentProp.EVENT_SENDER_NAME, eventSenderName?.name)
    trackingEvent.addProp(SegmentProp.UI_OBJECT, eventObject?.name)
    trackingEvent.addProp(SegmentProp.SCREEN_NAME, screenName?.name)
    objectDetail?.let { trackingEvent.addProp(SegmentProp.OBJECT_DETAIL, it) }
    vertical?.let { trackingEvent.addProp(SegmentProp.OFFER_VERTICAL, it.name) }
    return trackingEvent
}

/**
 * Sends an explored event on an offer object. uiAccessPoint is added as the Int given, with no +1
 * shift.
 */
fun trackSegmentExplore(
    context: Context?,
    objectDetail: ObjectDetail,
    uiObject: UiObject,
    uiObjectDetail: String? = null,
    uiAccessPoint: Int? = null
) {
    val event = SegmentEvent.initEvent(ActionValue.explored, ObjectValue.offer)
        .addProp(SegmentProp.OBJECT_DETAIL, objectDetail.name)
        .addProp(SegmentProp.UI_OBJECT, uiObject.name)

    uiObjectDetail?.let {
        event.addProp(SegmentProp.UI_OBJECT_DETAIL, it)
    }

    uiAccessPoint?.let {
        event.addProp(SegmentProp.UI_ACCESS_POINT, it)
    }

    EventTracker.trackEvent(context, event)
}

/**
 * Sends a viewed event for one offer, taking a required zero-based position. No hasViewBeenTracked
 * check happens here.
 */
fun trackSegmentOfferView(
    context: Context?,
    uiObject: UiObject?,
    uiAccessPoint: Int,
    screenName: ScreenName? = null,
    vertical: VerticalName? = null,
    offer: BUPOffer? = null,
    eventSenderName: EventSenderName? = null,
    totalOffers: Int? = null,
) {

    val event = getBaseSegmentViewEvent(
        uiObject,
        eventSenderName,
        screenName,
        uiAccessPoint,
        vertical,
        totalOffers,
        offer
    )

    EventTracker.trackEvent(context, event)
}

/**
 * Builds the offer view event. Scope area offer and UI action viewed are fixed, sender and screen
 * name are added only when present, and offer ids come last through addPropertiesFromOffer. For
 * example, uiAccessPoint 0 with totalOffers 5 yields UI_ACCESS_POINT "1" and TOTAL_OFFERS 5.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun getBaseSegmentViewEvent(
    uiObject: UiObject?,
    eventSenderName: EventSenderName?,
    screenName: ScreenName?,
    uiAccessPoint: Int,
    vertical: VerticalName?,
    totalOffers: Int?,
    offer: BUPOffer?
): TrackingEvent {
    val event = SegmentEvent.initEvent(ActionValue.viewed, ObjectValue.offer)
        .addProp(SegmentProp.SCOPE_AREA, ScopeArea.offer)
        .addProp(SegmentProp.UI_ACTION, UiAction.viewed)
        .addProp(SegmentProp.UI_OBJECT, uiObject?.name)
    eventSenderName?.let { event.addProp(SegmentProp.EVENT_SENDER_NAME, it.name) }
    screenName?.let { event.addProp(SegmentProp.SCREEN_NAME, it.name) }
    // Access points are reported 1-based
    event.addProp(SegmentProp.UI_ACCESS_POINT, (uiAccessPoint + 1).toString())
    vertical?.let { event.addProp(SegmentProp.OFFER_VERTICAL, it.name) }
    totalOffers?.let { event.addProp(SegmentProp.TOTAL_OFFERS, it) }
    offer?.let { event.addPropertiesFromOffer(it) }
    return event
}

/**
 * Sends a clicked offer event, with the sender defaulting to marketplace. If the offer's view was
 * never tracked, it then sends a view event with viewUiObject and reports the view to
 * OffersProvider.trackOffer. The click event gets the 1-based position as text, while
 * trackSegmentOfferView receives the raw index because it shifts it itself.
 */
fun trackSegmentOfferClick(
    context: Context?,
    uiObject: UiObject,
    screenName: ScreenName? = null,
    uiObjectDetail: String? = null,
    uiAccessPoint: Int,
    vertical: VerticalName? = null,
    insight: Insight? = null,
    offer: BUPOffer,
    eventSenderName: EventSenderName? = EventSenderName.marketplace,
    totalOffers: Int? = null,
    viewUiObject: UiObject? = null,
    additionalDetails: Map<String, String>? = null
) {

    val event = getBaseSegmentEvent(
            objectValue = ObjectValue.offer,
            actionValue = ActionValue.clicked,
            uiObject = uiObject,
            uiAction = UiAction.clicked,
            scopeArea = ScopeArea.offer,
            eventSenderName = eventSenderName,
            screenName = screenName,
            objectDetail = null,
            uiObjectDetail = uiObjectDetail,
            uiAccessPoint = (uiAccessPoint + 1).toString(),
            vertical = vertical,
            totalOffers = totalOffers,
            insight = insight,
            offer = offer,
            additionalDetails = additionalDetails
        )

    EventTracker.trackEvent(context, event)

    // This function reads hasViewBeenTracked but does not set it.
    if (!offer.hasViewBeenTracked) {
        trackSegmentOfferView(
            context = context, uiObject = viewUiObject, uiAccessPoint = uiAccessPoint, screenName = screenName,
            vertical = vertical, offer = offer, eventSenderName = eventSenderName, totalOffers = totalOffers
        )
        OffersProvider.trackOffer(offer, TrackEvent.TYPE.view, context)
    }
}

/**
 * Reports a dismissal as an engaged event with UI action dismissed, on an offer in the offer
 * scope. The zero-based position is shifted to 1-based text before it reaches trackSegmentEngaged,
 * which passes strings through unchanged.
 */
fun trackSegmentOfferDismiss(
    context: Context?,
    uiObject: UiObject,
    uiObjectDetail: String?,
    uiAccessPoint: Int,
    screenName: ScreenName? = null,
    vertical: VerticalName? = null,
    offer: BUPOffer? = null,
    eventSenderName: EventSenderName? = null,
    totalOffers: Int? = null
) {
    trackSegmentEngaged(
        context, uiObject = uiObject, uiAction = UiAction.dismissed, screenName = screenName,
        uiObjectDetail = uiObjectDetail, uiAccessPoint = (uiAccessPoint + 1).toString(), vertical = vertical,
        objectValue = ObjectValue.offer, scopeArea = ScopeArea.offer,
        offer = offer, eventSenderName = eventSenderName, totalOffers = totalOffers
    )
}

/**
 * The content group id is written under both OFFER_ID and OBJECT_DETAIL. Either id may be null
 * when trackAdViewData or the key is missing, and it is still passed to addProp.
 */
private fun TrackingEvent.addPropertiesFromOffer(offer: BUPOffer) {
    addProp(SegmentProp.OFFER_ID, getContentGroupId(offer))
    addProp(SegmentProp.OBJECT_DETAIL, getContentGroupId(offer))
    addProp(SegmentProp.PLACEMENT_ID, getPlacementId(offer))
}

/**
 * Reads the value from the offer's trackAdViewData map, giving null when the map is null or has no
 * such key.
 */
fun getContentGroupId(offer: BUPOffer): String? {
    return offer.trackAdViewData?.get(OfferFieldNames.CONTENT_GROUP_ID)
}

fun getPlacementId(offer: BUPOffer): String? {
    return offer.trackAdViewData?.get(OfferFieldNames.PLACEMENT_ID)
}

/**
 * Sends an engaged event. The defaults describe marketplace content, so offer callers such as
 * trackSegmentOfferDismiss override objectValue and scopeArea. uiAccessPoint is a string here and
 * is sent as given.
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
    insight: Insight? = null,
    offer: BUPOffer? = null,
    eventSenderName: EventSenderName? = EventSenderName.marketplace,
    totalOffers: Int? = null,
    additionalDetails: Map<String, String>? = null
) {
    val event = getBaseSegmentEvent(
            objectValue = objectValue,
            actionValue = ActionValue.engaged,
            uiObject = uiObject,
            uiAction = uiAction,
            scopeArea = scopeArea,
            eventSenderName = eventSenderName,
            screenName = screenName,
            objectDetail = objectDetail,
            uiObjectDetail = uiObjectDetail,
            uiAccessPoint = uiAccessPoint,
            vertical = vertical,
            totalOffers = totalOffers,
            insight = insight,
            offer = offer,
            additionalDetails = additionalDetails
        )

    EventTracker.trackEvent(context, event)
}

/**
 * General builder for offer click and engaged events. UI object, action and scope area are always
 * set; every other field is set only when non-null. Order matters where keys coincide: the offer
 * properties write OBJECT_DETAIL after objectDetail, and additionalDetails comes last, so both
 * write to keys already set earlier.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun getBaseSegmentEvent(
    objectValue: ObjectValue,
    actionValue: ActionValue,
    uiObject: UiObject,
    uiAction: UiAction,
    scopeArea: ScopeArea,
    eventSenderName: EventSenderName?,
    screenName: ScreenName?,
    objectDetail: ObjectDetail?,
    uiObjectDetail: String?,
    uiAccessPoint: String?,
    vertical: VerticalName?,
    totalOffers: Int?,
    insight: Insight? = null,
    offer: BUPOffer? = null,
    additionalDetails: Map<String, String>? = null
): TrackingEvent {
    val event = SegmentEvent.initEvent(actionValue, objectValue)
        .addProp(SegmentProp.UI_OBJECT, uiObject.name)
        .addProp(SegmentProp.UI_ACTION, uiAction.name)
        .addProp(SegmentProp.SCOPE_AREA, scopeArea.name)

    eventSenderName?.let { event.addProp(SegmentProp.EVENT_SENDER_NAME, it.name) }
    screenName?.let { event.addProp(SegmentProp.SCREEN_NAME, it.name) }
    objectDetail?.let { event.addProp(SegmentProp.OBJECT_DETAIL, it.name) }
    uiObjectDetail?.let { event.addProp(SegmentProp.UI_OBJECT_DETAIL, it) }
    uiAccessPoint?.let { event.addProp(SegmentProp.UI_ACCESS_POINT, it) }
    vertical?.let { event.addProp(SegmentProp.OFFER_VERTICAL, it.name) }
    totalOffers?.let { event.addProp(SegmentProp.TOTAL_OFFERS, it) }
    insight?.let { it.addPropertiesFromInsight(event) }

    offer?.let { event.addPropertiesFromOffer(it) }

    additionalDetails?.forEach { (k, v) -> event.addProp(k, v) }

    return event
}

/**
 * Maps a carousel vertical to its Segment name; a null input or any value not listed maps to null.
 * For the eight listed values it is the inverse of getOfferVerticalFromSegmentVertical, so
 * CREDIT_CARD goes to credit_cards and back.
 */
fun getSegmentVerticalFromOfferVertical(vertical: OfferVertical?): VerticalName? {
    return when (vertical) {
        OfferVertical.PERSONAL_LOAN -> VerticalName.personal_loans
        OfferVertical.CREDIT_CARD -> VerticalName.credit_cards
        OfferVertical.INVESTMENT -> VerticalName.investments
        OfferVertical.MORTGAGE -> VerticalName.mortgage
        OfferVertical.STUDENT_LOAN -> VerticalName.student_loans
        OfferVertical.SAVINGS -> VerticalName.savings
        OfferVertical.CHECKING -> VerticalName.checkings
        OfferVertical.HOUSE_AD -> VerticalName.house_ad
        else -> null
    }
}

/**
 * Inverse of the mapping above. The two must be kept in step when a vertical is added, because an
 * unlisted one becomes null with no error.
 */
fun getOfferVerticalFromSegmentVertical(vertical: VerticalName?): OfferVertical? {
    return when (vertical) {
        VerticalName.personal_loans -> OfferVertical.PERSONAL_LOAN
        VerticalName.credit_cards -> OfferVertical.CREDIT_CARD
        VerticalName.investments -> OfferVertical.INVESTMENT
        VerticalName.mortgage -> OfferVertical.MORTGAGE
        VerticalName.student_loans -> OfferVertical.STUDENT_LOAN
        VerticalName.savings -> OfferVertical.SAVINGS
        VerticalName.checkings -> OfferVertical.CHECKING
        VerticalName.house_ad -> OfferVertical.HOUSE_AD
        else -> null
    }
}

/**
 * Builds a prequalification event with scope prequal and the given vertical and screen name.
 * Optional UI fields, loan details, view id and application id are added only when present, while
 * the sender name, referral source and flow id always are. A fresh offer_click_id is attached only
 * for clicked offer events, and offer_provider only when it is not null or blank.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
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
    offerProvider: String? = null
): TrackingEvent {
    val flowId = SegmentEvent.getFlowId()
    val event = SegmentEvent.initEvent(actionValue, objectValue)
        .addProp(SegmentProp.SCOPE_AREA, ScopeArea.prequal.name)
        .addProp(SegmentProp.OFFER_VERTICAL, offerVertical)
        .addProp(SegmentProp.SCREEN_NAME, screenName)

    uiAction?.let { event.addProp(SegmentProp.UI_ACTION, it.name) }
    uiObject?.let { event.addProp(SegmentProp.UI_OBJECT, it.name) }
    uiObjectDetail?.let { event.addProp(SegmentProp.UI_OBJECT_DETAIL, it) }
    uiAccessPoint?.let { event.addProp(SegmentProp.UI_ACCESS_POINT, it) }
    objectDetail?.let { event.addProp(SegmentProp.OBJECT_DETAIL, it) }
    // The event sender name is always recorded.
    event.addProp(SegmentProp.EVENT_SENDER_NAME, eventSenderName.name)
    // loanDetails keys are written after the fixed UI fields, so a loan detail key that matches
    // one of them is written a second time.
    loanDetails?.forEach { (k, v) -> event.addProp(k, v) }
    viewId?.let { event.addProp("offer_view_id", it) }
    applicationId?.let { event.addProp(SegmentProp.APPLICATION_ID, it) }
    event.addProp("referral_source", SegmentEvent.referralSource)
    // Each call to shouldTrackClickId makes a new UUID, so two clicked events never share a click
    // id.
    shouldTrackClickId(actionValue, objectValue)?.let { event.addProp("offer_click_id", it) }
    event.addProp("flow_id", flowId)
    if (!offerProvider.isNullOrBlank()) event.addProp("offer_provider", offerProvider)
    return event
}

/**
 * Sends one prequal event. For a click on an offer whose view was never tracked, it also sends a
 * second, viewed event for that offer.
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
    offer: BUPOffer? = null
) {
    getPrequalEvent(
        actionValue, objectValue, offerVertical, eventSenderName, uiAction, uiObject, uiObjectDetail,
        uiAccessPoint, objectDetail, screenName, loanDetails, viewId,
        applicationId, offerProvider
    ).also {
        EventTracker.trackEvent(context, it)
    }

    // A click on an offer whose view was never tracked also reports the view
    if (actionValue == ActionValue.clicked && offer != null && !offer.hasViewBeenTracked) {
        // The flag is set and a new view id is stored on the offer before the view event is sent.
        // A later click on the same offer therefore skips this block, and the stored view id stays
        // tied to this one view.
        offer.hasViewBeenTracked = true
        offer.viewId = SegmentEvent.getViewId()
        // The view event is fixed to UiAction.viewed on a list object, with no uiObjectDetail and
        // no applicationId. Because its action is viewed, getPrequalEvent adds no click id to it.
        getPrequalEvent(
            ActionValue.viewed, objectValue, offerVertical, eventSenderName, UiAction.viewed, UiObject.list, null,
            uiAccessPoint, objectDetail, screenName, loanDetails, viewId = offer.viewId, offerProvider = offerProvider
        ).also {
            EventTracker.trackEvent(context, it)
        }
    }
}

/**
 * Returns a new random UUID string only for a click on an offer. Every other pair of action and
 * object gets null, which makes the caller skip offer_click_id.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun shouldTrackClickId(
    actionValue: ActionValue,
    objectValue: ObjectValue
): String? {
    return if (actionValue == ActionValue.clicked && objectValue == ObjectValue.offer) UUID.randomUUID().toString()
    else null
}
