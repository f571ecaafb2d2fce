package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.service.Log;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.overview.MintExternalFilterActivity.DeepLink;
import com.lorlemex.core.util.BillDetailsDeepLinkHandler;
import com.lorlemex.core.util.BillsEventDeepLinkHandler;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.PayDeepLinkHandler;
import com.lorlemex.core.util.ReceiptsDeepLinkHandler;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;

/**
 * DeepLinkFilter grabs deep links and process it for particular screen, adds extras etc
 */

public class DeepLinkFilter {
    private Intent intent;
    private Activity activity;

    /**
     * Creates an object with access to the {@link Activity} that might handle the intent and the incoming
     * {@link Intent} itself.
     *
     * @param activity
     * @param intent
     */
    public DeepLinkFilter(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
    }

    /**
     * Given the instance context this method will try to lunch the proper activity for the intent that
     * it holds
     *
     * @return True if the intent was correctly processed and an {@link Activity} has been launched. False otherwise.
     */
    public boolean processIntent() {
        String source = null;
        Intent newIntent = null;
        try {
            String pkgName = activity.getPackageName();
            Uri data = intent.getData();
            // A calendar "handle custom event" intent carries the real link in its customAppUri
            // extra. That link replaces the intent's own data, and the source is recorded as the
            // device calendar.
            if (intent != null
                    && "android.provider.calendar.action.HANDLE_CUSTOM_EVENT".equals(intent.getAction())
                    && intent.getExtras() != null
                    && intent.getExtras().get("customAppUri") != null) {
                data = Uri.parse((String) intent.getExtras().get("customAppUri"));
                source = "device calendar";
            }
            // Logged-out users always go to login, whatever the URI. A null result from fromUri
            // means there is no link or it is not mapped.
            DeepLink deepLink = UserService.isLoggedIn() ? DeepLink.fromUri(data) : DeepLink.URI_LOGIN;

            // With no usable link, a return from recents opens nothing specific and any other
            // launch opens the overview.
            if (deepLink == null) {
                if (activity.getIntent().getBooleanExtra("RetFromRecents", false)) {
                    deepLink = DeepLink.URI_NONE;
                } else {
                    deepLink = DeepLink.URI_OVERVIEW;
                }
            }
            // check device support
            switch (deepLink.deviceType) {
                case DEVICE_PHONE:
                    if (MintUtils.isTablet()) {
                        deepLink = DeepLink.URI_OVERVIEW;
                    }
                    break;
                case DEVICE_TABLET:
                    if (!MintUtils.isTablet()) {
                        deepLink = DeepLink.URI_OVERVIEW;
                    }
                    break;
                default:
                    break;
            }

            // check feature support
            if (deepLink.feature != 0) {
                if (!App.getDelegate().supports(deepLink.feature)) {
                    // couldn't replace activity, so done
                    if (deepLink.activityNameIfEnabled == null) {
                        deepLink = DeepLink.URI_OVERVIEW;
                    }
                }
            }

            // check for uri errors and also source data from URI
            if (data != null && source == null && !data.isOpaque()) {
                source = data.getQueryParameter("source");
            } else if (data != null && source == null && data.isOpaque()) {
                MintExternalFilterActivity.trackDeepLinkError(activity, data, "unmapped_deep_link", DeepLinkFilter.class.getSimpleName());
            }
            if (source != null) {
                ReportsPropertiesGenerator.getInstance(activity).setSource(source);
            }

		    	/*
                 * If the data is null or has the source info set it
		    	 */
            Bundle extras = intent.getExtras();
            // CLEAR_TOP brings an existing instance of the target forward and finishes the
            // activities above it.
            newIntent = new Intent();
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            newIntent.setData(data);

            newIntent.replaceExtras(extras);

            // This runs after the earlier setSource calls. Unless the incoming extras hold a
            // source, it passes on any query or calendar source, or "email" when there is none.
            if (extras == null || !extras.containsKey("source")) {
                newIntent.putExtra("source", source != null ? source : "email");
                if (source == null) {
                    ReportsPropertiesGenerator.getInstance(activity).setSource("email");
                }
            }
            // A link opened through the Google Calendar app is recorded as coming from the device
            // calendar.
            if (intent != null && intent.getExtras() != null && "com.google.android.calendar".equals(intent.getExtras().get("com.android.browser.application_id"))) {
                ReportsPropertiesGenerator.getInstance(activity).setSource("device calendar");
            }

            /*
             * Set the activity and extras according to the Enum
             */
            if (deepLink.activityName != null) {
                // extras holds alternating keys and values, so its length must be even. For
                // example {"tab", "bills"} adds the extra tab=bills.
                if (deepLink.activityNameIfEnabled != null &&
                        App.getDelegate().supports(deepLink.feature)) {
                    if (deepLink.extras.length > 0) {
                        for (int i = 0; i < deepLink.extras.length; i += 2) {
                            newIntent.putExtra(deepLink.extras[i], deepLink.extras[i + 1]);
                        }
                    }
                    newIntent.setClassName(pkgName, deepLink.activityNameIfEnabled);
                } else {
                    newIntent.setClassName(pkgName, deepLink.activityName);
                }
            }

            // This is the default source when nothing earlier set one.
            if (CoreDelegate.getInstance().getSource() == null) {
                CoreDelegate.getInstance().setSource("user launch");
            }

            // On tablets this method always returns false from here, so the handlers below run
            // only on phones.
            if (MintUtils.isTablet()) {
                return false;
            }

            // Only these links are launched here. Every other link falls through and returns
            // false.
            switch (deepLink) {
                case URI_RECEIPT:
                    if (MintUtils.isTablet()) {
                        return false;
                    }
                    return new ReceiptsDeepLinkHandler().execute(activity, data, newIntent);

                case URI_PAY:
                case URI_PAY_CONTENTACCOUNTREF:
                    return new PayDeepLinkHandler().execute(activity, data, newIntent);

                case URI_BILL_DETAILS:
                case URI_BILL_DETAILS_CONTENTACCOUNTREF:
                    return new BillDetailsDeepLinkHandler().execute(activity, data, newIntent);

                case URI_BILLS_EVENT:
                    return new BillsEventDeepLinkHandler().execute(activity, data, newIntent);
            }

        } catch (ActivityNotFoundException e) {
            Log.w("com.lorlemex.core", "Activity not found for " + newIntent);
        }

        return false;
    }
}
