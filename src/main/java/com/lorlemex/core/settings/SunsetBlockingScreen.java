/*
 * Shows a full-screen acknowledgement dialog that cannot be cancelled and reports analytics events
 * when it is viewed and when it is clicked. show() wires the dialog's two clickable text views:
 * learn-more opens a support web view, and OK records the acknowledgement, closes the dialog and
 * runs the caller's callback.
 */
package com.lorlemex.core.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.services.PayerService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.security.SupportWebViewHelper;
import com.lorlemex.shared.R;

public class SunsetBlockingScreen {

    /**
     * onAcknowledge may be null, and it runs only after OK is tapped, never after learn-more.
     */
    public static void show(Runnable onAcknowledge, Activity activity) {
        // A dialog needs a live activity window, so in this case the method returns before
        // reporting or showing anything.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MixpanelEvent event = new MixpanelEvent("ack/view");
        Reporter.getInstance(activity).reportEvent(event);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_NoActionBar);
        View view = LayoutInflater.from(activity).inflate(com.lorlemex.core.R.layout.mint_blocking_acknowlegement, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Back presses and outside taps are ignored, so the OK button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();

        InstrumentationCallbacks.setOnClickListenerCalled((TextView) view.findViewById(com.lorlemex.core.R.id.learn_more_link), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixpanelEvent event = new MixpanelEvent("ack/click");
                event.addProp("type", "learnmore");
                Reporter.getInstance(activity).reportEvent(event);
                // The dialog stays open under the web view, so the user comes back to it
                // afterwards.
                activity.startActivity(SupportWebViewHelper.getCreationIntent(activity, "BILL_PAY_FLOW_SUNSET"));
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled((TextView) view.findViewById(com.lorlemex.core.R.id.ack_ok_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixpanelEvent event = new MixpanelEvent("ack/click");
                event.addProp("type", "ack");
                Reporter.getInstance(activity).reportEvent(event);
                // Both callbacks are empty, so the dismissal and onAcknowledge below run at once,
                // whether or not this update succeeds.
                PayerService.Companion.getInstance(activity).updateIsAckNoPay(true, new ServiceCaller<Payer>() {
                    @Override
                    public void success(Payer payer) {
                        // do nothing
                    }
                    @Override
                    public void failure(Exception e) {
                        // do nothing
                    }
                });
                dialog.dismiss();
                if (onAcknowledge != null) {
                    onAcknowledge.run();
                }
            }
        });
    }
}
