/*
 * Handles touches on one TextView of links by acting on its first URL when the finger lifts. Bill
 * reminder and goals deep links show a non-cancelable alert with their own title and message
 * instead of navigating. Any other URL is wrapped in a view intent and passed to the external
 * filter activity. Touches on other views, and any touch other than the lift, return false so
 * normal handling continues.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;

public class LinkTouchHandler implements View.OnTouchListener {


    Activity activity;
    TextView tv;

    LinkTouchHandler(Activity activity, TextView tv) {
        this.activity = activity;
        this.tv = tv;
    }

    /**
     * when you click on the links in credit score description 'Bill reminder' or 'Goals' show alert
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isHandled = false;

        // Only the lift on the bound view counts; down and move events fall through as unhandled.
        if ((v.getId() == tv.getId()) && (event.getAction() == MotionEvent.ACTION_UP)) {

            // Only the first span is used, whichever link was actually touched.
            URLSpan[] urls = tv.getUrls();
            if (urls == null || urls.length == 0 || urls[0] == null) {
                // With no link, the lift is still consumed, so nothing else reacts to it.
                return true;
            }

            Uri uri = Uri.parse(urls[0].getURL());
            MintExternalFilterActivity.DeepLink deepLink = MintExternalFilterActivity.DeepLink
                    .fromUri(uri);
            // Matched by constant name; a null from fromUri, meaning no known deep link, takes the
            // else branch and is opened as a plain view intent.
            if (deepLink != null
                    && (deepLink.name().equals("URI_BILL_REMINDERS") || deepLink.name().equals(
                    "URI_GOALS"))) {

                buildAlert(deepLink);
                isHandled = true;
            } else {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                MintExternalFilterActivity.processIntent(activity, launchIntent);
                isHandled = true;
            }
        }

        return isHandled;
    }

    private void buildAlert(MintExternalFilterActivity.DeepLink deepLink) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        Resources res = activity.getResources();
        String title = "";
        String message = "";
        switch (deepLink) {
            case URI_BILL_REMINDERS:
                title = res.getString(R.string.mint_bill_reminder_title);
                message = res.getString(R.string.mint_cs_billrmdr_alert_msg);
                break;
            case URI_GOALS:
                title = res.getString(R.string.mint_cs_goals_alert_title);
                message = res.getString(R.string.mint_cs_goals_alert_msg);
                break;
            // Title and message stay empty here, but onTouch only passes the two listed cases.
            default:
                break;
        }
        alert.setTitle(title);
        alert.setMessage(message);
        // Not cancelable, so only the OK button closes it.
        alert.setCancelable(false);
        alert.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_NEUTRAL == which) {
                    dialog.dismiss();
                }
            }
        });
        alert.show();
    }

}
