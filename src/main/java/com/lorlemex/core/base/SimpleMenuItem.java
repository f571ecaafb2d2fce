/*
 * Holds the state of one SimpleMenu entry, and its setters return the item itself so calls can be
 * chained. Ids and order are fixed at construction, since SimpleMenu sorts by order when adding.
 * Resource ids for the title and icon are resolved through the owning menu's context. SimpleMenu
 * reads the click listener directly in performIdentifierAction, and a sub-menu is attached through
 * setSubMenu.
 */
package com.lorlemex.core.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * An item of a SimpleMenu: it keeps its ids, title, icon, intent, flags and listener, and its
 * sub-menu once one is attached. It has no action view and never expands.
 */
public class SimpleMenuItem implements MenuItem {

    /**
     * The owning menu, used only for its context when resolving resources.
     */
    private final SimpleMenu mMenu;
    private final int mGroupId;
    private final int mItemId;
    /**
     * Final because SimpleMenu places the item by this value on insertion, and the list is never
     * re-sorted afterwards.
     */
    private final int mOrder;
    private CharSequence mTitle;
    private CharSequence mTitleCondensed;
    /**
     * The icon and the icon resource are kept exclusive: each setIcon clears the other, and
     * getIcon fills mIcon from mIconRes when asked.
     */
    private Drawable mIcon;
    private int mIconRes;
    private Intent mIntent;
    private char mNumericShortcut;
    private char mAlphabeticShortcut;
    private boolean mCheckable;
    private boolean mChecked;
    /**
     * Items start visible and enabled, so hasVisibleItems and performIdentifierAction accept a
     * freshly added item.
     */
    private boolean mVisible = true;
    private boolean mEnabled = true;
    private SimpleSubMenu mSubMenu;
    /**
     * Package-visible so SimpleMenu can call it without a getter; null when no listener is set.
     */
    OnMenuItemClickListener clickListener;

    public SimpleMenuItem(SimpleMenu menu, int groupId, int itemId, int order, CharSequence title) {
        mMenu = menu;
        mGroupId = groupId;
        mItemId = itemId;
        mOrder = order;
        mTitle = title;
    }

    /** Called by SimpleSubMenu when it is built for this item. */
    void setSubMenu(SimpleSubMenu subMenu) {
        mSubMenu = subMenu;
    }

    @Override public int getItemId() { return mItemId; }
    @Override public int getGroupId() { return mGroupId; }
    @Override public int getOrder() { return mOrder; }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // The string is looked up once, here; getTitle then returns the stored text.
        mTitle = mMenu.mContext.getString(title);
        return this;
    }

    @Override public CharSequence getTitle() { return mTitle; }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return this;
    }

    /** The condensed title, or the full title when none was set. */
    @Override public CharSequence getTitleCondensed() { return mTitleCondensed != null ? mTitleCondensed : mTitle; }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        mIconRes = 0;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        mIconRes = iconRes;
        mIcon = null;
        return this;
    }

    /** An icon set by resource id is loaded when asked for. */
    @Override
    public Drawable getIcon() {
        // An mIconRes of 0 means no resource is pending, which is what setIcon(Drawable) leaves
        // behind.
        if (mIcon == null && mIconRes != 0) {
            // The loaded drawable is cached, so later calls return the same instance until setIcon
            // replaces it.
            mIcon = mMenu.mContext.getDrawable(mIconRes);
        }
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override public Intent getIntent() { return mIntent; }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        mNumericShortcut = numericChar;
        // Alphabetic shortcuts are stored in lower case: setShortcut('1', 'Q') keeps '1' and 'q'.
        // SimpleMenu never matches them against keys.
        mAlphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mNumericShortcut = numericChar;
        return this;
    }

    @Override public char getNumericShortcut() { return mNumericShortcut; }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mAlphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override public char getAlphabeticShortcut() { return mAlphabeticShortcut; }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override public boolean isCheckable() { return mCheckable; }

    @Override
    public MenuItem setChecked(boolean checked) {
        // The checked state is stored even when the item is not checkable, and no other item of
        // its group is unchecked.
        mChecked = checked;
        return this;
    }

    @Override public boolean isChecked() { return mChecked; }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        return this;
    }

    @Override public boolean isVisible() { return mVisible; }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    @Override public boolean isEnabled() { return mEnabled; }
    @Override public boolean hasSubMenu() { return mSubMenu != null; }
    @Override public SubMenu getSubMenu() { return mSubMenu; }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        clickListener = menuItemClickListener;
        return this;
    }

    /** Items of this menu never come from a context menu, so there is no extra info. */
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }

    @Override
    public void setShowAsAction(int actionEnum) {
        // The menu is not shown in an action bar, so where the item would appear does not apply.
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        // The same no-op as setShowAsAction, but it returns the item for chaining.
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Throws instead of ignoring the view, so a caller that expects an action view fails at
        // once.
        throw new UnsupportedOperationException("SimpleMenuItem has no action view");
    }

    @Override
    public MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException("SimpleMenuItem has no action view");
    }

    @Override public View getActionView() { return null; }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        // Providers are refused in the same way, and getActionProvider always returns null.
        throw new UnsupportedOperationException("SimpleMenuItem has no action provider");
    }

    @Override public ActionProvider getActionProvider() { return null; }
    @Override public boolean expandActionView() { return false; }
    @Override public boolean collapseActionView() { return false; }
    @Override public boolean isActionViewExpanded() { return false; }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        // Without an action view the item never expands, so the listener would never be told.
        return this;
    }
}
