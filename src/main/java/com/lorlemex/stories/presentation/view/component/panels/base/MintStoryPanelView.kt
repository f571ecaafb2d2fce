/*
 * Hosts one SnapView at a time inside snapViewContainer and moves through a story card's snaps.
 * bind stores the card and its config. onStoryShown looks up the landing snap, loads it, marks the
 * flow as REVISIT and calls draw. onNext follows the card's navigationMap from the current snapId.
 * checkAndLoadTheView either loads a snap or skips past it. snapId, currentSnapView and
 * storyCardConfig are shared state, and only a successful load sets all three together.
 */
package com.lorlemex.stories.presentation.view.component.panels.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.intuit.storieslib.interfaces.SnapViewEventListener
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.storypanel.SnapView
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.databinding.MintBaseStoryPanelBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.util.ui.UiUtils

open class MintStoryPanelView(context: Context) : MintBaseStoryView(context), SnapViewEventListener {

    /**
     * Null until the first snap loads successfully. Progress, animation and shown events are
     * forwarded to it.
     */
    private var currentSnapView: SnapView? = null

    /**
     * Key into navigationMap. A skipped snap also sets it, without any view being loaded.
     */
    private var snapId: String? = null

    lateinit var binding: MintBaseStoryPanelBinding

    /**
     * Attaching to storyContainer at inflate time makes snapViewContainer usable before any snap
     * loads.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_base_story_panel,
            storyContainer,
            true
        )
    }

    override fun callSegmentInfo(previousScreenName: String?) {

    }

    override fun setBackgroundResource(resource: String) {
    }

    /**
     * A null storyName or contentType is passed as an empty string. The result is null when there
     * is no navigation delegate.
     */
    override fun getNavigationInfo(type: String): Pair<String, Bundle>? =
        navigationDelegate?.getPrimaryNavigationInfo(
            storyName ?: "",
            type,
            storyCard?.contentType ?: "",
            snapId
        )

    override fun getCurrentSnapId(): String? = snapId

    override fun onSnapLoaded(snapId: String) {
        updateMintBaseStoryOnBind()
    }

    /**
     * With no map entry or no nextSnap for the current id, nothing happens. For example, with a→b
     * and snapId a, snap b is loaded.
     */
    override fun onNext() {
        val nextSnapId =
            storyCardPanelConfig?.snap?.snapFlow?.navigationMap
                ?.get(snapId)?.nextSnap
        nextSnapId?.let {
            checkAndLoadTheView(it, storyCardConfig?.segmentScreenName)
        }
    }

    override fun onPlay() {
        storyViewInteractionListener?.resume()
    }

    override fun onPause() {
        storyViewInteractionListener?.pause()
    }

    override fun onSnapTouch(view: View, event: MotionEvent?) {
        navTouchListener.onTouch(view, event)
    }

    fun getCurrentSnap(): SnapView? {
        return currentSnapView
    }

    fun checkAndLoadTheView(snapId: String, previousScreenName: String?) {
        // Any non-null card data allows every snap. Otherwise the snap must be a key in panelData.
        // A rejected snap becomes current and onNext runs again, so missing snaps are skipped in
        // turn. onNext is open, so a subclass override runs here.
        if (storyCard?.data != null || storyCard?.panelData?.containsKey(snapId) == true) {
            loadSnapViewById(snapId, previousScreenName)
        } else {
            this.snapId = snapId
            onNext()
        }
    }

    fun loadSnapViewById(snapId: String, previousScreenName: String? = null) {
        // If the generator returns no view, the previous snap, id and config stay unchanged.
        snapViewGenerator?.getSnapViewById(context, snapId)?.let {
            binding.snapViewContainer.removeAllViews()
            this.snapId = snapId
            currentSnapView = it
            // Must follow the snapId assignment because getCurrentSnapId reads it. This replaces
            // the card-level config with the per-snap one.
            storyCardConfig = storyCardPanelConfig?.getSnapConfig(getCurrentSnapId())
            it.bind(
                storyCard,
                storyName,
                this,
                storiesAnalyticsDelegate,
                storyCardConfig,
                0f,
                0f,
                snapId
            )
            binding.snapViewContainer.addView(it.getView())
            onSnapLoaded(snapId)
            // Analytics fire only when the snap config has a segmentScreenName and segmentMap
            // holds "scopeArea". A null month becomes an empty string in the cohort map.
            storyCardConfig?.segmentScreenName?.let { segmentScreenName ->
                val scopeArea = storyViewInteractionListener?.segmentMap?.get("scopeArea")
                scopeArea?.let {
                    val month =
                        storyViewInteractionListener?.segmentMap?.get("MONTH")
                    val storyAbCohortMap = mapOf(
                        "storyCard" to segmentScreenName,
                        "month" to month.orEmpty())
                    storiesAnalyticsDelegate?.trackContentViewedV2(
                        scopeArea,
                        segmentScreenName,
                        previousScreenName,
                        "screen",
                        null,
                        segmentScreenName,
                        null,
                        null,
                        month,
                        getStorySegmentEventName("moveMintMonthlyStoryCardShown"),
                        storyAbCohortMap)
                    sendPerformanceScreenName(scopeArea, segmentScreenName, previousScreenName)
                }
            }
        }
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        // Needs storyName, type and contentType all non-null. REVISIT and draw then happen even
        // when no landing snap id is found.
        storyName?.let {
            storyCard?.type?.let { type ->
                storyCard?.contentType?.let { contentType ->
                    StoriesManager.getInstance().getLandingSnapId(it, type, contentType)?.let { landingSnapId ->
                        checkAndLoadTheView(landingSnapId, previousScreenName)
                    }
                    StoriesManager.getInstance().setExperienceState(StoriesManager.ExperienceFlow.REVISIT, type)
                    draw()
                }
            }
        }
        // Reaches whichever snap is current after the landing load, or nothing if none has loaded.
        currentSnapView?.onSnapShown()
    }

    override fun bind(storyName: String, storyCard: StoryCard) {
        this.storyName = storyName
        this.storyCard = storyCard
        // Both configs start as the card config. Later loads overwrite only storyCardConfig, which
        // keeps storyCardPanelConfig as the source of the navigation map.
        storyCardConfig = storyCard.storyCardConfig
        storyCardPanelConfig = storyCard.storyCardConfig
    }

    override fun setViewMore() {
        // Enabled navigation defers to the base CTA. Otherwise the button or the text CTA is
        // chosen, optionally restyled, and disabled.
        storyCardConfig?.navigation?.let {
            if (storyCardConfig != null && it.enabled) {
                super.setViewMore()
                return
            }
        }
        val view: TextView = if (storiesProperties?.shouldShowViewMoreCta() == true) {
            basebinding.viewMoreButton
        } else {
            val cta = basebinding.viewMore
            storyCardConfig?.viewMoreTxtBck?.let {cta.background = UiUtils.getDrawableByName(context, it) }
            cta
        }
        disableViewMore(view)
    }

    override fun animateViews() {
        super.animateViews()
        getCurrentSnap()?.onAnimateSnapViews()
    }

    override fun onProgressUpdate(currentProgress: Float) {
        super.onProgressUpdate(currentProgress)
        currentSnapView?.onProgressUpdate(currentProgress)
    }
}
