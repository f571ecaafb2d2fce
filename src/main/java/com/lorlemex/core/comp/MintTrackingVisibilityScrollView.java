/*
 * Tells its listener of a vertical scroll at most once per touch gesture. A new ACTION_DOWN seen
 * in onInterceptTouchEvent clears the flag. The first scroll change with a new top offset sets the
 * flag and calls the listener.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view of a card screen that tells its listener once per touch gesture that the user
 * scrolled it vertically, so the screen can report the scroll.
 */
public class MintTrackingVisibilityScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onVerticalScrolled();
    }

    private OnScrollListener listener;
    /**
     * Stays true from the first reported scroll until the next ACTION_DOWN.
     */
    private boolean reportedThisGesture;

    public MintTrackingVisibilityScrollView(Context context) {
        super(context);
    }

    public MintTrackingVisibilityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintTrackingVisibilityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture begins with ACTION_DOWN, which reaches intercept, so the reset happens
        // before any scroll of the new gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reportedThisGesture = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t != oldt ignores horizontal-only changes. A scroll that happens before any touch is
        // still reported, because the flag starts false.
        if (t != oldt && !reportedThisGesture && listener != null) {
            reportedThisGesture = true;
            listener.onVerticalScrolled();
        }
    }
}
