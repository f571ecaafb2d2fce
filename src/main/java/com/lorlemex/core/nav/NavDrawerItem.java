/*
 * Clickable drawer row whose id is a string resource id: create looks up the label from that
 * resource, and the same id keys the adapter's map of activities. Type 1 routes it to the item
 * layout in the adapter.
 */
package com.lorlemex.core.nav;

import com.lorlemex.data.util.App;

public class NavDrawerItem implements NavDrawerContent {
    
    private long id;
    private String label;
    private boolean updateActionBarTitle;
    private String notification;
    
    private NavDrawerItem() {
    }
        
    /**
     * Defaults to no action bar title update and a notification of "0", which the adapter treats
     * as no badge.
     */
    public static NavDrawerItem create(int id) {
        return create(id, false, "0");
    }

    public static NavDrawerItem create(int id, boolean updateActionBarTitle, String notification) {
        NavDrawerItem item = new NavDrawerItem();
        item.id = id;
        // The label is resolved once, at creation, and stored as a plain string.
        item.setLabel(App.getInstance().getString(id));
        item.setUpdateActionBarTitle(updateActionBarTitle);
        item.setNotification(notification);

        return item;
    }

    @Override
    public int getType() {
        return 1;
    }
    
    @Override
    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
    
    public void setUpdateActionBarTitle(boolean updateActionBarTitle) {
        this.updateActionBarTitle = updateActionBarTitle;
    }
    
    public String getNotification() {
        return notification;
    }
    
    public void setNotification(String notification) {
        this.notification = notification;
    }
}
