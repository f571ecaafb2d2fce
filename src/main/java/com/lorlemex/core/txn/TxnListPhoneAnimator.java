/*
 * Drives a horizontal swipe on the transaction list that slides the whole list page sideways to
 * reveal a category picker, and a reverse swipe or a timed animation that slides it back. One
 * touch state machine (IDLE, TOUCH_DOWN, SCROLL) and one pair of down coordinates serve two views.
 * On the list, a leftward swipe on a transaction row opens the picker. On a full-page overlay,
 * shown only while the picker is open, a rightward swipe closes it. Starting a swipe records the
 * row on the fragment as its selected transaction and fills the picker for it. closePicker
 * animates the page back through setDelta, and the end callback removes the row highlight and
 * hides the overlay.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.MintFormatUtils;

public class TxnListPhoneAnimator
        implements Animator.AnimatorListener, View.OnTouchListener {
    private FrameLayout txnListPage;
    private ListView listView;
    private ViewConfiguration viewConfig;
    private View closePickerView;
    private TxnListPhoneFragment txnListFragment;
    private Context context;
    private TextView searchTV;
    /**
     * Gesture state shared by both touch targets: a down moves it to TOUCH_DOWN, a qualifying
     * horizontal move to SCROLL, and up or cancel back to IDLE.
     */
    private int touchState = 0;
    private static final int IDLE = 0;
    private static final int TOUCH_DOWN = 1;
    private static final int SCROLL = 2;
    /**
     * Horizontal scroll offset at which the page rests with the picker open; the constructor sets
     * it to screen width minus the list margin, so a 1080 px screen with a 100 px margin gives
     * 980.
     */
    private int minScrollToX;
    /**
     * Raw screen coordinates of the last accepted down; raw values keep the offset correct while
     * the page under the finger is itself scrolling.
     */
    private float downX = 0F;
    private float downY = 0F;
    /**
     * Background of the swiped row before it was highlighted, put back whenever the picker closes.
     */
    private Drawable saveDrawable;
    private TxnDto tDto;
    private View draggedItemView;
    private boolean isPickerOpen = false;
    /**
     * Non-null only from closePicker until that animation ends or is cancelled.
     */
    private ObjectAnimator animator;

    public TxnListPhoneAnimator(TxnListPhoneFragment frag, ListView listView) {
        this.txnListFragment = frag;
        this.listView = listView;
        this.txnListPage =
                (FrameLayout) txnListFragment.rootView
                        .findViewById(R.id.txn_list_page);

        closePickerView =
                txnListFragment.rootView
                        .findViewById(R.id.close_picker_touch_handler);

        // The overlay's touches come back to onTouch, which tells them apart from list touches by
        // view id.
        closePickerView.setOnTouchListener(this);

        listView.setFocusable(false);

        searchTV =
                (TextView) txnListFragment.rootView.findViewById(R.id.search);

        context = listView.getContext();
        viewConfig = ViewConfiguration.get(context);

        Resources resources = listView.getResources();
        minScrollToX =
                resources.getDisplayMetrics().widthPixels
                        - resources.getDimensionPixelSize(R.dimen.mint_txn_list_x_margin);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listView == null) {
            return false;
        }

        // Masking drops the pointer index bits so multi-touch variants compare equal to the plain
        // actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (v.getId() == android.R.id.list) {
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch to an adapter position; a row that is not a transaction, such
                // as an advice row, makes the method return false so the list handles the touch
                // itself.
                int position = listView.pointToPosition(x, y);

                Object item = listView.getItemAtPosition(position);

                if (!(item instanceof TxnDto)) {
                    return false;
                }

                tDto = (TxnDto) item;
                downX = event.getRawX();
                downY = event.getRawY();

                // Cancelling a pending close also runs onAnimationEnd, which restores the
                // previously swiped row, so this must happen before draggedItemView is replaced
                // below.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                int firstIndex = listView.getFirstVisiblePosition();

                // getChildAt takes an index among the visible children, so the adapter position is
                // offset by the first visible one: position 12 with 10 first visible gives child
                // 2.
                draggedItemView = listView.getChildAt(position - firstIndex);

                touchState = TOUCH_DOWN;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Only a finished swipe is consumed; a plain tap falls through and returns false
                // so the list's own click and long-press handling still run.
                if (touchState == SCROLL) {
                    int dX = (int) (event.getRawX() - downX);

                    dX = Math.min(minScrollToX, dX);

                    // A release more than 80 px left of the down point snaps the page fully open
                    // and shows the overlay that catches the closing swipe; anything shorter
                    // removes the highlight and snaps back.
                    if (dX < -80) {
                        txnListPage.scrollTo(minScrollToX, 0);
                        closePickerView.setVisibility(View.VISIBLE);
                        isPickerOpen = true;
                    } else {
                        listView.setPressed(false);
                        draggedItemView.setBackgroundDrawable(saveDrawable);

                        txnListPage.scrollTo(0, 0);
                    }

                    touchState = IDLE;
                    return true;
                }

                touchState = IDLE;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;

                if (touchState == TOUCH_DOWN) {
                    float deltaX = Math.abs(moveX);
                    float deltaY = Math.abs(event.getRawY() - downY);

                    // The swipe starts only for a leftward move that is more horizontal than
                    // vertical and beyond the system touch slop, so vertical list scrolling and
                    // taps are left alone.
                    if (moveX < 0 && deltaX > deltaY
                            && deltaX > viewConfig.getScaledTouchSlop()) {
                        // The fragment's selectedTxn is the transaction a later category pick
                        // updates.
                        txnListFragment.selectedTxn = tDto;
                        prepareCategoryPicker();

                        saveDrawable = draggedItemView.getBackground();
                        draggedItemView
                                .setBackgroundResource(R.color.list_row_selected_bg);

                        touchState = SCROLL;
                    }
                }

                if (touchState == SCROLL) {
                    // The page follows the finger: a move of -300 px scrolls it to x 300. A move
                    // more than 2 px past the open position is not applied, so the page stops near
                    // minScrollToX.
                    int deltaX = Math.min(0, (int) moveX);

                    if (moveX >= -minScrollToX - 2) {
                        txnListPage.scrollTo(-deltaX, 0);
                    }

                    return true;
                }
                break;
            }
        } else if (v.getId() == R.id.close_picker_touch_handler) {
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                // While closePicker's animation is pending or running, the drag is ignored so
                // only the animator moves the page.
                if (animator != null) {
                    touchState = IDLE;
                    break;
                }
                downX = event.getRawX();
                downY = event.getRawY();

                // Starting a closing swipe also clears the search text and hides the keyboard.
                closeSoftKeyboard();

                touchState = TOUCH_DOWN;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchState == SCROLL) {
                    int dX = (int) (event.getRawX() - downX);
                    dX = Math.max(0, dX);

                    if (dX > 80) {
                        txnListPage.scrollTo(0, 0);

                        closePickerView.setVisibility(View.GONE);
                        listView.setPressed(false);
                        draggedItemView.setBackgroundDrawable(saveDrawable);

                        isPickerOpen = false;
                    } else {
                        txnListPage.scrollTo(minScrollToX, 0);
                    }

                    touchState = IDLE;
                    return true;
                }
                touchState = IDLE;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;

                if (touchState == TOUCH_DOWN) {
                    float deltaX = Math.abs(moveX);
                    float deltaY = Math.abs(event.getRawY() - downY);

                    // Unlike the list, no touch slop is needed here; any rightward, mostly
                    // horizontal move starts the close swipe.
                    if (moveX > 0 && deltaX > deltaY) {
                        touchState = SCROLL;
                    }
                }

                if (touchState == SCROLL) {
                    // The page scrolls back from the open position by the drag distance: with
                    // minScrollToX 980, a 200 px drag puts it at x 780. Once the drag exceeds
                    // minScrollToX by more than 3 px the page is no longer moved.
                    int deltaX = Math.max(0, (int) moveX);

                    if (moveX - minScrollToX <= 3) {
                        txnListPage.scrollTo(-(deltaX - minScrollToX), 0);
                    }

                    return true;
                }
                break;
            }

            // Every overlay event is consumed, so nothing reaches the list underneath while the
            // picker is open.
            return true;
        }

        return false;
    }

    /**
     * Called by the fragment on long-press: refuses during a swipe or while the overlay is up, and
     * otherwise resets the state to IDLE so a pending TOUCH_DOWN can no longer turn into a swipe.
     */
    public boolean allowContextMenu() {
        if (touchState == SCROLL) {
            return false;
        }

        if (closePickerView.getVisibility() == View.VISIBLE) {
            return false;
        }

        touchState = IDLE;
        return true;
    }

    /**
     * Fills the picker header with the transaction's category and amount and limits the choices to
     * personal categories, hidden ones included; for a manual transaction it also keeps only
     * categories allowed for new transactions, and a manual type of 1 turns on the cash-safe and
     * excluded-category limits.
     */
    private void prepareCategoryPicker() {
        View rootView = txnListFragment.rootView;

        TextView categoryName =
                (TextView) rootView.findViewById(R.id.category_name);
        if (categoryName != null) {
            categoryName.setText(tDto.getCategoryName());
        }

        TextView categoryAmount =
                (TextView) rootView.findViewById(R.id.category_amount);
        if (categoryAmount != null) {
            String s = MintFormatUtils.formatCurrencyWithLeadZero(tDto.getAmount().doubleValue());
            categoryAmount.setText(s);
        }

        CategoryFilter filter = new CategoryFilter();
        filter.setDisallowHidden(false);
        filter.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);

        if (tDto.isManual()) {
            boolean cashExcluded = tDto.getManualTxnType() == 1;
            filter.setAllowedForNewTransaction(true);
            filter.setCashSafe(cashExcluded);
            filter.setDisallowExcludedCompletely(cashExcluded);
        }

        txnListFragment.picker.setCategoryFilter(filter);
        txnListFragment.picker.setSelectedCategoryId(tDto.getCategoryId());
    }

    /**
     * Animates the property named delta, which ObjectAnimator resolves to setDelta by name, from
     * the open offset to 0 after a 300 ms delay over 700 ms, speeding up toward the end; this
     * object's listener callbacks clean up afterwards.
     */
    public void closePicker() {
        closeSoftKeyboard();

        animator =
                ObjectAnimator.ofInt(this, "delta", new int[] {
                        minScrollToX,
                        0
                });
        animator.setStartDelay(300);
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(this);
        animator.start();
    }

    /**
     * Must stay public and keep this name for the delta property used by closePicker; each
     * animation frame scrolls the page to the given x.
     */
    public void setDelta(int deltaScroll) {
        txnListPage.scrollTo(deltaScroll, 0);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only clears the field; the platform then calls onAnimationEnd, which does the visual
        // cleanup.
        animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        closePickerView.setVisibility(View.GONE);
        listView.setPressed(false);
        draggedItemView.setBackgroundDrawable(saveDrawable);

        isPickerOpen = false;

        animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Used both when a close swipe starts and when closePicker runs; the search text is cleared
     * before the keyboard is hidden for the search field's window.
     */
    private void closeSoftKeyboard() {
        searchTV.setText("");

        InputMethodManager inputManager =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchTV.getWindowToken(), 0);
        }
    }

    public boolean isPickerOpen() {
        return isPickerOpen;
    }

    public void setPickerOpen(boolean isPickerOpen) {
        this.isPickerOpen = isPickerOpen;
    }
}
