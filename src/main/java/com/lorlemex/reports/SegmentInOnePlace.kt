/*
 * Turns screen and user-action details into flat property maps keyed by snake_case attribute
 * names, then hands each map to Segment.getInstance(). Navigation between pages goes through
 * sendPageNavigationEvent, and actions on a screen go through sendTrackEvent. No state is kept
 * here: every call builds a fresh map and sends it at once, so calls need no particular order.
 * Some overloads pass an event name such as "content_engaged" or "card_viewed" next to the map,
 * while others send only the map and describe the event through fixed "action", "object" and
 * "ui_action" values. A null parameter still appears as a key with a null value in every map built
 * here, except the card_name content_engaged overload, which leaves out page_experience when it is
 * absent.
 */
package com.lorlemex.reports

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * Segment tracking funnels through here. Common objects/attributes that go with a screen or event
 * are passed as a map.
 *
 * Most methods take the context, scope_area and screen first; everything else is optional.
 * trackEvent = user action on current screen, while page navigation = system shows next page.
 */
object SegmentInOnePlace {

    /**
     * Sends scopeArea under two keys, "scope_area" and "category". For example, scopeArea "home"
     * yields scope_area=home and category=home, and page_experience is null when omitted. The map
     * always has these three keys, whatever is null.
     */
    fun trackPageEvent(
        context: Context?,
        from: String?,
        to: String?,
        scopeArea: String?,
        pageExperience: String? = null,
    ) =
        Segment.getInstance().sendPageNavigationEvent(
            context,
            from,
            to,
            mapOf(
                "scope_area" to scopeArea,
                "category" to scopeArea,
                "page_experience" to pageExperience,
            )
        )

    /**
     * Builds the same map as the overload above, plus "screen_object_state". Passing
     * screenObjectState, as the sixth argument or by name, is what selects this overload.
     */
    fun trackPageEvent(
        context: Context?,
        from: String?,
        to: String?,
        scopeArea: String?,
        pageExperience: String? = null,
        screenObjectState: String? = null,
    ) =
        Segment.getInstance().sendPageNavigationEvent(
            context,
            from,
            to,
            mapOf(
                "scope_area" to scopeArea,
                "category" to scopeArea,
                "page_experience" to pageExperience,
                "screen_object_state" to screenObjectState
            )
        )

