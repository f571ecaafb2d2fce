/*
 * Shows the latest credit report as an animated score header with a band-colored status line, a
 * change-since-last-report note, a vendor icon and dispute link, followed by a stack of detail
 * card fragments. getData reads the latest and previous reports from the credit DAO and builds the
 * list of card classes; drawFragment then fills the header once per resume or refresh, starts the
 * score animations and adds the cards, each of which slides in through onChildViewAdded with a
 * staggered delay. The fragmentDrawn flag and currentScore together decide whether the header is
 * rebuilt, and onResume and onRefreshComplete clear the flag. A first-time intro is shown at most
 * once, tracked both in local preferences and in a remote user property.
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
import androidx.core.graphics.ColorUtils;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.pfm.models.UserProperties;
import com.lorlemex.shared.cache.UserProperty;
import com.intuit.pfm.restServices.UserPropertiesService;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintBaseFragment;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the feedback button and as the scroll listener whose
 * onEndReached records the first scroll to the end.
 */
public class CreditScoreFragmentNew extends BaseParentFragment implements View.OnClickListener, MintScrollView.OnScrollListener {

    // Class to showing the credit score tab
    private TextView scoreTV;
    private TextView statusPrompt;
    private LinearLayout showReportTV;
    /**
     * Set in initReportView for small-screen sizing and shrunk by the fitting loop in
     * drawFragment; drawFragment also looks up the same view into a local of the same name.
     */
    TrendView creditScoreDeltaTV;
    private CreditScoreProgressBar csProgress;
    /**
     * Null means no report is available, and drawFragment then shows the no-score view instead of
     * the content.
     */
    private CreditReportDto creditReport;
    private CreditReportDto prevReport;
    /**
     * Width in pixels, used both for the small-screen text sizes and for the 61% width limit on
     * the status line.
     */
    private int screenWidth;
    /**
     * Drives the "score" property, so ObjectAnimator calls setScore with each interpolated value.
     */
    private ObjectAnimator scoreAnimator;
    private View rootView;
    /**
     * Copied from the latest report in getData; the value 3 selects one of the two icon and
     * dispute-text pairs in drawFragment.
     */
    private long vendorId;
    /**
     * True once the header has been built; cleared on resume and on refresh so the next
     * drawFragment can rebuild it.
     */
    private boolean fragmentDrawn;
    /**
     * Score last shown in the header; onCreateView sets it to 0 so a fresh view redraws unless the
     * stored score also equals it.
     */
    private int currentScore;
    /**
     * Order of the cards as added under fragment_parent; its size is the child count at which the
     * bottom section becomes visible.
     */
    private List<Class<? extends MintBaseFragment>> creditReportFragmentClasses;
    /**
     * Shared by both score animators so the number and the progress bar finish together.
     */
    private int durationOfAnimation;
    /**
     * Static, so its value is shared by every instance; it grows by 200 ms per added card and
     * drawFragment resets it to 0.
     */
    private static int START_DELAY = 0;
    Reporter reporter;
    protected boolean overScrolledYet;

    /**
     * Falls back to the shared Reporter instance when no reporter field has been set.
     */
    public Reporter getReporter() {
        return reporter == null ? Reporter.getInstance(getContext()) : reporter;
    }

