/*
 * Flattens a stored transaction into display-ready values for one list row: date parts, a month
 * grouping key, dollar and cent strings, category ids and status flags, all copied once in the
 * constructor. Getters then serve the list, and a few methods derive colours and category icons
 * from the pending flag and category ids. getParentTransactionViewModel alone goes back to TxnDao,
 * building a fresh model for a split's parent.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.ListItem;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.util.CommonUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class TransactionViewModel implements ListItem {
    private long id;
    private String merchantDescription;
    private String dollars;
    private String category;
    private long categoryId;
    private long parentCategoryId;
    private String month;
    private String day;
    private String cents;
    protected BigDecimal amount;
    private boolean isPending;
    private long splitParentId;
    private int transactionType;
    private boolean isManual;
    private int manualTxnType;
    private AsyncAction.Key actionKey;
    private Date datePosted;
    /**
     * Chosen by whoever creates the model and returned by getViewType.
     */
    private int viewType;
    private boolean isDuplicate;

    // For grouping by date in UI
    private long groupKey; // a composite group number, combining the month and year as a string
    private Date groupDateByMonth; // Date limited to only month and year, with day, hour, min truncated.

    /**
     * Not set by the constructor; false until setSplitParent is called.
     */
    private boolean isSplitParent;

    public TransactionViewModel(TxnDto txn, int viewType) {
        id = txn.getId();
        this.viewType = viewType;

        datePosted = txn.getDatePosted();
        // Without a posted date, month and day stay null and groupKey stays 0.
        if (datePosted != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(datePosted);
            // The month abbreviation uses the default locale.
            month = new SimpleDateFormat("MMM").format(datePosted);
            day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            // The 0-based month index is written before the year digits, so months 0 to 9 give a
            // key with one fewer digit than months 10 and 11.
            groupKey = Long.valueOf(Integer.toString(calendar.get(Calendar.MONTH)) + Integer.toString(calendar.get(Calendar.YEAR)));
            // Truncation to the month keeps year and month and resets the smaller fields.
            groupDateByMonth = DateUtils.truncate(datePosted, Calendar.MONTH);
        } else {
            groupDateByMonth = null;
        }
        merchantDescription = txn.getDescription();
        category = txn.getCategoryName();
        categoryId = txn.getCategoryId();
        parentCategoryId = txn.getParentCategoryId();
        amount = txn.getAmount();
        isPending = txn.isPending();
        dollars = MintFormatUtils.formatCurrencyNoCentsRoundDown(txn.getAmount());
        cents = MintFormatUtils.formatCents(txn.getAmount());
        splitParentId = txn.getSplitParentId();
        transactionType = txn.getTxnType();
        isManual = txn.isManual();
        manualTxnType = txn.getManualTxnType();
        actionKey = txn.getActionKey();
        isDuplicate = txn.isDuplicate();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public void setMerchantDescription(String descr) {
        this.merchantDescription = descr;
    }

    public String getDollars() {
        return dollars;
    }

    public void setDollars(String dollars) {
        this.dollars = dollars;
    }

    public String getCategoryName() {
        return category;
    }

    public void setCategoryName(String category) {
        this.category = category;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getCents() {
        return cents;
    }

    public int getDetailsViewCurrencyColor() {
        // Passes false as the pending flag, so the details colour ignores pending status. This and
        // the other colour methods need a non-null amount.
        return MintFormatUtils.formatCurrencyColor(false, amount.doubleValue());
    }

    // Handles pending transactions, whether negative or positive.
    public int getListViewCurrencyColor() {
        return MintFormatUtils.formatCurrencyColor(isPending, amount.doubleValue());
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean isPending() {
        return isPending;
    }

    public long getSplitParentId() {
        return splitParentId;
    }

    public TransactionViewModel getParentTransactionViewModel() {
        // The parent's id is rebuilt from splitParentId and this row's transaction type.
        long parentTxnId = TxnDto.buildId(splitParentId, transactionType);
        TxnDto parentTxn = TxnDao.getInstance().getDto(parentTxnId);

        // Returns null when the lookup finds no parent.
        if (null == parentTxn)
            return null;

        // A pending parent gets view type 5 and any other parent gets 4.
        if (parentTxn.isPending())
            return new TransactionViewModel(parentTxn, 5);
        else
            return new TransactionViewModel(parentTxn, 4);
    }

    public boolean isSplit() {
        // Any non-zero parent id marks this row as part of a split.
        return splitParentId != 0;
    }

    public boolean isSplitParent() {
        return isSplitParent;
    }

    public void setSplitParent(boolean isSplitParent) {
        this.isSplitParent = isSplitParent;
    }

    public boolean isManual() {
        return isManual;
    }

    public int getManualTxnType() {
        return manualTxnType;
    }

    public AsyncAction.Key getActionKey() {
        return actionKey;
    }

    public long getGroupKey() {
        return groupKey;
    }

    public Date getGroupDateByMonth() {
        return groupDateByMonth;
    }

    public Date getDatePosted() {
        return datePosted;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * gets a Drawable (icon image) for the given category.
     *
     * @return Drawable, which may well be null if no icon can be found for this category
     */
    public Drawable getCategoryIcon(Context context) {

        // A subcategory uses its parent's icon; a top-level category, with parent id 0, uses its
        // own.
        long id = parentCategoryId == 0 ? categoryId : parentCategoryId;

        if (isPending) {
            // Pending rows draw from a separate icon set.
            return ContextCompat.getDrawable(context, CommonUtil.INSTANCE.getPendingIconForCategory(id, context));
        } else {
            return ContextCompat.getDrawable(context, CommonUtil.INSTANCE.getIconForCategory(id, context));
        }
    }

    public int getCategoryIconResourceId(Context context) {

        long id = parentCategoryId == 0 ? categoryId : parentCategoryId;

        if (isPending) {
            return CommonUtil.INSTANCE.getPendingIconForCategory(id, context);
        } else {
            return CommonUtil.INSTANCE.getIconForCategory(id, context);
        }
    }

    public int getAmountColor(Context context) {
        // A pending row always gets the fixed spindle colour, so the isPending passed below is
        // always false.
        return isPending ? ContextCompat.getColor(context, R.color.spindle) :
                ContextCompat.getColor(context, MintFormatUtils.formatCurrencyColorForMercury(isPending, amount.doubleValue()));
    }
}
