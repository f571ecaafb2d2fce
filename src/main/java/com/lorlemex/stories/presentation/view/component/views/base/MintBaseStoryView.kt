/*
 * Builds the shared frame for one story card: it inflates a fixed layout, reads the card's config,
 * and wires close, audio, pause, previous/next, share and "view more" controls, each reporting
 * engagement through the analytics delegate. The host calls bind, which stores the card and
 * config, runs updateMintBaseStoryOnBind and then the subclass draw hook, so subclasses render
 * against a fully set-up frame. When the card comes on screen, onStoryShown refreshes the icons,
 * schedules animateViews, reports the view, starts a performance timing and may capture a
 * screenshot. A touch listener on the root turns short taps into forward or backward navigation
 * and long presses into pause and resume.
 */
package com.lorlemex.stories.presentation.view.component.views.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.intuit.storieslib.data.SnapShot
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.util.ScreenShotUtils
import com.intuit.storieslib.util.ShareUtil
import com.intuit.storieslib.views.story.BaseStoryView
import com.lorlemex.data.util.App
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.util.IconProvider
import com.lorlemex.stories.databinding.MintBaseStoryBinding
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils
import java.util.Calendar
import kotlinx.coroutines.launch

open class MintBaseStoryView(context: Context) : BaseStoryView(context) {
    /**
     * When true, the root touch listener ignores every event, so taps neither pause nor navigate,
     * though the events are still consumed.
     */
    var requireUserInteractionToProceed: Boolean = false
    /**
     * Milliseconds that onStoryShown waits before calling animateViews.
     */
    val ANIMATION_DELAY: Long = 400L

    val SHARE_ANIMATION_DELAY: Long = 40L

    /**
     * Assigned once in init; every view reference in this class goes through this binding.
     */
    var basebinding: MintBaseStoryBinding

    internal val storyContainer: FrameLayout
        get() {
            return basebinding.storyRoot
        }

    internal val baseStoryViewRoot: ConstraintLayout
        get() {
            return basebinding.baseStoryView
        }

    var storyName: String? = null
    var storyCard: StoryCard? = null
    var storyCardConfig: StoryCardConfig? = null
    var storyCardPanelConfig: StoryCardConfig? = null
    var deeplinkPair: Pair<String, Bundle>? = null

