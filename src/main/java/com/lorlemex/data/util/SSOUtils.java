/*
 * Starts single sign-on navigation. A target URL is resolved from an advice campaign name, a
 * product or a raw URL, the shared processing dialog is shown, and SingleSignOnService is asked
 * for a hydration URL. Its callback opens the returned URL. On a missing URL or an exception it
 * shows an error toast and opens a fixed default address instead, then dismisses the dialog. The
 * context passed in must be an Activity, because it is cast to one to own the dialog.
 */
package com.lorlemex.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.ius.enums.IntuitProduct;
import com.intuit.ius.models.HydrationResponse;
import com.intuit.ius.services.SingleSignOnService;
import com.intuit.ius.util.TargetUrlResolver;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.data.R;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.nordeLio.ProcessingDialog;

import java.net.URI;

public class SSOUtils {
  private static final String LOG_TAG = SSOUtils.class.getSimpleName();

  /**
   * Action of the local broadcast sent each time followUrl runs, before any browser is launched
   * and even when none is.
   */
  public static final String BROADCAST_SSO_URL_FOLLOWED = "broadcastSsoUrlFollowed";

  /**
   * One dialog shared by every call. It is shown before each sign-on request and dismissed from
   * that request's callbacks.
   */
  private static ProcessingDialog processingDialog;

  /**
   * The check is a case-sensitive prefix test and is null-safe only on the campaign name, e.g.
   * "qbse-sso-x" and "MintToTax-sso1" match while "sso-qbse" does not.
   */
  public static boolean isSSOAdvice(AdviceDto adviceDto) {
    return adviceDto.getCampaignName() != null && (adviceDto.getCampaignName().startsWith("qbse-sso-")
        || adviceDto.getCampaignName().startsWith("MintToTax-sso"));
  }

  /**
   * Resolves the URL from the campaign name plus the app's full version, starts the asynchronous
   * request and returns true at once, before any response arrives.
   */
  public static boolean getAndFollowHydrationUrl(final Context context, AdviceDto adviceDto) {
    String targetUrl = TargetUrlResolver.resolveTargetUrl(context, adviceDto.getCampaignName(),
        App.getDelegate().getFullVersion());

    fetchSingleSignOnTokenAndFollowUrl(context, targetUrl);
    return true;
  }

  public static void getAndFollowHydrationUrl(final Context context, IntuitProduct intuitProduct) {
    fetchSingleSignOnTokenAndFollowUrl(context, TargetUrlResolver.resolveTargetUrl(context, intuitProduct));
  }

  public static void getAndFollowHydrationUrl(final Context context, String targetUrl) {
    fetchSingleSignOnTokenAndFollowUrl(context, TargetUrlResolver.resolveTargetUrl(context, targetUrl));
  }

  private static void fetchSingleSignOnTokenAndFollowUrl(final Context context, String targetUrl) {
    // Throws ClassCastException if context is not an Activity; the dialog must exist before show,
    // so initialization comes first.
    initializeProcessingDialog((Activity) context);
    processingDialog.show();

    new SingleSignOnService(context).singleSignOn(new ServiceCaller<HydrationResponse>() {
      @Override
      public void success(HydrationResponse response) {
        if (response.getHydrationURL() != null) {
          Log.i(LOG_TAG, "Success: Received Hydration URL from IUS.");
          followUrl(context, URI.create(response.getHydrationURL()));
        } else {
          // treat as a failure
          Log.e(LOG_TAG, "Failure: Did not receive Hydration URL from IUS.");
          Toast.makeText(context, R.string.mint_m2t_sso_error, Toast.LENGTH_SHORT).show();
          // Passing null makes followUrl fall back to its default address, so the user still lands
          // on a page.
          followUrl(context, null);
        }
        dismissProcessingDialog();
      }

      @Override
      public void failure(Exception e) {
        Log.e(LOG_TAG, "Failure: Exception while receiving Hydration URL from IUS: " + e);
        Toast.makeText(context, R.string.mint_m2t_sso_error, Toast.LENGTH_SHORT).show();
        followUrl(context, null);
        dismissProcessingDialog();
      }
    }, targetUrl);
  }

  /**
   * @param uri The URL to open. If null, a default web address is used.
   */
  private static void followUrl(final Context context, URI uri) {
    if (uri == null) {
      uri = URI.create("http://www.vendor.example");
    }

    // Broadcast URL-followed message.
    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_SSO_URL_FOLLOWED));

    String scheme = uri.getScheme();

    // Only http and https schemes, in any case, start an ACTION_VIEW intent; any other scheme
    // results in the broadcast alone.
    if (!TextUtils.isEmpty(scheme) && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
      Uri u = Uri.parse(uri.toString());
      Intent i = new Intent(Intent.ACTION_VIEW, u);
      context.startActivity(i);
    }
  }

  private static void dismissProcessingDialog() {
    if (processingDialog != null && processingDialog.isShowing()) {
      processingDialog.dismiss();
    }
  }

  private static void initializeProcessingDialog(Activity activity) {
    // The dialog is created again whenever the calling activity differs from its owner.
    if (processingDialog == null || processingDialog.getOwnerActivity() != activity) {
      processingDialog = new ProcessingDialog(activity, activity.getString(R.string.loading));
      processingDialog.setOwnerActivity(activity);
    }
  }

}
