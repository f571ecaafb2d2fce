/*
 * Shows a non-cancelable sign-in dialog, then after a delay sends the chosen tax documents, if
 * there are any, and follows a hydration URL for the tax product. The strong-pass layout animates
 * a first check mark and, when documents exist, a second one five seconds later; the weak-pass
 * layout has no animations. Every path ends in sendDocsIfNeededAndGoToTurboTax, which waits again
 * before either calling the send service or following the URL directly.
 */
package com.lorlemex.core.minttotax;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.intuit.ius.enums.IntuitProduct;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.service.mintToTax.SendTaxDocsService;
import com.lorlemex.data.service.mintToTax.TaxDocumentStatusList;
import com.lorlemex.data.util.SSOUtils;
import com.lorlemex.shared.R;

import java.util.List;

public class SSOSignInDialog {
    public static void show(final MintBaseActivity context, boolean strongPass, final List<TaxDocumentStatusList.TaxDocumentStatus> statusList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ThemeMintDialogWhenLarge);
        final View view = LayoutInflater.from(context).inflate(com.lorlemex.core.R.layout.mint_to_tax_signin_dialog, null);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        // The user cannot dismiss the dialog; the only dismiss call here is in the send-failure
        // path.
        alertDialog.setCancelable(false);

        RelativeLayout ssoContainer = (RelativeLayout) view.findViewById(com.lorlemex.core.R.id.ssoContainer);
        final LinearLayout content;

        // The content is inflated with its parent but not attached, so it picks up the container's
        // layout params and is added explicitly below.
        if (strongPass) {
            content = (LinearLayout) LayoutInflater.from(context).inflate(com.lorlemex.core.R.layout.mint_to_tax_sso_strong_pass, ssoContainer, false);
        } else {
            content = (LinearLayout) LayoutInflater.from(context).inflate(com.lorlemex.core.R.layout.mint_to_tax_sso_weak_pass, ssoContainer, false);
        }

        ssoContainer.addView(content);

        if (strongPass) {
            final TextView signingInText = (TextView) content.findViewById(com.lorlemex.core.R.id.tvSigningIn);
            final ImageView checkMark1 = (ImageView) content.findViewById(com.lorlemex.core.R.id.ivSignInItem1);
            ((Animatable) checkMark1.getDrawable()).start();
            ObjectAnimator alphaAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, com.lorlemex.core.R.animator.mint_m2t_alpha_anim);
            alphaAnimator.setTarget(signingInText);
            alphaAnimator.start();

            // With documents, the hand-off starts after the second animation, 5000 ms plus 6000
            // ms, about 11 seconds after show. Without documents it starts after 6000 ms.
            if (statusList.size() > 0) {
                ((LinearLayout) content.findViewById(com.lorlemex.core.R.id.llAddingDocs)).setVisibility(View.VISIBLE);
                // Handler() binds to the calling thread's looper, so show must run on a thread
                // that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() { @Override public void run() {
                    final TextView addingDocsText = (TextView) content.findViewById(com.lorlemex.core.R.id.tvAddingDocs);
                    ImageView checkMark2 = (ImageView) content.findViewById(com.lorlemex.core.R.id.ivSignInItem2);
                    Drawable drawable = checkMark2.getDrawable();
                    // The second check mark is made visible before its animation starts.
                    checkMark2.setVisibility(View.VISIBLE);
                    ((Animatable) drawable).start();
                    ObjectAnimator alphaAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, com.lorlemex.core.R.animator.mint_m2t_alpha_anim);
                    alphaAnimator.setTarget(addingDocsText);
                    alphaAnimator.start();

                    sendDocsIfNeededAndGoToTurboTax(context, statusList, alertDialog, 6000);
                }}, 5000);
            } else {
                sendDocsIfNeededAndGoToTurboTax(context, statusList, alertDialog, 6000);
            }
        } else {
            // The weak-pass path skips the animations and waits 5000 ms.
            sendDocsIfNeededAndGoToTurboTax(context, statusList, alertDialog, 5000);
        }

        alertDialog.show();
    }

    private static void sendDocsIfNeededAndGoToTurboTax(final MintBaseActivity context,
                                                        final List<TaxDocumentStatusList.TaxDocumentStatus> statusList,
                                                        final AlertDialog alertDialog, long delayMillis) {
        // The delay is counted from this call, not from when the dialog is shown.
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            // A null or empty list skips the send and goes straight to the URL.
            if(statusList != null && statusList.size() > 0) {
                // The spinner is shown before the request. Only the failure path hides it; on
                // success it stays up through the URL hand-off.
                context.showProgressSpinner(true);
                SendTaxDocsService.getInstance(context).replace(new TaxDocumentStatusList(statusList), new ServiceCaller<TaxDocumentStatusList>() {
                    // Keeps a repeated success callback from following the URL a second time.
                    boolean hasSent = false;

                    @Override
                    public void success(TaxDocumentStatusList sent) {
                        if (!hasSent) {
                            goToTurboTax(context);
                            hasSent = true;
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        // On failure the user sees a toast and the dialog is closed. The spinner
                        // is hidden only if the activity is not finishing.
                        Toast.makeText(context, com.lorlemex.core.R.string.mint_m2t_send_docs_error, Toast.LENGTH_SHORT).show();

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        if (!context.isFinishing()) {
                            context.showProgressSpinner(false);
                        }
                    }
                });
            } else {
                goToTurboTax(context);
            }
        }}, delayMillis);
    }

    /**
     * Fetches and follows the hydration URL through SSOUtils for the product named by the enum
     * constant.
     */
    private static void goToTurboTax(MintBaseActivity context) {
        SSOUtils.getAndFollowHydrationUrl(context, IntuitProduct.TURBOTAX);
    }
}
