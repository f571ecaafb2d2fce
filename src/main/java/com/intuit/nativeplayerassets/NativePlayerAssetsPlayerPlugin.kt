/*
 * Sets up an AndroidPlayer with this library's theme and native asset views, and keeps one
 * deferred action that callers can register now and run later. apply sets the theme first, then
 * registers views by asset type, by action role and then the horizontal collection. Each
 * registration ties either a bare type string or a map of type plus metaData role to a view
 * constructor reference. The deferred-action slot holds at most one action: registering again
 * replaces the earlier one without running it, and committing runs it and then empties the slot.
 */
package com.intuit.nativeplayerassets

import com.intuit.nativeplayerassets.models.NavToolbarStyleWrapper
import com.intuit.nativeplayerassets.views.actions.PrimaryAction
import com.intuit.nativeplayerassets.views.actions.SecondaryAction
import com.intuit.nativeplayerassets.views.card.ActionableResourceCard
import com.intuit.nativeplayerassets.views.card.CardWithIconAndButton
import com.intuit.nativeplayerassets.views.choices.Dropdown
import com.intuit.nativeplayerassets.views.collection.HorizontalCollection
import com.intuit.nativeplayerassets.views.components.HeaderOption
import com.intuit.nativeplayerassets.views.components.Section
import com.intuit.nativeplayerassets.views.form.GenericFormScreenLayout
import com.intuit.nativeplayerassets.views.form.GenericInfoLayout
import com.intuit.nativeplayerassets.views.image.ActionableImage
import com.intuit.nativeplayerassets.views.image.ImageButton
import com.intuit.nativeplayerassets.views.image.ImageTitleSubtitleContent
import com.intuit.nativeplayerassets.views.image.ImageWithText
import com.intuit.nativeplayerassets.views.image.LocalImage
import com.intuit.nativeplayerassets.views.image.MintPlayerImage
import com.intuit.nativeplayerassets.views.inputs.MintPlayerInput
import com.intuit.nativeplayerassets.views.lineItem.LineItem
import com.intuit.nativeplayerassets.views.multiSelect.MultiSelect
import com.intuit.nativeplayerassets.views.staticstepper.StaticStepper
import com.intuit.nativeplayerassets.views.text.DynamicText
import com.intuit.nativeplayerassets.views.text.MintPlayerText
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin
import com.intuit.player.android.asset.RenderableAsset

class NativePlayerAssetsPlayerPlugin : AndroidPlayerPlugin {
    /**
     * Only one action is held at a time, so a second registration before a commit drops the first
     * and it never runs.
     */
    private var pendingTransaction: PendingTransaction? = null

    var progressBarAsset: RenderableAsset? = null

    var toolbarWrapper: NavToolbarStyleWrapper? = null

    /**
     * Being a set, adding the same field name twice keeps a single entry; this class never adds to
     * or clears it.
     */
    var modifiedFields: MutableSet<String> = mutableSetOf()

    /**
     * Wraps the lambda as a PendingTransaction so both overloads fill the same slot; the block
     * does not run until commitPendingTransaction.
     */
    fun registerPendingTransaction(block: () -> Unit) {
        registerPendingTransaction(object : PendingTransaction {
            override fun commit() = block()
        })
    }

    fun registerPendingTransaction(transaction: PendingTransaction) {
        pendingTransaction = transaction
    }

    /**
     * Does nothing when no action is held. If commit throws, the reset below is skipped and the
     * same action stays registered for the next call.
     */
    fun commitPendingTransaction() {
        pendingTransaction?.commit()
        pendingTransaction = null
    }

    override fun apply(androidPlayer: AndroidPlayer) {
        // The theme is applied before any asset is registered.
        androidPlayer.applyTheme(R.style.Mint)
        registerBasicAssets(androidPlayer)
        registerStyledAssets(androidPlayer)
        registerCollections(androidPlayer)
    }

    private fun registerBasicAssets(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerAsset("actionableResourcesCard", ::ActionableResourceCard)
            registerAsset("localImageAsset", ::LocalImage)
            registerAsset("dynamicLabelAsset", ::DynamicText)
            // Keyed on type plus metaData role, so several "action" views share one type and are
            // told apart by role: "icon" here and "image" below.
            registerAsset(mapOf("type" to "action", "metaData" to mapOf("role" to "icon")), ::ImageButton)
            registerAsset("imageTitleSubtitle", ::ImageTitleSubtitleContent)
            registerAsset("imageWithText", ::ImageWithText)
            registerAsset(mapOf("type" to "action", "metaData" to mapOf("role" to "image")), ::ActionableImage)
            registerAsset("section-asset", ::Section)
            registerAsset("header-option-asset", ::HeaderOption)
            registerAsset("text", ::MintPlayerText)
            registerAsset("input", ::MintPlayerInput)
            registerAsset("choice", ::Dropdown)
            registerAsset("image", ::MintPlayerImage)
            registerAsset("staticStepper", ::StaticStepper)
            registerAsset("cardWithIconAndButton", ::CardWithIconAndButton)
            registerAsset("GenericInfoLayout", ::GenericInfoLayout)
            registerAsset("GenericFormScreenLayout", ::GenericFormScreenLayout)
            registerAsset("multiSelect", ::MultiSelect)
            registerAsset("lineItem", ::LineItem)
        }
    }

    /**
     * Only forwards the player to registerActions; the with block adds nothing else.
     */
    private fun registerStyledAssets(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            registerActions(this)
        }
    }

    private fun registerActions(androidPlayer: AndroidPlayer) {
        with(androidPlayer) {
            // Role "primary" maps to PrimaryAction and role "link" to SecondaryAction, both under
            // type "action".
            registerAsset(mapOf("type" to "action", "metaData" to mapOf("role" to "primary")), ::PrimaryAction)
            registerAsset(mapOf("type" to "action", "metaData" to mapOf("role" to "link")), ::SecondaryAction)
        }
    }

    private fun registerCollections(androidPlayer: AndroidPlayer) {
        // Only collections whose metaData role is "horizontal" are registered here.
        androidPlayer.registerAsset(mapOf("type" to "collection", "metaData" to mapOf("role" to "horizontal")), ::HorizontalCollection)
    }

    /**
     * A single-method contract; commitPendingTransaction calls commit at most once before clearing
     * the slot.
     */
    interface PendingTransaction {
        fun commit()
    }
}
