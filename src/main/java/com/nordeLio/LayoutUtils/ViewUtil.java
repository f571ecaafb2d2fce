package com.nordeLio.LayoutUtils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers shared by the screens: the soft keyboard, a guard against double taps, and alpha
 * given on the 0..255 scale.
 */
public class ViewUtil {

    /**
     * Returns true and disables the view for the given number of milliseconds when it is enabled;
     * returns false for a missing or already disabled view, so a second tap in that time is dropped.
     */
    public static boolean checkAndDisableView(final View view, long disableTimeMs) {
        if (view == null || !view.isEnabled()) {
            return false;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, disableTimeMs);
        return true;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm == null || view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and asks for the keyboard even when the user has not opened it. */
    public static void showKeyboard(Context context, View view) {
        showKeyboard(context, view, InputMethodManager.SHOW_FORCED);
    }

    /** Focuses the view and asks for the keyboard as an implicit request, which the system may refuse. */
    public static void showKeyboardImplicit(Context context, View view) {
        showKeyboard(context, view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Alpha on the 0..255 scale, 255 being opaque. */
    public static void setAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha / 255f);
    }

    private static void showKeyboard(Context context, View view, int flags) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm == null || view == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, flags);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
