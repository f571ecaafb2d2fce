/*
 * Shared string constants naming asset types, compiled into a class whose JVM name is fixed as
 * AssetNamesKt, so Java callers write AssetNamesKt.NAME. Because each value is const, it is
 * inlined into Kotlin callers, so changing one requires recompiling them. Every value is distinct,
 * and matching is case-sensitive.
 */
@file:JvmName("AssetNamesKt")

package com.intuit.nativeplayerassets.constants

const val NAVIGATION_ASSET = "navigation"
const val PROGRESS_ASSET = "progress"
const val ACTION_ASSET = "action"
const val FOOTER_ASSET = "footer"
const val NOTE_ASSET = "note"
const val TIP_ASSET = "tip"
const val CTA_ASSET = "cta"
/**
 * Layout names use capitalized values, unlike the camel-case leaf assets.
 */
const val GENERIC_FORM_SCREEN_LAYOUT_ASSET = "GenericFormScreenLayout"
const val GENERIC_INFO_LAYOUT = "GenericInfoLayout"
const val GENERIC_BILLS_SCREEN_LAYOUT_ASSET = "GenericBillsScreenLayout"
const val LANDING_FORM_ASSET = "LandingScreenLayout"
const val NEW_LANDING_FORM_ASSET = "NewLandingScreenLayout"
const val CONSENT_FORM_ASSET = "ConsentLayout"
const val COLLECTION_ASSET = "collection"

/**
 * The value "imageWithText" differs from what the constant name suggests, so match on the string.
 */
const val CALCULATOR_ASSET = "imageWithText"
const val IMAGE_ASSET = "image"
const val INPUT_ASSET = "input"
const val TEXT_ASSET = "text"
const val LABELED_TEXT_ASSET = "labeledText"
const val TILE_LIST_ASSET = "tileList"
const val BANNER_ASSET = "bannerHeader"
const val BANNER_TEXT_TILE_ASSET = "bannerTextTile"
const val REQUEST_CALL_ASSET = "requestCall"
const val OFFER_TILE_ASSET = "offer"
const val FLOW_TILES_ASSET = "flowTiles"
const val APPROVAL_LAYOUT_ASSET = "ApprovalLayout"
const val LANDING_DETAILS_COLLECTION_ASSET = "landingDetailsCollection"
const val LANDING_DETAILS_ASSET = "landingDetails"
const val COMPOSITE_ASSET = "composite"
const val QUESTION_ANSWER_ASSET = "questionAnswer"
const val PROGRESSIVE_DETAIL_ASSET = "progressiveDetail"
const val GENERIC_MODAL_ASSET = "genericModal"


const val INFO_CARD_ASSET = "infoCard"
const val LANDING_INFO_ASSET = "landingInfoLayout"
const val LANDING_INFO_COLLECTION_ASSET = "landingInfoCollection"
const val LANDING_INFO_DETAIL_ASSET = "landingInfoDetails"
const val ARTICLES_ASSET = "articleLayout"
/**
 * These two values are hyphenated, not camel case.
 */
const val CALCULATOR_DETAIL_ASSET = "calculator-details"
const val ARTICLE_DETAILS_ASSET = "article-details"


const val EXCLUSIVE_CHOICE_ASSET = "exclusiveChoice"
const val MULTI_SELECT_ASSET = "multiSelect"
/**
 * "progressBar" is a separate value from PROGRESS_ASSET's "progress".
 */
const val PROGRESS_BAR_ASSET = "progressBar"
const val SPINNER_ASSET = "spinner"
const val FIELD_COLLECTION_ASSET = "fieldCollection"
const val TOOLTIP_ASSET = "tooltip"
const val MODAL_ASSET = "modal"
const val ITEM_TILE_ASSET = "itemTile"
const val STATIC_STEPPER_ASSET = "staticStepper"
const val NOTIFICATION_ASSET = "notification"
const val SSN_INPUT_ASSET = "smartSSN"
const val CARD_WITH_ICON_AND_BUTTON = "cardWithIconAndButton"
/**
 * The value is "optionsAsset", not "popup".
 */
const val POPUP_ACTION = "optionsAsset"
const val MONTH_PICKER_ASSET = "monthPicker"
const val PLAYER_TOAST = "toast"
/**
 * The dropdown asset's value is "choice".
 */
const val DROPDOWN_ASSET = "choice"
const val ADD_ASSET = "add"
const val ANIMATION_ASSET = "animation"
const val ADD_COMPONENT_LAYOUT_ASSET = "AddComponentLayout"
