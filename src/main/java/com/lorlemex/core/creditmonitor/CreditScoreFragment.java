/*
 * Shows the user's latest credit score. getData pulls the latest and previous reports from the
 * credit DAO once the vendor cache is ready. drawFragment renders them into the views that
 * onCreateView inflates and initReportView looks up: either a no-score state, or the score, its
 * band title and color, the change since the previous report and the vendor's dispute text. It
 * then starts animators that count the number and the progress bar up from zero. The fragmentDrawn
 * and scoreDrawn flags gate redraws; onResume and onRefreshComplete clear the first and
 * onCreateView clears the second. Each draw reports one analytics event, and a first-use intro and
 * an offers child fragment are set up when the view is created.
 */
package com.lorlemex.core.creditmonitor;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.exceptions.NotInitializedException;
import com.intuit.beyond.library.common.models.OfferType;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.comp.MintScrollView;
import com.lorlemex.core.ftu.CSIntro;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.shared.cache.UserProperties;
import com.lorlemex.shared.cache.UserPropertiesService;
import com.lorlemex.shared.cache.UserProperty;

import java.util.Date;

public class CreditScoreFragment extends BaseParentFragment implements OnClickListener, MintScrollView.OnScrollListener {

    /**
     * Name of the server-side user property that records that the intro was seen; its value is
     * compared with and saved as the string "true".
     */
    public static final String USER_VIEWED_CS_FTU = "userViewedCSFTU";

    private MintScrollView creditScoreScrollView;

    /**
     * Milliseconds for both score animators, set in drawFragment from the score's share of the
     * bar's maximum; stays 0 until a nonzero score is drawn.
     */
    private int durationOfAnimation;
    /**
     * Start offset for the next child slide-in. It is static, so every instance shares it; it
     * grows by 200 per added child and is reset to 0 at each drawFragment.
     */
    private static int START_DELAY = 0;

    private TextView statusPrompt;
    private TextView scoreTV;

    /**
     * Vendor id of the latest report, set by getData; it chooses the provider icon and the dispute
     * text.
     */
    private long vendorId;
    private TextView vantageScoreDesc;
    private CreditReportDto creditReport;
    private CreditReportDto prevReport;
    TrendView creditScoreDeltaTV;
    private TextView explainFactors;
    private LinearLayout showReportTV;
    /**
     * Set once a score has been drawn; while true, drawFragment skips the whole score section.
     * onResume and onRefreshComplete clear it.
     */
    private boolean fragmentDrawn;
    /**
     * Score last drawn, compared with the latest report so that an unchanged score is not animated
     * again.
     */
    private int currentScore;
    /**
     * Cleared in onCreateView so that a fresh view hierarchy gets the score drawn even when it
     * equals currentScore.
     */
    private boolean scoreDrawn;
    private boolean overScrolledYet;
    /**
     * Cashback helper singleton taken in setupOfferFragmentInstance; onDestroy drops its
     * observers.
     */
    private CreditScoreCashbackHelper helper;

    private CreditScoreProgressBar csProgress;

    /**
     * Counts the score text up through setScore; it must be assigned before changeScore runs,
     * because changeScore starts it.
     */
    private ObjectAnimator scoreAnimator;

	/**
	 * Display width in pixels, read in initReportView; it decides the small text sizes and the
	 * limit of the text-shrink loop in drawFragment.
	 */
	private int screenWidth;

	Reporter reporter;

    @Override
    public String getMixpanelSourceName() {
        return null;
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

	@Override
	public String getTrackingName() {
		return "credit score/details";
	}

    /**
     * Returns the injected reporter when setReporter was called; otherwise it looks up the shared
     * instance for this context on every call without storing it.
     */
    public Reporter getReporter() {
		if (reporter == null) {
			return Reporter.getInstance(getContext());
        }
		return reporter;
    }

    /**
     * Null until the report view is set up in onCreateView.
     */
    public MintScrollView getCreditScoreScrollView() {
        return creditScoreScrollView;
    }

	public void setReporter(Reporter reporter) {
		this.reporter = reporter;
	}

	@Override
    public void onChildViewAdded(View parent, View child) {
        // Slides each added child up from one parent height below into place over 1000 ms with an
        // overshoot interpolator. Each later child starts 200 ms after the one before, so the
        // first three start at 0, 200 and 400 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,  Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(1000);
        animation.setStartOffset(START_DELAY);
        animation.setInterpolator(getActivity(), R.anim.mint_slight_overshoot_interpolator);
        child.startAnimation(animation);

        START_DELAY += 200;
    }

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.setTag(this);
        // Reset so that the first drawFragment on these new views draws the score even if it is
        // unchanged.
        scoreDrawn = false;
        if (MintDelegate.getInstance().supports(100001)) {
            showFtuIfNeeded();
        }
        // Must run before the offers setup, because it assigns creditScoreScrollView, which is
        // handed to the offers library.
        initReportView();
        if (!App.getDelegate().isUnitTest()) {
            setupOfferFragmentInstance();
        }
        return rootView;
    }