    /**
     * Slides each new card up from one parent height below into place over 1000 ms, with the start
     * offset taken from START_DELAY before it grows; the first three cards start at 0, 200 and 400
     * ms. When the child count reaches the size of the class list, for example the seventh of
     * seven cards, the bottom section is shown.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {

        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.f, TranslateAnimation.RELATIVE_TO_PARENT, 0.f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(1000);
        animation.setStartOffset(START_DELAY);
        animation.setInterpolator(getActivity(), R.anim.mint_slight_overshoot_interpolator);
        child.startAnimation(animation);
        START_DELAY += 200;
        LinearLayout cardsParent = (LinearLayout) rootView.findViewById(R.id.fragment_parent);
        if (cardsParent.getChildCount() == creditReportFragmentClasses.size()) {
            View bottomLayoutView = rootView.findViewById(R.id.credit_score_bottom_section);
            bottomLayoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mint_credit_score_fragment_new, container, false);
        // The tag lets code holding only the root view reach this fragment.
        rootView.setTag(this);
        // A new view starts undrawn, so the next draw must fill it in.
        currentScore = 0;

        // The intro check only runs when the delegate reports support for feature 58.
        if (MintDelegate.getInstance().supports(58)) {
            showFtuIfNeeded();
        }

        initReportView();

        return rootView;
    }

    /**
     * The local flag short-circuits the remote lookup; only when it is false are the remote user
     * properties fetched and checked.
     */
    private void showFtuIfNeeded() {
        // check if user viewed Credit Score FTU
        UserPreferences pref = UserPreferences.getInstance(getActivity());
        if (!pref.getBoolean("saw_credit_score_ftu", false)) {
            UserPropertiesService.getInstance(getActivity()).get(true, new ServiceCaller<UserProperties>() {
                @Override
                public void success(UserProperties userProperties) {
                    Activity activity = getActivity();
                    // A remote property named userViewedCSFTU with value "true" means the intro
                    // was already seen elsewhere, so only the local flag is stored and no intro is
                    // shown.
                    for (UserProperty userProperty : userProperties.getUserProperties()) {
                        if (userProperty.getName().equals("userViewedCSFTU") &&
                                userProperty.getValue().equals("true")) {
                            UserPreferences pref = UserPreferences.getInstance(activity);
                            pref.put("saw_credit_score_ftu", true);
                            return;
                        }
                    }
                    // FTU is not seen by user. Show FTU
                    if (activity != null) {
                        CSIntro.show(activity, new CSIntro(activity));
                        // update user property
                        updateUserProperty();
                        UserPreferences pref = UserPreferences.getInstance(activity);
                        pref.put("saw_credit_score_ftu", true);
                    }
                }

                @Override
                public void failure(Exception e) {
                    // On failure the local flag stays false, so the check repeats the next time
                    // the view is created.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Creates the remote userViewedCSFTU property; a successful response needs no handling.
     */
    private void updateUserProperty() {
        UserProperty property = new UserProperty("userViewedCSFTU", "true");
        UserPropertiesService.getInstance(getActivity()).create(property, new ServiceCaller<UserProperties>() {
            @Override
            public void success(UserProperties userProperties) {

            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts in the loading state, caches the header views and adjusts text sizes for narrow
     * screens.
     */
    private void initReportView() {
        showProgress(true);

        scoreTV = rootView.findViewById(R.id.score_textview);
        csProgress = rootView.findViewById(R.id.score_progress);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        statusPrompt = rootView.findViewById(R.id.status_prompt);
        TextView statusText = rootView.findViewById(R.id.status_textview);
        creditScoreDeltaTV = rootView.findViewById(R.id.credit_score_delta);

        screenWidth = displayMetrics.widthPixels;
        // Below 600 pixels wide the score, status and delta texts get smaller fixed sizes before
        // the fitting loop in drawFragment runs.
        if (screenWidth < 600) {
            scoreTV.setTextSize(40f);
            statusPrompt.setTextSize(14f);
            statusText.setTextSize(14f);
            creditScoreDeltaTV.setTextSize(12);
        }

        if (MintUtils.isTablet() && showReportTV != null) {
            showReportTV.setVisibility(View.GONE);
        }

        Button feedbackButton = rootView.findViewById(R.id.feedback_button);
        TextView disputeLink = rootView.findViewById(R.id.dispute_tap_target);

        // The feedback button routes to onClick on this fragment.
        feedbackButton.setOnClickListener(this);

        //Attach on click listener
        disputeLink.setOnClickListener(reportOnDisputeClick());
        // LinkMovementMethod makes links in the HTML dispute text set in drawFragment respond to
        // taps.
        disputeLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The returned listener only reports an analytics event; the link itself is opened through the
     * movement method.
     */
    private View.OnClickListener reportOnDisputeClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event("Credit Score Contact Equifax Click", getSourceFromArgs());
                Reporter.getInstance(getActivity()).reportToIAC(event);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the feedback button is handled; it starts the feedback activity by class name.
        if (v.getId() == R.id.feedback_button) {
            Intent feedbackIntent = new Intent();
            feedbackIntent.setClassName(getActivity(), MintConstants.ACTIVITY_CM_FEEDBACK);
            startActivity(feedbackIntent);
        }
    }

    /**
     * Inverse mapping: while loading the status view is GONE and the header spinner is shown, and
     * after loading the status view is VISIBLE.
     */
    private void showProgress(boolean isLoading) {
        int visibility = isLoading ? View.GONE : View.VISIBLE;
        //Credit Score progress spinner visibility
        rootView.findViewById(R.id.credit_status_view).setVisibility(visibility);

        //Header Spinner
        showProgressSpinner(isLoading);
    }

    /**
     * Loads nothing until the vendor cache is ready; in that case creditReport keeps its previous
     * value.
     */
    @Override
    protected void getData() {
        final CreditDao creditDao = CreditDao.getInstance();
        if (CreditVendorDataCache.isCreditVendorCacheReady()) {
            // Seeds the DAO with cached vendors only if it has none, so vendors already set are
            // kept.
            if (CreditDao.getInstance().getAllVendors() == null) {
                creditDao.setVendorDtos(CreditVendorDataCache.getVendorDtos());
            }

            // Without a relevant vendor the report fields are left unchanged and no card list is
            // built.
            if (CreditDao.getInstance().getRelevantVendor() != null) {
                creditReport = creditDao.getLatestReport();
                if (creditReport != null) {
                    prevReport = CreditDao.getInstance().getPrevReport();
                    vendorId = creditReport.getVendorId();
                    setUpBottomFragments();
                }
            }
        }
    }

    private boolean isCSCalendarSupported() {
        return MintDelegate.getInstance().supports(47);
    }

    private boolean isCsCalendarReminderShown() {
        return StickyPreferences.getInstance(getActivity()).getBoolean("csCalendarReminderShown", false);
    }

    /**
     * Rebuilds the list on every load, so conditional cards appear or vanish as feature support
     * and the reminder flag change.
     */
    private void setUpBottomFragments() {

        creditReportFragmentClasses = new ArrayList<>();

        // The calendar card comes first, and only while supported and its reminder has not been
        // shown.
        if (isCSCalendarSupported() && !isCsCalendarReminderShown()) {
            creditReportFragmentClasses.add(CreditScoreCalendarFragment.class);
        }
        creditReportFragmentClasses.add(PaymentHistoryFragmentNew.class);
        creditReportFragmentClasses.add(CreditUtilizationFragmentNew.class);
        if (App.getDelegate().supports(42)) {
            creditReportFragmentClasses.add(CreditSponsorFragmentNew.class);
        }
        creditReportFragmentClasses.add(AvgCreditAgeFragmentNew.class);
        creditReportFragmentClasses.add(AccountHistoryFragmentNew.class);
        creditReportFragmentClasses.add(CreditInquiriesFragmentNew.class);
        creditReportFragmentClasses.add(DerogatoryMarksFragmentNew.class);
    }

    /**
     * Adds one fragment per listed class into fragment_parent, and each added child triggers
     * onChildViewAdded.
     */
    private void drawBottomFragments() {
        addFragments(creditReportFragmentClasses, R.id.fragment_parent);
    }

    @Override
    public String getMixpanelSourceName() {
        return null;
    }

    @Override
    protected int getChildScrollerId() {
        return 0;
    }

    /**
     * Reports a view event on every call with state REFRESH when there is no report and SUMMARY
     * otherwise; the header is only rebuilt when fragmentDrawn is false and the score differs from
     * currentScore.
     */
    @Override
    public void drawFragment() {
        // Send L2 view analytics every time drawFragment() runs
        Event e = new Event("Credit Score Summary L2 View", getSourceFromArgs());

        // Restarts the card stagger so the first card of this draw slides in without delay.
        START_DELAY = 0;

        if (creditReport == null) {
            rootView.findViewById(R.id.credit_score_content).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_score).setVisibility(View.VISIBLE);
            e.addProp("state", CreditReportDto.STATE.REFRESH.getState());
            getReporter().reportToIAC(e);
            getReporter().reportEvent(e);
        } else {
            if (!fragmentDrawn) {
                //Change the Credit Score on top
                TrendView creditScoreDeltaTV = rootView.findViewById(R.id.credit_score_delta);

                if (csProgress != null) {
                    // Reads the latest report again so the header reflects the DAO even if getData
                    // ran earlier.
                    creditReport = CreditDao.getInstance().getLatestReport();
                    // An unchanged score skips the whole header block; fragmentDrawn then stays
                    // false until a later call finds a different score.
                    if (creditReport != null && (creditReport.getScore() != currentScore)) {
                        currentScore = creditReport.getScore();
                        csProgress.setCreditReport(creditReport);
                        csProgress.setScore(currentScore, true);
                        rootView.findViewById(R.id.credit_score_content).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.no_score).setVisibility(View.GONE);
                        showProgress(false);

                        int oldScore = 0;

                        prevReport = CreditDao.getInstance().getPrevReport();

                        // The delta line is shown only when a previous report exists and the score
                        // moved; a zero change falls to the no-delta branch.
                        if (prevReport != null && creditReport.getDelta(prevReport) != 0) {
                            int scoreDelta = creditReport.getDelta(prevReport);
                            rootView.findViewById(R.id.credit_score_no_delta).setVisibility(View.GONE);
                            creditScoreDeltaTV.setMoreIsBetter(true);
                            creditScoreDeltaTV.setIsPercentage(false);
                            creditScoreDeltaTV.setValue(scoreDelta);

                            Date prevDate = new Date(prevReport.getRefreshDate());

                            int creditScoreDeltaTextResourceId;
                            // A change of exactly one point up or down picks the singular wording;
                            // e.g. +1 is singular and +2 or -3 is plural.
                            boolean singular = (scoreDelta == 1) || (scoreDelta == -1);
                            if (singular) {
                                creditScoreDeltaTextResourceId = R.string.mint_cm_status_overview_delta_singular;
                            } else {
                                creditScoreDeltaTextResourceId = R.string.mint_cm_status_overview_delta;
                            }
                            creditScoreDeltaTV.appendText(String.format(getContext().getString(creditScoreDeltaTextResourceId), MintFormatUtils.formatDateForCSView(prevDate)));
                            creditScoreDeltaTV.setTextSize(12);
                        } else {
                            // With no usable delta, a report from that vendor whose previous
                            // report is from a different vendor gets a new-score note styled like
                            // the status prompt; the delta view is hidden either way.
                            if (creditReport.isTransunionReport() && !creditReport.isSameVendorAsReport(prevReport)) {
                                TextView noCreditScoreDeltaTV = rootView.findViewById(R.id.credit_score_no_delta);
                                noCreditScoreDeltaTV.setText(R.string.mint_cm_status_tu_new_score_text);
                                noCreditScoreDeltaTV.setTextColor(statusPrompt.getCurrentTextColor());
                                noCreditScoreDeltaTV.setVisibility(View.VISIBLE);

                            }
                            creditScoreDeltaTV.setVisibility(View.GONE);
                        }

                        final int largestCS = csProgress.getMaxValue();
                        // Scales the animation to the score; a score of 600 on a scale whose
                        // maximum is 900 gives 1,200,000 / 900 = 1333 ms with integer division.
                        durationOfAnimation = (currentScore * 2000) / largestCS;
                        // The status fade begins three quarters of the way through; 0.75 x 1333 =
                        // 999.75, truncated to 999 ms.
                        final long start_offset = (long) (.75 * durationOfAnimation);

                        // Sets the text to the start value first so the number does not flash the
                        // final score before the delayed animator starts.
                        setScore(oldScore);
                        scoreAnimator = ObjectAnimator.ofInt(this, "score", oldScore, currentScore);
                        setupAnimator(scoreAnimator);

                        changeScore(oldScore, currentScore);

                        final TextView statusTV = rootView.findViewById(R.id.status_textview);
                        final TextView statusPromptTV = rootView.findViewById(R.id.status_prompt);

                        // A negative band index means the score fits no band, so the status text
                        // is hidden instead of indexing the arrays.
                        if (csProgress.getIndexForScore(currentScore) >= 0) {
                            String statusString = csProgress.getBandTitles()[csProgress.getIndexForScore(currentScore)];
                            statusTV.setText(statusString);
                            int statusColor = Color.parseColor(csProgress.getBandColors()[csProgress.getIndexForScore(currentScore)]);
                            statusTV.setTextColor(statusColor);
                        } else {
                            statusTV.setVisibility(View.GONE);
                        }

                        // Starting sizes for the fitting loop, which lowers all three in step.
                        int initialStatustextSize = 13;
                        int intialDeltatextSize = 11;
                        int initialScoretextsize = 45;

                        Rect rect = new Rect();

                        Paint statusPromptPaint = statusPromptTV.getPaint();
                        Paint statusPaint = statusTV.getPaint();


                        // Measures prompt and status text widths with their paints and sums them
                        // into totalWidth.
                        statusPromptPaint.getTextBounds(statusPromptTV.getText().toString(), 0, statusPromptTV.getText().length(), rect);
                        int totalWidth = rect.width();
                        statusPaint.getTextBounds(statusTV.getText().toString(), 0, statusTV.getText().length(), rect);
                        // The loop below lowers each text size by one per pass while the summed
                        // width exceeds 61% of the screen; on a 1080-pixel screen the limit is
                        // 658.8 px. It stops once the status size reaches 5, which is at most 8
                        // passes, leaving delta at 3 and score at 37.
                        totalWidth = totalWidth + rect.width();

                        // Shrink the texts until the status line fits the screen
                        while (totalWidth > screenWidth * .61f && initialStatustextSize > 5) {
                            initialStatustextSize--;
                            statusTV.setTextSize(initialStatustextSize);
                            statusPromptTV.setTextSize(initialStatustextSize);
                            intialDeltatextSize--;
                            creditScoreDeltaTV.setTextSize(intialDeltatextSize);
                            initialScoretextsize--;
                            scoreTV.setTextSize(initialScoretextsize);

                            statusPromptPaint = statusPromptTV.getPaint();
                            statusPaint = statusTV.getPaint();

                            statusPromptPaint.getTextBounds(statusPromptTV.getText().toString(), 0, statusPromptTV.getText().length(), rect);
                            totalWidth = rect.width();
                            statusPaint.getTextBounds(statusTV.getText().toString(), 0, statusTV.getText().length(), rect);
                            totalWidth = totalWidth + rect.width();
                        }


                        // oldScore is 0 here, so the status fade runs whenever the new score is
                        // not 0.
                        if (oldScore != currentScore) {
                            MintUtils.showHideWithAnimation(statusTV, 1000L, start_offset, true);
                        }
                        ImageView providerIcon = rootView.findViewById(R.id.provider_icon);
                        TextView disputeLink = rootView.findViewById(R.id.dispute_tap_target);

                        // Vendor id 3 takes one icon and dispute text; every other id takes the
                        // other pair.
                        if (vendorId == 3L) {
                            providerIcon.setImageResource(R.drawable.mint_transunion_icon);
                            disputeLink.setText(Html.fromHtml(getString(R.string.mint_credit_score_transunion_dispute)));
                        } else {
                            providerIcon.setImageResource(R.drawable.mint_equifax_icon);
                            disputeLink.setText(Html.fromHtml(getString(R.string.mint_credit_score_equifax_dispute)));
                        }

                        // Set only after the full header is built, so an early exit above leaves
                        // the header eligible for the next draw.
                        fragmentDrawn = true;
                    }
                }
            }

            // The prompt text depends on the band of the current score
            if (isSupportTuMigration() && csProgress != null && csProgress.getBandTitles() != null && csProgress.getIndexForScore(currentScore) >= 0) {
                // When the feature is supported, the prompt wording depends on whether the current
                // band title is exactly "NEEDS WORK"; otherwise the prompt keeps its earlier text.
                if (csProgress.getBandTitles()[csProgress.getIndexForScore(currentScore)].equals("NEEDS WORK")) {
                    statusPrompt.setText(getString(R.string.mint_cm_status_overview_prompt_text_needs_work));
                } else {
                    statusPrompt.setText(getString(R.string.mint_cm_status_overview_prompt_text));
                }
            }

            // Runs on every draw with a report, even when the header block was skipped.
            drawBottomFragments();

            // The SUMMARY event goes only to reportToIAC, while the no-report path also calls
            // reportEvent.
            e.addProp("state", CreditReportDto.STATE.SUMMARY.getState());
            getReporter().reportToIAC(e);
        }
    }

    private boolean isSupportTuMigration() {
        return App.getDelegate().supports(64);
    }


    /**
     * Animates the progress bar from oldScore to currentScore and starts both score animators; it
     * relies on drawFragment having created scoreAnimator and set durationOfAnimation first.
     */
    private void changeScore(final int oldScore, final int currentScore) {
        if (csProgress == null) {
            return;
        }

        ValueAnimator scoreProgressAnimator = ValueAnimator.ofInt(oldScore, currentScore);
        scoreProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Intermediate values are set with false and only the end value with true, passed
                // to the progress bar's setScore.
                csProgress.setScore((Integer) animation.getAnimatedValue(), false);
            }
        });

        scoreProgressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Settles the bar on the exact final score, then stops if the fragment is detached
                // or no band colors exist.
                csProgress.setScore(currentScore, true);
                if (getContext() == null || csProgress.getBandColors() == null) {
                    return;
                }

                // Animation for new status color
                ValueAnimator[] animators = new ValueAnimator[csProgress.getBandColors().length];

                for (int i = 0; i < animators.length; i++) {
                    // Each band color starts at alpha 35 out of 255 and is interpolated to its
                    // full color with ArgbEvaluator over 1000 ms.
                    int fadeIntermediate = ColorUtils.setAlphaComponent(Color.parseColor(csProgress.getBandColors()[i]), 35);
                    int finalColor = Color.parseColor(csProgress.getBandColors()[i]);
                    animators[i] = ValueAnimator.ofInt(fadeIntermediate, finalColor);
                    animators[i].setEvaluator(new ArgbEvaluator());
                    animators[i].setDuration(1000);
                    animators[i].setInterpolator(new LinearInterpolator());
                    animators[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        }
                    });
                }

                for (ValueAnimator animator : animators) {
                    animator.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The cursor is shown once the bar starts moving, after the 100 ms start delay.
                if (csProgress != null) {
                    csProgress.showCursor = true;
                }

                // The score text takes its band color at the start of the bar animation, while the
                // number is still counting.
                if (csProgress.getBandColors() != null && csProgress.getIndexForScore(currentScore) >= 0) {
                    int statusColor = Color.parseColor(csProgress.getBandColors()[csProgress.getIndexForScore(currentScore)]);
                    scoreTV.setTextColor(statusColor);

                }
            }
        });
        // The bar starts after 100 ms and the number after 500 ms from setupAnimator, with equal
        // durations, so the number finishes 400 ms after the bar.
        scoreProgressAnimator.setStartDelay(100L);
        scoreProgressAnimator.setDuration(durationOfAnimation);
        scoreAnimator.start();
        scoreProgressAnimator.start();
    }

