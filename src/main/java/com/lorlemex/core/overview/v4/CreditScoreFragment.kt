/*
 * Draws the credit score card on the overview screen in one of three states: zero, error or data.
 * getStateFromChild picks the state from the stored credit monitor status and from whether
 * creditReport is set. getData fills creditReport, prevReport and diffInDuration from CreditDao,
 * and starts a background request for a new report when isReadyToSync accepts the time left.
 * renderDataState turns those fields into the chart, the score coloured by its band, the subtitle
 * and a change or next-update line. Each tap goes through navigateToCreditScoreDetails, which can
 * hold a tap back until onRefreshComplete runs.
 */
package com.lorlemex.core.overview.v4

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

import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditScoreChart
import com.lorlemex.core.creditmonitor.TuMigrationFailureDialog
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.dto.ResponseDto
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
import java.util.Locale

open class CreditScoreFragment : CardStateFragment() {
    /**
     * Action id passed to AsyncAction.launch together with a key built from this class and 0.
     */
    private val ASYNC_ACTION_GET_NEW_REPORT = 101
    protected var creditReport: CreditReportDto? = null
    private var prevReport: CreditReportDto? = null
    /**
     * Time left until the report's nextRefreshDate, keyed by unit names such as "HOURS". It stays
     * empty until getData or renderDataState computes it.
     */
    protected var diffInDuration: MutableMap<String, Int> = HashMap()
    /**
     * Set when a tap arrives during a refresh while no report is loaded. onRefreshComplete clears
     * it and replays the navigation.
     */
    private var isCardClickedBeforeRefresh = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = LayoutInflater.from(activity)
        // A non-null root makes inflate attach the card-specific layout inside the base card's
        // contentView container.
        inflater.inflate(R.layout.overview_credit_score_fragment, requireView().findViewById<FrameLayout>(R.id.contentView))
    }

    override fun getJob(): Job {
        return Job.CREDIT_SCORE
    }

    /**
     * If registration is complete, or the credentials collided, the card shows DATA when a report
     * is loaded and ERROR when none is. Any other status gives ZERO. For example, a collision
     * status with creditReport still null gives ERROR.
     */
    override fun getStateFromChild(): State {
        val status =
            CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
        if (status.isRegistrationComplete || status == CreditMonitorStatus.USER_CREDENTIALS_COLLISION) {
            if (creditReport == null) {
                return State.ERROR
            }
            return State.DATA
        }
        return State.ZERO
    }

    override fun getData() {
        // Each early return in this method leaves creditReport and prevReport as they were, which
        // is null before the first successful load.
        if (!CreditVendorDataCache.isCreditVendorCacheReady()) {
            return
        }
        // Vendor DTOs are copied from the cache only while the DAO has none. The relevant-vendor
        // check runs only right after that copy, and stops here if there is no relevant vendor.
        if (CreditDao.getInstance().allVendors == null) {
            CreditDao.getInstance().setVendorDtos(CreditVendorDataCache.getVendorDtos())
            if (CreditDao.getInstance().relevantVendor == null) {
                return
            }
        }
        creditReport = CreditDao.getInstance().latestReport
        if (creditReport == null) {
            return
        }
        prevReport = CreditDao.getInstance().prevReport
        // Stored so that renderDataState can reuse the same duration map without computing it
        // again.
        diffInDuration = MintFormatUtils.convertDateToDays(creditReport!!.nextRefreshDate)
        if (isReadyToSync(diffInDuration)) {
            val date = Date()
            // The pattern gives a four-digit year, a two-digit month and a two-digit day.
            // Locale.US keeps the digits ASCII whatever the device locale is.
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val dateString = formatter.format(date)
            val creditReportOptions = HashMap<String, Any>()
            creditReportOptions["refreshDate"] = dateString
            // The request body nests the options map, which holds only refreshDate, under the
            // "creditReportRequested" key.
            val injectedParams = HashMap<String, Any>()
            injectedParams["creditReportRequested"] = creditReportOptions
            // makeCreditMonitorRequest is called with null as its first argument and the injected
            // parameters as its second.
            AsyncAction.launch(
                AsyncAction.Key(
                    CreditScoreFragment::class.java,
                    0
                ), ASYNC_ACTION_GET_NEW_REPORT,
                object : AsyncAction.Action {
                    override fun run(): ResponseDto {
                        return CreditMonitorService().makeCreditMonitorRequest(null, injectedParams)
                    }
                })
        }
    }

    /**
     * The card's visibility is set to the delegate's answer, and the caller gets the same answer
     * as the draw decision.
     */
    override fun shouldDrawFragment(): Boolean {
        val delegate = App.getDelegate()
        val shouldDraw = delegate.supports(17)
        setCardVisible(shouldDraw)
        return shouldDraw
    }

    /**
     * Error state: the title, a "not available" subtitle, an empty chart and the zero-score text.
     * The band, the update line and the button are hidden, but tapping the card still opens the
     * details.
     */
    override fun renderErrorState() {
        val titleView: TextView = requireView().findViewById(R.id.titleView)
        titleView.text = getString(R.string.creditReport)
        val subtitleView: TextView = requireView().findViewById(R.id.subtitleView)
        subtitleView.visibility = View.VISIBLE
        val subtitleViewTextView: TextView = requireView().findViewById(R.id.subtitleView)
        subtitleViewTextView.text = getString(R.string.creditReport_score_not_available_subtitle)

        val creditScoreChart:CreditScoreChart = requireView().findViewById(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(null)
        val creditScoreView: TextView = requireView().findViewById(R.id.creditScore)
        // The zero-score text is shown because no score is available.
        creditScoreView.setText(R.string.creditReport_zero_score)
        val scoreBand: TextView = requireView().findViewById(R.id.creditScoreBand)
        scoreBand.visibility = View.GONE
        val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
        creditScoreUpdate.visibility = View.GONE
        val button: Button = requireView().findViewById(R.id.primaryAction)
        button.visibility = View.GONE
        val rootCardState = requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
        rootCardState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToCreditScoreDetails()
            }
        })
    }

    /**
     * cardName is what getMixpanelCardName reports, so the tap tracked later names the state that
     * was rendered.
     */
    override fun renderZeroState() {
        cardName = "CreditScoreZeroStateCard"
        val titleView: TextView = requireView().findViewById(R.id.titleView)
        titleView.setText(R.string.creditReport)
        val subtitleView: TextView = requireView().findViewById(R.id.subtitleView)
        subtitleView.visibility = View.VISIBLE
        val subtitleViewTextView: TextView = requireView().findViewById(R.id.subtitleView)
        subtitleViewTextView.setText(R.string.creditReport_zero_subtitle)
        val creditScoreChart: CreditScoreChart = requireView().findViewById(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(null)
        val creditScoreView: TextView = requireView().findViewById(R.id.creditScore)
        creditScoreView.setText(R.string.creditReport_zero_score)
        val scoreBand: TextView = requireView().findViewById(R.id.creditScoreBand)
        scoreBand.visibility = View.GONE
        val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
        creditScoreUpdate.visibility = View.GONE
        val button: Button = requireView().findViewById(R.id.primaryAction)
        // Only the zero state shows the primary button. The error and data renders hide it again.
        button.visibility = View.VISIBLE
        val primaryAction: Button = requireView().findViewById(R.id.primaryAction)
        primaryAction.setText(R.string.creditReport_zero_primary_action)
        val zeroAction: Button? = requireView().findViewById(R.id.primaryAction)
        zeroAction?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToCreditScoreDetails()
            }
        })
        val zeroState: ConstraintLayout = requireView().findViewById(R.id.rootCardState)
        // A tap anywhere on the card is forwarded to the button's click, so both paths run the
        // same listener.
        zeroState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val primaryAction: Button = requireView().findViewById(R.id.primaryAction)
                primaryAction.performClick()
            }
        })
    }

    /**
     * Maps the chart's band title to a subtitle string. For example, "Very Good" gives the
     * very-good subtitle. Null or any title not listed here gives an empty string.
     */
    private fun getSubtitle(band: String?): String {
        when (band) {
            "Excellent" -> return resources.getString(R.string.creditReport_data_subtitle_excellent)
            "Very Good" -> return resources.getString(R.string.creditReport_data_subtitle_very_good)
            "Good" -> return resources.getString(R.string.creditReport_data_subtitle_good)
            "Fair" -> return resources.getString(R.string.creditReport_data_subtitle_fair)
            "Needs Work" -> return resources.getString(R.string.creditReport_data_subtitle_needs_work)
        }
        return ""
    }

    override fun renderDataState() {
        // With no report at all the card falls back to the zero layout.
        if (prevReport == null && creditReport == null) {
            renderZeroState()
            return
        }
        cardName = "CreditScoreDataStateCard"
        val titleView: TextView = requireView().findViewById(R.id.titleView)
        titleView.setText(R.string.creditReport)
        // When only an older report exists, it is promoted to the current one and prevReport is
        // cleared. That skips the delta line below.
        if (creditReport == null) {
            creditReport = prevReport
            prevReport = null
        }

        val creditScoreChart: CreditScoreChart = requireView().findViewById(R.id.creditScoreChart)
        creditScoreChart.setCreditReport(creditReport)

        val scoreChart: CreditScoreChart = requireView().findViewById(R.id.creditScoreChart)
        scoreChart.setScore(creditReport!!.score, true)

        val creditScoreChartForCursor: CreditScoreChart =
            requireView().findViewById(R.id.creditScoreChart)
        creditScoreChartForCursor.showCursor = true

        val creditScoreView: TextView = requireView().findViewById(R.id.creditScore)
        // After the check above creditReport is non-null here, so the text is the numeric score.
        creditScoreView.setText(creditReport?.score.toString())

        // The score is coloured only when the chart has band colours and maps the score to a band
        // index of zero or more. A negative index skips the colouring, the band title and the
        // subtitle.
        if (requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                .bandColors != null && requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                .getIndexForScore(creditReport!!.score) >= 0
        ) {
            val creditScoreViewTextView: TextView = requireView().findViewById(R.id.creditScore)
            // The colour string stored at the score's band index is parsed with Color.parseColor.
            creditScoreViewTextView.setTextColor(
                Color.parseColor(
                    requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                        .bandColors?.get(
                            requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                                .getIndexForScore(creditReport!!.score)
                        )
                )
            )
            // The band title and its subtitle are filled only when the chart also has band titles.
            // The title text and the score share the band's colour.
            if (requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                    .bandTitles != null
            ) {
                val band = requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                    .bandTitles?.get(
                        requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                            .getIndexForScore(creditReport!!.score)
                    )
                val creditScoreBandTextView: TextView =
                    requireView().findViewById(R.id.creditScoreBand)
                creditScoreBandTextView.text = band
                val creditScoreBand: TextView = requireView().findViewById(R.id.creditScoreBand)
                creditScoreBand.setTextColor(
                    Color.parseColor(
                        requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                            .bandColors?.get(
                                requireView().findViewById<CreditScoreChart>(R.id.creditScoreChart)
                                    .getIndexForScore(creditReport!!.score)
                            )
                    )
                )
                val subtitleView: TextView = requireView().findViewById(R.id.subtitleView)
                subtitleView.visibility = View.VISIBLE
                val subtitleViewTextView: TextView = requireView().findViewById(R.id.subtitleView)
                subtitleViewTextView.text = getSubtitle(band)
            }
        }

        // Covers the case where getData did not compute the duration, for example after an early
        // return, by deriving it from the current report.
        if (diffInDuration.isEmpty()) {
            diffInDuration = MintFormatUtils.convertDateToDays(creditReport!!.nextRefreshDate)
        }
        // Working on a copy means the hour clamp below does not change the stored diffInDuration.
        val durationMap: MutableMap<String, Int> = HashMap(diffInDuration)
        val numberOfHours = durationMap["HOURS"]
        // Never show zero hours until the next update
        if (numberOfHours != null && numberOfHours == 0) {
            durationMap["HOURS"] = 1
        }

        // Builds the next-update wording from the clamped duration and from whether the score was
        // refreshed today.
        val nextUpdateIn = MintFormatUtils.getNextUpdateIn(
            activity,
            durationMap,
            isScoreFetchedToday
        )
        // The change line is written only when a previous report exists. The delta comes from
        // creditReport.getDelta(prevReport).
        if (prevReport != null) {
            val delta = if (creditReport != null) creditReport!!.getDelta(prevReport) else 0
            // prevReport is non-null inside this branch, so the date shown is always the previous
            // report's refreshDate.
            val prevCreditScoreDate =
                if (prevReport == null) Date(creditReport!!.refreshDate) else Date(
                    prevReport!!.refreshDate
                )
            // Zero uses the unchanged wording. A positive delta passes "+" and a negative one
            // passes "-", each with the delta value, the previous date and the next-update text.
            // The singular format applies only at +1 or -1. For example, a delta of 5 uses the
            // plural format with "+" and 5.
            if (delta == 0) {
                val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
                creditScoreUpdate.text = String.format(
                    getString(R.string.creditReport_has_not_changed_format),
                    MintFormatUtils.formatDateForCSView(prevCreditScoreDate),
                    nextUpdateIn
                )
            } else if (delta > 0) {
                var format = R.string.creditReport_score_delta_format
                if (delta == 1) {
                    format = R.string.creditReport_score_delta_format_singular
                }
                val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
                creditScoreUpdate.text = String.format(
                    getString(format), "+", delta,
                    MintFormatUtils.formatDateForCSView(prevCreditScoreDate), nextUpdateIn
                )
            } else {
                var format = R.string.creditReport_score_delta_format
                if (delta == -1) {
                    format = R.string.creditReport_score_delta_format_singular
                }
                val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
                creditScoreUpdate.text = String.format(
                    getString(format), "-", delta,
                    MintFormatUtils.formatDateForCSView(prevCreditScoreDate), nextUpdateIn
                )
            }
        } else if (creditReport!!.isTransunionReport && !creditReport!!.isSameVendorAsReport(
                prevReport
            )
        ) {
            // This branch runs only when prevReport is null, so the vendor check compares the
            // TransUnion report against null. When it passes, the line announces a new score plus
            // the next-update text.
            val creditScoreUpdate: TextView = requireView().findViewById(R.id.creditScoreUpdate)
            creditScoreUpdate.text = String.format(
                getString(R.string.creditReport_new_score_from_tu),
                nextUpdateIn
            )
        }

        // The band and update views are made visible even when this pass set no text for them.
        val scoreBand: TextView = requireView().findViewById(R.id.creditScoreBand)
        scoreBand.visibility = View.VISIBLE
        val updateView: TextView = requireView().findViewById(R.id.creditScoreUpdate)
        updateView.visibility = View.VISIBLE
        val button: Button = requireView().findViewById(R.id.primaryAction)
        button.visibility = View.GONE
        val creditCard = requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
        // The accessibility label joins the localized credit score label, ": " and the numeric
        // score.
        creditCard.contentDescription =
            getString(R.string.mint_credit_score) + ": " + creditReport!!.score
        val creditCardState = requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
        creditCardState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToCreditScoreDetails()
            }
        })
    }

    /**
     * Replays a tap that was deferred while the refresh had no report to show.
     */
    override fun onRefreshComplete() {
        super.onRefreshComplete()
        if (isCardClickedBeforeRefresh) {
            isCardClickedBeforeRefresh = false
            navigateToCreditScoreDetails()
        }
    }

    private fun navigateToCreditScoreDetails() {
        // During a refresh with no report, the tap is only recorded and navigation waits for
        // onRefreshComplete.
        if (MintService.isRefreshing() && creditReport == null) {
            isCardClickedBeforeRefresh = true
            return
        }
        val status =
            CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
        // A credentials collision shows the migration failure dialog instead of opening the
        // details.
        if (CreditMonitorStatus.USER_CREDENTIALS_COLLISION == status) {
            TuMigrationFailureDialog(activity).show()
            return
        }
        // A page event and a card tap are recorded before the activity check. The tap uses the
        // cardName set by the last zero or data render.
        Segment.getInstance()
            .sendPageEvent(activity, "credit_score", segmentTrackingName)
        trackCardTapped(mixpanelCardName)
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            // The target activity is chosen by class name. Extras mark the overview card as the
            // source and credit_score as the parent.
            intent.setClassName(
                activity,
                MintConstants.ACTIVITY_CREDIT_ROUTER
            )
            intent.putExtra("source", "overview")
            intent.putExtra("parent", "credit_score")
            // HAS_CREDIT_REPORT is added only when a report is loaded. Otherwise a "credit_attach"
            // track event is sent.
            if (creditReport != null) {
                intent.putExtra("HAS_CREDIT_REPORT", true)
            } else {
                Segment.getInstance().sendTrackEvent(
                    activity,
                    "credit_attach"
                )
            }
            startActivity(intent)
            // The survey is offered after the credit activity is started.
            Survey.getInstance().show(activity)
        }
    }

    private val isScoreFetchedToday: Boolean
        /**
         * True only when a report is loaded and DateUtils.isToday accepts its refreshDate. With no
         * report it is false.
         */
        private get() = if (creditReport != null) {
            DateUtils.isToday(
                creditReport!!.refreshDate
            )
        } else false

    override fun getSegmentTrackingName(): String {
        return "credit_score"
    }

    /**
     * Starts empty and is set only by the zero and data renders. The error state keeps whatever
     * value an earlier render left.
     */
    private var cardName = ""
    protected override fun getMixpanelCardName(): String {
        return cardName
    }
}
