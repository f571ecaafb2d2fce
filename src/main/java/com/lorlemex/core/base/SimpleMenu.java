/*
 * Keeps menu items in an in-memory list ordered by their order value and answers the Menu calls
 * from that list. Every add and addSubMenu goes through addInternal, which builds a SimpleMenuItem
 * pointing back to this menu and inserts it at its sorted place. Group calls walk the whole list.
 * findItem also descends into sub-menus, and performIdentifierAction relies on it to run an item's
 * click listener or start its intent through the menu's context.
 */
package com.lorlemex.core.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain in-memory menu: it keeps its items in order and answers lookups, without any view of
 * its own. Shortcuts are not supported, so no key performs an item.
 */
public class SimpleMenu implements Menu {

    /**
     * Package-visible so items can turn title and icon resource ids into strings and drawables.
     */
    final Context mContext;
    private final List<SimpleMenuItem> mItems = new ArrayList<>();

    public SimpleMenu(Context context) {
        mContext = context;
    }

    /**
     * Scans linearly for the first item with a larger order. Example: with orders 0, 1, 1, 3, a
     * new item of order 1 gets index 3, after both existing 1s. The add(title) overloads use NONE,
     * which is 0, so they land after every item of order 0 and before any positive order.
     */
    private SimpleMenuItem addInternal(int groupId, int itemId, int order, CharSequence title) {
        SimpleMenuItem item = new SimpleMenuItem(this, groupId, itemId, order, title);
        // Items stay sorted by order; equal orders keep their insertion order.
        int index = 0;
        while (index < mItems.size() && mItems.get(index).getOrder() <= order) {
            index++;
        }
        mItems.add(index, item);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addInternal(NONE, NONE, NONE, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addInternal(NONE, NONE, NONE, mContext.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addInternal(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addInternal(groupId, itemId, order, mContext.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(NONE, NONE, NONE, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(NONE, NONE, NONE, mContext.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // The item joins this menu's list first, so it counts in size and getItem, and the
        // sub-menu is then built around that item.
        return new SimpleSubMenu(mContext, addInternal(groupId, itemId, order, title));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, mContext.getString(titleRes));
    }

    /** Adds nothing: this menu does not resolve intents into items, so it returns 0. */
    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        return 0;
    }

    @Override
    public void removeItem(int id) {
        // Removes only the first item with this id; later items with the same id stay.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemId() == id) {
                mItems.remove(i);
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        // Walks backwards so that removing an item does not shift the indexes still to be visited.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).getGroupId() == groupId) {
                mItems.remove(i);
            }
        }
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        // The exclusive flag is not used here; matching items only have their checkable state set.
        for (SimpleMenuItem item : mItems) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (SimpleMenuItem item : mItems) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (SimpleMenuItem item : mItems) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        for (SimpleMenuItem item : mItems) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Looks in sub-menus too, as platform menus do. */
    @Override
    public MenuItem findItem(int id) {
        // An item's own id is checked before its sub-menu is searched, and the first match in list
        // order wins; returns null when nothing matches.
        for (SimpleMenuItem item : mItems) {
            if (item.getItemId() == id) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = item.getSubMenu().findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // The index is a position in the sorted list, not an item id; an out-of-range index throws
        // from the list.
        return mItems.get(index);
    }

    @Override
    public void close() {
        // Nothing is shown, so there is nothing to close.
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    /** Runs the item's click listener, then its intent; true when one of them handled it. */
    @Override
    public boolean performIdentifierAction(int id, int flags) {
        MenuItem found = findItem(id);
        // A null result also fails instanceof, so unknown ids and disabled items both return
        // false; the flags are not used.
        if (!(found instanceof SimpleMenuItem) || !found.isEnabled()) {
            return false;
        }
        SimpleMenuItem item = (SimpleMenuItem) found;
        // A listener that returns false lets the item's intent run instead.
        if (item.clickListener != null && item.clickListener.onMenuItemClick(item)) {
            return true;
        }
        if (item.getIntent() != null) {
            mContext.startActivity(item.getIntent());
            return true;
        }
        return false;
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        // Shortcuts are not supported, so the keyboard mode changes nothing.
    }
}
