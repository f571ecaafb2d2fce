/*
 * A tester picks a subscription tier with a radio group, then opens either the tier carousel or
 * the settings screen inside this activity. Two panes, the testing options and the fragment
 * container, are swapped so only one shows at a time, and back press swaps them back before
 * leaving. The testing config is loaded in onCreate before any listener can fire.
 */
package com.intuit.premium.presentation.testingHelper

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.intuit.premium.R
import com.intuit.premium.databinding.ActivityPremiumBinding
import com.intuit.premium.presentation.view.fragment.TiersCarouselFragment
import com.lorlemex.config.models.TierValue
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PremiumTestingActivity : Hilt_PremiumTestingActivity() {

    private lateinit var binding: ActivityPremiumBinding

    override fun getTrackingScreenName() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is lateinit, so it must be assigned here before any listener or
        // onBackPressed reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium)
        NavigationLayoutWrapper(savedInstanceState).updateToolbarStyleForPremium(
            this, true, false, false, true
        )
        // Safe call: a layout with no view of this id simply skips the reorder.
        findViewById<Toolbar>(R.id.toolbar)?.bringToFront()

        setupToolbar()

        // Loaded before the tier buttons or screen launchers can be used.
        PremiumCaaSConfig.loadConfigForTesting(this)

        // Any id other than the two mapped buttons falls back to classic. This includes -1 after
        // the group is cleared.
        binding.selectCurrentTierGroup.setOnCheckedChangeListener { group, checkId ->
            val tier =
                when (checkId) {
                    R.id.tier_premium -> TierValue.premium
                    R.id.tier_ad_free -> TierValue.adfree
                    else -> TierValue.classic
                }

            // This fires only on a change, so the button checked in the layout is not sent until
            // the user changes the selection.
            DemoPremiumTierHelper.setTier(tier)
        }

        binding.startTiersCarousel.setOnClickListener {
            // onBackPressed reads fragmentContainer's visibility to know which pane is showing, so
            // both visibilities must change together.
            binding.testingOptionsContainer.visibility = View.GONE
            binding.fragmentContainer.visibility = View.VISIBLE
            val tiersCarouselFragment = TiersCarouselFragment.newInstance()
            // Replace keeps one fragment in the container. No back stack entry is added, so
            // onBackPressed removes the fragment by hand. The commit is allowed after state save
            // instead of throwing.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    tiersCarouselFragment,
                    TiersCarouselFragment::class.java.name
                )
                .commitAllowingStateLoss()
        }

        binding.startSettingsScreen.setOnClickListener {
            binding.testingOptionsContainer.visibility = View.GONE
            binding.fragmentContainer.visibility = View.VISIBLE
            val settingsFragment = SettingsFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    settingsFragment,
                    SettingsFragment::class.java.name
                )
                .commitAllowingStateLoss()
        }
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.premium_demoapp_screen_title)
        }
    }

    override fun onBackPressed() {
        // While a testing screen is shown, go back to the testing options instead of leaving
        if (binding.fragmentContainer.visibility == View.VISIBLE) {
            // Null when nothing is attached, in which case only the panes are swapped.
            supportFragmentManager.findFragmentById(R.id.fragment_container)?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Puts the demo title back after SettingsFragment has replaced it.
            setupToolbar()
            binding.testingOptionsContainer.visibility = View.VISIBLE
            binding.fragmentContainer.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }
}
