/*
 * Feeds a ListView with a mixed list of account rows and account-type banner rows, and shows a
 * check mark on the one account whose id equals the id given at construction. getItemViewType and
 * getViewTypeCount split the items into two view types, so the ListView hands getView only
 * recycled views of the matching layout, and each branch can reuse the ViewHolder kept in the view
 * tag. Both the data-layer AccountDto and core's AccountDTO are accepted, and getView casts each
 * item to the class it turns out to be.
 */
package com.lorlemex.core.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.data.mm.dto.AccountDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for listing Accounts, similar to AccountListAdapter, but with a check mark
 * beside the selected account.
 */
public class AccountChooserAdapter extends BaseAdapter
{
    private final LayoutInflater _inflater;

    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show up in getCount and getView.
     */
    private List<Object> _fullList = new ArrayList<>();

    /**
     * Compared with each account's getId in getView; only rows with an equal id show the check
     * mark.
     */
    private long selectedAcctId;
    
    /**
     * The list mixes account rows with account type banners, of either dto package: AccountDto and
     * AccountDto.AccountType (MtAccountPage), or core's AccountDTO and AccountDTO.AccountType
     * (AccountChooser, AccountChooserPhoneActivity). Items of any other class get the recycled
     * view back unchanged.
     */
    public AccountChooserAdapter(Context c, List<Object> list, long acctId)
    {
        _inflater = LayoutInflater.from(c);
        _fullList = list;
        selectedAcctId = acctId;
    }

    public int getCount()
    {
        return _fullList.size();
    }

    public Object getItem(int position)
    {
        return _fullList.get(position);
    }

    /**
     * One holder class serves both layouts; banner holders leave checkmark unset, which works
     * because getItemViewType keeps banner views away from account rows.
     */
    private class ViewHolder
    {
        TextView accountName;
        TextView checkmark;
    }
    
    @Override
    public View getView(int position, View v, ViewGroup container)
    {
        Object acctOrType = _fullList.get(position);
        if (acctOrType instanceof AccountDto || acctOrType instanceof AccountDTO) {
            ViewHolder vh;
            if (v == null) {
                v = _inflater.inflate(R.layout.mint_list_row_check, null);
                vh = new ViewHolder();
                vh.accountName = (TextView) v.findViewById(R.id.list_row_title);
                vh.checkmark = (TextView) v.findViewById(R.id.list_row_check);
                v.setTag(vh);
            }
            else {
                vh = (ViewHolder) v.getTag();
            }
            
            // newDto picks which class's getters to use. For example, an AccountDto with id 7 and
            // selectedAcctId 7 shows the check; any other id hides it with INVISIBLE, so the row
            // keeps its width.
            boolean newDto = acctOrType instanceof AccountDto;
            vh.accountName.setText(newDto ? ((AccountDto) acctOrType).getAccountName() : ((AccountDTO) acctOrType).getAccountName());
            boolean selected = (newDto ? ((AccountDto) acctOrType).getId() : ((AccountDTO) acctOrType).getId()) == selectedAcctId;
            vh.checkmark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        else if (acctOrType instanceof AccountDto.AccountType || acctOrType instanceof AccountDTO.AccountType) {
        
            ViewHolder vh;
            if (v == null) {
                v = _inflater.inflate(R.layout.mint_list_banner, null);
                vh = new ViewHolder();
                vh.accountName = (TextView) v.findViewById(R.id.list_banner_text);
                v.setTag(vh);
            }
            else {
                vh = (ViewHolder) v.getTag();
            }
            
            // Core's AccountType carries its display name; AccountDto's carries a string resource.
            vh.accountName.setText(acctOrType instanceof AccountDTO.AccountType ? ((AccountDTO.AccountType) acctOrType).getDisplayName()
                    : container.getContext().getString(((AccountDto.AccountType) acctOrType).getDisplayId()));
        }
        
        return v;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Anything that is not an account falls into type 1, the banner type, including items of
        // unknown classes.
        if (_fullList.get(position) instanceof AccountDto || _fullList.get(position) instanceof AccountDTO) {
            return 0;
        }
        else {
            return 1;
        }
    }

    
    /**
     * Ids are positions, so an item's id changes when the list is reordered.
     */
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must match the two values getItemViewType returns, 0 and 1.
        return 2;
    }
}
