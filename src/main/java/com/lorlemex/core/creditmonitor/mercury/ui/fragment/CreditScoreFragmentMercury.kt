/*
 * Shows the user's latest credit score. onCreateView inflates the binding, may start the
 * first-time walkthrough check and wires the footer links. drawFragment then fills the hero from
 * CreditDao's latest and previous reports: the score counts up from zero, a band label and icon
 * are placed along the bar by score, and a change line compares the score against the previous
 * report. currentScore and fragmentDrawn together decide whether a draw does any work. Both are
 * cleared on a new view, and fragmentDrawn is also cleared on resume and after a refresh.
 * Analytics events go out for the missing, error and summary states and for dispute link taps.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseParentFragment
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.creditmonitor.CreditScoreCalendarFragment
import com.lorlemex.core.creditmonitor.CreditScoreCashbackHelper
import com.lorlemex.core.creditmonitor.mercury.ui.dialog.CSScoreWalkThroughDialog
import com.lorlemex.core.databinding.MintCreditScoreFragmentMercuryBinding
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.shared.cache.UserProperties
import com.lorlemex.shared.cache.UserPropertiesService
import java.util.Date
import kotlin.math.abs

/**
 * Mercury version of the credit score fragment.
 */
class CreditScoreFragmentMercury : BaseParentFragment() {

    /**
     * Set in onCreateView before anything else reads it. initReportView, drawFragment and setScore
     * all touch its views, so they must run after inflation.
     */
    lateinit var binding: MintCreditScoreFragmentMercuryBinding

    val layoutId: Int
        get() = R.layout.mint_credit_score_fragment_mercury

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding must exist before initReportView runs below, since that method reads the
        // footer views from it.
        binding =
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        // A new binding starts undrawn, so the next draw must fill it in.
        currentScore = 0
        fragmentDrawn = false
        val rootView = binding.root
        rootView.setTag(this)

        // The walkthrough check runs only when MintDelegate reports support for this id; otherwise
        // the dialog is never offered from here.
        if (MintDelegate.getInstance().supports(100001)) {
            showFtuIfNeeded()
        }

