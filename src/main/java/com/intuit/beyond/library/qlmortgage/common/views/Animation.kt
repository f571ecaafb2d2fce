/*
 * Shows a Lottie animation for a player asset, choosing a bundled raw resource by the metadata's
 * animation type and falling back to a remote URL, then renders title and subtitle into their
 * slots. When the metadata carries a transition, an update listener waits for playback to reach
 * its last frame and forces that transition on the player, either at once or after the metadata's
 * duration. hydrate relies on the layout from initView holding the animation, title and subtitle
 * views.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.AnimationAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.flow.forceTransition
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.ReleasedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class Animation(assetContext: AssetContext) :
    AnimationAsset(assetContext) {

    /**
     * Set during hydrate; if the layout has no such view it stays null and hydrate does nothing
     * further.
     */
    private var animationView: LottieAnimationView? = null

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_animation, null)
    }

    override fun View.hydrate() {
        animationView = findViewById(R.id.animationImage)
        animationView?.let { animationView ->
            val res = findAnimation()
            val url = metaData?.ref
            // A bundled resource wins over the URL; with neither, nothing is loaded or played, yet
            // the transition listener and texts are still set up.
            if (res != null) {
                animationView.setAnimation(res)
                animationView.playAnimation()
            } else if (url != null) {
                animationView.setAnimationFromUrl(url)
                animationView.playAnimation()
            }
            // determine if there is any forced transition available
            metaData?.getTransition()?.let { transitionData ->
                animationView.addAnimatorUpdateListener {
                    // animatedFraction reaches 1 only at the final frame, so the transition fires
                    // at the end of playback, and not once the player is released.
                    if (it.animatedFraction == 1F && assetContext.player.state !is ReleasedState) {
                        if (metaData?.getDuration() != null) {
                            // launch coroutine to delay before executing next transition
                            CoroutineScope(Dispatchers.IO).launch {
                                // delay takes milliseconds, so a duration of 2 waits 2000 ms; the
                                // state is cast again after the wait, and the transition is
                                // dropped unless the player is still in progress.
                                delay(metaData!!.getDuration()!! * 1000L)
                                (assetContext.player.state as? InProgressState)?.let { state ->
                                    state.forceTransition(transitionData)
                                }
                            }
                        } else {
                            (assetContext.player.state as? InProgressState)?.let { state ->
                                state.forceTransition(transitionData)
                            }
                        }
                    }
                }
            }

            // A missing title or subtitle skips render and passes null on to into.
            val titleView = title?.render(R.style.offers_lib_PurchaseSubsectionTitle)
            val titleViewAnimation = findViewById<FrameLayout>(R.id.animationTitle)
            titleView.into(titleViewAnimation)
            val subtitleView = subtitle?.render(R.style.offers_lib_PurchaseSubSectionSubtitle)
            val subtitleViewAnimation = findViewById<FrameLayout>(R.id.animationSubtitle)
            subtitleView.into(subtitleViewAnimation)
        }
    }

    /**
     * Looks up the enum entry whose id equals the animation type; a null or unknown type gives
     * null, which sends hydrate to the URL path.
     */
    fun findAnimation(): Int? {
        val animationRef = Animations.get(metaData?.getAnimType())
        return animationRef?.rawAsset
    }
}
