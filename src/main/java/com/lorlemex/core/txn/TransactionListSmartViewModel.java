/*
 * Builds and maintains the row model for a transaction list: reload queries refs through TxnDao,
 * drops ids removed earlier, and splits the rest into an optional pending group plus one
 * TransactionGroup per posting month. Each group contributes a header row, its transaction rows
 * and possibly one advice row. Callers read rows through size and get, which walk the groups in
 * list order and subtract each group's row count. Edits, removals and manual additions patch
 * groups in place, recompute the advice slot and notify java.util.Observable observers, sometimes
 * with a code whose affected row is stored for getUpdatedIndex or getIndexToDelete. The model is a
 * shared singleton, so filter, account, selection and bulk-selection state stay on it between
 * calls.
 */
package com.lorlemex.core.txn;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.intuit.beyond.InLineAd;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.ListItem;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.core.util.CoreEvent;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Helper class to model the list of transactions.
 */
public class TransactionListSmartViewModel extends Observable implements OnTxnChangedListener, AsyncAction.Listener {

    private static String MIXPANEL_SOURCE = "transaction list";
    private static TransactionListSmartViewModel instance;
    /**
     * Refs from the last successful query with ids in deletedTxnIds removed. getDateString reads
     * its first and last entries, and bulk select-all walks it.
     */
    protected List<TxnRef> txnRefs;
    /**
     * Key with id 0 under which reload registers this object for new-transaction actions; every
     * reload registers it again.
     */
    protected AsyncAction.Key newTxnActionKey = new AsyncAction.Key(TxnDto.class, 0L);
    /**
     * Ids passed to removeTransaction. refreshTransactions filters them out of every later query,
     * so removed rows stay hidden across reloads; updateTransaction takes an id back out when the
     * row was hidden only by the filter.
     */
    private ArrayList<Long> deletedTxnIds = new ArrayList<>();
    private double totalAmount;
    private List<TransactionGroup> groups = new ArrayList<>();
    /**
     * Read directly by the groups: when false, the pending group (null date) reports zero rows and
     * zero transactions, so it vanishes from size, get and advice placement without being removed.
     */
    private boolean showPending;
    /**
     * When false, groups keep any advice slot but neither count nor return the advice row.
     */
    private boolean showAdvice = true;
    /**
     * When true, no pending group is built, pending refs join their month groups, and running
     * balances are written onto the month headers.
     */
    private boolean coMingle = false;
    private boolean isManual = false;
    /**
     * Number of transactions, counted across groups in list order, that must come before the
     * advice row.
     */
    private final Integer adviceListPosition = 3;
    /**
     * Absolute list row of the advice from the last reloadAdvice. It stays 0 until a slot is
     * placed, and getFistNonPendingTxnPosition treats 0 as no advice row.
     */
    private Integer globalAdvicePosition = 0;
    private AccountDto accountDto;
    private Context context;
    private TxnDto selectedTxn;
    private TxnDao txnDao;
    private AccountDao accountDao;
    private FiLoginDao fiLoginDao;
    /**
     * Absolute row published with observer code 11 by updateTransaction.
     */
    private Integer updatedIndex;
    /**
     * Absolute row published with observer code 12 by removeTransaction.
     */
    private Integer indexToDelete;
    private FilterSpec filterSpec;
    private TxnRef updatedTxnRef;
    private AccountDeletedListener listener;
    /**
     * When non-empty, queries load exactly these ids and ignore the filter.
     */
    private List<Long> txnIdsList;
    private boolean transactionSplit;
    /**
     * Copied into each group at creation. When true, groups insert by posted date and re-sort in
     * ensureDtos; when false, they keep arrival order. Changing it affects only groups built
     * afterwards.
     */
    private boolean disableSubListNaturalSort = true;
    /**
     * Maps month-start millis to its group and is rebuilt on each reload. The pending group sits
     * under Long.MAX_VALUE, so it never collides with a month key.
     */
    private LongSparseArray<TransactionGroup> groupMap;
    private boolean merchantUpdating = false;
    private boolean categoryUpdating = false;
    /**
     * Kept alongside listOfSelectedTxnIds. Checkbox changes move it by one from its stored value;
     * it is not recomputed from the list.
     */
    private long countOfSelectedTxnsForBulkUpdate;
    private List<Long> listOfSelectedTxnIds = new ArrayList<>();

    /**
     * Created on the first call and shared afterwards. Nothing here resets state; only reload and
     * the setters change it.
     */
    public static TransactionListSmartViewModel getInstance() {
        if (instance == null) {
            instance = new TransactionListSmartViewModel();
        }

        return instance;
    }

    public void setDisableSubListNaturalSort(boolean disableSubListNaturalSort) {
        this.disableSubListNaturalSort = disableSubListNaturalSort;
    }

    /**
     * Rebuilds with the ids, filter and listener saved by the last full reload. It always passes
     * coMingle false and keeps an empty pending group.
     */
    public void reload() {
        reload(txnIdsList, filterSpec, listener, false, false);
    }

    public void reload(boolean removeEmptyGroup) {
        reload(txnIdsList, filterSpec, listener, false, removeEmptyGroup);
    }

    /**
     * Order matters: groups and groupMap are reset before the query, so a null query result or a
     * missing account leaves an empty list and returns without notifying observers. On success,
     * refs are distributed, running balances are computed if co-mingled, and observers get a plain
     * notification.
     */
    public void reload(List<Long> txnIdsList, FilterSpec filterSpec, AccountDeletedListener listener, boolean coMingle, boolean removeEmptyGroup) {
        this.filterSpec = filterSpec;
        this.txnIdsList = txnIdsList;
        this.listener = listener;

        groups.clear();

        this.coMingle = coMingle;

        // Faster lookup of existing groups by date
        //  LongSparseArray will be faster than HashMap for small groups of items
        groupMap = new LongSparseArray<>();

        // Listen for new transaction actions
        AsyncAction.register(newTxnActionKey, this);

        // Runs before the query, so a missing account already falls back to all accounts here and
        // fetchAccount then takes its accountId 0 path instead of reporting a deletion.
        checkValidAccountId(filterSpec);

        if (!refreshTransactions(txnIdsList, filterSpec, listener)) {
            return;
        }

        // Contains all pending txn if any if user wants to cluster
        TransactionGroup pendingGroup = null;
        // With an empty result no pending group is created, and the loop below then never touches
        // the null pendingGroup. Adding it first puts the pending header at the top of the list.
        if (!coMingle && txnRefs.size() != 0) {
            pendingGroup = new TransactionGroup(null, disableSubListNaturalSort);

            groups.add(pendingGroup);
            groupMap.put(Long.MAX_VALUE, pendingGroup);
        }

        // In cases where we do not want pending transaction to form it own group and transactions fall into one group.
        for (TxnRef txnRef : txnRefs) {
            // Non-pending refs, or all refs when co-mingled, go to month groups. A ref without a
            // posting date is dropped there.
            if (coMingle || !txnRef.isPending()) {
                insertTransactionToList(txnRef);
            } else {
                pendingGroup.addTransaction(txnRef);
            }
        }

        // Remove pending group if it is empty
        if (removeEmptyGroup && pendingGroup != null && pendingGroup.getNumOfTxnRef() == 0) {
            groups.remove(pendingGroup);
        }

        // Needs groups and groupMap already filled, since the running balances are written onto
        // group headers.
        fetchOpeningAccountBalanceDate();

        // java.util.Observable ignores notifyObservers unless setChanged was called first; the
        // same pairing recurs in every notifying method.
        setChanged();  // Signal observers that something changed
        notifyObservers();
    }

