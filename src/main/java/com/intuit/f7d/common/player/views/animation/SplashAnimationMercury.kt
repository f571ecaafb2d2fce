/*
 * Shows a splash screen that plays a Lottie headline animation once and then leaves it. initView
 * inflates the layout, and hydrate loads and starts the animation with a listener attached. When
 * the animation ends, the listener detaches itself, schedules a "next" transition one second later
 * on the main thread, and fades out the hero image and the text at once. The fade runs for 500 ms,
 * so it finishes before the transition fires.
 */
package com.intuit.f7d.common.player.views.animation

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.SplashAnimationMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.player.state.InProgressState

class SplashAnimationMercury(assetContext: AssetContext) : SplashAnimationMercuryAsset(assetContext) {
    override fun initView(): View {
        return context.run {
            // Because a new FrameLayout is passed as root, the layout is attached to it and that
            // FrameLayout is what gets returned.
            View.inflate(this, R.layout.splash_screen_mercury, FrameLayout(this))
        }
    }

    override fun View.hydrate() {
        findViewById<LottieAnimationView>(R.id.splash_animation_text).setAnimation(R.raw.f7d_rolling_headline)
        findViewById<LottieAnimationView>(R.id.splash_animation_text)
                .addAnimatorListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(animator: Animator?) {
                    }

                    override fun onAnimationEnd(animator: Animator?) {
                        // This clears every listener on the view, this one included, so the end
                        // handling runs at most once even if the animation ends again.
                        findViewById<LottieAnimationView>(R.id.splash_animation_text)
                                .removeAllAnimatorListeners()

                        // show second screen after some time
                        Handler(Looper.getMainLooper()).postDelayed({
                            (player.state as? InProgressState)?.run { transition("next") }
                        }, DURATION_TO_NEXT)

                        // fade the player
                        AnimationUtils.loadAnimation(this@hydrate.context, R.anim.fade_out_player).apply {
                            duration = ANIMATION_FADE_DURATION
                            animateOut(this, findViewById<ImageView>(R.id.hero_illustration)) // Background image
                            animateOut(this, findViewById<LottieAnimationView>(R.id.splash_animation_text)) // Text Image
                        }
                    }

                    override fun onAnimationCancel(animator: Animator?) {
                    }

                    override fun onAnimationStart(animator: Animator?) {
                    }
                })
        findViewById<LottieAnimationView>(R.id.splash_animation_text).playAnimation()
    }

    companion object {
        const val DURATION_TO_NEXT = 1000L
        const val ANIMATION_FADE_DURATION = 500L
    }


    /**
     * Starts the animation on the view and then hides it. Visibility changes right away so the
     * view stays hidden once the fade is done. A null view is skipped.
     */
    fun animateOut(anim: Animation, view: View?) {
        view?.startAnimation(anim)
        view?.visibility = View.INVISIBLE
    }
}
