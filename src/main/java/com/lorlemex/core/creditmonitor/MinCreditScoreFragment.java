/*
 * Shows a compact credit score card that switches among loading, unregistered, error and score
 * panels, based on the stored credit monitor status and whether a report has been loaded. getData
 * reads the latest and previous reports and the relevant vendor from CreditDao, resolves the usage
 * (section 0) and payments (section 1) bands, computes the time left until the next refresh, and
 * may launch an async credit monitor request. drawFragment then fills the panels from those
 * fields. changeVisible and showLoading choose which panel is visible. onClick defers a tap made
 * during a refresh until onRefreshComplete replays it. Two nested subclasses, Overview and
 * Updates, change the title, the tracking names and when the card is shown.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * getData fills creditReport, the section DTOs, their bands and diffInDuration, and drawFragment
 * and getTitle read them later, so getData must run before a report can be drawn.
 */
public abstract class MinCreditScoreFragment extends BaseCardFragment implements View.OnClickListener, AsyncAction.Listener {
    private TextView score;
    private TextView status;
    private TextView statusTV;
    private TextView statusText;
    /**
     * A tap that arrives while a refresh runs and no report is loaded is stored here.
     * onRefreshComplete replays it through onClick and clears the flag.
     */
    private View clickedView;
    private boolean clicked = false;
    /**
     * Each branch of changeVisible and showLoading makes exactly one of these four panels VISIBLE
     * and sets the other three to GONE.
     */
    private RelativeLayout loading, hasCS, noCS, errorCS;
    private CreditScoreProgressBar progressBar;
    private View root;
    /**
     * Set once drawFragment has drawn a registered report. showLoading then keeps the score panel
     * up during later refreshes instead of switching back to the spinner.
     */
    private boolean bandsReady;
    /**
     * The last panel chosen by changeVisible. It is attached as the "state" property of the event
     * in drawFragment, and it stays null until changeVisible has run.
     */
    private CreditReportDto.STATE state;

    /**
     * Static, so every instance of either subclass launches its credit monitor request under this
     * one key.
     */
    public static final AsyncAction.Key actionKey = new AsyncAction.Key(MinCreditScoreFragment.class, 0L);

    private CreditSectionDto.Usage creditUtil;
    private BandDto creditUtilBand;
    private CreditSectionDto.Payments creditPayments;
    private BandDto creditPaymentsBand;

    protected CreditReportDto creditReport;
    CreditReportDto prevReport;
    /**
     * Time left until the report's next refresh, keyed by unit; the subclasses read its "DAYS"
     * entry. It is an empty map until getData recomputes it.
     */
    protected Map<String, Integer> diffInDuration = new HashMap<>();
    /**
     * A snapshot taken in onCreateView. onClick compares against it, while drawFragment and
     * changeVisible read the preference again on every call.
     */
    CreditMonitorService.CreditMonitorStatus cmStatus;