    /**
     * Groups are created the first time a month is seen and appended to groups in arrival order,
     * so group order follows query order. Example: refs dated Mar 20, Mar 3 and Feb 27 produce a
     * March group holding both March refs, then a February group. Refs without a posting date are
     * not added anywhere.
     */
    private void insertTransactionToList(TxnRef txnRef) {
        long dt = getGroupKey(txnRef);
        TransactionGroup g = groupMap.get(dt);
        if (txnRef.getDatePosted() != null) {
            // Create group if we didn't encounter this date yet
            if (g == null) {
                Date date = DateUtils.truncate(txnRef.getDatePosted(), Calendar.MONTH);
                g = new TransactionGroup(date, disableSubListNaturalSort);
                groupMap.put(dt, g);
                groups.add(g);
            }
            g.addTransaction(txnRef);
        }
    }

    /*
     if a card is updated and user is looking at the account id at that exact moment, meaning the account is
     deleted. so, don't throw exception there. Just set account id to 0 so it will pull all accounts.
     */
    private void checkValidAccountId(FilterSpec filterSpec) {
        if (getAccountDao().getAccountById(filterSpec.getAccountId()) == null) {
            filterSpec.setAccountId(0L);
        }
    }

    /**
     * refresh transactions
     */
    private boolean refreshTransactions(List<Long> txnIdsList, FilterSpec filterSpec, AccountDeletedListener listener) {
        // A null result aborts the reload, and txnRefs and totalAmount keep their previous values.
        TxnDao.TxnQueryResults results = getData(txnIdsList, filterSpec, 0);
        if (results == null) {
            return false;
        }
        txnRefs = results.txnRefs;
        totalAmount = results.totalAmount;

        // Matches are collected first and removed afterwards with removeAll, so the for-each loop
        // never modifies the list it is iterating.
        List<TxnRef> txnRefsDeleted = new ArrayList<>();
        // filter out deleted txns as the list includes deleted ones
        for (TxnRef txnRef : txnRefs) {
            if (deletedTxnIds.contains(txnRef.getId())) {
                txnRefsDeleted.add(txnRef);
            }
        }
        if (txnRefsDeleted.size() > 0) {
            txnRefs.removeAll(txnRefsDeleted);
        }

        // The account lookup runs last, and a false result from it also aborts the reload.
        return fetchAccount(filterSpec, listener);
    }

    /**
     * get transaction row data
     */
    private TxnDao.TxnQueryResults getData(List<Long> txnIdsList, FilterSpec filterSpec, int offset) {
        // A non-empty id list takes precedence over the filter. Null or empty falls back to the
        // filtered query, which fetchSplitTxnRefs relies on by passing null.
        TxnDao.TxnQueryResults results;
        if (txnIdsList != null && txnIdsList.size() > 0) {
            results = getTxnDao().getTxnQueryResultsForIds(txnIdsList);
        } else {
            results = getTxnDao().getTransactionsByFilter(filterSpec, offset);
        }
        return results;
    }

    /**
     * Groups are keyed by the posted date truncated to the month.
     */
    private long getGroupKey(TxnRef txnRef) {
        // Null refs and refs without a posting date both map to 0. Example: a ref posted Mar 17 at
        // 14:20 maps to the millis of Mar 1 at 00:00, in the default time zone DateUtils.truncate
        // uses.
        long result = 0;
        if (txnRef != null) {
            if (txnRef.getDatePosted() != null) {
                result = DateUtils.truncate(txnRef.getDatePosted(), Calendar.MONTH).getTime();
            }
        }
        return result;
    }

    /**
     * Places at most one advice slot, in the first group whose running transaction total reaches
     * adviceListPosition, and clears the slot in every other group. Example with visible groups of
     * 2 and 5 transactions: the first gets no slot and adds 3 rows; the second gets advicePos 3 -
     * 2 + 1 = 2, and globalAdvicePosition = 3 - 2 + 3 + 1 = 5, which is its header at 3, a
     * transaction at 4 and the advice at 5.
     */
    public void reloadAdvice() {
        boolean adviceInList = false;
        int groupLength = 0;
        int groupStartPos = 0;
        int listStartPos = 0;
        for (TransactionGroup group : groups) {
            groupLength += group.getTxnCount();
            if (groupLength >= adviceListPosition && !adviceInList) {
                group.addAdvice(adviceListPosition - groupStartPos + 1); // + 1 accounts for date row
                globalAdvicePosition = adviceListPosition - groupStartPos + listStartPos + 1;
                adviceInList = true;
            } else {
                group.invalidateAdvice();
            }
            // getCount already includes any slot just added, so later groups start after the
            // advice row.
            listStartPos += group.getCount();
            groupStartPos = groupLength;
        }
    }

    /**
     * Clears every group's slot but leaves globalAdvicePosition at its last value.
     */
    void removeAdvice() {
        for (TransactionGroup group : groups) {
            group.invalidateAdvice();
        }
    }

    public int getGlobalAdvicePosition() {
        return globalAdvicePosition;
    }

