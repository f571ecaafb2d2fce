// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (CardStackView, not served by any
// registry): a RecyclerView for a CardStackLayoutManager. The top card follows the finger in the allowed
// directions and is swiped away when let go past the threshold (else it springs back); swipe() sends it
// away with the manager's swipe animation setting.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    private boolean swiping;

    public CardStackView(@NonNull Context context) {
        this(context, null);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dragging is driven by an ItemTouchHelper in this stub, while the library moves cards
        // with its own scrolling and snap handling.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout != null && !(layout instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(layout);
    }

    private CardStackLayoutManager manager() {
        return (CardStackLayoutManager) getLayoutManager();
    }

    /**
     * The library's swipe() smooth-scrolls to the position after the top one. This stub animates
     * the top view 1.5 times the view's width or height off screen, and drops the call while an
     * earlier swipe is still running.
     */
    public void swipe() {
        final CardStackLayoutManager manager = manager();
        final View top = manager == null ? null : manager.getTopView();
        if (top == null || swiping) {
            return;
        }
        final SwipeAnimationSetting setting = manager.getSwipeAnimationSetting();
        final Direction direction = setting.getDirection();
        float dx = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : 0f;
        float dy = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : 0f;
        swiping = true;
        top.animate()
                .translationX(dx)
                .translationY(dy)
                .setDuration(setting.getDuration())
                .setInterpolator(setting.getInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        swiping = false;
                        manager.onTopCardSwiped(top, direction);
                    }
                })
                .start();
    }

    /**
     * There is no rewind in this stub, so onCardRewound is never called, unlike the library, whose
     * rewind() brings the last swiped card back.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        private ViewHolder swiped;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            CardStackLayoutManager manager = manager();
            if (manager == null || swiping || viewHolder.getAdapterPosition() != manager.getTopPosition()) {
                return 0;
            }
            int flags = 0;
            if (manager.isAllowed(Direction.Left)) flags |= ItemTouchHelper.LEFT;
            if (manager.isAllowed(Direction.Right)) flags |= ItemTouchHelper.RIGHT;
            if (manager.isAllowed(Direction.Top)) flags |= ItemTouchHelper.UP;
            if (manager.isAllowed(Direction.Bottom)) flags |= ItemTouchHelper.DOWN;
            return makeMovementFlags(0, flags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            return false;
        }

        @Override
        public float getSwipeThreshold(@NonNull ViewHolder viewHolder) {
            CardStackLayoutManager manager = manager();
            return manager == null ? 0.5f : manager.getSwipeThreshold();
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            swiped = viewHolder;
            Direction swipeDirection = direction == ItemTouchHelper.LEFT ? Direction.Left
                    : direction == ItemTouchHelper.RIGHT ? Direction.Right
                    : direction == ItemTouchHelper.UP ? Direction.Top : Direction.Bottom;
            manager().onTopCardSwiped(viewHolder.itemView, swipeDirection);
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            CardStackLayoutManager manager = manager();
            if (manager != null && isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                boolean horizontal = Math.abs(dX) >= Math.abs(dY);
                Direction direction = horizontal ? (dX < 0 ? Direction.Left : Direction.Right) : (dY < 0 ? Direction.Top : Direction.Bottom);
                float size = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
                float ratio = size <= 0 ? 0f : Math.min(1f, Math.abs(horizontal ? dX : dY) / (size * manager.getSwipeThreshold()));
                manager.getListener().onCardDragging(direction, ratio);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            CardStackLayoutManager manager = manager();
            if (swiped == viewHolder) {
                swiped = null;
            } else if (manager != null) {
                manager.getListener().onCardCanceled();
            }
        }
    }
}
