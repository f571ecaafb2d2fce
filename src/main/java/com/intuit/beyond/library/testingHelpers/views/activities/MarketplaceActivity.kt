/*
 * Launches marketplace offer screens with settings picked on this screen. A caller runs
 * startActivity on any instance of this class to pack a registration flag, a styling file name and
 * a no-offers flag into intent extras and open this activity. onCreate reads those extras back and
 * wires buttons that start OffersTabActivity, forwarding the same values, most of them with a
 * fixed MarketplaceVertical. A checkbox can change the no-offers flag before any launch. Two more
 * buttons open a filter testing activity and an education-flow fragment.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox

import androidx.appcompat.app.AppCompatActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.intuit.beyond.library.nonProdFeature.eduFlows.views.fragments.EduFlowViewPagerFragment

class MarketplaceActivity : AppCompatActivity() {
    /**
     * The receiver instance only supplies its runtime class through javaClass; the intent is
     * started from the given context. The three key strings must match the ones onCreate reads, or
     * the values arrive as null or false.
     */
    fun startActivity(
        context: AppCompatActivity,
        isRegisteredForCs: Boolean = false,
        stylingFileName: String? = null,
        loadNoOffers: Boolean = false
    ) {
        val extras = Bundle().apply {
            putBoolean("RegisteredForCs", isRegisteredForCs)
            putString("stylingFileName", stylingFileName)
            putBoolean("loadNoOffersForTesting", loadNoOffers)
        }
        Intent(context, javaClass).apply {
            putExtras(extras)
            context.startActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace)
        // A missing styling key gives null here, which is forwarded as debugFileName; the safe
        // calls also cover a null intent or extras.
        val debugFileName = intent?.extras?.getString("stylingFileName")
        // getBoolean returns false for a missing key, and the elvis gives false when the intent or
        // extras are null.
        val isRegisteredForCs =
            intent?.extras?.getBoolean("RegisteredForCs") ?: false
        // A var captured by the listeners below, so the checkbox and every launch button share one
        // value for the life of this screen.
        var loadNoOffers = intent?.extras?.getBoolean("loadNoOffersForTesting") ?: false
        val cb = findViewById<CheckBox>(R.id.loadNoOffersCheckbox)
        cb.isChecked = loadNoOffers
        // Each toggle overwrites the shared flag, so a launch uses the checkbox state at the
        // moment of the tap, not the incoming extra.
        cb.setOnCheckedChangeListener { buttonView, isChecked -> loadNoOffers = isChecked }
        // This launch passes no verticalType, so OffersTabActivity's own default for that
        // parameter applies.
        findViewById<Button>(R.id.start_marketplace_expansion_arch).setOnClickListener {
            // Inside run, this is the new OffersTabActivity, so the qualified
            // this@MarketplaceActivity is needed to pass the running activity as the context.
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }
        // This and the buttons after it repeat the same launch and differ only in the
        // MarketplaceVertical passed; for example this button passes CREDIT_CARDS.
        findViewById<Button>(R.id.start_new_arch_cc).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.CREDIT_CARDS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_new_arch_pl).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.PERSONAL_LOANS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_new_arch_inv).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.INVESTMENTS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_new_arch_sav).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.SAVINGS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_new_arch_sl).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.STUDENT_LOANS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_new_arch_mort).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.HOME_LOANS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }

        findViewById<Button>(R.id.start_auto_loans).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.AUTO_LOANS,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }
        findViewById<Button>(R.id.start_insurance).setOnClickListener {
            OffersTabActivity().run {
                startActivity(
                    this@MarketplaceActivity,
                    isRegisteredForCs = isRegisteredForCs,
                    verticalType = MarketplaceVertical.INSURANCE,
                    debugFileName = debugFileName,
                    loadNoOffers = loadNoOffers
                )
            }
        }
        // Only the registration flag is forwarded here; the styling name and no-offers flag are
        // not. In this lambda, this is the activity.
        findViewById<Button>(R.id.start_mp_filter_activity).setOnClickListener {
            OffersTabTestingActivity().startActivity(
                this,
                isRegisteredForCs
            )
        }
        findViewById<Button>(R.id.start_edu_flows).setOnClickListener {
            // Shows the fragment through the support fragment manager, tagged with the fragment
            // class's simple name.
            EduFlowViewPagerFragment().show(supportFragmentManager, EduFlowViewPagerFragment::class.java.simpleName)
        }
    }
}