    /**
     * Fetch account details
     */
    private boolean fetchAccount(FilterSpec filterSpec, AccountDeletedListener listener) {
        // Account 0 means all accounts: no account dto, and pending rows shown. Otherwise the
        // account decides showPending, which overwrites any value set through toggleShowPending or
        // showPendingTransaction.
        long accountId = filterSpec.getAccountId();
        boolean result = true;
        if (accountId == 0) {
            accountDto = null;
            showPending = true;
        } else {
            accountDto = getAccountDao().getAccountById(accountId);
            if(accountDto == null){
                // The listener is told and the reload stops before any group is built; groups were
                // already cleared, so the list is empty.
                listener.onAccountIsDeleted();
                Reporter.getInstance(context).reportEvent(new Event("transactionListSmartViewModelFetchAccountAccDtoNull"));
                result = false;
            }else{
                if (AccountDto.AccountType.INVESTMENT != accountDto.getAccountType()) { //Investment accounts don't have pending txn's
                    long fiLoginId = accountDto.getFiLoginId();
                    // Manual logins always show pending rows; other logins read a stored
                    // per-account setting. This expects getDto to find the login.
                    if (getFiLoginDao().getDto(fiLoginId).isManual()) {
                        showPending = true;
                    } else {
                        showPending = MintSharedPreferences.isTxnListAvailableDefault(accountId);
                    }
                } else {
                    showPending = false;
                }
            }
        }
        return result;
    }

    /**
     * An opening balance is taken only when the last ref in txnRefs has exactly the date
     * getLastTxnDateForAccount returns for the selected account. Running balances are then written
     * only for co-mingled lists; the date check needs an account, so the all-accounts view (no
     * account dto) never gets one.
     */
    private void fetchOpeningAccountBalanceDate() {
        BigDecimal openBal = null;
        Long openBalDate = null;
        AccountDto openingBalAccount = null;
        Date lastDate = null;
        int size = txnRefs.size();
        if (size > 0 && accountDto != null) {
            // If they have the last txn, we can show the opening balance and date
            lastDate = getTxnDao().getLastTxnDateForAccount(accountDto.getId());
            if (lastDate != null) {
                Date rowDate = txnRefs.get(size - 1).getDatePosted();
                if (rowDate != null && rowDate.compareTo(lastDate) == 0) {
                    openingBalAccount = accountDto;
                }
            }
        }
        if (openingBalAccount != null) {
            openBal = openingBalAccount.getOpeningBalance();
            openBalDate = openingBalAccount.getOpeningBalanceDate();
        }

        if (coMingle && openBal != null) {
            double rollingBal = openBal.doubleValue();
            // The stored date is multiplied by 1000 to compare with group times in milliseconds.
            // Walking from the highest index down, each group at or after that time adds its
            // total. Example: an opening balance of 100 and groups totalling -40 then 25 in that
            // order give headers of 60 then 85.
            long curTime = openBalDate * 1000;
            for (int i = groupMap.size(); --i >= 0; ) {
                TransactionGroup group = groups.get(i);
                if (group.getTime() >= curTime) {
                    rollingBal += group.getTotalAmount();
                    group.setRunningBalance(rollingBal);
                }
            }
        }
    }

