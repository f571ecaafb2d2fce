/*
 * Shows a plain alert dialog holding a tip and a single close button that dismisses it.
 * buildDialog assembles the dialog with an optional colored title and an optional message.
 * showPartnerPlatformTipDialog shows it with no title, then restyles the message with the app's
 * default text style, resolved by name.
 */
package com.intuit.beyond.partnerplatform.spp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;

public class DialogUtils {

    public static void showPartnerPlatformTipDialog(Context context, String tip) {
        String positiveText = context.getString(R.string.dialog_close);
        String title = null;
        // A theme of 0 makes AlertDialog.Builder use the default alert dialog theme of the
        // context.
        int theme = 0;
        AlertDialog alertDialog = buildDialog(context, tip, title, positiveText, theme);
        alertDialog.show();
        // The message view is looked up only after show(), because the dialog's content views are
        // set up when it is shown.
        TextView dialogMsg = (TextView) alertDialog.findViewById(android.R.id.message);
        dialogMsg.setTextAppearance(context, SPPUtils.getStyleResourceByName(context, AppStyle.getInstance().getDefaultTextStyle()));
    }

    private static AlertDialog buildDialog(Context context, String msg, String title, String positiveBtnText, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });

        if (null != title) {
            try {
                // The title is wrapped in a span that colors its whole length. If the color lookup
                // or span setup throws, the plain title is used instead.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.turbo_bup_black));
                SpannableStringBuilder adDisclosure = new SpannableStringBuilder(title);
                adDisclosure.setSpan(foregroundColorSpan, 0, title.length(), 0);
                builder.setTitle(adDisclosure);
            } catch (Exception e) {
                Log.w("AlertDialog.Builder", "Ad Disclosure Exception: " + e.getMessage());
                builder.setTitle(title);
            }
        }

        if (null != msg) {
            builder.setMessage(msg);
        }
        return builder.create();
    }
}
