/*
 * Runs the shared steps of a delete request and leaves the server call to subclasses through
 * deleteFromServer. doDelete shows a non-cancelable progress dialog. It then either starts the
 * subclass request or, with no network, shows an alert whose OK closes that dialog. Subclasses end
 * the request by calling closeDialog on success or deleteFailed on failure, and both leave the
 * progress dialog dismissed.
 */
package com.lorlemex.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.R;
import com.nordeLio.ProcessingDialog;

public abstract class DeleteHelper {
    public Activity activity;
    /**
     * Set by each doDelete call and read by closeDialog and failedRequest.
     */
    protected ProcessingDialog processingDialog;

    public DeleteHelper(Activity activity) {
        this.activity = activity;
    }

    public void doDelete(final ServiceCaller<Object> serviceCaller) {
        processingDialog = setupProgressDialog(getProgressDialogMessage());
        processingDialog.show();

        // Offline, the ServiceCaller gets no callback; only the alert appears and the progress
        // dialog is closed.
        if (IntuitService.hasNetworkConnectivity(activity)) {
            deleteFromServer(serviceCaller);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.mint_no_connection)
                   .setCancelable(false)
                   .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           dialog.dismiss();
                           closeDialog();
                       }
                   });
            builder.show();
        }
    }

    /**
     * Must end by calling closeDialog or deleteFailed, or the progress dialog, which cannot be
     * cancelled, stays on screen.
     */
    protected abstract void deleteFromServer(final ServiceCaller<Object> serviceCaller);

    protected String getProgressDialogMessage() {
        return activity.getResources().getString(R.string.mint_please_wait_progress_dialog_shared);
    }

    protected ProcessingDialog setupProgressDialog(String message) {
        ProcessingDialog progressDialog = new ProcessingDialog(activity);
        // With both flags off, neither back nor an outside touch can close it; only code dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setText(message);
        return progressDialog;
    }

    protected void closeDialog() {
        // Checking isShowing makes a second call, or a call before doDelete, do nothing.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
    }

    protected void deleteFailed() {
        // Subclasses override this to add reporting while keeping failedRequest's behaviour.
        failedRequest();
    }

    protected void failedRequest() {
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.error_message).setCancelable(false).
                setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            builder.show();
        }
        // The failure page event is sent even when activity is null and no alert was shown.
        SegmentInOnePlace.INSTANCE.trackPageEvent(activity, "delete_confirmation", "delete_failed", "settings", null);
    }
}
