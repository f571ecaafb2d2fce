/*
 * Timed intro screen: it colours the status bar, reports an intro event, and fades in the icon,
 * then the title, then the body. At the same time a progress bar runs from 0 to 1000 over
 * WAIT_DURATION, and when that animation ends the activity returns RESULT_OK and finishes. Back
 * presses do nothing, so the screen normally closes through the timer.
 */
package com.lorlemex.core.f7d.views.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class PostSplashIntroActivity : AppCompatActivity(R.layout.post_splash_intro_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mercury_green_06)
        // The light status bar flag makes the status bar icons dark, so they stay readable on the
        // colour set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        val reporter = Reporter.getInstance(this)
        val event = Event("IntroTooltipWalkthrough")
                .addProp("f7dMessage", "IntroSplashScreenShown")
        reporter.reportEvent(event)

        // animation start: Splash Icon appears, followed by title and body
        findViewById<ImageView>(R.id.thumb_img)?.animate()?.alpha(1.0f)?.setDuration(FADE_DURATION)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<TextView>(R.id.post_splash_title)?.animate()?.alpha(1f)?.setDuration(FADE_DURATION)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        findViewById<TextView>(R.id.post_splash_body)?.animate()?.alpha(1f)?.setDuration(FADE_DURATION)?.setListener(null)?.start()
                    }
                })?.start()
            }
        })?.start()

        // If the bar is missing, no animator runs and nothing here finishes the activity.
        val progressBar = findViewById<ProgressBar?>(R.id.timer_progress_bar)
        progressBar?.let {
            val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 1000)
            animator.duration = WAIT_DURATION
            // With the accelerating interpolator, the bar fills slowly at first and fastest near
            // the end.
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
            animator.start()
        }
        //animation end
    }

    /**
     * Not calling super swallows the back press.
     */
    override fun onBackPressed() {
        // back should be disabled on this screen
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, while the Reporter event above is sent only from onCreate.
        BeaconingManager.filterSingleEvent(this, "Features.F7D.walkthrough_intro_viewed")
    }

    companion object{
        /**
         * Both durations are in milliseconds.
         */
        const val WAIT_DURATION = 5000L
        const val FADE_DURATION = 1000L
    }
}
