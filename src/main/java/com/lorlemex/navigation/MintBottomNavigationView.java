/*
 * Lets callers switch shifting mode for the whole menu or for each item by writing the library's
 * private mShiftingMode fields and then asking the menu view to update. The inner menu view and
 * its item array are read once and kept in fields. Each reflective failure is printed and becomes
 * null or a skipped write, so the public methods then do nothing.
 */
package com.lorlemex.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * Bottom navigation view that toggles the shifting mode of its menu and item views through
 * reflection on their private fields.
 */

public class MintBottomNavigationView extends BottomNavigationView {
    /**
     * Holds the result of reading the private mMenuView of BottomNavigationView. It stays null
     * while that read fails, so each call tries again.
     */
    private BottomNavigationMenuView mMenuView;
    private BottomNavigationItemView[] mButtons;

    @SuppressWarnings("unused")
    public MintBottomNavigationView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public MintBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public MintBottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableShiftingMode(boolean enable) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        if (null != menuView) {
            // updateMenuView runs after the write so the layout picks up the new mode; if the
            // field is missing, the mode stays as it was.
            setField(menuView.getClass(), menuView, "mShiftingMode", enable);
            menuView.updateMenuView();
        }
    }

    public void enableItemShiftingMode(boolean enable) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        if (null == menuView) {
            return;
        }

        BottomNavigationItemView[] buttons = getBottomNavigationItemViews();
        if (null == buttons) {
            return;
        }

        for (BottomNavigationItemView button : buttons) {
            setField(button.getClass(), button, "mShiftingMode", enable);
        }

        menuView.updateMenuView();
    }

    private BottomNavigationMenuView getBottomNavigationMenuView() {
        if (null == mMenuView) {
            // Uses BottomNavigationView.class rather than getClass(), because getDeclaredField
            // finds only fields declared on the given class, and this subclass declares no
            // mMenuView.
            mMenuView = getField(BottomNavigationView.class, this, "mMenuView");
        }

        return mMenuView;
    }

    /**
     * Once a non-null array is found, later calls return it as is without reading the menu view
     * again.
     */
    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        if (null != mButtons) {
            return mButtons;
        }

        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        if (null != menuView) {
            mButtons = getField(menuView.getClass(), menuView, "mButtons");
        }

        return mButtons;
    }

    /**
     * Returns null when the field is absent or inaccessible. The cast to T is unchecked, so a
     * wrong field type fails only where the result is used.
     */
    private <T> T getField(Class clazz, Object object, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void setField(Class clazz, Object object, String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
