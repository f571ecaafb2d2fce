/*
 * A submenu with no header of its own, backed by the parent menu item passed in. The constructor
 * links itself to that item as its submenu. Header setters do nothing but return this for
 * chaining, and icon setters forward to the parent item, which getItem returns.
 */
package com.lorlemex.core.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SimpleSubMenu extends SimpleMenu implements SubMenu {

    private SimpleMenuItem mItem;

    public SimpleSubMenu(Context context, SimpleMenuItem parent) {
        super(context);
        mItem = parent;
        mItem.setSubMenu(this);
    }

    @Override
    public SubMenu setHeaderTitle(int i) {
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int i) {
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        return this;
    }

    /**
     * Nothing to clear, since the header setters store nothing.
     */
    @Override
    public void clearHeader() {

    }

    @Override
    public SubMenu setIcon(int i) {
        mItem.setIcon(i);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        mItem.setIcon(drawable);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return mItem;
    }
}
