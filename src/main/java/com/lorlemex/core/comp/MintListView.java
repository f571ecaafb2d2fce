/*
 * ListView with overscroll always on and nested scrolling enabled, whose adapter swaps keep the
 * user's place: it reads the first visible row and its pixel offset before setting the new adapter
 * and reapplies them afterwards.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

public class MintListView extends ListView {

    public MintListView(Context context) {
        super(context);
        init();
    }

    public MintListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MintListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        int index = 0;
        int top = 0;

        // remember the scroll position so it survives the adapter swap
        if (old != null) {
            // Finds the on-screen child for the first visible position to get its top offset; for
            // example, row 5 scrolled 40px up gives top -40, which is restored with
            // setSelectionFromTop(5, -40).
            index = getFirstVisiblePosition();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (getPositionForView(child) == index) {
                    top = child.getTop();
                    break;
                }
            }
        }

        super.setAdapter(adapter);

        // Position 0 with offset 0 is where a fresh adapter starts anyway, so no restore is
        // needed.
        if (index != 0 || top != 0) {
            setSelectionFromTop(index, top);
        }
    }

}