        initReportView()
        return binding.getRoot()
    }

    private val POOR = "Poor"
    private val FAIR = "Fair"
    private val GOOD = "Good"
    private val EXCELLENT = "Excellent"
    /**
     * MIN and MAX bound the score bar, and getHorizontalBias maps their 550-point span onto 0 to
     * 1.
     */
    val MIN_CREDIT_SCORE_VALUE = 300
    val MAX_CREDIT_SCORE_VALUE = 850
    private val SCORE_ANIMATION_DURATION: Long = 2000
    private val SCORE_ANIMATION_START_DELAY: Long = 500
    /**
     * The last score drawn. It is 0 when nothing has been drawn yet or the report had no score,
     * and drawFragment's redraw check treats both cases the same way.
     */
    private var currentScore = 0

    private var overScrolledYet = false

    /**
     * Cleared on a new view, on resume and after a refresh. drawFragment sets it after processing
     * a report and skips the hero while it is true.
     */
    private var fragmentDrawn = false

    /**
     * Name of the server-side user property that the walkthrough check both reads and writes.
     */
    val USER_VIEWED_CS_FTU = "userViewedCSFTU"

    private var helper: CreditScoreCashbackHelper? = null

    private fun showProgress(show: Boolean) {
        showProgressSpinner(show)
    }

    private fun initReportView() {
        if (activity == null) {
            return
        }
        // No view yet, so this reaches no spinner; the hero's starts shown until the first draw.
        showProgress(true)

        // This text and the dispute link share reportOnDisputeClick, and LinkMovementMethod makes
        // the anchors inside their HTML text tappable.
        val vantageScoreDesc = binding.footer.vantageScoreDesc
        vantageScoreDesc.text = Html.fromHtml(getString(R.string.mint_vantage_score_desc))
        vantageScoreDesc.setOnClickListener(reportOnDisputeClick)
        vantageScoreDesc.movementMethod = LinkMovementMethod.getInstance()


        // Reads context at tap time, so a tap after the fragment has detached starts nothing.
        binding.footer.feedbackButton.setOnClickListener {
            context?.let {
                startActivity(
                    Intent().setClassName(
                        it, MintConstants.ACTIVITY_CM_FEEDBACK
                    )
                )
            }
        }

        val disputeTapTarget = binding.footer.disputeTapTarget
        disputeTapTarget.setOnClickListener(reportOnDisputeClick)
        disputeTapTarget.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The check has two levels. A local preference short-circuits it; otherwise the server's user
     * properties are fetched. Once the user is known to have seen the walkthrough, the local flag
     * is set, so later views skip the network call.
     */
    private fun showFtuIfNeeded() {
        // Shows first time user flow if they have not seen it.
        if (!UserPreferences.getInstance(activity)
                .getBoolean("saw_credit_score_ftu", false)
        ) {
            activity?.let { activity ->
            UserPropertiesService.getInstance(activity).get(true, object : ServiceCaller<UserProperties> {
                @Override
                override fun success(userProperties: UserProperties?) {
                    if (userProperties != null) {
                        // Read inside the callback because the fragment may have lost its activity
                        // while the request was in flight.
                        val currentActivity: Activity? = this@CreditScoreFragmentMercury.activity
                        var userViewedFTU = false

                        // Only an exact name match whose value equals the string true counts; any
                        // other value leaves userViewedFTU false.
                        for ((name, value) in userProperties.properties) {
                            if (TextUtils.equals(name, USER_VIEWED_CS_FTU) &&
                                TextUtils.equals(value, "true")
                            ) {
                                userViewedFTU = true
                                break
                            }
                        }

                        // The user has not seen the FTU yet.
                        if (!userViewedFTU) {
                            // With no activity the dialog is not shown and neither flag is saved,
                            // so the check runs again on a later view.
                            if (currentActivity != null) {
                                // Show the dialog
                                CSScoreWalkThroughDialog().show(
                                    childFragmentManager,
                                    CSScoreWalkThroughDialog::class.java.simpleName
                                )

                                // Save as true on the server.
                                MintUserPreference.getInstance(currentActivity)
                                    .saveToServer(USER_VIEWED_CS_FTU, "true")

                                // Save as true on local preferences.
                                UserPreferences.getInstance(currentActivity)
                                    .put("saw_credit_score_ftu", true)
                            }
                        } else {
                            UserPreferences.getInstance(currentActivity).put(
                                "saw_credit_score_ftu",
                                true
                            )
                        }
                    }
                }

                @Override
                override fun failure(e: Exception?) {
                    e?.printStackTrace()

                    // The failure is only logged and reported. No flag is saved, so the next view
                    // tries the fetch again.
                    Reporter.getInstance(context).reportEvent(
                        Event("csFtuNotShown")
                            .addProp("errorMessage", e?.localizedMessage)
                    )
                }

            })
            }
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Lets the next drawFragment pass its fragmentDrawn guard. The hero is still left alone if
        // the score has not changed.
        fragmentDrawn = false
        overScrolledYet = false
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        helper?.deleteObservers()
    }

    @Override
    override fun getSegmentTrackingName(): String? {
        return "credit_score"
    }

    @Override
    override fun getMixpanelSourceName(): String? {
        return null
    }

    @Override
    override fun getTrackingName(): String? {
        return "credit score/details"
    }

    @Override
    protected override fun getFragmentArgs(): Bundle? {
        // Carries the host activity's title under activityName. The value is null when no activity
        // is attached.
        val bundle = Bundle()
        val activity = activity
        val s = activity?.title?.toString()
        bundle.putString("activityName", s)
        return bundle
    }

    @Override
    override fun onRefreshComplete() {
        super.onRefreshComplete()
        // A refresh may bring a new report, so the next draw must look again. An unchanged nonzero
        // score still stops at the redraw check.
        fragmentDrawn = false
    }

    @Override
    override fun getData() {
        val dao = CreditDao.getInstance()
        // Seeds the DAO's vendor list from the cache only when the cache is ready and the DAO
        // holds none, so an existing list is never replaced here.
        if (CreditVendorDataCache.isCreditVendorCacheReady() && dao.getAllVendors() == null) {
            dao.setVendorDtos(CreditVendorDataCache.getVendorDtos())
        }
    }

    private fun getVendorId(): Long? {
        return getLatestReport()?.getVendorId()?.toLong()
    }

    @Override
    override fun drawFragment() {

        // One event object serves every state, and each path sets its own state prop before
        // reporting it.
        val defaultCardEvent = Event("Credit Score Summary L2 View", sourceFromArgs)

        // getLatestReport reads the DAO on every call, so each draw reflects whatever report the
        // DAO currently holds.
        if (getLatestReport() == null) {
            binding.hero.creditScoreContent.setVisibility(View.GONE)
            binding.hero.noScore.setVisibility(View.VISIBLE)

            // Report the missing report state
            defaultCardEvent.addProp("state", CreditReportDto.STATE.REFRESH.state)
            defaultCardEvent.setShouldReportToIntuitAnalytics(true)
            Reporter.getInstance(context).reportEvent(defaultCardEvent)
            // With no report, the summary event and the calendar check below are skipped; the
            // spinner was already hidden by MintBaseFragment's draw runnable.
            return
        }

        // When already drawn, the hero is left as is, but the calendar check and, for a nonzero
        // score, the summary event below still run.
        if (!fragmentDrawn) {
            getLatestReport()?.let { latestReport ->

                // Only re-draw when the score changes.
                if (currentScore != 0 && currentScore == latestReport.score) {
                    // This return leaves drawFragment itself, not just the let block, because let
                    // is inline. An unchanged score therefore also skips the calendar check and
                    // the summary event.
                    return
                }

                // Stored before the zero check, so a report with score 0 leaves currentScore at 0
                // and the next draw processes the report again.
                currentScore = latestReport.score
                binding.hero.creditScoreContent.setVisibility(View.VISIBLE)

                // If the score is 0, show the no-score view and report the error state.
                if (currentScore == 0) {
                    // MintBaseFragment's draw runnable already hid the spinner before this
                    // draw.
                    binding.hero.noScore.setVisibility(View.VISIBLE)

                    defaultCardEvent.addProp("state", CreditReportDto.STATE.ERROR.state)
                    defaultCardEvent.setShouldReportToIntuitAnalytics(true)
                    Reporter.getInstance(context).reportEvent(defaultCardEvent)
                } else {
                    binding.hero.noScore.setVisibility(View.GONE)
                    // The spinner is hidden only on this path; the zero-score path relies on the
                    // earlier hide.
                    showProgress(false)
                }

                if (currentScore != 0) {
                    // Counts from 0 up to the score, for example 0 to 712 over two seconds,
                    // starting after half a second.
                    changeScore(0, currentScore)

                    // The label and icon use the same cut-offs. For example, 712 gives Good with
                    // the good band drawable under the text.
                    binding.hero.status.let { status ->
                        status.text = getBandTitle(currentScore)
                        status.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0,
                            getBandAccordion(currentScore)
                        )
                    }

                    // Position the status label
                    binding.hero.status.let { status ->
                        val params = status.layoutParams as ConstraintLayout.LayoutParams
                        // The bias is set on the existing layout params, which are then assigned
                        // back so the ConstraintLayout applies the new position.
                        params.horizontalBias = getHorizontalBias(currentScore)
                        status.layoutParams = params
                    }

                    // Draw the change.
                    val previousReport = getPreviousReport()
                    // getDelta is tested against zero here and in the next branch. So the branches
                    // mean: score changed, score unchanged, and, for the TransUnion case, no
                    // previous report at all. When there is no previous report and the report is
                    // not TransUnion, the delta text is left as it was.
                    if (previousReport != null && latestReport.getDelta(previousReport) != 0) {
                        // There's a change in the score
                        val delta = latestReport.getDelta(previousReport)
                        val refreshDate = Date(latestReport.refreshDate)
                        val change = String.format(
                            getString(if (delta == 1 || delta == -1) R.string.mint_cm_mercury_delta_singular else R.string.mint_cm_mercury_delta),
                            abs(delta),
                            MintFormatUtils.formatDateForCSView(refreshDate)
                        )

                        // Draw the change
                        binding.hero.delta.let { deltaView ->
                            deltaView.text = change
                            deltaView.setCompoundDrawablesWithIntrinsicBounds(
                                getDeltaDrawableRes(delta), 0, 0, 0)
                        }
                    } else if (previousReport != null && latestReport.getDelta(previousReport) == 0) {
                        // There's no change in the score. Let the user know
                        binding.hero.delta.let { deltaView ->
                            val change = String.format(
                                getString(R.string.mint_cm_mercury_delta_unchanged),
                                MintFormatUtils.formatDateForCSView(Date(latestReport.refreshDate))
                            )

                            deltaView.text = change
                        }
                    } else if (latestReport.isTransunionReport() && !latestReport.isSameVendorAsReport(previousReport)) {
                        // Let the user know that this is a new or updated score from transunion.
                        binding.hero.delta.text = getString(R.string.mint_cm_status_tu_new_score_text)
                    }

                    // draw the correct logo/text set if it's transunion vs. equifax
                    val vendorId = getVendorId()
                    // Vendor 3 selects the TransUnion icon and dispute text; any other id, or
                    // none, falls back to Equifax.
                    if (vendorId != null && vendorId == 3L) {
                        binding.footer.providerIcon.setImageResource(R.drawable.mint_transunion_icon)

                        binding.footer.disputeTapTarget.let { disputeTapTarget ->
                            disputeTapTarget.text = Html.fromHtml(
                                getString(R.string.mint_credit_score_transunion_dispute)
                            )
                        }
                    } else {
                        binding.footer.providerIcon.setImageResource(R.drawable.mint_equifax_icon)

                        binding.footer.disputeTapTarget.let { disputeTapTarget ->
                            disputeTapTarget.text = Html.fromHtml(
                                getString(R.string.mint_credit_score_equifax_dispute)
                            )
                        }
                    }
                }

                // Set after any report is processed, including one with a zero score.
                fragmentDrawn = true
            }
        }

        if (isCSCalendarSupported() && isCsCalendarReminderShown()) { // hide the calendar fragment once its reminder has been shown
            val fragmentManager = childFragmentManager
            // Looked up in the child fragment manager. If the layout holds no such fragment,
            // nothing is hidden.
            val csCalendarFrg = fragmentManager.findFragmentById(R.id.csCalendarFragment) as CreditScoreCalendarFragment?
            if (csCalendarFrg != null) {
                fragmentManager.beginTransaction().hide(csCalendarFrg).commit()
            }
        }

        // Zero covers both a never-drawn fragment and a report without a score, and neither sends
        // the summary state.
        if (currentScore != 0) {
            defaultCardEvent.addProp("state", CreditReportDto.STATE.SUMMARY.state)
            defaultCardEvent.setShouldReportToIntuitAnalytics(true)
            Reporter.getInstance(context).reportEvent(defaultCardEvent)
        }

    }

    @DrawableRes
    private fun getDeltaDrawableRes(delta: Int): Int {
        // A delta of zero would pick the negative icon, but drawFragment calls this only with
        // nonzero deltas.
        return if (delta > 0) R.drawable.ic_cs_positive_delta else R.drawable.ic_cs_negative_delta
    }

    private fun getPreviousReport(): CreditReportDto? {
        return CreditDao.getInstance().getPrevReport()
    }

    private fun getLatestReport(): CreditReportDto? {
        return CreditDao.getInstance().getLatestReport()
    }

    private fun isCSCalendarSupported(): Boolean {
        return MintDelegate.getInstance()
            .supports(47)
    }

    private fun isCsCalendarReminderShown(): Boolean {
        return StickyPreferences.getInstance(activity)
            .getBoolean("csCalendarReminderShown", false)
    }


    /*
     * Helpers
     */
    private fun getHorizontalBias(currentScore: Int): Float {
        // Example: 575 gives (575 - 300) / 550 = 0.5, which centres the label. Scores under 300
        // are raised to 300 and give 0; only the lower end is clamped.
        return (currentScore.coerceAtLeast(MIN_CREDIT_SCORE_VALUE) - MIN_CREDIT_SCORE_VALUE).toFloat() / (MAX_CREDIT_SCORE_VALUE - MIN_CREDIT_SCORE_VALUE)
    }

    private fun getBandTitle(score: Int): String {
        // Upper bounds are inclusive: up to 600 is Poor, 601 to 660 is Fair, 661 to 780 is Good,
        // and anything above 780 is Excellent. getBandAccordion repeats these cut-offs, so the two
        // must change together.
        return if (score <= 600) POOR else if (score <= 660) FAIR else if (score <= 780) GOOD else EXCELLENT
    }

    @DrawableRes
    private fun getBandAccordion(score: Int): Int {
        return if (score <= 600) R.drawable.ic_cs_band_poor else if (score <= 660) R.drawable.ic_cs_band_fair else if (score <= 780) R.drawable.ic_cs_band_good else R.drawable.ic_cs_band_excellent
    }

    private fun changeScore(from: Int, to: Int) {
        // Each call builds its own animator, so a later draw starts a new count from 0 without
        // stopping one already running.
        val valueAnimator = ValueAnimator.ofInt(from, to)
        valueAnimator.addUpdateListener { animation ->
            setScore(animation.animatedValue as Int)
        }
        valueAnimator.startDelay = SCORE_ANIMATION_START_DELAY
        valueAnimator.duration = SCORE_ANIMATION_DURATION
        valueAnimator.start()
    }

    /**
     * Runs on every animation frame and writes through binding, so it needs the view to exist.
     */
    fun setScore(score: Int) {
        binding.hero.score.text = score.toString()
    }

    override fun getChildScrollerId(): Int {
        // Returns 0, so no child scroller id is offered.
        return 0
    }


    /* Reporting */
    private val reportOnDisputeClick: View.OnClickListener =
        View.OnClickListener {
            // A new event is built on each tap, so every event carries the current sourceFromArgs.
            val disputeClickEvent = Event("Credit Score Contact TransUnion Click", sourceFromArgs)
            disputeClickEvent.setShouldReportToIntuitAnalytics(true)
            Reporter.getInstance(activity).reportEvent(disputeClickEvent)
        }

}
