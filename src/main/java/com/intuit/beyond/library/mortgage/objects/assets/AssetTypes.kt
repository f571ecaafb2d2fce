/*
 * Maps the label carried in each asset JSON object's "type" member to a concrete Asset subclass,
 * so that Gson can build the right class from polymorphic JSON. The string constants are the
 * labels, and getAssetTypeAdapter binds each of them to exactly one class in a
 * RuntimeTypeAdapterFactory keyed on Asset. Fields declared as the abstract Asset, such as the one
 * in AssetWrapper, can only be filled once this factory is registered with a GsonBuilder, and a
 * label left out of the chain makes Gson fail for that object.
 */
package com.intuit.beyond.library.mortgage.objects.assets

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.intuit.beyond.library.mortgage.objects.assets.dummyClasses.DummyNotification
import com.intuit.beyond.library.mortgage.objects.assets.dummyClasses.DummyQuestionAnswer

/**
 * Labels are matched exactly and case-sensitively against the JSON value, and they mix camelCase,
 * PascalCase and hyphenated forms, so each one must be copied from the payload as it is and not
 * normalized.
 */
const val TEXT_ASSET = "text"
const val IMAGE_ASSET = "image"
const val EXCLUSIVE_CHOICE_ASSET = "exclusiveChoice"
/**
 * The label differs from the constant name: a JSON type of "choice" yields a DropdownAsset.
 */
const val DROPDOWN_ASSET = "choice"
const val MULTI_SELECT_ASSET = "multiSelect"
const val INPUT_ASSET = "input"
const val FORM_ASSET = "GenericFormScreenLayout"
const val NAVIGATION_ASSET = "navigation"
const val ACTION_ASSET = "action"
const val COLLECTION_ASSET = "collection"
const val PROGRESS_ASSET = "progress"
const val TIP_ASSET = "tip"
/**
 * Likewise, "imageWithText" yields a CalculatorAsset and not an image asset.
 */
const val CALCULATOR_ASSET = "imageWithText"
const val ARTICLES_ASSET = "articleLayout"
const val ARTICLE_DETAILS_ASSET = "article-details"
const val LANDING_FORM_ASSET = "LandingScreenLayout"
const val COMPOSITE_ASSET = "composite"
const val BANNER_ASSET = "bannerHeader"
const val CTA_ASSET = "cta"
const val NOTE_ASSET = "note"
const val CALCULATOR_DETAIL_ASSET = "calculator-details"
const val LANDING_INFO_ASSET = "landingInfoLayout"
const val LANDING_INFO_DETAIL_ASSET = "landingInfoDetails"
const val LANDING_DETAILS_COLLECTION_ASSET = "landingDetailsCollection"
const val LANDING_DETAILS_ASSET = "landingDetails"
const val FOOTER_ASSET = "footer"
const val CONSENT_FORM_ASSET = "ConsentLayout"
const val ADD_ASSET = "add"
const val ADD_COMPONENT_LAYOUT_ASSET = "AddComponentLayout"
const val PROGRESSIVE_DETAIL_ASSET = "progressiveDetail"
const val FIELD_COLLECTION_ASSET = "fieldCollection"
const val NOTIFICATION_ASSET = "notification"
const val QUESTION_ANSWER_ASSET = "questionAnswer"

/**
 * Builds a new factory on each call, with Asset as the base type and the library's default
 * discriminator member name "type". Each registerSubtype call returns the same factory, so the
 * chain reads as one list. The library throws IllegalArgumentException when a class or a label is
 * registered twice, so a new constant needs a value that no other constant uses. Deserializing
 * {"type":"article-details"} picks ArticleDetailsAsset, while an unregistered value raises
 * JsonParseException.
 */
fun getAssetTypeAdapter(): RuntimeTypeAdapterFactory<Asset> {
    return RuntimeTypeAdapterFactory
            .of(Asset::class.java)
            .registerSubtype(TextAsset::class.java, TEXT_ASSET)
            .registerSubtype(ImageAsset::class.java, IMAGE_ASSET)
            .registerSubtype(FormAsset::class.java, FORM_ASSET)
            .registerSubtype(ExclusiveChoiceAsset::class.java, EXCLUSIVE_CHOICE_ASSET)
            .registerSubtype(NavigationAsset::class.java, NAVIGATION_ASSET)
            .registerSubtype(ActionAsset::class.java, ACTION_ASSET)
            .registerSubtype(CollectionAsset::class.java, COLLECTION_ASSET)
            .registerSubtype(DropdownAsset::class.java, DROPDOWN_ASSET)
            .registerSubtype(InputAsset::class.java, INPUT_ASSET)
            .registerSubtype(ProgressAsset::class.java, PROGRESS_ASSET)
            .registerSubtype(TipAsset::class.java, TIP_ASSET)
            .registerSubtype(ArticlesAsset::class.java, ARTICLES_ASSET)
            .registerSubtype(ArticleDetailsAsset::class.java, ARTICLE_DETAILS_ASSET)
            .registerSubtype(CompositeAsset::class.java, COMPOSITE_ASSET)
            .registerSubtype(LandingFormAsset::class.java, LANDING_FORM_ASSET)
            .registerSubtype(BannerHeaderAsset::class.java, BANNER_ASSET)
            .registerSubtype(CtaAsset::class.java, CTA_ASSET)
            .registerSubtype(NoteAsset::class.java, NOTE_ASSET)
            .registerSubtype(CalculatorAsset::class.java, CALCULATOR_ASSET)
            .registerSubtype(CalculatorDetailAsset::class.java, CALCULATOR_DETAIL_ASSET)
            .registerSubtype(LandingInfoAsset::class.java, LANDING_INFO_ASSET)
            .registerSubtype(LandingInfoDetailAsset::class.java, LANDING_INFO_DETAIL_ASSET)
            .registerSubtype(LandingDetailsCollectionAsset::class.java, LANDING_DETAILS_COLLECTION_ASSET)
            .registerSubtype(LandingDetailsAsset::class.java, LANDING_DETAILS_ASSET)
            .registerSubtype(FooterAsset::class.java, FOOTER_ASSET)
            .registerSubtype(ConsentFormAsset::class.java, CONSENT_FORM_ASSET)
            .registerSubtype(AddAsset::class.java, ADD_ASSET)
            .registerSubtype(AddComponentLayoutAsset::class.java, ADD_COMPONENT_LAYOUT_ASSET)
            .registerSubtype(MultiSelectAsset::class.java, MULTI_SELECT_ASSET)
            .registerSubtype(ProgressiveDetailAsset::class.java, PROGRESSIVE_DETAIL_ASSET)
            .registerSubtype(FieldCollectionAsset::class.java, FIELD_COLLECTION_ASSET)
            .registerSubtype(DummyNotification::class.java, NOTIFICATION_ASSET)
            .registerSubtype(DummyQuestionAnswer::class.java, QUESTION_ANSWER_ASSET)
}
