/*
 * Abstract Observable base for the transaction list model, so views can subscribe to it. It
 * declares position-based access, selection and editing of transactions, split handling, category
 * and account info, offer dismissal, reloading with filters and pending toggling, all for
 * subclasses to implement. It also implements OnTxnChangedListener and AsyncAction.Listener. Its
 * nested DateBanner, PendingBanner and NoPendingRow classes are non-transaction rows that report
 * their own view types.
 */
package com.lorlemex.core.txn;

import android.content.Context;

import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;

import java.util.Date;
import java.util.List;
import java.util.Observable;

public abstract class TransactionListViewModel extends Observable implements OnTxnChangedListener, AsyncAction.Listener {

    public abstract int size();

    /**
     * Returns Object rather than TransactionListItem, so the caller has to check what kind of row
     * it gets.
     */
    public abstract Object get(int position);

    /**
     * Implements <code>TransactionListItem</code> to support date banners in the
     * transaction list.
     */
    public static class DateBanner implements TransactionListItem {
        private Date date;
        /**
         * Stays null until setRunningBal is called; Double rather than double allows that unset
         * state.
         */
        private Double runningBalance;

        public DateBanner(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        public Double getRunningBal() {
            return runningBalance;
        }
        public void setRunningBal(Double runningBalalance) {
            this.runningBalance = runningBalalance;
        }


        @Override
        public int getViewType() {
            // Worked out on every call: 3 when the app delegate supports feature 9, otherwise 0,
            // so the same banner can change type if that support changes.
            return App.getDelegate().supports(9)
                    ? 3
                    : 0;
        }

    }

    public static class PendingBanner implements TransactionListItem {

        @Override
        public int getViewType() {
            // Fixed view type for the pending-transactions header row.
            return 2;
        }
    }
    public static class NoPendingRow implements TransactionListItem {
        @Override
        public int getViewType() {
            // Fixed view type for the row shown in place of pending transactions.
            return 6;
        }
    }
    public abstract void buildModel(Context context);

    @Override
    public abstract TxnDto getTransaction();

    public abstract void setSelectedTxn(TxnDto transaction);

    public abstract List<TxnRef> getTxnRefs();

    public abstract boolean getTransactionSplit();

    public abstract void setTransactionSplit(boolean transactionSplit);

    public abstract int getNumTransactionsInGroups();

    public abstract AccountDto getAccountDto();

    public abstract boolean removeTransaction(long txnId);

    public abstract void addManualTransaction(TxnDto txn);

    public abstract void updateTransaction(TxnDto txn);

    public abstract void setManual(boolean manual);

    public abstract boolean isManual();

    public abstract void updateSplitGroup();

    public abstract void setCategory(long categoryId, CategoryDto.CategoryFamily categoryFamily);

    public abstract void dismissOffer(Context context, String key, BUPOffer offer, String feedType);

    public abstract void setShowAdvice(boolean show);

    public abstract void reload(List<Long> accountIds, FilterSpec filterSpec, AccountDeletedListener deletedListener, boolean onlyCashAccounts);

    public abstract void toggleShowPending();

    public abstract Integer getUpdatedIndex();

}
