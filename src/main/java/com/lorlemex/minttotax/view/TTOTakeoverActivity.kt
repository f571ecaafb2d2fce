/*
 * Full-screen takeover that shows the recipe A layout and reports its lifecycle both as analytics
 * maps and as Reporter events. onCreate inflates the binding, logs a viewed map and a launched
 * event, wires the close and call-to-action buttons, then makes the takeover view visible. Close
 * logs a dismiss engagement and finishes. The call-to-action logs an engagement carrying the
 * button text, sets a user preference, opens the TTO activity through Navigator and finishes.
 */
package com.lorlemex.minttotax.view

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.intuit.nativeplayerassets.utils.legacyassets.SafeClickListener
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.minttotax.R
import com.lorlemex.minttotax.databinding.TakeoverMainBinding
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

import dagger.hilt.android.AndroidEntryPoint

/**
 * TTO takeover activity showing the recipe A content
 */
@AndroidEntryPoint
class TTOTakeoverActivity : Hilt_TTOTakeoverActivity() {

    private lateinit var binding: TakeoverMainBinding

    /**
     * The binding is inflated and set as content before setupListeners and displayRecipe run,
     * because both read views through it; calling them first would hit an uninitialised lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TakeoverMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The viewed map and launched event are sent on every onCreate, so a recreated activity
        // reports them again.
        report(isEngaged = false)
        report(Event(TTO_TAKEOVER_LAUNCHED))
        setupListeners()
        displayRecipe()
    }

    private fun displayRecipe() {
        // Only recipe A exists here, so this view is always shown.
        binding.recipeAContent.takeoverView.isVisible = true
    }

    private fun setupListeners() {
        val closeClickListener = SafeClickListener { onCloseClicked() }
        val ctaClickListener = SafeClickListener { onCtaClicked() }
        binding.recipeAContent.closeTtoTakeover.setOnClickListener(closeClickListener)
        binding.recipeAContent.seeTaxBtn.setOnClickListener(ctaClickListener)
    }

    private fun onCloseClicked() {
        report(isEngaged = true, detail = "dismiss|dismiss")
        report(Event(TTO_TAKEOVER_CLOSED))
        finish()
    }

    /**
     * The detail joins the action and the localized button text with a pipe, for example
     * go_forward followed by the see_taxes_in_mint string.
     */
    private fun onCtaClicked() {
        report(isEngaged = true, detail = "go_forward|${getTtoCtaText()}")
        val pref = UserPreferences.getInstance(applicationContext)
        // This flag is written before the TTO activity starts, so that screen can read it on
        // launch.
        pref.put("scroll_overview_card", true)
        report(Event(TTO_TAKEOVER_TAX_LAUNCHED))
        Navigator.startTTOActivity(this, null)
        // Finishing removes the takeover from the back stack, so back from the TTO screen does not
        // return here.
        finish()
    }

    private fun getTtoCtaText() = getString(R.string.see_taxes_in_mint)

    /**
     * Draws an opaque gray2 status bar with dark icons instead of a translucent one.
     */
    override fun setStatusBarColor() {
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            it.statusBarColor = ContextCompat.getColor(this, com.lorlemex.shared.R.color.gray2)
        }
    }

    /**
     * Action and ui_object follow isEngaged: viewed gives screen, engaged gives button.
     */
    private fun report(isEngaged: Boolean, detail: String? = null) {
        val action = if (isEngaged) "engaged" else "viewed"
        val taggable = mutableMapOf(
            "scope_area" to SCOPE_AREA,
            "screen" to SCREEN,
            "action" to action,
            "object" to "content",
            "ui_action" to action,
            "ui_object" to if (isEngaged) "button" else "screen"
        )
        // An engaged call with a null detail still falls to the else branch, so it carries
        // object_detail screen next to ui_object button.
        if (isEngaged && detail != null) {
            taggable["ui_object_detail"] = detail
        } else {
            taggable["object_detail"] = "screen"
        }
        SegmentInOnePlace.trackEvent(applicationContext, taggable)
    }

    private fun report(event: Event) {
        Reporter.getInstance(applicationContext).reportEvent(event)
    }

    override fun getTrackingScreenName(): String = ""

    companion object {
        val TAG: String = TTOTakeoverActivity::class.java.simpleName
        const val SCREEN = "mint_tto_takeover"
        const val SCOPE_AREA = "mint_to_tto"
        const val TTO_TAKEOVER_LAUNCHED = "mint_to_tto_takeover_launched"
        const val TTO_TAKEOVER_CLOSED = "mint_to_tto_takeover_closed"
        const val TTO_TAKEOVER_TAX_LAUNCHED = "mint_to_tto_takeover_to_tax_launched"
    }
}
