/*
 * Launches and hosts one offer fragment for manual testing. startActivity packs its arguments into
 * a Bundle under the companion keys and starts this class. onCreate reads the same keys back,
 * loads the style config, asks OffersPresentation for a fragment and places it in the
 * offer_fragment container. Both sides must use identical keys, because a mismatch quietly gives
 * null or false instead of an error.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.common.interfaces.OnResetViewTracking
import com.intuit.beyond.library.common.models.OfferType
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.util.getTAG

internal class OffersActivity : AppCompatActivity() {

    /**
     * Extra keys shared by startActivity and onCreate. Renaming a key on one side only makes
     * onCreate fall back to its defaults.
     */
    companion object {
        const val OFFER_TYPE = "OfferType"
        const val CS_REGISTERED = "RegisteredForCs"
        const val SHOULD_SHOW_CASH_BACK = "ShouldShowCashBack"
        const val YEARLY_SPEND = "YearlySpend"
        const val VERTICAL = "Vertical"
        const val DEFAULT_FILTER = "DefaultFilter"
        const val STYLING_FILE_NAME = "stylingFileName"
        const val SHOULD_SHOW_SPACING = "ShouldShowSpacing"
        const val SHOULD_SHOW_VIEW_RESET = "shouldShowViewReset"
    }

    /**
     * This is an instance method that targets this::class.java, so a plainly constructed instance
     * can start a real, new instance of the activity.
     */
    fun startActivity(
        context: AppCompatActivity,
        offerType: OfferType,
        isRegisteredForCs: Boolean = false,
        shouldShowCashBack: Boolean = false,
        yearlySpend: Int = 0,
        vertical: OfferVertical = OfferVertical.CREDIT_CARD,
        defaultFilter: String? = null,
        stylingFileName: String? = null,
        shouldShowSpacing: Boolean = false,
        shouldShowViewResetButton: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putSerializable(OFFER_TYPE, offerType)
        bundle.putBoolean(CS_REGISTERED, isRegisteredForCs)
        bundle.putBoolean(SHOULD_SHOW_CASH_BACK, shouldShowCashBack)
        bundle.putInt(YEARLY_SPEND, yearlySpend)
        bundle.putSerializable(VERTICAL, vertical)
        bundle.putString(DEFAULT_FILTER, defaultFilter)
        bundle.putString(STYLING_FILE_NAME, stylingFileName)
        bundle.putBoolean(SHOULD_SHOW_SPACING, shouldShowSpacing)
        bundle.putBoolean(SHOULD_SHOW_VIEW_RESET, shouldShowViewResetButton)
        // The Intent targets the runtime class of this instance, so the launch lands in this same
        // activity type.
        val intent = Intent(context, this::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offers)

        // The style config is loaded before the fragment is created below, so the fragment can use
        // it. A missing extra passes null straight through.
        val stylingFileName = intent?.extras?.getString(STYLING_FILE_NAME)
        OffersPresentation.loadStyleConfig(this, stylingFileName)
        // The spacing views keep their layout visibility unless the flag is exactly true. A
        // missing extra reads as false.
        if (intent?.extras?.getBoolean(SHOULD_SHOW_SPACING) == true) {
            findViewById<View>(R.id.top_spacing)?.visibility = View.VISIBLE
            findViewById<View>(R.id.bottom_spacing)?.visibility = View.VISIBLE
        }
        // A missing or wrongly typed OFFER_TYPE gives null. In that case the block below is
        // skipped and the container stays empty.
        val offerType =
            intent?.extras?.getSerializable(OFFER_TYPE) as? OfferType
        val isRegisteredForCs = intent?.extras?.getBoolean(CS_REGISTERED) ?: false
        val shouldShowCashBack = intent?.extras?.getBoolean(SHOULD_SHOW_CASH_BACK) ?: false
        val yearlySpend = intent?.extras?.getInt(YEARLY_SPEND) ?: 0
        val scrollView = findViewById<VisibilityScrollView>(R.id.scrollView)
        if (offerType != null) {
            try {
                // If the content view is not found, the fragment receives 0 as the id.
                val contentView = findViewById<View>(android.R.id.content)
                val offerFragment =
                    OffersPresentation.getOfferFragment(
                        offerType,
                        scrollView,
                        isRegisteredForCs,
                        shouldShowCashBack,
                        yearlySpend,
                        contentView?.id ?: 0
                    )

                // The reset button appears only when the flag is set and the fragment implements
                // OnResetViewTracking. Otherwise it keeps its layout visibility and has no
                // listener.
                val shouldShowViewReset = intent?.extras?.getBoolean(SHOULD_SHOW_VIEW_RESET) ?: false
                if (shouldShowViewReset && offerFragment is OnResetViewTracking) {
                    findViewById<View>(R.id.reset_view_button)?.let { resetViewButton ->
                        resetViewButton.visibility = View.VISIBLE
                        resetViewButton.setOnClickListener {
                            offerFragment.onResetViewTracking()
                        }
                    }
                }

                // getOfferFragment can return null, and then nothing is attached.
                if (offerFragment != null) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.offer_fragment, offerFragment)
                        .commit()
                }
            } catch (
                e: NotInitializedException
            ) {
                // A NotInitializedException is only logged, and the screen is left with an empty
                // fragment container.
                Log.e(getTAG(), "Error with message: ${e.message}")
            }
        }
    }
}
