/*
 * Turns a list of transaction references into the rows of a transaction list, grouped under day,
 * month or pending headers, with an optional advice row and optional running balances. The
 * constructor does all grouping once. It sorts refs into TxnGroup sections, picks the section that
 * receives the advice row, then walks the sections backward to write running balances into their
 * date banners. Every position-based call (getCount, getItem, getItemId, getItemViewType) walks
 * the sections in order, subtracting each one's row count until the position falls inside one.
 * Binding goes through the ItemView interface, so one private getView fills both inflated list
 * rows and widget RemoteViews.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.feed.SuggestedOffersCarouselFragment;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.widget.BaseWidgetProvider;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Adapter over one flat position space built from ordered TxnGroup sections. Each section
 * contributes a header row, its transaction rows and at most one advice row.
 */
public class TxnListAdapter extends BaseAdapter {

    /**
     * View type codes double as indexes into the layout arrays below. The advice row uses type 9,
     * which has no named constant but is the last slot of every array.
     */
    public static final int VIEW_TYPE_BANNER_DATE = 0;
    public static final int VIEW_TYPE_BANNER_STRING = 1;
    public static final int VIEW_TYPE_BANNER_PENDING = 2;
    public static final int VIEW_TYPE_BANNER_DATE_BALANCE = 3;
    public static final int VIEW_TYPE_ROW_TXN = 4;
    public static final int VIEW_TYPE_ROW_PENDING = 5;
    public static final int VIEW_TYPE_ROW_NO_PENDING = 6;
    public static final int VIEW_TYPE_ROW_SPLIT_PARENT = 7;
    public static final int VIEW_TYPE_ROW_SPLIT_CHILD = 8;

    /**
     * Layouts used when updated transactions are not supported. The array is indexed by view type,
     * so its order must stay aligned with the VIEW_TYPE constants and with the advice type 9.
     */
    public static final int[] layoutIds = new int[] {
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_txn_list_banner_pending,
            R.layout.mint_list_banner_date_balance,
            R.layout.mint_txnlist_row_3,
            R.layout.mint_txnlist_row_3,
            R.layout.mint_txn_row_no_pending,
            R.layout.mint_txn_row_split_parent,
            R.layout.mint_txn_row_split_child,
            R.layout.mint_advice_txn_list,
    };

    /**
     * Layouts for updated transaction rows off the overview screen. getRemoteViewsAt also uses
     * this set for widget rows when updated transactions are supported.
     */
    public static final int[] newLayoutIds = new int[] {
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_txn_list_banner_pending,
            R.layout.mint_list_banner_date_balance,
            R.layout.mint_txn_overview_row,
            R.layout.mint_txn_overview_row_pending,
            R.layout.mint_txn_row_no_pending,
            R.layout.mint_txn_row_split_parent_txn_update,
            R.layout.mint_txn_row_split_child_txn_update,
            R.layout.mint_advice_txn_list,
    };

    /**
     * Overview-screen layouts. All four transaction row types share one row item layout, so
     * overview binding writes to the txn* ids instead of the tvTxn* or list_row_* ids.
     */
    public static final int[] overviewLayoutIds = new int[] {
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_txn_list_banner_pending,
            R.layout.mint_list_banner_date_balance,
            R.layout.txn_overview_row_item,
            R.layout.txn_overview_row_item,
            R.layout.mint_txn_row_no_pending,
            R.layout.txn_overview_row_item,
            R.layout.txn_overview_row_item,
            R.layout.mint_advice_txn_list
    };

    /**
     * Same shape as overviewLayoutIds but picked when isMercury is set. The Mercury binding also
     * fills merchantIcon and writes a month-day date.
     */
    public static final int[] mercuryOverviewLayoutIds = new int[] {
            R.layout.mint_list_banner,
            R.layout.mint_list_banner,
            R.layout.mint_txn_list_banner_pending,
            R.layout.mint_list_banner_date_balance,
            R.layout.txn_mercury_overview_row_item,
            R.layout.txn_mercury_overview_row_item,
            R.layout.mint_txn_row_no_pending,
            R.layout.txn_mercury_overview_row_item,
            R.layout.txn_mercury_overview_row_item,
            R.layout.mint_advice_txn_list
    };

    /**
     * Ten types, 0 through 9. As ListView requires, getItemViewType must always return a value
     * below this count.
     */
    private static final int VIEW_TYPE_COUNT = layoutIds.length;
    private static String MIXPANEL_SOURCE = "transaction list";

    private final Context context;
    public final LayoutInflater inflater;
    private final TxnDao txnDao;

    /**
     * Boolean whether the view supports updated transaction data
     */
    private boolean supportsUpdatedTransactions;

    private boolean showPending;
    private boolean showDate;

    // Whether advice is shown in the transactions list
    private boolean showAdvice;

    // Overview screen compresses the group headers
    private boolean isOverviewScreen = false;
    private boolean isMercury;

    /**
     * Sections in display order, appended by the constructor in the order refs arrive, with the
     * pending section first when present. All position arithmetic walks this list.
     */
    private List<TxnGroup> groups = new ArrayList<>();

    /**
     * Adapter position highlighted on tablets, or -1 for none.
     */
    private int selectedPosition = -1;
    /**
     * Top offset of the selected row, captured during getView so callers can restore the scroll
     * position. It is reset to 0 when the selection is cleared.
     */
    private int selectedShift = 0;

    private final int colorPending;
    /**
     * Left and right padding applied to every row. The value -1 means the layout's own padding is
     * kept.
     */
    private int rowPadding = -1;

    /**
     * Taken from the account when one is given. It stays null otherwise, which turns running
     * balances off.
     */
    private BigDecimal openingBalance;
    /**
     * Opening balance date in seconds. The constructor multiplies it by 1000 before comparing it
     * with section times in milliseconds.
     */
    private Long openingBalDate;

    /**
     * Binding target that hides whether a row is a real View or a RemoteViews. One binding routine
     * can then serve both the list and the widget, and each implementation decides which calls it
     * can honor.
     */
    private interface ItemView {

        /**
         * Sets a new background color for the view
         * @param color
         */
        void setBackgroundColor(int color);

        /**
         * Shows or hides the view
         *
         * @param viewId id of the view
         * @param visibility the visibility flag as in {@link View#setVisibility(int)}
         */
        void setViewVisibility(int viewId, int visibility);

        /**
         * Sets a text on the text view
         *
         * @param viewId id of the view
         * @param text the new text for it
         */
        void setTextViewText(int viewId, CharSequence text);

        /**
         * Sets a text color for the text view
         *
         * @param viewId id of the view
         * @param color the new color for it
         */
        void setTextViewTextColor(int viewId, @ColorInt int color);

        /**
         * Loads an image URL into the image view
         * @param viewId id of the view
         * @param imgUrl image URL to load
         */
        void setImageViewResourceUrl(int viewId, String imgUrl);

