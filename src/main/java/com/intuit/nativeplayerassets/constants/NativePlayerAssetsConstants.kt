/*
 * Holds compile-time string constants for JSON keys and values, input type names, roles,
 * navigation outcomes, binding syntax and one relative JSON asset path, so every caller shares the
 * same literals.
 */
package com.intuit.nativeplayerassets.constants

object NativePlayerAssetsConstants {
    const val WIDTH = "width"
    const val HEIGHT = "height"
    /**
     * These are the text spellings "null" and "undefined", not Kotlin null, so anything compared
     * against them is compared as a string.
     */
    const val NULL_JSON_VALUE = "null"
    const val UNDEFINED_JSON_VALUE = "undefined"
    const val TEXT_VALUE_PLACEHOLDER = "TEXT_VALUE_PLACEHOLDER"

    /**
     * USER_INPUT_TYPE_NUMBER is the lowercase "number", while the other input type values are
     * capitalized and end in "Type", so each must be matched exactly as spelled.
     */
    const val USER_INPUT_TYPE_PHONE_NUMBER = "PhoneType"
    const val USER_INPUT_TYPE_CURRENCY = "USAmountType"
    const val USER_INPUT_TYPE_INTEGER = "IntegerPosType"
    const val USER_INPUT_TYPE_NUMBER = "number"
    const val USER_INPUT_TYPE_BOOLEAN = "BooleanType"
    const val USER_INPUT_TYPE_DATE = "DateType"
    const val USER_INPUT_ZIPCODE_TYPE = "ZipCodeType"
    const val USER_INPUT_TYPE_STRING = "StringType"

    /**
     * A relative path to a JSON file under a nativeplayerassets folder, unlike the neighbouring
     * constants, which are single keys or values.
     */
    const val TEXT_VIEW_FRF = "nativeplayerassets/generic_player_formatted_text_view_frf.json"
    const val TEXT_VIEWS_OBJECT = "views"
    const val TRANSITION = "transition"
    const val SUBTITLE = "subtitle"
    const val ICON = "icon"
    const val ACTION = "action"
    const val CHOICE = "choice"
    const val ACTIONS = "actions"
    const val PLACEHOLDER = "placeholder"
    const val REF = "ref"
    const val ASSET_ID = "assetId"
    const val LABEL = "label"
    const val TITLE = "title"
    const val ID = "id"
    const val TYPE = "type"
    const val STYLE = "style"
    const val MULTI_SELECT = "multiSelect"
    const val STYLE_COMPACT = "compact"
    /**
     * The wildcard "*" used as a key among transitions.
     */
    const val DEFAULT_KEY_FOR_TRANSITIONS = "*"
    const val SENSITIVE = "sensitive"
    const val ROLE = "role"
    const val ROLE_PRIMARY = "primary"
    const val ROLE_TERTIARY = "tertiary"
    const val ROLE_LINK = "link"
    const val TRACK_APP_CREATED = "trackAppCreated"
    const val COLLAPSED = "collapsed"
    const val APPLICABILITY = "applicability"
    const val FIELDS = "fields"
    const val MAXLENGTH = "maxLength"
    const val SELECT = "select"
    const val UNSELECT = "unSelect"
    const val SUGGESTED = "suggested"
    const val FULLSCREEN = "fullscreen"
    const val TIP = "tip"
    const val SIMPLE_CHECKBOX = "simplecheckbox"
    const val ROLE_ANIMATION = "animation"
    const val ANIM_TYPE = "animType"
    const val DURATION = "duration"

    const val RIGHT_BUTTON = "rightButton"
    const val COLOR = "color"

    const val TEXT_MODIFIERS_OBJECT = "modifiers"
    const val MORTGAGE_SCHEMA_ROOT_IDENTIFIER = "ROOT"
    /**
     * Has the same value "type" as TYPE, so either constant yields an identical key.
     */
    const val MORTGAGE_SCHEMA_TYPE_KEY = "type"
    const val ISODATE_FORMAT = "ISOdate"
    const val ACCESSIBILITY = "accessibility"

    const val HORIZONTAL = "horizontal"
    const val SPACING = "spacing"
    const val SPACING_MEDIUM = "medium"
    const val ALIGNMENT = "alignment"
    const val TITLE_IMAGE = "titleImage"
    /**
     * The opening and closing tags wrap a binding, e.g. "{{" + "name" + "}}" gives "{{name}}",
     * which is the form PATH_REGEX accepts.
     */
    const val BINDING_OPENING_TAG = "{{"
    const val BINDING_CLOSING_TAG = "}}"
    const val CONTINUE = "continue"

