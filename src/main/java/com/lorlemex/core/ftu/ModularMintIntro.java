/*
 * Runs a four-stage first-use intro in which each stage takes its image, header, body and link
 * text from parallel arrays indexed by stage, and the body colours one screen name green.
 * initViewFields binds the views that the getters hand to FTUBase. On each change, animateText
 * waits for the out animation to end, then makes the incoming header and body the resting text,
 * while handleAnimation runs the out and in animations over the elements. Dismissing marks the
 * intro as seen in sticky preferences.
 */
package com.lorlemex.core.ftu;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.core.R;

public class ModularMintIntro extends FTUBase implements GestureDetector.OnGestureListener {

    private static final String LOG_TAG = "ModularMintIntro";
    /**
     * The images, headers, bodies and links arrays run in parallel, one entry per stage from 0 to
     * 3; only the last stage's link reads got_it.
     */
    private  int[] images = new int[]{
            R.drawable.intro_carousel_1,
            R.drawable.intro_carousel_2,
            R.drawable.intro_carousel_3,
            R.drawable.intro_carousel_4
    };

    private int[] headers = new int[] {
       R.string.intro_carousel_header_1,
            R.string.intro_carousel_header_2,
            R.string.intro_carousel_header_3,
            R.string.intro_carousel_header_4,
    };

    private int[] bodies = new int[]{
            R.string.intro_carousel_body_1,
            R.string.intro_carousel_body_2,
            R.string.intro_carousel_body_3,
            R.string.intro_carousel_body_4
    };

    private int[] links = new int[]{
            R.string.figure_it_out,
            R.string.figure_it_out,
            R.string.figure_it_out,
            R.string.got_it
    };

    private ImageView imageView;
    private TextView link;
    private TextView header1;
    private TextView header2;
    private TextView body1;
    private TextView body2;
    private PaginationView pagination;

    public ModularMintIntro(Context context) {
        super(context);
    }

    public ModularMintIntro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModularMintIntro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViewFields() {
        imageView = (ImageView) findViewById(R.id.imageView);
        header1 = (TextView) findViewById(R.id.headerText1);
        header2 = (TextView) findViewById(R.id.headerText2);
        body1 = (TextView) findViewById(R.id.bodyText1);
        body2 = (TextView) findViewById(R.id.bodyText2);
        link = (TextView) findViewById(R.id.linkText);
        pagination = (PaginationView) findViewById(R.id.pager);
    }

    /**
     * Builds a stage's body with the range from computeSpanPosition; for stages 0 and 1 the range
     * stays empty, so nothing is coloured.
     */
    private void setBodyText(TextView tv, int stage) {
        String text = getResources().getString(getBodyInStage(stage));
        int[] positions = new int[2];

        computeSpanPosition(text, positions, stage, getScreens());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mint_green));
            if(positions[0] != positions[1]) {     // an empty range means no highlighted screen name
                spannableString.setSpan(foregroundColorSpan, positions[0], positions[1], 0);
            }

        spannableStringBuilder.append(spannableString);
        tv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void animateText(TextView[] elements) {
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the outgoing text has left, header1 takes header2's text, body1 is rebuilt
                // for currStage, the animated copies are hidden, and the link follows the stage.
                getHeader1().setText(getHeader2().getText());
                setBodyText(getBody1(), currStage);
                hideAnimatedText(getElements());
                getLink().setText(links[currStage]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        handleAnimation(getElements(), out, in);
    }

    /**
     * Only the last pass counts, so the range comes from screens[stage - 1]: stage 0 skips the
     * loop and leaves positions as passed in, stage 1 gives 0..0, and stage 2 looks up Settings.
     * Example: with Settings starting at 10, positions become [10, 18]. A stage of at most 3 keeps
     * the index within the three screen names.
     */
    private void computeSpanPosition(String text, int[] positions, int stage, String[] screens) {
        for (int ii = 0; ii < stage; ii++) {
            if (ii == 0) {        // first screen has no highlighted span
                positions[0] = 0;
                positions[1] = 0;
            } else {
                String currentScreenName = screens[ii];
                positions[0] = text.indexOf(currentScreenName);   // starting position is based off of current screen name
                positions[1] = positions[0] + currentScreenName.length();  // ending position is the end of the screen name
            }
        }
    }

    @Override
    public int getFrameLayout() {
        return R.layout.mint_modular_intro;
    }

    @Override
    protected void handleDialogDismiss() {
        StickyPreferences.getInstance(getContext()).put("haveSeenModularIntro",true);
    }

    @Override
    protected TextView getHeader1() {
           return header1;
    }

    @Override
    protected TextView getHeader2() {
        return header2;
    }

    @Override
    protected TextView getBody1() {
        return body1;
    }

    @Override
    protected TextView getBody2() {
        return body2;
    }

    @Override
    protected TextView getLink() {
           return link;
    }

    @Override
    protected ImageView getImageView() { return imageView; }

    @Override
    protected PaginationView getPagination() {
        return pagination;
    }

    @Override
    public String[] getScreens() {
        // Index 0 is never highlighted, since computeSpanPosition sets an empty range on that
        // pass.
        return new String[]{"Overview", "Settings", "Alerts"};
    }

    @Override
    public int[] getHeaders() {
        return headers;
    }

    @Override
    protected int[] getBodies() { return bodies; }

    @Override
    public int[] getImages() {
        return images;
    }

    @Override
    public TextView[] getElements() {
        // The link is not among the animated elements; its text is set directly when the out
        // animation ends.
        return new TextView[] {header1, header2, body1, body2};
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector keep delivering the rest of the gesture;
        // the other callbacks here take no action.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
}
