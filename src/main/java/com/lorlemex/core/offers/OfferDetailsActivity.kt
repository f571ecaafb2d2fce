/*
 * Shows one offer's details by reading the offer and its context from the launching intent's
 * extras and hosting the fragment that OffersPresentation builds from them. All setup runs in
 * onResume, and onNewIntent stores the newer intent first, so a re-delivered intent rebuilds the
 * screen from its own extras on the next resume. The options menu is emptied every time it is
 * prepared.
 */
package com.lorlemex.core.offers

import android.content.Intent
import android.view.Menu
import android.view.ViewGroup
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity

class OfferDetailsActivity : MintBaseActivity() {
    override fun onResume() {
        super.onResume()
        setContentView(R.layout.activity_mint_offer_details)
        val rootview = findViewById(R.id.offer_detail_root) as ViewGroup
        setupActionBar(rootview)
        // A missing extra, or one of another type, gives a null offer; it is still passed to the
        // fragment factory, and the title becomes null.
        val offer:BUPOffer? = (intent?.extras?.getSerializable(EventConstants.Prop.OFFER_EXTRA)) as? BUPOffer
        val isRegisteredForCs = intent?.extras?.getBoolean(EventConstants.Prop.IS_REGISTERED_FOR_CS) ?: false
        val offerIndex = intent?.extras?.getInt(EventConstants.Prop.INDEX) ?: 0
        val offerFacts = intent?.extras?.getParcelableArrayList<Factoid>(EventConstants.Prop.OFFER_FACTS)
        // Unlike offerIndex this stays nullable: it is null only when there are no extras at all,
        // while extras without the key give 0.
        val totalOffers = intent?.extras?.getInt("total_offers")
        title = offer?.headline

        try {
            val offerDetailsFragment = OffersPresentation.getOfferDetailsFragment(
                isRegisteredForCs,
                offer,
                offerIndex, offerFacts, totalOffers
            )

            offerDetailsFragment?.let {
                // Using replace keeps a single fragment in the container across repeated resumes,
                // and commitAllowingStateLoss lets the commit run even after state was saved.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.offer_fragment, it)
                    .commitAllowingStateLoss()
            }

        } catch (e: NotInitializedException) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { setIntent(it) }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        return true
    }

}
