/*
 * Shows the current tier as a card and colors the host's status bar and action bar to match. After
 * the view exists, the action bar title is renamed. Carousel data is then read from the view
 * model, and the current tier picks one of three branches. Each branch looks up that tier's title
 * and subtitle, fills the card and background image through setupMintCardWithIcon, then styles the
 * bars. The branches differ only in resources and in the card's text button, which only classic
 * shows. All of this runs only when the host is a BasePremiumActivity; otherwise the card is left
 * unfilled.
 */
package com.intuit.premium.presentation.testingHelper

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.intuit.mint.designsystem.mintCard.MintCardWithIcon
import com.intuit.premium.R
import com.intuit.premium.databinding.FragmentSettingsBinding
import com.intuit.premium.presentation.view.activity.BasePremiumActivity
import com.intuit.premium.presentation.viewmodel.TierCarouselViewModel
import com.intuit.premium.utils.TierCarouselUtils
import com.lorlemex.config.models.TierValue
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.LayoutUtils.setStatusBarCustomLight
import com.nordeLio.base.NordeLioBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    private lateinit var binding: FragmentSettingsBinding
    /**
     * Scoped to this fragment, so each fragment instance gets its own view model.
     */
    private val viewModel: TierCarouselViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_settings,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? PremiumTestingActivity)?.supportActionBar?.setTitle(R.string.mint_profile)
        // Runs here, not in onCreateView, because it writes into views the binding has already
        // inflated.
        setUpTierValue()
    }

    private fun setUpTierValue() {
        // Read once, so later tier changes do not restyle an open screen.
        val carouselData = viewModel.getCarouselData()
        val tierModels = carouselData.tierModels
        (activity as? BasePremiumActivity)?.let { activityNotNull ->
            NavigationLayoutWrapper(null).run {
                // A tier matching none of the three branches leaves the card and bars untouched.
                when (carouselData.currentTier) {
                    TierValue.premium -> {

                        // The lookup is keyed by the tier's name. run makes the returned pair the
                        // receiver, so first is the title and second, turned into text, is the
                        // subtitle.
                        TierCarouselUtils.getTierBadgeTitleValues(tierModels, TierValue.premium.name).run {
                            // These are positional after the named arguments: a gradient drawable
                            // for the background image, then the tier icon, the two views, and a
                            // hidden text button.
                            setupMintCardWithIcon(
                                cardTitleText = first,
                                cardSubtitleText = second.toString(),
                                R.drawable.premium_plum_lightening_gradient,
                                R.drawable.ic_premium_tier_icon,
                                binding.mintCardWithIcon,
                                binding.settingsBackground,
                                View.GONE
                            )
                            // The same drawable instance goes to the action bar and to
                            // setActionBarStyling below.
                            val toolbarBackground =
                                ColorDrawable(
                                    ContextCompat.getColor(
                                        activityNotNull,
                                        R.color.mercury_plum_01
                                    )
                                )
                            // This hard cast throws ClassCastException if the BasePremiumActivity
                            // host is not also a NordeLioBaseActivity.
                            setStatusBarCustomLight(
                                activityNotNull as NordeLioBaseActivity,
                                true,
                                R.color.light_black
                            )

                            // Set on the action bar directly as well as passed on to
                            // setActionBarStyling.
                            activityNotNull.supportActionBar?.setBackgroundDrawable(
                                toolbarBackground
                            )
                            activityNotNull.setActionBarStyling(
                                toolbarBackground,
                                R.color.white
                            )
                        }
                    }
                    TierValue.adfree -> {
                        TierCarouselUtils.getTierBadgeTitleValues(tierModels, TierValue.adfree.name).run {
                            // A color resource is passed as the background; setImageResource
                            // resolves it to a flat color drawable.
                            setupMintCardWithIcon(
                                cardTitleText = first,
                                cardSubtitleText = second.toString(),
                                R.color.hero_graph_start_color,
                                R.drawable.ic_adfree_tier,
                                binding.mintCardWithIcon,
                                binding.settingsBackground,
                                View.GONE
                            )
                            // Uses the same color as the card background, so card and bar match.
                            val toolbarBackground = ColorDrawable(
                                ContextCompat.getColor(
                                    activityNotNull,
                                    R.color.hero_graph_start_color
                                )
                            )
                            // This hard cast throws if the host is not a NordeLioBaseActivity.
                            setStatusBarCustomLight(
                                activityNotNull as NordeLioBaseActivity,
                                true,
                                R.color.green_100
                            )
                            activityNotNull.supportActionBar?.setBackgroundDrawable(
                                toolbarBackground
                            )
                            activityNotNull.setActionBarStyling(
                                toolbarBackground,
                                R.color.white
                            )
                        }
                    }
                    TierValue.classic -> {
                        TierCarouselUtils.getTierBadgeTitleValues(tierModels, TierValue.classic.name).run {
                            // Classic is the only tier that shows the card's text button.
                            setupMintCardWithIcon(
                                cardTitleText = first,
                                cardSubtitleText = second.toString(),
                                R.drawable.classic_badge_background,
                                R.drawable.ic_basic_tier,
                                binding.mintCardWithIcon,
                                binding.settingsBackground,
                                View.VISIBLE
                            )
                            // The label is set after the helper call, which only toggles
                            // visibility and never sets this text.
                            binding.mintCardWithIcon.cardTextButtonText = resources.getString(R.string.upgrade_to_premium)
                            // Unlike the other branches, this uses the badge drawable itself, so
                            // the bar matches the classic card background.
                            val toolbarBackground = ContextCompat.getDrawable(
                                activityNotNull,
                                R.drawable.classic_badge_background
                            )
                            // This hard cast throws if the host is not a NordeLioBaseActivity.
                            setStatusBarCustomLight(
                                activityNotNull as NordeLioBaseActivity,
                                true,
                                R.color.green_100
                            )
                            activityNotNull.supportActionBar?.setBackgroundDrawable(
                                toolbarBackground
                            )
                            activityNotNull.setActionBarStyling(
                                toolbarBackground,
                                R.color.white
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the card's icon, title, subtitle and text button visibility, and puts backgroundColor
     * on the separate settingsBackground image rather than on the card. backgroundColor may be a
     * drawable or a color resource; for example, adfree passes a color.
     */
    private fun setupMintCardWithIcon(
        cardTitleText: String,
        cardSubtitleText: String,
        @DrawableRes backgroundColor: Int,
        @DrawableRes icon: Int,
        mintCardWithIcon: MintCardWithIcon,
        settingsBackground: ImageView,
        textButtonVisibility: Int
    ) {
        mintCardWithIcon.setImageResource(icon)
        mintCardWithIcon.cardTitleText = cardTitleText
        mintCardWithIcon.cardSubtitleText = cardSubtitleText
        // Callers pass View.GONE or View.VISIBLE, taken from the tier branch.
        mintCardWithIcon.setCardTextButtonVisibility(textButtonVisibility)
        settingsBackground.setImageResource(backgroundColor)
    }
}
