/*
 * Stateless helpers that animate widgets toward given values: a seek bar or progress bar filling
 * up, a text view counting through dollar amounts, recycler view items cascading in, and a view
 * fading in. One more helper styles the status bar. Each animator is created, configured and
 * started inside a `with` block, and no reference to it is kept. Extension forms sit beside
 * plain-argument forms for callers that pass the view explicitly.
 */
package com.intuit.goals.common.presentation.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.common.util.GoalsUtil.Companion.toDollarFormat

class AnimationUtilities {
    companion object {
        @JvmStatic
        fun animateProgress(seekBar: SeekBar, progress: Int, duration: Long = 3000) = seekBar.run {
            // The "progress" property name makes the animator call the seek bar's progress setter
            // each frame. It always starts from 0, whatever the current progress; for example, 75
            // animates 0→75 over 3 s by default.
            with(ObjectAnimator.ofInt(this, "progress", 0, progress)) {
                setDuration(duration)
                // The bar moves quickly at first and slows as it nears the target.
                interpolator = DecelerateInterpolator()
                start()
            }
            clearAnimation()
        }

        @JvmStatic
        fun animateProgress(
            progressBar: ProgressBar,
            initialValue: Int,
            finalValue: Int,
            duration: Long = 500
        ) = progressBar.run {
            // This animator isn't bound to a property; the listener below copies each frame's
            // value into progress, so descending ranges such as 80→20 work too.
            with(ValueAnimator.ofInt(initialValue, finalValue)) {
                setDuration(duration)
                // The cast is sound because ofInt only yields Int values.
                addUpdateListener { animation -> progress = animation.animatedValue as Int }
                start()
            }
        }

        @JvmStatic
        fun TextView.animateCurrency(
            initialValue: Int,
            finalValue: Int,
            duration: Long = 500
        ) {
            with(ValueAnimator.ofInt(initialValue, finalValue)) {
                setDuration(duration)
                // Each frame formats the current whole number, so 0→500 shows intermediate dollar
                // amounts rather than fractions.
                addUpdateListener { animation ->
                    text = (animation.animatedValue as Int).toDollarFormat()
                }
                start()
            }
        }

        /**
         * The same animations for callers that pass the view as the first argument.
         */
        @JvmName("animateCurrencyOf")
        fun animateCurrency(textView: TextView, initialValue: Int, finalValue: Int, duration: Long = 500) =
            textView.animateCurrency(initialValue, finalValue, duration)

        /**
         * A distinct JVM name stops this wrapper clashing with the extension below, since both
         * compile to a method taking one RecyclerView.
         */
        @JvmName("animateItemCascadeOf")
        fun animateItemCascade(recyclerView: RecyclerView) = recyclerView.animateItemCascade()

        @JvmStatic
        fun RecyclerView.animateItemCascade() {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.item_drop_animation
            )
            // With no adapter, the layout animation is set but neither refresh nor scheduling
            // happens.
            adapter?.let {
                // Rebinding every item before scheduling lets the layout animation run over each
                // visible row.
                it.notifyDataSetChanged()
                scheduleLayoutAnimation()
            }
        }

        @JvmStatic
        fun setStatusBarTheme(window: Window, activity: Activity) = window.run {
            // clear FLAG_TRANSLUCENT_STATUS flag
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Assignment replaces every other system UI flag on the decor view with only the
            // light-status-bar flag.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = ContextCompat.getColor(activity, R.color.mint_goals_gray19)
        }

        @JvmStatic
        fun View.setFadeInViewAnimation() {
            // Only INVISIBLE or GONE views animate, so repeated calls on a shown view don't replay
            // the fade.
            if (this.visibility != View.VISIBLE) {
                val animation: Animation =
                    AnimationUtils.loadAnimation(this.context, R.anim.line_fade_slide_in)
                animation.interpolator = FastOutSlowInInterpolator()
                startAnimation(animation)
                visibility = View.VISIBLE
            }
        }
    }
}
