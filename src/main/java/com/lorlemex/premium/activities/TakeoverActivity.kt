/*
 * Shows a full-screen promotion for one premium feature, filling its title, subtitle,
 * call-to-action labels and Lottie animation from the feature's takeover entry in
 * PremiumCaaSConfig, looked up by ID. Callers launch it through startActivity, which stores the
 * callbacks in companion fields and passes the feature ID as an intent extra. onCreate and the
 * click handlers read those fields, and onDestroy clears them once the activity is finishing.
 * Because the callbacks are static, a second startActivity call replaces any callbacks still held
 * for an earlier takeover.
 */
package com.lorlemex.premium.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.shared.R
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity

class TakeoverActivity: NordeLioBaseActivity() {
    var animationView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.premium_takeover_activity)
        supportActionBar?.hide()
        NavigationLayoutWrapper(null).updateToolbarStyle(this, false, true, false)

        // The elvis branch runs only when the premiumFeature extra is absent, because also returns
        // the non-null ID. onView still runs after setup even if setup reported onError.
        intent.extras?.getString("premiumFeature")?.also {
            setupViewsFromCaas(it)
            onView?.invoke()
        } ?: onError?.invoke()
    }

    private fun setupViewsFromCaas(featureID: String) {
        val targetTakeover = PremiumCaaSConfig.findFeatureById(featureID)?.takeover

        // If the ID matches no feature, or the feature has no takeover, onError fires and the
        // views keep their layout defaults.
        targetTakeover?.let {
            findViewById<TextView>(R.id.takeover_title)?.text = it.title
            findViewById<TextView>(R.id.takeover_subtitle)?.text = it.description

            val ctaView = findViewById<TextView>(R.id.cta)
            ctaView?.text = it.cta

            val secondaryCtaView = findViewById<TextView>(R.id.secondary_cta)
            secondaryCtaView?.text = it.secondaryCTA
            val dismissView = findViewById<ImageView>(R.id.dismiss_icon)

            // Each button runs its callback and then finishes. The two CTA callbacks receive this
            // activity, so they can start further screens from it before it closes.
            ctaView.setOnClickListener {
                onCtaClick?.invoke(this)
                finish()
            }

            dismissView.setOnClickListener {
                onDismiss?.invoke()
                finish()
            }

            secondaryCtaView?.setOnClickListener {
                onSecondaryCtaClick?.invoke(this)
                finish()
            }

            animationView = findViewById(R.id.takeover_animation)

            // The animation is loaded from the URL and made visible only when a URL is set.
            // Without one, onError fires even though the text views are already filled.
            it.animation?.let { url ->
                animationView?.setAnimationFromUrl(url)
                animationView?.visibility = View.VISIBLE
            } ?: onError?.invoke()

        } ?: onError?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Playback depends on the visibility set in setupViewsFromCaas, so it starts only when an
        // animation URL was loaded. It restarts each time the activity returns to the foreground.
        animationView?.let { if (it.visibility == View.VISIBLE) it.playAnimation() }
    }

    override fun onDestroy() {
        // Callbacks are cleared only on a real finish, so a recreation such as a configuration
        // change keeps them for the new instance.
        if (isFinishing) {
            onView = null
            onCtaClick = null
            onSecondaryCtaClick = null
            onDismiss = null
            onError = null
        }
        super.onDestroy()
    }

    override fun getTrackingScreenName() = "Premium_Takeover_Activity"

    companion object {
        private var onView: (() -> Unit)? = null
        private var onCtaClick: ((activity: FragmentActivity) -> Unit)? = null
        private var onSecondaryCtaClick: ((activity: FragmentActivity) -> Unit)? = null
        private var onDismiss: (() -> Unit)? = null
        private var onError: (() -> Unit)? = null
        @JvmStatic
        fun startActivity(
            context: Context,
            premiumFeatureId: String,
            onView: (() -> Unit)? = null,
            onCtaClick: ((activity: FragmentActivity) -> Unit)? = null,
            onSecondaryCtaClick: ((activity: FragmentActivity) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            onError: (() -> Unit)? = null
        ) {
            // The callbacks are stored before the intent is sent so they are already in place when
            // onCreate runs.
            TakeoverActivity.onView = onView
            TakeoverActivity.onCtaClick = onCtaClick
            TakeoverActivity.onSecondaryCtaClick = onSecondaryCtaClick
            TakeoverActivity.onDismiss = onDismiss
            TakeoverActivity.onError = onError

            val intent = Intent(context, TakeoverActivity::class.java)
            intent.putExtra("premiumFeature", premiumFeatureId)
            context.startActivity(intent)
        }
    }
}
