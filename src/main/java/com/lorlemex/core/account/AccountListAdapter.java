/*
 * Backs the account list with a flat list of ListItem objects. Each item tags itself with a row
 * type that indexes layoutIds and drives both getItemViewType and the branch getView takes.
 * Callers fill the list through the add methods with AccountItem (a plain or error row, chosen by
 * the DTO's hasIssues), UpdatesAccountItem, TypeItem (a banner with or without a balance) and bare
 * ListItem, which defaults to the all-accounts summary row. getView inflates a layout only when no
 * recycled view is passed in, caches the TextViews it finds in a ViewHolder tag, and fills them
 * from the item. The all-accounts row totals every AccountItem balance on each bind.
 */
package com.lorlemex.core.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter implements DataConstants.Rounding
{
    /**
     * Indexed by the row-type constants below, so the order must stay in step with them; the array
     * length also sets the view-type count, here seven.
     */
    private static int[] layoutIds = {
        R.layout.mint_list_row_4, // ACCT
        R.layout.mint_account_row_error, // ERROR
        R.layout.mint_account_banner, // HEADER
        R.layout.mint_account_banner_balance, // HEADER_BALANCE
        R.layout.mint_account_row_all, // BLURB
        R.layout.mint_row_item_title_subtitle_amount, // UPDATES
        0,
    };
    
    private static final int ACCT_ROW = 0;
    private static final int ERROR_ROW = 1;
    private static final int HEADER_ROW = 2;
    private static final int HEADER_BALANCE_ROW = 3;
    private static final int ALL_ACCOUNTS_ROW = 4;
    private static final int UPDATES_ROW = 5;

    /**
     * Every itemType value must be below this count, which holds for the six row constants 0 to 5.
     */
    private static final int ITEM_TYPE_COUNT = AccountListAdapter.layoutIds.length;

    private static class ViewHolder
    {
        public TextView accountName;
        public TextView accountDesc;
        public TextView amount;
        public TextView lastUpdateTime;
    }

    public static class ListItem
    {
        /**
         * A bare ListItem stays an all-accounts row; the subclasses overwrite this in their
         * constructors.
         */
        public int itemType = ALL_ACCOUNTS_ROW; 
    }

    public static class AccountItem extends ListItem
    {
        public boolean hasError;
        public AccountDto accountDto;

        /**
         * hasIssues fixes the row type once, at construction. A later change to the DTO does not
         * move the item between ACCT_ROW and ERROR_ROW.
         */
        public AccountItem(AccountDto dto)
        {
            this.accountDto = dto;
            hasError = dto.hasIssues();
            if (hasError) {
                itemType = ERROR_ROW;
            }
            else {
                itemType = ACCT_ROW;
            }
        }
    }

    public static class UpdatesAccountItem extends ListItem
    {
        public boolean hasError;
        public AccountDto accountDto;

        /**
         * Always an UPDATES_ROW, whatever hasIssues returns.
         */
        public UpdatesAccountItem(AccountDto dto)
        {
            this.accountDto = dto;
            hasError = dto.hasIssues();
            itemType = UPDATES_ROW;
        }
    }

    public static class TypeItem extends ListItem
    {
        public AccountDto.AccountType accountType;
        public List<AccountDto> accounts;
        public double balance;
        public int errorCount;

        /**
         * Plain banner: balance and errorCount keep their zero defaults.
         */
        public TypeItem(AccountDto.AccountType type, List<AccountDto> accounts)
        {
            itemType = HEADER_ROW;
            accountType = type;
            this.accounts = accounts;
        }

        /**
         * Banner that also shows an amount, taken from balance.
         */
        public TypeItem(AccountDto.AccountType type, List<AccountDto> accounts, double balance, int errorCount)
        {
            itemType = HEADER_BALANCE_ROW;
            accountType = type;
            this.accounts = accounts;
            this.balance = balance;
            this.errorCount = errorCount;
        }
    }

    private final Context context;
    private final List<ListItem> itemList = new ArrayList<>();
    final LayoutInflater inflater;

    public AccountListAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the item and returns its index, e.g. 3 when the list held three items. Neither add
     * method notifies observers, so a caller must call notifyDataSetChanged once the list is
     * filled.
     */
    public int add(ListItem itemToAdd)
    {
        int pos = itemList.size();
        itemList.add(itemToAdd);
        return pos;
    }

    /**
     * Inserts at pos and shifts later items up by one; pos must lie between 0 and getCount().
     */
    public void add(int pos, ListItem itemToAdd)
    {
        itemList.add(pos, itemToAdd);
    }

    public int getCount()
    {
        return itemList.size();
    }

    public ListItem getItem(int position)
    {
        return itemList.get(position);
    }

    @Override
    public int getViewTypeCount()
    {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position)
    {
        return itemList.get(position).itemType;
    }

    /**
     * Positions double as ids, so an item's id changes when items are inserted before it.
     */
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container)
    {
        Resources resources = context.getResources();
        ListItem listItem = itemList.get(position);

        // The case chosen here matches getItemViewType, so a recycled v was built by the same
        // branch and its tag holds a matching ViewHolder.
        switch (listItem.itemType) {
            case ACCT_ROW:
            case ERROR_ROW: {
                ViewHolder vh;
    
                if (v == null) {
                    v = inflater.inflate(layoutIds[listItem.itemType], null);
                    vh = new ViewHolder();
                    vh.accountName = (TextView) v.findViewById(R.id.list_row_title);
                    vh.accountDesc = (TextView) v.findViewById(R.id.list_row_subtitle);
                    vh.amount = (TextView) v.findViewById(R.id.list_row_amount);
                    // Null when the inflated layout has no list_row_date view, which is why
                    // lastUpdateTime is null-checked below.
                    vh.lastUpdateTime = (TextView) v.findViewById(R.id.list_row_date);
                    v.setTag(vh);
                }
                else {
                    vh = (ViewHolder) v.getTag();
                }
    
                // Forces the amount and date views visible on every bind.
                setHolderDefaults(vh);
    
                AccountItem accountItem = (AccountItem) listItem;
                AccountDto acct = accountItem.accountDto;
                vh.accountName.setText(acct.getAccountName());
                // Error rows leave the subtitle without the institution name.
                if (listItem.itemType == ACCT_ROW) {
                    vh.accountDesc.setText(acct.getFiName());
                }
                // Narrowed to float here, while the other rows use double. Amounts above zero get
                // COLOR_GOOD; zero and negative amounts are black.
                float balance = acct.getBalance().floatValue();
    
                vh.amount.setText(MintFormatUtils.formatCurrencyNoCents(balance));
                vh.amount.setTextColor((balance > 0) ? MintConstants.COLOR_GOOD : Color.BLACK);
    
                // A last-modified value of 0 falls back to the last-updated time. The chosen value
                // is multiplied by 1000 before formatTimeDifference, e.g. 1600 becomes 1600000.
                long lastModified = acct.getLastModified();
                if (lastModified == 0) {
                    lastModified = acct.getLastUpdatedTime();
                }
                if (vh.lastUpdateTime != null) {
                    String update = MintFormatUtils.formatTimeDifference(lastModified * 1000);
                    // The prefix is added only when formatTimeDifference returned text and the
                    // account is a Zillow one; an empty result stays empty.
                    if (update.length() > 0 && acct.isZillow()) {
                        vh.lastUpdateTime.setText("Zestimate from " + update);
                    }
                    else {
                        vh.lastUpdateTime.setText(update);
                    }
                }
    
                break;
            }

            case UPDATES_ROW: {
                ViewHolder vh;
                
                if (v == null) {
                    v = inflater.inflate(layoutIds[listItem.itemType], null);
                    vh = new ViewHolder();
                    vh.accountName = (TextView) v.findViewById(R.id.list_row_title);
                    vh.accountDesc = (TextView) v.findViewById(R.id.list_row_subtitle);
                    vh.amount = (TextView) v.findViewById(R.id.list_row_amount);
                    v.setTag(vh);
                }
                else {
                    vh = (ViewHolder) v.getTag();
                }

                setHolderDefaults(vh);

                UpdatesAccountItem accountItem = (UpdatesAccountItem) listItem;
                AccountDto acct = accountItem.accountDto;

                vh.accountName.setText(acct.getAccountName());
                vh.accountDesc.setText(acct.getFiName());

                if (acct.getAccountType() == AccountDto.AccountType.BANK) {
                }
                else if (acct.getAccountType() == AccountDto.AccountType.CREDIT) {
                }
                double balance = acct.getBalance().doubleValue();
                vh.amount.setText(MintFormatUtils.formatCurrencyNoCents(balance));
                vh.amount.setTextColor((balance > 0.0) ? MintConstants.COLOR_GOOD : Color.BLACK);

                break;
            }

            case HEADER_ROW:
            case HEADER_BALANCE_ROW: {
                ViewHolder vh;
                
                if (v == null) {
                    v = inflater.inflate(layoutIds[listItem.itemType], null);
                    vh = new ViewHolder();
                    vh.accountName = (TextView) v.findViewById(R.id.list_banner_text);
                    // Only balance banners look up an amount view. A plain banner's holder keeps
                    // amount null, which makes the amount check below skip it.
                    if (listItem.itemType == HEADER_BALANCE_ROW) {
                        vh.amount = (TextView) v.findViewById(R.id.list_banner_amount);
                    }
                    v.setTag(vh);
                }
                else {
                    vh = (ViewHolder) v.getTag();
                }
                
                // setHolderDefaults is not called for banners, because a plain banner holder has
                // no amount view for it to set.
                TypeItem item = (TypeItem) listItem;
                String typeName = context.getString(item.accountType.getDisplayId());
                vh.accountName.setText(typeName);
    
                // Only plain banners get the type name as content description here.
                if (listItem.itemType == HEADER_ROW) {
                    vh.accountName.setContentDescription(typeName);
                }
    
                if (vh.amount != null) {
                    vh.amount.setText(MintFormatUtils.formatCurrencyWithLeadZero(item.balance));
                }
    
                v.setClickable(false);
    
                break;
            }

            case ALL_ACCOUNTS_ROW: {
                ViewHolder vh;
    
                if (v == null) {
                    v = inflater.inflate(layoutIds[listItem.itemType], null);
                    vh = new ViewHolder();
                    vh.accountName = (TextView) v.findViewById(R.id.list_row_title);
                    vh.accountDesc = (TextView) v.findViewById(R.id.list_row_subtitle);
                    vh.amount = (TextView) v.findViewById(R.id.list_row_amount);
                    v.setTag(vh);
                }
                else {
                    vh = (ViewHolder) v.getTag();
                }
    
                setHolderDefaults(vh);
    
                vh.accountName.setText(resources.getString(R.string.mint_all_accounts));
                vh.accountDesc.setText(resources.getString(R.string.mint_all_transactions));
                // Summed on every bind over AccountItem entries only, so plain and error rows
                // count while UpdatesAccountItem entries and banners do not. For example, balances
                // 100 and -40 give 60, shown in COLOR_GOOD.
                double totalBalance = 0;
                for (ListItem item : itemList) {
                    if (item instanceof AccountItem) {
                        AccountItem accountItem = (AccountItem) item;
                        AccountDto account = accountItem.accountDto;
                        totalBalance += account.getBalance().doubleValue();
                    }
                }
                vh.amount.setText(MintFormatUtils.formatCurrencyNoCents(totalBalance));
                vh.amount.setTextColor((totalBalance > 0) ? MintConstants.COLOR_GOOD : Color.BLACK);
                break;
            }
        }

        return v;
    }

    private void setHolderDefaults(ViewHolder vh)
    {
        // amount must be non-null, which holds for all three row kinds that call this.
        // lastUpdateTime is set only for account and error rows.
        vh.amount.setVisibility(View.VISIBLE);
        if (vh.lastUpdateTime != null) {
            vh.lastUpdateTime.setVisibility(View.VISIBLE);
        }
    }
}
