/*
 * Shows the user's accounts. onCreateView reads the account type, source tag and layout from the
 * activity's intent and logs an "account view" event. getData loads every account DTO and narrows
 * the list to those matching a PFM provider, and drawFragment binds the result. Binding walks the
 * view tree for each AccountListView, hands it the account list, a type filter and this fragment
 * as listener, and adds up the error counts they return for the attention message. When the layout
 * has a net-worth panel, balances are also split into assets and debt. onResume ends the timer
 * that AccountListActivity started.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.service.Log;
import com.lorlemex.appServices.models.DomainId;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountListFragment extends MintBaseFragment implements AccountListView.AccountListListener
{
    AccountDto.AccountType accountType;
    private String accountTypeSource;

    List<AccountDto> allAccounts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Activity a = getActivity();

        // UNKNOWN later means "no type filter" in findListView, and its int is the default when
        // the extra is absent.
        accountType = AccountDto.AccountType.UNKNOWN;
        int layoutId = R.layout.mint_account_list_fragment;
        Bundle args = a.getIntent().getExtras();
        if (args != null) {
            accountTypeSource = args.getString(MintConstants.BUNDLE_ACCOUNT_XLIST_TYPE);
            accountType = AccountDto.AccountType.fromInt(args.getInt("accountType", accountType.toInt()));
            layoutId = args.getInt("layoutId", layoutId);
        }
        // Defaults to "all" whether the extras were missing or simply lacked the source key.
        if (accountTypeSource == null) {
            accountTypeSource = "all";
        }
        View view = inflater.inflate(layoutId, container, false);
        
        String src = getSourceFromArgs();
        HashMap<String, Object> props = new HashMap<>();
        if (src != null) {
            props.put("source", src);
        }
        Mixpanel.createPropsAndTrack(props, "account view");
        
        return view;
    }
    
    @Override
    protected void getData()
    {
        // With no activity, allAccounts is left as it was, so a later drawFragment sees the
        // previous list.
        if (getActivity() == null) {
            return;
        }

        List<AccountDto> accountDtos = AccountDao.getInstance().getAllDtos();
        List<AccountDto> updatedAccountList = new ArrayList<>();
        try {
            Providers providers = ProvidersService.getInstance(getContext()).getSync();
            // Only accounts whose FI login id ends a PFM domain id are kept, for example "x_42"
            // matches login id 42. Unmatched accounts are dropped. An account is added once, and
            // setHasIssues runs with each matching provider.
            if (providers != null && !providers.getProviders().isEmpty()) {
                for (AccountDto account : accountDtos) {
                    for (Provider provider : providers.getProviders()) {
                        for (DomainId domainId : provider.getDomainIds()) {
                            if ("PFM".equals(domainId.getDomain())
                                    && domainId.getId().endsWith("_" + account.getFiLoginId())) {
                                if (!updatedAccountList.contains(account)) updatedAccountList.add(account);
                                account.setHasIssues(provider);
                            }
                        }
                    }
                }
                allAccounts = updatedAccountList;
            }
            else {
                Log.d(AccountSettingsFragment.class.getSimpleName(),
                        "Cannot filter and use /provider API aggregration error, rely on legacy dataset.");
                // An empty or null provider response keeps every account, unfiltered.
                allAccounts = accountDtos;
            }
        }
        catch (Exception ie) {
            Log.e(AccountSettingsFragment.class.getSimpleName(),
                    "Cannot filter and use /provider API aggregration error, rely on legacy dataset.",
                    ie);
            // Any failure in the provider call or the filtering loop also falls back to the full
            // list. Accounts already marked by setHasIssues before the failure keep that mark.
            allAccounts = accountDtos;
        }
    }

    /**
     * Searches the tree depth-first for AccountListView children, configures each one found, and
     * returns the sum of the error counts their setAdapter calls report. Nested groups are
     * searched only when a child is not itself an AccountListView.
     */
    private int findListView(ViewGroup rootView)
    {
        int errorCount = 0;
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof AccountListView) {
                AccountListView accountView = (AccountListView)child;
                accountView.setAccountListListener(this);

                AccountDto.AccountType[] typeFilter;

                // A known type filters the list to that one type; UNKNOWN passes null instead of
                // an array.
                if (accountType != AccountDto.AccountType.UNKNOWN) {
                    typeFilter = new AccountDto.AccountType[]{accountType};
                }
                else {
                    typeFilter = null;
                }

                errorCount += accountView.setAdapter(allAccounts, typeFilter, 0);
                // With exactly two siblings, the other child becomes the empty view if it is a
                // TextView. Its index is 1 - i, e.g. 1 when the list is at index 0.
                if (childCount == 2) {
                    View empty = rootView.getChildAt(1 - i);
                    if (empty instanceof TextView) {
                        accountView.setEmptyView(empty);
                    }
                }
            }
            else if (child instanceof ViewGroup) {
                errorCount += findListView((ViewGroup)child);
            }
        }

        return errorCount;
    }
    
    @Override
    protected void drawFragment()
    {
        // allAccounts must already be set by getData, since both the list binding and the totals
        // read it.
        ViewGroup vg = (ViewGroup) getView();
        int errorCount = findListView(vg);
        
        //Set net worth
        View netWorthParent = findViewById(R.id.mint_net_worth_parent);
        if (netWorthParent != null) {
            TextView assetsView = (TextView) netWorthParent.findViewById(R.id.mint_assets);
            TextView debtView = (TextView) netWorthParent.findViewById(R.id.mint_debt);
            TextView netWorthView = (TextView) netWorthParent.findViewById(R.id.mint_net_worth);
            
            double assets = 0.0;
            double debt = 0.0;
            
            for (AccountDto accountDto : allAccounts) {
                double balance = accountDto.getBalance().doubleValue();
                AccountDto.AccountType accountType = accountDto.getAccountType();
                // Credit, bill, loan and mortgage balances count as debt; every other type counts
                // as an asset.
                if (accountType == AccountDto.AccountType.CREDIT
                        || accountType == AccountDto.AccountType.BILL
                        || accountType == AccountDto.AccountType.LOAN
                        || accountType == AccountDto.AccountType.MORTGAGE) {
                    debt += balance;
                }
                else {
                    assets += balance;
                }
            }
            
            assetsView.setText(MintFormatUtils.formatCurrencyWithLeadZero(assets));
            debtView.setText(MintFormatUtils.formatCurrencyWithLeadZero(debt));
            // Net worth is the plain sum of the two totals as accumulated.
            netWorthView.setText(MintFormatUtils.formatCurrencyWithLeadZero(assets + debt));
        }
        
        
        TextView errorTextView = (TextView) findViewById(R.id.fi_error_text);
        if (errorTextView != null) {
            // Exactly one error uses the singular string. Every other count, zero included, is
            // passed to MessageFormat with the plural string.
            if (errorCount == 1) {
                errorTextView.setText(getText(R.string.mint_needs_attn));
            }
            else {
                String message = getString(R.string.mint_need_attn);
                errorTextView.setText(MessageFormat.format(message, errorCount));
            }
        }
    }

    @Override
    public Activity getActivityForList()
    {
        return getActivity();
    }

    @Override
    public String getAccountTypeSource()
    {
        return accountTypeSource;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Guarded because the fragment may be detached; ends the span started in
        // AccountListActivity.onCreate.
        if (getActivity()!=null) {
            PerformanceLogger.INSTANCE.end(getActivity(), "accountsL2");
        }
    }
}
