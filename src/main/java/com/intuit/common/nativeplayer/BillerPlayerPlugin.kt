/*
 * Registers this feature's view factories with an AndroidPlayer when the plugin is applied. apply
 * sets a theme, then registers assets matched by type name, then assets matched by type plus
 * metaData role. The constructor's loadingSpinnerNode goes to each spinner the player builds;
 * pollingTimerInterval and modifiedFields are public state that nothing here reads.
 */
package com.intuit.common.nativeplayer

import androidx.lifecycle.MutableLiveData
import com.intuit.billnegotiation.R
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.CommonLoadingSpinner
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin
import com.intuit.billnegotiation.views.layouts.GenericBillsScreenLayout
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.nativeplayerassets.views.collection.PlayerCollection
import com.intuit.common.nativeplayer.views.HeaderCompositeView
import com.intuit.nativeplayerassets.views.actions.PrimaryAction
import com.intuit.nativeplayerassets.views.actions.IconAction

/**
 * loadingSpinnerNode is read when each spinner is created, not when apply runs, so assigning it
 * later affects spinners built afterwards.
 */
class BillerPlayerPlugin(
    var loadingSpinnerNode: Map<String, Any>? = null
) : AndroidPlayerPlugin {
    /**
     * Holds no value until a caller sets one, so observers see nothing before then.
     */
    val pollingTimerInterval = MutableLiveData<Long>()
    override fun apply(androidPlayer: AndroidPlayer) {
        androidPlayer.applyTheme(R.style.bill_negotiation_DefaultAssetStyle)
        registerBasicAssets(androidPlayer)
        registerStyledAssets(androidPlayer)
    }

    private fun registerBasicAssets(androidPlayer: AndroidPlayer) {
        androidPlayer.registerAsset("GenericBillsScreenLayout") {
            GenericBillsScreenLayout(it)
        }
        // This name-keyed "fieldCollection" entry is separate from the collection asset matched by
        // the "field" role below.
        androidPlayer.registerAsset("fieldCollection") {
            Collection(it)
        }
        androidPlayer.registerAsset("spinner") {
            CommonLoadingSpinner(it, loadingSpinnerNode)
        }
    }

    private fun registerStyledAssets(androidPlayer: AndroidPlayer) {
        registerActions(androidPlayer)
        registerHeaderCompositeAsset(androidPlayer)
        registerFieldCollectionRole(androidPlayer)

    }

    private fun registerFieldCollectionRole(androidPlayer: AndroidPlayer) {
        // Matches only a "collection" asset whose metaData role is "field".
        androidPlayer.registerAsset(
            mapOf(
                "type" to "collection",
                "metaData" to mapOf("role" to "field")
            )
        ) {
            PlayerCollection(it)
        }
    }

    private fun registerHeaderCompositeAsset(androidPlayer: AndroidPlayer) {
        androidPlayer.registerAsset(
            mapOf(
                "type" to "composite",
                "metaData" to mapOf("role" to "header")
            )
        ) {
            HeaderCompositeView(it)
        }
    }

    private fun registerActions(androidPlayer: AndroidPlayer) {
        androidPlayer.registerAsset(
            mapOf(
                "type" to "action",
                "metaData" to mapOf("role" to "primary")
            )
        ) {
            PrimaryAction(it)
        }

        // The role string comes from the AssetNames.icon enum constant's name.
        androidPlayer.registerAsset(
            mapOf(
                "type" to "action",
                "metaData" to mapOf("role" to AssetNames.icon.name)
            )
        ) {
            IconAction(it)
        }
    }

    /**
     * Starts empty; as a set it holds each field name at most once.
     */
    var modifiedFields:MutableSet<String>  = mutableSetOf()
}
