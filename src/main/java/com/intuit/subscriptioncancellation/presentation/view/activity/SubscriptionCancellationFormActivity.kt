/*
 * Shows the subscription cancellation form for one biller by overriding hooks of the base form
 * activity. It supplies SCFormHeaderView as the header, a title, a player fragment that carries
 * the biller, and a view beacon. Callers enter through the companion startActivity, which puts the
 * biller into the intent under "biller"; the fragment arguments use the same key.
 */
package com.intuit.subscriptioncancellation.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.intuit.billnegotiation.R
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.intuit.subscriptioncancellation.presentation.view.SCFormHeaderView
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionCancellationPlayerFragment
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.util.TAG
import com.lorlemex.util.ui.PixelUtils
import com.nordeLio.base.NordeLioBaseActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionCancellationFormActivity : Hilt_SubscriptionCancellationFormActivity() {

    @Inject
    lateinit var scBeaconingHandler: SCBeaconingUtil

    override fun getHeaderView(activity: NordeLioBaseActivity, billerName: String, billerLogoUrl: String?): View {
        return SCFormHeaderView(activity, billerName, billerLogoUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This relies on super.onCreate having set a layout that contains this container; without
        // it, setPadding throws a NullPointerException.
        val container = findViewById<LinearLayout>(R.id.biller_base_form_screen_container)
        // Only the bottom padding grows, by 12dp converted to pixels and truncated by toInt; the
        // other three sides keep their current values.
        container.setPadding(
            container.paddingLeft, container.paddingTop,
            container.paddingRight, container.paddingBottom + PixelUtils.dpToPixels(this, 12f).toInt()
        )
    }

    override fun setTitle() {
        super.setTitle(R.string.sc_form_header_nav_title)
    }

    override fun startFragment(biller: Biller) {
        // putSerializable compiles here only because Biller is Serializable; the fragment reads it
        // under the key "biller".
        val fragment = SubscriptionCancellationPlayerFragment().apply {
            arguments = Bundle().apply {
                putSerializable("biller", biller)
            }
        }
        // replace removes any fragment already in the player container, and the class-name tag
        // allows a later lookup by tag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.biller_base_form_player_container,
                fragment,
                SubscriptionCancellationPlayerFragment::class.java.name
            )
            .commitAllowingStateLoss()
    }

    override fun beaconViewEvent(billerName: String?) {
        // billerName may be null, in which case it is passed on as sub_name unchanged.
        scBeaconingHandler.beacon("SubCancelInfo.View", lookupObject = SCLookupObject(sub_name = billerName))
    }

    override fun getTrackingScreenName(): String = TAG

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            biller: Biller
        ) {
            val intent = Intent(context, SubscriptionCancellationFormActivity::class.java).apply {
                putExtra("biller", biller)
                // This flag lets callers start the activity from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