    /**
     * Counts rows, not transactions, so header, advice and empty-state rows are included.
     */
    public int size() {
        return getNumListItems();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Object get(int position) {
        return getListItem(position);
    }

    /**
     * Returns the live txnRefs list, or null before the first successful query.
     */
    public Object getItems() {
        if (txnRefs != null) {
            return txnRefs;
        } else {
            return null;
        }
    }

    private int getNumListItems() {
        int result = 0;
        for (TransactionGroup group : groups) {
            result += group.getCount();
        }
        return result;
    }

    /**
     * Walks groups and subtracts each group's row count until the position falls inside one.
     * Example: with groups of 4 and 5 rows, position 6 becomes row 2 of the second group.
     */
    public Object getListItem(int position) {
        for (TransactionGroup group : groups) {
            int count = group.getCount();
            if (position < count) {
                return group.getItem(position);
            }
            position -= count;
        }

        // By this point position has been reduced by every group's count, so the message shows how
        // far past the last row the request was.
        throw new IllegalStateException("No row object for position " + position);
    }

    /**
     * The id goes into deletedTxnIds even when no group holds it, so later reloads hide it either
     * way. After removal, the advice slot is recomputed. A group left without transactions gets a
     * plain notification; otherwise code 12 is sent with indexToDelete set. Example: the first
     * group has 4 rows, and the removed ref is second in the next group with advice at 2, so pos 2
     * becomes 3 and indexToDelete is 7.
     */
    public boolean removeTransaction(long txnId) {
        deletedTxnIds.add(txnId);
        int startPosition = 0;
        for (TransactionGroup group : groups) {
            // This is read before remove. It is the one-based row within the group, with the
            // header at row 0, and is moved past an advice row above it.
            int pos = group.getTxnIdPosition(txnId);
            if (group.advicePos != -1 && pos >= group.advicePos) {
                pos++;
            }
            if (group.remove(txnId)) {
                reloadAdvice();
                if (group.getTxnCount() == 0) {
                    setChanged();
                    notifyObservers();
                } else {
                    setIndexToDelete(startPosition + pos);
                    setChanged();
                    notifyObservers(12);
                }
                return true;
            }
            // Adds the full row count so positions stay absolute across groups.
            startPosition += group.getCount();
        }
        return false;
    }

    /**
     * The first group holding the id gets a fresh database copy in place. The filter and month
     * checks then use the passed dto, not the reloaded one. Nothing happens when no group holds
     * the id.
     */
    public void updateTransaction(TxnDto txnDto) {
        if (txnDto != null) {
            // Pull fresh updated TxnDto from db and convert to a TxnRef
            TxnDto dto = getTxnDao().getDto(txnDto.getId());
            TxnRef ref = getUpdatedTxnRef(dto);
            int startPosition = 0;
            for (TransactionGroup group : groups) {
                if (group.update(txnDto.getId(), ref)) {
                    // Read after the replacement, using the same one-based row scheme as
                    // removeTransaction.
                    int pos = group.getTxnIdPosition(txnDto.getId());
                    // Factor in advice for accurate adapter position
                    if (group.advicePos != -1 && pos >= group.advicePos) {
                        pos++;
                    }
                    if (isTransactionIncludedInList(txnDto)) {
                        if (isTransactionIncludedInGroup(group, txnDto)) {
                            setUpdatedIndex(startPosition + pos);
                            setChanged();
                            notifyObservers(11);
                        } else {
                            // its date changed that its not in the same group anymore, we will remove it and add again
                            group.remove(txnDto.getId());
                            insertTransactionToList(ref);
                            setChanged();
                            notifyObservers();
                        }
                    } else {
                        // When the transaction doesn't match the filters we remove it from the list. Since if not we might
                        //  keep seeing it after changes. We use the removal call because it already has the right logic
                        //  in cases of emptying a group
                        removeTransaction(txnDto.getId());
                        // It still exists, so a later reload with a filter that matches it shows it again.
                        deletedTxnIds.remove(Long.valueOf(txnDto.getId()));
                    }
                    return;
                }
                startPosition += group.getCount();
            }
        }
    }

    /**
     * Does nothing unless the transaction exists in the database and passes the current filter.
     * The ref is placed with addTransactionInPlace, skipping the month and pending checks of
     * addTransaction, and the advice slot is then recomputed. The filter check uses the passed
     * txn, while the row uses the database copy.
     */
    public void addManualTransaction(TxnDto txn) {
        if (txn != null) {
            TxnDto dto = getTxnDao().getDto(txn.getId());
            if (dto != null) {
                TxnRef ref = getUpdatedTxnRef(dto);
                if (isTransactionIncludedInList(txn)) {
                    Date date = ref.getDatePosted();
                    long dt = getGroupKey(ref);
                    TransactionGroup group = groupMap.get(dt);
                    // Create group if we didn't encounter this date yet
                    if (group == null) {
                        date = DateUtils.truncate(date, Calendar.MONTH);
                        group = new TransactionGroup(date, disableSubListNaturalSort);
                        groupMap.put(dt, group);
                        groups.add(group);
                    }
                    group.addTransactionInPlace(ref);
                    reloadAdvice();
                    setChanged();
                    notifyObservers();
                }
            }
        }
    }

    /**
     * Requires selectedTxn and an existing group for its month. spec is the same object as
     * filterSpec, so the month range and pending exclusion set here stay on the shared filter.
     * Example: a selection posted Mar 17 queries Mar 1 inclusive to Apr 1 exclusive.
     */
    public void updateSplitGroup() {
        long dt = getGroupKey(new TxnRef(selectedTxn.getId(), selectedTxn));
        TransactionGroup group = groupMap.get(dt);
        FilterSpec spec = filterSpec;
        Date startDate = selectedTxn.getDatePosted();
        startDate = DateUtils.truncate(startDate, Calendar.MONTH);
        Date endDate = DateUtils.ceiling(startDate, Calendar.MONTH);
        spec.setStartOfDateRangeInclusive(startDate);
        spec.setEndOfDateRangeExclusive(endDate);
        spec.setExcludePendingTransactions(true);
        List<TxnRef> txnRefs = fetchSplitTxnRefs(spec);
        if (txnRefs == null) {
            return;
        }
        // Equal counts leave the group, the split flag and the observers untouched; a differing
        // count rebuilds the group from the new query.
        if (group.getTxnCount() != txnRefs.size()) {
            group.removeAllChildren();
            for (TxnRef txnRef : txnRefs) {
                group.addTransaction(txnRef);
            }
            setTransactionSplit(false);
            reloadAdvice();
            setChanged();
            notifyObservers();
        }
    }

    private List<TxnRef> fetchSplitTxnRefs(FilterSpec filterSpec) {
        TxnDao.TxnQueryResults results = getData(null, filterSpec, 0);
        if (results == null) {
            return null;
        }
        return results.txnRefs;
    }

    /**
     * Requires filterSpec and, when a date bound is set, a posting date. Category ids take
     * precedence: when both categories and merchants are set, merchants are never checked.
     * Example: with categories {5, 9}, a transaction in category 9 inside the date range returns
     * true, and one in category 7 returns false whatever its date.
     */
    private boolean isTransactionIncludedInList(TxnDto updatedTxnDto) {
        boolean result = true;

        // Check if filtered by date
        Date endDate = filterSpec.getEndOfDateRangeExclusive();
        Date startDate = filterSpec.getStartOfDateRangeInclusive();
        Date matchingDate = updatedTxnDto.getDatePosted();
        if (endDate != null) {
            // A posting date equal to the exclusive end fails; one equal to the inclusive start passes.
            result = matchingDate.compareTo(endDate) < 0;
        }
        if (result && startDate != null) {
            result = matchingDate.compareTo(startDate) >= 0;
        }

        long[] categoryIds = filterSpec.getCategoriesIncluded();
        String[] merchants = filterSpec.getMerchants();

        //If we aren't filtered by category id and merchant, there is no more filtering, return the current result
        if (categoryIds == null && merchants == null) {
            return result;
        }

        if (categoryIds != null) {
            for (long catId : categoryIds) {
                if (updatedTxnDto.getCategoryId() == catId) {
                    return result;
                }
            }

        } else if (merchants != null) {
            for (String merchant : merchants) {
                // An exact, case-sensitive match against the transaction description.
                if (updatedTxnDto.getDescription().equals(merchant)) {
                    return result;
                }
            }
        }

        // Reached only when a category or merchant filter is set and nothing in it matched.
        return false;

    }

    /**
     * Groups with no date, such as the pending group, and transactions without a posting date
     * always count as matching. Example: a Mar 1 group matches a transaction posted Mar 30 but not
     * one posted Apr 2.
     */
    private boolean isTransactionIncludedInGroup(TransactionGroup group, TxnDto updatedTxnDto){
        boolean result = true;
        if (group.getGroupDate() != null && updatedTxnDto.getDatePosted() != null) {
            Date matchingDate = updatedTxnDto.getDatePosted();

            // Ensure no mismatch with group
            matchingDate = DateUtils.truncate(matchingDate, Calendar.MONTH);
            result = group.getGroupDate().equals(matchingDate);
        }

        return result;
    }

    /**
     * For range 7, the banner runs from the last ref's posting date to one day after the first
     * ref's. For range 0, the filter formats itself, after an end date may have been written onto
     * it. Other ranges use the filter's own string.
     */
    protected String getDateString() {
        String lastDateBanner = "";
        if (txnRefs != null && txnRefs.size() != 0 && filterSpec.getRange() == 7) {
            Date firstDate = txnRefs.get(txnRefs.size() - 1).getDatePosted();

            Calendar start = Calendar.getInstance();
            start.setTime(firstDate);

            Date lastDate = txnRefs.get(0).getDatePosted();
            Calendar end = Calendar.getInstance();
            end.setTime(lastDate);
            end.add(Calendar.DAY_OF_YEAR, 1);

            lastDateBanner = MintFormatUtils.formatDateRange(start, end, false);
        } else if (filterSpec.getRange() == 0) {
            // True only while the shared filter has no end date. The value set below makes later
            // calls skip this block and reuse that end date.
            boolean isWithinRange = filterSpec.getEndOfDateRangeExclusive() == null;
            if (isWithinRange) {
                if (txnRefs != null && txnRefs.size() > 0) {
                    Date firstDate = txnRefs.get(0).getDatePosted();
                    Date now = new Date();
                    if (firstDate.after(now)) {
                        Calendar end = Calendar.getInstance();
                        end.setTime(firstDate);
                        end.add(Calendar.DAY_OF_YEAR, 1);
                        filterSpec.setEndOfDateRangeExclusive(end.getTime());
                    } else {
                        filterSpec.setEndOfDateRangeExclusive(now);
                    }
                }
            }

            lastDateBanner = filterSpec.getDateString(false);
        } else {
            lastDateBanner = filterSpec.getDateString(false);
        }
        return lastDateBanner;
    }

    /**
     * Counts transactions only, excluding header, advice and empty rows; the pending group counts
     * 0 while pending rows are hidden.
     */
    public int getNumTransactionsInGroups() {
        int result = 0;
        for (TransactionGroup group : groups) {
            result += group.getTxnCount();
        }
        return result;
    }

    /**
     * Rebuilds through reload(), which reuses the saved filter and listener and resets coMingle to
     * false.
     */
    public void setShowAdvice(boolean showAdvice) {
        this.showAdvice = showAdvice;
        reload();
    }

    public void toggleShowPending() {
        showPending = !showPending;
        reload();
    }

    /**
     * Returns the injected DAO when one is set, otherwise the shared instance. The matching
     * setters store an injection only while App reports unit-test mode and ignore it otherwise;
     * the other DAO getters follow the same pattern.
     */
    public FiLoginDao getFiLoginDao() {
        if (fiLoginDao == null) {
            return FiLoginDao.getInstance();
        } else {
            return fiLoginDao;
        }
    }

    public void setFiLoginDao(FiLoginDao fiLoginDao) {
        if (App.getDelegate().isUnitTest()) {
            this.fiLoginDao = fiLoginDao;
        }
    }

    public AccountDao getAccountDao() {
        if (accountDao == null) {
            return AccountDao.getInstance();
        } else {
            return accountDao;
        }
    }

    public void setAccountDao(AccountDao accountDao) {
        if (App.getDelegate().isUnitTest()) {
            this.accountDao = accountDao;
        }
    }

    /**
     * In unit-test mode, getUpdatedTxnRef returns this ref instead of building one from the dto.
     */
    public void setUpdatedTxnRef (TxnRef txnRef) {
        if (App.getDelegate().isUnitTest()) {
            updatedTxnRef = txnRef;
        }
    }

    public TxnDao getTxnDao() {
        if (txnDao == null) {
            return TxnDao.getInstance();
        } else {
            return txnDao;
        }
    }

    public void setTxnDao(TxnDao txnDao) {
        if (App.getDelegate().isUnitTest()) {
            this.txnDao = txnDao;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TxnRef> getTxnRefs() {
        return txnRefs;
    }

    public void setTransactionSplit(boolean transactionSplit) {
        this.transactionSplit = transactionSplit;
    }

    public boolean getTransactionSplit() {
        return transactionSplit;
    }

    public AccountDto getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(AccountDto accountDto) {
        if (App.getDelegate().isUnitTest()) {
            this.accountDto = accountDto;
        }
    }

    public void setTotalAmount(double totalAmount) {
        if (App.getDelegate().isUnitTest()) {
            this.totalAmount = totalAmount;
        }
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public boolean isManual() {
        return isManual;
    }

    /**
     * Null until the first in-place update; read it after an observer receives code 11.
     */
    public Integer getUpdatedIndex() {
        return updatedIndex;
    }

    @Override
    public boolean isManualTxn() {
        if (selectedTxn != null) {
            return selectedTxn.isManual();
        } else {
            return false;
        }
    }

    private void setUpdatedIndex(Integer updatedIndex) {
        this.updatedIndex = updatedIndex;
    }

    public Integer getIndexToDelete() {
        return indexToDelete;
    }

    private void setIndexToDelete(Integer indexToDelete) {
        this.indexToDelete = indexToDelete;
    }

    /**
     * The selected transaction is the target of setCategory, setMerchant, updateSplitGroup and the
     * sub-category callbacks, which all expect it to be set.
     */
    public void setSelectedTxn(TxnDto txn) {
        this.selectedTxn = txn;
    }

    @Override
    public TxnDto getTransaction() {
        return selectedTxn;
    }

    @Override
    public void setDatePosted(Date date) {

    }

    /**
     * Launches the update, marks a category edit in progress and clears the merchant flag, so
     * these edit calls leave at most one of the two flags set. The name is used only for tracking.
     */
    @Override
    public void setCategory(String name, long id, CategoryDto.CategoryFamily family) {
        setCategory(id, family);
        categoryUpdating = true;
        resetMerchantUpdating();
        TxnSegmentTracker.INSTANCE.trackSetCategory(App.getInstance().getApplicationContext(), name);
    }

    /**
     * txn is captured at launch, so a later change of selection does not redirect the action. The
     * service call runs first; updateTransaction then refreshes the row from the database using
     * the same dto object.
     */
    public void setCategory(final long catId, final CategoryDto.CategoryFamily family) {
        final TxnDto txn = selectedTxn;
        AsyncAction.launch(txn.getActionKey(), 628, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                ResponseDto dto = TxnService.updateTransactionCategory(txn, catId);
                updateTransaction(txn);
                return dto;
            }
        });
    }

    @Override
    public void setTags(List<TagDto> tags) {

    }

    @Override
    public void setNotes(String notes) {

    }

    /**
     * Mirrors the category path: launches the update, sets the merchant flag and clears the
     * category flag.
     */
    @Override
    public void setMerchant(SimpleMerchantInfo merchant) {
        setMerchant(selectedTxn, merchant);
        merchantUpdating = true;
        resetCategoryUpdating();
        TxnSegmentTracker.INSTANCE.trackSetMerchant(App.getInstance().getApplicationContext());
    }

    /**
     * The new description is read from the merchant before launch, so the merchant must not be
     * null.
     */
    public void setMerchant(final TxnDto txn, final SimpleMerchantInfo merchant) {
        final String newMerchantDescription = merchant.getMerchantName();
        AsyncAction.launch(txn.getActionKey(), 628, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                ResponseDto dto = TxnService.updateTransactionDescription(txn, newMerchantDescription);
                updateTransaction(txn);
                return dto;
            }
        });
    }

