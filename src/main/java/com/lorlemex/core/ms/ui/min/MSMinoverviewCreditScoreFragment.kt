/*
 * Shows a credit score card that loads the latest and previous credit reports from CreditDao, may
 * start a background request for a newer report, and switches between a summary panel, a loading
 * panel and an unregistered panel. getData fills creditReport, prevReport and csStatus, and
 * drawFragment, switchState and onClick then read those fields, so the data must be loaded before
 * drawing gives a summary. While MintService reports a refresh, drawFragment picks a panel
 * directly; otherwise switchState works out the state from csStatus and the report. A tap opens
 * the credit router activity, or a migration failure dialog when the status is a credentials
 * collision.
 */
package com.lorlemex.core.ms.ui.min

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.TuMigrationFailureDialog
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.mm.dto.CreditReportDto.STATE
import com.lorlemex.data.service.MintService
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.service.rest.CreditMonitorService.CreditMonitorStatus
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MSMinoverviewCreditScoreFragment : MSCardFragment(), View.OnClickListener {
    private val TAG: String = MSMinoverviewCreditScoreFragment::class.java.simpleName
    /**
     * Set only by switchState; drawFragment reads it right after calling switchState, and any read
     * before the first switchState call throws.
     */
    private lateinit var state: STATE
    private var creditReport: CreditReportDto?=null
    private var prevReport: CreditReportDto?=null
    /**
     * Day-based gap until the report's next refresh date, handed to isReadyToSync to decide
     * whether a new report is requested.
     */
    private var diffInDuration: Map<String, Int> =  HashMap();
    private var csStatus: CreditMonitorStatus? = null
    /**
     * Key for the background new-report request, launched together with
     * ASYNC_ACTION_GET_NEW_REPORT.
     */
    private val asyncActionKey = AsyncAction.Key(MSMinoverviewCreditScoreFragment::class.java, 0L)
    private val ASYNC_ACTION_GET_NEW_REPORT = 1001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_min_overview_cs_bar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Read from preferences here so that onClick and switchState have a status before getData
        // runs.
        csStatus = CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
        // Registers this fragment as the click listener of the whole root view, so a tap anywhere
        // on the card reaches onClick.
        view?.let { InstrumentationCallbacks.setOnClickListenerCalled(it, this) }
    }

    override fun updateView() {}

    override fun getData() {
        // Until the vendor cache is ready nothing is loaded, and the fields keep their earlier
        // values.
        if (CreditVendorDataCache.isCreditVendorCacheReady()) {
            // The DAO is seeded from the cache only when it has no vendors; if seeding still gives
            // no relevant vendor, loading stops before any report is read.
            if (CreditDao.getInstance().allVendors == null) {
                CreditDao.getInstance().setVendorDtos(CreditVendorDataCache.getVendorDtos())
                if (CreditDao.getInstance().relevantVendor == null) return;
            }

            creditReport = CreditDao.getInstance().latestReport
            // With no latest report, csStatus and prevReport are left as they were.
            if (creditReport== null) return;

            csStatus = CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
            prevReport = CreditDao.getInstance().prevReport
            diffInDuration = MintFormatUtils.convertDateToDays(creditReport?.nextRefreshDate as Long)
            if(isReadyToSync(diffInDuration)) {
                // The query is built before launch, so its refreshDate is the day getData ran.
                val params = queryParams()
                // The request runs in the background under asyncActionKey; nothing here reads its
                // result.
                AsyncAction.launch(asyncActionKey, ASYNC_ACTION_GET_NEW_REPORT ,
                        AsyncAction.Action {
                            CreditMonitorService().makeCreditMonitorRequest(null, params)
                        })
            }
        }

    }

    override fun getTrackingName(type: Reporter.Type): String {
        return "Credit Score"
    }

    override fun shouldDrawFragment(): Boolean {
        return App.getDelegate().supports(17)
    }

    override fun drawFragment() {
        val isRefreshing = MintService.isRefreshing()
        if (isRefreshing) {
            // Reads the stored status fresh instead of the csStatus field.
            if (CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) != CreditMonitorStatus.USER_NOT_REGISTERED) {
                if (creditReport == null) {
                    switchView(STATE.REFRESH)
                } else {
                    switchView(STATE.SUMMARY)
                }
            } else {
                switchView(STATE.NEVER)
            }
            return
        }
        // Sets state, which the summary check below relies on.
        switchState()
        if (state == STATE.SUMMARY) {
            requireView().findViewById<TextView>(R.id.creditScoreView).text = (creditReport?.score as Int).toString()
            if (prevReport != null) {
                // Example: a delta of 12 shows "12" with the green uptick, and -5 shows "-5" with
                // the red downtick.
                val delta: Int = creditReport?.getDelta(prevReport)!!
                // When the delta is 0, the progress text is cleared and the marker is hidden.
                if (delta != 0) {
                    requireView().findViewById<TextView>(R.id.creditScoreProgressView).text = delta.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.creditScoreProgressView).text = ""
                }
                if (delta > 0) {
                    requireView().findViewById<ImageView>(R.id.creditScoreProgressMarker).setVisibility(View.VISIBLE);
                    requireView().findViewById<ImageView>(R.id.creditScoreProgressMarker).setImageResource(R.drawable.ic_ms_uptick_green);
                } else if (delta < 0) {
                    requireView().findViewById<ImageView>(R.id.creditScoreProgressMarker).setVisibility(View.VISIBLE);
                    requireView().findViewById<ImageView>(R.id.creditScoreProgressMarker).setImageResource(R.drawable.ic_ms_downtick_red);
                } else {
                    requireView().findViewById<ImageView>(R.id.creditScoreProgressMarker).setVisibility(View.GONE);
                }
            }
        }
    }

    override fun resetPageScroll() {
        // do nothing
    }

    override fun onRefreshComplete() {
        super.onRefreshComplete()
        // Only re-picks the panel; it neither reloads the reports nor rewrites the score text.
        switchState()
    }

    override fun onClick(v: View) {
        // Taps are ignored while a refresh runs and no report has been loaded yet.
        if (MintService.isRefreshing() && creditReport == null) {
            return
        }
        // Uses the cached csStatus field, not a fresh read from preferences.
        if (csStatus === CreditMonitorStatus.USER_CREDENTIALS_COLLISION) {
            val tuMigrationFailureDialog = TuMigrationFailureDialog(requireActivity())
            tuMigrationFailureDialog.show()
            return
        }
        val launchIntent = Intent()
        launchIntent.setClassName(requireActivity(), MintConstants.ACTIVITY_CREDIT_ROUTER)
        // Tells the router whether this card had a loaded report.
        launchIntent.putExtra("HAS_CREDIT_REPORT", creditReport != null)
        startActivity(launchIntent)

        Reporter.getInstance(requireActivity()).reportEvent(Event("MSHeaderTapped").addProp("action", getTrackingName(Reporter.Type.SPLUNK)));

    }

    /**
     * Builds the request body {"creditReportRequested": {"refreshDate": today as yyyy-MM-dd, US
     * locale}}, adding "creditScoreProviderRef" as {"id": relevant vendor id} only when
     * supports(64) is false.
     */
    private fun queryParams(): Map<String, Any> {
        var params: MutableMap<String, Any> = HashMap();
        val date = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateString = formatter.format(date)
        params["refreshDate"] = dateString
        if (!App.getDelegate().supports(64)) {
            val relevantVendorId: MutableMap<String, String> = HashMap()
            relevantVendorId["id"] = CreditVendorDataCache.getRelevantVendorId().toString()
            params["creditScoreProviderRef"] = relevantVendorId
        }
        var creditReportRequest: MutableMap<String, Any> = HashMap()
        creditReportRequest["creditReportRequested"] = params
        return creditReportRequest
    }

    /**
     * The checks run in order, so an error status wins over everything; incomplete registration
     * shows NEVER except for a credentials collision, which falls through to the report checks (a
     * collision with a report gives SUMMARY); CREDIT_REPORT_RECEIVED with no report is ERROR;
     * otherwise report presence picks REFRESH or SUMMARY. csStatus must already be set.
     */
    private fun switchState() {
        val State: STATE
        if (csStatus!!.isReportInError())
            State = STATE.ERROR
        else if (!csStatus!!.isRegistrationComplete() && csStatus !== CreditMonitorStatus.USER_CREDENTIALS_COLLISION)
            State = STATE.NEVER
        else if (csStatus === CreditMonitorStatus.CREDIT_REPORT_RECEIVED && creditReport == null)
            State = STATE.ERROR
        else if (creditReport == null)
            State = STATE.REFRESH
        else
            State = STATE.SUMMARY
        state = State
        switchView(State)
    }

    /**
     * Exactly one of the three panels is left visible; ERROR and REFRESH share the loading panel.
     */
    private fun switchView(state: STATE) {
        when (state) {
            STATE.SUMMARY -> {
                requireView().findViewById<RelativeLayout>(R.id.msCreditScoreReport).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.msCreditScoreLoading).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.msCreditScoreUnregistered).visibility = View.GONE
            }
            STATE.NEVER-> {
                requireView().findViewById<TextView>(R.id.msCreditScoreUnregistered).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.msCreditScoreLoading).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.msCreditScoreReport).visibility = View.GONE
            }
            STATE.ERROR,STATE.REFRESH-> {
                requireView().findViewById<TextView>(R.id.msCreditScoreLoading).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.msCreditScoreReport).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.msCreditScoreUnregistered).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
