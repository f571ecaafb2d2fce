/*
 * Shows a landing snap whose content appears one second after rendering: a bold landing message
 * slides up beside a play button. The first tap switches the message to the intro text in a
 * start-aligned white style, moves the message up and the button down, hides the hashtag and calls
 * onNext. Later taps go through togglePlayButton, which flips isPlaying and reports play or pause
 * to the listener. isPlaying is written both by the button's animation end callback and by the
 * toggle, so the icon follows whichever ran last. In small snap mode, a snapshot background and a
 * second hashtag replace the button and hashtag, and text sizes are scaled.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.YirLandingSnapBinding
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil

class LandingSnapViewMint(context: Context, isSnapMode: Boolean) :
    MintBaseSnapView(context, isSnapMode) {
    override fun getSnapLayoutId(): Int =
        R.layout.yir_landing_snap

    /**
     * Stays true until the first tap, which runs the intro transition instead of toggling
     * playback.
     */
    var isInitialClick = true
    /**
     * Keys into storyCardConfig.metaData for the two message texts; a missing key passes null to
     * TextUtil.getText.
     */
    val landingTitle = "landing_title"
    val introTitle = "intro_title"
    /**
     * Read by togglePlayButton to choose between pause and play.
     */
    var isPlaying = false

    override fun renderDataToView() {
        // The root is hidden at once and shown by the block posted 1000 ms later on the main
        // looper, which also binds the views.
        binding?.root?.visibility = View.INVISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.root?.visibility = View.VISIBLE
            (binding as? YirLandingSnapBinding)?.let { binding ->
                if (smallSnapMode) {
                    // Only the button is hidden here; the click listener below is still set.
                    binding.playYir.visibility = View.GONE
                }
                val typeFace = ResourcesCompat.getFont(context, R.font.roboto_black)
                binding.startMessage.typeface = typeFace
                binding.startMessage.text =
                    TextUtil.getText(storyCardConfig?.metaData?.get(landingTitle), "html")
                AnimationUtil.slideUp(binding.startMessage)
                // The listener is attached only when storyCard has data, so without data taps do
                // nothing.
                storyCard?.data?.let {
                    // Inside this lambda, it is the clicked view, the play button, which is
                    // animated below.
                    binding.playYir.setOnClickListener(View.OnClickListener {
                        if (isInitialClick) {
                            isInitialClick = false
                            binding.playYir.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_yir_pause_intermediate
                                )
                            )
                            val typeFace = ResourcesCompat.getFont(context, R.font.roboto_medium)
                            binding.startMessage.typeface = typeFace
                            binding.startMessage.text =
                                TextUtil.getText(storyCardConfig?.metaData?.get(introTitle), "html")
                            binding.startMessage.let {
                                it.gravity = Gravity.START
                                it.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                it.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.white
                                    )
                                )
                            }
                            // Moves the message up by a fifth of the spare height, using integer
                            // division; root 2000 px and message 200 px give -360. A null binding
                            // counts as height 0.
                            binding.startMessage.animate()
                                .translationY(-(((this@LandingSnapViewMint.binding?.root?.height ?: 0) - binding.startMessage.height) / 5).toFloat())
                                .setInterpolator(
                                    AccelerateInterpolator()
                                ).setDuration(1500)
                            // Moves the button down by the spare height over 2.2; root 2000 px and
                            // button 100 px give about 863.6.
                            it.animate().translationY((((this@LandingSnapViewMint.binding?.root?.height ?: 0) - it.height) / 2.2).toFloat())
                                .setListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator?) {

                                    }

                                    // After the drop, the button shows the pause icon and playback
                                    // counts as running, so the next tap pauses.
                                    override fun onAnimationEnd(animation: Animator?) {
                                        binding.playYir.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.ic_yir_pause_landing
                                            )
                                        )
                                        isPlaying = true
                                    }

                                    override fun onAnimationCancel(animation: Animator?) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator?) {
                                    }
                                })
                                .setInterpolator(AccelerateInterpolator()).setDuration(1500)
                            binding.hashTag.visibility = View.GONE
                            // Called right away, while both 1500 ms animations are still running.
                            snapViewEventListener?.onNext()
                        } else {
                            togglePlayButton(binding.playYir)
                        }
                    })
                }
            }
        }, 1000)
    }

    /**
     * Each call flips isPlaying, swaps the icon and sends onPlay or onPause to the listener.
     */
    internal fun togglePlayButton(view: ImageView) {
        if (!isPlaying) {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_yir_pause_landing
                )
            )
            isPlaying = true
            snapViewEventListener?.onPlay()
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_story_play_light
                )
            )
            isPlaying = false
            snapViewEventListener?.onPause()
        }
    }

    /**
     * The parent conversion runs first, then the landing widgets are swapped for their snapshot
     * versions.
     */
    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        (binding as? YirLandingSnapBinding)?.let {
            it.snapBck.visibility = View.VISIBLE
            it.playYir.visibility = View.GONE
            it.hashTag.visibility = View.GONE
            it.hashTagSnap.visibility = View.VISIBLE

            // Scale the text sizes to the small snap.
            it.startMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it.startMessage.textSize * scaleYFactor))
            // textSize is in pixels, so passing COMPLEX_UNIT_PX keeps the unit; 48 px with factor
            // 0.5 becomes 24 px.
            it.hashTagSnap.setTextSize(TypedValue.COMPLEX_UNIT_PX, (it.hashTagSnap.textSize * (scaleXFactor)))
           // The background comes from the drawables entry bckSnapShot and may be null if the
           // config lacks it.
           setStoryBackground(
                it.snapBck,
                storyCardConfig?.drawables?.get("bckSnapShot")
           )
        }
    }

    override fun getSnapId(): String {
        return "landing_snap"
    }
}
