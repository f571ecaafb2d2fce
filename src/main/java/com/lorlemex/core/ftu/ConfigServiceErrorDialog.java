/*
 * A blocking error dialog shown while the application configuration cannot be loaded, which closes
 * itself once the configuration is ready without error. show builds a non-cancelable AlertDialog
 * around this view. Attaching the view registers it as an observer of ApplicationConfigModel.
 * Detaching it unregisters the observer and clears the static showing flag, so a later show call
 * can open a new dialog.
 */
package com.lorlemex.core.ftu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

import java.util.Observable;
import java.util.Observer;

public class ConfigServiceErrorDialog extends FrameLayout implements Observer {

    /**
     * Shared by all instances; show checks it so repeated calls open no second dialog until the
     * current one is detached.
     */
    public static boolean showing = false;

    AlertDialog alertDialog;

    public static void show(Activity activity) {
        if (!showing) {
            showing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeMintDialogWhenLarge);
            ConfigServiceErrorDialog dialog = new ConfigServiceErrorDialog(activity);
            builder.setView(dialog);
            AlertDialog alertDialog = builder.create();
            //Users shouldn't be able to cancel the error message
            alertDialog.setCancelable(false);
            // The view keeps the dialog so that update can dismiss it.
            dialog.setAlertDialog(alertDialog);
            alertDialog.show();
        }
    }

    public ConfigServiceErrorDialog(@NonNull Context context) { super(context); init(); }
    public ConfigServiceErrorDialog(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); init(); }
    public ConfigServiceErrorDialog(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        LayoutInflater.from(getContext()).inflate(com.lorlemex.core.R.layout.mint_config_service_error_dialog, this);
    }

    private void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ApplicationConfigModel.getInstance().addObserver(this);
        // When the view is attached through show, this reports true; the matching event in
        // onDetachedFromWindow reports false.
        Reporter.getInstance(getContext()).reportEvent(new Event("AppConfigLoadFail").addProp("showing", showing));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApplicationConfigModel.getInstance().deleteObserver(this);
        showing = false;
        Reporter.getInstance(getContext()).reportEvent(new Event("AppConfigLoadFail").addProp("showing", showing));
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observers may be notified on any thread, so the dismissal is posted to the view's UI
        // thread; dismissing detaches the view, which runs the cleanup in onDetachedFromWindow.
        if(ApplicationConfigModel.getInstance().isReady() && !ApplicationConfigModel.getInstance().hasError()) {
            post(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            });
        }
    }
}
