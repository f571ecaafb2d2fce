/*
 * Collects the string constants used for analytics events as nested enums, each entry carrying the
 * text to send in rawValue. Keys holds the property names and the other enums hold the property
 * values. The enums hold no logic, so callers must read rawValue rather than name, because for
 * many entries the two differ.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.analytics

/**
 * Use this interface to store analytics event names/properties and values
 */
interface AnalyticsConstants {

    enum class Action(val rawValue: String) {
        viewed("viewed"),
        engaged("engaged"),
        failed("failed"),
        requested("requested")
    }

    enum class UiAccessPointType(val rawValue: String) {
        body("body"),
        overlay("overlay"),
        /**
         * The raw value is the singular "header", so headers.name and headers.rawValue differ.
         */
        headers("header")
    }

    enum class UiActionType(val rawValue: String) {
        clicked("clicked")
    }

    enum class UiObjectType(val rawValue: String) {
        message("message"),
        button("button"),
        link("link"),
        close("close")
    }

    enum class Object(val rawValue: String) {
        content("content")
    }
    enum class AppointmentType(val rawValue: String) {
        /**
         * The raw values are "default" and "custom", so send or compare rawValue, not the entry
         * name.
         */
        defaultType("default"),
        customType("custom")
    }
    /**
     * Several raw values rename the entry. For example, beaconName sends "name" and clientTimezone
     * sends "appointment_client_timezone".
     */
    enum class Keys(val rawValue: String) {
        action("action"),
        objectName("objectName"),
        screen("screen"),
        objectDetail("object_detail"),
        uiAction("ui_action"),
        uiObject("ui_object"),
        uiObjectDetail("ui_object_detail"),
        uiAccessPoint("ui_access_point"),
        errorCode("error_code"),
        category("category"),
        beaconName("name"),
        beaconObject("object"),
        beaconPurpose("purpose"),
        scopeArea("scope_area"),
        version("version"),
        appointmentType("appointment_type"),
        defaultAppointmentDate("default_appointment_date"),
        defaultAppointmentTime("default_appointment_time"),
        customAppointmentDate("custom_appointment_date"),
        customAppointmentTime("custom_appointment_time"),
        appointmentDaysDifference("appointment_days_difference"),
        clientTimezone("appointment_client_timezone"),
        appointmentReminderChecked("appointment_reminder"),
        workFlowId("workflow_id")
    }

    /**
     * Some raw values add words to the entry name. For example, selectTimeSlot sends
     * "choose_date_time_screen" and contactChannels sends "contact_channels_displayed".
     */
    enum class Values(val rawValue: String) {
        termsOfUse("terms_of_use"),
        widgetName("one_intuit_contact_us_android"),
        scheduleAppointment("schedule_appointment"),
        selectTimeSlot("choose_date_time_screen"),
        task("task"),
        appointment("appointment"),
        callbackSubmit("callback_form_submit"),
        contactUsFlow("contact_us_flow"),
        contactUs("contact_us"),
        updatePhoneNumber("update_phone_number"),
        callbackForm("callback_form"),
        callback("callback"),
        callbackConfirmation("callback_confirmation"),
        contactChannels("contact_channels_displayed"),
        appointmentCancel("appointment_cancel_screen"),
        cancelSchedule("cancel_schedule"),
        care("care")
    }

    /**
     * Repeats the raw values of Action.viewed and Action.engaged, but as a separate enum type, so
     * an EventType entry never equals an Action entry.
     */
    enum class EventType(val rawValue: String) {
        viewed("viewed"),
        engaged("engaged")
    }

}
