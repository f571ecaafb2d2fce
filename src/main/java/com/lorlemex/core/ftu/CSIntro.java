/*
 * A seven-stage intro to how credit scores work, shown inside the dialog that FTUBase builds.
 * Stage 0 shows the user's score arc, read through CreditDao, with body text that depends on the
 * score band. Stages 1 to 6 each show an image, header, body and link taken from parallel arrays
 * indexed by the current stage. Swipes come in through FTUBase's gesture handling. This class
 * overrides that handling to swap between the arc and the image view at the stage 0 boundary and
 * to track the furthest stage reached, which it reports when the link dismisses the dialog.
 */
package com.lorlemex.core.ftu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.CreditScoreProgressBar;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class CSIntro extends FTUBase implements GestureDetector.OnGestureListener {

    public static final String SAW_CREDIT_SCORE_FTU = "saw_credit_score_ftu";

    private ImageView imageView;
    private TextView header1;
    private TextView header2;
    private TextView body1;
    private TextView body2;
    private TextView link;
    private TextView note;
    private LinearLayout linearLayout;
    private PaginationView pagination;
    /**
     * Latest report score, or -1 when getScore finds no usable data; it is set once in
     * initViewFields and swipes do not refresh it.
     */
    private int score;
    /**
     * Latest report, read again on each initArcView call; getHowCsWorkText treats null as band 2.
     */
    private CreditReportDto creditReport;

    /**
     * Highest stage index reached so far; it starts at 0 and only swipeLeft raises it.
     */
    private int maxNumOfPages;

    /**
     * Per-stage image resources; entry 0 is 0 because stage 0 shows the arc layout instead of the
     * image view.
     */
    private int[] images = new int[] { 0, R.drawable.cs_ftu_payments, R.drawable.cs_ftu_usage, R.drawable.cs_ftu_age,
            R.drawable.cs_ftu_accounts, R.drawable.cs_ftu_inquiries, R.drawable.cs_ftu_marks };

    /**
     * Headers, bodies and links run parallel to images, indexed by stage, with seven entries each
     * to match setNumPages(7); FTUBase.swipeLeft uses headers.length to bound the last stage.
     */
    private int[] headers = new int[] { R.string.cs_ftu_how, R.string.cs_ftu_payments, R.string.cs_ftu_usage,
            R.string.cs_ftu_age, R.string.cs_ftu_accounts, R.string.cs_ftu_inquiries, R.string.cs_ftu_marks };

    /**
     * Field initializers run only after FTUBase's constructor returns, so initViewFields has
     * already set creditReport when getHowCsWorkText fills entry 0.
     */
    private int[] bodies = new int[] { getHowCsWorkText(), R.string.cs_ftu_body_payments, R.string.cs_ftu_body_usage, R.string.cs_ftu_body_age,
            R.string.cs_ftu_body_accounts, R.string.cs_ftu_body_inquiries, R.string.cs_ftu_body_marks };
    
    /**
     * Entry 0 is not a string resource, so animateText writes an empty string for stage 0; stages
     * 1 to 5 show the skip text and the last stage shows got-it.
     */
    private int[] links = new int[]{ 0,R.string.cs_ftu_link_skip,R.string.cs_ftu_link_skip,R.string.cs_ftu_link_skip,R.string.cs_ftu_link_skip,R.string.cs_ftu_link_skip,R.string.got_it};

    public CSIntro(@NonNull Context context) { super(context); }
    public CSIntro(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    public CSIntro(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public int getFrameLayout() {
        return R.layout.mint_credit_score_intro;
    }

    @Override
    protected void handleDialogDismiss() {
        // Reports the furthest stage reached, for example 3 when the user swiped to stage 3 and
        // back before tapping the link.
        MixpanelEvent mixpanelEvent = new MixpanelEvent("fcs ftu");
        mixpanelEvent.addProp("max page number",maxNumOfPages);
        Reporter.getInstance(getContext()).reportEvent(mixpanelEvent);
    }

    @Override
    protected void initViewFields() {
        // The score must be read before initArcView, which uses it to decide whether to show the
        // arc.
        score = getScore();

        //Credit Arc handling
        initArcView();        

        linearLayout = (LinearLayout) findViewById(R.id.cs_arc);
        imageView = (ImageView) findViewById(R.id.imageView);
        header1= (TextView) findViewById(R.id.headerText1);
        header2= (TextView) findViewById(R.id.headerText2);
        body1 = (TextView) findViewById(R.id.bodyText1);
        // initArcView has just set creditReport, so the stage 0 body matches the user's band.
        body1.setText(getHowCsWorkText());
        body2 = (TextView) findViewById(R.id.bodyText2);
        link = (TextView) findViewById(R.id.linkText);
        // The link stays hidden until the first swipe animation ends, which makes it visible.
        link.setVisibility(View.INVISIBLE);
        note = (TextView) findViewById(R.id.note);
        pagination = (PaginationView) findViewById(R.id.pager);
        // Seven dots, one for each entry in the stage arrays.
        pagination.setNumPages(7);
    }

    @Override
    protected void animateText(final TextView[] elemnts) {
        // out is the animation that updateAnimation just loaded, so each swipe attaches a fresh
        // listener; its end callback settles the text views once the old stage has slid away.
        out.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {}
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The outgoing views take the incoming text so they are ready to play the outgoing
                // role on the next swipe; hideAnimatedText then hides header1 and body1.
                header1.setText(header2.getText());
                body1.setText(bodies[currStage]);
                hideAnimatedText(elemnts);

                if (currStage == 0) {
                    link.setText("");
                } else {
                    link.setText(links[currStage]);
                }
                link.setVisibility(View.VISIBLE);
            }
        });
        handleAnimation(elemnts, out, in);
    }

    @Override
    public int[] getHeaders() {
        return headers;
    }

    @Override
    protected int[] getBodies() {
        return bodies;
    }

    @Override
    public int[] getImages() {
        return images;
    }

    @Override
    public TextView[] getElements(){
        return new TextView[]{header1, header2, body1, body2,note};
    }

    @Override
    protected TextView getHeader1 (){
        return header1;
    }

    @Override
    protected TextView getHeader2 (){
        return header2;
    }

    @Override
    protected TextView getBody1 (){
        return body1;
    }

    @Override
    protected TextView getBody2 (){
        return body2;
    }

    @Override
    protected TextView getLink (){
        return link;
    }

    @Override
    protected ImageView getImageView (){
        return imageView;
    }

    @Override
    protected PaginationView getPagination (){
        return pagination;
    }

    /**
     * Maps the report's band id to the stage 0 body: 1 gives poor, 2 and 3 give not bad, and any
     * other value gives excellent; with no report the band defaults to 2.
     */
    public int getHowCsWorkText() {

        int score = creditReport == null ? 2 : creditReport.getBandId();
        switch (score) {
            case 1:
                return R.string.cs_ftu_poor;
            case 2:
                return R.string.cs_ftu_not_bad;
            case 3:
                return R.string.cs_ftu_not_bad;
            default:
                return R.string.cs_ftu_excellent;
        }
    }
    
    /**
     * Returns the latest report's score, or -1 when the vendor cache is not ready, no relevant
     * vendor exists or no report exists. If the DAO has no vendor list yet, it is seeded from the
     * cache before getRelevantVendor is asked.
     */
    public int getScore() {
        CreditDao creditDao = CreditDao.getInstance();
        if (CreditVendorDataCache.isCreditVendorCacheReady()){
            if(CreditDao.getInstance().getAllVendors() == null) {
                creditDao.setVendorDtos(CreditVendorDataCache.getVendorDtos());
            }

            if (CreditDao.getInstance().getRelevantVendor() == null) {
                return -1;
            }

            CreditReportDto creditReportDto = creditDao.getLatestReport();
            if (creditReportDto == null){
                return -1;
            } else {
                return creditReportDto.getScore();
            }
        } else {
            return -1; 
        }
    }

    @Override
    public String[] getScreens() {
        return null;
    }

    @Override protected void swipeRight() {
        // Going back from stage 1 to stage 0 is handled here because images[0] is 0: the arc is
        // rebuilt from the latest report and shown in place of the image view. All other stages
        // use the base behavior.
        int stage = currStage;
        if (stage == 1) {
            currStage--;
            initArcView();
            imageView.setVisibility(GONE);
            linearLayout.setVisibility(VISIBLE);
            updateAnimation(false, getElements());
            getPagination().animatePage(currStage);
        } else {
            super.swipeRight();
        }
    }

    @Override protected void swipeLeft() {
        // Leaving stage 0 swaps the arc for the image view before the base class advances the
        // stage and loads its image.
        if (currStage == 0) {
            linearLayout.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            updateAnimation(true, getElements());
            getPagination().animatePage(currStage);
        }

        super.swipeLeft();
        // currStage rises by at most one per call, so this keeps maxNumOfPages equal to the
        // highest stage seen; for example, 0 to 1 to 2 to 1 to 2 leaves it at 2.
        if (currStage > maxNumOfPages) {
            maxNumOfPages++;
        }
    }

    /**
     * Fills the score arc only when a report exists and the score is positive, so the -1 from
     * getScore hides it; INVISIBLE keeps the arc's layout space.
     */
    private void initArcView() {
        LinearLayout arcLinearLayout = (LinearLayout) findViewById(R.id.cs_arc);
        TextView statusPrompt = (TextView) findViewById(R.id.status_prompt);

        creditReport      = CreditDao.getInstance().getLatestReport();
        
        // Example: a score of 580 with the migration feature on gives the needs-work prompt, while
        // 580 with the feature off, or a score of 650, gives the standard prompt.
        if (creditReport != null && score > 0) {
            arcLinearLayout.setVisibility(VISIBLE);
            statusPrompt.setVisibility(VISIBLE);
            
            // Show the needs-work prompt for scores below 600.
            if(score < 600 && isSupportTuMigration()){         
                statusPrompt.setText(R.string.mint_cm_status_prompt_needs_work);
            } else{
                statusPrompt.setText(R.string.mint_cm_status_prompt_text);
            }

            // Update the arc labels
            TextView scoreTextView = (TextView) findViewById(R.id.score_text);
            scoreTextView.setText(Integer.toString(score));

            CreditScoreProgressBar bar = (CreditScoreProgressBar) findViewById(R.id.score_progress);
            bar.setScore(score, true);
            bar.setCreditReport(creditReport);

            String scoreColor = null;
            // Picks the band color at the score's band index; if no index matches, the score text
            // falls back to gray.
            for (int i = 0; i < bar.getBandColors().length; i++) {
                if (i == bar.getIndexForScore(score)) {
                    scoreColor = bar.getBandColors()[i];
                }
            }

            if (scoreColor != null) {
                scoreTextView.setTextColor(Color.parseColor(scoreColor));
            } else {
                scoreTextView.setTextColor(Color.GRAY);
            }
        } else {
            arcLinearLayout.setVisibility(INVISIBLE);
            statusPrompt.setVisibility(INVISIBLE);
        }
    }
    
    /**
     * Feature check through the app delegate; it only decides which status prompt initArcView
     * shows.
     */
    private boolean isSupportTuMigration() { 
        return App.getDelegate().supports(64);
    }
}
