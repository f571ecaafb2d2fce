package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view of card screens (overview, credit score, This Month) that tells its listener when
 * a scroll reaches the bottom of the content.
 */
public class MintScrollView extends NestedScrollView {

    /** Told on each scroll change that leaves the view unable to scroll further down. */
    public OnScrollListener listener;

    /** Screens turn this off when they are destroyed; an inactive view tells no listener. */
    private boolean active = true;

    public interface OnScrollListener {
        void onEndReached();
    }

    public MintScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsActive(boolean active) {
        this.active = active;
    }

    public void removeAllListeners() {
        listener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (active && listener != null && !canScrollVertically(1)) {
            listener.onEndReached();
        }
    }
}