    @Override
    public void setTagIds(long[] tagIds) {

    }

    @NonNull
    private TxnRef getUpdatedTxnRef(TxnDto txnDto) {
        TxnRef ref;

        if (App.getDelegate().isUnitTest()) {
            ref = updatedTxnRef;
        } else {
            ref = new TxnRef(txnDto.getId(), txnDto);
        }
        return ref;
    }

    @Override
    public void onSubCategoryEdited(long subCategoryId) {
        TxnDto txnDto = getTransaction();
        if (txnDto.getCategoryId() == subCategoryId) {
            txnDto.setCategoryName(CategoryDao.getInstance().getCategoryNameForId(subCategoryId));
            updateTransaction(txnDto);
        }
    }

    @Override
    public void onSubCategoryDeleted(long subCategoryId) {
        TxnDto txnDto = getTransaction();
        if (txnDto.getCategoryId() == subCategoryId) {
            CategoryDto categoryDto = CategoryDao.getInstance().getParentCategoryById(subCategoryId);
            if (categoryDto != null) {
                txnDto.setCategoryId(categoryDto.getId());
                txnDto.setCategoryName(categoryDto.getCategoryName());
                txnDto.setCategoryFamily(categoryDto.getCategoryFamily());
                updateTransaction(txnDto);
            }
        }
    }

