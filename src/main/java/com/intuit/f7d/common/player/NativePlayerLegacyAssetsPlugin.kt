/*
 * Ties asset keys to view factories on an AndroidPlayer, so the player can build these views when
 * a flow uses them. Nothing is registered until the player calls apply. The class holds no fields,
 * so each apply call only adds registrations to the player it is given.
 */
package com.intuit.f7d.common.player

import com.intuit.f7d.common.player.views.animation.CreditScoreBar
import com.intuit.f7d.common.player.views.animation.FloatingBubble
import com.intuit.f7d.common.player.views.animation.InsightLoader
import com.intuit.f7d.common.player.views.animation.SplashAnimationMercury
import com.intuit.f7d.common.player.views.button.CTRButton
import com.intuit.f7d.common.player.views.screen.AddAnotherAccount
import com.intuit.f7d.common.player.views.screen.BackgroundSync
import com.intuit.f7d.common.player.views.screen.CollectNameMercury
import com.intuit.f7d.common.player.views.screen.ConnectAccountMercury
import com.intuit.f7d.common.player.views.screen.ConnectCSMercury
import com.intuit.f7d.common.player.views.screen.ConnectSuccess
import com.intuit.f7d.common.player.views.screen.FunctionalTestMercury
import com.intuit.f7d.common.player.views.screen.InsightSpending
import com.intuit.f7d.common.player.views.screen.TTmobileChannelMercury
import com.intuit.f7d.common.player.views.tile.Cell
import com.intuit.f7d.common.player.views.tile.CellMercury
import com.intuit.nativeplayerassets.views.inputs.TextInput
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin

/**
 * Registers the legacy F7D asset views with the player.
 */
class NativePlayerLegacyAssetsPlugin : AndroidPlayerPlugin {
    /**
     * Makes eighteen registerAsset calls in a row; no call uses another's result, so their order
     * carries no data between them.
     */
    override fun apply(androidPlayer: AndroidPlayer) {
        // Uses a map key instead of a plain type string: the type is action, and the nested
        // metaData map sets role to primary.
        androidPlayer.registerAsset(mapOf("type" to "action", "metaData" to mapOf("role" to "primary"))) { CTRButton(it) }
        // TextInput comes from the nativeplayerassets package, while every other view here comes
        // from the f7d views packages.
        androidPlayer.registerAsset("input") { TextInput(it) }
        androidPlayer.registerAsset("connect-account-mercury-asset") { ConnectAccountMercury(it) }
        // ConnectCSMercury is also registered under connect-cs-mercury-asset further down, so a
        // change to that class affects both asset types.
        androidPlayer.registerAsset("improve-cs-mercury-asset") { ConnectCSMercury(it) }
        androidPlayer.registerAsset("intent-selection-asset") { FunctionalTestMercury(it) }
        androidPlayer.registerAsset("image-select-detail-cell-asset") { CellMercury(it) }
        androidPlayer.registerAsset("splash-screen-mercury-asset") { SplashAnimationMercury(it) }
        androidPlayer.registerAsset("collect-name-mercury-asset") { CollectNameMercury(it) }
        androidPlayer.registerAsset("credit-score-pill-asset") { CreditScoreBar(it) }
        androidPlayer.registerAsset("add-another-account-asset") { AddAnotherAccount(it) }
        androidPlayer.registerAsset("connection-success-asset") { ConnectSuccess(it) }
        androidPlayer.registerAsset("f7d-exp3-background-sync-screen") { BackgroundSync(it) }
        androidPlayer.registerAsset("insight-loader-asset") { InsightLoader(it) }
        androidPlayer.registerAsset("insight-spending-asset") { InsightSpending(it) }
        // Cell and CellMercury are separate views, tied to image-detail-cell and
        // image-select-detail-cell-asset respectively.
        androidPlayer.registerAsset("image-detail-cell") { Cell(it) }
        androidPlayer.registerAsset("connect-cs-mercury-asset") { ConnectCSMercury(it) }
        androidPlayer.registerAsset("magnetic-view-asset") { FloatingBubble(it) }
        // To add a view, add one more registerAsset call with its key and a lambda that builds the
        // view from its argument.
        androidPlayer.registerAsset("ttmobile-channel-screen-asset") { TTmobileChannelMercury(it) }
    }
}
