/*
 * Connects mortgage-specific views to an AndroidPlayer so it can build them from the asset types
 * it is given. When the player applies the plugin, apply first sets the library's default asset
 * style and then runs two registration passes. The first pass keys each view by a plain type
 * string; the second keys views either by a plain string or by a map that pairs a type with a
 * metaData entry such as a role or a spacing. Most factories are private constructor-reference
 * fields passed straight to registerAsset. A few constructors are referenced inline, and the
 * spinner factory is a lambda that also passes the plugin's loadingSpinnerNode.
 */
package com.intuit.beyond.library.qlmortgage.common

import androidx.lifecycle.MutableLiveData
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.Animation
import com.intuit.beyond.library.qlmortgage.common.views.ArticleDetails
import com.intuit.beyond.library.qlmortgage.common.views.BannerTextTile
import com.intuit.beyond.library.qlmortgage.common.views.CalculatorDetails
import com.intuit.beyond.library.qlmortgage.common.views.FlowTile
import com.intuit.beyond.library.qlmortgage.common.views.Footer
import com.intuit.beyond.library.qlmortgage.common.views.GenericModal
import com.intuit.beyond.library.qlmortgage.common.views.InfoCard
import com.intuit.beyond.library.qlmortgage.common.views.ItemTile
import com.intuit.beyond.library.qlmortgage.common.views.LabeledText
import com.intuit.beyond.library.qlmortgage.common.views.LandingInfoCollection
import com.intuit.beyond.library.qlmortgage.common.views.LoadingSpinner
import com.intuit.beyond.library.qlmortgage.common.views.Modal
import com.intuit.beyond.library.qlmortgage.common.views.MortgageImageWithText
import com.intuit.beyond.library.qlmortgage.common.views.NavToolbar
import com.intuit.beyond.library.qlmortgage.common.views.PlayerToast
import com.intuit.beyond.library.qlmortgage.common.views.TileList
import com.intuit.beyond.library.qlmortgage.common.views.Tip
import com.intuit.beyond.library.qlmortgage.common.views.Tooltip
import com.intuit.beyond.library.qlmortgage.common.views.actions.BeardAction
import com.intuit.beyond.library.qlmortgage.common.views.actions.FlowTileAction
import com.intuit.beyond.library.qlmortgage.common.views.actions.IconPopUpMenu
import com.intuit.beyond.library.qlmortgage.common.views.choices.MortgageChoiceView
import com.intuit.beyond.library.qlmortgage.common.views.fields.Note
import com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput.InputDate
import com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput.InputFrame
import com.intuit.beyond.library.qlmortgage.common.views.inputs.maskedInput.InputSSN
import com.intuit.beyond.library.qlmortgage.common.views.layouts.AddComponent
import com.intuit.beyond.library.qlmortgage.common.views.layouts.ApprovalLayout
import com.intuit.beyond.library.qlmortgage.common.views.layouts.ConsentForm
import com.intuit.beyond.library.qlmortgage.common.views.layouts.Notification
import com.intuit.beyond.library.qlmortgage.common.views.layouts.QLLandingForm
import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.PlayerCollection
import com.intuit.beyond.library.qlmortgage.common.views.progressiveDetail.ProgressiveDetail
import com.intuit.beyond.library.qlmortgage.common.views.progressiveDetail.ProgressiveDetailOfferType
import com.intuit.beyond.library.qlmortgage.purchase.views.PurchaseOffer
import com.intuit.beyond.library.qlmortgage.purchase.views.seekbar.PurchaseSeekBar
import com.intuit.player.android.cg.assets.choice.Choice
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.player.android.cg.assets.questionAnswer.QuestionAnswer
import com.intuit.beyond.library.qlmortgage.common.views.layouts.QLFormScreenLayout
import com.intuit.beyond.library.qlmortgage.common.views.progress.ProgressIndicator
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.views.actions.IconAction
import com.intuit.nativeplayerassets.views.actions.SecondaryAction
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin
import com.intuit.player.android.asset.RenderableAsset

