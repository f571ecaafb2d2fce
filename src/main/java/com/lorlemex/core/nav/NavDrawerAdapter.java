/*
 * Binds drawer rows to two layouts: entries of type 1 become clickable menu items with an optional
 * badge, plus a highlight when they point at the current activity, and every other entry becomes a
 * section title. getItemViewType and getViewTypeCount make the list recycle views only within the
 * same type, so each bind method can trust the holder cached in a recycled view's tag. The
 * highlight compares the activity mapped to each item id, taken from the shared core delegate,
 * with the class of the activity that is the adapter's context.
 */
package com.lorlemex.core.nav;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.mm.dto.AccountDto;

import java.util.List;
import java.util.Map;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerContent> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps an item id to a fully qualified activity class name. It is read once at construction,
     * so every item id shown must have an entry.
     */
    private Map<Integer, String> navMap;
    
    /**
     * Caches the looked-up views for each recycled row. defaultBackground is the row background as
     * inflated, used to undo a highlight left by an earlier binding.
     */
    private static class NavMenuItemHolder {
        private TextView labelView;
        private TextView notificationView;
        private Drawable defaultBackground;
    }

    private static class NavMenuTitleHolder {
        private TextView labelView;
    }
    
    public NavDrawerAdapter(Context context, int textViewResourceId, List<NavDrawerContent> menu) {
        super(context, textViewResourceId, menu);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.navMap = CoreDelegate.getInstance().getNavigationDrawerItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerContent menuContent = getItem(position);
        View view;
        // type 1 is a menu item, anything else a section title
        if (menuContent.getType() == 1)
            view = getItemView(convertView, parent, menuContent);
        else
            view = getTitleView(convertView, parent, menuContent);
        return view;
    }

    public View getItemView(View convertView, ViewGroup parentView, NavDrawerContent navDrawerContent) {
        NavDrawerItem menuItem = (NavDrawerItem) navDrawerContent;
        NavMenuItemHolder navMenuItemHolder = null;
        // A fresh view gets a new holder stored as its tag. A recycled view already carries one
        // from this same layout, because the view type keeps item views and title views apart.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mint_nav_drawer_item, parentView, false);
            TextView labelView = (TextView) convertView.findViewById(R.id.navmenuitem_label);
            TextView notificationView = (TextView) convertView.findViewById(R.id.notification_number);
            navMenuItemHolder = new NavMenuItemHolder();
            navMenuItemHolder.labelView = labelView;
            navMenuItemHolder.notificationView = notificationView;
            navMenuItemHolder.defaultBackground = convertView.getBackground();
            convertView.setTag(navMenuItemHolder);
        }
        if (navMenuItemHolder == null) {
            navMenuItemHolder = (NavMenuItemHolder) convertView.getTag();
        }
        // Reset first so that a row recycled from a highlighted position does not stay
        // highlighted.
        convertView.setBackgroundDrawable(navMenuItemHolder.defaultBackground);

        // The context must be a MintBaseActivity. Its package name plus its local class name forms
        // the same fully qualified name that navMap stores.
        Activity currentActivity = (MintBaseActivity)context;
        String navMapMenuItemName = navMap.get((int) menuItem.getId());
        String currentActivityName = currentActivity.getPackageName() + "." + currentActivity.getLocalClassName();

        // When the current activity matches, the accountType extra chooses between rows that share
        // one activity. With an INVESTMENT extra, every matching row except "accounts" is
        // highlighted; otherwise every matching row except "investments" is.
        if (navMapMenuItemName.compareToIgnoreCase(currentActivityName) == 0) {
            if(currentActivity.getIntent().getIntExtra("accountType", -1) == AccountDto.AccountType.INVESTMENT.toInt()) {
                if(menuItem.getLabel().compareToIgnoreCase("accounts") != 0) {
                    convertView.setBackgroundResource(R.color.list_row_selected_bg);
                }
            } else {
                if(menuItem.getLabel().compareToIgnoreCase("investments") != 0) {
                    convertView.setBackgroundResource(R.color.list_row_selected_bg);
                }
            }
        } else {
            // A row whose activity does not match is still highlighted when its label contains
            // "credit" and the current class name also contains "credit", both compared in lower
            // case.
            if(menuItem.getLabel().toLowerCase().contains("credit") && currentActivityName.toLowerCase().contains("credit")) {
                convertView.setBackgroundResource(R.color.list_row_selected_bg);
            }
        }

        String label = menuItem.getLabel();
        navMenuItemHolder.labelView.setText(label);
        navMenuItemHolder.labelView.setContentDescription(label);
        // A notification of "0" hides the badge. Any other text is shown, and rows labelled Advice
        // and Alerts get their own text colour.
        if (menuItem.getNotification().equalsIgnoreCase("0")) {
            navMenuItemHolder.notificationView.setVisibility(View.GONE);
        } else {
            navMenuItemHolder.notificationView.setVisibility(View.VISIBLE);
            navMenuItemHolder.notificationView.setText(menuItem.getNotification());
            if(menuItem.getLabel().equalsIgnoreCase("Advice")) {
                navMenuItemHolder.notificationView.setTextColor(context.getResources().getColor(android.R.color.black));
            }else if(menuItem.getLabel().equalsIgnoreCase("Alerts")) {
                navMenuItemHolder.notificationView.setTextColor(context.getResources().getColor(android.R.color.white));
                navMenuItemHolder.notificationView.setBackgroundResource(R.drawable.mint_overview_badge_bg);
            }
        }
        return convertView;
    }

    public View getTitleView(View convertView, ViewGroup parentView, NavDrawerContent navDrawerContent) {
        NavDrawerTitle menuTitle = (NavDrawerTitle) navDrawerContent;
        NavMenuTitleHolder navMenuTitleHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mint_nav_drawer_title, parentView, false);
            TextView titleView = (TextView) convertView.findViewById(R.id.navmenusection_label);
            navMenuTitleHolder = new NavMenuTitleHolder();
            navMenuTitleHolder.labelView = titleView;
            convertView.setTag(navMenuTitleHolder);
        }

        if (navMenuTitleHolder == null) {
            navMenuTitleHolder = (NavMenuTitleHolder) convertView.getTag();
        }

        navMenuTitleHolder.labelView.setText(menuTitle.getLabel());
        return convertView;
    }
    
    /**
     * Item rows return 1 and title rows return 0, both inside the range 0 to getViewTypeCount
     * minus one that the list requires.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    /**
     * Titles report false, so the list ignores clicks on them and only item rows reach the click
     * listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
    
}
