// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (DiscreteScrollView library, not
// served by any registry): a horizontal RecyclerView that snaps one item to the centre, keeps the given
// number of items laid out off screen, hands each visible item to the item transformer with its distance
// from the centre, and tells its listeners when the centred item changes.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private static final int DEFAULT_TRANSITION_MILLIS = 150;

    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int offscreenItems;
    private int transitionMillis = DEFAULT_TRANSITION_MILLIS;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library throws when setLayoutManager is called on its view, but this stub does not
        // override it, so a later call can replace this carousel manager; the off-screen space and
        // transition time then stop applying.
        setLayoutManager(new CarouselLayoutManager(context));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionMillis = millis;
    }

    public int getCurrentItem() {
        return currentItem == NO_POSITION ? 0 : currentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::updateCurrentItem);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        //noinspection unchecked
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, (childCentre - centre) / width));
            itemTransformer.transformItem(child, position);
        }
    }

    private void updateCurrentItem() {
        LayoutManager layoutManager = getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private class CarouselLayoutManager extends LinearLayoutManager {
        CarouselLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(@NonNull State state, @NonNull int[] extraLayoutSpace) {
            int extra = offscreenItems * getWidth();
            extraLayoutSpace[0] = extra;
            extraLayoutSpace[1] = extra;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    int width = Math.max(1, getWidth());
                    return (int) Math.ceil(transitionMillis * Math.min(1f, Math.abs(dx) / (float) width)) + 1;
                }

                @Override
                public int calculateDxToMakeVisible(View view, int snapPreference) {
                    int parentCentre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
                    int childCentre = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
                    return parentCentre - childCentre;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