    /**
     * Changes the flag without rebuilding or notifying; counts read it on their next call, and the
     * next reload overwrites it in fetchAccount.
     */
    public void showPendingTransaction(Boolean show) {
        showPending = show;
    }

    public boolean isMerchantUpdating() {
        return merchantUpdating;
    }

    public void resetMerchantUpdating() {
        this.merchantUpdating = false;
    }

    public boolean isCategoryUpdating() {
        return categoryUpdating;
    }

    public void resetCategoryUpdating() {
        this.categoryUpdating = false;
    }

    /**
     * Observers are notified once, through the count setter, in either branch. Example: 5 loaded
     * refs with 2 pending give a count of 3 and three ids in the list. This requires a completed
     * query, since it walks txnRefs.
     */
    public void setBulkUpdateSelectionForAllTxns(boolean selectAll) {
        long selectedCount = 0;
        if (selectAll) {
            // Pending refs are never selected. The list is cleared first, and the count is set to
            // the number of non-pending refs.
            listOfSelectedTxnIds.clear();
            for (TxnRef txnRef : txnRefs) {
                if (!txnRef.isPending()) {
                    selectedCount += 1;
                    addToBulkUpdateTxnDtosList(txnRef.getId());
                }
            }
        } else {
            listOfSelectedTxnIds.clear();
        }
        setCountOfSelectedTxnsForBulkUpdate(selectAll ? selectedCount : 0L);
    }

    public List<Long> getBulkUpdateTxnIdsList() {
        return listOfSelectedTxnIds;
    }

    private void addToBulkUpdateTxnDtosList(long txnId) {
        listOfSelectedTxnIds.add(txnId);
    }

    /**
     * Boxing selects List.remove(Object); a plain long argument would be taken as an index by
     * List.remove(int).
     */
    private void removeFromBulkUpdateTxnDtosList(long txnId) {
        listOfSelectedTxnIds.remove(Long.valueOf(txnId));
    }

    public boolean isBulkUpdateWalkthroughShown(Context context) {
        return UserPreferences.getInstance(context).getBoolean("bulk_update_walkthrough_shown", false);
    }

    /**
     * Every count change notifies observers, including the clear in
     * setBulkUpdateSelectionForAllTxns.
     */
    private void setCountOfSelectedTxnsForBulkUpdate(long countOfSelectedTxnsForBulkUpdate) {
        this.countOfSelectedTxnsForBulkUpdate = countOfSelectedTxnsForBulkUpdate;
        setChanged();
        notifyObservers();
    }

    /**
     * Unboxes both arguments, so neither may be null. Example: with a stored count of 3,
     * unchecking one transaction gives 2.
     */
    public void updateCountOfSelectedTxnsForBulkUpdate(Long transactionId, Boolean isChecked) {
        if (isChecked) {
            addToBulkUpdateTxnDtosList(transactionId);
        } else {
            removeFromBulkUpdateTxnDtosList(transactionId);
        }
        long countOfSelectedTxns = getCountOfSelectedTxnsForBulkUpdate();

        countOfSelectedTxns = isChecked ? countOfSelectedTxns + 1 : countOfSelectedTxns - 1;

        setCountOfSelectedTxnsForBulkUpdate(countOfSelectedTxns);
    }

    public long getCountOfSelectedTxnsForBulkUpdate() {
        return countOfSelectedTxnsForBulkUpdate;
    }

    /**
     * With zero or several groups it returns false. With one group, that group must hold at least
     * one ref.
     */
    public boolean isOnlyPendingTxnsGroup() {
        if (groups.size() == 1) {
            return groups.get(0).txnRefs.get(0).isPending();
        }
        return false;
    }

    /**
     * Example: 2 pending refs give 2 + 1 for the pending header + 1 for the date banner = 4, or 5
     * when an advice row was placed. Without pending refs the pending header is not counted.
     */
    public int getFistNonPendingTxnPosition() {
        int pendingTxnsLayoutCompensation = 0;
        for (TxnRef txnRef : txnRefs) {
            if (txnRef.isPending()) {
                pendingTxnsLayoutCompensation++;
            }
        }
        if (pendingTxnsLayoutCompensation > 0) pendingTxnsLayoutCompensation++;
        if (globalAdvicePosition != 0) pendingTxnsLayoutCompensation++;
        pendingTxnsLayoutCompensation++;
        // + 1 for DateBanner row which is added by default
        return pendingTxnsLayoutCompensation;
    }

    /**
     * Reads the same key that setSwipeToRecatTooltipShown writes, defaulting to false.
     */
    public boolean isSwipeToRecatTooltipShown(UserPreferences preferences) {
        return preferences.getBoolean("swipe_to_recat_walkthrough_shown", false);
    }

    public void setSwipeToRecatTooltipShown(UserPreferences preferences) {
        preferences.put("swipe_to_recat_walkthrough_shown", true);
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionType, final ResponseDto dto) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * One section of the list: a header (pending banner when groupDate is null, date banner
     * otherwise), the group's refs, and at most one advice row at advicePos. Row 0 is the header,
     * and transactions follow from row 1, shifted down by one after the advice row. As an inner
     * class it reads the outer showPending, showAdvice, coMingle and DAOs directly, so its counts
     * change when those flags change.
     */
    class TransactionGroup implements Comparable<TransactionGroup> {
        private Date groupDate;
        private InLineAd advice = null;
        /**
         * Row index of the advice inside the group, with the header at row 0, or -1 when there is
         * none.
         */
        private int advicePos = -1;
        private List<TxnRef> txnRefs;
        /**
         * Returned for every non-header row while the group holds no refs; built on first use and
         * reused.
         */
        private Object emptyObject;
        private Object headerObject;
        /**
         * False until ensureDtos has loaded every ref's dto and sorted. addTransaction clears it
         * when a newly added ref has no loaded dto.
         */
        private boolean dtosLoaded;
        /**
         * Each mismatch kind is reported at most once per group; later mismatches are dropped
         * silently.
         */
        private boolean groupDateMismatchFound = false;
        private boolean pendingGroupMismatchFound = false;
        private boolean disableSubListNaturalSort = true;

