// Stand-in for com.yuyakaido.android.cardstackview.CardStackLayoutManager (CardStackView, not served by any
// registry): lays out the top card and the visible cards under it, each one step smaller and shifted
// towards the stack side; the top card can be dragged away in the allowed directions, and leaves the stack
// once dragged past the swipe threshold (a share of the card's width or height).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationIntervalDp = 8f;
    private float scaleInterval = 0.95f;
    private boolean canScrollVertical = true;
    private boolean canScrollHorizontal = true;
    private List<Direction> directions = Direction.HORIZONTAL;
    private float swipeThreshold = 0.3f;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition > itemCount) {
            topPosition = itemCount;
        }
        int last = Math.min(topPosition + visibleCount, itemCount) - 1;
        float step = translationIntervalDp * context.getResources().getDisplayMetrics().density;
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            // The scale compounds here (0.95 to the power depth, so depth 2 gives 0.9025), while
            // the library scales linearly (1 minus depth times 0.05, giving 0.90) and also grows
            // the lower cards while the top card is dragged.
            float scale = (float) Math.pow(scaleInterval, depth);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(stackFrom == StackFrom.Left ? -step * depth : stackFrom == StackFrom.Right ? step * depth : 0f);
            view.setTranslationY(stackFrom == StackFrom.Top ? -step * depth : stackFrom == StackFrom.Bottom ? step * depth : 0f);
            // Rotation is always reset to 0, and dragging never rotates the card in this stub,
            // while the library tilts the dragged top card up to its maximum degree (20 by
            // default).
            view.setRotation(0f);
        }
        recycler.clear();
    }

    public int getTopPosition() {
        return topPosition;
    }

    View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    // The top card left the stack: the next one becomes the top.
    void onTopCardSwiped(View view, Direction direction) {
        listener.onCardDisappeared(view, topPosition);
        topPosition++;
        listener.onCardSwiped(direction);
        requestLayout();
        final int newTop = topPosition;
        if (newTop < getItemCount()) {
            view.post(() -> {
                View top = getTopView();
                if (top != null && newTop == topPosition) {
                    listener.onCardAppeared(top, newTop);
                }
            });
        }
    }

    CardStackListener getListener() {
        return listener;
    }

    boolean isAllowed(Direction direction) {
        boolean vertical = direction == Direction.Top || direction == Direction.Bottom;
        return directions.contains(direction) && (vertical ? canScrollVertical : canScrollHorizontal);
    }

    float getSwipeThreshold() {
        return swipeThreshold;
    }

    SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /**
     * Any value is accepted here, while the library throws for a negative translation interval.
     */
    public void setTranslationInterval(float translationIntervalDp) {
        this.translationIntervalDp = translationIntervalDp;
        requestLayout();
    }

    /**
     * Any value is accepted here, while the library throws for a negative scale interval.
     */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        if (swipeThreshold < 0f || swipeThreshold > 1f) {
            throw new IllegalArgumentException("SwipeThreshold must be 0.0f to 1.0f.");
        }
        this.swipeThreshold = swipeThreshold;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }
}