    protected int getLayoutId () {
        return R.layout.mint_credit_score_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.deleteObservers();
        }
    }

    protected void showFtuIfNeeded() {
        // Shows the intro at most once: a local flag short-circuits, and otherwise the server-side
        // user properties decide.
        boolean viewedCsFtu = UserPreferences.getInstance(getActivity()).getBoolean("saw_credit_score_ftu", false);

        if (!viewedCsFtu) {
            UserPropertiesService.Companion.getInstance(getActivity()).get(true, new ServiceCaller<UserProperties>() {
                @Override
                public void success(UserProperties userProperties) {
                    final FragmentActivity activity = getActivity();
                    for (UserProperty property : userProperties.getProperties()) {
                        // If the server already records the intro as seen, only the local flag is
                        // written and nothing is shown.
                        if (TextUtils.equals(property.getName(), USER_VIEWED_CS_FTU)
                            && TextUtils.equals(property.getValue(), "true")) {

                            UserPreferences.getInstance(activity).put("saw_credit_score_ftu", true);
                            return;
                        }
                    }
                    // The callback can arrive after the fragment detaches; then nothing is shown
                    // or saved, so the check repeats next time.
                    if (activity != null) {
                        CSIntro.show(activity, new CSIntro(activity));
                        // Both the server property and the local flag are written, so later checks
                        // on either path skip the intro.
                        MintUserPreference.Companion.getInstance(activity).saveToServer(USER_VIEWED_CS_FTU, "true");
                        UserPreferences.getInstance(activity).put("saw_credit_score_ftu", true);
                    }
                }

                @Override
                public void failure(Exception e) {
                    // Nothing is saved on failure, so the lookup is tried again the next time the
                    // view is created.
                    e.printStackTrace();
                }

            });
        }
    }

    protected void initReportView() {
        // Returns early when detached, leaving every view field null.
        if (getActivity() == null) {
            return;
        }
        // Hides the status view and shows the spinner until drawFragment draws a nonzero score.
        showProgress(true);
        scoreTV = (TextView) rootView.findViewById(R.id.score_textview);

        explainFactors = (TextView) rootView.findViewById(R.id.explain_factors);

        vantageScoreDesc = (TextView) rootView.findViewById(R.id.vantage_score_desc);
        csProgress = (CreditScoreProgressBar) rootView.findViewById(R.id.score_progress);

        creditScoreScrollView = (MintScrollView) rootView.findViewById(R.id.credit_report_sv);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        statusPrompt = (TextView) rootView.findViewById(R.id.status_prompt);
        TextView statusText = (TextView) rootView.findViewById(R.id.status_textview);
        creditScoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_score_delta);
		screenWidth = metrics.widthPixels;
        // Below 600 pixels wide, the score, prompt, status and delta texts get fixed smaller
        // sizes.
        if (screenWidth < 600) {
            //Set to smaller sizes.
            scoreTV.setTextSize(40);
            statusPrompt.setTextSize(14);
            statusText.setTextSize(14);
            creditScoreDeltaTV.setTextSize(12);
        }
        String explainFactorsBelow = getString(R.string.mint_explain_factors);
        // These strings carry HTML markup, so they are rendered through Html.fromHtml.
        explainFactors.setText(Html.fromHtml(explainFactorsBelow));
        String vantageScoreDescText = getString(R.string.mint_vantage_score_desc);
        vantageScoreDesc.setText(Html.fromHtml(vantageScoreDescText));

        if (MintUtils.isTablet() && showReportTV != null) {
            showReportTV.setVisibility(View.GONE);
        }

	    Button sendFeedback = rootView.findViewById(R.id.feedback_button);
	    TextView disputeTapTarget = rootView.findViewById(R.id.dispute_tap_target);
        InstrumentationCallbacks.setOnClickListenerCalled(explainFactors, explainFactorsClick());
        InstrumentationCallbacks.setOnClickListenerCalled(vantageScoreDesc, reportOnDisputeClick());
        // LinkMovementMethod makes the links inside the HTML text tappable, in addition to the
        // click listener on the whole view.
        vantageScoreDesc.setMovementMethod(LinkMovementMethod.getInstance());
        InstrumentationCallbacks.setOnClickListenerCalled(sendFeedback, this);
	    // The dispute tap target and the score description report the same dispute-click event.
	    InstrumentationCallbacks.setOnClickListenerCalled(disputeTapTarget, reportOnDisputeClick());
	    disputeTapTarget.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private OnClickListener reportOnDisputeClick() {
		// Builds a listener that only reports the contact click event, tagged with the source
		// taken from the arguments.
		return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event("Credit Score Contact TransUnion Click", getSourceFromArgs());
                event.setShouldReportToIntuitAnalytics(true);
                Reporter.getInstance(getActivity()).reportEvent(event);
            }
        };
    }

    private OnClickListener explainFactorsClick() {
        // Reports the click event and then scrolls the report to its bottom.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event("credit_score_explain_factors_below_click", getSourceFromArgs());
                event.setShouldReportToIntuitAnalytics(true);
                Reporter.getInstance(getActivity()).reportEvent(event);
                creditScoreScrollView.fullScroll(View.FOCUS_DOWN);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Only the feedback button is routed here; it opens the feedback activity by class name.
        // Other clickable views have their own listeners.
        if (view.getId() == R.id.feedback_button) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_CM_FEEDBACK);
            startActivity(intent);
        }
    }

	protected void showProgress(boolean show) {
		// Spinner and status view are shown inversely: true hides the status view and shows the
		// spinner.
		int reverseVisibility = show ? View.GONE : View.VISIBLE;
		rootView.findViewById(R.id.credit_status_view).setVisibility(reverseVisibility);
		showProgressSpinner(show);
	}

	@Override
	protected void getData() {
        // Loads reports only once the vendor cache is ready; otherwise creditReport and prevReport
        // keep their earlier values.
        CreditDao cDao = CreditDao.getInstance();
        if (CreditVendorDataCache.isCreditVendorCacheReady()) {
            // Seeds the DAO's vendor list from the cache when the DAO has none yet.
            if (CreditDao.getInstance().getAllVendors() == null) {
                cDao.setVendorDtos(CreditVendorDataCache.getVendorDtos());
            }
            // With no relevant vendor or no latest report it returns and leaves creditReport
            // unchanged, so a null report makes drawFragment show the no-score state.
            if (CreditDao.getInstance().getRelevantVendor() == null) {
                return;
            }
            creditReport = cDao.getLatestReport();
            if (creditReport == null) {
                return;
            }
            prevReport = CreditDao.getInstance().getPrevReport();
            vendorId = creditReport.getVendorId();
        }
    }

    private boolean isCSCalendarSupported(){
        return MintDelegate.getInstance().supports(47);
    }

    private boolean isCsCalendarReminderShown(){
        return StickyPreferences.getInstance(getActivity()).getBoolean("csCalendarReminderShown", false);
    }

    protected void setupOfferFragmentInstance() {
        // Passes the cashback experiment assignment and the yearly expenses to the offers library,
        // which may return a child fragment for the offer container.
        helper = CreditScoreCashbackHelper.getInstance();
        boolean shouldShowCashback = helper.getCashbackExperimentAssignment(this.getContext());
        int yearlyExpenses = helper.calculateYearlyExpenses();
        try {
            OffersPresentation offersPresentation = OffersPresentation.INSTANCE;

            Fragment offerFragment = offersPresentation.getOfferFragment(
                 OfferType.CREDIT_SCORE_OFFER_TYPE,
                 creditScoreScrollView,
                 true,
                 shouldShowCashback,
                 yearlyExpenses,
                 rootView.getId());

            if (offerFragment != null) {
                // commitAllowingStateLoss lets the replace go through after the state has been
                // saved instead of throwing.
                getChildFragmentManager().beginTransaction().replace(R.id.csOfferFragment, offerFragment).commitAllowingStateLoss();
            }
       }catch(NotInitializedException ne){
           ne.printStackTrace();
       }
    }

    @Override
    public void drawFragment() {
        // One event per draw, tagged refresh, error or summary. In the zero-score case the error
        // event is reported and no summary follows.
        Event event = new Event("Credit Score Summary L2 View", getSourceFromArgs());
        boolean errorReported = false;
        START_DELAY = 0;
        // Without a report, the content is hidden, the no-score view is shown and a refresh event
        // is reported; the method returns before the summary event.
        if (creditReport == null) {
            rootView.findViewById(R.id.credit_score_content).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_score).setVisibility(View.VISIBLE);
            event.addProp("state", CreditReportDto.STATE.REFRESH.getState());
            event.setShouldReportToIntuitAnalytics(true);
            getReporter().reportEvent(event);
            return;
        }
        if (!fragmentDrawn) {
            // Score info
            TrendView creditScoreDeltaTextView = (TrendView)rootView.findViewById(R.id.credit_score_delta);
            if (csProgress != null) {

                // Re-reads the latest report from the DAO instead of using the one getData stored.
                creditReport = CreditDao.getInstance().getLatestReport();
                // A redraw happens only when the score differs from the one last drawn, or when
                // no score has been drawn on the current views yet.
                if (creditReport != null && (creditReport.getScore() != currentScore || !scoreDrawn)) {

                    currentScore = creditReport.getScore();
                    csProgress.setCreditReport(creditReport);
                    csProgress.setScore(currentScore, true);
                    rootView.findViewById(R.id.credit_score_content).setVisibility(View.VISIBLE);

                    // A zero score shows the no-score view over the content and reports the error
                    // event; the spinner stays visible.
                    if (currentScore == 0) {
                        rootView.findViewById(R.id.no_score).setVisibility(View.VISIBLE);
                        event.addProp("state", CreditReportDto.STATE.ERROR.getState());
                        event.setShouldReportToIntuitAnalytics(true);
                        getReporter().reportEvent(event);
                        errorReported = true;
                    }
                    else {
                        rootView.findViewById(R.id.no_score).setVisibility(View.GONE);
                        showProgress(false);
                    }

                    prevReport = CreditDao.getInstance().getPrevReport();
                    // A delta is shown only for a nonzero score with a previous report and a
                    // nonzero difference. A delta of +1 or -1 uses the singular string and
                    // anything else the plural; both are formatted with the previous refresh date.
                    if (prevReport != null && currentScore != 0 && creditReport.getDelta(prevReport) != 0) {
                        int delta = creditReport.getDelta(prevReport);
                        rootView.findViewById(R.id.credit_score_no_delta).setVisibility(View.GONE);
                        creditScoreDeltaTextView.setMoreIsBetter(true);
                        creditScoreDeltaTextView.setIsPercentage(false);
                        creditScoreDeltaTextView.setValue(delta);
                        Date prevDate = new Date(prevReport.getRefreshDate());
                        String content = delta == 1 || delta == -1 ?
                                getContext().getString(R.string.mint_cm_status_overview_delta_singular) :
                                getContext().getString(R.string.mint_cm_status_overview_delta);
                        creditScoreDeltaTextView.appendText(String.format(content, MintFormatUtils.formatDateForCSView(prevDate)));
                        creditScoreDeltaTextView.setTextSize(12);
                    }
                    else {
                        // TransUnion report whose vendor differs from the previous report's
                        if (creditReport.isTransunionReport() && !creditReport.isSameVendorAsReport(prevReport)) {
                           TextView creditScoreNoDeltaTextView = (TextView)rootView.findViewById(R.id.credit_score_no_delta);
                           creditScoreNoDeltaTextView.setText(R.string.mint_cm_status_tu_new_score_text);
                           creditScoreNoDeltaTextView.setTextColor(statusPrompt.getCurrentTextColor());
                           creditScoreNoDeltaTextView.setVisibility(View.VISIBLE);
                        }
                        // The delta view is hidden in every no-delta case.
                        creditScoreDeltaTextView.setVisibility(View.GONE);
                    }
                    if (currentScore != 0) {
                        int maxScore = csProgress.getMaxValue();
                        // Integer arithmetic: a score of 700 on a maximum of 850 gives
                        // 2000*700/850 = 1647 ms, and delayStart becomes 1235 ms.
                        durationOfAnimation = 2000 * currentScore / maxScore;
                        int delayStart = (int) (durationOfAnimation * .75);

                        // Shows 0 before the animators start counting up.
                        setScore(0);
                        // ObjectAnimator finds setScore(int) through the property name "score", so
                        // that method's name and signature must stay as they are.
                        scoreAnimator = ObjectAnimator.ofInt(this, "score", 0, currentScore);
                        setupAnimator(scoreAnimator);
						changeScore(0, currentScore);
                        TextView creditStatus = (TextView) rootView.findViewById(R.id.status_textview);

                        TextView statusPromptTextView = (TextView) rootView.findViewById(R.id.status_prompt);
                        // set credit band and color for status
                        if (csProgress.getIndexForScore(currentScore) >= 0) {
                            creditStatus.setText(csProgress.getBandTitles()[csProgress.getIndexForScore(currentScore)]);
                            creditStatus.setTextColor(Color.parseColor(csProgress.getBandColors()[csProgress.getIndexForScore(currentScore)]));
                        } else {
                            creditStatus.setVisibility(View.GONE);
                        }
                        
                        Rect textBoundsStatus = new Rect();
                        Rect textBoundsPrompt = new Rect();

                        // Text sizes in sp; the prompt and status shrink one step at a time from
                        // 13, never below 5.
                        int max = 13;
                        int min = 5;
                        int size = max;
                        int total = 0;

                        Paint textSize = statusPromptTextView.getPaint();
                        Paint textScale = creditStatus.getPaint();

                        textSize.getTextBounds(statusPromptTextView.getText().toString(),
                                0,statusPromptTextView.getText().length(),textBoundsPrompt);
                        total += textBoundsPrompt.width();
                        textScale.getTextBounds(creditStatus.getText().toString(),
                                0,creditStatus.getText().length(),textBoundsStatus);
                        total += textBoundsStatus.width();

                        // shrink the texts until prompt and status fit in 61% of the screen width
                        int scoreTextSize = 45;
                        int deltaTextSize = 11;
                        // Each pass lowers the prompt, status, delta and score texts by one and
                        // measures both texts again, for at most 8 passes, which end at 5, 3 and
                        // 37. On a 1080-pixel screen the limit is 658.8 pixels.
                        while(total > (0.61f * screenWidth) && size > min){
                            size--;
                            statusPromptTextView.setTextSize(size);
                            creditStatus.setTextSize(size);
                            deltaTextSize --;
                            creditScoreDeltaTextView.setTextSize(deltaTextSize);
                            scoreTextSize --;
                            scoreTV.setTextSize(scoreTextSize);
                            total = 0;
                            Paint newBoldPaint = statusPromptTextView.getPaint();
                            Paint newPaint = creditStatus.getPaint();
                            newBoldPaint.getTextBounds(statusPromptTextView.getText().toString(),
                                    0,statusPromptTextView.getText().length(),textBoundsPrompt);
                            total+=textBoundsPrompt.width();
                            newPaint.getTextBounds(creditStatus.getText().toString(),
                                    0, creditStatus.getText().length(),textBoundsStatus);
                            total+=textBoundsStatus.width();
                        }
                       if (currentScore != 0) {
                            // Fades the status in over 1000 ms after delayStart, which is three
                            // quarters of the count-up.
                            MintUtils.showHideWithAnimation(creditStatus, 1000, delayStart, true);
                       }

                        // set dispute text and source image based on credit vendor id
                        ImageView providerIcon = (ImageView) rootView.findViewById(R.id.provider_icon);
	                    TextView disputeTapTarget = rootView.findViewById(R.id.dispute_tap_target);
                        // Vendor id 3 gets one icon and dispute string; any other id gets the
                        // other pair.
                        if (vendorId == 3L) {
                            providerIcon.setImageResource(R.drawable.mint_transunion_icon);
	                        disputeTapTarget.setText(Html.fromHtml(getString(R.string.mint_credit_score_transunion_dispute)));
                        } else {
                            providerIcon.setImageResource(R.drawable.mint_equifax_icon);
	                        disputeTapTarget.setText(Html.fromHtml(getString(R.string.mint_credit_score_equifax_dispute)));
                        }
                    }
                    // Set only after a non-null score has been drawn.
                    fragmentDrawn = true;
                    scoreDrawn = true;
                }
            }
        }

        // with TransUnion migration supported, the prompt text depends on the score band
        if (isSupportTuMigration() && (csProgress != null && csProgress.getBandTitles() != null) && (csProgress.getIndexForScore(currentScore) >= 0)) {
            // Only an exact match with the band title "NEEDS WORK" selects the needs-work prompt;
            // any other band gets the general prompt.
            if (csProgress.getBandTitles()[csProgress.getIndexForScore(currentScore)].equals("NEEDS WORK")) {
                statusPrompt.setText(getString(R.string.mint_cm_status_overview_prompt_text_needs_work));
            } else {
                statusPrompt.setText(getString(R.string.mint_cm_status_overview_prompt_text));
            }
        }
        /*
            Hides the credit score calendar reminder once it has been shown
        */
        if (isCSCalendarSupported() && isCsCalendarReminderShown()) {
            FragmentManager fragmentManager =  getChildFragmentManager();
            CreditScoreCalendarFragment contributor = (CreditScoreCalendarFragment) fragmentManager.findFragmentById(R.id.csCalendarFragment);
            if (contributor != null) {
                fragmentManager.beginTransaction().hide(contributor).commit();
            }
        }
        // The summary event is sent unless the zero-score error event was already sent for this
        // draw.
        if (!errorReported) {
            event.addProp("state", CreditReportDto.STATE.SUMMARY.getState());
            event.setShouldReportToIntuitAnalytics(true);
            getReporter().reportEvent(event);
        }
    }

    private boolean isSupportTuMigration() {
        return App.getDelegate().supports(64);
    }

    /**
     * Moves the progress bar from fromScore to toScore alongside scoreAnimator. Both use
     * durationOfAnimation, but the bar starts after 100 ms and the text after 500 ms. It returns
     * before starting either animator when there is no progress bar.
     */
    private void changeScore(final int fromScore, final int toScore) {
        if (csProgress == null) {
          return;
        }
        ValueAnimator animation = ValueAnimator.ofInt(fromScore, toScore);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
				// Intermediate values pass false; only the final value in onAnimationEnd passes
				// true.
				csProgress.setScore((Integer) animation.getAnimatedValue(), false);
            }
        });

        animation.addListener(new ValueAnimator.AnimatorListener() {
        	
            @Override
            public void onAnimationStart(Animator animation) {
            	
            	if (csProgress != null) {
                	csProgress.showCursor = true;
            	}
                
                // The score text takes the band color of the final score as soon as the bar starts
                // moving.
                if (csProgress.getBandColors() != null && csProgress.getIndexForScore(toScore) >= 0) {
                	scoreTV.setTextColor(Color.parseColor(csProgress.getBandColors()[csProgress.getIndexForScore(toScore)]));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                csProgress.setScore(toScore, true);

				// When the fragment is detached or there are no band colors, it stops after
				// setting the final score.
				if (getContext() == null || csProgress.getBandColors() == null) {
					return;
				}

				ValueAnimator[] colorFading = new ValueAnimator[csProgress.getBandColors().length];
				for (int i = 0; i < colorFading.length; i++) {
					// One animator per band color, from that color at alpha 35 out of 255 up to
					// fully opaque, over 1000 ms with a linear interpolator.
					colorFading[i] = ValueAnimator.ofInt(ColorUtils.setAlphaComponent(Color.parseColor(csProgress.getBandColors()[i]),35), Color.parseColor(csProgress.getBandColors()[i]));
					colorFading[i].setEvaluator(new ArgbEvaluator());
					colorFading[i].setDuration(1000);
					colorFading[i].setInterpolator(new LinearInterpolator());
					colorFading[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
						}

					});

				}

				for (ValueAnimator obj : colorFading) {
					obj.start();
				}

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.setStartDelay(100);
        animation.setDuration(durationOfAnimation);

        // Both animators are started together; their own start delays stagger them.
        scoreAnimator.start();
        animation.start();
    }

    /**
     * scoreAnimator calls this on every frame, and drawFragment calls it directly with 0 before
     * the animation starts.
     */
    public void setScore(int score) {
        scoreTV.setText(Integer.toString(score));
    }

    private void setupAnimator(ObjectAnimator scoreAnimator) {
        // The text count-up begins 400 ms after the bar and runs for the same time.
        scoreAnimator.setStartDelay(500);
        scoreAnimator.setDuration(durationOfAnimation);
        scoreAnimator.addListener(new ObjectAnimator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
    }

    @Override
	public void onResume() {
		super.onResume();
		// Lets the next drawFragment look at the score section again, though it still redraws only
		// if the score changed or the views are new.
		fragmentDrawn = false;
		overScrolledYet = false;
	}

    @Override
    protected int getChildScrollerId() {
        return 0;
    }

    @Override
    protected Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        // Uses the activity title under "activityName", so an attached activity is required.
        args.putString("activityName", getActivity().getTitle().toString());

        return args;
    }

    @Override
    public void onRefreshComplete() {
    	super.onRefreshComplete();
    	// After a refresh, the next draw checks the latest report again and animates it if the
    	// score changed.
    	fragmentDrawn = false;
    }
    
    @Override
    public void onEndReached() { 
    	// Records that the bottom of the scroll view was reached; onResume clears it.
    	if (!overScrolledYet) {
    		overScrolledYet = true;
    	}
    }

}
