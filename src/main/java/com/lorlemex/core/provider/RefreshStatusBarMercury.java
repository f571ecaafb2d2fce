/*
 * Shows refresh progress in a strip inflated from the mercury layout. It otherwise follows the
 * same cycle as RefreshStatusBar: it registers with the application context on attach, appears on
 * each updateProgress, and is hidden through a HIDE message posted to its handler. The difference
 * is timing: the automatic hide fires 500 ms after the last non-refreshing update instead of 2000
 * ms. The visible flag ties show, hide and the slide-out listener together. FlipBehavior here
 * reacts only to RefreshStatusBarMercury siblings.
 */
package com.lorlemex.core.provider;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorlemex.shared.R;
import com.nordeLio.ApplicationContext;
import com.nordeLio.MintServiceCallback;

public class RefreshStatusBarMercury extends LinearLayout implements MintServiceCallback {

    private final static String TAG = "RefreshStatusBarMercury";
    private static boolean DEBUG = false;

    TextView message;
    /**
     * Set from the same RefreshStatusBar styleable as the other bar. It decides between 500 ms
     * slides and instant visibility changes.
     */
    boolean animate;

    /**
     * Behavior that hides the child while the status bar is visible and shows it otherwise.
     */
    public static class FlipBehavior extends CoordinatorLayout.Behavior<View> {

        public FlipBehavior() {
        }

        public FlipBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            // Only RefreshStatusBarMercury siblings trigger onDependentViewChanged. A plain
            // RefreshStatusBar is not matched.
            return dependency instanceof RefreshStatusBarMercury;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            if (DEBUG) {
                com.intuit.service.Log.d(RefreshStatusBarMercury.class.getSimpleName(), "onDependentViewChanged top:" + dependency.getTop() + " translationY:" + dependency.getTranslationY());
            }

            // The child is hidden exactly while the bar is VISIBLE. An INVISIBLE bar still lets
            // the child show.
            if (dependency.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }

            return true;
        }
    }

    public RefreshStatusBarMercury(Context context) {
        super(context);
    }

    /**
     * The handler checks this code before calling hide(). Removing it by code is how
     * updateProgress restarts the countdown.
     */
    private static int HIDE = 987654321;
    boolean visible = false;
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what==HIDE) {
                hide();
            }
        }
    };

    public RefreshStatusBarMercury(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mint_refresh_status_bar_mercury, this, true);
        message = (TextView) this.findViewById(R.id.statusMessage);
        message.setText(null);
        // Starts GONE with no text, in step with visible=false.
        setVisibility(View.GONE);
        TypedArray tarray = context.obtainStyledAttributes(attrs, R.styleable.RefreshStatusBar);
        animate = tarray.getBoolean(R.styleable.RefreshStatusBar_animate, false);
        tarray.recycle();
        if (animate) {
            this.setTranslationY(-getHeight());
        }
    }

    public void hide() {

        // A second hide while already hidden does nothing, so queued HIDE messages are harmless.
        if (visible) {
            visible = false;
            if (animate) {
                // Moves the bar up by its own height. The text is cleared and the view made GONE
                // only when the slide ends.
                ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", -getHeight());
                animation.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // A show() during the slide has made the bar visible again; it stays.
                        if (!visible) {
                            message.setText(null);
                            setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                });
                animation.setDuration(500);
                animation.start();
            } else {
                // With no animation the view goes GONE immediately and keeps its text.
                setVisibility(View.GONE);
            }
        }
    }

    public void show() {
        // Disabled bars never appear through show.
        if (!isEnabled()) {
            return;
        }
        if (!visible) {
            visible = true;
            setVisibility(View.VISIBLE);
            if (animate) {
                // Places the bar one height above its resting place before sliding it down to 0.
                this.setTranslationY(-getHeight());
                ObjectAnimator animation = ObjectAnimator.ofFloat(this, "translationY", 0);
                animation.setDuration(500);
                animation.start();
            }
        }
    }


    @Override
    public void updateProgress(String progress, boolean isRefreshing) {
        show();
        // With a null progress, the bar shows whatever text it last had.
        if(progress != null && message != null) {
            message.setText(progress);
        }
        // Each update clears any queued hide. If refreshing has stopped, a hide is queued 500 ms
        // out. With animate on, updateProgress("Done", false) leaves the bar fully gone about 1000
        // ms later: a 500 ms wait, then a 500 ms slide.
        handler.removeMessages(HIDE);
        if (!isRefreshing) {
            handler.sendEmptyMessageDelayed(HIDE, 500);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context appContext = getContext().getApplicationContext();
        if (appContext instanceof ApplicationContext) {
            ApplicationContext mintContext = (ApplicationContext) appContext;
            // Registration happens only for an ApplicationContext that supports the phone refresh
            // bar. Otherwise the view never receives progress.
            if (mintContext.supportsPhoneRefreshStatusBar()) {
                String progressMessage = mintContext.getRefreshStatusMessage();
                if (progressMessage != null) {
                    // A stored message is shown as ongoing, so it stays until a later update with
                    // isRefreshing false.
                    updateProgress(progressMessage, true);
                } else {
                    hide();
                }
                mintContext.register(this);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes the registration from onAttachedToWindow.
        super.onDetachedFromWindow();
        ((ApplicationContext) getContext().getApplicationContext()).unregister(this);
    }

    /**
     * Only progress updates affect this bar. This callback and those after it are empty.
     */
    @Override
    public void communicationError(int stringId) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void newVersionAvailable(boolean force) {

    }

    @Override
    public void onPrimaryDataLoaded() {

    }

    @Override
    public void onLoginFailure(String errorCode) {

    }

    @Override
    public void noConnectionDetected() {

    }

}