    //This is required for the animation of score increase
    public void setScore(int score) {
        // Receives each interpolated value from scoreAnimator, e.g. 0 through 600, and must stay
        // public so ObjectAnimator can find it by property name.
        scoreTV.setText(Integer.toString(score));
    }

    /**
     * Gives the number animator its 500 ms delay and the shared duration; the attached listener
     * does nothing on any event.
     */
    private void setupAnimator(ObjectAnimator anim) {
        anim.setStartDelay(500L);
        anim.setDuration(durationOfAnimation);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Clearing fragmentDrawn lets the next drawFragment rebuild the header, and clearing
     * overScrolledYet re-arms the scroll-end flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentDrawn = false;
        overScrolledYet = false;
    }

    /**
     * Passes the host activity's title as activityName, so the fragment must be attached when this
     * is called.
     */
    @Override
    protected Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        args.putString("activityName", getActivity().getTitle().toString());
        return args;
    }

    /**
     * A finished refresh allows the header to be rebuilt on the next draw if the score changed.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        fragmentDrawn = false;
    }

    @Override
    public String getTrackingName() {
        return "credit score/details";
    }

    /**
     * Records only the first time the scroll view reaches its end since the last resume; repeated
     * calls change nothing.
     */
    @Override
    public void onEndReached() {
        if(!overScrolledYet){
            overScrolledYet = true;
        }
    }
}
