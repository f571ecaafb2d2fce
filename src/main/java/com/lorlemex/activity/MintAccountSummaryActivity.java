/*
 * Builds the account summary screen with one inflated section per FI login. Logins are sorted with
 * FiComparator, and the one named "Cash" is skipped. Each section gets the FI name, a last-updated
 * text, an optional logo, an error or customer-service message, and one row per account of that
 * login. Logo downloads are collected during the pass, merged by URL, and started only after every
 * section is built. The whole screen is rebuilt on every onResume and refreshActivity; tapping a
 * section opens FI detail and tapping a row opens account detail.
 */
package com.lorlemex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintActivityMethods;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.comp.MintImageObserver;
import com.lorlemex.comp.MintImageView;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.FiLoginDTO;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MintAccountSummaryActivity extends MintBaseActivity implements OnClickListener, OnTouchListener {

    private static final String OMNITURE_PAGE_NAME = "account_summary";
    /**
     * The comparator holds no state, so one shared instance serves every sort.
     */
    private static final FiComparator FI_COMPARATOR = new FiComparator();
    /**
     * Menu item id for "add account", distinct from the Menu.FIRST id used by the settings item.
     */
    private final static int ADD_ACCOUNT = 105;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_summary);

        TextView v = (TextView)findViewById(R.id.titleBarText);
        v.setText(getResources().getString(R.string.overview_title));
        v.setText(getResources().getString(R.string.account_summary));
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebuilding on each resume shows data changed while this screen was in the background.
        populateAccounts();
    }

    @Override
    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    private void populateAccounts() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout)findViewById(R.id.container);
        // Clearing first is what keeps repeated calls from appending a second copy of every
        // section.
        ll.removeAllViews();

        // All accounts are loaded once; populateList then filters them per login, scanning the
        // full list once for each login.
        List<AccountDTO> alist = AccountDao.getAccounts(this);
        List<FiLoginDTO> flist = AccountDao.getFiLogins(this);
        List<MintUtils.RequestDescriptor> imageRequestList = new ArrayList<MintUtils.RequestDescriptor>();

        // Sorts flist in place: logins with issues first, and frozen logins last within their
        // group.
        Collections.sort(flist, FI_COMPARATOR);
        for (FiLoginDTO dto : flist){

            //Filter for cash account
            if (dto.getFiName().equals("Cash")) {
                continue;
            }

            String errorMessage = dto.getErrorHeadline();
            dto.hasIssues();

            int layoutId = R.layout.account_section;
            if (dto.hasIssues()) {
                layoutId = R.layout.account_section_trouble;
                // Only a frozen login with a null or blank headline gets the inactive-account
                // fallback. Here a headline of only spaces counts as blank, but the check further
                // down uses the untrimmed length. So a non-frozen login with a spaces-only
                // headline still takes the error branch.
                if ((null==errorMessage || 0==errorMessage.trim().length()) && dto.isFrozen()) {
                    errorMessage = getResources().getString(R.string.inactive_account_state);
                }
            }
            // Inflated without a parent and attached to the container only at the end of the loop
            // body.
            View bgroup = inflater.inflate(layoutId, null);
            TextView name = (TextView)bgroup.findViewById(R.id.name);
            name.setText(dto.getFiName());

            Long lastUpdatedTime = dto.getLastUpdatedTime();

            TextView temp = (TextView)bgroup.findViewById(R.id.updated_value);
            String lastUpdated;
            // A non-zero timestamp is formatted as a time difference. When it is null or 0, the
            // stored text is used, followed by a space and the "ago" string.
            if (lastUpdatedTime != null && lastUpdatedTime != 0) {
                lastUpdated = MintFormatUtils.formatTimeDifference(lastUpdatedTime);
                temp.setText(lastUpdated);
            } else {
                lastUpdated = dto.getLastUpdated();
                temp.setText(	lastUpdated + " " +
                                getResources().getString(R.string.ago));
            }

            String logo = dto.getLogo();
            MintImageView imageView = (MintImageView)bgroup.findViewById(R.id.logo);
            // Once the logo image is set, the observer hides the FI name so the logo takes its
            // place.
            imageView.setImageObserver( new AccountImageObserver(name));
            if(logo != null && logo.length() > 0){
                MintUtils.RequestDescriptor rd = new MintUtils.RequestDescriptor();
                // Values starting with "http" are used as full URLs; anything else is treated as a
                // file name appended to the fixed image base path.
                if (logo.startsWith("http")) {
                    rd.url = logo;
                } else {
                    rd.url = "https://images.example/i/fi/high/" + logo;
                }
                rd.consumer = imageView;
                // we need to check to see if we've seen the request before
                addImageRequest(imageRequestList, rd);
            } else {
                // Without a logo the image view is removed from the layout and the name stays
                // visible.
                imageView.setVisibility(View.GONE);
            }

            View view = bgroup.findViewById(R.id.extra);
            // Both branches treat the customer-service message the same way; the second also shows
            // the error headline. The extra view stays visible only when there is both a message
            // and a link, and it is hidden when either is missing.
            if (null == errorMessage || 0 == errorMessage.length()) {
                String csMessage = dto.getCsMessage();
                if (null != csMessage && 0 != csMessage.length()) {
                    TextView csText = (TextView)bgroup.findViewById(R.id.csText);
                    csText.setText(csMessage);
                    // The link is captured as final for the listener. A tap opens the web screen
                    // with that URL and the "more" title.
                    final String csLink = dto.getCsMessageLink();
                    if (null != csLink && 0 != csLink.length()) {
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("url", csLink);
                                intent.putExtra("title", getResources().getString(R.string.more));
                                intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_WEB);
                                startActivity(intent);
                            }
                        });
                    } else if (null != view) {
                        view.setVisibility(View.GONE);
                    }
                } else if (null != view) {
                    view.setVisibility(View.GONE);
                }

            } else {
                TextView error = (TextView)bgroup.findViewById(R.id.error);
                error.setText(errorMessage);
                String csMessage = dto.getCsMessage();
                if (null != csMessage && 0 != csMessage.length()) {
                    TextView csText = (TextView)bgroup.findViewById(R.id.csText);
                    csText.setText(csMessage);
                    final String csLink = dto.getCsMessageLink();
                    if (null != csLink && 0 != csLink.length()) {
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("url", csLink);
                                intent.putExtra("title", getResources().getString(R.string.more));
                                intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_WEB);
                                startActivity(intent);
                            }
                        });
                    } else if (null != view) {
                        view.setVisibility(View.GONE);
                    }
                } else if (null != view) {
                    view.setVisibility(View.GONE);
                }

            }

            LinearLayout list = (LinearLayout)bgroup.findViewById(R.id.list);
            populateList(list, dto, alist);

            View section = bgroup.findViewById(R.id.fi_section);
            // The login is stored on the view so the click handler reads it back from the tapped
            // view.
            section.setTag(dto);

            section.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    FiLoginDTO dto = (FiLoginDTO)v.getTag();

                    Intent myIntent = new Intent();
                    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_FI_DETAIL);
                    myIntent.putExtra("fiLoginId", dto.getId());
                    startActivity(myIntent);
                }
            });

            ll.addView(bgroup);
        }

        // Started only after the loop, once addImageRequest has merged duplicates, so each
        // distinct logo URL gets one DownloadBitmapTask.
        for (MintUtils.RequestDescriptor rd : imageRequestList) {
            MintUtils.DownloadBitmapTask exec = new MintUtils.DownloadBitmapTask(this);
            exec.execute(rd);
        }
    }

    /**
     * Linear search by URL. On the first duplicate, the existing single consumer moves into a new
     * consumers list and consumer is set to null; each later duplicate is appended. For example,
     * three logins sharing one logo leave one descriptor with consumers [v1, v2, v3] and consumer
     * null.
     */
    private void addImageRequest(List<MintUtils.RequestDescriptor> imageRequestList, MintUtils.RequestDescriptor rd) {
        for (MintUtils.RequestDescriptor request : imageRequestList) {
            if (request.url.equals(rd.url)) {
                // This request is already in the list.
                if (null == request.consumers) {
                    // Create a new list of consumers and add the current consumer to it
                    request.consumers = new ArrayList<>();
                    request.consumers.add(request.consumer);
                    request.consumer = null;
                }

                // Add the current consumer to the list.
                request.consumers.add(rd.consumer);
                return;
            }
        }
        // Add the current request descriptor to the list.
        imageRequestList.add(rd);
    }


    /**
     * Picks the accounts whose FI login id equals this login's id and sorts them by natural order.
     * Each one becomes an inflated row with its name, formatted balance and a type icon, and that
     * row opens account detail when tapped.
     */
    private void populateList(LinearLayout list, FiLoginDTO login, List<AccountDTO> alist) {
        List<AccountDTO> relatedList = new ArrayList<AccountDTO>();
        long id = login.getId();

        for (AccountDTO adto : alist) {
            if (adto.getFiLoginId() == id) {
                relatedList.add(adto);
            }
        }
        Collections.sort(relatedList);
        for (AccountDTO adto : relatedList) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.account_section_row, null);
            convertView.setTag(adto);

            TextView tv = (TextView)convertView.findViewById(R.id.name);
            tv.setText(adto.getAccountName());

            tv = (TextView)convertView.findViewById(R.id.balance);
            BigDecimal bd = adto.getBalance();
            // The balance is converted to a float before formatting, and a null balance would
            // throw here.
            tv.setText(MintFormatUtils.formatCurrencyWithLeadZero(bd.floatValue()));

            ImageView iconType = (ImageView)convertView.findViewById(R.id.account_type);
            AccountDTO.AccountType atype = adto.getAccountType();

            String subtype = adto.getSubAccountType();
            // This default covers any type not matched below. A BANK account whose subtype
            // contains "checking" in any case, e.g. "Personal Checking", gets the checking icon. A
            // null subtype on a BANK account would throw.
            int resId = R.drawable.icon_account_type_1;
            switch (atype) {
                case BANK:
                    resId = R.drawable.icon_account_type_1;
                    if(subtype.toLowerCase().contains("checking")){
                        resId = R.drawable.icon_checking;
                    }
                    break;
                case CREDIT:
                    resId = R.drawable.icon_account_type_3;
                    break;
                case INVESTMENT:
                    resId = R.drawable.icon_account_type_4;
                    break;
                case LOAN:
                case MORTGAGE:
                    resId = R.drawable.icon_account_type_6;
                    break;
                case UNCLASSIFIED:
                    resId = R.drawable.icon_account_type_11;
                    break;
                case REAL_ESTATE:
                    resId = R.drawable.icon_account_type_12;
                    break;
                case VEHICLE:
                    resId = R.drawable.icon_account_type_13;
                    break;
                case OTHER_PROPERTY:
                    resId = R.drawable.icon_account_type_14;
                    break;
                case CASH:
                    resId = R.drawable.icon_account_type_15;
                    break;
            }
            iconType.setBackgroundDrawable(getResources().getDrawable(resId));

            list.addView(convertView);

            convertView.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The account is read back from the tag set when the row was built. Its id
                    // goes under the key MintAccountDetailActivity reads to look the account up.
                    AccountDTO dto = (AccountDTO)v.getTag();

                    Intent myIntent = new Intent();
                    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ACCOUNT_DETAIL);
                    myIntent.putExtra(MintConstants.BUNDLE_TXN_ACCOUNTID, dto.getId());
                    startActivity(myIntent);
                }
            });

        }
    }

    @Override
    public void refreshActivity() {
        populateAccounts();
    }

    /**
     * Renders accounts as account_section_row views showing only the name, and inflates a new row
     * only when no recycled view is passed in.
     */
    class AccountAdapter extends ArrayAdapter<AccountDTO> {
        AccountAdapter(List<AccountDTO> list) {
            super(MintAccountSummaryActivity.this, R.layout.account_section_row, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountDTO dto = getItem(position);

            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.account_section_row, null);
            }

            TextView tv = (TextView)convertView.findViewById(R.id.name);
            tv.setText(dto.getAccountName());
            return convertView;
        }
    }

    @Override
    public void onClick(View view){
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }

    /**
     * Hides the given view each time imageUpdated is called; it is used to hide the FI name once a
     * logo is shown.
     */
    class AccountImageObserver implements MintImageObserver {
        View titleView;
        AccountImageObserver(View titleView) {
            this.titleView = titleView;
        }
        @Override
        public void imageUpdated() {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getResources().getString(R.string.menu_settings))
            .setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(0, ADD_ACCOUNT, 0, getResources().getString(R.string.add_account))
            .setIcon(R.drawable.menu_add_account);

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ADD_ACCOUNT) {
            Intent intent = new Intent();
            intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_FI_LIST);
            startActivity(intent);
            return true;
        }

        // Every item other than "add account", including settings, is handed to the shared handler
        // along with the service from the binder delegate.
        return MintActivityMethods.onOptionsItemSelected(item, this, _binderDelegate.getService());
    }
}