        /**
         * Loads a resource into the image view
         *
         * @param viewId id of the view
         * @param resourceId image resource id
         */
        void setImageViewResource(int viewId, @DrawableRes int resourceId);

        /**
         * Sets a click listener for an advice view
         * @param viewId
         * @param c
         * @param adviceDto
         */
        void setOnClickListenerOnView(int viewId, @NonNull Context c, @NonNull AdviceDto adviceDto);
    }

    /**
     * Binds into an inflated row. It is stored as the row's tag, so a recycled row reuses it
     * instead of creating a new one.
     */
    static class ViewHolder implements ItemView {

        private View root;

        public ViewHolder(@NonNull View root) {
            this.root = root;
        }

        @Override
        public void setViewVisibility(int viewId, int visibility) {
            // A missing id is skipped rather than failing. This lets one binding pass write to ids
            // that only some of the layouts contain.
            View view = root.findViewById(viewId);
            if (view == null)
                return;

            view.setVisibility(visibility);
        }

        @Override
        public void setTextViewText(int viewId, CharSequence text) {
            TextView view = (TextView) root.findViewById(viewId);
            if (view == null)
                return;

            view.setText(text);
        }

        @Override
        public void setTextViewTextColor(int viewId, @ColorInt int color) {
            TextView view = (TextView) root.findViewById(viewId);
            if (view == null)
                return;

            view.setTextColor(color);
        }

        @Override
        public void setImageViewResource(int viewId, @DrawableRes int resourceId) {
            ImageView view = (ImageView) root.findViewById(viewId);
            if (view == null)
                return;

            view.setImageResource(resourceId);
        }

        @Override
        public void setImageViewResourceUrl(int viewId, String imgUrl) {
            ImageView view = (ImageView) root.findViewById(viewId);
            if (view == null)
                return;

            // A null or empty URL hides the image, so a recycled row does not keep an earlier
            // picture visible.
            if (imgUrl == null || imgUrl.length() == 0)
                view.setVisibility(View.GONE);
            else {
                view.setVisibility(View.VISIBLE);
                MintBitmapCache.getInstance().loadBitmap(imgUrl, view, true, 0);
            }
        }