        public TransactionGroup(Date groupDate) {
            this.groupDate = groupDate;
            txnRefs = new ArrayList<>();
            dtosLoaded = false;

            if (groupDate == null) {
                headerObject = new PendingBanner();
            } else {
                headerObject = new DateBanner(groupDate);
            }
        }

        public TransactionGroup(Date groupDate, boolean disableSubListNaturalSort) {
            this(groupDate);
            this.disableSubListNaturalSort = disableSubListNaturalSort;
        }

        /**
         * Drops a ref that does not belong: a non-pending ref offered to the pending group, or a
         * ref whose month differs from groupDate. Dropped refs are reported but never added.
         * Accepted refs go through addTransactionInPlace.
         */
        public void addTransaction(TxnRef txnDto) {
            // Sanity check
            if (headerObject != null) {
                if (groupDate == null) {
                    if (!txnDto.isPending()) {
                        if (!pendingGroupMismatchFound) {
                            Date addedDate = DateUtils.truncate(txnDto.getDatePosted(), Calendar.MONTH);
                            Event inEvent = new CoreEvent("add_transaction_pending_group_exception");
                            inEvent.addProp("added_txn_date", (addedDate == null) ? "null" : addedDate.getTime());
                            inEvent.addProp("is_txn_list_co_mingled", coMingle);
                            inEvent.addProp("is_pending_txn", txnDto.isPending());
                            Reporter.getInstance(context).reportEvent(inEvent);
                            pendingGroupMismatchFound = true;
                        }

                        return;
                    }
                } else {
                    // Ensure no mismatch with group
                    Date addedDate = DateUtils.truncate(txnDto.getDatePosted(), Calendar.MONTH);
                    if (!groupDate.equals(addedDate)) {
                        if (!groupDateMismatchFound) {
                            Event inEvent = new CoreEvent("add_transaction_group_date_exception");
                            inEvent.addProp("group_date", groupDate.getTime());
                            inEvent.addProp("added_txn_date", (addedDate == null) ? "null" : addedDate.getTime());
                            inEvent.addProp("is_txn_list_co_mingled", coMingle);
                            inEvent.addProp("is_pending_txn", txnDto.isPending());
                            Reporter.getInstance(context).reportEvent(inEvent);
                            groupDateMismatchFound = true;
                        }

                        return;
                    }
                }
            }

            addTransactionInPlace(txnDto);

            // If all dto's are already in cache and we're adding an already known Dto (possibly not in cache), we have
            //  to do a quick check if the dto is indeed not cache if not re-trigger a full check on get, at which point
            //  it will be loaded into cache
            if (dtosLoaded && txnDto.getDtoOrNull() == null) {
                dtosLoaded = false;
            }
        }

        /**
         * Example with natural sort on: refs dated Mar 10 and Mar 5 plus a new Mar 7 ref give Mar
         * 10, Mar 7, Mar 5, and a new Mar 1 ref falls through to the end. With it off, the ref is
         * simply appended.
         */
        public void addTransactionInPlace(TxnRef txnDto) {
            // Insert before the first transaction with an earlier or equal posted date

            if (!disableSubListNaturalSort) {
                txnRefs.add(txnDto);
                return;
            }

            boolean added = false;
            for (int i = 0; i < txnRefs.size(); ++i) {
                TxnRef curTxn = txnRefs.get(i);
                Date curDate = curTxn.getDatePosted();
                // Needs posting dates on both refs. Date.compareTo returns 1 when the new ref is
                // later, so both branches insert at i, and an earlier new ref moves on.
                int res = txnDto.getDatePosted().compareTo(curDate);
                if (res == 0) {
                    txnRefs.add(i, txnDto);
                    added = true;
                    break;
                } else if (res == 1) {
                    txnRefs.add(i, txnDto);
                    added = true;
                    break;
                }
            }

            if (!added) {
                txnRefs.add(txnDto);
            }
        }

        /**
         * Creates a new advice object on each call, so every reloadAdvice replaces the previous
         * one.
         */
        public void addAdvice(int pos) {
            advicePos = pos;
            advice = new InLineAd();
        }

        public void invalidateAdvice() {
            advicePos = -1;
            advice = null;
        }

        /**
         * Removes only the first ref with the id. A false result tells removeTransaction to try
         * the next group.
         */
        public boolean remove(long txnId) {
            boolean deleted = false;
            for (int i = 0, len = txnRefs.size(); i < len; ++i) {
                TxnRef curTxn = txnRefs.get(i);
                if (txnId == curTxn.getId()) {
                    txnRefs.remove(i);
                    deleted = true;
                    break;
                }
            }

            return deleted;
        }

        /**
         * Replaces the ref at the same index, so its position is kept even if the posting date
         * changed; updateTransaction checks the month afterwards.
         */
        public boolean update(long txnId, TxnRef updatedTxnRef) {
            boolean updated = false;
            for (int i = 0, len = txnRefs.size(); i < len; ++i) {
                TxnRef curTxn = txnRefs.get(i);
                if (txnId == curTxn.getId()) {
                    txnRefs.remove(i);
                    txnRefs.add(i, updatedTxnRef);
                    updated = true;
                    break;
                }
            }

            return updated;
        }

        /**
         * The pending group reports 0, so compareTo orders it before every dated group.
         */
        public long getTime() {
            return groupDate == null ? 0 : groupDate.getTime();
        }

        public Date getGroupDate() {
            return groupDate;
        }

        /**
         * Hidden pending groups report 0 here as well as in getCount, which keeps advice placement
         * in line with the visible rows.
         */
        public int getTxnCount() {
            if (groupDate == null && !showPending) {
                return 0;
            }

            return txnRefs.size();
        }

        /**
         * Examples: 3 refs give 4 rows, or 5 with a visible advice slot. An empty pending group
         * gives 2 rows (header and empty row), and an empty dated group gives none.
         */
        public int getCount() {
            if (groupDate == null && !showPending) {
                return 0;
            }
            // Add extra for the header row
            int result = txnRefs.size();
            if (result > 0) {
                if (doesAdviceExist() && showAdvice) {
                    result += 2;
                } else {
                    result += 1;
                }
            } else if (groupDate == null) {
                // In case we have 0 results, an exception should just display the 0 results
                // So you have "pending" header and "0 results" header displayed.
                result = 2;
            } else {
                result = 0;
            }

            return result;
        }

