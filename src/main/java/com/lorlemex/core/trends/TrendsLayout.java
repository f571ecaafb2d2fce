/*
 * Holds a content view and a swipe panel that slides up over it to show a transaction list and
 * slides back down. onLayout places child 0 (content) above the bar and child 1 (the panel)
 * starting just above the bottom edge. Touches on the swipe bar go through a GestureDetector,
 * which calls onDown, onScroll and onSingleTapUp and moves the panel with scrollTo. On release or
 * tap, animateSwipe runs an ObjectAnimator on the "delta" property. Its end callback swaps the bar
 * buttons and resets the touch state.
 */
package com.lorlemex.core.trends;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.txn.TransactionListPhoneFragment;
import com.lorlemex.core.txn.TxnListPhoneAnimator;
import com.lorlemex.core.txn.TxnListPhoneFragment;
import com.lorlemex.data.util.App;

public class TrendsLayout extends FrameLayout implements Animator.AnimatorListener, GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector = null;
    private OnTouchListener touchListener = null;
    private float downX = 0;
    private float downY = 0;
    /**
     * Moves from IDLE to DOWN on touch, from DOWN to DRAG_UP or DRAG_DOWN once a vertical drag
     * starts, and back to IDLE when an animation ends.
     */
    private int touchState = 0;
    private int swipeBarHeight;
    private int availableHeight;
    private int toolbarHeight;
    private float quarterScreen;
    private boolean txnListShowing = false;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWN = 1;
    private static final int STATE_DRAG_UP = 2;
    private static final int STATE_DRAG_DOWN = 3;
    /**
     * The two animation kinds are passed to animateSwipe: DRAG_ANIMATION toggles the list, and
     * MAX_DRAG returns the panel without toggling.
     */
    private static final int STATE_DRAG_ANIMATION = 4;
    private static final int STATE_MAX_DRAG = 5;
    private RelativeLayout swipeBar;
    ObjectAnimator animator;
    private int animationDirection;
    private boolean supportsTransactionListUpdate = false;


    public TrendsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TrendsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendsLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        supportsTransactionListUpdate = App.getDelegate().supports(100001);
        swipeBarHeight = findViewById(R.id.inspector_swipe).getMeasuredHeight();
        toolbarHeight = t;
        availableHeight = b - t;
        // The panel's top sits swipeBarHeight plus toolbarHeight above the bottom, and it extends
        // availableHeight below it, so scrolling up reveals it; toolbarHeight is simply this
        // view's top coordinate t.
        getChildAt(1).layout(l, b - (swipeBarHeight + toolbarHeight), r, b + availableHeight);
        View content = getChildAt(0);
        content.layout(l, 0, r, b - swipeBarHeight);
        View barChart = content.findViewById(R.id.bar_chart);
        if (barChart != null) {
            // The bar chart's bottom padding is set to the bar height so the bar does not cover
            // its lower part.
            barChart.setPadding(barChart.getPaddingLeft(), barChart.getPaddingTop(), barChart.getPaddingRight(), swipeBarHeight);
        }
        // Integer division before the float store: a height of 1200 gives 200, which is the
        // release distance needed to complete a swipe.
        quarterScreen = (b - t) / 6;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        gestureDetector = new GestureDetector(getContext(), this);

        touchListener = new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.inspector_swipe) {
                    if (touchState == STATE_DRAG_UP || touchState == STATE_DRAG_DOWN) {
                        int action = event.getAction();
                        // On release or cancel during a drag, a travel greater than quarterScreen
                        // finishes the toggle; anything shorter returns the panel with MAX_DRAG.
                        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
                            float delta = Math.abs(downY - event.getRawY());
                            animateSwipe((delta > quarterScreen) ? STATE_DRAG_ANIMATION : STATE_MAX_DRAG);
                            return true;
                        }
                    }
                    return gestureDetector.onTouchEvent(event);
                } else {
                    // Touches on other views are not consumed.
                    return false;
                }
            }
        };
        swipeBar = (RelativeLayout) findViewById(R.id.inspector_swipe);
        swipeBar.setOnTouchListener(touchListener);
    }

    public boolean onDown(MotionEvent e) {
        this.downX = e.getRawX();
        this.downY = e.getRawY();
        touchState = STATE_DOWN;
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float distance = e2.getRawY() - downY;
        if (touchState == STATE_DOWN) {
            float x = Math.abs(e2.getRawX() - downX);
            float y = Math.abs(distance);
            // A drag starts only if vertical travel beats horizontal travel and exceeds touch
            // slop; up is allowed only while the list is hidden, and down only while it is shown.
            if (y > x && y > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (distance < 0 && !txnListShowing) {
                    touchState = STATE_DRAG_UP;
                } else if (distance > 0 && txnListShowing) {
                    touchState = STATE_DRAG_DOWN;
                }
            }
        }
        if (touchState == STATE_DRAG_UP) {
            int intDistance = (int) distance;
            // Upward finger travel becomes the scroll offset: a move from y=900 to y=700 gives
            // distance -200 and scrollY 200; downward travel is clamped to 0.
            intDistance = Math.min(0, intDistance);
            // The scroll stops once travel passes the available height minus the bar height plus
            // 15 pixels.
            if(distance >= -(availableHeight-swipeBarHeight+15)) {
                scrollTo(0, -intDistance);
            }
            return true;
        } else if (touchState == STATE_DRAG_DOWN) {
            int intDistance = (int) distance;
            intDistance = Math.max(0, intDistance);
            if(distance <= this.getBottom()-swipeBarHeight+15) {
                // When dragging down, the offset starts from the open position (bottom minus bar
                // height) and shrinks as the finger moves down.
                scrollTo(0, this.getBottom() - swipeBarHeight - intDistance);
            }
            return true;
        }
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        // A tap leaves touchState at DOWN, so animateSwipe picks its branch from txnListShowing
        // alone.
        animateSwipe(STATE_DRAG_ANIMATION);
        return true;
    }

    private void animateSwipe(int direction) {
        int move = 0;
        animationDirection = direction;
        if (direction == STATE_DRAG_ANIMATION) {
            if (touchState == STATE_DRAG_UP || (touchState == STATE_DOWN && !txnListShowing)) {
                // Opening scrolls to the bottom minus the bar and toolbar heights.
                move = getBottom() - (swipeBarHeight + toolbarHeight);
            } else if (touchState == STATE_DRAG_DOWN || (touchState == STATE_DOWN && txnListShowing)) {
                FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
                if(supportsTransactionListUpdate) {
                    TransactionListPhoneFragment txnList = (TransactionListPhoneFragment) fm.findFragmentById(R.id.txn_list);
                    if(txnList != null) {
                        View chartView = findViewById(R.id.ringchart);
                        if(chartView != null && chartView instanceof PieChart) {
                            PieChart chart = (PieChart) chartView;
                            // Before closing, the list is told which sector the chart currently
                            // shows, so it matches the pie after the panel drops.
                            txnList.onSelectionChanged(chart.computeCurrentSector());
                        }
                    }
                }
                else {
                    TxnListPhoneFragment txnList = (TxnListPhoneFragment) fm.findFragmentById(R.id.txn_list);
                    if (txnList != null) {
                        TxnListPhoneAnimator quickCatPicker = txnList.getQuickCatPicker();
                        // The quick category picker of the older list is closed before it syncs
                        // and hides.
                        if (quickCatPicker != null && quickCatPicker.isPickerOpen()) {
                            quickCatPicker.closePicker();
                        }
                        View chartView = findViewById(R.id.ringchart);
                        if (chartView != null && chartView instanceof PieChart) {
                            PieChart chart = (PieChart) chartView;
                            txnList.onSelectionChanged(chart.computeCurrentSector());
                        }
                    }
                }
            }
            // The flag flips for every DRAG_ANIMATION, including when touchState matched neither
            // branch and move stays 0.
            txnListShowing = !txnListShowing;
        } else if (direction == STATE_MAX_DRAG) {
            if (touchState == STATE_DRAG_UP) {
                // A short upward drag returns to the closed offset 0, and a short downward drag
                // returns to the open offset bottom minus bar height.
                move = 0;
            } else if (touchState == STATE_DRAG_DOWN) {
                move = getBottom() - swipeBarHeight;
            }
        }

        // ObjectAnimator drives the "delta" property through setDelta, so that method must stay
        // public with that name.
        animator = ObjectAnimator.ofInt(this, "delta", getScrollY(), move);
        animator.setStartDelay(10);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(this);
        animator.start();
    }

    /**
     * Called by the animator for each frame; maps the animated value straight to the vertical
     * scroll.
     */
    public void setDelta(int y) {
        scrollTo(0, y);
    }

    public void onAnimationCancel(Animator animation) {
        // A cancelled animation goes through the same reset as a finished one.
        onAnimationEnd(animator);
    }

    public void onAnimationEnd(Animator animation) {
        adjustBottomBarVisibility();
        touchState = STATE_IDLE;
        animator = null;
    }

    private void adjustBottomBarVisibility() {
        if (animationDirection == STATE_DRAG_ANIMATION) {
            // Swap which of the two bottom bar buttons is shown.
            View transactions = swipeBar.findViewById(R.id.transactions);
            View spending = swipeBar.findViewById(R.id.show_trend);
            // The swap runs only for a full toggle; a button state other than VISIBLE or GONE
            // leaves both buttons unchanged.
            int currentState = transactions.getVisibility();
            if (currentState == View.VISIBLE) {
                transactions.setVisibility(View.GONE);
                spending.setVisibility(View.VISIBLE);
            } else if (currentState == View.GONE) {
                transactions.setVisibility(View.VISIBLE);
                spending.setVisibility(View.GONE);
            }
        }
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        return false;
    }

    public boolean isTxnListShowing() {
        return txnListShowing;
    }

    public void setTxnListShowing(boolean showing) {
        txnListShowing = showing;
    }
}
