package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView;

/**
 * A scroll view of card screens (overview, credit score, This Month) that tells its listener when
 * a scroll reaches the bottom of the content. It is a VisibilityScrollView, so the offers shown in
 * it are tracked as they scroll into view (setIsActive, removeAllListeners).
 */
public class MintScrollView extends VisibilityScrollView {

    /** Told on each scroll change that leaves the view unable to scroll further down. */
    public OnScrollListener listener;

    public interface OnScrollListener {
        void onEndReached();
    }

    public MintScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && !canScrollVertically(1)) {
            listener.onEndReached();
        }
    }
}