        /**
         * Converts a group row to a ref index. With advicePos 2 shown, row 1 is ref 0, row 2 the
         * advice and row 3 ref 1. Without visible advice, row n is ref n - 1.
         */
        public Object getItem(int position) {
            Object result = null;

            // First row is always the banner with the date
            if (position == 0) {
                return headerObject;
            } else if (doesAdviceExist() && position == advicePos && showAdvice) {
                return advice;
            } else {
                if (doesAdviceExist() && position > advicePos && showAdvice) {
                    // -1 to compensate for date row and -1 compensate for attribution ad.
                    position -= 2;
                } else {
                    // -1 to compensate for date row
                    position -= 1;
                }
            }

            // Possibly in 0 results case
            if (txnRefs.size() == 0) {
                if (emptyObject == null) {
                    emptyObject = new NoPendingRow();
                }
                result = emptyObject;
            } else {
                ensureDtos();

                // Keep position check inside if in case we make an exception we at least keep it consistent
                if (position < 0 || position >= txnRefs.size()) {
                    // Out-of-range indexes become -1, so the caller gets null instead of an
                    // exception; null is also returned when the DAO finds no dto.
                    position = -1;
                }

                TxnDto dto = null;
                if (position != -1) {
                    TxnRef txnRef = txnRefs.get(position);
                    dto = getTxnDao().getDto(txnRef);
                }

                if (dto == null) {
                    result = null;
                } else {
                    int viewType = getViewType(position, dto);
                    result = new TransactionViewModel(dto, viewType);
                }
            }

            return result;
        }

        /**
         * Split children get 7 when first in the group, directly below the advice row, or when the
         * previous ref has a different split parent; otherwise they get 8. A missing previous dto
         * also yields 8 and is reported. Other rows get 5 if pending, 4 if not.
         */
        private int getViewType(int position, final TxnDto dto) {
            int viewType;

            if (dto.getSplitParentId() != 0) {
                long splitParentId = dto.getSplitParentId();

                // Sibling split, check if we first one
                if (position == 0) {
                    viewType = 7; // first child of a multi split
                } else if (position + 1 == advicePos) {
                    viewType = 7;
                } else {
                    TxnRef txnRef = txnRefs.get(position - 1);
                    TxnDto dto1 = getTxnDao().getDto(txnRef);
                    if (dto1 == null) {
                        viewType = 8; // sibling in a multi split

                        Event inEvent = new CoreEvent("previous_split_txn_dto_null");
                        inEvent.addProp("prev_txn_ref", txnRef);
                        inEvent.addProp("txn_pos", position);
                        Reporter.getInstance(context).reportEvent(inEvent);
                    } else if (splitParentId != dto1.getSplitParentId()) {
                        viewType = 7;
                    } else {
                        viewType = 8;
                    }
                }
            } else {
                if (dto.isPending()) {
                    viewType = 5; // pending row
                } else {
                    viewType = 4; // transaction row
                }
            }
            return viewType;
        }

        /**
         * Returns the one-based row ignoring any advice row, or -1 when the id is absent.
         * ensureDtos runs first and may re-sort, so the position matches the order getItem uses.
         */
        int getTxnIdPosition(long txnId) {
            ensureDtos();

            int position = -1;
            for (int i = 0, len = txnRefs.size(); i < len; ++i) {
                TxnRef curTxn = txnRefs.get(i);
                if (txnId == curTxn.getId()) {
                    position = i + 1;
                    break;
                }
            }

            return position;
        }

        /**
         * Loads each ref's dto through the DAO, discarding the results, then sorts once. It runs
         * again only after dtosLoaded is cleared.
         */
        private void ensureDtos() {
            if (!dtosLoaded) {
                int len = txnRefs.size();
                for (int i = 0; i < len; ++i) {
                    TxnRef txnRef = txnRefs.get(i);

                    // Load dto
                    getTxnDao().getDto(txnRef);
                }

                // Re-sort txnRefs
                try {
                    if (disableSubListNaturalSort) {
                        // Uses TxnRef's own ordering. An exception leaves the current order, and
                        // dtosLoaded still becomes true.
                        Collections.sort(txnRefs);
                    }
                } catch (Exception e) {
                    // Sorting is best effort
                }

                dtosLoaded = true;
            }
        }

        @Override
        public int compareTo(TransactionGroup another) {
            // Orders groups by header time, with the pending group at 0 first and older months
            // before newer ones.
            return Long.valueOf(this.getTime()).compareTo(another.getTime());
        }

        /**
         * Sums as a double, skipping null refs, refs whose dto cannot be loaded and null amounts.
         * Pending refs count, and showPending is ignored.
         */
        double getTotalAmount() {
            double total = 0;

            ensureDtos();
            int len = txnRefs.size();
            for (int i = 0; i < len; ++i) {
                TxnRef txnRef = txnRefs.get(i);
                TxnDto dto = null;
                if (txnRef != null) {
                    dto = getTxnDao().getDto(txnRef);
                    if (dto != null) {
                        BigDecimal amount = dto.getAmount();
                        if (amount != null) {
                            total += amount.doubleValue();
                        }
                    }
                }
            }

            return total;
        }

        /**
         * Only dated groups carry a running balance; the pending banner is left as is.
         */
        void setRunningBalance(double rollingBal) {
            if (headerObject instanceof DateBanner) {
                ((DateBanner) headerObject).setRunningBal(rollingBal);
            }
        }

        /**
         * Requires both a slot index and an advice object; invalidateAdvice clears both together.
         */
        private boolean doesAdviceExist() {
            return advicePos > -1 && advice != null;
        }

        /**
         * Replaces the list but keeps dtosLoaded as it was.
         */
        void removeAllChildren() {
            txnRefs = new ArrayList<>();
        }

        /**
         * Counts refs regardless of showPending; reload uses it to find an empty pending group
         * even while pending rows are hidden.
         */
        public int getNumOfTxnRef() {
            return txnRefs != null ? txnRefs.size() : 0;
        }

    }

    /**
     * Header row of a group showing its date and running balance
     */
    public static class DateBanner implements ListItem {
        private Date date;
        /**
         * Null unless fetchOpeningAccountBalanceDate sets it for a co-mingled list.
         */
        private Double runningBalance;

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

        @Override
        public int getViewType() {
            if (App.getDelegate().supports(9)) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    /**
     * Header of the pending group, whose group date is null.
     */
    public static class PendingBanner implements ListItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Empty-state row. Only the pending group reports rows while empty, so only it ever returns
     * this.
     */
    public static class NoPendingRow implements ListItem {
        @Override
        public int getViewType() {
            return 6;
        }
    }
}
