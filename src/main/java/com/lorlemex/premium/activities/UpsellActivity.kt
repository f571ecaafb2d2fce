/*
 * Shows a premium upsell screen whose text comes from a serialized PremiumScreenData extra and
 * whose call to action starts the purchase flow for a SKU ID extra. Callers launch it through
 * startActivity, which stores the callbacks in companion fields before sending the intent. Unlike
 * the takeover screen, these fields are never cleared here, so they stay set until the next
 * startActivity call.
 */
package com.lorlemex.premium.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lorlemex.config.models.PremiumScreenData
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.shared.R
import com.lorlemex.util.safeLet
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity

class UpsellActivity : NordeLioBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_premium_upsell)
        NavigationLayoutWrapper(null).updateToolbarStyle(this, false, false, true)

        val title = findViewById<TextView>(R.id.upsell_title)
        val description = findViewById<TextView>(R.id.upsell_description)
        val cta = findViewById<TextView>(R.id.upsell_cta)
        val disclosureLabel = findViewById<TextView>(R.id.upsell_disclosure)
        val exitButton = findViewById<AppCompatImageView>(R.id.upsell_exit_button)
        val animation = findViewById<AppCompatImageView>(R.id.upsell_animation)

        // The as? cast turns a missing or wrongly typed screenData extra into null. When safeLet
        // returns null, the run branch reports onError and closes the screen.
        safeLet(
            intent.extras?.getSerializable("screenData") as? PremiumScreenData,
            intent.extras?.getString("skuId")
        ) { data, topSkuId ->
            title?.text = data.title
            description?.text = data.description
            disclosureLabel?.text = data.disclosure
            cta?.text = data.cta
            // onCtaClick fires before the purchase flow is launched, and the upsell screen stays
            // open behind it.
            cta?.setOnClickListener {
                onCtaClick?.invoke()
                PremiumUtils.launchPurchaseFlow(this, topSkuId)
            }
            // Exit goes through onBackPressed rather than finish, so the base activity's back
            // handling applies.
            exitButton?.setOnClickListener {
                onDismiss?.invoke()
                onBackPressed()
            }
        } ?: run {
            onError?.invoke()
            finish()
        }

        // onView is called on the error path too, because finish() does not stop onCreate from
        // continuing.
        onView?.invoke()
    }

    override fun getTrackingScreenName() = "Premium_Upsell_Activity"

    companion object {
        const val PARAM_ORIGINAL_URI = "originalUri"

        private var onView: (() -> Unit)? = null
        private var onCtaClick: (() -> Unit)? = null
        private var onDismiss: (() -> Unit)? = null
        private var onError: (() -> Unit)? = null

        @JvmStatic
        fun startActivity(
            context: Context,
            screenData: PremiumScreenData?,
            skuId: String?,
            onView: (() -> Unit)? = null,
            onCtaClick: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            onError: (() -> Unit)? = null
        ) {
            UpsellActivity.onView = onView
            UpsellActivity.onCtaClick = onCtaClick
            UpsellActivity.onDismiss = onDismiss
            UpsellActivity.onError = onError

            // The target is named by a class-name string, and FLAG_ACTIVITY_NEW_TASK lets a
            // non-activity context start it. A null screenData or skuId is still put as an extra
            // and ends in the onError path.
            val intent = Intent().apply {
                setClassName(context, "com.lorlemex.premium.activities.UpsellActivity")
                putExtra("screenData", screenData)
                putExtra("skuId", skuId)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
