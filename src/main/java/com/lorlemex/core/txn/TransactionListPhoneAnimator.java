package com.lorlemex.core.txn;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Drives the swipe-to-categorize gesture: a leftward drag on a transaction row slides txnListPage
 * over to reveal the category picker, and a rightward drag on the close handler slides it back. It
 * also listens to the animator started by closePicker().
 */
public class TransactionListPhoneAnimator implements Animator.AnimatorListener, View.OnTouchListener {
    private int touchState = 0;
    private View draggedItemView;
    private Drawable saveDrawable;
    private TransactionViewModel transaction;
    private float downX = 0;
    private float downY = 0;
    private ViewConfiguration viewConfig;
    private boolean isPickerOpen = false;
    private int minScrollToX;
    private TextView searchTV;
    private Context context;
    private FrameLayout txnListPage;
    private ObjectAnimator animator;
    private View closePickerView;
    private TransactionListPhoneFragment txnListFragment;
    private RecyclerView recyclerView;

    public TransactionListPhoneAnimator(TransactionListPhoneFragment txnListFragment, RecyclerView recyclerView) {

        this.txnListFragment = txnListFragment;
        this.recyclerView = recyclerView;
        txnListPage = (FrameLayout) txnListFragment.rootView.findViewById(R.id.txn_list_page);
        closePickerView = txnListFragment.rootView.findViewById(R.id.close_picker_touch_handler);
        closePickerView.setOnTouchListener(this);
        this.recyclerView.setFocusable(false);

        searchTV = (TextView) txnListFragment.rootView.findViewById(R.id.search);
        context = this.recyclerView.getContext();
        viewConfig = ViewConfiguration.get(this.context);

        Resources resources = this.recyclerView.getResources();
        // Full-open scroll offset, leaving only mint_txn_list_x_margin of the list on screen. For
        // example, a 1080 px wide display with a 48 px margin gives 1032.
        minScrollToX = resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelSize(R.dimen.mint_txn_list_x_margin);
    }

    // The main logic of the touch handling.  There are two states associated with
    // this logic:
    //      The state of the touch
    //          0 -  Not touched
    //          1 -  Touch that may become horizontal scroll or may be some other touch
    //          2 -  Confirmed horizontal scroll
    //      isPickerOpen - The state of the category picker
    //
    // Listener is notified when a view is touched or moved or released.  Here is the what needs
    // to be produced based on the touch event and current state.
    //
    // Touch Down
    //      Remember the x,y coordinates of the touched point as well as the view that was touched.
    //      Set touch state to 1 (touched but not meeting criteria to be considered horizontal).
    //      Let the move event figure it out.
    // Touch Move
    //      If the touch state is 1, decide if it is a horizontal scroll touch by looking at the
    //      change in x and y.  On the list, change in x must be negative, greater than change in y
    //      and greater than the touch slop.  On the close picker handler, change in x must be
    //      positive and greater than change in y.
    //      If it is horizontal scroll, set the touch state to 2, highlight the touched row
    //          and scroll the page along with the touch without going past minScrollToX.
    // Touch Up
    //      This is the end of the touch.  If not in horizontal scroll just set state to 0.
    //      If in horizontal scroll mode set state to 0 and either
    //          Scroll to minScrollToX and open the picker
    //       or
    //          Restore the row and reset scroll x to 0.
    // Remarks
    //     The picker opens only when the touch moved more than 80 pixels to the left ("< -80")
    //     and closes only when it moved more than 80 pixels to the right ("> 80").

    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (recyclerView == null) {
            return false;  // not horizontal scroll
        }

        float dx;
        boolean result = false;   // default to false.

