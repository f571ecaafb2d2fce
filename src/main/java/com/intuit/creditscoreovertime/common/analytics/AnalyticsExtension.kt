/*
 * Builds analytics events and hands them to the sandbox's analytics delegate. beaconTrackingEvent
 * is the public entry point: it derives an event name from the object and action, sets the type to
 * track, and passes everything to the private beaconNewEvent. That function maps each argument
 * onto a fixed string key and lowercases enum names with Locale.US. It then copies any extra
 * page-view properties over them, adds the ecs format, and calls trackEvent with the data map plus
 * a separate map whose source is Native. Nothing is sent when the sandbox or its delegate is null.
 */
package com.intuit.creditscoreovertime.common.analytics

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import java.util.Locale

/**
 * Fields used to report the current and previous screen.
 */
const val SCREEN = "screen"
const val PREVIOUS_SCREEN = "previous_page"

const val OBJECT = "object"
const val SCOPE_AREA = "scope_area"
const val ACTION = "action"
const val OBJECT_DETAIL = "object_detail"
const val UI_OBJECT = "ui_object"
const val UI_ACTION = "ui_action"
const val UI_OBJECT_DETAIL = "ui_object_detail"
const val UI_ACCESS_POINT = "ui_access_point"
/**
 * The numbered customParam arguments map by position to the keys from here through USER_INPUT, so
 * customParam1 fills content_id and customParam8 fills user_input.
 */
const val SM_ENTITY_ID = "content_id"
const val GOAL_CAPTURE = "goal_capture"
const val TASK_NAME = "task_name"
const val CARD_NAME = "card_name"
const val CONTENT_NAME = "content_name"
const val EXPERIENCE_SERVICE_STATE = "cs_experience_state"
const val ERROR_CODE = "error_code"
const val USER_INPUT: String = "user_input"
const val TASK_DETAIL: String = "task_detail"
const val SCREEN_OBJECT_STATE: String = "screen_object_state"
const val EVENT_CLASS: String = "event_class"
const val TYPE = "type"
const val FORMAT = "format"

/**
 * Sent under SOURCE in the separate custom-parameter map, not in the main data map.
 */
const val NATIVE_SOURCE_TYPE: String = "Native"
const val ECS_FORMAT_TYPE = "ecs"
const val SOURCE: String = "source"

const val TYPE_TRACK = "track"
const val ERROR: String = "error"

private fun beaconNewEvent(
    eventName: String,
    screen: String? = null,
    scopeArea: String? = null,
    previousScreen: String? = null,
    action: Action? = null,
    obj: Object? = null,
    objDetails: String? = null,
    uiAction: UIAction? = null,
    uiObject: UIObject? = null,
    uiObjectDetail: String? = null,
    uiAccessPoint: String? = null,
    customParam1: String? = null,
    customParam2: String? = null,
    customParam3: String? = null,
    customParam4: String? = null,
    customParam5: String? = null,
    customParam6: String? = null,
    customParam7: String? = null,
    customParam8: String? = null,
    taskDetail: String? = null,
    screenObjectState: String? = null,
    pageViewProps: HashMap<String, String>? = null,
    eventType: String? = null,
    eventClass: EventClass? = null
) {

    val data = mutableMapOf<String, Any?>()

    data[SCREEN] = screen
    data[PREVIOUS_SCREEN] = previousScreen
    data[SCOPE_AREA] = scopeArea
    // Locale.US keeps the lowercasing the same whatever the device locale, so ERROR always becomes
    // error. A null enum stores a null value under its key rather than leaving the key out.
    data[ACTION] = action?.name?.toLowerCase(Locale.US)
    data[OBJECT] = obj?.name?.toLowerCase(Locale.US)
    data[OBJECT_DETAIL] = objDetails
    data[UI_ACTION] = uiAction?.name?.toLowerCase(Locale.US)
    data[UI_OBJECT] = uiObject?.name?.toLowerCase(Locale.US)
    data[UI_OBJECT_DETAIL] = uiObjectDetail
    data[UI_ACCESS_POINT] = uiAccessPoint
    data[SM_ENTITY_ID] = customParam1
    data[GOAL_CAPTURE] = customParam2
    data[TASK_NAME] = customParam3
    data[CARD_NAME] = customParam4
    data[CONTENT_NAME] = customParam5
    data[EXPERIENCE_SERVICE_STATE] = customParam6
    data[ERROR_CODE] = customParam7
    data[USER_INPUT] = customParam8
    data[TASK_DETAIL] = taskDetail
    data[SCREEN_OBJECT_STATE] = screenObjectState
    data[EVENT_CLASS] = eventClass?.name?.toLowerCase(Locale.US)

    // Extra properties are written after the fixed keys, so an entry with the same key, such as
    // screen, replaces the value set above. Type and format are set afterwards and cannot be
    // replaced this way. beaconTrackingEvent always passes null here.
    pageViewProps?.forEach { entry ->
        data[entry.key] = entry.value
    }

    val customParams = mutableMapOf<String, Any?>()
    customParams[SOURCE] = NATIVE_SOURCE_TYPE
    data[TYPE] = eventType
    data[FORMAT] = ECS_FORMAT_TYPE

    CreditScoreOverTime.sandbox?.analyticsDelegate?.trackEvent(
        eventName,
        data,
        customParams
    )

    data.putAll(customParams)
}

fun IAnalyticsDelegate.beaconTrackingEvent(
    screen: String? = null,
    scopeArea: String? = null,
    action: Action,
    obj: Object,
    objDetails: String? = null,
    uiAction: UIAction,
    uiObject: UIObject,
    uiObjectDetail: String? = null,
    uiAccessPoint: String? = null,
    customParam1: String? = null,
    customParam2: String? = null,
    customParam3: String? = null,
    customParam4: String? = null,
    customParam5: String? = null,
    customParam6: String? = null,
    customParam7: String? = null,
    customParam8: String? = null,
    taskDetail: String? = null,
    screenObjectState: String? = null,
    eventClass: EventClass? = null
) {
    // The event name joins the lowercased object and action with a colon, so CARD and CLICKED give
    // card:clicked. eventType is fixed to track and no page-view properties are passed.
    beaconNewEvent(
        eventName = obj.name.toLowerCase(Locale.US) + ":" + action.name.toLowerCase(
            Locale.US
        ),
        screen = screen,
        scopeArea = scopeArea,
        action = action,
        obj = obj,
        objDetails = objDetails,
        uiAction = uiAction,
        uiObject = uiObject,
        uiObjectDetail = uiObjectDetail,
        uiAccessPoint = uiAccessPoint,
        customParam1 = customParam1,
        customParam2 = customParam2,
        customParam3 = customParam3,
        customParam4 = customParam4,
        customParam5 = customParam5,
        customParam6 = customParam6,
        customParam7 = customParam7,
        customParam8 = customParam8,
        taskDetail = taskDetail,
        screenObjectState = screenObjectState,
        pageViewProps = null,
        eventType = TYPE_TRACK,
        eventClass = eventClass
    )
}
