/*
 * Shows a net worth header card. getData sums the balances of the accounts to count, drawFragment
 * writes that total as currency without cents, and a tap opens the account list once the card is
 * in the DATA state. If the providers service returns providers, only accounts whose login id
 * matches a PFM provider id are counted, and each is marked with that provider; otherwise all
 * stored accounts are counted. allAccounts and allAccountsBalance carry results from getData to
 * drawFragment, and drawFragment sets the appState that onClick checks.
 */
package com.lorlemex.core.ms.ui.min

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.intuit.service.Log
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.ms.State
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class MSMinOverviewNetworthFragment : MSCardFragment(), View.OnClickListener {

    private val TAG = MSMinOverviewNetworthFragment::class.java.simpleName

    /**
     * Accounts whose balances make up the total; null until getData runs.
     */
    private var allAccounts: List<AccountDto>? = null
    /**
     * Total shown by drawFragment, reset to zero before each summation.
     */
    private var allAccountsBalance: Double = 0.toDouble()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_min_overview_networth_bar, container, false)
    }

    /**
     * The click listener is attached here, once the view exists, and the cast needs the layout
     * root to be a LinearLayout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view as LinearLayout).setOnClickListener(this)
    }

    /**
     * Does nothing for this card.
     */
    override fun resetPageScroll() {}

    override fun getData() {
        Log.d(TAG, "Lifecycle method=getData")
        allAccounts = ArrayList()
        val allDbAccounts = AccountDao.getInstance().allDtos

        val accountsLessIssues = ArrayList<AccountDto>()

        // Any exception from the providers call or the matching below falls back to counting every
        // stored account.
        try {
            val providers = ProvidersService.getInstance(context).sync
            // With no providers, or an empty list, nothing is filtered out.
            if (providers == null || providers.providers.isEmpty()) {
                allAccounts = allDbAccounts
            } else {
                for (dto in allDbAccounts) {
                    for (p in providers.providers) {
                        for (id in p.domainIds) {

                            // Only ids in the PFM domain are compared; ids in other domains are
                            // ignored.
                            if ("PFM" == id.domain) {
                                val providerId = id.id

                                // A provider id such as "x_123" matches an account whose fiLoginId
                                // is 123. An account that matches several ids is added only once,
                                // and accounts with no match are left out.
                                if (providerId.endsWith("_" + dto.fiLoginId)) {
                                    if (accountsLessIssues.none { it === dto }) accountsLessIssues.add(dto)
                                    // Runs for every matching provider id, so an account that
                                    // matches several providers is given each one in turn.
                                    dto.setHasIssues(p)
                                }
                            }

                        }
                    }
                }
                allAccounts = accountsLessIssues
            }
        } catch (e: Exception) {
            allAccounts = allDbAccounts
        }

        allAccountsBalance = 0.0
        // Example: balances 100.5 and -40 sum to 60.5, which drawFragment then formats without
        // cents.
        for (dto in allAccounts as ArrayList<AccountDto>) {
            allAccountsBalance += dto.balance.toDouble()
        }
    }

    /**
     * Left empty; all display work happens in drawFragment.
     */
    override fun updateView() {

    }

    override fun shouldDrawFragment(): Boolean {
        Log.d(TAG, "Lifecycle method=shouldDrawFragment")
        // Always true, so the card is drawn even when no accounts were counted, showing a total of
        // zero.
        return true
    }

    override fun drawFragment() {
        Log.d(TAG, "Lifecycle method=drawFragment")
        // Setting DATA here is what lets onClick open the account list; in NULL, ZERO or any other
        // state a tap does nothing.
        appState = State.DATA
        val view = view!!.findViewById<TextView>(R.id.networthView)
        view.text = MintFormatUtils.formatCurrencyNoCents(allAccountsBalance)
    }

    override fun onClick(v: View) {
        when (appState) {
            State.DATA -> {
                val intent = Intent()
                // Opens the account list by class name, then reports the tap using the SPLUNK
                // tracking name, Accounts.
                intent.setClassName(activity, MintConstants.ACTIVITY_ACCOUNT_LIST)
                startActivity(intent)

                Reporter.getInstance(activity).reportEvent(
                        Event("MSHeaderTapped")
                                .addProp("action", getTrackingName(Reporter.Type.SPLUNK))
                )
            }
            State.NULL -> {
            }
            State.ZERO -> {
            }
            else -> {
            }
        }
    }

    /**
     * SEGMENT gets its own name, while SPLUNK and every other type share Accounts.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SEGMENT -> {
                "mintsights_accounts"
            }
            Reporter.Type.SPLUNK -> {
                "Accounts"
            }
            else -> {
                "Accounts"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
