/*
 * Test host for the offers marketplace screen. startActivity writes its arguments into a Bundle
 * under the companion keys and starts this class in a new task. onCreate sets up the toolbar,
 * loads the style config, derives a source string, then attaches the fragment from
 * OffersPresentation.getOffersMarketplace into offer_fragment.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.lorlemex.util.getTAG
import com.nordeLio.base.NordeLioBaseActivity

internal class OffersTabActivity : NordeLioBaseActivity() {

    companion object {
        const val CS_REGISTERED = "RegisteredForCs"
        const val VERTICAL = "Vertical"
        const val STYLING_FILE_NAME = "stylingFileName"
        const val LOAD_NO_OFFERS = "loadNoOffersForTesting"
        const val FILTER_TO_OPEN = "FilterToOpen"
        const val REFERRAL_SOURCE = "referralSource"
    }

    fun startActivity(
        context: Context,
        isRegisteredForCs: Boolean = false,
        vertical: MarketplaceVertical? = null,
        filterToOpen: String? = null,
        stylingFileName: String? = null,
        loadNoOffersForTesting: Boolean? = false,
        referralSource: String? = null
    ) {
        val bundle = Bundle()
        bundle.putBoolean(CS_REGISTERED, isRegisteredForCs)
        bundle.putString(STYLING_FILE_NAME, stylingFileName)
        bundle.putString(FILTER_TO_OPEN, filterToOpen)
        bundle.putSerializable(VERTICAL, vertical)
        // A null loadNoOffersForTesting is stored as false.
        bundle.putBoolean(LOAD_NO_OFFERS, loadNoOffersForTesting ?: false)
        bundle.putString(REFERRAL_SOURCE, referralSource)

        val intent = Intent(context, this::class.java)
        intent.putExtras(bundle)
        // NEW_TASK lets the launch work from any Context, including a non-Activity one, which
        // Android would otherwise reject.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offers_tab)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val stylingFileName = intent?.extras?.getString(STYLING_FILE_NAME)
        // The style config is loaded before the marketplace fragment is built below.
        OffersPresentation.loadStyleConfig(this, stylingFileName)
        val isRegisteredForCs = intent?.extras?.getBoolean(CS_REGISTERED) ?: false
        val filterToOpen = intent?.extras?.getString(FILTER_TO_OPEN)
        val vertical =
            intent?.extras?.getSerializable(VERTICAL) as? MarketplaceVertical
        // This is null only when the Intent has no extras at all. A missing key reads as false.
        val loadNoOffersForTesting = intent?.extras?.getBoolean(LOAD_NO_OFFERS)
        val referralSource = intent?.extras?.getString(REFERRAL_SOURCE)
        // Personal loans take priority over any referral source. PERSONAL_LOANS with
        // referralSource "abc" gives "cid=pu". Another vertical with "abc" gives "abc". A null or
        // blank source such as "  " gives "marketplace".
        val mktSrc = when {
            vertical == MarketplaceVertical.PERSONAL_LOANS -> "cid=pu"
            !referralSource.isNullOrBlank() -> referralSource
            else -> "marketplace"
        }
        try {
            val offerMerchantFragment = OffersPresentation.getOffersMarketplace(
                this, isRegisteredForCs, vertical, filterToOpen, R.id.offer_fragment,
                mktSrc,
                loadNoOffersForTesting
            )

            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the transaction may then be lost on restore.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.offer_fragment, offerMerchantFragment)
                .commitAllowingStateLoss()
        } catch (
            e: NotInitializedException
        ) {
            // When initialization has not happened, no fragment is attached and the error is only
            // logged.
            Log.e(getTAG(), "Error with message: ${e.message}")
        }
    }

    /**
     * Reports an empty screen name.
     */
    override fun getTrackingScreenName(): String {
        return ""
    }
}
