/*
 * Builds the front-door screen from the shared remote config's frontdoor section, which
 * `setUpFrontdoorView` reads once to set every text, image, animation, highlight tile, FAQ entry
 * and show-flag on the binding. `onCreateView` follows a fixed order. It marks the test idling
 * resource busy, reads the arguments, inflates the binding, hides the toolbar and registers the
 * scheduling launcher. It then starts observing the view model's status, which sets the waitlist
 * flag read by the call-to-action click. A click either shows a waitlist snackbar or launches
 * scheduling. The scheduling result replaces this fragment in `containerId` with a loading screen.
 * A view beacon is sent from `onStart` until scheduling has been launched once.
 */
package com.lorlemex.mintlive.frontdoor.view.fragments

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.intuit.mint.designsystem.accordion.Accordion
import com.intuit.service.ConcurrencyUtil
import com.lorlemex.config.modules.MintLiveSharedCaasConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.idlingResources.NetworkProcessIdlingResource
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen
import com.lorlemex.mintlive.common.presentation.view.MintLiveSuccessSnackbar
import com.lorlemex.mintlive.common.utils.BeaconingUtil
import com.lorlemex.mintlive.constants.BeaconingConstants
import com.lorlemex.mintlive.databinding.MintLiveFrontdoorFragmentBinding
import com.lorlemex.mintlive.databinding.MintLiveFrontdoorHighlightTileBinding
import com.lorlemex.mintlive.frontdoor.data.model.FrontdoorStatus
import com.lorlemex.mintlive.frontdoor.viewmodel.MintLiveFrontdoorViewModel
import com.lorlemex.mintlive.scheduling.presentation.view.activity.SchedulingActivity
import com.lorlemex.navigation.MintBottomNavigationView
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils
import com.lorlemex.util.ui.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MintLiveFrontdoorFragment : Hilt_MintLiveFrontdoorFragment() {
    /**
     * Set in `onCreateView` and nulled in `onDestroyView`. Callbacks reach the root through
     * `binding?.root`, so after the view is destroyed they get null instead of a stale view.
     */
    var binding: MintLiveFrontdoorFragmentBinding? = null
    private val viewModel: MintLiveFrontdoorViewModel by viewModels()
    /**
     * `arguments?.getInt` yields null only when there is no arguments bundle. A bundle without the
     * key gives 0. When this is null, the scheduling result is ignored.
     */
    private var containerId: Int? = null
    /**
     * Assigned in `onCreateView` before any click listener exists that could call `launch`.
     */
    private lateinit var schedulingLauncher: ActivityResultLauncher<Unit>
    /**
     * Stays false until the status LiveData first emits. A click before that goes to scheduling,
     * not to the waitlist snackbar.
     */
    private var isWaitlistOn = false
    /**
     * Sent as "previous_page" with the view beacon, then cleared so later `onStart` beacons omit
     * it.
     */
    private var prevScreen: String? = null
    /**
     * Turned off once scheduling is launched and never turned back on here. Returning from
     * `SchedulingActivity` therefore sends no second view beacon.
     */
    private var shouldBeaconView: Boolean = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Clears anything the container already holds before this fragment's view is attached to
        // it.
        container?.removeAllViews()
        // Marks the idling resource busy. `responseReadyForTest` at the end of
        // `setUpFrontdoorView` is the matching call.
        delayTestForRequest()
        prevScreen = arguments?.getString("prev_page")
        containerId = arguments?.getInt("containerId")
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_live_frontdoor_fragment, container, false
        )
        // The toolbar stays hidden while this view exists. It is made visible again in
        // `onDestroyView` and in the scheduling callback.
        setToolbarVisibility(View.GONE)
        schedulingLauncher = registerForActivityResult(
            SchedulingActivity.Companion.PrevPageResultContract(),
            getSchedulingActivityCallback()
        )
        // WAITLIST sets the flag to true. Any other status sets it back to false, so the latest
        // emission always wins.
        viewModel.getFrontdoorStatus().observe(viewLifecycleOwner) {
            isWaitlistOn = it == FrontdoorStatus.WAITLIST
        }
        return setUpFrontdoorView()
    }

    /**
     * Returns the binding root as a `ViewGroup`, or null when there is no binding or the root is
     * not a `ViewGroup`.
     */
    private fun setUpFrontdoorView(): ViewGroup? {
        // Read once per view creation. Config changes made later are not reflected until the view
        // is rebuilt.
        val responseData = MintLiveSharedCaasConfig.response.frontdoor

        binding?.let {
            // The background bitmap is fetched off the main thread. The view changes are switched
            // back to the main thread because views may only be touched there.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                // The animation height from config is applied only inside this branch. Without a
                // `backgroundUrl`, the layout's own height is kept.
                responseData.headerAnimation?.backgroundUrl?.let { url ->
                    val bitmap: Bitmap? = UiUtils.getNonSVGBitmap(context, url)
                    withContext(Dispatchers.Main) {
                        responseData.headerAnimation?.height?.let { height ->
                            it.mintLiveFrontdoorAnimation.layoutParams.apply {
                                this.height = PixelUtils.dpToPixels(context, height.toFloat()).toInt()
                                // Reassigning `layoutParams` makes the view request a new layout
                                // with the changed height.
                                it.mintLiveFrontdoorAnimation.layoutParams = this
                            }
                        }
                        bitmap?.let { bitmap ->
                            it.mintLiveFrontdoorAnimation.background = BitmapDrawable(resources, bitmap)
                        }
                    }
                }
            }

            // Takes the first entry whose platform is exactly "android". If none matches,
            // `headerImage` is null, the image keeps its layout size and `showHeaderImage` ends up
            // false.
            val headerImage = responseData.headerImage?.find { image ->
                image.platform == "android"
            }

            // Runs on the main thread through the fragment's `lifecycleScope`. The show-flags
            // below are set right away and do not wait for this block.
            lifecycleScope.launch {
                // Each dimension missing from config keeps the value from the layout. Only the
                // ones present are converted and replaced.
                it.mintLiveFrontdoorHeaderImage.layoutParams.apply {
                    headerImage?.height?.let { height ->
                        this.height = PixelUtils.dpToPixels(context, height.toFloat()).toInt()
                    }
                    headerImage?.width?.let { width ->
                        this.width = PixelUtils.dpToPixels(context, width.toFloat()).toInt()
                    }
                    it.mintLiveFrontdoorHeaderImage.layoutParams = this
                }

                UiUtils.loadImage(context, headerImage?.url, it.mintLiveFrontdoorHeaderImage)
                responseData.headerAnimation?.backgroundColor?.let { color ->
                    it.mintLiveFrontdoorAnimation.setBackgroundColor(Color.parseColor(color))
                }
                // Only the first review entry is shown. `getOrNull(0)` turns an empty or absent
                // list into null URL and sizes.
                UiUtils.loadImage(
                    context, responseData.review?.contents?.getOrNull(0)?.icon?.url,
                    it.mintLiveFrontdoorReviewIcon,
                    height = responseData.review?.contents?.getOrNull(0)?.icon?.height,
                    width = responseData.review?.contents?.getOrNull(0)?.icon?.width,
                )
                UiUtils.loadImage(context, responseData.firstSessionCard?.icon?.url, it.firstSessionCardIcon,
                    height = responseData.firstSessionCard?.icon?.height,
                    width = responseData.firstSessionCard?.icon?.width
                    )
                UiUtils.loadImage(
                    context, responseData.footer?.logo?.url,
                    it.mintLiveFrontdoorFooterImage,
                    height = responseData.footer?.logo?.height,
                    width = responseData.footer?.logo?.width,
                )
                responseData.headerAnimation?.url?.let { url ->
                    it.mintLiveFrontdoorAnimation.setAnimationFromUrl(url)
                    // With `repeat` true, the animation loops forever from the start. Otherwise it
                    // keeps the default repeat count.
                    if (responseData.headerAnimation?.repeat == true) {
                        it.mintLiveFrontdoorAnimation.repeatCount = ValueAnimator.INFINITE
                        it.mintLiveFrontdoorAnimation.repeatMode = ValueAnimator.RESTART
                    }
                    it.mintLiveFrontdoorAnimation.playAnimation()
                }
            }
            // Visibility depends only on whether each config field is present, not on whether its
            // image or animation later loads.
            it.showTitle = responseData.title != null
            it.showSubtitle = responseData.subtitle != null
            it.showHeaderImage = headerImage?.url != null
            it.showHeaderAnimation = responseData.headerAnimation?.url != null
            // A highlights title alone does not show the section. At least one value is needed.
            it.showHighlights = !responseData.highlights?.values.isNullOrEmpty()
            it.showReview = responseData.review != null
            it.showFAQ = !responseData.faq?.contents.isNullOrEmpty()
            it.showFirstSessionCard = responseData.firstSessionCard != null
            it.showFooterImage = responseData.footer?.logo != null
            it.showFooterText = responseData.footer?.text != null
            it.showCTATip = responseData.ctaTip != null
            it.showCTABadge = responseData.ctaBadge != null

            it.mintLiveFrontdoorTitle.text = responseData.title?.value
            it.mintLiveFrontdoorTitle.setFormats(responseData.title?.formats)
            it.mintLiveFrontdoorSubtitle.text = responseData.subtitle?.value
            it.mintLiveFrontdoorSubtitle.setFormats(responseData.subtitle?.formats)
            it.mintLiveFrontdoorHighlightsTitle.text = responseData.highlights?.title?.value
            it.mintLiveFrontdoorHighlightsTitle.setFormats(responseData.highlights?.title?.formats)
            // One tile is inflated per highlight and appended in config order. The binding is
            // fresh on each view creation, so tiles are not duplicated across recreations.
            responseData.highlights?.values?.forEach { highlight ->
                val view: MintLiveFrontdoorHighlightTileBinding =
                    DataBindingUtil.inflate<MintLiveFrontdoorHighlightTileBinding>(
                        LayoutInflater.from(context),
                        R.layout.mint_live_frontdoor_highlight_tile, null, false
                    )

                view.title = highlight.title?.value
                view.subtitle = highlight.subtitle?.value

                // Each tile's icon loads in its own coroutine, so text tiles are added before
                // their icons arrive.
                lifecycleScope.launch {
                    UiUtils.loadImage(context, highlight.icon?.url, view.tileImage,
                        height = highlight.icon?.height,
                        width = highlight.icon?.width
                    )
                }
                it.highlightsContainer.addView(view.root)
            }
            it.mintLiveFrontdoorReviewTitle.text = responseData.review?.title?.value
            it.mintLiveFrontdoorReviewTitle.setFormats(responseData.review?.title?.formats)
            it.mintLiveFrontdoorReviewText.text = responseData.review?.contents?.getOrNull(0)?.reviewQuote?.value
            it.mintLiveFrontdoorReviewText.setFormats(responseData.review?.contents?.getOrNull(0)?.reviewQuote?.formats)
            it.mintLiveFrontdoorReviewName.text = responseData.review?.contents?.getOrNull(0)?.name?.value
            it.mintLiveFrontdoorReviewName.setFormats(responseData.review?.contents?.getOrNull(0)?.name?.formats)
            it.mintLiveFrontdoorFirstSessionCardTitle.text = responseData.firstSessionCard?.title?.value
            it.mintLiveFrontdoorFirstSessionCardTitle.setFormats(responseData.firstSessionCard?.title?.formats)
            it.mintLiveFrontdoorFirstSessionCardSubtitle.text = responseData.firstSessionCard?.subtitle?.value
            it.mintLiveFrontdoorFirstSessionCardSubtitle.setFormats(responseData.firstSessionCard?.subtitle?.formats)
            it.mintLiveFrontdoorFooterText.text = responseData.footer?.text?.value
            it.mintLiveFrontdoorFooterText.setFormats(responseData.footer?.text?.formats)
            it.cta = responseData.ctaText
            it.mintLiveFrontdoorCtaButton.setOnClickListener {
                // The click beacon is sent on every press, before the waitlist check, so both
                // branches report it.
                MintLiveBeaconingConfig.beaconEvent(
                    context,
                    "Screens.MintCoachFrontDoor.Clicked.Content",
                    lookupData = BeaconingUtil.ButtonBeaconingObject(
                        BeaconingConstants.ButtonType.go_forward.name,
                        responseData.ctaText
                    )
                )
                // Waitlist shows the snackbar and sends the waitlist beacon. Otherwise scheduling
                // opens, and the next `onStart` beacon is suppressed.
                if (isWaitlistOn) {
                    showWaitlistToast(binding?.root)
                } else {
                    // The contract's input type is `Unit`, so no data is sent to
                    // `SchedulingActivity`.
                    schedulingLauncher.launch(null)
                    shouldBeaconView = false
                }
            }
            it.mintLiveFrontdoorCtaBadge.text = responseData.ctaBadge?.value
            responseData.ctaBadge?.color?.let { color ->
                it.mintLiveFrontdoorCtaBadge.setTextColor(Color.parseColor(color))
            }
            it.mintLiveFrontdoorCtaTip.text = responseData.ctaTip?.value
            it.mintLiveFrontdoorCtaTip.setFormats(responseData.ctaTip?.formats)

            // Keep the CTA container above the bottom navigation bar while it is shown
            it.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                activity?.findViewById<MintBottomNavigationView>(com.lorlemex.shared.R.id.navigation)
                    ?.let { bottomNav ->
                        (it.ctaContainer.layoutParams as? FrameLayout.LayoutParams)?.apply {
                            // Runs on every scroll change. For example, a visible bottom bar 168
                            // px tall gives a 168 px margin, and the hidden-nav preference gives
                            // 0.
                            bottomMargin = if (MintSharedPreferences.isBottomNavHidden()) {
                                0
                            } else {
                                bottomNav.height
                            }
                        }.run {
                            it.ctaContainer.layoutParams = this
                        }
                    }
            })
            // The FAQ accordion is filled whenever `faq` exists, even with empty contents, but
            // `showFAQ` is false in that case.
            responseData.faq?.let { faq ->
                it.mintLiveFrontdoorFaq.setData(
                    Accordion.InputData(
                        title = faq.title,
                        contents = faq.contents.map { content ->
                            Accordion.ContentData(
                                content.question,
                                content.answer
                            )
                        }
                    )
                )
            }
        }
        // Called right after the coroutines above are launched, so the idle signal does not wait
        // for the background bitmap or image loads.
        responseReadyForTest()
        return binding?.root as? ViewGroup
    }

    companion object {
        /**
         * Lives in the companion object, so one idling resource is shared by every instance of
         * this fragment. It is created on first use.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * The argument keys must match the ones read in `onCreateView`: "containerId" and
         * "prev_page".
         */
        fun newInstance(containerId: Int, prevPage: String? = null): MintLiveFrontdoorFragment {
            val args = Bundle()
            args.putInt("containerId", containerId)
            args.putString("prev_page", prevPage)
            val fragment = MintLiveFrontdoorFragment()
            fragment.arguments = args
            return fragment
        }

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Creates and names the resource only once. Later calls return the same object.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
                mIdlingResource?.registerCustomName(MintLiveFrontdoorFragment::class.java.simpleName)
            }
            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }

    /**
     * The string returned by `SchedulingActivity` is handed to `MintLiveLoadingScreen` as it is,
     * including null. This fragment is replaced under the tag "MintLive", which tears down its
     * view.
     */
    private fun getSchedulingActivityCallback(): ActivityResultCallback<String?> {
        return ActivityResultCallback<String?> { result ->
            containerId?.let {
                // Shown here as well as in `onDestroyView`, so the toolbar is already visible when
                // the loading screen appears.
                setToolbarVisibility(View.VISIBLE)
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(it,
                        MintLiveLoadingScreen.newInstance(result),
                        "MintLive")?.commit()
            }
        }
    }

    private fun showWaitlistToast(parent: View?) {
        // `safeLet` runs the block only when both context and parent are non-null. The beacon
        // below is sent either way.
        safeLet(context, parent) { context, parent ->
            MintLiveSuccessSnackbar(
                context.getString(R.string.waitlist_message),
                parent
            ).show()
        }
        MintLiveBeaconingConfig.beaconEvent(
            context,
            "Screens.MintCoachFrontDoor.Viewed.Waitlist",
        )
    }

    private fun setToolbarVisibility(visibility: Int) {
        // A no-op when there is no activity or it has no view with this id.
        activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.visibility = visibility
    }

    override fun onDestroyView() {
        // The toolbar is restored first, then the binding is dropped so the destroyed view
        // hierarchy is not kept alive.
        super.onDestroyView()
        setToolbarVisibility(View.VISIBLE)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Filled with at most one entry, "previous_page".
        val map = mutableMapOf<String, String>()

        prevScreen?.let {
            map.put("previous_page", it)
        }

        if (shouldBeaconView) {
            MintLiveBeaconingConfig.beaconEvent(
                context,
                "Screens.MintCoachFrontDoor.Viewed.Content",
                map
            )
            // Cleared only after a beacon actually went out, so "previous_page" is reported
            // exactly once.
            prevScreen = null
        }
    }
}
