/*
 * Base for swipeable, multi-stage intro dialogs: subclasses supply the layout, the per-stage
 * resource arrays and the text views, and this class turns horizontal flings into stage changes. A
 * fling runs swipeLeft or swipeRight, which moves currStage, loads the stage image, advances the
 * pagination dots and calls updateAnimation. updateAnimation loads the out and in animations, puts
 * the new stage's text into the incoming views and hands off to the subclass's animateText, which
 * in turn calls handleAnimation. show wraps the view in a non-cancelable AlertDialog that only the
 * link view closes.
 */
package com.lorlemex.core.ftu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.shared.R;

public abstract class FTUBase extends FrameLayout implements GestureDetector.OnGestureListener {

    protected int currStage;
    /**
     * Set by show and cleared by the link click; every subclass shares it.
     */
    protected static boolean showing = false;
    private AlertDialog alertDialog;
    protected Animation out;
    protected Animation in;
    private GestureDetector detector;

    public FTUBase(@NonNull Context context) { super(context); init();}
    public FTUBase(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); init();}
    public FTUBase(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    /**
     * Runs from the constructors, so subclass overrides execute before the subclass's own field
     * initializers. The layout must be inflated before initViewFields looks up views, and getLink
     * must return a view by the time the click listener is attached.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(getFrameLayout(), this);

        initViewFields();

        detector = new GestureDetector(getContext(), this);
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view receives the rest of a gesture only if the detector accepts the down
                // event.
                return detector.onTouchEvent(event);
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(getLink(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAlertDialog must have been called, as show does, before the link can be
                // tapped.
                showing = false;
                handleDialogDismiss();
                alertDialog.dismiss();
            } 
        });
    }

    /**
     * Back and outside touches cannot cancel the dialog, which leaves the link as the way out.
     */
    public static void show(Activity activity, FTUBase dialog) { 
        showing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeMintDialogWhenLarge);
        builder.setView(dialog);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        dialog.setAlertDialog(alertDialog);
        alertDialog.show();
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    protected abstract void initViewFields();
    protected abstract void handleDialogDismiss();
    public abstract int getFrameLayout();
    public abstract String[] getScreens();
    public abstract int[] getHeaders();
    public abstract int[] getImages();
    protected abstract int[] getBodies();
    public abstract TextView[] getElements();
    protected abstract TextView getHeader1 ();
    protected abstract TextView getHeader2 ();
    protected abstract TextView getBody1 ();
    protected abstract TextView getBody2 ();
    protected abstract TextView getLink ();
    protected abstract ImageView getImageView ();
    protected abstract PaginationView getPagination ();


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true claims the gesture; otherwise later events, including the fling, would
        // not reach this listener.
        return true;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {

        // Only mostly horizontal flings change the stage. Example: a fling from x=300 to x=100
        // with 20 pixels of vertical travel gives deltaX -200, so swipeLeft runs and the method
        // returns true; a mostly vertical fling returns false.
        float deltaY = motionEvent2.getY() - motionEvent.getY();
        float deltaX = motionEvent2.getX() - motionEvent.getX();
        if (Math.abs(deltaX) > Math.abs(deltaY)){
            if (deltaX > 0L) {
                swipeRight();
            }else {
                swipeLeft();
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    protected void swipeLeft() {
        // Stops at the last stage, whose index is one less than the header count.
        if (currStage < getHeaders().length - 1) {
            currStage++;
            getImageView().setImageResource(getImageInStage(currStage));
            updateAnimation(true, getElements());
            getPagination().animatePage(currStage);
        }
    }

    protected void swipeRight() {
        if (currStage > 0) {
            currStage--;
            getImageView().setImageResource(getImageInStage(currStage));
            updateAnimation(false, getElements());
            getPagination().animatePage(currStage);
        }
    }

    /**
     * When fromRT is true (moving forward), the old text slides out to the left and the new text
     * comes in from the right; false reverses both. Cancelling first keeps an unfinished swipe's
     * animation from running against the new one. The new out and in are stored in fields so
     * animateText can attach a listener to out before starting them.
     */
    protected void updateAnimation (boolean fromRT, TextView[] elemnts){
        
        // Remove all currently running animation
        for (TextView el : elemnts){
            if (el.getAnimation() != null){
                el.getAnimation().cancel();
                el.setAnimation(null);
            }
        }

        // Load animations
        out = AnimationUtils.loadAnimation(getContext(), fromRT ? com.lorlemex.core.R.anim.animate_to_left : com.lorlemex.core.R.anim.animate_to_right);
        out.setInterpolator(new AccelerateDecelerateInterpolator());
        in = AnimationUtils.loadAnimation(getContext(), fromRT ? com.lorlemex.core.R.anim.animate_from_right : com.lorlemex.core.R.anim.animate_from_left);
        in.setInterpolator(new AccelerateDecelerateInterpolator());

        // Set text for the incoming swiped screen.
        getHeader2().setText(getHeaders()[currStage]);
        getBody2().setText(getBodies()[currStage]);

        // Start animation for the corresponding TextViews
        animateText(elemnts);
    }

    protected abstract void animateText (TextView[] elemnts);

    /**
     * Hides each even index, which is the outgoing view of every pair; with an odd count the last
     * element is left alone.
     */
    protected void hideAnimatedText (TextView[] elemnts){
        for (int i = 0; i < elemnts.length - 1;){
            elemnts[i].setVisibility(View.GONE);
            i += 2;
        }
    }

    /**
     * Elements are read as (outgoing, incoming) pairs: for header1, header2, body1, body2 and note
     * the loop visits indices 0 and 2, so note is never animated.
     */
    protected void handleAnimation (TextView[] elemnts, Animation out, Animation in){
        for (int i = 0; i < elemnts.length - 1;){
            elemnts[i].setAnimation(out);
            elemnts[i+1].setVisibility(View.VISIBLE);
            elemnts[i+1].setAnimation(in);
            i += 2;
        }
    }

    @DrawableRes
    protected int getImageInStage(int currStage) {
        return getImages()[currStage];
    }

    @StringRes
    protected int getBodyInStage(int currStage) {
        return getBodies()[currStage];
    }
}