        // Masking strips the pointer-index bits so multi-touch actions still match the plain
        // ACTION_* constants.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (v.getId() == R.id.txn_recycler_view) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    View view = recyclerView.findChildViewUnder(
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY());

                    int position = recyclerView.getChildAdapterPosition(view);
                    // -1 is RecyclerView.NO_POSITION: there is no row under the finger, or the row
                    // is not bound to an adapter position.
                    if (position == -1) {
                        // The touched view has no adapter position
                        return false;
                    }
                    Object item = txnListFragment.getViewModel().get(position);
                    // Only transaction rows can be swiped; every other item type leaves the
                    // gesture untouched.
                    if (!(item instanceof TransactionViewModel)) {
                        return false;
                    }
                    transaction = (TransactionViewModel) item;
                    // Raw screen coordinates are used because txnListPage scrolls under the finger
                    // during the drag, which would shift view-relative coordinates.
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    // Cancelling a started animator also delivers onAnimationEnd, which restores
                    // the background of the previous draggedItemView. For that reason
                    // draggedItemView is replaced only after this.
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    draggedItemView = view;
                    touchState = 1;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    dx = motionEvent.getRawX() - downX;
                    if (touchState == 1) {
                        dx = motionEvent.getRawX() - downX;
                        float dxPositive = Math.abs(dx);
                        float dyPositive = Math.abs(motionEvent.getRawY() - downY);
                        if (dx < 0 && dxPositive > dyPositive && dxPositive > viewConfig.getScaledTouchSlop()) {
                            // Non-editable rows show a dialog instead. Resetting to state 0 makes
                            // the rest of this gesture do nothing.
                            if (!txnListFragment.isEditable(transaction)) {
                                txnListFragment.showPendingTransactionDialog();
                                touchState = 0;
                                result = true;
                                break;
                            }
                            TxnDao txnDao = TxnDao.getInstance();
                            TxnDto selectedTxn = txnDao.getDto(transaction.getId());
                            txnListFragment.getViewModel().setSelectedTxn(selectedTxn);
                            prepareCategoryPicker();
                            // Kept so the row's original background can be restored when the
                            // picker closes or the drag falls back.
                            saveDrawable = draggedItemView.getBackground();
                            draggedItemView.setBackgroundResource(R.color.list_row_selected_bg);
                            touchState = 2;
                        }
                    }

                    if (touchState == 2) {
                        dx = motionEvent.getRawX() - downX;
                        // Rightward movement is clamped to 0, so the page never scrolls past its
                        // resting position.
                        int deltaMin = Math.min(0, (int) dx);
                        // Past minScrollToX plus 2 px the page stops following and holds its last
                        // position. For example, with minScrollToX 1032, a dx of -1040 does not
                        // scroll.
                        if (dx >= -minScrollToX -2) {
                            txnListPage.scrollTo(-deltaMin, 0);
                        }
                        result = true;
                    }
                    break;

                }

                // CANCEL is handled like UP so an intercepted gesture still ends fully open or
                // fully closed.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (touchState == 2) {
                        dx = motionEvent.getRawX() - downX;
                        // minScrollToX is positive, so this is simply dx < -80.
                        if (Math.min(minScrollToX, (int) dx) < -80) {
                            txnListPage.scrollTo(minScrollToX, 0);
                            closePickerView.setVisibility(View.VISIBLE);
                            isPickerOpen = true;
                            Event pageEvent = new Event("changeCategory").addProp("section", "quickCategorize");
                            Reporter.getInstance(context).reportEvent(pageEvent);
                        } else {
                            recyclerView.setPressed(false);
                            draggedItemView.setBackgroundDrawable(saveDrawable);
                            txnListPage.scrollTo(0, 0);
                        }
                        result = true;
                        touchState = 0;
                    } else {
                        touchState = 0;
                    }
                    break;
                }
            }
        } else if (v.getId() == R.id.close_picker_touch_handler) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Touching the close handler also clears the search text (see
                    // closeSoftKeyboard).
                    // While closePicker's animation is pending or running, the drag is ignored so
                    // only the animator moves the page.
                    if (animator != null) {
                        touchState = 0;
                        result = true;
                        break;
                    }
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    closeSoftKeyboard();
                    touchState = 1;
                    result = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    dx = motionEvent.getRawX() - downX;
                    if (touchState == 1) {
                        dx = motionEvent.getRawX() - downX;
                        float dxPositive = Math.abs(dx);
                        float dyPositive = Math.abs(motionEvent.getRawY() - downY);
                        // Unlike the list, no touch-slop check applies here: any mostly-horizontal
                        // rightward move starts the drag.
                        if (dx > 0 && dxPositive > dyPositive) {
                            touchState = 2;
                        }
                    }

                    if (touchState == 2) {
                        int maxDelta = Math.max(0, (int) dx);
                        // Stops following once the drag goes more than 3 px beyond the fully
                        // closed position.
                        if (dx - minScrollToX > 3) {
                            break;
                        }
                        // Scroll equals minScrollToX minus the rightward drag. For example, 1032 -
                        // 200 = 832.
                        txnListPage.scrollTo(-(maxDelta - minScrollToX), 0);
                        result = true;
                    }
                    break;

                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (touchState == 2) {
                        dx = motionEvent.getRawX() - downX;
                        if (Math.max(0, (int) dx) > 80) {
                            txnListPage.scrollTo(0, 0);
                            closePickerView.setVisibility(View.GONE);
                            recyclerView.setPressed(false);
                            // draggedItemView is the row from the drag that opened the picker.
                            draggedItemView.setBackgroundDrawable(saveDrawable);
                            isPickerOpen = false;
                        } else {
                            txnListPage.scrollTo(minScrollToX, 0);
                        }
                        touchState = 0;
                    } else {
                        touchState = 0;
                    }
                    break;
                }

            }
            // While visible, the close handler consumes every event, so touches never reach the
            // list beneath it.
            result = true;
        }

        return result;
    }

    /**
     * No context menu during a confirmed swipe or while the picker is shown. Otherwise the pending
     * state is reset, so a long press cannot later turn into a swipe.
     */
    public boolean allowContextMenu() {
        if (touchState == 2) {
            return false;
        }
        if (closePickerView.getVisibility() == View.VISIBLE) {
            return false;
        }
        touchState = 0;
        return true;
    }

    /**
     * Reads the transaction chosen on the last ACTION_DOWN, so it must run after that assignment.
     */
    private void prepareCategoryPicker() {
        View view = txnListFragment.rootView;
        TextView categoryNameTV = (TextView) view.findViewById(R.id.category_name);
        if (categoryNameTV != null) {
            categoryNameTV.setText(transaction.getCategoryName());
        }

        TextView amountTV = (TextView) view.findViewById(R.id.category_amount);
        if (amountTV != null) {
            amountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(transaction.getAmount().floatValue()));
        }

        CategoryFilter myPicker = new CategoryFilter();
        myPicker.setDisallowHidden(false);
        myPicker.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        if (transaction.isManual()) {
            // A manual transaction type of 1 is treated as cash and narrows the allowed
            // categories.
            boolean isCash = transaction.getManualTxnType() == 1;
            myPicker.setAllowedForNewTransaction(true);
            myPicker.setCashSafe(isCash);
            myPicker.setDisallowExcludedCompletely(isCash);

        }

        txnListFragment.picker.setCategoryFilter(myPicker);
        txnListFragment.picker.setSelectedCategoryId(transaction.getCategoryId());
    }

    public void closePicker() {
        closeSoftKeyboard();
        // "delta" is resolved by ObjectAnimator to setDelta(int), so renaming or hiding that
        // setter breaks the animation. The page scrolls from fully open back to 0 after a 300 ms
        // delay, over 700 ms.
        animator = ObjectAnimator.ofInt(this, "delta", minScrollToX, 0);
        animator.setStartDelay(300);
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(this);
        animator.start();
    }

    // Called by the animator; delta is an integer between 0 and minScrollToX
    public void setDelta(int delta) {
        txnListPage.scrollTo(delta, 0);
    }

    // Finished closing the picker.  Disable picker & enable list
    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after both a natural finish and a cancel, and relies on draggedItemView being set.
        closePickerView.setVisibility(View.GONE);
        recyclerView.setPressed(false);
        draggedItemView.setBackgroundDrawable(saveDrawable);
        isPickerOpen = false;

        // Clear the animator to indicate the end of this animation
        animator = null;
    }

    // Set the animator to null if cancelled
    @Override
    public void onAnimationCancel(Animator animation) {
        // cancel() is followed by onAnimationEnd, so the open/closed state is reset there, not
        // here.
        animator = null;
    }

    // Unused animator listener methods
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private void closeSoftKeyboard() {
        searchTV.setText("");
        // close soft keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(searchTV.getWindowToken(), 0);
        }
    }

    public boolean isPickerOpen() {
        return isPickerOpen;
    }

    public void setPickerOpen(boolean isPickerOpen) {
        this.isPickerOpen = isPickerOpen;
    }

}
