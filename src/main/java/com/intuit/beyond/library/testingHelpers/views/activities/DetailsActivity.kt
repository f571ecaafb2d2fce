/*
 * Displays one offer's detail screen for testing by rebuilding the offer data from intent extras
 * and placing the fragment that OffersPresentation returns into the layout. Callers launch it
 * through startDetailsActivity, which passes a Bundle as the intent's extras. onCreate then reads
 * those same keys back.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.lorlemex.util.getTAG

class DetailsActivity : AppCompatActivity() {

    /**
     * Works from any instance: the target class is taken from the receiver's runtime class, and
     * nothing is launched when context is null.
     */
    fun startDetailsActivity(context: Context?, extras: Bundle?) {
        val intent = Intent()

        if (extras != null) {
            intent.putExtras(extras)
        }
        if (context != null) {
            intent.setClass(context, this::class.java)
            // NEW_TASK lets a non-activity context, such as an application context, start the
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)

        // The elvis defaults apply only when there are no extras at all, and a missing key also
        // yields false or 0.
        val isRegisteredForCS = intent?.extras?.getBoolean(EventConstants.Prop.IS_REGISTERED_FOR_CS) ?: false
        val index = intent?.extras?.getInt(EventConstants.Prop.INDEX) ?: 0
        // The safe cast gives null when the extra is missing or is not a BUPOffer.
        val offer = intent?.extras?.getSerializable(EventConstants.Prop.OFFER_EXTRA) as? BUPOffer
        val offerFacts = intent?.extras
            ?.getParcelableArrayList<Factoid>(EventConstants.Prop.OFFER_FACTS)
        // Null only when extras are absent; a missing key gives 0.
        val totalOffers = intent?.extras?.getInt("total_offers")
        try {
            val offerDetailsFragment =
                OffersPresentation
                    .getOfferDetailsFragment(isRegisteredForCS, offer, index, offerFacts, totalOffers)
            // A null fragment leaves the container empty instead of failing.
            offerDetailsFragment?.let {
                supportFragmentManager.beginTransaction().replace(R.id.offer_fragment, it).commitAllowingStateLoss()
            }
        } catch (mintException: NotInitializedException) {
            // An uninitialized library is logged, and the activity stays open with an empty
            // container.
            Log.e(getTAG(), "Error with message: ${mintException.message}")
        }
    }
}