        @Override
        public void setOnClickListenerOnView(int viewId, @NonNull final Context c,  @NonNull final AdviceDto advice) {
            TextView view = (TextView) root.findViewById(viewId);
            if (view == null) return;

            // The same listener shape serves both the action text and the disclosure text. The
            // clicked view's id decides which action runs.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The disclosure text opens the advertiser disclosure dialog. Any other view
                    // bound here, such as list_row_action, sends the click to the advice handler.
                    if (v.getId() == R.id.list_row_ad_discloser) {
                        SuggestedOffersCarouselFragment.openAdvertiserDisclosureDialog(c, advice);
                    } else {
                        FeedUtils.handleAdviceClick(c, 5, advice, "InLineTXN", 1);
                    }
                }
            });
        }

        @Override
        public void setBackgroundColor(int color) {
            root.setBackgroundColor(color);
        }
    }

    /**
     * Binds into RemoteViews for a widget. Background color, URL images and click listeners do
     * nothing here, so widget rows keep their layout background, load no advice image and get no
     * advice click handling.
     */
    static class RemoteViewsHolder implements ItemView {


        private RemoteViews rv;

        public RemoteViewsHolder(RemoteViews rv) {
            this.rv = rv;
        }

        @Override
        public void setBackgroundColor(@ColorInt int color) {
            // no-op
        }

        @Override
        public void setViewVisibility(int viewId, int visibility) {
            rv.setViewVisibility(viewId, visibility);
        }

        @Override
        public void setTextViewText(int viewId, CharSequence text) {
            rv.setTextViewText(viewId, text);
        }

        @Override
        public void setTextViewTextColor(int viewId, @ColorInt int color) {
            rv.setTextColor(viewId, color);
        }

        @Override
        public void setImageViewResource(int viewId, @DrawableRes int resourceId) {
            rv.setImageViewResource(viewId, resourceId);
        }

        @Override
        public void setImageViewResourceUrl(int viewId, String imgUrl) {
            // no-op
        }

        @Override
        public void setOnClickListenerOnView(int viewId, @NonNull Context c, @NonNull AdviceDto adviceDto) {
            // no-op
        }
    }

    /**
     * Builds every section up front. Without running balance, pending refs go to one leading
     * pending section. With running balance, pending refs are placed by posted date like any other
     * ref.
     */
    public TxnListAdapter(Context context, List<TxnRef> txnRefs,
                          boolean showPending, AccountDto account, boolean isFeatureEnabled, boolean includeRunningBalance, FilterSpec.SortedBy sortedOrder, boolean groupByMonth, boolean isOverviewScreen, boolean isMercury) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.txnDao = TxnDao.getInstance();
        supportsUpdatedTransactions = App.getDelegate().supports(100001);

        // Month grouping is forced off unless updated transactions are supported, so the older
        // layouts always get per-day sections.
        groupByMonth = supportsUpdatedTransactions && groupByMonth;

        this.showPending = showPending;
        this.isOverviewScreen = isOverviewScreen;
        this.isMercury = isMercury;
        colorPending = context.getResources().getColor(R.color.mint_colorPending);

        if (account != null) {
            openingBalance = account.getOpeningBalance();
            openingBalDate = account.getOpeningBalanceDate();
        }

        int variant = MintSharedPreferences.getTxnAdviceIndex();
        isFeatureEnabled = isFeatureEnabled && variant != 0 ? true : isFeatureEnabled;

        // Maps a section key to its section, so refs sharing a key join the same section even when
        // they are not adjacent. Day sections key on the posted time in milliseconds, month
        // sections on getGroupKey, and the pending section on Long.MAX_VALUE.
        LongSparseArray<TxnGroup> groupDates = new LongSparseArray<>();
        TxnGroup currentPendingGroup = null;
        // The pending section is created whenever there is at least one ref, even if none is
        // pending. An empty pending section then shows as a pending banner plus a NoPendingRow.
        if (!includeRunningBalance && txnRefs.size() != 0) {
            // Pending transactions are a separate section
            currentPendingGroup = new TxnGroup(null);
            groups.add(currentPendingGroup);
            groupDates.put(Long.MAX_VALUE, currentPendingGroup);
        }

        for (TxnRef txnRef : txnRefs) {
            // currentPendingGroup is non-null here because the loop runs only when txnRefs is
            // non-empty, the same condition that created it.
            if (!includeRunningBalance && txnRef.isPending()) {
                currentPendingGroup.addTxn(txnRef);
                continue;
            }

            Date date = txnRef.getDatePosted();
            long time;

            // If grouping by month, transactions posted in the same month are grouped together
            if (groupByMonth) {
                // The key depends only on month and year, so refs from the same month share a
                // section whatever their day or order.
                long key = getGroupKey(txnRef);
                TxnGroup group = groupDates.get(key);
                if (group == null) {
                    // The section date is truncated to the first instant of the month.
                    // addTransaction compares each ref's truncated date against this value.
                    date = DateUtils.truncate(date, Calendar.MONTH);
                    group = new TxnGroup(date);
                    groupDates.put(key, group);
                    groups.add(group);
                }
                group.addTransaction(txnRef);

            } else {
                // Day sections key on the exact posted timestamp, so refs share a section only
                // when their dates are equal to the millisecond. A missing date keys to 0.
                time = (date != null) ? date.getTime() : 0;
                TxnGroup group = groupDates.get(time);
                if (group == null) {
                    group = new TxnGroup(date);
                    groupDates.put(time, group);
                    groups.add(group);
                }
                group.addTxn(txnRef);
            }
        }

        // Advice goes after the third transaction overall: maxTxn + 1 transactions must come
        // before it.
        int txnCounter = 0;
        int maxTxn = 2;

        // Equals groups.size(), since every new section is put into both groupDates and groups.
        // The running-balance loop below uses it as its starting index.
        int count = groupDates.size();

        AdviceDto adviceForLocation = AdviceDao.getInstance().getAdviceToShowInTxnList();

        // Place the advice in the group where the running transaction count first exceeds maxTxn
        if (isFeatureEnabled && (adviceForLocation != null)) {
            showAdvice = true;
            for (TxnGroup group : groups) {
                int nextCounter = txnCounter + group.getTxnCount();
                // Example: sections holding 1 and 4 transactions. The first gives nextCounter 1,
                // below 3, so txnCounter becomes 1. The second gives 5, so advice goes to row 2 -
                // 1 + 2 = 3 of that section. That is header at 0, two transactions at 1 and 2,
                // advice at 3, after three transactions in total. The + 2 is the header row plus
                // the one that makes maxTxn + 1. If no section reaches 3, no advice row is placed.
                if (nextCounter >= maxTxn + 1) {
                    group.addAdvice(maxTxn - txnCounter + 2, adviceForLocation);
                    // Tracking fires once, at construction, and only when a section actually
                    // receives the advice.
                    AdviceService.trackAdvice(null, AdviceService.kAdviceListViewedEventType, adviceForLocation, "InLineTXN", 1);
                    break;
                }
                txnCounter = nextCounter;
            }
        }

        // If running balance was requested and we have an opening balance
        if (includeRunningBalance && openingBalance != null) {

            // Balances are summed in double, starting from the opening balance.
            double bal = openingBalance.doubleValue();
            // Example: an opening balance date of 1,700,000,000 seconds becomes 1,700,000,000,000
            // ms, the unit that getTime() returns.
            long miliSecOpeningBalDate = (openingBalDate * 1000L);

            //Since the groups where built looping through the dtos, each group
            //is in the correct sort order
            while (--count >= 0) {
                TxnGroup group = groups.get(count);
                // Only sections dated on or after the opening balance date add to the balance;
                // earlier ones keep a null running balance and show an empty amount. Example:
                // opening balance 100 and sections [Jan 3 total -20, Jan 2 total +50] are visited
                // from the end. Jan 2 gets 150, then Jan 3 gets 130.
                if (group.getTime() >= miliSecOpeningBalDate) {
                    double amt = group.getTotalAmount();
                    bal += amt;
                    group.setRunningBalance(bal);
                }
            }
        }

        // On the overview screen the group headers are disabled
        if (isOverviewScreen && !groups.isEmpty()) {
            // Setting disableHeader removes each section's header row from getCount, getItem and
            // getItemId. It also shifts the advice row up one row (see adviceRow).
            for (TxnGroup group : groups) {
                group.setDisableHeader(true);
            }
        }
    }

    /**
     * Constructor without advice feature as false
     *
     * @param context
     * @param txnRefs List of txn Refs corresponding to the txn groups
     * @param showPending Flag on whether to show pending txns or not
     * @param account Optional account reference that may used for running balance
     * @param groupByMonth Flag on whether to group txns by month
     */
    public TxnListAdapter(Context context, List<TxnRef> txnRefs, boolean showPending, AccountDto account, boolean groupByMonth) {

        // Passes supports(9) as includeRunningBalance. getItemViewType uses the same check to
        // choose balance date banners, so running balances and balance banners appear together.
        this(context, txnRefs, showPending, account, false, App.getDelegate().supports(9),
                FilterSpec.SortedBy.DATE_DESC, groupByMonth);
    }

    public TxnListAdapter(Context context, List<TxnRef> txnRefs, boolean showPending, AccountDto account, boolean isFeatureEnabled, boolean includeRunningBalance, FilterSpec.SortedBy sortedOrder, boolean groupByMonth) {
        // Defaults isOverviewScreen and isMercury to false, so rows use newLayoutIds or layoutIds.
        this(context, txnRefs, showPending, account, isFeatureEnabled, includeRunningBalance, sortedOrder, groupByMonth, false, false);
    }

    /**
     * The padding is applied inside getView, so it reaches each row only when that row is next
     * bound.
     */
    public void setRowPadding(int leftAndRightPadding) {
        rowPadding = leftAndRightPadding;
    }

    /**
     * Builds a numeric month key by joining the zero-based month and the year as decimal text. A
     * missing date maps to 0.
     */
    private long getGroupKey(TxnRef txnRef) {

        Date date = txnRef.getDatePosted();
        if (date != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            // Example: a date in March 2024 gives month 2 and year 2024, so the text "22024" and
            // the key 22024.
            return Long.valueOf(Integer.toString(cal1.get(Calendar.MONTH)) + Integer.toString(cal1.get(Calendar.YEAR)));
        }
        return 0;

    }
    /**
     * Sums every section's row count, including headers, advice rows and empty-state rows. A
     * hidden pending section counts 0.
     */
    public int getCount() {
        int count = 0;
        for (TxnGroup group : groups)
            count += group.getCount();
        return count;
    }

    /**
     * Walks the sections, subtracting each one's row count until the position falls inside a
     * section, then asks that section with the local position. Returns -1 when the position is
     * past the end.
     */
    public long getItemId(int position) {
        for (TxnGroup group : groups) {
            int count = group.getCount();
            if (position < count)
                return group.getItemId(position);
            position -= count;
        }
        return -1;
    }

    /**
     * Same walk as getItemId. Returns the header object, AdviceDto, NoPendingRow or TxnDto for the
     * row.
     */
    public Object getItem(int position) {
        for (TxnGroup group : groups) {
            int count = group.getCount();
            if (position < count)
                return group.getItem(position);
            position -= count;
        }
        // The message shows the position left after subtracting all section counts, not the
        // original position.
        throw new IllegalStateException("No row object for position " + position);
    }

    /**
     * @return the top offset of the selected row
     */
    public int getSelectedShift() {
        return selectedShift;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Notifies first so the highlight redraws. Clearing selectedShift afterwards only applies for
     * -1.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();

        //Clearing the position so the right side selection
        //does not keep shifing the list after close
        if (position == -1) {
            selectedShift = 0;
        }
    }

    /**
     * Returns an adapter-wide position: the row counts of earlier sections plus the row inside the
     * matching section. Returns -1 when no section holds the id.
     */
    public int findTxnId(long txnId) {
        int pos = 0;
        for (TxnGroup group : groups) {
            int txnPos = group.getTxnIdPosition(txnId);
            if (txnPos >= 0) {
                return pos + txnPos;
            }
            pos += group.getCount();
        }
        return -1;
    }

    /**
     * Stops at the first section that removes the id. It does not call notifyDataSetChanged, so
     * the caller has to refresh the list.
     */
    public boolean removeTxn(long txnId) {
        for (TxnGroup group : groups)
            if (group.remove(txnId))
                return true;
        return false;
    }

    /**
     * Inflates a new row only when no convertView is given. Because getViewTypeCount covers all
     * types, ListView hands back a convertView of the same type, whose tag already holds its
     * ViewHolder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemView itemView;

        int type = getItemViewType(position);

        if (convertView == null) {
            // Without updated transactions the layout always comes from layoutIds. With them, it
            // comes from newLayoutIds off the overview screen, and on the overview screen from
            // mercuryOverviewLayoutIds or overviewLayoutIds depending on isMercury.
            int layoutId = supportsUpdatedTransactions ? (isOverviewScreen ?  (isMercury ? mercuryOverviewLayoutIds[type] :  overviewLayoutIds[type]) : newLayoutIds[type]) : layoutIds[type];
            // With showDate on and updated transactions off, plain and pending rows use the dated
            // row layout instead.
            int layoutIdWithDate =
                    showDate && (type == VIEW_TYPE_ROW_TXN || type == VIEW_TYPE_ROW_PENDING) && !supportsUpdatedTransactions
                            ? R.layout.mint_list_row_4
                            : layoutId;
            // Inflated with no parent, so layout params declared on the layout's root element are
            // not applied.
            view = inflater.inflate(layoutIdWithDate, null);
            itemView = new ViewHolder(view);
            view.setTag(itemView);
        } else {
            view = convertView;
            itemView = (ItemView) convertView.getTag();
        }

        // Only the horizontal padding is replaced; top and bottom keep the layout's values.
        if (rowPadding != -1)
            view.setPadding(rowPadding, view.getPaddingTop(), rowPadding, view.getPaddingBottom());

        // Selection highlighting applies only on tablets, and only to transaction rows. Banners
        // and the no-pending row are left untouched.
        if (MintUtils.isTablet()) {
            switch (type) {
                case VIEW_TYPE_ROW_NO_PENDING:
                    break;
                case VIEW_TYPE_ROW_TXN:
                case VIEW_TYPE_ROW_PENDING:
                case VIEW_TYPE_ROW_SPLIT_PARENT:
                case VIEW_TYPE_ROW_SPLIT_CHILD:
                    // The highlight goes on the list_row child when the layout has one, otherwise
                    // on the whole row.
                    View rowView = view.findViewById(R.id.list_row);
                    if (rowView == null) {
                        rowView = view;
                    }
                    if (position == selectedPosition) {
                        rowView.setBackgroundResource(R.color.list_row_selected_bg);
                        // cache this for later
                        int top = view.getTop();
                        // getTop is 0 for a row not yet laid out, so only a real offset overwrites
                        // the cached shift.
                        if (top != 0) {
                            selectedShift = top;
                        }
                    } else {
                        // Unselected rows are reset because a recycled view may still carry the
                        // selected background.
                        switch (type) {
                            case VIEW_TYPE_ROW_TXN:
                            case VIEW_TYPE_ROW_PENDING:
                                rowView.setBackgroundResource(0);
                                break;
                            case VIEW_TYPE_ROW_SPLIT_PARENT:
                            case VIEW_TYPE_ROW_SPLIT_CHILD:
                                rowView.setBackgroundColor(context.getResources().getColor(R.color.mint_txn_row_split_bg));
                                break;
                        }
                    }
                    break;
                case VIEW_TYPE_BANNER_DATE:
                case VIEW_TYPE_BANNER_STRING:
                case VIEW_TYPE_BANNER_PENDING:
                case VIEW_TYPE_BANNER_DATE_BALANCE:
                    break;
            }
        }

        // Binding is shared with getRemoteViewsAt through the private overload.
        getView(position, itemView);

        return view;
    }

    /**
     * Builds one widget row. It picks the layout by view type, binds it through RemoteViewsHolder
     * and, for transaction rows, attaches a fill-in intent. The overview layout sets are never
     * used here.
     */
    public RemoteViews getRemoteViewsAt(int position) {

        int type = getItemViewType(position);

        RemoteViews remoteViews;

        if (supportsUpdatedTransactions) {
            remoteViews = new RemoteViews(context.getPackageName(), newLayoutIds[type]);

        } else {
            remoteViews = new RemoteViews(context.getPackageName(), layoutIds[type]);
        }
        getView(position, new RemoteViewsHolder(remoteViews));

        // Set a unique fill in intent based on transaction id
        Object o = getItem(position);
        // Each transaction row gets its own deep link: the transactions path plus the txn id,
        // marked with accountTypeSource=widget. Non-transaction rows get no fill-in intent.
        if (o instanceof TxnDto) {
            TxnDto txnDto = (TxnDto) o;
            long txnId = txnDto.getId();
            Uri.Builder uriBuilder
                    = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_TRANSACTIONS.path);
            uriBuilder.appendPath(Long.toString(txnId));
            Intent fillInIntent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
            fillInIntent.putExtra("accountTypeSource", "widget");
            remoteViews.setOnClickFillInIntent(R.id.list_row, fillInIntent);
        }

        return remoteViews;
    }

    /**
     * Binds the row at position into itemView according to its view type. getItem and
     * getItemViewType are evaluated again here, so each walks the sections once more.
     */
    private void getView(int position, ItemView itemView) {
        Resources res = context.getResources();

        Object o = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_BANNER_STRING:
            case VIEW_TYPE_BANNER_DATE:
            case VIEW_TYPE_BANNER_PENDING:
            case VIEW_TYPE_BANNER_DATE_BALANCE:
                String textTotransform = "";

                // The text is made visible first because a recycled banner may have been hidden by
                // the null-object branch.
                itemView.setViewVisibility(R.id.list_banner_text, View.VISIBLE);

                if (type == VIEW_TYPE_BANNER_DATE) {

                    // Date banners read the date from the DateBanner header. Updated transactions
                    // show the full month name; the older layouts use the older format.
                    textTotransform = supportsUpdatedTransactions
                            ? MintFormatUtils.formatDateFullMonth(((DateBanner) o).getDate())
                            : MintFormatUtils.formatDateForTxnView_3(((DateBanner) o).getDate());

                }
                else if (type == VIEW_TYPE_BANNER_PENDING) {
                    textTotransform = res.getString(R.string.mint_pending);

                } else if (type == VIEW_TYPE_BANNER_DATE_BALANCE) {
                    textTotransform = MintFormatUtils.formatDateForTxnView_3(((DateBanner) o).getDate());
                    String amt = "";
                    Double runningBal = ((DateBanner) o).getRunningBal();
                    // runningBal is null for sections dated before the opening balance date, or
                    // when no running balance was computed. The amount is then left blank.
                    if (runningBal != null)
                        amt = MintFormatUtils.formatCurrencyWithLeadZero(runningBal.doubleValue());

                    itemView.setTextViewText(R.id.list_banner_amount, amt);

                } else if (o != null) {
                    // Any other header object is shown through its toString. A null object hides
                    // the text.
                    textTotransform = o.toString();

                } else {
                    // No banner object to show
                    itemView.setViewVisibility(R.id.list_banner_text, View.GONE);
                }
                // Upper-cased with the default locale. An empty string is still written, so a
                // recycled banner loses its old text.
                itemView.setTextViewText(R.id.list_banner_text, textTotransform.toUpperCase(Locale.getDefault()));
                break;

            case VIEW_TYPE_ROW_TXN: {
                if (supportsUpdatedTransactions) {
                    // The view model is built with this row's type code, 4, and supplies the
                    // category, amount parts and colors.
                    TxnDto txn = (TxnDto) o;

                    TransactionViewModel viewModel = new TransactionViewModel(txn, 4);

                    String category = viewModel.getCategoryName();

                    if (category == null)
                        category = context.getString(R.string.mint_unknown_label);

                    // With showDate on, the row keeps its layout background.
                    if (!showDate) {
                        itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    if(isOverviewScreen){
                        itemView.setTextViewText(R.id.txnDescription, viewModel.getMerchantDescription());

                        itemView.setTextViewText(R.id.txnCategory, category);

                        itemView.setTextViewText(R.id.txnAmount, MintFormatUtils.formatCurrencyWithLeadZero(viewModel.getAmount().doubleValue()));
                        itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForTxnViewShortMonth(viewModel.getDatePosted()));
                        // Mercury overwrites the date just written with a month-day form and shows
                        // the category icon.
                        if(isMercury) {
                            itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForMonthDay(viewModel.getDatePosted()));
                            itemView.setImageViewResource(R.id.merchantIcon, viewModel.getCategoryIconResourceId(context));
                            itemView.setViewVisibility(R.id.merchantIcon, View.VISIBLE);
                        }
                    }
                    else {

                        itemView.setTextViewText(R.id.tvTxnDescription, viewModel.getMerchantDescription());

                        itemView.setTextViewText(R.id.tvTxnCategory, category);

                        //Date layout
                        itemView.setTextViewText(R.id.tvTxnMonth, viewModel.getMonth());
                        itemView.setTextViewText(R.id.tvTxnDay, viewModel.getDay());

                        //Amount
                        itemView.setTextViewText(R.id.tvTxnDollars, viewModel.getDollars());
                        // Dollars and cents take the same color from the view model, so both
                        // halves of the amount match.
                        itemView.setTextViewTextColor(R.id.tvTxnDollars,
                                        ContextCompat.getColor(context, viewModel.getListViewCurrencyColor()));

                        //Cents
                        itemView.setTextViewText(R.id.tvTxnCents, viewModel.getCents());
                        itemView.setTextViewTextColor(R.id.tvTxnCents,
                                ContextCompat.getColor(context, viewModel.getListViewCurrencyColor()));
                    }
                    break;
                }
                // Without updated transactions the row falls through to the shared row logic
            }
            case VIEW_TYPE_ROW_PENDING: {
                if (supportsUpdatedTransactions) {
                    TxnDto txn = (TxnDto) o;
                    // Same binding as the plain row but built with type code 5. The non-overview
                    // branch sets no amount colors here.
                    TransactionViewModel viewModel = new TransactionViewModel(txn, 5);

                    String category = viewModel.getCategoryName();
                    if (category == null)
                        category = context.getString(R.string.mint_unknown_label);

                    if (isOverviewScreen) {

                        itemView.setTextViewText(R.id.txnDescription, viewModel.getMerchantDescription());
                        // Description and amount use manatee to mark the row as pending.
                        itemView.setTextViewTextColor(R.id.txnDescription, res.getColor(R.color.manatee));

                        itemView.setTextViewText(R.id.txnCategory, category);

                        itemView.setTextViewText(R.id.txnAmount, MintFormatUtils.formatCurrencyWithLeadZero(viewModel.getAmount().doubleValue()));
                        itemView.setTextViewTextColor(R.id.txnAmount, res.getColor(R.color.manatee));

                        itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForTxnViewShortMonth(viewModel.getDatePosted()));
                        if(isMercury) {
                            itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForMonthDay(viewModel.getDatePosted()));
                            itemView.setImageViewResource(R.id.merchantIcon, viewModel.getCategoryIconResourceId(context));
                            itemView.setViewVisibility(R.id.merchantIcon, View.VISIBLE);
                        }
                    }
                    else {
                        //Date layout
                        itemView.setTextViewText(R.id.tvTxnMonth, viewModel.getMonth());
                        itemView.setTextViewText(R.id.tvTxnDay, viewModel.getDay());

                        itemView.setTextViewText(R.id.tvTxnDescription, viewModel.getMerchantDescription());
                        itemView.setTextViewText(R.id.tvTxnCategory, category);

                        //Amount
                        itemView.setTextViewText(R.id.tvTxnDollars, viewModel.getDollars());

                        //Cents
                        itemView.setTextViewText(R.id.tvTxnCents, viewModel.getCents());
                    }

                    if (!showDate) {
                        itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    break;
                }
                // Without updated transactions the row falls through to the shared row logic
            }

            case VIEW_TYPE_ROW_SPLIT_PARENT:
            case VIEW_TYPE_ROW_SPLIT_CHILD: {
                // Reached for split rows and, when updated transactions are off, for plain and
                // pending rows through the fall-through. The view model here is used only for the
                // Mercury icon.
                TxnDto txn = (TxnDto) o;
                TransactionViewModel viewModel = new TransactionViewModel(txn, 8);

                if (isOverviewScreen) {
                    // The dated row (mint_list_row_4) shares these ids with the account rows, which
                    // leave them empty, so they start hidden there.
                    for (int id : new int[] {R.id.txnDescription, R.id.txnCategory, R.id.txnAmount, R.id.txnDate})
                        itemView.setViewVisibility(id, View.VISIBLE);
                    // The overview branch reads description, category, amount and date straight
                    // from the TxnDto rather than from the view model.
                    itemView.setTextViewText(R.id.txnDescription, txn.getDescription());
                    String category = txn.getCategoryName();
                    if (category == null)
                        category = res.getString(R.string.mint_unknown_label);

                    itemView.setTextViewText(R.id.txnCategory, category);

                    double amount = txn.getAmount().doubleValue();
                    itemView.setTextViewText(R.id.txnAmount, MintFormatUtils.formatCurrencyWithLeadZero(amount));

                    itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForTxnViewShortMonth(txn.getDatePosted()));

                    // Pending rows grey the description and amount with manatee; other rows use
                    // vulcan. Both colors are set on every bind, so a recycled row loses the other
                    // color.
                    if(txn.isPending()) {
                        itemView.setTextViewTextColor(R.id.txnDescription, res.getColor(R.color.manatee));
                        itemView.setTextViewTextColor(R.id.txnAmount, res.getColor(R.color.manatee));

                    }
                    else {
                        itemView.setTextViewTextColor(R.id.txnDescription, res.getColor(R.color.vulcan));
                        itemView.setTextViewTextColor(R.id.txnAmount, res.getColor(R.color.vulcan));
                    }
                    if(isMercury) {
                        itemView.setTextViewText(R.id.txnDate, MintFormatUtils.formatDateForMonthDay(txn.getDatePosted()));
                        itemView.setImageViewResource(R.id.merchantIcon, viewModel.getCategoryIconResourceId(context));
                        itemView.setViewVisibility(R.id.merchantIcon, View.VISIBLE);
                    }

                } else {
                    // Split rows get their month and day from the posted date
                    if (supportsUpdatedTransactions && (type == VIEW_TYPE_ROW_SPLIT_CHILD || type == VIEW_TYPE_ROW_SPLIT_PARENT)) {

                        // On the updated layouts, month and day come from the posted date: a short
                        // month name from SimpleDateFormat in the default locale and an unpadded
                        // day of month. For example, 5 March gives "Mar" and "5" in an English
                        // locale.
                        Date date = txn.getDatePosted();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);

                        SimpleDateFormat sdf = new SimpleDateFormat("MMM");

                        itemView.setTextViewText(R.id.tvTxnMonth, sdf.format(date));
                        itemView.setTextViewText(R.id.tvTxnDay, Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
                    }

                    itemView.setTextViewText(R.id.list_row_title, txn.getDescription());

                    String category = txn.getCategoryName();
                    if (category == null)
                        category = res.getString(R.string.mint_unknown_label);
                    itemView.setTextViewText(R.id.list_row_subtitle, category);
                    // The category family view is always hidden for these rows.
                    itemView.setViewVisibility(R.id.category_family, View.GONE);

                    // Amount
                    double amount = txn.getAmount().doubleValue();
                    itemView.setTextViewText(R.id.list_row_amount, MintFormatUtils.formatCurrencyWithLeadZero(amount));

                    // Color
                    if (txn.isPending()) {
                        // Pending rows use the pending color for both title and amount, whatever
                        // the sign.
                        itemView.setTextViewTextColor(R.id.list_row_title, colorPending);
                        itemView.setTextViewTextColor(R.id.list_row_amount, colorPending);
                    } else {
                        itemView.setTextViewTextColor(R.id.list_row_title, Color.BLACK);

                        // Only amounts above zero get COLOR_GOOD; zero and negative amounts stay
                        // black. Example: 12.50 is colored, while -12.50 and 0 are not.
                        if (amount > 0f) {
                            itemView.setTextViewTextColor(R.id.list_row_amount, MintConstants.COLOR_GOOD);
                        } else {
                            itemView.setTextViewTextColor(R.id.list_row_amount, Color.BLACK);
                        }
                    }

                    // Relative date text is written only when showDate is on. Otherwise
                    // list_row_date keeps whatever it held.
                    if (showDate) {
                        itemView.setTextViewText(R.id.list_row_date, MintFormatUtils.formatDateDifference(txn.getDatePosted()));
                    }
                }


                // Split parents also show the amount of the original transaction. It is looked up
                // by an id built from the split parent id and the txn type.
                switch (type) {
                    case VIEW_TYPE_ROW_SPLIT_PARENT : {

                        // Amount of the original transaction

                        int id = R.id.txn_row_parent_amount;
                        TxnDto originalTransactionDto = txnDao.getDto(TxnDto.buildId(txn.getSplitParentId(), txn.getTxnType()));

                        // sanity check
                        if (originalTransactionDto == null) {
                            // When the original transaction cannot be found, the parent amount
                            // view is left as it is.
                            break;
                        }

                        BigDecimal originalAmount = originalTransactionDto.getAmount();

                        // A null original amount is shown as 0.
                        double amount = (originalAmount != null) ? originalAmount.doubleValue() : 0;
                        itemView.setTextViewText(id, MintFormatUtils.formatCurrencyWithLeadZero(amount));
                        break;
                    }
                }

                break;
            }
            // Advice row, shown collapsed
            case 9: {

                //Resetting to avoid wrong data being shown through recycling
                AdviceDto adviceDto = (AdviceDto) o;
                // The advice row always starts collapsed, with the expanded part hidden.
                itemView.setViewVisibility(R.id.expanded_parent, View.GONE);
                itemView.setViewVisibility(R.id.collapsed_parent, View.VISIBLE);

                // The large image is shown in the collapsed view. In list rows, an empty URL hides
                // it.
                String adImageUrl =  adviceDto.getLargeImageUrl().toString();

                itemView.setImageViewResourceUrl(R.id.advice_collapsed, adImageUrl);
                itemView.setTextViewText(R.id.collapsed_title, adviceDto.getHeadline());

                // The action text routes clicks to the advice handler, since its id is not the
                // disclosure id.
                itemView.setOnClickListenerOnView(R.id.list_row_action, this.context, adviceDto);

                // hide or set disclosure action
                if (!TextUtils.isEmpty(adviceDto.getAdvertiserDisclosure())) {
                    // setup onclick action
                    itemView.setTextViewText(R.id.list_row_ad_discloser, context.getString(R.string.advice_advertiser_disclosure_action));
                    // Disclosure text, visibility and listener are set together, only when the
                    // advice has disclosure text. Otherwise the view is hidden.
                    itemView.setViewVisibility(R.id.list_row_ad_discloser, View.VISIBLE);
                    itemView.setOnClickListenerOnView(R.id.list_row_ad_discloser, this.context, adviceDto);
                } else {
                    itemView.setViewVisibility(R.id.list_row_ad_discloser, View.GONE);
                }
                break;
            }

        }

    }

    /**
     * Returns 0 for positions outside the list and for rows that are not transactions, so banners
     * and advice rows never match a split id.
     */
    private long getSplitParentId(int position) {
        if (position >= 0 && position < getCount()) {
            Object txnObject = getItem(position);
            if (txnObject instanceof TxnDto) {
                return ((TxnDto)txnObject).getSplitParentId();
            }
        }
        return 0l;
    }

    /**
     * A split row is the first of its split when the row above has a different split parent id.
     * Example: rows [banner, parent 42, parent 42, parent 7] make positions 1 and 3 first splits
     * and position 2 a child. Position 0 compares with -1, which returns 0.
     */
    private boolean isFirstSplit(int position) {
        long parentId = getSplitParentId(position);
        if (parentId > 0) {
            return parentId != getSplitParentId(position -1);
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        Object txnObject = getItem(position);
        if (txnObject instanceof TxnDto) {
            TxnDto txn = (TxnDto) txnObject;
            // Any row with a non-zero split parent id is typed by its split position before
            // pending status is checked, so a pending split row still uses a split layout.
            if (0l != txn.getSplitParentId()) {
                if (isFirstSplit(position)) {
                    return VIEW_TYPE_ROW_SPLIT_PARENT;
                } else {
                    return VIEW_TYPE_ROW_SPLIT_CHILD;
                }
            }

            // 5 - for pending layout, 4 for non-pending layout
            if (txn.isPending()) {
                return VIEW_TYPE_ROW_PENDING;
            } else {
                return VIEW_TYPE_ROW_TXN;
            }
        } else if (txnObject instanceof DateBanner) {
            // Date banners pick the balance layout whenever supports(9) is true, regardless of
            // whether this adapter computed running balances.
            return App.getDelegate().supports(9) ?
                    VIEW_TYPE_BANNER_DATE_BALANCE : VIEW_TYPE_BANNER_DATE;
        }
        if (txnObject instanceof PendingBanner) {
            return VIEW_TYPE_BANNER_PENDING;
        }
        // No pending transactions
        if (txnObject instanceof NoPendingRow) {
            return VIEW_TYPE_ROW_NO_PENDING;
        }
        // Advice row
        if (txnObject instanceof AdviceDto) {
            return 9;
        }

        // Anything else, including an unknown header object, becomes a string banner.
        return VIEW_TYPE_BANNER_STRING;
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 through 9, the advice type included.
        return VIEW_TYPE_COUNT;
    }

    /**
     * Flips whether the pending section is counted. When it is hidden, the whole section, banner
     * included, contributes zero rows. Advice placement is not recomputed.
     */
    public void toggleAvailable() {
        showPending = !showPending;
        notifyDataSetChanged();
    }

    /**
     * The no-pending placeholder counts as a banner here, alongside the four header types.
     */
    public boolean isViewTypeBanner(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_BANNER_STRING:
            case VIEW_TYPE_BANNER_DATE:
            case VIEW_TYPE_BANNER_PENDING:
            case VIEW_TYPE_BANNER_DATE_BALANCE:
            case VIEW_TYPE_ROW_NO_PENDING:
                return true;
            default:
                return false;
        }
    }

    /**
     * One section: a header (PendingBanner when the date is null, otherwise DateBanner), its refs
     * in insertion order, and an optional advice row at advicePos. getCount, getItem, getItemId
     * and getTxnIdPosition all apply the same header and advice offsets and must stay in step.
     */
    class TxnGroup implements Comparable<TxnGroup> {

        private Date groupDate;
        private List<TxnRef> txnRefs;

        /**
         * Set by the constructor and never cleared, so the headerObject != null checks always hold
         * and headerSize returns 1.
         */
        private Object headerObject;
        /**
         * Created lazily by getItem for an empty section and reused afterwards.
         */
        private Object emptyObject;

        private boolean dtosLoaded;

        private boolean disableHeader = false;

        // Advice

        private AdviceDto adviceDto = null;
        /**
         * Row of the advice, counted with the header as row 0; -1 means no advice.
         */
        private int advicePos = -1;

        /**
         * Constructor, automatically create header
         *
         * @param date date object to use for header. If {@code null} the header will be type {@link PendingBanner}
         */
        public TxnGroup(Date date) {
            groupDate = date;
            txnRefs = new ArrayList<TxnRef>();
            dtosLoaded = false;
            if (date == null) {
                headerObject = new PendingBanner();
            } else {
                headerObject = new DateBanner(date);
            }
        }

        /**
         * Sets the disableHeader flag so the header row is left out
         *
         * @param disableHeader
         */
        public void setDisableHeader(boolean disableHeader) {
            this.disableHeader = disableHeader;
        }

        /**
         * Adds a transaction. This method should be called in order. Not all DTOs may be loaded.
         *
         * @param ref txn ref of the item to add
         */
        public void addTxn(TxnRef ref) {
            // Make sure the dto belongs in this group
            if (headerObject != null) {
                // Pending sections accept only pending refs. Day sections need a posted date equal
                // to the section date, which holds when both share the same timestamp key.
                if (groupDate == null) {
                    if (!ref.isPending()) {
                        throw new IllegalArgumentException("Adding non-pending txn to pending group");
                    }
                } else if (!groupDate.equals(ref.getDatePosted())) {
                    throw new IllegalArgumentException("Adding txn to wrong date group");
                }
            }
            // The order of adds is the display order; nothing here sorts the refs later.
            txnRefs.add(ref);
            if (dtosLoaded && ref.getDtoOrNull() == null) {
                dtosLoaded = false;
            }
        }

        /**
         * Adds a transaction to a month group. The posted date of the transaction is
         * truncated to the month and compared to the groupDate.
         *
         * @param ref txn ref of item to be added
         * @throws java.lang.IllegalArgumentException when a non-pending transaction is added to the
         *          pending group or if the month does not match the group
         */
        public void addTransaction(TxnRef ref) {
            // Make sure the dto belongs in this group
            if (headerObject != null) {
                if (groupDate == null) {
                    if (!ref.isPending()) {
                        throw new IllegalArgumentException("Adding non-pending txn to pending group");
                    }
                } else {
                    // Both sides are truncated to the month, so any day in the same month matches.
                    Date refDate = DateUtils.truncate(ref.getDatePosted(), Calendar.MONTH);
                    if (!groupDate.equals(refDate)) {
                        throw new IllegalArgumentException("Adding txn to wrong date group");
                    }
                }
            }
            txnRefs.add(ref);
            if (dtosLoaded && ref.getDtoOrNull() == null) {
                dtosLoaded = false;
            }
        }

        /**
         * Only stores the row. It enters the row math only while showAdvice is also set.
         */
        public void addAdvice(int position, AdviceDto adviceDto) {
            this.advicePos = position;
            this.adviceDto = adviceDto;
        }

        /**
         * Removes a transaction
         *
         * @param txnId the id of the transaction to remove
         * @return {@code true} if txn was found {@code false} otherwise
         */
        public boolean remove(long txnId) {
            // Removes the first ref with the id. The advice row stays at the same row number.
            int len = txnRefs.size();
            for (int i = 0; i < len; i++) {
                long otherId = txnRefs.get(i).getId();
                if (txnId == otherId) {
                    txnRefs.remove(i);
                    return true;
                }
            }
            return false;
        }

        /**
         * @return time of the date for the group (or 0 is group is for pending transactions
         */
        public long getTime() {
            // A pending section returns 0, so in compareTo it sorts before every dated section.
            return groupDate == null ? 0 : groupDate.getTime();
        }

        /**
         * @return number of transactions in this group, not counting header row
         */
        public int getTxnCount() {
            // Used by advice placement: a hidden pending section counts as no transactions, so
            // advice lands after visible ones.
            if (groupDate == null && headerObject != null && !showPending) {
                return 0;
            }
            return txnRefs.size();
        }

        /**
         * @return number of rows in this group, counting header row
         */
        public int getCount() {
            // A hidden pending section shows nothing at all, not even its banner.
            if (groupDate == null && headerObject != null && !showPending) {
                return 0;
            }
            int len = txnRefs.size();
            // Example: a shown header, an advice row and 4 refs give 1 + 1 + 4 = 6 rows, or 5 with
            // the header disabled. An empty pending section gives a banner plus a NoPendingRow, 2
            // rows, or 1 with the header disabled. An empty dated section gives 0.
            if (len > 0) {
                // Conditional on disable header, Advice
                if(doesAdviceExist() && showAdvice) {
                    int headerSize = 0;
                    if(!disableHeader) {
                        headerSize += headerSize();
                    }
                    return headerSize + 1 + len;
                } else {
                    if(!disableHeader) {
                        return headerSize() + len;
                    } else {
                        return len;
                    }
                }
            } else if (groupDate == null) {
                // Pending transactions have a non-zero count to provide the info text
                return disableHeader ? 1 : 2;
            }
            return 0;
        }

        private int headerSize() {
            return headerObject != null ? 1 : 0;
        }

        /**
         * Example with the header shown, advice row 3 and 4 refs: row 0 is the header, and rows 1
         * and 2 map to refs 0 and 1. Row 3 is the advice, and rows 4 and 5 map to refs 2 and 3 by
         * subtracting the header and the advice row.
         */
        public Object getItem(int position) {

            // Order of checks matters: the header occupies row 0, the advice occupies adviceRow(),
            // and only the remaining rows map to transactions.
            if (position == 0 && !disableHeader) return headerObject;
            if(doesAdviceExist() && position == adviceRow() && showAdvice) return adviceDto;

            int postion = 0;

            if(doesAdviceExist() && position > adviceRow() && showAdvice) {
                int headerSize = 0;
                if(!disableHeader){
                    headerSize += headerSize();
                }
                postion = position - headerSize - 1;

            } else {
                if(disableHeader) {
                    postion = position;
                } else {
                    postion = position - headerSize();
                }
            }

            // An empty section returns the shared NoPendingRow for any non-header row, without
            // checking the position.
            if (txnRefs.size() == 0 && headerObject != null) {
                if (emptyObject == null) {
                    emptyObject = new NoPendingRow();
                }
                return emptyObject;
            }
            ensureDtos();
            // Rows hand out the DTO from TxnDao rather than the TxnRef itself, which is why
            // getItemViewType tests for TxnDto.
            TxnRef ref = txnRefs.get(postion);

            return txnDao.getDto(ref);
        }

        /**
         * Returns the ref id for transaction rows, and -1 for the header, the advice row and the
         * empty-state row.
         */
        public long getItemId(int position) {
            // The header row has no item id
            if (position == 0 && headerObject != null && !disableHeader)
                return -1;
            boolean advice = doesAdviceExist() && showAdvice;
            if (advice && position == adviceRow())
                return -1;
            ensureDtos();
            int len = txnRefs.size();
            // Applies the same offsets as getItem: minus one for a visible header, and minus one
            // more for rows after the advice. Example: header shown, advice row 3, position 5
            // gives index 5 - 1 - 1 = 3.
            int index = position - (disableHeader ? 0 : headerSize()) - (advice && position > adviceRow() ? 1 : 0);
            if (len > 0 && index < len) {
                return txnRefs.get(index).getId();
            }
            return -1;
        }

        /**
         * Get the position of a transaction.
         *
         * @param txnId id of the transaction to find
         * @return position of the transaction in the group or {@code -1}
         */
        public int getTxnIdPosition(long txnId) {
            ensureDtos();
            int len = txnRefs.size();
            for (int i = 0; i < len; i++) {
                long otherId = txnRefs.get(i).getId();
                if (txnId == otherId) {
                    int row = (disableHeader ? 0 : headerSize()) + i;
                    // Rows at or after the advice row move down one. Example: header shown, advice
                    // row 3, ref index 2 gives row 3, which becomes 4, matching getItem.
                    return (doesAdviceExist() && showAdvice && row >= adviceRow()) ? row + 1 : row;
                }
            }
            return -1;
        }

        /**
         * Orders sections by date time, with pending sections (time 0) first.
         */
        public int compareTo(TxnGroup another) {
            return Long.valueOf(this.getTime()).compareTo(Long.valueOf(another.getTime()));
        }

        /**
         * Skips null refs, refs without a DTO and DTOs without an amount, and sums the rest in
         * double.
         */
        public double getTotalAmount() {
            ensureDtos();
            double sum = 0;
            int size = txnRefs.size();
            for (int i = 0; i < size; i++) {
                TxnRef ref = txnRefs.get(i);
                if (ref != null) {
                    TxnDto dto = txnDao.getDto(ref);
                    if (dto != null) {
                        BigDecimal amt = dto.getAmount();
                        if (amt != null) {
                            sum += amt.doubleValue();
                        }
                    }
                }
            }
            return sum;
        }

        /**
         * Only date sections can carry a running balance; a pending banner ignores it.
         */
        public void setRunningBalance (double runningBal) {
            if (headerObject instanceof DateBanner) {
                ((DateBanner) headerObject).setRunningBal(runningBal);
            }
        }

        private void ensureDtos() {
        }

        /**
         * Advice counts only when it has a non-negative row and a DTO. The callers also require
         * showAdvice.
         */
        private boolean doesAdviceExist() {
           return advicePos > -1 && (adviceDto != null);
        }

        private int adviceRow() {
            // advicePos counts the header as row 0, so without a header the advice moves up one row.
            return disableHeader ? advicePos - headerSize() : advicePos;
        }

    }

    public static class NoPendingRow {
    }

    public static class PendingBanner {
    }

    /**
     * Header object of a dated section. getItemViewType maps it to a date or date-balance banner.
     */
    public static class DateBanner {

        /**
         * Null until setRunningBalance runs; the banner binding shows null as an empty amount.
         */
        private Double runningBalance;
        private Date date;

        public DateBanner(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public Double getRunningBal() {
            return runningBalance;
        }

        public void setRunningBal(Double runningBalance) {
            this.runningBalance = runningBalance;
        }
    }


    /**
     * Sets to show date or not. Defaults to false.
     * @param showDate
     */
    public void setShowDate(boolean showDate) {
        // Read during getView for the layout choice and the date text, so it takes effect on each
        // row when that row is next bound.
        this.showDate = showDate;
    }

    public boolean isShowAdvice() {
        return showAdvice;
    }

    /**
     * showAdvice enters every section's row math, so changing it changes getCount and all
     * positions. This setter does not notify the list.
     */
    public void setShowAdvice(boolean showAdvice) {
        this.showAdvice = showAdvice;
    }
}
