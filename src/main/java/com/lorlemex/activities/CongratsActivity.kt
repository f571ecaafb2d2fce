/*
 * Shows a congratulations screen by hosting a CongratsFragment in one of two modes: a plain screen
 * with a call-to-action button, or one with a feedback bar. The companion launchers put text and
 * theme into the Intent and park the callbacks in static fields. onCreate reads the extras back,
 * picks the mode from the feedback_snack_bar flag and hands the static callbacks to the fragment.
 * onBackPressed consults the stored onBack, and onDestroy clears all callbacks once the activity
 * is really finishing.
 */
package com.lorlemex.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.lorlemex.fragment.CongratsFragment
import com.lorlemex.shared.R
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity

class CongratsActivity : NordeLioBaseActivity() {
    /**
     * Callbacks cannot travel in an Intent, so they live here statically until the activity finishes.
     * Every new launch overwrites the ones it sets. startActivity clears onBack but leaves the other
     * feedback callbacks from an earlier launch in place, and startActivityWithFeedbackBar leaves
     * onCtaClick in place.
     */
    companion object {
        private var onView: (() -> Unit)? = null
        private var onCtaClick: View.OnClickListener? = null
        private var onDismiss: ((Activity) -> Unit)? = null
        private var onFeedbackCtaClick: ((url: String) -> Unit)? = null
        private var onBack: (() -> Unit?)? = null
        private var onFeedbackListener: ICongratsFeedbackListener? = null

        @JvmStatic
        fun startActivity(
            context: Context,
            title: String,
            description: String,
            ctaText: String,
            onCtaClick: View.OnClickListener,
            onView: (() -> Unit)? = null,
            @StyleRes theme: Int? = null
        ) {
            val intent = Intent().apply {
                // The target is named by string, so renaming or moving this class means updating
                // this value too, and the same in the feedback launcher.
                setClassName(context, "com.lorlemex.activities.CongratsActivity")
                putExtra("title", title)
                putExtra("description", description)
                putExtra("cta", ctaText)
                putExtra("theme", theme)
            }

            this@Companion.onCtaClick = onCtaClick
            this@Companion.onView = onView
            // onBack is reset so a back handler from an earlier feedback launch cannot intercept
            // back on this plain screen.
            this@Companion.onBack = null

            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityWithFeedbackBar(
            context: Context,
            title: String,
            description: String,
            feedBackBarTitle: String,
            onView: (() -> Unit)? = null,
            onDismiss: ((Activity) -> Unit)? = null,
            onFeedbackCtaClick: ((url: String) -> Unit)? = null,
            onFeedbackListener: ICongratsFeedbackListener? = null,
            onBack: (() -> Unit?)? = null,
            @StyleRes theme: Int? = null
        ) {
            val intent = Intent().apply {
                setClassName(context, "com.lorlemex.activities.CongratsActivity")
                putExtra("title", title)
                putExtra("description", description)
                putExtra("theme", theme)
                // onCreate uses this flag to choose the feedback-bar fragment, which is built
                // without the cta text or onCtaClick.
                putExtra("feedback_snack_bar", true)
                putExtra("feedback_bar_title", feedBackBarTitle)
            }
            this@Companion.onView = onView
            this@Companion.onDismiss = onDismiss
            this@Companion.onFeedbackCtaClick = onFeedbackCtaClick
            this@Companion.onFeedbackListener = onFeedbackListener
            this@Companion.onBack = onBack
            context.startActivity(intent)
        }
    }

    override fun getTrackingScreenName(): String {
        return "Congrats_Activity"
    }

    enum class Rating {
        THUMBS_UP, THUMBS_DOWN
    }

    interface ICongratsFeedbackListener {
        fun onFeedbackView(rating: String)

        fun onFeedbackClick(activity: Activity, rating: String, feedbackText: String)

        fun onFeedbackDismiss(activity: Activity, rating: String)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns the CongratsScreenTheme default when the theme key holds no int,
        // and the elvis covers a missing extras bundle; setTheme runs before setContentView so the
        // layout inflates with it.
        setTheme(intent.extras?.getInt("theme", R.style.CongratsScreenTheme) ?: R.style.CongratsScreenTheme)
        setContentView(R.layout.activity_congrats)
        NavigationLayoutWrapper(null).updateToolbarStyle(this, false, false, false, true)

        val title = intent.extras?.getString("title")
        val description = intent.extras?.getString("description")
        val cta = intent.extras?.getString("cta")
        val feedBackSnackBarFeatureFlag = intent.extras?.getBoolean("feedback_snack_bar", false) ?: false
        val feedBarTitle = intent.extras?.getString("feedback_bar_title")
        // The status bar takes the theme's congratsStatusBarColor attribute, or mercury_green_06
        // when the theme does not define it.
        window.statusBarColor = MaterialColors.getColor(
            this,
                R.attr.congratsStatusBarColor,
            ContextCompat.getColor(this, R.color.mercury_green_06)
        )

        val fragment = if(feedBackSnackBarFeatureFlag){
            CongratsFragment.newInstanceWithFeedbackBar(
                titleString = title,
                subtitleString = description,
                onViewCallback = onView,
                onDismissCallback = onDismiss,
                feedbackTitle = feedBarTitle,
                onFeedbackCtaClick = onFeedbackCtaClick,
                onFeedbackListener = onFeedbackListener
            )
        }else {
            CongratsFragment.newInstance(
                titleString = title,
                subtitleString = description,
                ctaString = cta,
                ctaClickListener = onCtaClick,
                onViewCallback = onView
            )
        }
        // commitAllowingStateLoss lets the replace go through even if state was already saved, at
        // the cost that the transaction may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.congrats_fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Back is consumed only when a stored onBack returns a non-null Unit. If onBack is unset
        // or returns null, the default back handling runs and the activity finishes.
        if (onBack?.invoke() == null) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks are cleared only on a real finish, so a recreation after a configuration
        // change still finds them when onCreate builds the new fragment.
        if (isFinishing) {
            onView = null
            onCtaClick = null
            onDismiss = null
            onFeedbackCtaClick = null
            onBack = null
            onFeedbackListener = null
        }
    }
}