    init {
        // Inflates into this view with attachToRoot true, so the layout's root becomes a child of
        // this view before any setup runs.
        basebinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mint_base_story,
                this,
                true
        )
    }

    override fun bind(
        storyName: String,
        storyCard: StoryCard
    ) {
        // Fields are set before updateMintBaseStoryOnBind because every setup step reads storyName
        // and storyCardConfig.
        this.storyName = storyName
        this.storyCard = storyCard
        storyCardConfig = storyCard.storyCardConfig
        updateMintBaseStoryOnBind()
        // Runs last so the subclass hook sees configured icons, listeners and background.
        draw()
    }

    protected fun updateMintBaseStoryOnBind(snapId: String? = null) {
        // A missing config is only reported; setup continues and each step falls back to its
        // default, such as visible player controls and no share icon.
        if (null == storyCardConfig) {
            storiesAnalyticsDelegate?.reportEvent(
                    getStorySegmentEventName("moveMintCardConfigNotFound"),
                    mapOf("storyCardType" to storyCard?.type.orEmpty(), "storyCardContentType" to storyCard?.contentType.orEmpty(), "template" to storyCard?.template.orEmpty())
            )
        }
        // A null background name leaves the layout's own background in place.
        setStoryBackground(basebinding.layoutRoot, storyCardConfig?.background)
        setRootBackgroundColor()
        setCloseIcon()
        setStoryAnimations()
        setShareIcon(storyCardConfig?.share == true)
        // Analytics on close are sent only when both the config's screen name and the "scopeArea"
        // entry exist; close itself is always requested with the current screen name.
        basebinding.close.setOnClickListener {
            storyCardConfig?.segmentScreenName?.let { screenName ->
                storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                    val uiObjDetail = storyViewInteractionListener?.segmentMap?.get("closeUiObjDetails") ?: ""
                    val uiObj = storyViewInteractionListener?.segmentMap?.get("closeUiObj") ?: ""
                    val month = storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""
                    val map = mapOf("month" to month, "screen" to screenName)
                    storiesAnalyticsDelegate?.trackContentEngagedV2(
                            scopeArea,
                            screenName,
                            uiObj,
                            uiObjDetail,
                            null,
                            null,
                            null,
                            month,
                            getStorySegmentEventName("moveMintMonthlyStoryCardDismissed"),
                            map
                    )
                    // Ends the performance timing started for this screen in callSegmentInfo,
                    // since no later screen will end it.
                    sendEndEvent(scopeArea, screenName)
                }
            }
            storyViewInteractionListener?.close(getCurrentScreenName())
        }
        basebinding.audioToggle.setOnClickListener {
            // The icon is refreshed after the toggle so it reflects the new audio state.
            audioInteractionListener?.toggle()
            setAudioIcon()
        }
        // Hands root touches to navTouchListener, which drives tap navigation and hold-to-pause.
        basebinding.root.setOnTouchListener(navTouchListener)
        setNavIcons()
        setPauseIcon()
        setViewMore()
        // Defaults to showing the player controls when there is no config.
        setPlayerContentVisibility(storyCardConfig?.showPausePlayer ?: true)
    }

    open fun draw() {}

    open fun parseMetaValues() {}

    fun setPlayerContentVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            basebinding.playerContent.root.visibility = View.VISIBLE
        } else {
            basebinding.playerContent.root.visibility = View.GONE
        }
    }

    /**
     * Asks the navigation delegate for a deep link pair for this story, card type and content
     * type; returns null when no delegate is set. A null storyName or contentType is passed as an
     * empty string.
     */
    open fun getNavigationInfo(type: String): Pair<String, Bundle>? {
        return navigationDelegate?.getPrimaryNavigationInfo(
                storyName.orEmpty(), type, (storyCard?.contentType.orEmpty())
        )
    }

    protected open fun setViewMore() {
        // Nothing is set up when the card has no type, so the view-more views keep their layout
        // state.
        this.storyCard?.type?.let { type ->
            val deeplinkPair = getNavigationInfo(type)
            val storiesProperties = storiesProperties
            val layout: TextView =
                    if (storiesProperties?.shouldShowViewMoreCta() == true) {
                        basebinding.viewMoreButton
                    } else {
                        val textViewMore = basebinding.viewMore
                        storyCardConfig?.viewMoreTxtBck?.let {
                            textViewMore.background = UiUtils.getDrawableByName(context, it)
                        }
                        textViewMore
                    }
            deeplinkPair?.let {
                // A pair with a null or empty link hides the control, just as a missing pair does.
                if (it.first.isNullOrEmpty()) {
                    disableViewMore(layout)
                } else {
                    layout.visibility = View.VISIBLE
                    storyCardConfig?.viewMoreText?.let {
                        // The text is rendered as HTML, so markup in viewMoreText shows as styled
                        // text.
                        layout.text = TextUtil.getText(it, "html")
                    }
                    storyCardConfig?.viewMoreText

                    storyCardConfig?.viewMoreBck?.let {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException on a malformed string.
                        basebinding.footerContainer.setBackgroundColor(Color.parseColor(it))
                    }

                    setViewMoreTextColor(layout)
                    layout.setOnClickListener(
                            SetViewMoreClickListener(
                                    deeplinkPair,
                                    layout,
                                    type,
                                    this@MintBaseStoryView
                            )
                    )
                }
            } ?: disableViewMore(layout)
        }
    }

    /**
     * Applies viewMoreTxtColor when present; subclasses may override to color the control
     * differently.
     */
    open fun setViewMoreTextColor(textViewMore: TextView) {
        storyCardConfig?.viewMoreTxtColor?.let {
            textViewMore.setTextColor(Color.parseColor(it))
        }
    }

    protected fun disableViewMore(textViewMore: TextView) {
        textViewMore.visibility = View.GONE
        // Replacing the listener with an empty one means a click handler set by an earlier bind
        // can no longer fire.
        textViewMore.setOnClickListener { }
    }

    private fun setRootBackgroundColor() {}

    private fun setPauseIcon() {
        // The click listener is reattached on each call, so calling this from both bind and
        // onStoryShown is harmless.
        basebinding.playerContent.pause.setOnClickListener {
            togglePause()
        }
        // Shows the play icon while paused and the pause icon while playing; in automation runs
        // the pause icon is shown in both states.
        basebinding.playerContent.pause.setImageDrawable(if (storyViewInteractionListener?.isPaused() == true) {
            if (App.getDelegate().isAutomation) {
                pauseIcon
            } else {
                playIcon
            }
        } else {
            pauseIcon
        })
    }

    /**
     * Flips the player between paused and playing, reports the change, and sets the icon to the
     * action the next tap would take: after resuming it shows pause, after pausing it shows play.
     */
    internal fun togglePause() {
        basebinding.playerContent.pause.setImageDrawable(if (storyViewInteractionListener?.isPaused() == true) {
            storyViewInteractionListener?.resume()
            // Reporting needs both the "scopeArea" entry and a segment screen name; without
            // either, the pause state still changes.
            storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                storyCardConfig?.segmentScreenName?.let { screenName ->
                    storiesAnalyticsDelegate?.trackContentEngagedV2(
                            scopeArea,
                            screenName,
                            storyViewInteractionListener?.segmentMap?.get("storyMoveUiObj") ?: "",
                            storyViewInteractionListener?.segmentMap?.get("storyPausePlayUiObjDetails") ?: "",
                            screenName,
                            null,
                            null,
                            storyViewInteractionListener?.segmentMap?.get("MONTH") ?: "",
                            getStorySegmentEventName("moveMintMonthlyStoryCardPlayed"),
                            mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH")
                                    ?: ""), "screen" to screenName)
                    )
                }
            }
            pauseIcon
        } else {
            storyViewInteractionListener?.pause()
            storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                storyCardConfig?.segmentScreenName?.let { screenName ->
                    storiesAnalyticsDelegate?.trackContentEngagedV2(
                            scopeArea,
                            screenName,
                            storyViewInteractionListener?.segmentMap?.get("storyMoveUiObj") ?: "",
                            storyViewInteractionListener?.segmentMap?.get("storyPlayPauseUiObjDetails") ?: "",
                            screenName,
                            null,
                            null,
                            storyViewInteractionListener?.segmentMap?.get("MONTH") ?: "",
                            getStorySegmentEventName("moveMintMonthlyStoryCardPaused"),
                            mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""), "screen" to screenName)
                    )
                }
            }
            playIcon
        })
    }

    /**
     * Runs before each navigation and on tap release; if the player is still paused it switches
     * the button back to the pause icon.
     */
    open fun resetPauseIcon() {
        if (storyViewInteractionListener?.isPaused() == true) {
            basebinding.playerContent.pause.setImageDrawable(pauseIcon)
        }
    }

    /**
     * Computed on every read, so it follows the current storyName and themes after a rebind.
     */
    private val pauseIcon: Drawable?
        get() = IconProvider.getPauseIcon(context, storyName, storyCardConfig?.themes?.pause)

    private val playIcon: Drawable?
        get() = IconProvider.getPlayIcon(context, storyName, storyCardConfig?.themes?.pause)

    /**
     * Created while this view is constructed; subclasses can override it to change what the share
     * icon does.
     */
    protected open val shareClickListener: (View) -> Unit =
        ShareClickListener(
            this, context
        )


    private fun setNavIcons() {
        basebinding.playerContent.prev.setImageDrawable(
                IconProvider.getPrevNavIcon(
                        context,
                        this.storyName,
                        storyCardConfig?.themes?.nav
                )
        )
        basebinding.playerContent.next.setImageDrawable(
                IconProvider.getNextNavIcon(
                        context,
                        this.storyName,
                        storyCardConfig?.themes?.nav
                )
        )
        // Previous: resets the pause icon, asks the listener to go back, then reports the move.
        basebinding.playerContent.prev.setOnClickListener(
                {
                    resetPauseIcon()
                    storyViewInteractionListener?.reverse()
                    storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                        storyCardConfig?.segmentScreenName?.let { screenName ->
                            storiesAnalyticsDelegate?.trackContentEngagedV2(
                                    scopeArea,
                                    screenName,
                                    storyViewInteractionListener?.segmentMap?.get("storyMoveUiObj") ?: "",
                                    storyViewInteractionListener?.segmentMap?.get("storyMoveBackwardUiObjDetails") ?: "",
                                    screenName,
                                    null,
                                    null,
                                    storyViewInteractionListener?.segmentMap?.get("MONTH") ?: "",
                                    getStorySegmentEventName("moveMintNavPrev"),
                                    mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""), "screen" to screenName)
                            )
                        }
                    }
                }
        )
        // Next: resets the pause icon and reports the move before asking the listener to skip
        // forward.
        basebinding.playerContent.next.setOnClickListener(
                {
                    resetPauseIcon()
                    storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scope ->
                        storyCardConfig?.segmentScreenName?.let { screenName ->
                            storiesAnalyticsDelegate?.trackContentEngagedV2(
                                    scope,
                                    screenName,
                                    storyViewInteractionListener?.segmentMap?.get("storyMoveUiObj") ?: "",
                                    storyViewInteractionListener?.segmentMap?.get("storyMoveForwardUiObjDetails") ?: "",
                                    null,
                                    screenName,
                                    null,
                                    storyViewInteractionListener?.segmentMap?.get("MONTH") ?: "",
                                    getStorySegmentEventName("moveMintNavNext"),
                                    mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""), "screen" to screenName)
                            )
                        }
                    }
                    storyViewInteractionListener?.skip()
                }
        )
    }

    open fun setAudioIcon() {
        // Shows the mute icon while audio is paused, otherwise the audio icon; a null result keeps
        // whatever drawable is already set.
        val icon = if (audioInteractionListener?.isAudioPaused() == true) {
            IconProvider.getMuteIcon(context, storyName, storyCardConfig?.themes?.mute)
        } else {
            IconProvider.getAudioIcon(context, storyName, storyCardConfig?.themes?.audio)
        }
        if (icon != null) {
            basebinding.audioToggle.setImageDrawable(icon)
        }
    }

    private fun setCloseIcon() {
        // Without a dismiss drawable name the close button keeps its layout image.
        storyCardConfig?.dismiss?.let {
            basebinding.close.setImageDrawable(UiUtils.getDrawableByName(context, it))
        }
    }

    /**
     * The three corner and background animations are left as the layout defines them when their
     * names are missing, while the background Lottie view is hidden explicitly when its name is
     * null.
     */
    private fun setStoryAnimations() {
        setLottieAnimation(basebinding.animTopRight, storyCardConfig?.topRightAnimation)
        setLottieAnimation(basebinding.animBottomLeft, storyCardConfig?.bottomLeftAnimation)
        setLottieAnimation(basebinding.backgroundAnimation, storyCardConfig?.backgroundAnimation)
        storyCardConfig?.backgroundLottieAnimation?.let {
            setLottieAnimation(basebinding.backgroundLottie, it)
        } ?: run {
            basebinding.backgroundLottie.visibility = View.GONE
        }
    }

    /**
     * Looks up the name as a raw resource; a zero id is treated as not found and leaves the view's
     * visibility and animation unchanged.
     */
    protected fun setLottieAnimation(view: LottieAnimationView, rawResName: String?) {
        rawResName?.let {
            val resName = UiUtils.getResourceId(context, it, "raw")
            if (resName != 0) {
                view.visibility = View.VISIBLE
                view.setAnimation(resName)
            }
        }
    }

    protected fun setShareIcon(isSharable: Boolean) {
        // The click listener is attached only when sharing is on; a hidden icon keeps any listener
        // it already had.
        basebinding.shareIcon.apply {
            visibility = if (isSharable) View.VISIBLE else View.GONE
            if (isSharable) {
                setImageDrawable(IconProvider.getShareIcon(context, storyName, storyCardConfig?.themes?.share))
                setOnClickListener(shareClickListener)
            }
        }
    }

    /**
     * Sends a share engagement event; nothing is sent when segmentName is null or the segment map
     * has no "scopeArea".
     */
    open fun sendShareSegmentEvent(segmentName: String?, shareStoryName: String?, shareUiObj: String) {
        segmentName?.let { screenName ->
            storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                storiesAnalyticsDelegate?.trackContentEngagedV2(
                        scopeArea,
                        screenName,
                        shareUiObj,
                        storyViewInteractionListener?.segmentMap?.get("shareUiObjDetails")
                                ?: "",
                        shareStoryName,
                        null,
                        null,
                        storyViewInteractionListener?.segmentMap?.get("MONTH")
                                ?: "",
                        getStorySegmentEventName("moveMintShareClicked"),
                        mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH")
                                ?: ""), "screen" to screenName)
                )
            }
        }
    }


    /**
     * Shares the story's "shareText" label as HTML text with an image; it does nothing when the
     * label or the "generic_share" drawable name is missing.
     */
    open fun genericShare() {
        TextUtil.getTextLabels(storyName, "shareText")?.let { labels ->
            TextUtil.getDrawableName(storyName, "generic_share")?.let { drawable ->
                UiUtils.getResourceId(context, drawable, "drawable").run {
                    // A zero resource id means the named drawable was not found, so the brand
                    // drawable is shared instead.
                    ShareUtil.share(
                            context,
                            if (this != 0) this else R.drawable.mint_brand,
                            TextUtil.getText(labels, "html").toString()
                    )
                }
            }
        }
    }

    open fun setStoryBackground(view: View, bgName: String?) {
        bgName?.let {
            view.background = UiUtils.getDrawableByName(context, it)
        }
    }

    /**
     * Each time the card becomes visible, the audio and pause icons are refreshed, since their
     * state may have changed while it was off screen.
     */
    override fun onStoryShown(previousScreenName: String?) {
        setAudioIcon()
        setPauseIcon()
        basebinding.storyRoot.background = null
        // Handler() with no arguments binds to the calling thread's Looper, so animateViews runs
        // on that thread about 400 ms later.
        with(Handler()) {
            postDelayed(
                    {
                        animateViews()
                    }, ANIMATION_DELAY
            )
        }
        // Reports the view and starts performance timing before the screenshot check, which may
        // launch a coroutine.
        callSegmentInfo(previousScreenName)
        checkAndTakeScreenShot()
    }

    /**
     * Hook for subclasses to start their entry animations once the delay in onStoryShown has
     * passed.
     */
    open fun animateViews() {}

    /**
     * Reports a content view for this card, with the previous screen as its source, then hands off
     * performance timing; both need a segment screen name and a "scopeArea" entry.
     */
    open fun callSegmentInfo(previousScreenName: String?) {
        storyCardConfig?.segmentScreenName?.let { screenName ->
            storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                storiesAnalyticsDelegate?.trackContentViewedV2(
                        scopeArea,
                        screenName,
                        previousScreenName,
                        "screen",
                        null,
                        screenName,
                        null,
                        null,
                        storyViewInteractionListener?.segmentMap?.get("MONTH"),
                        getStorySegmentEventName("moveMintMonthlyStoryCardShown"),
                        mapOf("storyCard" to screenName, "month" to storyViewInteractionListener?.segmentMap?.get("MONTH").orEmpty())
                )
                sendPerformanceScreenName(scopeArea, screenName, previousScreenName)
            }
        }
    }

    /**
     * A screenshot is taken only when there is a card and a delegate, the delegate enables it for
     * this story and card, and allowParentToTakeScreenShot agrees.
     */
    open fun checkAndTakeScreenShot() {
        storyCard?.let {
            screenShotDelegate?.let { ssDelegate ->
                if ((ssDelegate.isScreenShotEnabled(storyName.orEmpty(), it)) && allowParentToTakeScreenShot()) {
                    takeScreenShot()
                }
            }
        }
    }

    /**
     * Launches on the parent lifecycle's coroutine scope, so the work is cancelled with that
     * lifecycle; with no parent lifecycle nothing happens.
     */
    open fun takeScreenShot(delay: Long = 500) {
        getParentLifecycle()?.coroutineScope?.launch {
            takeScreenShotAfterDelay(delay)
        }
    }

    open suspend fun createScreenShotFromView(): Pair<String, SnapShot>? {
        // For storyName "monthly" and card type "spending" the name is "monthly_spending"; a null
        // part appears as the text "null".
        val fileName = "${storyName}_${storyCard?.type}"
        // Returns null, and no bitmap is made, when there is no delegate or it gives no directory.
        val dir = this.screenShotDelegate?.getScreenShotDir() ?: return null
        // The bitmap uses the measured size of the base view, so it is meaningful only after
        // layout has measured it.
        return Pair(
                fileName,
                ScreenShotUtils.createStoryBitmapFromView(
                        this.context,
                        basebinding.storyRoot,
                        dir,
                        fileName,
                        background = basebinding.layoutRoot.background,
                        brandIcon = ContextCompat.getDrawable(this.context, R.drawable.mint_brand),
                        desiredWidth = basebinding.baseStoryView.measuredWidth,
                        desiredHeigh = basebinding.baseStoryView.measuredHeight
                )
        )
    }

    /**
     * Starts a timing keyed by the new screen and ends the one for the previous screen. Moving
     * from "card1" to "card2" starts "mintStoriesAndroidInstrument_card2" and ends
     * "mintStoriesAndroidInstrument_card1".
     */
    protected fun sendPerformanceScreenName(scopeArea: String, currentScreenName: String, previousScreenName: String?) {
        PerformanceLogger.start(context, "mintStoriesAndroidInstrument_" + currentScreenName)
        previousScreenName?.let {
            sendEndEvent(scopeArea, it)
        }
    }

    protected fun sendEndEvent(scopeArea: String, screenName: String) {
        // The key must match the one used at start, so both methods build it the same way from the
        // screen name.
        PerformanceLogger.end(context, "mintStoriesAndroidInstrument_" + screenName, mapOf("scopeArea" to scopeArea, "storyCard" to screenName))
    }

    /**
     * Subclasses return false to stop checkAndTakeScreenShot from capturing this card.
     */
    open fun allowParentToTakeScreenShot(): Boolean {
        return true
    }

    fun showLottieViewAndPlayAnimation(lottieView: LottieAnimationView) {
        lottieView.visibility = View.VISIBLE
        lottieView.playAnimation()
    }
    /**
     * OnTouch Listener that helps user to navigate between the story cards
     * where the clicked area width decides the previous/next navigation (forward/backward)
     */
    internal val navTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Wall-clock time of the last ACTION_DOWN, kept between events of one gesture.
        private var startClickTime: Long = 0
        // Presses shorter than this many milliseconds count as taps that navigate; longer ones
        // count as holds.
        private val MAX_CLICK_DURATION = 200

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (!requireUserInteractionToProceed) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startClickTime = Calendar.getInstance().timeInMillis
                        // Pausing on every press gives hold-to-pause; the release then either
                        // navigates or resumes.
                        storyViewInteractionListener?.pause()
                    }
                    MotionEvent.ACTION_UP -> {
                        val clickDuration = Calendar.getInstance().timeInMillis - startClickTime
                        resetPauseIcon()
                        // For a 150 ms tap on a view whose right edge is 1080, rawX 700 is above
                        // 540 and skips forward, while rawX 300 goes back; a 600 ms hold skips
                        // this branch and resumes.
                        if (clickDuration < MAX_CLICK_DURATION) {
                            // Compares the raw screen X of the release with half of the view's
                            // right edge, and a missing event or view counts as 0.
                            if ((event?.rawX ?: 0f) > ((v?.right ?: 0) / 2)) {
                                storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                                    storyCardConfig?.segmentScreenName?.let { screenName ->
                                        storiesAnalyticsDelegate?.trackContentEngagedV2(
                                                scopeArea,
                                                screenName,
                                                storyViewInteractionListener?.segmentMap?.get("storyMoveUiObjScreen")
                                                        ?: "",
                                                storyViewInteractionListener?.segmentMap?.get("storyMoveForwardUiObjDetails")
                                                        ?: "",
                                                screenName,
                                                null,
                                                null,
                                                storyViewInteractionListener?.segmentMap?.get("MONTH")
                                                        ?: "",
                                                getStorySegmentEventName("moveMintNavNext"),
                                                mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH")
                                                        ?: ""), "screen" to screenName)
                                        )
                                    }
                                }
                                storyViewInteractionListener?.skip()
                            } else {
                                storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { scopeArea ->
                                    storyCardConfig?.segmentScreenName?.let { screenName ->
                                        storiesAnalyticsDelegate?.trackContentEngagedV2(
                                                scopeArea,
                                                screenName,
                                                storyViewInteractionListener?.segmentMap?.get("storyMoveUiObjScreen")
                                                        ?: "",
                                                storyViewInteractionListener?.segmentMap?.get("storyMoveBackwardUiObjDetails")
                                                        ?: "",
                                                screenName,
                                                null,
                                                null,
                                                storyViewInteractionListener?.segmentMap?.get("MONTH")
                                                        ?: "",
                                                getStorySegmentEventName("moveMintNavPrev"),
                                                mapOf("month" to (storyViewInteractionListener?.segmentMap?.get("MONTH")
                                                        ?: ""), "screen" to screenName)
                                        )
                                    }
                                }
                                storyViewInteractionListener?.reverse()
                            }
                        } else {
                            storyViewInteractionListener?.resume()
                        }
                    }
                }
            }
            // Returning true consumes every touch, including all of them when user interaction is
            // required, so views below never receive these events.
            return true
        }
    }


    override fun getCurrentScreenName(): String? {
        // Screen name used by close and analytics; null when there is no config or no segment
        // screen name.
        return storyCardConfig?.segmentScreenName
    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every story view.
         */
        var showAnimation: Boolean = true
    }

    /**
     * Asks the interaction listener to replay; subclasses may override it to add their own work.
     */
    open fun replay() {
        storyViewInteractionListener?.replay()
    }

    open fun getTitleTextAlignment() : Int {
        // Matching is case-sensitive: "left" gives TEXT_START, "right" gives TEXT_END, and null or
        // anything else, such as "Left", gives CENTER.
        return when(storyCardConfig?.titleAlignment) {
            "left" -> {
                View.TEXT_ALIGNMENT_TEXT_START
            }
            "right" -> {
                View.TEXT_ALIGNMENT_TEXT_END
            }
            else -> {
                View.TEXT_ALIGNMENT_CENTER
            }
        }
    }

    fun getStorySegmentEventName(eventName : String) : String{
        // Every analytics event name in this class goes through here, so it is built from the
        // current storyName.
        return TextUtil.getStorySegmentEventName(storyName, eventName)
    }
}
