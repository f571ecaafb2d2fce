/*
 * Builds the flat row list behind a transaction list screen, grouping transactions by posting
 * month and optionally putting pending ones in a separate leading group. reload queries TxnDao,
 * drops ids the user has deleted, fills the month groups, places the inline offer, computes
 * running balances and then notifies observers. Each screen row comes from one TransactionGroup: a
 * header row, an optional offer row, then one row per transaction, or an empty-state row for
 * pending. removeTransaction, updateTransaction and addManualTransaction edit the groups in place
 * and report either a flat row index with a code or a full refresh. The TransactionGroup inner
 * class reads the outer showPending and showAdvice flags, so toggling them changes counts without
 * rebuilding the groups.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import androidx.collection.LongSparseArray;

import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.SimpleMerchantInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class TransactionListOMSViewModel extends TransactionListViewModel
                            implements OnTxnChangedListener, AsyncAction.Listener {

    /**
     * Key under which reload registers this model as an AsyncAction listener; the id 0L is fixed
     * rather than tied to any one transaction.
     */
    protected AsyncAction.Key newTxnActionKey = new AsyncAction.Key(TxnDto.class, 0L);

    private FilterSpec filterSpec;
    private double totalAmount;

    /**
     * Key format comes from getGroupKey; the pending group is stored under Long.MAX_VALUE so it
     * can never collide with a month key.
     */
    private LongSparseArray<TransactionGroup> groupMap; // key = month and year of the group.
    /**
     * Ids removed by the user; refreshTransactions filters them out of every later query result
     * until the filter or id list object changes.
     */
    private ArrayList<Long> deletedTxnIds = new ArrayList<>();
    /**
     * Row order of the screen; getListItem and removeTransaction walk this list and sum group
     * counts to turn a group position into a flat row index.
     */
    private List<TransactionGroup> groups = new ArrayList<>();
    private boolean showAdvice = true;
    /**
     * Read by TransactionGroup.getTxnCount and getCount, so when it is false the pending group
     * contributes zero rows without being removed.
     */
    private boolean showPending;

    /**
     * When true, pending transactions are mixed into their month groups and running balances may
     * be shown.
     */
    private boolean coMingle = false;
    protected List<TxnRef> txnRefs;

    private Integer indexToDelete;
    private Integer indexToUpdate;
    private List<Long> txnIdsList;

    private AccountDeletedListener listener;
    private TxnDto selectedTxn;

    private AccountDto accountDto;
    private AccountDao accountDao;
    private FiLoginDao fiLoginDao;
    private TxnDao txnDao;
    private TxnRef updatedTxnRef;
    private AdviceDto advice;
    private AdviceDao adviceDao;
    private boolean transactionSplit;
    private boolean isManual = false;
    private boolean maybeShowAdvice;
    private Context activity;
    /**
     * Number of transactions that come before the inline offer row in the list.
     */
    private final Integer adviceListPosition = 3;
    private InLineAd inLineAd;

    /**
     * Loads the offer once per build; getAdvice reuses an already stored advice, so repeat calls
     * do not query the AdviceDao again.
     */
    @Override
    public void buildModel(Context activity) {
        this.activity = activity;
        this.advice = getAdvice();
        this.inLineAd = parseOMSAd(advice);
    }

    /**
     * Lazily rebuilds the ad view object if advice exists but parsing has not happened yet;
     * returns null when there is no advice.
     */
    public InLineAd getOffer() {
        if (inLineAd == null && advice != null) {
            inLineAd = parseOMSAd(advice);
        }
        return inLineAd;
    }

    /**
     * Copies the display fields out of the advice and keeps the advice itself inside the InLineAd;
     * a null advice gives a null ad.
     */
    private InLineAd parseOMSAd(AdviceDto adviceDto) {
        return adviceDto == null ? null
            : new InLineAd(adviceDto.getHeadline(),
                           adviceDto.getBody(),
                           adviceDto.getCallToAction(),
                           adviceDto.getLargeImageUrl(),
                           adviceDto.getOfferLink(),
                           adviceDto.getAdvertiserDisclosure(),
                           adviceDto);
    }

    /**
     * Repeats the last query with the stored arguments, which is how setShowAdvice refreshes the
     * list.
     */
    public void reload() {
        reload(txnIdsList, filterSpec, listener, coMingle);
    }

    @Override
    public void reload(List<Long> txnIdsList,
            FilterSpec filterSpec,
            AccountDeletedListener listener,
            boolean coMingle) {

        // Compares references, not contents: deletions are forgotten only when a different
        // FilterSpec or id list object is passed, so reloading with the same objects keeps hiding
        // removed rows.
        if (filterSpec != this.filterSpec || txnIdsList != this.txnIdsList) {
            deletedTxnIds.clear();
        }
        this.filterSpec = filterSpec;
        this.txnIdsList = txnIdsList;
        this.listener = listener;

        // Groups are rebuilt from scratch on every reload; advice positions and running balances
        // on the old groups are discarded with them.
        groups.clear();
        this.coMingle = coMingle;
        groupMap = new LongSparseArray<>();

        AsyncAction.register(newTxnActionKey, this);

        // Must run before refreshTransactions, because fetchAccount looks up the account id and
        // would read an account that no longer exists.
        checkValidAccountId(filterSpec);

        // Nothing is rebuilt or published when the query returns null or fetchAccount decides the
        // account should not be shown.
        if (refreshTransactions(txnIdsList, filterSpec, listener)) {
            TransactionGroup pendingGroup = null;
            // The pending group is created first so it sits at position 0 of groups, above every
            // month group; it is only made when at least one transaction came back.
            if (!coMingle && txnRefs.size() != 0) {
                pendingGroup = new TransactionGroup(null);
                groups.add(pendingGroup);
                groupMap.put(Long.MAX_VALUE, pendingGroup);
            }

            for (TxnRef txnRef : txnRefs) {
                // In separate mode a pending transaction never reaches a month group, even though
                // it has a posting date.
                if (!coMingle && txnRef.isPending()) {
                    pendingGroup.addTransaction(txnRef);
                    continue;
                }
                // A month group is created on the first transaction of that month and appended, so
                // group order follows the order the query returned the transactions in.
                long time = getGroupKey(txnRef);
                TransactionGroup group = groupMap.get(time);
                if (group == null) {
                    // Truncating to the month gives the first instant of the month, which is also
                    // what TransactionGroup.addTransaction checks each added transaction against.
                    Date monthYearDate = DateUtils.truncate(txnRef.getDatePosted(), Calendar.MONTH);
                    group = new TransactionGroup(monthYearDate);
                    groupMap.put(time, group);
                    groups.add(group);
                }
                group.addTransaction(txnRef);
            }

            // Advice placement needs the final group sizes, so it runs only after every
            // transaction has been grouped.
            showAdvice(filterSpec);
            fetchOpeningAccountBalanceDate();

            setChanged();
            notifyObservers();
        }
    }

    private void checkValidAccountId(FilterSpec filterSpec) {
        AccountDto accountDto = getAccountDao().getAccountById(filterSpec.getAccountId());
        if (accountDto == null) {
            // An id with no matching account is reset to 0, which fetchAccount treats as the
            // all-accounts view with pending rows shown.
            filterSpec.setAccountId(0L);
        }
    }

    // Fetches transactions, removes transactions that have been deleted and stores them
    private boolean refreshTransactions(List<Long> txnIdsList, FilterSpec filterSpec, AccountDeletedListener listener) {
        // Returns false when the query gives null, so reload then leaves the previous groups
        // cleared and sends no notification.
        boolean showAccount = false;
        final TxnDao.TxnQueryResults results = getData(txnIdsList, filterSpec, 0);
        if (results != null) {
            txnRefs = results.txnRefs;
            totalAmount = results.totalAmount;

            // Matches are collected first and removed afterwards, so the list is not changed while
            // the for-each loop is still iterating it.
            final List<TxnRef> deleteUs = new ArrayList<>();
            for (TxnRef txnRef : txnRefs) {
                if (deletedTxnIds.contains(txnRef.getId())) {
                    deleteUs.add(txnRef);
                }
            }
            if (deleteUs.size() > 0) {
                txnRefs.removeAll(deleteUs);
            }

            // Also sets accountDto and showPending as a side effect, which
            // fetchOpeningAccountBalanceDate and the groups read later.
            showAccount = fetchAccount(filterSpec, listener);
        }
        return showAccount;
    }

    // queries the given transaction ids if there are any, otherwise the transactions matching the filter.
    private TxnDao.TxnQueryResults getData(List<Long> txnIdsList, FilterSpec filterSpec, int maxCount) {
        // A null or empty id list falls back to the filter query; maxCount is passed through as
        // given, and every caller in this class passes 0.
        return txnIdsList != null && (txnIdsList.size() > 0) ?
                getTxnDao().getTxnQueryResultsForIds(txnIdsList)
                : getTxnDao().getTransactionsByFilter(filterSpec, maxCount);
    }

    /**
     * The key is the month number written in front of the year and read back as a number, e.g.
     * March 2024 gives MONTH 2, so "2" + "2024" → 22024; a null posting date gives key 0.
     */
    private long getGroupKey(TxnRef txnRef) {
        Date date = txnRef.getDatePosted();
        long time = 0;
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String key = Integer.toString(cal.get(Calendar.MONTH)) + Integer.toString(cal.get(Calendar.YEAR));
            time = Long.valueOf(key);
        }
        return time;
    }

    /**
     * Offers are allowed only when the delegate reports support for 31 and the filter does not
     * narrow by category, merchant or tag.
     */
    private void showAdvice(FilterSpec filterSpec) {
        maybeShowAdvice = App.getDelegate().supports(31);
        if (maybeShowAdvice
                && (filterSpec.hasCategoriesIncluded()
                || filterSpec.hasMerchants()
                || filterSpec.hasTags())) {
            maybeShowAdvice = false;
        }
        if (maybeShowAdvice && MintSharedPreferences.getTxnAdviceIndex() != 0) {
            maybeShowAdvice = true;
        }
        // Only then does reloadAdvice run, so the ad object exists before placement is attempted.
        inLineAd = getOffer();
        reloadAdvice();
    }

    // returns if account to be displayed
    private boolean fetchAccount(FilterSpec filterSpec, AccountDeletedListener listener) {
        // Returns true when the all-accounts view is used or the account row was found; a missing
        // account is reported to the listener instead.
        boolean showAccount = false;
        long accountId = filterSpec.getAccountId();
        // Account id 0 means no single account, so there is no account header and pending rows are
        // shown.
        if (accountId == 0) {
            accountDto = null;
            showPending = true;
            showAccount = true;
        } else {
            accountDto = getAccountDao().getAccountById(accountId);
            // Investment accounts never show pending rows; manual logins always do; other accounts
            // follow a per-account stored preference.
            if (AccountDto.AccountType.INVESTMENT != accountDto.getAccountType()) {
                long fiLoginId = accountDto.getFiLoginId();
                FiLoginDto fiLoginDto = getFiLoginDao().getDto(fiLoginId);
                if (fiLoginDto.isManual()) {
                    showPending = true;
                } else {
                    showPending = MintSharedPreferences.isTxnListAvailableDefault(accountId);
                }
            } else {
                showPending = false;
            }

            if (accountDto != null) {
                showAccount = true;
            } else {
                listener.onAccountIsDeleted();
            }
        }
        return showAccount;
    }

    /**
     * Sets a running balance on month headers only when the list reaches back to the account's
     * earliest transaction and the list is co-mingled.
     */
    private void fetchOpeningAccountBalanceDate() {
        BigDecimal openingBalance = null;
        long openingBalDate = 0;
        AccountDto tempAcc = null;
        int numTransactions = txnRefs.size();
        if (numTransactions > 0 && accountDto != null) {
            // check if the earliest transaction to be shown is the earliest transaction in the account
            // if so, the opening date should come into effect
            // this causes the last txn group to show the running balance header
            // set the variables if this condition holds.
            final Date lastTxnDate = getTxnDao().getLastTxnDateForAccount(accountDto.getId());
            if (lastTxnDate != null) {
                // The last element of txnRefs is taken as the earliest transaction shown, so the
                // test depends on the query returning newest first.
                Date firstDate = txnRefs.get(numTransactions - 1).getDatePosted();
                if (firstDate != null && firstDate.compareTo(lastTxnDate) == 0) {
                    tempAcc = accountDto;
                }
            }
        }

        if (tempAcc != null) {
            openingBalance = tempAcc.getOpeningBalance();
            openingBalDate = tempAcc.getOpeningBalanceDate();
        }
        // running balances are only shown for co-mingled lists with an opening balance.
        if (!coMingle || openingBalance == null) {
            return;
        }

        // Example: opening balance 100, oldest eligible month totals -20, the next +50; headers
        // show 80 then 130.
        double amtSoFar = openingBalance.doubleValue();
        // opening balance date in millis.
        long obTime = openingBalDate * 1000;
        // groupMap and groups get the same entries in reload, so this size is a valid index bound
        // for groups.
        int count = groupMap.size();

        // Walk the groups in reverse order to compute the cumulative amount
        while (--count >=0) {
            TransactionGroup group = groups.get(count);
            // Months that start before the opening balance date are skipped and keep no balance.
            if (group.getTime() >= obTime) {
                amtSoFar += group.getTotalAmount();
                group.setRunningBalance(amtSoFar);
            }
        }
    }

    /**
     * The row count includes headers, offer rows and empty-state rows, not just transactions.
     */
    @Override
    public int size() {
        return getNumListItems();
    }

    @Override
    public Object get(int index) {
        return getListItem(index);
    }

    /**
     * Sums TransactionGroup.getCount, so a hidden pending group adds 0 and an empty visible
     * pending group adds 2.
     */
    private int getNumListItems() {
        int numItems = 0;
        for(TransactionGroup group : groups) {
            numItems += group.getCount();
        }
        return numItems;
    }

    /**
     * Turns a flat row index into a group row by subtracting each earlier group's count; e.g.
     * counts 3 and 5 with index 4 give row 1 of the second group.
     */
    public Object getListItem(int index) {
        for(TransactionGroup group : groups) {
            int count = group.getCount();
            if (index < count) {
                return group.getItem(index);
            }
            index -= count;
        }
        // Reached when the index is past the total row count; the message shows what is left of
        // the index after every group's count was subtracted.
        throw new IllegalStateException("No row object for position " + index);
    }

    @Override
    public boolean removeTransaction(long txnId) {
        boolean deleted = false;
        deletedTxnIds.add(txnId);
        int pos = 0;

        for (TransactionGroup group : groups) {
            // Position is taken before removal: i+1 skips the header row, and one more is added
            // when the row falls at or after the offer row.
            int itemPos = group.getTxnIdPosition(txnId);
            if (group.advicePos != -1 && itemPos >= group.advicePos) {
                itemPos++;
            }
            if (group.remove(txnId)) {
                // Advice is placed again because removing a row can move the third transaction
                // into another group.
                reloadAdvice();
                deleted = true;
                // An emptied group loses its header too, so a full refresh is sent; otherwise
                // observers get code 12 and the flat row index stored by setIndexToDelete.
                if (group.getTxnCount() == 0) {
                    setChanged();
                    notifyObservers();
                } else {
                    setIndexToDelete(pos + itemPos);
                    setChanged();
                    notifyObservers(Integer.valueOf(12));
                }
                break;
            } else {
                // Groups that did not hold the id add their full row count, so pos ends up as the
                // flat index of the matching group's header.
                pos += group.getCount();
            }
        }
        return deleted;
    }

    @Override
    public void updateTransaction(final TxnDto selectedTxn) {
        // The DAO copy is re-read by id so the list shows the saved state, not the caller's
        // object.
        final TxnDto updatedTxn = getTxnDao().getDto(selectedTxn.getId());
        if (updatedTxn != null) {
            final TxnRef updatedRef = getUpdatedTxnRef(updatedTxn);
            int pos = 0;
            for (TransactionGroup group : groups) {
                if (group.update(selectedTxn.getId(), updatedRef)) {
                    int itemPos = group.getTxnIdPosition(selectedTxn.getId());

                    if (group.advicePos != -1) {
                        if (itemPos >= group.advicePos) {
                            itemPos++;
                        }
                    }
                    // If the edited transaction no longer passes the current filter, its row is
                    // removed instead of updated; otherwise observers get code 11 and the flat row
                    // index stored by setIndexToUpdate.
                    if (isTransactionIncluded(selectedTxn)) {
                        setIndexToUpdate(pos + itemPos);
                        setChanged();
                        notifyObservers(Integer.valueOf(11));
                    } else {
                        removeTransaction(selectedTxn.getId());
                    }
                    break;
                } else {
                    pos += group.getCount();
                }
            }
        }
    }

    @Override
    public void addManualTransaction(TxnDto manualTxn) {
        if (manualTxn != null) {
            // Nothing happens when the transaction cannot be read back by id.
            final TxnDto txnDto = getTxnDao().getDto(manualTxn.getId());
            if (txnDto == null) {
                return;
            }
            final TxnRef manualTxnRef = getUpdatedTxnRef(txnDto);
            // check if this should be added to the current list
            if (isTransactionIncluded(manualTxn)) {
                Date datePosted = manualTxnRef.getDatePosted();
                long time = getGroupKey(manualTxnRef);
                // A new month group is placed by date through addGroupInPlace rather than
                // appended, unlike in reload.
                TransactionGroup group = groupMap.get(time);
                if (group == null) {
                    Date monthYearDate = DateUtils.truncate(datePosted, Calendar.MONTH);
                    group = new TransactionGroup(monthYearDate);
                    groupMap.put(time, group);
                    addGroupInPlace(group);
                }
                // Inserts the transaction into the group by date; the group's dtosLoaded flag is
                // left unchanged.
                group.addManualTransactionInPlace(manualTxnRef);
                reloadAdvice();
                setChanged();
                notifyObservers();
            }
        }
    }

    // Places the inline ad in the group that holds the adviceListPosition-th transaction
    private void reloadAdvice() {
        boolean adviceAdded = false;
        // Example with a first group of 2 and a second of 4 transactions: the second group passes
        // the threshold (2+4 ≥ 3) and gets offer position 3-2+1 = 2, the row right after its first
        // transaction, which is the third transaction overall.
        if (showAdvice && maybeShowAdvice && inLineAd != null) {
            int txnSeenCount = 0;
            for(TransactionGroup group : groups) {
                int currGroupCount = group.getTxnCount();
                if (txnSeenCount + currGroupCount >= adviceListPosition && !adviceAdded) {
                    group.addAdvice(adviceListPosition - txnSeenCount + 1, inLineAd);
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("Inline Ad", inLineAd);
                    // Impression tracking is skipped under unit tests but the offer is still
                    // placed.
                    if (!App.getDelegate().isUnitTest()) {
                        Mixpanel.createPropsAndTrack(props, "inline ad impression");
                        AdviceService.trackAdvice(null,
                                AdviceService.kAdviceListViewedEventType, advice, "InLineTXN", 1);
                    }
                    adviceAdded = true;
                } else {
                    // Every other group's earlier offer is cleared, so at most one group holds the
                    // offer after this pass.
                    group.invalidateAdvice();
                }
                txnSeenCount += currGroupCount;
            }
        }
    }

    // Re-fetches the month group of the selected transaction after a split
    @Override
    public void updateSplitGroup() {
        // Expects selectedTxn to be set and its month group to exist in groupMap.
        TxnRef selectedRef = new TxnRef(selectedTxn.getId(), selectedTxn);
        long groupId = getGroupKey(selectedRef);
        TransactionGroup group = groupMap.get(groupId);

        FilterSpec filterSpec = this.filterSpec;
        Date datePosted = selectedTxn.getDatePosted();
        Date startDate = DateUtils.truncate(datePosted, Calendar.MONTH);
        Date endDate = DateUtils.ceiling(startDate, Calendar.MONTH);

        // These setters change the stored FilterSpec itself, so later reloads and
        // isTransactionIncluded use this one-month range with pending rows excluded.
        filterSpec.setStartOfDateRangeInclusive(startDate);
        filterSpec.setEndOfDateRangeExclusive(endDate);
        filterSpec.setExcludePendingTransactions(true);

        List<TxnRef> txnRefs = fetchSplitTxnRefs(filterSpec);

        // The group is repopulated only when the number of transactions changed, e.g. a row split
        // into two children.
        if (group.getTxnCount() != txnRefs.size()) { // need to re-paint screen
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

        // Passing null ids forces the filter query.
        final TxnDao.TxnQueryResults results = getData(null, filterSpec, 0);
        return results.txnRefs;
    }

    // if the Transaction is included when current filters are applied
    private boolean isTransactionIncluded(TxnDto transaction) {
        // check transaction date
        boolean dateIncluded = false;
        // An end date equal to the posting date is excluded, since the end bound is exclusive.
        Date maxDate = filterSpec.getEndOfDateRangeExclusive();
        Date minDate = filterSpec.getStartOfDateRangeInclusive();
        Date setDate = transaction.getDatePosted();
        // The start of the date range is inclusive and the end is exclusive. A missing bound
        // admits every date on that side.
        if (maxDate == null) {
            dateIncluded = true;
        } else {
            dateIncluded = setDate.compareTo(maxDate) < 0;
        }
        if (dateIncluded && minDate != null) {
            dateIncluded = setDate.compareTo(minDate) >= 0;
        }

        // Categories or merchants need to be checked
        long[] categoryIds = filterSpec.getCategoriesIncluded();
        String[] merchantNames = filterSpec.getMerchants();

        // With no category or merchant filter the date test alone decides; tags are not checked
        // here.
        if (categoryIds == null && merchantNames == null) {
            return dateIncluded;
        }

        boolean categoryIncluded = false;
        // When category ids are present the merchant names are not checked at all; a merchant
        // matches only on exact equality with the transaction's description.
        if (categoryIds != null) {
            for (long id : categoryIds) {
                if (transaction.getCategoryId() == id) {
                    categoryIncluded = true;
                    break;
                }
            }
        } else if (merchantNames != null) {
            for (String merchant : merchantNames) {
                if (transaction.getDescription().equals(merchant)) {
                    categoryIncluded =  true;
                    break;
                }
            }
        }
        return dateIncluded && categoryIncluded;
    }

    /**
     * Counts transactions only; the pending group adds 0 when showPending is false.
     */
    @Override
    public int getNumTransactionsInGroups() {
        int total = 0;
        for (TransactionGroup group : groups) {
            total += group.getTxnCount();
        }
        return total;
    }

    /**
     * Inserts before the first dated group whose month is not later than the new one, keeping
     * groups newest first; the pending group has a null date and is skipped, so it stays first.
     */
    private void addGroupInPlace(TransactionGroup newGroup) {
        Date newGroupDate = newGroup.getGroupDate();
        for (int i=0; i < groups.size(); i++) {
            TransactionGroup group = groups.get(i);
            Date groupDate = group.getGroupDate();
            if (groupDate != null && newGroupDate.compareTo(groupDate) >= 0) {
                // insert the group in the list
                groups.add(i, newGroup);
                return;
            }
        }
        // all the groups have less date, so add new group at the end
        groups.add(newGroup);
    }

    @Override
    public void setShowAdvice(boolean showAdvice) {
        this.showAdvice = showAdvice;

        reload();
    }

    @Override
    public void toggleShowPending() {
        // Only the flag changes; getCount and getTxnCount read it, so the pending group appears or
        // disappears without being rebuilt.
        showPending = !showPending;
        reloadAdvice();
        setChanged();
        notifyObservers();
    }

    /**
     * Each DAO getter falls back to the shared instance when no DAO was stored in the field.
     */
    public FiLoginDao getFiLoginDao() {
        return fiLoginDao == null ? FiLoginDao.getInstance() : fiLoginDao;
    }

    public AccountDao getAccountDao() {
        return accountDao == null ? AccountDao.getInstance() : accountDao;
    }

    public TxnDao getTxnDao() {
        return txnDao == null ? TxnDao.getInstance() : txnDao;
    }

    /**
     * Asks the DAO for the transaction-list advice only while none is stored; once stored, the
     * same advice is reused.
     */
    public AdviceDto getAdvice() {
        return advice == null ? getAdviceDao().getAdviceToShowInTxnList() : advice;
    }

    @Override
    public List<TxnRef> getTxnRefs() {
        return txnRefs;
    }

    @Override
    public void setTransactionSplit(boolean split) {
        transactionSplit = split;
    }

    @Override
    public boolean getTransactionSplit() {
        return transactionSplit;
    }

    public AdviceDao getAdviceDao() {
        return adviceDao == null ? AdviceDao.getInstance() : adviceDao;
    }

    @Override
    public AccountDto getAccountDto() {
        return accountDto;
    }

    @Override
    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }

    @Override
    public boolean isManual() {
        return isManual;
    }

    @Override
    public boolean isManualTxn() {
        // Reports false when no transaction is selected.
        return selectedTxn != null ? selectedTxn.isManual() : false;
    }

    @Override
    public Integer getIndexToUpdate() {
        return indexToUpdate;
    }

    private void setIndexToUpdate(Integer index) {
        this.indexToUpdate = index;
    }

    private void setIndexToDelete(Integer index) {
        this.indexToDelete = index;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int statusCode, ResponseDto responseDto) {
    }

    @Override
    public void setSelectedTxn(TxnDto txn) {
        selectedTxn = txn;
    }

    @Override
    public TxnDto getTransaction() {
        return selectedTxn;
    }

    @Override
    public void setCategory(String categoryName, final long categoryId, final CategoryDto.CategoryFamily family) {
        setCategory(categoryId, family);
    }

    @Override
    public void setCategory(final long categoryId, final CategoryDto.CategoryFamily family)
    {
        // The category update and the list refresh both happen inside run, so the row is refreshed
        // only after the service call has returned.
        AsyncAction.launch(selectedTxn.getActionKey(), 628,
            new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    ResponseDto response = TxnService.updateTransactionCategory(selectedTxn,
                            categoryId);
                    updateTransaction(selectedTxn);
                    return response;
                }
            });
    }

    @Override
    public void setDatePosted(Date time) {
    }

    @Override
    public void setMerchant(SimpleMerchantInfo info) {
        setMerchant(selectedTxn, info);
    }

    /**
     * The new name is read from info before launching, so the action uses the name as it was at
     * call time.
     */
    public void setMerchant(final TxnDto selectedTxn, SimpleMerchantInfo info) {
        final String newName = info.getMerchantName();

        AsyncAction.launch(selectedTxn.getActionKey(),
            628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    ResponseDto response = TxnService.updateTransactionDescription(selectedTxn, newName);
                    updateTransaction(selectedTxn);
                    return response;
                }
            });
    }

    @Override
    public void setTags(List<TagDto> tagDtos) {
    }

    @Override
    public void setTagIds(long[] tagIds) {
    }

    @Override
    public void setNotes(String notes) {
    }

    /** A renamed sub-category shows its new name on the selected transaction. */
    @Override
    public void onSubCategoryEdited(long subCategoryId) {
        if (selectedTxn != null && selectedTxn.getCategoryId() == subCategoryId) {
            // The new name is looked up again from the category DAO and the row is refreshed
            // through updateTransaction.
            selectedTxn.setCategoryName(CategoryDao.getInstance().getCategoryNameForId(subCategoryId));
            updateTransaction(selectedTxn);
        }
    }

    /** A deleted sub-category moves the selected transaction to its parent category. */
    @Override
    public void onSubCategoryDeleted(long subCategoryId) {
        if (selectedTxn != null && selectedTxn.getCategoryId() == subCategoryId) {
            // When the DAO finds no parent, the transaction is left unchanged.
            CategoryDto parent = CategoryDao.getInstance().getParentCategoryById(subCategoryId);
            if (parent != null) {
                selectedTxn.setCategoryId(parent.getId());
                selectedTxn.setCategoryName(parent.getCategoryName());
                selectedTxn.setCategoryFamily(parent.getCategoryFamily());
                updateTransaction(selectedTxn);
            }
        }
    }

    private TxnRef getUpdatedTxnRef(TxnDto updatedTxn) {
        // Under unit tests the stored updatedTxnRef field is returned instead of a ref built from
        // the DTO.
        return App.getDelegate().isUnitTest() ? updatedTxnRef
                : (updatedTxn != null ? new TxnRef(updatedTxn.getId(), updatedTxn) : null);
    }

    /**
     * One section of the list: a banner header, then the transactions in order, with an optional
     * offer row placed among them by advicePos.
     */
    class TransactionGroup implements Comparable<TransactionGroup> {
        private Date groupDate;
        private List<TxnRef> txnRefs;
        private boolean dtosLoaded;
        private Object headerObject;
        private InLineAd advice = null;
        /**
         * Row index of the offer inside this group, counting the header as row 0; -1 means no
         * offer.
         */
        private int advicePos = -1;
        private Object emptyObject;

        public TransactionGroup(Date groupDate) {
            this.groupDate = groupDate;
            txnRefs = new ArrayList<>();
            dtosLoaded = false;
            // A null date marks the pending group and gets a pending banner; any other group gets
            // a month banner.
            if (groupDate == null) {
                headerObject = new PendingBanner();
            } else {
                headerObject = new DateBanner(groupDate);
            }
        }

        public void addTransaction(TxnRef txnRef) {
            // headerObject is always set by the constructor, so every add checks that the
            // transaction belongs in this group and throws otherwise.
            if (headerObject != null) {
                if (groupDate == null) {
                    if (!txnRef.isPending()) {
                        throw new IllegalArgumentException("Adding non-pending txn to pending group");
                    }
                } else {
                    Date groupingDate = DateUtils.truncate(txnRef.getDatePosted(), Calendar.MONTH);
                    if (!groupDate.equals(groupingDate)) {
                        throw new IllegalArgumentException("Adding txn to wrong date group");
                    }
                }
            }
            txnRefs.add(txnRef);
            // A ref without a loaded DTO clears the flag, so the next ensureDtos loads it and
            // sorts the list again.
            if (dtosLoaded && txnRef.getDtoOrNull() == null) {
                dtosLoaded = false;
            }
        }

        public void addManualTransactionInPlace(TxnRef txnRef) {
            int txnRefsSize = txnRefs.size();
            Date latestDate;
            for (int i=0; i < txnRefsSize; i++) {
                TxnRef tempRef = txnRefs.get(i);
                latestDate = tempRef.getDatePosted();
                int comparison = txnRef.getDatePosted().compareTo(latestDate);
                // Date.compareTo returns -1, 0 or 1, so this inserts before the first transaction
                // dated the same or earlier; e.g. adding the 15th before refs dated 20th, 12th
                // puts it between them.
                if (comparison == 0 || comparison == 1) { // insert at this position
                    txnRefs.add(i, txnRef);
                    return;
                }
            }
            // must have the latestDate - appending
            txnRefs.add(txnRef);
        }

        public void addAdvice(int pos, InLineAd advice) {
            this.advicePos = pos;
            this.advice = advice;
        }

        public void invalidateAdvice() {
            advicePos = -1;
            this.advice = null;
        }

        /**
         * Removes only the first ref with the id; duplicates after it stay.
         */
        public boolean remove(long txnId) {
            int txnCount = txnRefs.size();
            for (int i=0; i < txnCount; i++) {
                if (txnId == txnRefs.get(i).getId()) {
                    txnRefs.remove(i);
                    return true;
                }
            }
            return false;
        }

        /**
         * Swaps the ref at the same index so row order stays put until the next sort.
         */
        public boolean update(long txnId, TxnRef newTxnRef) {
            int txnCount = txnRefs.size();
            for (int i=0; i < txnCount; i++) {
                if (txnId == txnRefs.get(i).getId()) {
                    txnRefs.remove(i);
                    txnRefs.add(i, newTxnRef);
                    return true;
                }
            }
            return false;
        }

        public long getTime() {
            return groupDate == null ? 0 : groupDate.getTime();
        }

        public Date getGroupDate() {
            return groupDate;
        }

        public int getTxnCount() {
            // The pending group counts as empty while pending rows are hidden.
            return groupDate == null && !showPending ? 0 : txnRefs.size();
        }

        public int getCount() {
            int count = 0;
            // An empty dated group yields 0 rows, while an empty pending group yields a header
            // plus a placeholder row.
            if (groupDate != null || showPending) {
                int txnSize = txnRefs.size();
                if (txnSize > 0) {
                    count = 1; // header row
                    if (doesAdviceExist() && showAdvice) {
                        count++;
                    }
                    count += txnSize;
                } else if (groupDate == null) {
                    // one is group header row and other is child row
                    count = 2;
                }
            }
            return count;
        }

        public Object getItem(int index) {
            Object item = null;
            if (index == 0) {
                return headerObject;
            } else if (doesAdviceExist() && index == advicePos && showAdvice) {
                return advice;
            } else {
                // Rows after the offer skip both the header and the offer; e.g. with advicePos 4,
                // row 5 maps to transaction index 3.
                if (doesAdviceExist()  && index > advicePos && showAdvice) {
                    index -= 2;
                } else {
                    index--;
                }
                int count = txnRefs.size();
                if (count == 0) {
                    if (emptyObject == null) {
                        emptyObject = new NoPendingRow();
                    }
                    return emptyObject;
                } else {
                    ensureDtos();
                    TxnRef txnRef = txnRefs.get(index);
                    TxnDto txnDto = getTxnDao().getDto(txnRef);

                    // A transaction the DAO can no longer load becomes a null row.
                    if (txnDto == null) {
                        return null;
                    }

                    int viewType = getViewType(index, txnDto);
                    TransactionViewModel model =
                            new TransactionViewModel(txnDto, viewType);
                    item = model;
                }
            }
            return item;
        }

        /**
         * Split children get 7 when they start a run under one parent and 8 when they follow a
         * sibling; pending rows get 5 and others 4.
         */
        private int getViewType(int index, TxnDto txnDto) {
            int viewType;
            if (txnDto.getSplitParentId() != 0) {
                long parentId = txnDto.getSplitParentId();
                if (index == 0) {
                    viewType = 7;
                } else {
                    // A split child directly after the offer row starts a new run, since the row
                    // above it is the offer, not a sibling.
                    if ((index + 1) == advicePos) {
                        viewType = 7;
                    } else {
                        TxnRef txnRef = txnRefs.get(index - 1);
                        TxnDto previousTxnDto = getTxnDao().getDto(txnRef);
                        if (parentId != previousTxnDto.getSplitParentId()) {
                            viewType = 7;
                        } else {
                            viewType = 8;
                        }
                    }
                }
            } else if (txnDto.isPending()) {
                viewType = 5;
            } else {
                viewType = 4;
            }
            return viewType;
        }

        /**
         * Sorts first so the returned row matches what getItem would show; the value is the group
         * row, counting the header as row 0.
         */
        public int getTxnIdPosition(long txnId) {
            ensureDtos();
            int txnCount = txnRefs.size();
            for (int i=0; i < txnCount; i++) {
                if (txnId == txnRefs.get(i).getId()) {
                    return i+1;
                }
            }
            return -1;
        }

        /**
         * Loads every DTO through the DAO and sorts by TxnRef's own ordering, once until a ref
         * without a DTO is added.
         */
        private void ensureDtos() {
            if (!dtosLoaded) {
                TxnDao txnDao = getTxnDao();

                int n = txnRefs.size();
                for (int i=0; i<n; i++) {
                    TxnRef txnRef = txnRefs.get(i);
                    txnDao.getDto(txnRef);
                }

                try {
                    // An exception from sorting is caught and left unhandled, and dtosLoaded is
                    // still set below.
                    Collections.sort(txnRefs);
                } catch (Exception e) {
                }
                dtosLoaded = true;
            }
        }

        @Override
        public int compareTo(TransactionGroup another) {
            Long one = getTime();
            Long other = another.getTime();
            return one.compareTo(other);
        }

        /**
         * Sums the amounts as doubles, skipping missing refs, DTOs or amounts.
         */
        public double getTotalAmount() {
            ensureDtos();
            double amount = 0;
            int size = txnRefs.size();
            for (int i=0; i < size; i++) {
                TxnRef txnRef = txnRefs.get(i);
                if (txnRef != null) {
                    TxnDto txn = getTxnDao().getDto(txnRef);
                    if (txn != null) {
                        BigDecimal amt = txn.getAmount();
                        if (amt != null) {
                            amount += amt.doubleValue();
                        }
                    }
                }
            }
            return amount;
        }

        public void setRunningBalance(double runningBal) {
            // Only month banners carry a running balance; the pending banner ignores it.
            if (headerObject instanceof DateBanner) {
                ((DateBanner)headerObject).setRunningBal(runningBal);
            }
        }

        private boolean doesAdviceExist() {
            return advicePos > -1 && advice != null;
        }

        /**
         * Drops all refs but keeps the offer position and dtosLoaded as they were.
         */
        public void removeAllChildren() {
            txnRefs = new ArrayList<>();
        }
    }
}
