/*
 * Shows a refund celebration screen: confetti plays at once, and one second later a delayed block
 * rolls the refund amount up from $0, runs the motion layout transition and starts a three-second
 * timer. When the timer ends it reveals the dismiss and skip buttons and attaches the tile click
 * listener; each tap reports engagement, opens a screen or closes the activity. The view-creation
 * path also reports views of the screen and of each tile and rewrites the stored notification
 * status. The shared handler and countDownTimer are cleared in onDestroyView so no delayed work
 * touches a destroyed view.
 */
package com.lorlemex.refundMoment.views.fragments

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade

import com.airbnb.lottie.LottieAnimationView
import com.intuit.mint.designsystem.tilelayout.MintTileData
import com.intuit.mint.designsystem.tilelayout.MintTileLayout
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundMoment.viewmodels.RefundMomentViewModel
import com.lorlemex.refundMoment.viewmodels.RefundMomentViewModelFactory
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class RefundMomentCelebrationFragment : LifecycleScopedFragment() {

    /**
     * The ticker roll and the countdown both last this long and start in the same delayed block,
     * so the buttons appear when the roll has had its full duration.
     */
    private val ANIMATION_LENGTH_MILLIS: Long = 3000
    private val SCOPE_AREA = "mint_refund_moment"
    private val SCREEN_NAME = "refund_moment_celebration"
    private lateinit var viewModel: RefundMomentViewModel
    lateinit var refundAmount: TickerView
    lateinit var tileLayout: MintTileLayout
    /**
     * Set by startCountDown; onDestroyView cancels it and sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Its
     * only posted block is the one-second delay, and onDestroyView removes every pending callback
     * with a null token.
     */
    private val handler = Handler()
    lateinit var confettiAnimation: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This 500 ms decelerating fade becomes the exit transition, used when the fragment is
        // removed or replaced.
        val animation = Fade(Fade.OUT)
        animation.duration = 500
        animation.interpolator = DecelerateInterpolator()
        exitTransition = animation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_refund_moment_celebration, container, false)
    }

    override fun onDestroyView() {
        // The pending block and the timer are stopped before super so neither can run
        // startCountDown or onFinish against views that are being torn down.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Analytics are sent only while a context is attached: one beacon event with screen-level
        // fields and one Reporter event named RefundMomentViewed.
        context?.let {
            RefundTracker.beaconTrackEvent(it, "content_viewed",
                mutableMapOf(
                    "screen" to SCREEN_NAME,
                    "scope_area" to SCOPE_AREA,
                    "action" to "viewed",
                    "object" to "content",
                    "object_detail" to "screen",
                    "ui_action" to "viewed",
                    "ui_object" to "screen"
                )
            )


            val event = Event("RefundMomentViewed")
                .addProp("screen", SCREEN_NAME)
            Reporter.getInstance(it).reportEvent(event)
        }

        activity?.let {
            // The ViewModel is scoped to the activity, so this fragment shares its instance with
            // the activity. setAnimation reads viewModel, so this assignment must happen before
            // the delayed block runs.
            viewModel = ViewModelProvider(
                it,
                RefundMomentViewModelFactory(Reporter.getInstance(it))
            ).get(
                RefundMomentViewModel::class.java
            )
        }

        val motionLayout: MotionLayout? = view.findViewById(R.id.refund_moment_motion_layout)
        val header: TextView? = view.findViewById(R.id.refund_header)
        // These lateinit views are read with no null check, so the layout must contain these ids.
        refundAmount = view.findViewById(R.id.refund_amount)
        confettiAnimation = view.findViewById(R.id.refund_confetti)
        confettiAnimation.setAnimation(R.raw.confetti)

        header?.text = getString(R.string.refund_moment_header)
        confettiAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        // Digits roll through the number character list. ANY lets each column scroll whichever way
        // is shorter, and the overshoot interpolator passes the target before settling.
        refundAmount.setAnimationDuration(ANIMATION_LENGTH_MILLIS)
        refundAmount.setCharacterLists(TickerUtils.provideNumberList())
        refundAmount.setAnimationInterpolator(OvershootInterpolator())
        refundAmount.setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY)
        // This is the starting value, so the later assignment in setAnimation animates from $0 to
        // the real amount.
        refundAmount.text = "$0"

        tileLayout = view.findViewById(R.id.refund_tiles)
        var tileDataArray = mutableListOf<MintTileData>()
        if (context != null) {
            tileDataArray = mutableListOf<MintTileData>(
                MintTileData(
                    R.drawable.ic_refund_moment_recatogrize,
                    getString(R.string.refund_moment_categorize_refund_tile_title),
                    getString(R.string.refund_moment_categorize_refund_tile_description),
                    tileId = TileTypes.TILE_CATEGORIZE_REFUND
                ),
                MintTileData(
                    R.drawable.ic_refund_moment_bank,
                    getString(R.string.refund_moment_bank_tile_title),
                    getString(R.string.refund_moment_bank_tile_description),
                    tileId = TileTypes.TILE_BUDGET_SET
                ),
                MintTileData(
                    R.drawable.ic_refund_moment_checkbox,
                    getString(R.string.refund_moment_goals_tile_title),
                    getString(R.string.refund_moment_goals_tile_description),
                    tileId = TileTypes.TILE_GOAL_SET
                )
            )
        }

        // The bill negotiation tile is inserted at index 0, so it comes first. With the feature
        // on, the order is bill negotiation, categorize, bank, goals (four tiles); otherwise three
        // tiles remain.
        if (RefundTracker.isBillNegotiationFeatureEnabled(requireContext())) {
            tileDataArray.add(0,
                MintTileData(
                    R.drawable.ic_refund_moment_tag,
                    getString(R.string.refund_moment_bill_negotiation_tile_title),
                    getString(R.string.refund_moment_bill_negotiation_tile_description),
                    tileId = TileTypes.TILE_BILL_NEGOTIATION
                )
            )
        }

        tileLayout.setTileBackgroundDrawable(R.drawable.refund_moment_tile_selection)
        tileLayout.setTextStyle(
            R.style.RefundMomentTileTitleTextStyle, R.style.RefundMomentTileDescriptionTextStyle
        )

        // The tiles are read back from the layout's array for reporting, so the reported titles
        // match what the layout was given.
        tileLayout.tileDataArray = tileDataArray.toTypedArray()
        beaconTileData(tileLayout.tileDataArray)
        confettiAnimation.playAnimation()

        // Fires once, 1000 ms after view creation. The timer starts first, then the transition and
        // the ticker text change; with the 3000 ms timer, the buttons appear about 4000 ms after
        // creation.
        handler.postDelayed({
            startCountDown(view)
            motionLayout?.transitionToEnd()
            setAnimation()
        }, 1000)

        // A dismissed refund moment notification is reset to "new" once this screen is shown
        activity?.let {
            var status = MintUserPreference.getInstance(it)
                .getString("mint.client.refundmoment.notification.status")
            // A missing value is treated as "new" and saved, so the key always exists after this
            // screen. Values other than "dismissed" are written back unchanged.
            if (status == null) { status = "new" }

            if (status == "dismissed") {
                status = "new"
            }

            MintUserPreference.getInstance(it).save(
                "mint.client.refundmoment.notification.status",
                status
            )
        }

    }

    /**
     * Sends one content_viewed beacon per tile with card_name set to the tile title, so four tiles
     * give four events.
     */
    private fun beaconTileData(tileDataArray: Array<MintTileData>) {
        context?.let {
            for (tileData in tileDataArray) {
                RefundTracker.beaconTrackEvent(it, "content_viewed",
                    mutableMapOf(
                        "screen" to SCREEN_NAME,
                        "scope_area" to SCOPE_AREA,
                        "action" to "viewed",
                        "object" to "content",
                        "object_detail" to "card",
                        "ui_action" to "viewed",
                        "ui_object" to "card",
                        "card_name" to tileData.title
                    )
                )
            }
        }
    }

    /**
     * These values are stored as each tile's tileId and matched in the click listener. The bank
     * tile carries TILE_BUDGET_SET and so opens the budget view.
     */
    enum class TileTypes {
        TILE_BILL_NEGOTIATION, TILE_GOAL_SET, TILE_BUDGET_SET, TILE_CATEGORIZE_REFUND
    }

    private fun setAnimation() {
        // The first $ is a literal dollar sign and ${...} is the template, so an amount of 1234
        // becomes "$1234". Changing the text triggers the configured roll from "$0".
        refundAmount.text = "$${viewModel.refundAmount}"
    }

    private fun startCountDown(view: View) {
        val dismissButton = view.findViewById<ImageButton>(R.id.dismissButton)
        val skipButton = view.findViewById<Button>(R.id.refund_skip_button)

        // The tick interval is 1000 ms but onTick does nothing; only onFinish, after
        // ANIMATION_LENGTH_MILLIS, has an effect.
        countDownTimer = object : CountDownTimer(ANIMATION_LENGTH_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Both buttons are looked up as nullable, so a layout without one of them just
                // skips it. Their listeners are attached only here, after the countdown.
                dismissButton?.visibility = View.VISIBLE
                dismissButton?.setOnClickListener {
                    // The dismiss button reports the fixed text "dismiss", while skip reports its
                    // visible label, so the skip detail follows the displayed string.
                    context?.let { beaconButtonOnClick(it, "dismiss") }
                    activity?.finish()
                }

                skipButton?.visibility = View.VISIBLE
                skipButton?.setOnClickListener {
                    context?.let { beaconButtonOnClick(it, skipButton.text.toString()) }
                    activity?.finish()
                }

                // The tile listener is attached only once the countdown ends. Every branch of the
                // when over tileId opens another screen, and the tap then reports and finishes the
                // activity.
                tileLayout.setTileOnClickListener { _, tileData, _ ->
                    context?.let {
                        when (tileData.tileId) {
                            TileTypes.TILE_GOAL_SET -> Navigator.startGoalCreation(
                                it, null
                            )

                            TileTypes.TILE_BUDGET_SET -> Navigator.startBudgetView(
                                it, null
                            )

                            TileTypes.TILE_CATEGORIZE_REFUND -> {
                                val filterSpec = FilterSpec()
                                filterSpec.categoriesExcluded = null
                                // The filter is serialized to JSON with the shared Gson instance
                                // and passed in the bundle with breadcrumb, source, screen and
                                // parent keys for the transaction list.
                                filterSpec.range = 7

                                val bundle = Bundle()
                                bundle.putString("breadCrumbs", "All Transactions")
                                bundle.putString("accountTypeSource", "allAccts")
                                bundle.putString(
                                    "filter_spec",
                                    GsonFactory.getInstance().toJson(filterSpec)
                                )
                                bundle.putString("screen", "transaction")
                                bundle.putString("parent", "refund_moment_celebration")

                                Navigator.startTransactionList(it, bundle)
                            }

                            TileTypes.TILE_BILL_NEGOTIATION -> {
                                val bundle = Bundle()
                                // This flag in the bundle is what the bills activity receives for
                                // the bill negotiation tile.
                                bundle.putBoolean("launch_bill_negotiation", true)
                                Navigator.startBillsActivity(it, bundle)
                            }
                        }

                        // Engagement is reported after the navigation call starts; a null title is
                        // reported as an empty string.
                        beaconTileOnClick(it, tileData.title ?: "")
                    }
                    // Finish runs outside the context check, so the activity closes after a tap
                    // even when no context is attached.
                    activity?.finish()
                }

            }
        }.start()
    }

    /**
     * Sends two records per button tap: a content_engaged beacon with ui_object "button" and the
     * button text as detail, and a RefundMomentEngaged Reporter event carrying the same detail.
     */
    internal fun beaconButtonOnClick(context: Context, buttonText: String) {
        RefundTracker.beaconTrackEvent(context, "content_engaged",
            mutableMapOf(
                "screen" to SCREEN_NAME,
                "scope_area" to SCOPE_AREA,
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "button",
                "ui_object_detail" to buttonText
            )
        )

        val event = Event("RefundMomentEngaged")
            .addProp("screen", SCREEN_NAME)
            .addProp("ui_object_detail", buttonText)
        Reporter.getInstance(context).reportEvent(event)
    }

    /**
     * Same as the button variant, except the beacon marks a card and sends the tile text as both
     * ui_object_detail and card_name.
     */
    internal fun beaconTileOnClick(context: Context, tileText: String) {
        RefundTracker.beaconTrackEvent(context, "content_engaged",
            mutableMapOf(
                "screen" to SCREEN_NAME,
                "scope_area" to SCOPE_AREA,
                "action" to "engaged",
                "object" to "content",
                "object_detail" to "card",
                "ui_action" to "engaged",
                "ui_object" to "card",
                "ui_object_detail" to tileText,
                "card_name" to tileText
            )
        )

        val event = Event("RefundMomentEngaged")
            .addProp("screen", SCREEN_NAME)
            .addProp("ui_object_detail", tileText)
        Reporter.getInstance(context).reportEvent(event)
    }
}