    /**
     * Names the event "content_engaged" through the three-argument sendTrackEvent, so the name
     * travels apart from the properties. All four parameters are non-null Strings, so the map
     * holds exactly four non-null values.
     */
    fun trackContentEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        uiObject: String,
        uiObjectDetail: String,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "content_engaged",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail
            )
        )

    /**
     * Sends the same four properties as the overload above plus page_experience. Every parameter
     * here is a non-null String, so a caller with no page experience has to use the four-property
     * form rather than pass null.
     */
    fun trackContentEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        uiObject: String,
        uiObjectDetail: String,
        pageExperience: String,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "content_engaged",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience
            )
        )

    /**
     * Extends the four-property content_engaged map with object_detail and ui_access_point, for
     * six keys in total. This is the six-field form that the card_name overload below builds on.
     */
    fun trackContentEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        uiObject: String,
        uiObjectDetail: String,
        objectDetail: String,
        uiAccessPoint: String,
    ) =
        Segment.getInstance()
            .sendTrackEvent(
                context,
                "content_engaged",
                mapOf<String, Any?>(
                    "screen" to screen,
                    "scope_area" to scopeArea,
                    "ui_object" to uiObject,
                    "ui_object_detail" to uiObjectDetail,
                    "object_detail" to objectDetail,
                    "ui_access_point" to uiAccessPoint
                )
            )

    /**
     * Adds card_name, and page_experience when one is given, to the six-field form.
     */
    fun trackContentEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        uiObject: String,
        uiObjectDetail: String,
        objectDetail: String,
        uiAccessPoint: String,
        cardName: String,
        pageExperience: String? = null,
    ) =
        Segment.getInstance()
            .sendTrackEvent(
                context,
                "content_engaged",
                mapOf<String, Any?>(
                    "screen" to screen,
                    "scope_area" to scopeArea,
                    "ui_object" to uiObject,
                    "ui_object_detail" to uiObjectDetail,
                    "object_detail" to objectDetail,
                    "ui_access_point" to uiAccessPoint,
                    "card_name" to cardName
                ) + listOfNotNull(pageExperience?.let { "page_experience" to it })
            )

    /**
     * Sends fourteen properties and no event name: the two-argument sendTrackEvent gets only the
     * map, so the event is described by the "action" and "object" values the caller supplies.
     * objectValue is sent under "object". Every key is present even when its argument is null.
     * Because cardName defaults to null, omitting it still sends card_name with a null value.
     */
    fun trackEvent(
        context: Context?,
        scopeArea: String,
        screen: String,
        action: String,
        objectValue: String,
        objectDetail: String?,
        uiAction: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        uiAccessPoint: String?,
        fiConnectionType: String?,
        dfpProviderName: String?,
        errorCode: String?,
        pageExperience: String?,
        cardName: String? = null,
    ) =
        Segment.getInstance()
            .sendTrackEvent(
                context,
                mapOf<String, Any?>(
                    "scope_area" to scopeArea,
                    // What screen was the user on?
                    "screen" to screen,
                    // What action did they take?
                    "action" to action,
                    // What is the data artifact that is the business object being interacted with?
                    "object" to objectValue,
                    "object_detail" to objectDetail,
                    // What ui_action did they perform on this object?
                    "ui_action" to uiAction,
                    "ui_object" to uiObject,
                    "ui_object_detail" to uiObjectDetail,
                    "ui_access_point" to uiAccessPoint,
                    "fi_connection_type" to fiConnectionType,
                    "dfp_provider_name" to dfpProviderName,
                    "error_code" to errorCode,
                    "page_experience" to pageExperience,
                    "card_name" to cardName
                )
            )

    /**
     * Fills in the fixed values action "engaged", object "content" and ui_action "clicked", so
     * callers supply only the descriptive fields. Unlike the "content_engaged" overloads above, it
     * passes no event name. Its parameters start with scopeArea and then screen, the reverse of
     * those overloads, and both are Strings, so swapped arguments still compile. The map has ten
     * keys, nulls included.
     */
    fun trackContentEngaged(
        context: Context?,
        scopeArea: String,
        screen: String,
        objectDetail: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        uiAccessPoint: String?,
        pageExperience: String?,
    ) =
        Segment.getInstance()
            .sendTrackEvent(
                context,
                mapOf<String, Any?>(
                    "scope_area" to scopeArea,
                    "screen" to screen,
                    "action" to "engaged",
                    "object" to "content",
                    "object_detail" to objectDetail,
                    "ui_action" to "clicked",
                    "ui_object" to uiObject,
                    "ui_object_detail" to uiObjectDetail,
                    "ui_access_point" to uiAccessPoint,
                    "page_experience" to pageExperience
                )
            )

    /**
     * Uses the same fixed engaged/content/clicked values as the overload above, adding
     * fi_connection_type, dfp_provider_name and error_code for a thirteen-key map. These three are
     * nullable but have no defaults, so every call passes them explicitly.
     */
    fun trackContentEngaged(
        context: Context?,
        scopeArea: String,
        screen: String,
        objectDetail: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        uiAccessPoint: String?,
        fiConnectionType: String?,
        dfpProviderName: String?,
        errorCode: String?,
        pageExperience: String?,
    ) =
        Segment.getInstance()
            .sendTrackEvent(
                context,
                mapOf<String, Any?>(
                    "scope_area" to scopeArea,
                    "screen" to screen,
                    "action" to "engaged",
                    "object" to "content",
                    "object_detail" to objectDetail,
                    "ui_action" to "clicked",
                    "ui_object" to uiObject,
                    "ui_object_detail" to uiObjectDetail,
                    "ui_access_point" to uiAccessPoint,
                    "fi_connection_type" to fiConnectionType,
                    "dfp_provider_name" to dfpProviderName,
                    "error_code" to errorCode,
                    "page_experience" to pageExperience
                )
            )

    /**
     * For simple page-page navigation/ movement tracking. 'props' can be used to add the scope_area
     * or other optional attributes.
     */
    fun trackPageEvent(
        context: Context?,
        from: String?,
        to: String?,
        props: Map<String, String?>?,
    ) = Segment.getInstance().sendPageNavigationEvent(context, from, to, props)

    /**
     * Tracks a simple event that has custom attributes attached
     */
    fun trackEvent(context: Context?, props: Map<String, String?>?) =
        Segment.getInstance().sendTrackEvent(context, props)

    /**
     * Tracks a simple event that has custom attributes attached with Map<String, Object> rather
     * than simply Map<String, String>
     */
    fun trackEventWithMapProperties(context: Context?, props: Map<String, Any?>?) =
        Segment.getInstance().sendTrackEvent(context, props)

    /**
     * V2 engaged events set ui_action to "engaged" rather than the "clicked" used by the earlier
     * engaged overloads. They carry no object_detail or ui_access_point. Ten keys are sent, and
     * the three trailing defaults still appear with null values when omitted.
     */
    fun trackContentEngagedV2(
        context: Context?,
        scopeArea: String,
        screen: String,
        uiObject: String?,
        uiObjectDetail: String?,
        screenObjectState: String? = null,
        pageExperience: String? = null,
        cardName: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            mapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to screen,
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience,
                "screen_object_state" to screenObjectState,
                "card_name" to cardName,
            )
        )

    /**
     * Adds sm_entity_id to the V2 engaged map, giving eleven keys. The parameters repeat the
     * overload above with one more trailing default, and passing smEntityId, positionally or by
     * name, picks this overload.
     */
    fun trackContentEngagedV2(
        context: Context?,
        scopeArea: String,
        screen: String,
        uiObject: String?,
        uiObjectDetail: String?,
        screenObjectState: String? = null,
        pageExperience: String? = null,
        cardName: String? = null,
        smEntityId: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            mapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to screen,
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience,
                "screen_object_state" to screenObjectState,
                "card_name" to cardName,
                "sm_entity_id" to smEntityId,
            )
        )

    /**
     * This is the viewed counterpart of the V2 engaged map: action and ui_action are both
     * "viewed", and previousScreen is sent under the key "previous_page". The trailing defaults
     * run pageExperience, screenObjectState, cardName, while the engaged V2 overloads put
     * screenObjectState before pageExperience, so positional calls must follow this list.
     */
    fun trackContentViewedV2(
        context: Context?,
        scopeArea: String,
        screen: String,
        previousScreen: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        pageExperience: String? = null,
        screenObjectState: String? = null,
        cardName: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            mapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to screen,
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience,
                "previous_page" to previousScreen,
                "screen_object_state" to screenObjectState,
                "card_name" to cardName,
            )
        )

    /**
     * Same fixed fields as the overloads around it, with the provider's name sent under
     * "dfp_provider_name".
     */
    fun trackContentViewedV2(
        context: Context?,
        scopeArea: String,
        screen: String,
        previousScreen: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        providerName: String?,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            mapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to screen,
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "previous_page" to previousScreen,
                "dfp_provider_name" to providerName,
            )
        )

    /**
     * Builds the same map as the first trackContentViewedV2 with sm_entity_id added, for twelve
     * keys. Supplying smEntityId is what selects this overload.
     */
    fun trackContentViewedV2(
        context: Context?,
        scopeArea: String,
        screen: String,
        previousScreen: String?,
        uiObject: String?,
        uiObjectDetail: String?,
        pageExperience: String? = null,
        screenObjectState: String? = null,
        cardName: String? = null,
        smEntityId: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            mapOf<String, Any?>(
                "scope_area" to scopeArea,
                "screen" to screen,
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience,
                "previous_page" to previousScreen,
                "screen_object_state" to screenObjectState,
                "card_name" to cardName,
                "sm_entity_id" to smEntityId,
            )
        )

    /**
     * V3 viewed events replace page_experience, screen_object_state and card_name with task_name
     * and task_status. previousScreen comes last and has no default, while the two parameters
     * before it do. A Kotlin caller that wants to skip uiObjectDetail, taskName or taskStatus must
     * therefore pass previousScreen by name. Ten keys are sent, with "previous_page" holding
     * previousScreen.
     */
    fun trackContentViewedV3(
        context: Context?,
        scopeArea: String,
        screen: String,
        uiObject: String?,
        uiObjectDetail: String? = null,
        taskName: String? = null,
        taskStatus: String? = null,
        previousScreen: String?,
    ) = Segment.getInstance()
        .sendTrackEvent(context, mapOf<String, Any?>(
            "scope_area" to scopeArea,
            "screen" to screen,
            "action" to "viewed",
            "object" to "content",
            "ui_action" to "viewed",
            "ui_object" to uiObject,
            "ui_object_detail" to uiObjectDetail,
            "task_name" to taskName,
            "task_status" to taskStatus,
            "previous_page" to previousScreen,
        ))

    /**
     * Routes through this.trackEvent(context, props) instead of calling Segment directly. The
     * mutableMapOf of String-to-String? pairs matches that overload's Map<String, String?>?
     * parameter, so it ends in the same two-argument sendTrackEvent with no event name. Every
     * parameter, scopeArea and screen included, may be null and is then sent as a null value. The
     * map has nine keys.
     */
    fun trackContentEngagedV3(
        context: Context?,
        scopeArea: String? = null,
        screen: String? = null,
        uiObject: String? = null,
        uiObjectDetail: String? = null,
        taskName: String? = null,
        taskStatus: String? = null,
    ) =
        this.trackEvent(context, mutableMapOf(
            "scope_area" to scopeArea,
            "screen" to screen,
            "action" to "engaged",
            "object" to "content",
            "ui_action" to "engaged",
            "ui_object" to uiObject,
            "ui_object_detail" to uiObjectDetail,
            "task_name" to taskName,
            "task_status" to taskStatus))

    /**
     * Sends the same nine keys as the overload above plus object_detail. Passing objectDetail, as
     * the eighth argument or by name, is what picks this overload among the V3 engaged forms.
     */
    fun trackContentEngagedV3(
        context: Context?,
        scopeArea: String? = null,
        screen: String? = null,
        uiObject: String? = null,
        uiObjectDetail: String? = null,
        taskName: String? = null,
        taskStatus: String? = null,
        objectDetail: String? = null,
    ) =
        this.trackEvent(context, mutableMapOf(
            "scope_area" to scopeArea,
            "screen" to screen,
            "action" to "engaged",
            "object" to "content",
            "ui_action" to "engaged",
            "ui_object" to uiObject,
            "ui_object_detail" to uiObjectDetail,
            "task_name" to taskName,
            "task_status" to taskStatus,
            "object_detail" to objectDetail))

    @JvmStatic
    fun trackContentEngagedV3(
        context: Context?,
        scopeArea: String? = null,
        screen: String? = null,
        uiObject: String? = null,
        uiObjectDetail: String? = null,
        screenObjectState: String? = null,
    ) =
        this.trackEvent(context, mutableMapOf(
            "scope_area" to scopeArea,
            "screen" to screen,
            "action" to "engaged",
            "object" to "content",
            "ui_action" to "engaged",
            "ui_object" to uiObject,
            "ui_object_detail" to uiObjectDetail,
            "screen_object_state" to screenObjectState))

    /**
     * Has a block body, so it returns Unit whatever sendTrackEvent returns, unlike the
     * expression-bodied methods around it.
     */
    fun trackEvent(context: Context?, segmentEvent: SegmentEvent) {
        // Forwards only segmentEvent.properties, with no event name; no other member of
        // segmentEvent is read here.
        Segment.getInstance().sendTrackEvent(context, segmentEvent.properties)
    }

    /**
     * A live-help card came into view; uiObjectDetail names the placement (e.g. "nav", "fab").
     */
    fun trackCardViewed(
        context: Context?,
        screen: String,
        scopeArea: String,
        pageExperience: String,
        uiObjectDetail: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "card_viewed",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "page_experience" to pageExperience,
                "ui_object" to "card",
                "ui_object_detail" to uiObjectDetail
            )
        )

    /**
     * A live-help card came into view at a position of the overview, under an experiment recipe.
     */
    fun trackCardViewed(
        context: Context?,
        screen: String,
        scopeArea: String,
        experimentRecipe: String,
        cardName: String,
        position: String?,
        screenObjectState: String,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "card_viewed",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "experiment_recipe" to experimentRecipe,
                "card_name" to cardName,
                "position" to position,
                "screen_object_state" to screenObjectState,
                "ui_object" to "card"
            )
        )

    /**
     * This is the engaged counterpart of the first trackCardViewed, under the event name
     * "card_engaged". ui_object is fixed to "card", and there is no ui_object_detail key. Every
     * parameter is a non-null String, so all four values sent are non-null.
     */
    fun trackCardEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        pageExperience: String,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "card_engaged",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "page_experience" to pageExperience,
                "ui_object" to "card"
            )
        )

    /**
     * The live-experts entry (icon, FAB or overlay) was shown; Java callers may pass only the
     * first three arguments.
     */
    @JvmOverloads
    fun trackLiveExpertsViewed(
        context: Context?,
        screen: String,
        scopeArea: String,
        experimentRecipe: String? = null,
        uiObject: String? = null,
        uiObjectDetail: String? = null,
        pageExperience: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "live_experts_viewed",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "experiment_recipe" to experimentRecipe,
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience
            )
        )

    @JvmOverloads
    fun trackLiveExpertsEngaged(
        context: Context?,
        screen: String,
        scopeArea: String,
        experimentRecipe: String? = null,
        uiObject: String? = null,
        uiObjectDetail: String? = null,
        pageExperience: String? = null,
    ) = Segment.getInstance()
        .sendTrackEvent(
            context,
            "live_experts_engaged",
            mapOf<String, Any?>(
                "screen" to screen,
                "scope_area" to scopeArea,
                "experiment_recipe" to experimentRecipe,
                "ui_object" to uiObject,
                "ui_object_detail" to uiObjectDetail,
                "page_experience" to pageExperience
            )
        )
}
