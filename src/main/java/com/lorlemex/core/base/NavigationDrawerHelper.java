/*
 * Routes taps on navigation drawer items to screens and runs the sign-out confirmation. Registered
 * as activity lifecycle callbacks, it keeps the resumed activity in context, and
 * onNavigationItemSelected uses that activity both to resolve some targets and to start them. Most
 * items map to an activity class name that is launched with a source extra. Overview, investments
 * and weekly summary take their own launch paths, and logout opens the dialog built by showDialog,
 * whose confirm button signs the user out.
 */
package com.lorlemex.core.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationView;
import com.lorlemex.core.R;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.settings.MintProgressDialogFragment;
import com.lorlemex.core.slices.FinancialSummarySliceProvider;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.nordeLio.Dialog.AlertDialogBuilder;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NavigationDrawerHelper implements Application.ActivityLifecycleCallbacks, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set on resume and cleared on pause, so it holds an activity only while one is in the
     * foreground; navigation handling depends on that window.
     */
    private Activity context;
    /**
     * Source label sent with the alert-list tracking event.
     */
    public static String MIXPANEL_SOURCE = "nav drawer";
    /**
     * The only tag showDialog acts on; any other tag makes it return false without showing
     * anything.
     */
    public static final String DIALOG_CONFIRM = "logout_confirm";

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Records the foreground activity so intents are started from, and dialogs attached to,
        // the activity currently on screen.
        this.context = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Dropped on pause so the helper holds no reference to an activity that has left the
        // foreground.
        this.context = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Works in two passes: the first chain picks the target class name and runs per-item side
     * effects such as tracking or marking the bills tooltip seen, and the second builds and starts
     * the intent. Returning true tells NavigationView to show the item as selected; logout returns
     * false so it is not highlighted. An unknown id leaves activityName null and returns true
     * without launching anything.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        String activityName = null;
        if (itemId == R.id.mint_nav_overview) {
            // Overview and cashflow targets depend on the current application mode, looked up by
            // feature name.
            ApplicationMode mode = ApplicationMode.Companion.getInstance(context);
            activityName = mode.getByFeature("Overview");
        } else if (itemId == R.id.mint_nav_accounts) {
            activityName = MintConstants.ACTIVITY_ACCOUNT_LIST;
        } else if (itemId == R.id.mint_nav_bills) {
            activityName = MintConstants.getBillsList();
            // Opening bills counts as having seen its tooltip.
            MintSharedPreferences.setBillsTooltipShown();
        } else if (itemId == R.id.mint_nav_budgets) {
            activityName = MintConstants.getBudgetViewerActivity();
        } else if (itemId == R.id.mint_nav_cashflow) {
            ApplicationMode mode = ApplicationMode.Companion.getInstance(context);
            activityName = mode.getByFeature("Cashflow");
        } else if (itemId == R.id.mint_nav_credit) {
            activityName = MintConstants.ACTIVITY_CREDIT_ROUTER;
        } else if (itemId == R.id.mint_nav_alerts) {
            activityName = MintConstants.ACTIVITY_ALERTS_LIST;
        } else if (itemId == R.id.mint_nav_advice) {
            activityName = MintConstants.ACTIVITY_ADVICE_LIST;
        } else if (itemId == R.id.mint_nav_trends) {
            activityName = MintConstants.ACTIVITY_PHONE_TRENDS;
        } else if (itemId == R.id.mint_nav_weekly_summary) {
            activityName = MintConstants.ACTIVITY_SUMMARY;
        } else if (itemId == R.id.mint_nav_investments) {
            // Same list screen as accounts; the second pass adds an investment account-type
            // filter.
            activityName = MintConstants.ACTIVITY_ACCOUNT_LIST;
        } else if (itemId == R.id.mint_nav_settings) {
            Segment.Companion.getInstance().sendPageEvent(context, "accounts_settings", "settings");
            activityName = MintConstants.ACTIVITY_SETTINGS;
            Map<String, Object> props = new HashMap<>();
            // Only base activities expose a tracking screen name, so taps from other activities
            // send the event with an empty property map.
            if (context instanceof NordeLioBaseActivity) {
                props.put("source", ((NordeLioBaseActivity)context).getTrackingScreenName());
            }
            Mixpanel.createPropsAndTrack(props, "settings");
        } else if (itemId == R.id.mint_nav_logout) {
            // Passing false colours the sign-out button blue rather than green.
            showDialog(DIALOG_CONFIRM, context, false);
            return false;
        }
        if (itemId == R.id.mint_nav_settings || itemId == R.id.mint_nav_logout) {
            // Settings
            Intent intent = new Intent();
            intent.putExtra("source", "nav drawer");
            if (itemId == R.id.mint_nav_settings) {
                // Only settings gets a parent extra, set to overview.
                intent.putExtra("parent", "overview");
            }
            intent.setClassName(context, activityName);
            context.startActivity(intent);
            return true;
        } else {
            Intent intent = new Intent();
            intent.putExtra("source", "nav drawer");
            if (itemId == R.id.mint_nav_overview) {
                // Overview goes through a helper that also finishes the current activity, so the
                // intent built above is not used.
                MintUtils.launchOverviewAndFinish(context, false);
                return true;
            } else if (itemId == R.id.mint_nav_investments) {
                intent.setClassName(context, MintConstants.ACTIVITY_ACCOUNT_LIST);
                // Filters the account list to investment accounts, sent as the type's integer
                // code.
                intent.putExtra("accountType", AccountDto.AccountType.INVESTMENT.toInt());
                context.startActivity(intent);
                return true;
            } else if (itemId == R.id.mint_nav_weekly_summary) {
                intent.setClassName(context, MintConstants.ACTIVITY_SUMMARY);
                intent.putExtra("summary_extra", "nav drawer");
                context.startActivity(intent);
                return true;
            }
            if (activityName != null) {
                // Before opening alerts, records how many are new and how many alert records exist
                // in total.
                if (MintConstants.ACTIVITY_ALERTS_LIST.equals(activityName)) {
                    FeedUtils.trackAlertList(NavigationDrawerHelper.MIXPANEL_SOURCE,
                            FeedUtils.getTotalNewAlerts(), AlertDao.getInstance().getAllDtos().size());
                }
                intent.setClassName(context, activityName);
                context.startActivity(intent);
                return true;
            }
        }
        return true;
    }

    /**
     * Builds and shows the non-cancelable sign-out confirmation on the given activity and returns
     * true. isShowSettingsOption only chooses the positive button colour: green when true, blue
     * when false.
     */
    public boolean showDialog(String tag, final Activity context, final boolean isShowSettingsOption) {
        if (!DIALOG_CONFIRM.equals(tag))
            return false;

        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                Map<String, Object> props = new HashMap<>();
                Mixpanel.createPropsAndTrack(props, "logout");

                // Resets the update reminder and clears any ignored update version.
                MintSharedPreferences.setShouldRemindOfUpdate(true);
                MintSharedPreferences.setIgnoreVersionUpdate("");

                UserService.logoutUser(context);

                Bundle args = new Bundle();
                args.putInt("MESSAGE_RES_ID", R.string.mint_logout_loading_msg);
                args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true);

                // A progress dialog the user cannot dismiss covers the screen while sign-out
                // proceeds.
                MintProgressDialogFragment dialogFrag = new MintProgressDialogFragment();
                dialogFrag.setArguments(args);
                dialogFrag.setTargetFragment(null,0);
                dialogFrag.setCancelable(false);
                dialogFrag.show(context.getFragmentManager(), "navigation dialog");
                // Clears the financial summary slice's data as the last sign-out step.
                FinancialSummarySliceProvider.Companion.clearData();
            }
        };

        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };

        AlertDialog.Builder builder = AlertDialogBuilder.createAlertDialogBuilder(context);
        builder.setMessage(context.getString(R.string.mint_logout_msg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.mint_sign_out),confirm)
                .setNegativeButton(context.getString(android.R.string.cancel), cancel);
        AlertDialog alert = builder.create();
        alert.show();
        // Button colours are set after show(), once the dialog has created its buttons.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.mercury_gray_01));
        if (isShowSettingsOption) {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.mercury_green_01));
        } else {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.iris_blue));
        }
        return true;
    }
}