    protected String getMixpanelSource() {
        return "overview";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_credit_score_fragment), container, false);
        hasCS = (RelativeLayout) root.findViewById(R.id.credit_score_min_registered);

        View hasClassic = root.findViewById(R.id.credit_score_min_registered_classic);
        View hasHorizontal = root.findViewById(R.id.credit_score_min_registered_progress_bar);

        noCS = (RelativeLayout) root.findViewById(R.id.credit_score_min_unregistered);
        errorCS = (RelativeLayout) root.findViewById(R.id.credit_score_min_no_report);
        loading = (RelativeLayout) root.findViewById(R.id.credit_score_min_loading);

        // The loading, unregistered and no-report panels always take taps. The score, payment,
        // usage and classic sections take taps only when the device is not a tablet.
        InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.credit_score_min_unregistered), this);
        InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.credit_score_min_no_report), this);
        InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.credit_score_min_loading), this);

        if (!MintUtils.isTablet()) {
            InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.credit_score_section), this);
            InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.payment_section), this);
            InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.usage_section), this);
            InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.credit_score_min_registered_classic), this);
        }
        // Only one score layout is shown: the horizontal progress bar when the delegate supports
        // 52, otherwise the classic layout. The null checks cover layouts that lack either view.
        if(hasHorizontal != null) {
            hasHorizontal.setVisibility(App.getDelegate().supports(52)? View.VISIBLE:View.GONE);
        }
        if(hasClassic!=null) {
            hasClassic.setVisibility(App.getDelegate().supports(52)? View.GONE:View.VISIBLE);
        }

        // When 100001 is supported, the three non-score panels get alternate title strings and
        // their credit score icons are made visible. These lookups assume all six views exist in
        // the layout.
        if(App.getDelegate().supports(100001)) {

            TextView title2= (TextView) root.findViewById(R.id.unregistered);
            TextView title3= (TextView) root.findViewById(R.id.title_cs_loading);
            TextView title4= (TextView) root.findViewById(R.id.title_cs_unregistered);

            title2.setText(R.string.mint_cm_min_reg_prompt_modular_mint);
            title3.setText(R.string.mint_cm_min_reg_title_modular_mint);
            title4.setText(R.string.mint_cm_min_reg_title_modular_mint);


            ImageView loading = (ImageView) root.findViewById(R.id.creditScoreIcon_loading);
            ImageView unregistered =(ImageView) root.findViewById(R.id.creditScoreIcon_unregistered);
            ImageView noReport= (ImageView) root.findViewById(R.id.creditScoreIcon_noReport);

            loading.setVisibility(View.VISIBLE);
            unregistered.setVisibility(View.VISIBLE);
            noReport.setVisibility(View.VISIBLE);

        }




        cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel is chosen again on every resume, because the stored status or the loaded
        // report may have changed while the fragment was paused.
        changeVisible();
    }

    @Override
    public void getData() {
        // Nothing loads until the vendor cache is ready, so every report field keeps whatever
        // value it had before.
        if (!CreditVendorDataCache.isCreditVendorCacheReady()) {
            return;
        }

        // On first load, CreditDao is seeded with the cached vendors. If no relevant vendor can be
        // resolved after that, loading stops, because the band lookups below need one.
        if(CreditDao.getInstance().getAllVendors() == null) {
            CreditDao.getInstance().setVendorDtos(CreditVendorDataCache.getVendorDtos());
            if(CreditDao.getInstance().getRelevantVendor() == null) {
                return;
            }
        }

        // With no latest report, any section data from an earlier load is kept, and changeVisible
        // later shows the loading or error panel.
        creditReport = CreditDao.getInstance().getLatestReport();
        if (creditReport == null)
            return;

        prevReport = CreditDao.getInstance().getPrevReport();
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        // Section 0 is cast to usage and section 1 to payments. Each band is looked up on the
        // vendor by that section's band id, and it stays null when the section is missing.
        creditUtil = (CreditSectionDto.Usage) creditReport.getSection(0);
        creditUtilBand = creditUtil == null ? null : vendor.getBandForSection(0, creditUtil.getBandId());
        creditPayments = (CreditSectionDto.Payments) creditReport.getSection(1);
        creditPaymentsBand = creditPayments == null ? null : vendor.getBandForSection(1, creditPayments.getBandId());

        // Deltas against the previous report are set only when both current sections and a
        // previous report exist. Otherwise the delta getters used in drawFragment read whatever
        // the sections already hold.
        if (prevReport != null && creditUtil != null && creditPayments != null) {
            creditUtil.setDelta((CreditSectionDto.Usage) prevReport.getSection(0));
            creditPayments.setDelta((CreditSectionDto.Payments) prevReport.getSection(1));
        }

        // If isReadyToSync finds the refresh is due, a credit monitor request is launched with
        // request code 101. The parameters are built on the calling thread before launch, so only
        // the service call runs inside the action.
        diffInDuration = MintFormatUtils.convertDateToDays(creditReport.getNextRefreshDate());
        if (isReadyToSync(diffInDuration)) {
            final Map<String, Object> reportParams = getReportParams();

            AsyncAction.launch(actionKey, 101, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return new CreditMonitorService().makeCreditMonitorRequest(null, reportParams);
                }
            });
        }
    }

    /**
     * Builds {creditReportRequested: {refreshDate: today in yyyy-MM-dd with the US locale,
     * creditScoreProviderRef: {id: relevant vendor id}}}. The provider reference is left out when
     * support flag 64 is on, leaving only refreshDate.
     */
    private Map<String, Object> getReportParams() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateCurrent = sdf.format(d);

        Map<String, Object> RefreshDate = new HashMap<>();
        RefreshDate.put("refreshDate", dateCurrent);

        if (!isSupportTuMigration()) {
            Map<String, String> vendor = new HashMap<>();
            vendor.put("id", String.valueOf(CreditVendorDataCache.getRelevantVendorId()));
            RefreshDate.put("creditScoreProviderRef", vendor);
        }

        final Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("creditReportRequested", RefreshDate);
        return reportParams;
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Card visibility follows support flag 17, and setting it is a side effect of this check.
        boolean shouldDraw = App.getDelegate().supports(17);
        setCardVisible(shouldDraw);

        return shouldDraw;
    }

    @Override
    public void drawFragment() {
        // During a service refresh, only the panel choice from showLoading happens. No event is
        // reported and nothing is drawn.
        if (MintService.isRefreshing()) {
            showLoading();
            return;
        }
        changeVisible();
        // The event is reported before the data checks below, so it is sent even when there is no
        // report to draw.
        Event event = new Event("Credit Score Overview L1", getMixpanelSource());
        if(state != null ) {
            event.addProp("state",state.getState());
        }
        event.setShouldReportToIntuitAnalytics(true);
        Reporter.getInstance(getContext()).reportEvent(event);

        // Everything from here on needs the report and both sections. Without them, only the panel
        // switch and the event above happen.
        if (creditReport == null || creditUtil == null || creditPayments == null)
            return;

        // Scores below 600 get the needs-work prompt; for example, 580 does and 600 does not. When
        // support flag 64 is on, the block further down may overwrite this text.
        if(creditReport.getScore() < 600) {
            statusText = (TextView) root.findViewById(R.id.credit_score_overview_status_prompt);
            statusText.setText(getString(R.string.mint_cm_status_overview_prompt_text_needs_work));
        }


            // If registration is not complete, nothing past this point is drawn.
            CreditMonitorService.CreditMonitorStatus cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
            if (cmStatus.isRegistrationComplete()) {

                if(App.getDelegate().supports(52)) {
                    progressBar = (CreditScoreProgressBar) findViewById(R.id.score_progress);
                    score = (TextView) findViewById(R.id.credit_score_overview_text2);
                    status = (TextView) findViewById(R.id.tap_target2);
                    statusTV = (TextView) findViewById(R.id.status_textview);
                    TrendView delta = (TrendView) findViewById(R.id.credit_score_overview_delta);
                    progressBar.setCreditReport(creditReport);
                    progressBar.setScore(creditReport.getScore(), true);
                    progressBar.showCursor=true;
                    score.setText(String.valueOf(creditReport.getScore()));

                    // getIndexForScore picks the band for the score. A negative index means no
                    // band matched, which leaves the score color and the status label unset. When
                    // a band matches, the score and the status label share that band's color
                    // string.
                    if(progressBar.getBandColors() != null) {
                        if(progressBar.getIndexForScore(creditReport.getScore())>=0) {
                            score.setTextColor(Color.parseColor(progressBar.getBandColors()[progressBar.getIndexForScore(creditReport.getScore())]));

                            if(progressBar.getBandTitles() != null) {
                                statusTV.setText(progressBar.getBandTitles()[progressBar.getIndexForScore(creditReport.getScore())]);
                                statusTV.setTextColor(Color.parseColor(progressBar.getBandColors()[progressBar.getIndexForScore(creditReport.getScore())]));
                            }
                        }
                    }
                    status.setText(getTitle());
                    // With a previous report, an unchanged score shows the "updated last" text
                    // with the previous refresh date. Any other score shows the signed change, and
                    // the singular string is used for exactly 1 or -1; for example, -1 is singular
                    // and -3 is plural.
                    if (prevReport != null) {
                        int deltavalue = creditReport.getDelta(prevReport);
                        Date d = new Date(prevReport.getRefreshDate());

                        if (deltavalue == 0) {
                            delta.valueTV.setText(String.format(getContext().getString(R.string.mint_cm_updated_last), MintFormatUtils.formatDateForCSView(d)));
                        } else {
                            delta.setMoreIsBetter(true);
                            delta.setIsPercentage(false);
                            delta.setValue(deltavalue);
                            int resId =  deltavalue == 1 || deltavalue == -1 ?
                                    R.string.mint_cm_status_overview_delta_singular : R.string.mint_cm_status_overview_delta ;
                            delta.appendText(String.format(getContext().getString(resId), MintFormatUtils.formatDateForCSView(d)));
                        }
                        delta.setVisibility(View.VISIBLE);

                    } else {
                        // Without a previous report, a TransUnion report gets a new-score note in
                        // the status text's color, and the trend view is hidden.
                        if(creditReport.isTransunionReport()&&!creditReport.isSameVendorAsReport(prevReport)) {
                            TextView tuNewText = (TextView) findViewById(R.id.credit_score_no_delta);
                            tuNewText.setText(R.string.mint_cm_status_tu_new_score_text);
                            tuNewText.setTextColor(status.getCurrentTextColor());
                            tuNewText.setVisibility(View.VISIBLE);
                        }
                        delta.setVisibility(View.GONE);
                    }
                    // The payment and usage rows each show a percentage, their band title
                    // upper-cased and trimmed in the band color, and the change. Usage calls
                    // setMoreIsBetter(false), unlike the score delta.
                    TextView paymentpercent = (TextView) findViewById(R.id.credit_payment_score);
                    paymentpercent.setText(String.format(getString(R.string.cs_on_time_percentage), String.valueOf(creditPayments.getOnTimePerct())));
                    paymentpercent.setTextColor(Color.BLACK);

                    TextView paymentband = (TextView) findViewById(R.id.credit_payment_score_band);
                    paymentband.setText(creditPaymentsBand.getTitle().toUpperCase().trim());
                    paymentband.setTextColor(Color.parseColor(creditPaymentsBand.getColor()));

                    Integer paymentdelta1 = creditPayments.getOnTimePerctDelta();
                    TrendView deltaviewPayment = (TrendView) findViewById(R.id.credit_payment_score_delta);
                    deltaviewPayment.setValue(paymentdelta1);

                    TextView utilpercent = (TextView) findViewById(R.id.credit_util_score);
                    utilpercent.setText(String.format(getString(R.string.cs_on_time_percentage), String.valueOf(creditUtil.getPercentage())));
                    utilpercent.setTextColor(Color.BLACK);

                    TextView utilband = (TextView) findViewById(R.id.credit_util_score_band);
                    utilband.setText(creditUtilBand.getTitle().toUpperCase().trim());
                    utilband.setTextColor(Color.parseColor(creditUtilBand.getColor()));

                    Integer percentageDelta1 = creditUtil.getPercentageDelta();
                    TrendView deltaviewUtil = (TrendView) findViewById(R.id.credit_util_score_delta);
                    deltaviewUtil.setMoreIsBetter(false);
                    deltaviewUtil.setValue(percentageDelta1);


                } else {
                    // The classic layout shows only the score number and the next-update title.
                    TextView s = (TextView) findViewById(R.id.credit_score_overview_text);
                    s.setText(String.valueOf(creditReport.getScore()));
                    TextView ttv = (TextView) findViewById(R.id.tap_target);
                    ttv.setText(getTitle());
                }
                // When support flag 64 is on, the prompt is chosen again from the band title:
                // "NEEDS WORK" gets the needs-work text and any other title gets the standard
                // text. The index must be above 0, so the first band never changes the prompt
                // here. progressBar is only assigned in the 52 branch.
                TextView ttv = (TextView) root.findViewById(R.id.credit_score_overview_status_prompt);
                if(isSupportTuMigration()) {
                    if (progressBar != null&&progressBar.getBandTitles()!=null) {
                        if(progressBar.getIndexForScore(creditReport.getScore())>0) {
                            if (progressBar.getBandTitles()[progressBar.getIndexForScore(creditReport.getScore())].equals("NEEDS WORK")) {
                                ttv.setText(getString(R.string.mint_cm_status_overview_prompt_text_needs_work));
                            } else {
                                ttv.setText(getString(R.string.mint_cm_status_overview_prompt_text));
                            }
                        }
                    }
                }
                bandsReady = true;
                if(root!=null)
                    root.setContentDescription(getString(R.string.mint_credit_score)+": "+creditReport.getScore());

                // A score of 0 hides the score, prompt and status views with INVISIBLE, which
                // keeps their layout space, and shows the no-score view. hideView skips views
                // never looked up, such as score and statusTV in the classic layout.
                if(creditReport.getScore()==0){
                    hideView(score);
                    hideView(ttv);
                    hideView(statusTV);
                    View tv = findViewById(R.id.no_score);
                    tv.setVisibility(View.VISIBLE);
                }

            } else {
                return;
            }
        }
    private void hideView(TextView tv) {
        if (tv != null) {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the stored status and whether a report is loaded to one panel and a state. Report error
     * gives ERROR. Registered or credentials collision gives ERROR if the status is
     * report-received with no report, REFRESH (loading) with no report otherwise, and SUMMARY once
     * a report exists. Any other status gives NEVER (unregistered).
     */
    private void changeVisible() {
        CreditMonitorService.CreditMonitorStatus cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
        if (cmStatus.isReportInError()) {
            loading.setVisibility(View.GONE);
            hasCS.setVisibility(View.GONE);
            noCS.setVisibility(View.GONE);
            errorCS.setVisibility(View.VISIBLE);
            state = CreditReportDto.STATE.ERROR;
        } else if (cmStatus.isRegistrationComplete() || cmStatus == CreditMonitorService.CreditMonitorStatus.USER_CREDENTIALS_COLLISION) {
            if(cmStatus == CreditMonitorService.CreditMonitorStatus.CREDIT_REPORT_RECEIVED && creditReport ==null){
                loading.setVisibility(View.GONE);
                hasCS.setVisibility(View.GONE);
                noCS.setVisibility(View.GONE);
                errorCS.setVisibility(View.VISIBLE);
                state = CreditReportDto.STATE.ERROR;
            } else {
                if (creditReport == null) {
                    hasCS.setVisibility(View.GONE);
                    noCS.setVisibility(View.GONE);
                    errorCS.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    state = CreditReportDto.STATE.REFRESH;
                } else {
                    loading.setVisibility(View.GONE);
                    noCS.setVisibility(View.GONE);
                    errorCS.setVisibility(View.GONE);
                    hasCS.setVisibility(View.VISIBLE);
                    state = CreditReportDto.STATE.SUMMARY;
                }
            }
        } else {
            loading.setVisibility(View.GONE);
            hasCS.setVisibility(View.GONE);
            errorCS.setVisibility(View.GONE);
            noCS.setVisibility(View.VISIBLE);
            state = CreditReportDto.STATE.NEVER;
        }
    }

    /**
     * Keeps the score panel up once a report has been drawn; otherwise it shows the loading panel.
     */
    private void showLoading() {

        if (creditReport != null && bandsReady) {
            noCS.setVisibility(View.GONE);
            errorCS.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hasCS.setVisibility(View.VISIBLE);
        } else {
            hasCS.setVisibility(View.GONE);
            noCS.setVisibility(View.GONE);
            errorCS.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a refresh, the panel is chosen again and one deferred tap is replayed. The flag is
     * cleared before onClick runs, so a replay that has to defer again can set it anew.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        changeVisible();
        if (clicked) {
            clicked = false;
            onClick(clickedView);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before any report arrives during a refresh are deferred. Only the most recent
        // tapped view is kept.
        if (MintService.isRefreshing() && creditReport == null) {
            showLoading();
            clickedView = v;
            clicked = true;
            return;
        }
        // This uses the snapshot from onCreateView, so a status change after the view was created
        // is not seen here.
        if(CreditMonitorService.CreditMonitorStatus.USER_CREDENTIALS_COLLISION == cmStatus) {
            TuMigrationFailureDialog dialog = new TuMigrationFailureDialog(getActivity());
            dialog.show();
            return;
        }

        int id = v.getId();
        Intent i = new Intent();
        // The payment and usage sections open the detail screen with keys 956 and 917. Any other
        // view opens the credit router, flagged HAS_CREDIT_REPORT when a report is loaded;
        // otherwise a credit_attach track event is sent. Every path shows the survey after
        // starting the activity.
        if (id == R.id.payment_section) {

            i.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
            i.putExtra("detailScreenKey", 956);
            i.putExtra("parent", "overview");
            i.putExtra("scope_area", "overview");
            Reporter.getInstance(getActivity()).reportEvent(new Event("CreditScoreFactorClicked").addProp("factor","onTimePayments"));
            startActivity(i);
            Survey.Companion.getInstance().show(getActivity());

        } else if (id == R.id.usage_section) {
            i.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);

            i.putExtra("detailScreenKey", 917);
            i.putExtra("parent", "overview");
            i.putExtra("scope_area", "overview");
            Reporter.getInstance(getActivity()).reportEvent(new Event("CreditScoreFactorClicked").addProp("factor","creditUsage"));
            startActivity(i);
            Survey.Companion.getInstance().show(getActivity());

        } else {
            i.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_ROUTER);
            i.putExtra("source", getMixpanelSource());
            i.putExtra("parent", "overview");
            i.putExtra("scope_area", "overview");
            if (creditReport != null) {
                i.putExtra("HAS_CREDIT_REPORT", true);
            } else {
                Segment.Companion.getInstance().sendTrackEvent(getActivity(), "credit_attach");
            }
            startActivity(i);
            Survey.Companion.getInstance().show(getActivity());

        }
    }

    /**
     * Builds the next-update text from diffInDuration and whether a sync is due. Support flag 52
     * selects getNextUpdateInString; otherwise getNextUpdateString is used.
     */
    protected String getTitle() {
        if(App.getDelegate().supports(52)) {
            return MintFormatUtils.getNextUpdateInString(getActivity(),diffInDuration,isReadyToSync(diffInDuration));
        } else {
            return MintFormatUtils.getNextUpdateString(getActivity(), diffInDuration, isReadyToSync(diffInDuration));
        }
    }

    /**
     * Support flag 64 drops the vendor reference from the request and makes the prompt follow the
     * band title.
     */
    private boolean isSupportTuMigration(){
        return App.getDelegate().supports(64);
    }
    /**
     * Card used on the overview. Its title switches to an absolute date when the next refresh is
     * far off.
     */
    public static class Overview extends MinCreditScoreFragment {

        @Override
        public String getSegmentTrackingName() {
            return "overview";
        }

        @Override
        public String getTitle() {
            // Relative text is used when support flag 52 is on or at most 30 days remain.
            // Otherwise the next refresh date is formatted as "MMM dd, yyyy" in the US locale; for
            // example, 45 days left gives the date form. This path reads creditReport, so it needs
            // a loaded report.
            if (App.getDelegate().supports(52) || MintFormatUtils.getMapValueByKey(diffInDuration, "DAYS") <= 30) {
                return super.getTitle();
            } else {
                return getResources().getString(R.string.mint_cm_overview_next_update) +
                        " " + new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date(creditReport.getNextRefreshDate()));
            }



        }

        @Override
        protected String getMixpanelCardName() {
            return "cs overview";
        }

        @Override
        protected String getMixpanelSource() {
            return "overview";
        }
    }

    /**
     * Variant drawn only when a report exists and at most 30 days remain before the next refresh;
     * for example, 30 days draws and 31 hides the card.
     */
    public static class Updates extends MinCreditScoreFragment {


        @Override
        public void drawFragment() {
            getClass().getName();

            if (creditReport == null) {
                setCardVisible(false);
                return;
            } else if(MintFormatUtils.getMapValueByKey(diffInDuration, "DAYS") > 30) {
               setCardVisible(false);
               return;
            } else {
                super.drawFragment();
            }
        }

        @Override
        public String getSegmentTrackingName() {
            return "overview";
        }

        @Override
        protected String getMixpanelCardName() {
            return "cs updates";
        }

        @Override
        protected String getMixpanelSource() {
            return "updates";
        }
    }
}
