package com.intuit.bpFlow.shared;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.intuit.service.ErrorHelper;
import com.nordeLio.base.NordeLioBaseActivity;

/**
 * Base screen of the bill pay flow: creation and the options menu go through doOnCreate and
 * doOnCreateOptionsMenu, and views are shown or hidden by id.
 */
public abstract class AbstractActivity extends NordeLioBaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
        // Runs after doOnCreate so that the content view, and its toolbar, exist.
        setupActionBar();
    }

    /**
     * Subclasses set their content here; the base applies the status bar colour.
     */
    protected void doOnCreate(final Bundle savedInstanceState) {
        setStatusBarColor();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return doOnCreateOptionsMenu(menu);
    }

    protected boolean doOnCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Light (V4 and Mercury) toolbars get dark menu icons.
     */
    protected void onMenuInflated(final Menu menu) {
        if (!applyMercuryTheme() && !applyV4Theme()) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final Drawable icon = item.getIcon();
            if (icon != null) {
                icon.mutate().setTint(Color.BLACK);
                item.setIcon(icon);
            }
        }
    }

    public void showErrorDialogWithNoTitle(final Exception e) {
        new android.app.AlertDialog.Builder(this)
            .setMessage(new ErrorHelper().getErrorMessage(e))
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }

    @Override
    public String getTrackingScreenName() {
        return getScreenName();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void startPhoneCall(final Activity activity, final String phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Sets the text of the TextView with the given id, if the layout has one.
     */
    public void initTextField(final int id, final CharSequence text) {
        final View view = findViewById(id);
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setText(text);
        }
    }

    public void showView(final int id) {
        showView(findViewById(id));
    }

    public void hideView(final int id) {
        hideView(findViewById(id));
    }

    public void showView(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(final View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
