/*
 * Shows the tiers in a swipeable carousel, built once from a single read of the view model's
 * carousel data. On each item change, one listener sets the activity's toolbar and status bar
 * style for the new tier, crossfades the container background from the previous tier to the new
 * one, and hides the disclosure for classic. A second listener moves a row of untouchable dots to
 * match. currentVisibleTier is state shared between the change listener and
 * setupBackgroundTransition, which treats it as the outgoing tier.
 */
package com.intuit.premium.presentation.view.fragment

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.intuit.premium.R
import com.intuit.premium.databinding.FragmentTierCarouselBinding
import com.intuit.premium.presentation.testingHelper.PremiumTestingActivity
import com.intuit.premium.presentation.view.activity.BasePremiumActivity
import com.intuit.premium.presentation.view.adapter.TiersCarouselAdapter
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel
import com.intuit.premium.utils.TierCarouselUtils
import com.lorlemex.config.models.TierValue
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.LayoutUtils.setStatusBarCustomDark
import com.nordeLio.LayoutUtils.setStatusBarCustomLight
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

/**
 * Fragment responsible for Tiers Carousel Activity
 */
@AndroidEntryPoint
class TiersCarouselFragment : Hilt_TiersCarouselFragment() {
    private lateinit var binding: FragmentTierCarouselBinding
    private val viewModel: TierCarouselViewModel by viewModels()
    /**
     * This is the tier whose background is showing and the start layer of the next crossfade. It
     * stays null if the list is empty or the first name does not resolve.
     */
    private var currentVisibleTier: TierValue? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_tier_carousel, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? PremiumTestingActivity)?.supportActionBar?.setTitle(R.string.tier_carousel_screen_title)

        // The data is read only here, so later view model changes do not reach this screen.
        val carouselData = viewModel.getCarouselData()

        binding.tiersDisclosure.text = carouselData.tiersDisclosure

        // Set up adapter
        binding.tiersCarousel.adapter = TiersCarouselAdapter().apply {
            setData(carouselData.tierModels, carouselData.currentTier)
        }

        binding.tiersCarousel.run {
            setHasFixedSize(true)
            setOffscreenItems(2)
            setItemTransitionTimeMillis(150)
        }

        // Seeds the outgoing tier from the first card, so the first swipe has a background to fade
        // from.
        currentVisibleTier = carouselData.tierModels.getOrNull(0)
                ?.tier?.tierName?.let { TierCarouselUtils.getTierByName(it) }

        // Set up listener for when Carousel is scrolled to next item to coordinate background color changes
        binding.tiersCarousel.addOnItemChangedListener { _, item ->
            val newTierInfo = carouselData.tierModels.getOrNull(item)?.tier?.tierName?.let {
                TierCarouselUtils.getTierByName(it)
            }
            binding.topLevelContainer.run {
                animate().withStartAction {
                    setNavBarColor(newTierInfo)
                    // The container animation changes no property and only serves to run this
                    // start action, and the crossfade uses the same 250 ms.
                    setupBackgroundTransition(newTierInfo).startTransition(250)
                }.setDuration(250).start()
            }
            // setupBackgroundTransition reads this field as the old tier, so it has to still hold
            // the previous tier when that call runs.
            currentVisibleTier = newTierInfo
            // INVISIBLE keeps the disclosure's space, so hiding it for classic does not move the
            // rest of the layout.
            binding.tiersDisclosure.visibility = if (newTierInfo == TierValue.classic) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        // Add dots at bottom of screen (looks like a TabLayout)
        binding.carouselDots.run {
            removeAllTabs()
            // Adds one dot per model: 3 models add 3 tabs, and an empty list adds none.
            for (i in 1..carouselData.tierModels.size) {
                addTab(newTab())
            }

            // Disable touch events to the dots since they are there just as a visual indicator
            val childAt = getChildAt(0) as? LinearLayout
            childAt?.childCount?.let {
                // With n children the range 0..n-1 covers each tab view, and with zero children it
                // is empty.
                for (i in 0..(it - 1)) {
                    // Returning true consumes every touch, so tapping a dot cannot select it.
                    childAt.getChildAt(i)?.setOnTouchListener { _, _ -> true }
                }
            }
        }

        // Connect the Carousel "selected" state to the dots below it
        binding.tiersCarousel.addOnItemChangedListener { _, item ->
            binding.carouselDots.getTabAt(item)?.select()
        }
    }

    /**
     * Premium and adfree get white title text and the dark status bar call; classic, null and any
     * other tier get green and gray with the light call. Nothing happens unless the host is a
     * BasePremiumActivity, and the toolbar only picks up the stored values when setupActionBar
     * runs.
     */
    internal fun setNavBarColor(tier: TierValue?) {
        (activity as? BasePremiumActivity)?.run {
            val navWrapper = NavigationLayoutWrapper(null)
            when (tier) {
                TierValue.premium -> {
                    setActionBarStyling(
                        ColorDrawable(
                            ContextCompat.getColor(
                                this,
                                R.color.tier_carousel_background_premium_start
                            )
                        ), R.color.mercury_white
                    )
                    navWrapper.setStatusBarCustomDark(
                        this, true, R.color.tier_carousel_status_bar_background_premium
                    )
                }
                TierValue.adfree -> {
                    setActionBarStyling(
                        ContextCompat.getDrawable(
                            this, R.drawable.mercury_hero_background
                        ), R.color.mercury_white
                    )
                    navWrapper.setStatusBarCustomDark(
                        this, true, R.color.tier_carousel_status_bar_background_adfree
                    )
                }
                else -> {
                    setActionBarStyling(
                        ColorDrawable(
                            ContextCompat.getColor(
                                this, R.color.mercury_green_06
                            )
                        ), R.color.mercury_gray_01
                    )
                    navWrapper.setStatusBarCustomLight(
                        this, true, R.color.tier_carousel_toolbar_background
                    )
                }
            }
        }
    }

    /**
     * @return The TransitionDrawable instance to trigger the transition from the old background to the newer one
     */
    internal fun setupBackgroundTransition(newTier: TierValue?): TransitionDrawable {
        val oldDrawable = currentVisibleTier?.run {
            getBackgroundDrawableByTier(this)
        }

        val newDrawable = newTier?.run {
            getBackgroundDrawableByTier(this)
        }

        // Layer 0 is the outgoing background and layer 1 the incoming one, which startTransition
        // fades in. For example, classic to premium fades the green color into the premium
        // gradient.
        val transitionDrawable = TransitionDrawable(arrayOf(oldDrawable, newDrawable))
        binding.topLevelContainer.run {
            // A fresh TransitionDrawable is set on every change, so each fade starts from the old
            // tier's drawable.
            background = transitionDrawable
        }
        return transitionDrawable
    }

    /**
     * Matches the cases in setNavBarColor: premium gives the gradient, adfree the hero drawable,
     * and classic, null or any other tier the green color. requireContext throws if the fragment
     * is not attached.
     */
    private fun getBackgroundDrawableByTier(tier: TierValue?): Drawable? = when (tier) {
        TierValue.premium -> {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.tiers_premium_background_gradient
            )
        }
        TierValue.adfree -> {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.mercury_hero_background
            )
        }
        else -> ColorDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.mercury_green_06
            )
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers use newInstance as a static method; the fragment gets no
         * arguments.
         */
        @JvmStatic
        fun newInstance() = TiersCarouselFragment()
    }
}
