/*
 * Drives the overview card for the credit score. getData loads the latest and previous reports
 * from CreditDao, seeding it from CreditVendorDataCache, and may launch a background request for a
 * new report. getStateFromChild picks ZERO, ERROR or DATA from the saved credit monitor status and
 * whether a report was loaded. The matching render method fills in the shared views, and every
 * card click goes through navigateToCreditScoreDetails. That method can hold a click made during a
 * refresh and replay it from onRefreshComplete.
 */
package com.lorlemex.core.overview.mercury

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditScoreChart
import com.lorlemex.core.creditmonitor.TuMigrationFailureDialog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.service.MintService
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.service.rest.CreditMonitorService.CreditMonitorStatus
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Open card fragment; the report fields below are filled by getData and read by getStateFromChild
 * and the render methods.
 */
open class CreditScoreFragment : CardStateFragment() {
    /**
     * Null means no latest report was loaded, which getStateFromChild reports as ERROR for a
     * registered user.
     */
    protected var creditReport: CreditReportDto? = null
    /**
     * Earlier report, used only for the score change text; renderDataState moves it into
     * creditReport when no latest report exists.
     */
    private var prevReport: CreditReportDto? = null
    /**
     * Set when the card is clicked while a refresh runs and there is no report yet;
     * onRefreshComplete clears it and replays the navigation once.
     */
    private var isCardClickedBeforeRefresh: Boolean = false
    /**
     * Time until the report's next refresh, keyed by unit names such as "HOURS", from
     * MintFormatUtils.convertDateToDays; empty until getData or renderDataState fills it.
     */
    protected var diffInDuration: MutableMap<String, Int> = HashMap()
    /**
     * Action id passed to AsyncAction.launch with this class's key for the new-report request.
     */
    private val ASYNC_ACTION_GET_NEW_REPORT = 101
    /**
     * Stays empty until renderZeroState or renderDataState runs; renderErrorState leaves it as it
     * was. It is returned by getMixpanelCardName.
     */
    private var cardName: String = ""

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The card's own layout is added inside the contentView frame of the view passed in, so
        // the render methods can later find its views through requireView().
        val inflater = LayoutInflater.from(activity)
        inflater.inflate(
            R.layout.overview_credit_score_fragment,
            requireView().findViewById<FrameLayout>(R.id.contentView)
        )
    }

    override fun getJob(): Job {
        return Job.CREDIT_SCORE
    }

    /**
     * Registration is checked first, so an unregistered user gets ZERO even with a cached report.
     * The credentials-collision status is let through to the report check like a completed
     * registration, and then a missing report gives ERROR.
     */
    override fun getStateFromChild(): State {
        val status = MintSharedPreferences.getCreditMonitorStatus()
        val cmStatus = CreditMonitorStatus.fromString(status)
        val isRegComplete = cmStatus.isRegistrationComplete()
        if (!isRegComplete && cmStatus != CreditMonitorStatus.USER_CREDENTIALS_COLLISION) {
            return State.ZERO
        }

        if (creditReport == null) {
            return State.ERROR
        }

        return State.DATA
    }

    /**
     * Does nothing until the vendor cache is ready. A report that is not found leaves creditReport
     * null and skips the sync request.
     */
    override fun getData() {
        if (CreditVendorDataCache.isCreditVendorCacheReady()) {
            // CreditDao is seeded from the cache only when it has no vendors yet. The
            // relevant-vendor check runs only right after that seeding.
            if (CreditDao.getInstance().allVendors == null) {
                CreditDao.getInstance().setVendorDtos(
                    CreditVendorDataCache.getVendorDtos()
                )
                if (CreditDao.getInstance().relevantVendor == null) {
                    return
                }
            }

            creditReport = CreditDao.getInstance().latestReport
            if (creditReport == null) {
                return
            }

            prevReport = CreditDao.getInstance().prevReport
            // Days, hours and similar units left until nextRefreshDate; isReadyToSync decides from
            // this map whether a new report should be requested.
            diffInDuration =
                MintFormatUtils.convertDateToDays(creditReport!!.nextRefreshDate)
            if (isReadyToSync(diffInDuration)) {
                val currentDate = Date()
                // Locale.US keeps the formatted date in ASCII digits for the request body, which
                // has the shape {"creditReportRequested": {"refreshDate": "yyyy-MM-dd"}}.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val refreshDate = simpleDateFormat.format(currentDate)
                val creditReportRequest: MutableMap<String, Any> = HashMap()
                creditReportRequest["refreshDate"] = refreshDate
                val params: MutableMap<String, Any> = HashMap()
                params["creditReportRequested"] = creditReportRequest

                // The request runs in the background. Its result is not read here, so the card
                // keeps showing the current report.
                AsyncAction.launch(
                    AsyncAction.Key(
                        CreditScoreFragment::class.java, 0
                    ),
                    ASYNC_ACTION_GET_NEW_REPORT
                ) {
                    CreditMonitorService().makeCreditMonitorRequest(null, params)
                }
            }
        }
    }

    override fun shouldDrawFragment(): Boolean {
        // The card's visibility follows the same answer that decides whether it is drawn.
        val supports = App.getDelegate()
            .supports(17)
        setCardVisible(supports)
        return supports
    }

    /**
     * Clears the chart, shows the zero-score placeholder and the not-available subtitle, and hides
     * the band, the update line and the button. The whole card still opens the details screen.
     */
    override fun renderErrorState() {
        requireView().findViewById<TextView>(R.id.titleView)
            .setText(getString(R.string.creditReport))
        requireView().findViewById<TextView>(R.id.subtitleView).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView)
            .setText(getString(R.string.creditReport_score_not_available_subtitle))

        val creditScoreChart =
            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(null)
        requireView().findViewById<TextView>(R.id.creditScore)
            .setText(R.string.creditReport_zero_score)
        requireView().findViewById<TextView>(R.id.creditScoreBand).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.creditScoreUpdate).visibility =
            View.GONE
        requireView().findViewById<Button>(R.id.primaryAction).visibility =
            View.GONE
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<ConstraintLayout>(R.id.rootCardState),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    navigateToCreditScoreDetails()
                }
            })
    }

    /**
     * Same cleared layout as the error state, plus a visible primary button that opens the details
     * screen.
     */
    override fun renderZeroState() {
        cardName = "CreditScoreZeroStateCard"
        requireView().findViewById<TextView>(R.id.titleView)
            .setText(R.string.creditReport)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView)
            .setText(R.string.creditReport_zero_subtitle)

        val creditScoreChart =
            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(null)
        requireView().findViewById<TextView>(R.id.creditScore)
            .setText(R.string.creditReport_zero_score)
        requireView().findViewById<TextView>(R.id.creditScoreBand).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.creditScoreUpdate).visibility =
            View.GONE

        requireView().findViewById<Button>(R.id.primaryAction).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction)
            .setText(R.string.creditReport_zero_primary_action)
        val primaryAction =
            requireView().findViewById<Button>(R.id.primaryAction)
        if (primaryAction != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(
                primaryAction,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        navigateToCreditScoreDetails()
                    }
                })
        }
        // A click on the card is forwarded to the button through performClick, so both use the
        // button's listener.
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<ConstraintLayout>(R.id.rootCardState),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<Button>(R.id.primaryAction)
                        .performClick()
                }
            })
    }

    override fun renderDataState() {
        // With neither report available, the zero layout is shown instead, and cardName gets the
        // zero-state value.
        if (prevReport == null && creditReport == null) {
            renderZeroState()
            return
        }

        cardName = "CreditScoreDataStateCard"

        requireView().findViewById<TextView>(R.id.titleView)
            .setText(R.string.creditReport)
        // A missing latest report falls back to the previous one. prevReport is then cleared so no
        // change is computed against the same report.
        if (creditReport == null) {
            creditReport = prevReport
            prevReport = null
        }

        val creditScoreChart =
            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(creditReport)
        creditScoreChart.setScore(creditReport!!.score, true)
        creditScoreChart.showCursor = true
        requireView().findViewById<TextView>(R.id.creditScore)
            .setText(creditReport?.score.toString())

        // Colour, band title and subtitle are set only when the chart has band colours and gives
        // the score a non-negative band index. Band title and subtitle also need bandTitles. In
        // every other case the score text keeps its existing colour.
        if (requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).bandColors != null &&
            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).getIndexForScore(
                creditReport!!.score
            ) >= 0
        ) {
            requireView().findViewById<TextView>(R.id.creditScore)
                .setTextColor(
                    Color.parseColor(
                        requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).bandColors?.get(
                            requireView().findViewById<CreditScoreChart>(
                                R.id.creditScoreChart
                            ).getIndexForScore(
                                creditReport!!.score
                            )
                        )
                    )
                )

            if (requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).bandTitles != null) {
                val band =
                    requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).bandTitles?.get(
                        requireView().findViewById<CreditScoreChart>(
                            R.id.creditScoreChart
                        ).getIndexForScore(
                            creditReport!!.score
                        )
                    )
                requireView().findViewById<TextView>(R.id.creditScoreBand)
                    .setText(band)
                requireView().findViewById<TextView>(R.id.creditScoreBand)
                    .setTextColor(
                        Color.parseColor(
                            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart).bandColors?.get(
                                requireView().findViewById<CreditScoreChart>(
                                    R.id.creditScoreChart
                                ).getIndexForScore(
                                    creditReport!!.score
                                )
                            )
                        )
                    )

                requireView().findViewById<TextView>(R.id.subtitleView).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.subtitleView)
                    .setText(getSubtitle(band))
            }
        }

        // Fills the map when getData did not get as far as computing it, for example when the
        // report came from prevReport.
        if (diffInDuration.isEmpty()) {
            diffInDuration =
                MintFormatUtils.convertDateToDays(creditReport!!.nextRefreshDate)
        }
        // The copy keeps the stored map unchanged while a zero "HOURS" value is passed to
        // getNextUpdateIn as 1. For example, {"HOURS": 0} is sent as {"HOURS": 1}.
        val diffDuration: MutableMap<String, Int> = HashMap(diffInDuration)
        val hours = diffDuration["HOURS"]
        if (hours != null) {
            if (hours == 0) diffDuration["HOURS"] = 1
        }

        val nextUpdateIn = MintFormatUtils.getNextUpdateIn(
            activity,
            diffDuration,
            isScoreFetchedToday()
        )

        // A score change is shown only when a previous report remains. The date in the message is
        // the previous report's refreshDate.
        if (prevReport != null) {
            val delta =
                if ((creditReport != null)) creditReport!!.getDelta(prevReport) else 0
            val prevDate: Date? = if (prevReport == null) {
                Date(creditReport!!.refreshDate)
            } else {
                Date(prevReport!!.refreshDate)
            }

            // With delta 0 the "has not changed" text is used. With delta 1 or -1 the singular
            // template is used, and other values use the plural one. The sign is passed as its own
            // argument, before delta.
            if (delta == 0) {
                requireView().findViewById<TextView>(R.id.creditScoreUpdate)
                    .setText(
                        String.format(
                            getString(R.string.creditReport_has_not_changed_format),
                            MintFormatUtils.formatDateForCSView(prevDate),
                            nextUpdateIn
                        )
                    )
            } else if (delta > 0) {
                requireView().findViewById<TextView>(R.id.creditScoreUpdate)
                    .setText(
                        String.format(
                            getString(
                                if (delta == 1) R.string.creditReport_score_delta_format_singular else R.string.creditReport_score_delta_format
                            ),
                            "+",
                            delta,
                            MintFormatUtils.formatDateForCSView(prevDate),
                            nextUpdateIn
                        )
                    )
            } else {
                requireView().findViewById<TextView>(R.id.creditScoreUpdate)
                    .setText(
                        String.format(
                            getString(
                                if (delta == -1) R.string.creditReport_score_delta_format_singular else R.string.creditReport_score_delta_format
                            ),
                            "-",
                            delta,
                            MintFormatUtils.formatDateForCSView(prevDate),
                            nextUpdateIn
                        )
                    )
            }
        } else if (creditReport!!.isTransunionReport && !creditReport!!.isSameVendorAsReport(
                prevReport
            )
        ) {
            requireView().findViewById<TextView>(R.id.creditScoreUpdate)
                .setText(
                    String.format(
                        getString(R.string.creditReport_new_score_from_tu),
                        nextUpdateIn
                    )
                )
        }

        // The band and update views are made visible even when the band block above was skipped.
        requireView().findViewById<TextView>(R.id.creditScoreBand).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.creditScoreUpdate).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).visibility =
            View.GONE

        // Screen readers announce the label followed by the score number.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
            .contentDescription =
            getString(R.string.mint_credit_score) + ": " + creditReport!!.score
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<ConstraintLayout>(R.id.rootCardState),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    navigateToCreditScoreDetails()
                }
            })
    }

    /**
     * Matches the band title exactly and case-sensitively. A null or unknown title gives an empty
     * subtitle.
     */
    private fun getSubtitle(status: String?): String {
        var res = ""
        if (status != null) {
            res = when (status) {
                "Excellent" -> resources.getString(R.string.creditReport_data_subtitle_excellent)
                "Very Good" -> resources.getString(R.string.creditReport_data_subtitle_very_good)
                "Good" -> resources.getString(R.string.creditReport_data_subtitle_good)
                "Fair" -> resources.getString(R.string.creditReport_data_subtitle_fair)
                "Needs Work" -> resources.getString(R.string.creditReport_data_subtitle_needs_work)
                else -> ""
            }
        }
        return res
    }

    /**
     * A click held back during the refresh is replayed once, after the base class's handling.
     */
    override fun onRefreshComplete() {
        super.onRefreshComplete()
        if (isCardClickedBeforeRefresh) {
            isCardClickedBeforeRefresh = false
            navigateToCreditScoreDetails()
        }
    }

    /**
     * do not allow user to navigate when refresh is in progress
     */
    private fun navigateToCreditScoreDetails() {
        // return only if there is no existing data
        if (MintService.isRefreshing() && creditReport == null) {
            // Held back only when no report is loaded. With a report already shown, the click
            // proceeds during a refresh.
            isCardClickedBeforeRefresh = true
            return
        } else {
            // A credentials collision shows the migration dialog instead of navigating, and
            // nothing is tracked.
            val status: String? = MintSharedPreferences.getCreditMonitorStatus()
            val cmStatus: CreditMonitorStatus? = CreditMonitorStatus.fromString(status)
            if (CreditMonitorStatus.USER_CREDENTIALS_COLLISION == cmStatus) {
                val dialog = TuMigrationFailureDialog(activity)
                dialog.show()
                return
            }
        }
        // The page event is sent before the router activity is started, on every navigation that
        // gets past the checks above.
        Segment.getInstance().sendPageEvent(
            activity,
            "credit_score",
            getSegmentTrackingName()
        )
        // The target activity is set by class name through the activity context. If the fragment
        // has no activity, the intent is started without a class name.
        val intent = Intent()
        activity?.let { intent.setClassName(it, MintConstants.ACTIVITY_CREDIT_ROUTER) }
        intent.putExtra("source", "overview")
        intent.putExtra("parent", "credit_score")
        // HAS_CREDIT_REPORT is added only when a report exists. Without one, a "credit_attach"
        // track event is sent instead.
        if (creditReport != null) {
            intent.putExtra("HAS_CREDIT_REPORT", true)
        } else {
            Segment.getInstance().sendTrackEvent(activity, "credit_attach")
        }
        startActivity(intent)
        // The survey is offered after the details screen has been started.
        Survey.getInstance().show(activity)
    }

    /**
     * refreshDate is in epoch milliseconds, as DateUtils.isToday needs. The result tells
     * getNextUpdateIn whether the score was fetched today.
     */
    private fun isScoreFetchedToday(): Boolean {
        return if (creditReport != null) {
            DateUtils.isToday(creditReport!!.refreshDate)
        } else {
            false
        }
    }

    override fun getSegmentTrackingName(): String {
        return "credit_score"
    }

    /**
     * Gives the card name set by the last zero or data render, or an empty string before either
     * has run.
     */
    override fun getMixpanelCardName(): String {
        return cardName
    }
}