/**
 * Plugin whose only shown behaviour is registration in apply. loadingSpinnerNode is a mutable,
 * nullable map handed to every LoadingSpinner the player builds. It defaults to null, and a caller
 * may set it at construction or reassign it later.
 */
class QLMortgagePlayerPlugin(
    var loadingSpinnerNode: Map<String, Any?>? = null
) : AndroidPlayerPlugin {

    var toast: PlayerToast? = null
    var dialogBody: RenderableAsset? = null

    /**
     * A MutableLiveData made with the no-argument constructor starts with no value, so observers
     * get nothing until a value is set or posted.
     */
    val pollingTimerInterval = MutableLiveData<Long>()

    // Factories of the registered asset types.
    private val consentLayout = ::ConsentForm
    /**
     * The general fieldCollection type is built by the Collection asset from the imported player
     * assets, not by the library's own PlayerCollection, which is stored below under the name
     * collection.
     */
    private val fieldCollection = ::Collection
    private val labeledText = ::LabeledText
    private val footer = ::Footer
    private val offer = ::PurchaseOffer
    private val itemTile = ::ItemTile
    private val addComponentLayout = ::AddComponent
    private val note = ::Note
    private val tileList = ::TileList
    private val progressBar = ::PurchaseSeekBar
    private val bannerTextTile = ::BannerTextTile
    private val articleDetails = ::ArticleDetails
    private val infoCard = ::InfoCard
    private val landingInfoCollection = ::LandingInfoCollection
    private val tooltip = ::Tooltip
    private val calculatorDetails = ::CalculatorDetails
    private val imageWithText = ::MortgageImageWithText
    private val newLandingScreenLayout = ::QLLandingForm
    private val navigation = ::NavToolbar
    private val approvalLayout = ::ApprovalLayout
    private val notification = ::Notification
    private val animation = ::Animation
    private val questionAnswer = ::QuestionAnswer
    private val toastAsset = ::PlayerToast
    private val progressiveDetail = ::ProgressiveDetail
    private val progressiveDetailOffer = ::ProgressiveDetailOfferType
    private val collection = ::PlayerCollection
    /**
     * These four collection factories are referenced as values rather than with the :: constructor
     * syntax, so each must already have the factory function type registerAsset expects. All four
     * are registered under the collection type with different metaData.
     */
    private val collectionMinimumSpacing = UndividedCollectionFactory
    private val collectionDottedSplit = DottedDividedCollectionFactory
    private val collectionSplit = SolidDividedCollectionFactory
    private val collectionHorizontal = HorizontalCollectionFactory
    private val choiceRadio = ::MortgageChoiceView
    private val choiceTiles = ::Choice
    /**
     * smartSSN and monthPicker both hold the InputFrame constructor. The two asset names therefore
     * build the same view class, and any difference between them has to come from the asset data
     * itself.
     */
    private val smartSSN = ::InputFrame
    private val monthPicker = ::InputFrame
    private val ssnInput = ::InputSSN
    /**
     * dateInput and dobInput share the InputDate constructor in the same way; they differ only in
     * the metaData role they are registered under.
     */
    private val dateInput = ::InputDate
    private val dobInput = ::InputDate
    private val modal = ::Modal
    private val genericModal = ::GenericModal
    private val optionsAssetIcon = ::IconPopUpMenu

    /**
     * The with block makes the player the receiver, so applyTheme runs on that player. The
     * expression body returns the value of the last call, registerStyledAssets, which is Unit.
     */
    override fun apply(androidPlayer: AndroidPlayer) = with(androidPlayer) {
        // The theme is applied before any asset is registered, so the default purchase asset style
        // is set by the time apply returns.
        applyTheme(R.style.offers_lib_PurchaseDefaultAssetStyle)
        registerBasicAssets(this)
        registerStyledAssets(this)
    }

    /**
     * Registers the assets that are matched by type string alone. Each call pairs a name with a
     * factory that takes the asset data and returns a view. The names mix casings, for example
     * GenericFormScreenLayout, labeledText and article-details, so each must be registered exactly
     * as written.
     */
    private fun registerBasicAssets(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {



            // QLFormScreenLayout, Tip, ProgressIndicator and FlowTile are passed as inline
            // constructor references instead of through stored fields. The effect is the same: a
            // new instance is built each time the factory is called.
            registerAsset(
                "GenericFormScreenLayout",
                ::QLFormScreenLayout
            )

            registerAsset(
                "ConsentLayout",
                consentLayout
            )
            registerAsset(
                "fieldCollection",
                fieldCollection
            )

            registerAsset(
                "labeledText",
                labeledText
            )

            registerAsset(
                "footer",
                footer
            )

            registerAsset(
                "offer",
                offer
            )

            registerAsset(
                "itemTile",
                itemTile
            )

            registerAsset(
                "AddComponentLayout",
                addComponentLayout
            )

            registerAsset(
                "note",
                note
            )

            registerAsset(
                "tip",
                ::Tip
            )

            registerAsset(
                "progress",
                ::ProgressIndicator
            )

            registerAsset(
                "flowTiles",
                ::FlowTile
            )

            registerAsset(
                "tileList",
                tileList
            )

            registerAsset(
                "progressBar",
                progressBar
            )

            registerAsset(
                "bannerTextTile",
                bannerTextTile
            )

            // The spinner needs two constructor arguments, so it cannot use a plain constructor
            // reference. The lambda reads loadingSpinnerNode through the plugin each time a
            // spinner is built, so a spinner made after the property is reassigned receives the
            // new map, not the value held at apply time.
            registerAsset(
                "spinner",
                {
                    LoadingSpinner(
                        it,
                        loadingSpinnerNode
                    )
                }
            )

            registerAsset(
                "article-details",
                articleDetails
            )

            registerAsset(
                "infoCard",
                infoCard
            )

            registerAsset(
                "landingInfoCollection",
                landingInfoCollection
            )

            registerAsset(
                "tooltip",
                tooltip
            )

            registerAsset(
                "calculator-details",
                calculatorDetails
            )

            registerAsset(
                "imageWithText",
                imageWithText
            )

            registerAsset(
                "NewLandingScreenLayout",
                newLandingScreenLayout
            )

            registerAsset(
                "navigation",
                navigation
            )

            registerAsset(
                "ApprovalLayout",
                approvalLayout
            )

            registerAsset(
                "notification",
                notification
            )

            registerAsset(
                "animation",
                animation
            )

            registerAsset(
                "questionAnswer",
                questionAnswer
            )
            // The PlayerToast built here is created by the player's factory call. It is not the
            // instance stored in this plugin's toast property, and this code never assigns that
            // property.
            registerAsset(
                "toast",
                toastAsset
            )

        }
    }

    /**
     * Runs the registration groups that rely on metaData matching, one helper per family. Each
     * helper works on the same player and registers only its own entries.
     */
    private fun registerStyledAssets(androidPlayer: AndroidPlayer) {
        registerActions(androidPlayer)
        registerProgressiveDetail(androidPlayer)
        registerStyledCollection(androidPlayer)
        registerChoiceAsset(androidPlayer)
        registerInputAsset(androidPlayer)
        registerPopUps(androidPlayer)
    }

    /**
     * Registers four action variants, each matched by type action plus a metaData role. Only the
     * first role is a string literal; the other three use the name of an AssetNames constant, so
     * renaming one of those constants changes the role that will match. No plain action
     * registration is made here.
     */
    private fun registerActions(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset(
                mapOf(
                    "type" to "action",
                    "metaData" to mapOf(
                        "role" to "textWithIcon"
                    )
                ),
                { SecondaryAction(it) }
            )
            registerAsset(
                mapOf(
                    "type" to "action",
                    "metaData" to mapOf(
                        "role" to AssetNames.icon.name
                    )
                ),
                { IconAction(it) }
            )
            registerAsset(
                mapOf(
                    "type" to "action",
                    "metaData" to mapOf(
                        "role" to AssetNames.flowTile.name
                    )
                ),
                { FlowTileAction(it) }
            )
            registerAsset(
                mapOf(
                    "type" to "action",
                    "metaData" to mapOf(
                        "role" to AssetNames.beard.name
                    )
                ),
                { BeardAction(it) }
            )
        }
    }

    /**
     * progressiveDetail is registered twice: once by plain name, and once under a map whose
     * metaData role is offer, which builds ProgressiveDetailOfferType instead. The two
     * registrations coexist under the same type.
     */
    private fun registerProgressiveDetail(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset(
                "progressiveDetail",
                progressiveDetail
            )
            registerAsset(
                mapOf(
                    "type" to "progressiveDetail",
                    "metaData" to mapOf(
                        "role" to "offer"
                    )
                ),
                progressiveDetailOffer
            )
        }
    }

    /**
     * Registers the default collection by plain name plus four metaData variants of the same type.
     * Three variants are chosen by role: dottedSplit, split and horizontal. The minimum-spacing
     * variant is keyed by a spacing entry instead of role.
     */
    private fun registerStyledCollection(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset(
                "collection",
                collection
            )

            // This entry matches on metaData spacing equal to minimum, not on a role. Asset data
            // must carry spacing, not role, to reach UndividedCollectionFactory.
            registerAsset(
                mapOf(
                    "type" to "collection",
                    "metaData" to mapOf(
                        "spacing" to "minimum"
                    )
                ),
                collectionMinimumSpacing
            )

            registerAsset(
                mapOf(
                    "type" to "collection",
                    "metaData" to mapOf(
                        "role" to "dottedSplit"
                    )
                ),
                collectionDottedSplit
            )

            registerAsset(
                mapOf(
                    "type" to "collection",
                    "metaData" to mapOf(
                        "role" to "split"
                    )
                ),
                collectionSplit
            )

            registerAsset(
                mapOf(
                    "type" to "collection",
                    "metaData" to mapOf(
                        "role" to "horizontal"
                    )
                ),
                collectionHorizontal
            )
        }
    }

    /**
     * Only two choice roles are registered here, radio and tiles. Radio uses the library's
     * MortgageChoiceView, while tiles uses the player's own Choice asset. A plain choice
     * registration is not made in this plugin.
     */
    private fun registerChoiceAsset(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset(
                mapOf(
                    "type" to "choice",
                    "metaData" to mapOf(
                        "role" to "radio"
                    )
                ),
                choiceRadio
            )

            registerAsset(
                mapOf(
                    "type" to "choice",
                    "metaData" to mapOf(
                        "role" to "tiles"
                    )
                ),
                choiceTiles
            )
        }
    }

    /**
     * Mixes both registration forms. smartSSN and monthPicker are plain names, while ssn, date and
     * dobInput are roles on the input type.
     */
    private fun registerInputAsset(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {

            registerAsset(
                "smartSSN",
                smartSSN
            )

            registerAsset(
                "monthPicker",
                monthPicker
            )

            // The ssn role builds InputSSN directly, while the plain smartSSN name above builds
            // InputFrame. The two keys lead to different view classes.
            registerAsset(
                mapOf(
                    "type" to "input",
                    "metaData" to mapOf(
                        "role" to "ssn"
                    )
                ),
                ssnInput
            )

            registerAsset(
                mapOf(
                    "type" to "input",
                    "metaData" to mapOf(
                        "role" to "date"
                    )
                ),
                dateInput
            )

            // The role here is the string dobInput, not dob. It builds the same InputDate class as
            // the date role.
            registerAsset(
                mapOf(
                    "type" to "input",
                    "metaData" to mapOf(
                        "role" to "dobInput"
                    )
                ),
                dobInput
            )
        }
    }

    /**
     * Registers the pop-up family: two modal types by plain name and an optionsAsset matched by
     * role.
     */
    private fun registerPopUps(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset(
                "modal",
                modal
            )

            registerAsset(
                "genericModal",
                genericModal
            )

            // The optionsAsset type uses the literal role icon. The action registration above
            // takes its icon role from an AssetNames constant instead, but since the two are keyed
            // under different types, they do not collide.
            registerAsset(
                mapOf(
                    "type" to "optionsAsset",
                    "metaData" to mapOf(
                        "role" to "icon"
                    )
                ),
                optionsAssetIcon
            )
        }
    }
}