    // ViewFlow Navigator Level Properties
    const val NAVIGATION_VIEW = "navigationView"
    const val NAVIGATION_START_STATE = "startState"

    // Navigation Related
    const val NAVIGATION = "navigation"
    const val NAVIGATION_START = "Start"
    const val NAVIGATION_BEGIN_KEY = "BEGIN"
    const val NAVIGATION_FLOW_TYPE_VIEW = "VIEW"
    const val NAVIGATION_FLOW_TYPE_ACTION = "ACTION"
    const val NAVIGATION_FLOW_TYPE_END = "END"
    const val NAVIGATION_OUTCOME_NEXT = "Next"
    /**
     * The outcome names differ from their values: NAVIGATION_OUTCOME_CURRENT is "goToTopic" and
     * NAVIGATION_OUTCOME_BACK is "backBeforeTopic", and only the string values are seen at
     * runtime.
     */
    const val NAVIGATION_OUTCOME_CURRENT = "goToTopic"
    const val NAVIGATION_OUTCOME_EXIT = "ExitFlow"
    const val NAVIGATION_OUTCOME_BACK = "backBeforeTopic"
    const val NAVIGATION_OUTCOME_DONE_WITH_TOPIC = "doneWithTopic"
    const val NAVIGATION_LOADING_SPINNER_TEXT = "loadingSpinnerText"
    const val NAVIGATION_LOADING_SPINNER_SUBTEXT = "loadingSpinnerSubtext"
    const val NAVIGATION_LOADING_SPINNER_TYPE = "loadingSpinnerType"
    const val NAVIGATION_LOADING_SPINNER_TYPE_SHORT = "short"

    // retries/errors
    const val NAVIGATION_RETRY_TOPIC = "retryTopic"

    // Platform Change Related
    const val PLATFORM_BINDING = "context.platform"
    /**
     * Pairs with PLATFORM_BINDING, which is the dotted path "context.platform" rather than a
     * single key.
     */
    const val PLATFORM_VALUE = "android"

    const val NAVIGATION_ONSTART = "onStart"

    const val IS_SELECTED = "isSelected"
    const val PROGRESS_COLOR = "progressColor"
    const val NESTED_BINDING_INDEX_KEY = "_index1_"
    /**
     * The nested key "_index1_" differs from "_index_" only by the digit. BINDING_INDEX_KEY_PATH
     * is "." followed by "_index_", so appending it to "items" gives "items._index_".
     */
    const val BINDING_INDEX_KEY = "_index_"
    const val BINDING_INDEX_KEY_PATH = "._index_"
    const val BINDING_INDEX_LENGTH_PATH = "length"
    const val TRIM = "trim"

    const val METADATA = "metaData"
    const val MINIMIZED_DETAILS = "minimized"
    const val COLLAPSED_LABEL = "collapsedLabel"
    const val EXPANDED_LABEL = "expandedLabel"
    const val DIRECTION_VERTICAL = "vertical"
    const val DIRECTION = "direction"

    // Input roles
    const val ROLE_DATE = "date"
    const val ROLE_DOBINPUT = "dobInput"
    const val ROLE_SSN = "ssn"
    const val ROLE_LONG_SPINNER = "longSpinner"
    const val ROLE_TIME_INTERVAL = "timeInterval"

    const val TOGGLE = "toggle"
    const val INDENT = "indent"
    const val PICTURE_CHOICE = "pictureChoice"
    const val TILES = "tiles"
    /**
     * TEXT_STYLE_PINK holds "destructive" and TEXT_STYLE_PINK_ALERT holds "alert". Only these
     * values, not the colour in the names, appear in the data.
     */
    const val TEXT_STYLE_PINK = "destructive"
    const val TEXT_STYLE_PINK_ALERT = "alert"
    const val TEXT_STYLE = "textStyle"

    //top divider and bottom divider
    const val TOP_DIVIDER = "topDivider"
    const val BOTTOM_DIVIDER = "bottomDivider"

    //image button, left button
    const val LEFT_BUTTON = "leftButton"
    const val IMAGE_BUTTON = "imageButton"
    /**
     * Each numbered image key has a matching title key and description key, e.g. "image1" goes
     * with "image1Title" and "image1Description".
     */
    const val IMAGE_1 = "image1"
    const val IMAGE_2 = "image2"
    const val IMAGE_1_TITLE = "image1Title"
    const val IMAGE_1_DESCRIPTION = "image1Description"
    const val IMAGE_2_TITLE = "image2Title"
    const val IMAGE_2_DESCRIPTION = "image2Description"
}
