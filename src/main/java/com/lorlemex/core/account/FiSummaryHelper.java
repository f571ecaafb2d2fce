/*
 * Builds the account summary from locally stored logins and accounts: one section per institution
 * login in FI_COMPARATOR order, with a logo or name, a last-updated label, error text, an optional
 * support-message link and one row per account. Rows open detail screens through intents. Logo
 * downloads are collected while the sections are built and start only after all of them are added.
 * Afterwards, an add-account dialog opens once if the launching intent asked for it.
 */
package com.lorlemex.core.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FiSummaryHelper {

    private static final FiComparator FI_COMPARATOR = new FiComparator();

    private Activity activity;
    private LayoutInflater inflater;
    private ViewGroup sectionParent;

    /**
     * The activity is used for inflating, strings and starting screens; sectionParent is cleared
     * and refilled by every populateAccounts call.
     */
    public FiSummaryHelper(Activity activity, ViewGroup sectionParent) {
        this.activity = activity;
        this.sectionParent = sectionParent;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears sectionParent first, so each call rebuilds the sections instead of adding duplicates.
     */
    public void populateAccounts() {
        sectionParent.removeAllViews();
        List<MintUtils.RequestDescriptor> imageRequestList = new ArrayList<MintUtils.RequestDescriptor>();

        List<AccountDto> alist = AccountDao.getInstance().getAllDtos();
        List<FiLoginDto> flist = FiLoginDao.getInstance().getAllDtos();
        Collections.sort(flist, FI_COMPARATOR);
        
        for (FiLoginDto fiLogin : flist) {
            // Skips null entries, logins without a name, the Cash login and logins whose accounts
            // are all linked.
            if (fiLogin == null || fiLogin.getFiName() == null || fiLogin.getFiName().equals("Cash") || fiLogin.isAllLinked()) {
                continue;
            }
            
            View root = inflater.inflate(R.layout.mint_fi_section, null);
            ViewGroup section = (ViewGroup) root.findViewById(R.id.fi_section);
            View fiRow = section.findViewById(R.id.fi_bank_row);

            ImageView logoIV = (ImageView) section.findViewById(R.id.logo);
            TextView nameTV = (TextView) section.findViewById(R.id.name);
            String logo = fiLogin.getLogo();
            
            // Without a logo the institution name is shown; with one, the image view waits for a
            // background download.
            if (TextUtils.isEmpty(logo)) {
                nameTV.setText(fiLogin.getFiName());
                nameTV.setVisibility(View.VISIBLE);
                logoIV.setVisibility(View.GONE);
            } else {
                nameTV.setVisibility(View.GONE);
                logoIV.setVisibility(View.VISIBLE);
                
                MintUtils.RequestDescriptor rd = new MintUtils.RequestDescriptor();
                
                // Values starting with http are used as full URLs; any other value gets the FI
                // image prefix.
                if (logo.startsWith("http")) {
                    rd.url = logo;
                } else {
                    rd.url = MintUtils.getFIImagePrefix() + logo;
                }
                
                rd.consumer = logoIV;
                rd.useSrc = true;
                imageRequestList.add(rd);
            }

            TextView updatedTV = (TextView) section.findViewById(R.id.fi_detail_updated);
            
            // Manual logins hide the updated label and get no click handler; all others open FI
            // detail for their login id.
            if (fiLogin.isManual()) {
                updatedTV.setVisibility(View.GONE);
            } else {
                final long fiLoginId = fiLogin.getId();
                
                fiRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent();
                        myIntent.setClassName(activity, MintConstants.ACTIVITY_FI_DETAIL);
                        myIntent.putExtra("fiLoginId", fiLoginId);
                        activity.startActivity(myIntent);
                    }
                });

                updatedTV.setVisibility(View.VISIBLE);
                FiDetailFragment.configureFiLastUpdated(activity, updatedTV, fiLogin.getLastUpdated());
            }

            boolean hasIssues =  fiLogin.hasIssues();
            String errorHeadline = null;
            String errorSubtext = null;
            
            // An issue is shown only if there is a headline: the login's own, or the
            // inactive-state text for a frozen login. Without one, hasIssues is cleared and the
            // section looks normal.
            if (hasIssues) {
                errorHeadline = fiLogin.getErrorHeadline();
                errorSubtext = fiLogin.getErrorSubtext();

                if (errorHeadline == null && fiLogin.isFrozen()) {
                    errorHeadline = activity.getString(R.string.mint_inactive_account_state);
                }
                
                if (errorHeadline == null) {
                    hasIssues = false;
                }
            }

            TextView errorHeadlineTV = (TextView) section.findViewById(R.id.error_headline);
            TextView errorSubtextTV = (TextView) section.findViewById(R.id.error_subtext);
            if (hasIssues) {
                section.setBackgroundResource(R.drawable.mint_fi_detail_error_bg);
                
                errorHeadlineTV.setText(errorHeadline);
                errorHeadlineTV.setVisibility(View.VISIBLE);
                
                if (!TextUtils.isEmpty(errorSubtext)) {
                    errorSubtextTV.setText(errorSubtext);
                    errorSubtextTV.setVisibility(View.VISIBLE);
                } else {
                    errorSubtextTV.setVisibility(View.GONE);
                }
                
            } else {
                section.setBackgroundResource(R.drawable.mint_fi_detail_normal_bg);
                errorHeadlineTV.setVisibility(View.GONE);
                errorSubtextTV.setVisibility(View.GONE);
            }
            
            View infoRoot = null;
            final String csMessage = fiLogin.getCsMessage();
            // The info row is added only when both a message and a link exist. Tapping opens the
            // link, or shows an alert if no app can handle it.
            if (!TextUtils.isEmpty(csMessage)) {
                final String csLink = fiLogin.getCsMessageLink();
                if (!TextUtils.isEmpty(csLink)) {
                    infoRoot = inflater.inflate(R.layout.mint_fi_section_info, null);
                    
                    TextView csText = (TextView) infoRoot.findViewById(R.id.info_text);
                    csText.setText(csMessage);
                    
                    View infoRow = infoRoot.findViewById(R.id.info_row);
                    infoRow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(csLink));
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                new AlertDialog.Builder(activity)
                                .setMessage(R.string.mint_action_not_available)
                                .setPositiveButton(android.R.string.ok, null).show();
                            }
                        }
                    });
                    // Added before the account rows, so it sits above them.
                    section.addView(infoRoot);
                }
            }
            
            int accounts = populateList(section, fiLogin, alist);

            // With no account rows the info row ends the section, so it takes the bottom-edge
            // background.
            if (infoRoot != null && accounts == 0) {
                View infoBg = infoRoot.findViewById(R.id.info_bg);
                infoBg.setBackgroundResource(R.drawable.mint_fi_section_info_bottom_bg);
            }
            
            sectionParent.addView(root);
        }
        
        // No section was added, so the empty-state text is shown instead.
        if (sectionParent.getChildCount() == 0) {
            LayoutInflater inflater = activity.getLayoutInflater();
            inflater.inflate(R.layout.mint_account_list_empty_text, sectionParent);
        }

        // Downloads start only after all views are in place.
        for (MintUtils.RequestDescriptor descriptor : imageRequestList) {
            MintUtils.downloadBitmapInBackground(descriptor);
        }

        Intent intent = activity.getIntent();
        if (intent.getBooleanExtra("launchAddDialog", false)) {
            // show add account dialog; the extra is removed so it is shown only once.
            intent.removeExtra("launchAddDialog");
            MintUtils.launchFiListDialog(activity, false, "update account");
        }
    }

    /**
     * Adds one row per account of fiLogin, in AccountDto's natural order, and returns how many
     * were added; with none it adds nothing and returns zero.
     */
    @SuppressLint("DefaultLocale")
    private int populateList(ViewGroup list, FiLoginDto fiLogin, List<AccountDto> alist) {
        // build a list to sort.
        List<AccountDto> accounts = new ArrayList<AccountDto>();
        long fiLoginId = fiLogin.getId();
        for (AccountDto dto : alist) {
            // alist holds every account, so each section filters it by login id.
            if (dto.getFiLoginId() == fiLoginId) {
                accounts.add(dto);
            }
        }

        if (accounts.isEmpty()) {
            return 0;
        }
        
        Collections.sort(accounts);
        
        for (final AccountDto account : accounts) {
            final long acctId = account.getId();
            View root = inflater.inflate(R.layout.mint_fi_section_account, null);

            View accountRow = root.findViewById(R.id.account_row);
            accountRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap logs an analytics event, then opens account detail for this account
                    // id.
                    Mixpanel.trackFIEvent("account detail", fiLogin, account, null);
                    Intent myIntent = new Intent();
                    myIntent.setClassName(activity, MintConstants.ACTIVITY_ACCOUNT_DETAIL);
                    myIntent.putExtra("accountId", acctId);
                    activity.startActivity(myIntent);
                }
            });

            TextView nameTV = (TextView) root.findViewById(R.id.name);

            nameTV.setText(account.getAccountName());

            // A null balance is shown as zero.
            BigDecimal bd = account.getBalance();
            float  value = 0;
            if (bd != null) {
                value = bd.floatValue();
            }

            TextView balanceTV = (TextView) root.findViewById(R.id.balance);
            balanceTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(value));

            ImageView iconType = (ImageView) root.findViewById(R.id.account_icon);
            int resId = R.drawable.mint_icon_account_type_1;
            AccountDto.AccountType atype = account.getAccountType();
            String subtype = account.getSubAccountType();
            // Starts from the generic type icon. A bank account whose subtype contains "checking"
            // in any case gets the checking icon, and loans and mortgages share one icon.
            switch (atype) {
            case BANK:
                resId = R.drawable.mint_icon_account_type_1;
                if (subtype.toLowerCase().contains("checking")) {
                    resId = R.drawable.mint_icon_checking;
                }
                break;
            case CASH:
                resId = R.drawable.mint_icon_account_type_15;
                break;
            case CREDIT:
                resId = R.drawable.mint_icon_account_type_3;
                break;
            case INVESTMENT:
                resId = R.drawable.mint_icon_account_type_4;
                break;
            case LOAN:
                resId = R.drawable.mint_icon_account_type_6;
                break;
            case MORTGAGE:
                resId = R.drawable.mint_icon_account_type_6;
                break;
            case OTHER_PROPERTY:
                resId = R.drawable.mint_icon_account_type_14;
                break;
            case REAL_ESTATE:
                resId = R.drawable.mint_icon_account_type_12;
                break;
            case UNCLASSIFIED:
                resId = R.drawable.mint_icon_account_type_11;
                break;
            case VEHICLE:
                resId = R.drawable.mint_icon_account_type_13;
                break;
            }

            iconType.setImageResource(resId);

            list.addView(root);
        }
        
        return accounts.size();
    }

}
