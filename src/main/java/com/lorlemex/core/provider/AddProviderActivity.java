/*
 * Activity that hosts the flows for adding and editing providers, plus static helpers that launch
 * it. The start overloads build one intent each for three entries: linking a static provider
 * (request code 1), editing an existing provider (request code 2) and adding a manual bill
 * (request code 1). The link and edit entries also report analytics events. loadStaticProvider
 * fetches a provider's static data first and then starts the edit entry. onCreate sets the title
 * from the extras and attaches a single ProviderFlowControllerFragment by tag.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.ProviderSearchService;
import com.lorlemex.appServices.restServices.StaticProviderService;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.FDP;
import com.nordeLio.base.ActivityWithProgress;
import com.nordeLio.base.NordeLioBaseFragment;

import java.util.Calendar;
import java.util.List;

public class AddProviderActivity extends MintBaseActivity {

    public static final String FLOW_FTU = "ftu";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LINKABLE = "linkable";
    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_EDIT_CREDENTIAL_FLOW = "editCredentialFlow";
    public static final String EXTRA_FLOW_NAME = "flow";
    public static final String FLOW_EDIT = "edit";
    public static final String EXTRA_MANUAL = "manual";
    public static final String TAG_CONTROLLER = "fragmentController";
    public static final String EXTRA_STATIC_PROVIDER = "staticProvider";

    /**
     * Static and shared across the process. The link and edit starts read it for their events, and
     * for the link intent's "source" extra when no fdpSource is given.
     */
    public static String source;

    public static void start(Activity activity, StaticProvider provider) {
        start(activity, provider, null, null);
    }

    public static void start(Activity activity, StaticProvider provider, String searchTerm, String source) {
        start(activity, provider, searchTerm, source, null, null);
    }

    public static void start(Activity activity, StaticProvider provider, String searchTerm, String source, String fdpSource, String parent) {
        // A provider that is neither linkable nor supports anonymous bills gets an error dialog
        // only: no intent is sent and no event is reported.
        if (!provider.getIsLinkable() && !provider.hasAnonymousBillSupport()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.error_message).setCancelable(false).setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(activity, MintUtils.getActivityName(AddProviderActivity.class.getName()));
        // The static provider is passed as a JSON string extra under EXTRA_STATIC_PROVIDER.
        String json = new ProviderSearchService(activity).toJSON(provider);
        intent.putExtra(EXTRA_LINKABLE, provider.getIsLinkable());
        intent.putExtra(EXTRA_STATIC_PROVIDER, json);
        intent.putExtra(EXTRA_TITLE, provider.getName());
        // fdpSource overrides the static source in the intent only. For example, with source "a"
        // and fdpSource "b" the extra is "b", but the Mixpanel and lifetime events still report
        // "a".
        if (fdpSource == null) {
            intent.putExtra("source", source);
        } else {
            intent.putExtra("source", fdpSource);
        }

        // A search term marks the launch as coming from a search result screen; without one the
        // screen is "fi_search".
        if (searchTerm != null) {
            intent.putExtra("screen", "fi_search_result");
        } else {
            intent.putExtra("screen", "fi_search");
        }
        if (parent != null) {
            intent.putExtra("parent", parent);
        }
        activity.startActivityForResult(intent, 1);
        Event e = new MixpanelEvent("add account/provider");
        e.addProp("type", "linked");
        e.addProp("source", source);
        if (searchTerm != null) {
            e.addProp("search term", searchTerm);
        }
        e.addProp("account name", provider.getName());
        // A type of "bank" maps to "fi"; every other type, null included, maps to "non-fi".
        e.addProp("category", getMixpanelCategory(provider));
        e.addProp("sub-category", getMixpanelSubCategory(provider));
        Reporter.getInstance(activity).reportEvent(e);

        // Reported through the application-level Reporter, with the flow start time taken from
        // FDP.
        Reporter.getInstance(App.getInstance())
                .reportEvent(new Event("AggCAcquireConnectionLifeTime")
                        .addProp("source", source)
                        .addProp("providerId", provider.getId())
                        .addProp("providerName", provider.getName())
                        .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));
    }

    private static String getMixpanelCategory(StaticProvider provider) {
        return "bank".equals(provider.getType()) ? "fi" : "non-fi";
    }

    private static String getMixpanelSubCategory(StaticProvider provider) {
        return "na";
    }

    /**
     * Edit entry: linkable is always true and the provider id is passed. Static provider JSON is
     * included only when the provider already carries a static reference. The flow is marked
     * FLOW_EDIT and uses request code 2.
     */
    public static void start(final Activity activity, final Provider provider, final boolean editCredentials) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintUtils.getActivityName(AddProviderActivity.class.getName()));
        intent.putExtra(EXTRA_LINKABLE, true);
        intent.putExtra(EXTRA_PROVIDER, provider.getId());
        if (provider.getStaticProviderRef() != null) {
            ProviderSearchService providerSearchService = new ProviderSearchService(activity);
            String providerString = providerSearchService.toJSON(provider.getStaticProviderRef());
            intent.putExtra(EXTRA_STATIC_PROVIDER, providerString);
        }
        intent.putExtra(EXTRA_TITLE, provider.getName());
        intent.putExtra(EXTRA_EDIT_CREDENTIAL_FLOW, editCredentials);
        intent.putExtra(EXTRA_FLOW_NAME, FLOW_EDIT);
        activity.startActivityForResult(intent, 2);

        Reporter.getInstance(App.getInstance())
                .reportEvent(new Event("AggCEditConnectionLifeTime")
                        .addProp("source", source)
                        .addProp("providerId", provider.getId())
                        .addProp("providerName", provider.getName())
                        .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));
    }

    /**
     * Checks connectivity, shows the spinner and fetches the static provider. On success, the
     * caller's success runs first, then the reference is stored on the provider and the edit flow
     * starts. On failure, an error dialog is shown and then the caller's failure runs. With no
     * connectivity, only a dialog is shown and serviceCaller gets no callback.
     */
    public static void loadStaticProvider(final ActivityWithProgress activity, final Provider provider,
                                          final boolean editCredentials, final ServiceCaller<StaticProvider> serviceCaller) {
        // The ActivityWithProgress argument must also be an Activity, or this cast fails.
        final Activity context = (Activity) activity;
        if (IntuitService.hasNetworkConnectivity(context)) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showProgressSpinner(true);
                }
            });
            StaticProviderService service = new StaticProviderService((Context) activity);
            service.get(provider, new ServiceCaller<StaticProvider>() {
                @Override
                public void success(StaticProvider staticProvider) {
                    activity.showProgressSpinner(false);
                    serviceCaller.success(staticProvider);
                    // The reference is stored before start so the edit intent includes
                    // EXTRA_STATIC_PROVIDER.
                    provider.setStaticProviderRef(staticProvider);
                    AddProviderActivity.start(context, provider, editCredentials);
                }

                @Override
                public void failure(Exception exception) {
                    activity.showProgressSpinner(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.error_message).setCancelable(false).setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    serviceCaller.failure(exception);
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.mint_no_connection).setCancelable(false).setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    public static void start(Activity activity, String source) {
        start(activity, (Calendar) null, source);
    }

    public static void start(Activity activity, Calendar selectedDate, String source) {
        start(activity, selectedDate, source, false);
    }

    /**
     * Manual bill entry: linkable is false and no provider is passed. The calling activity's own
     * "source" extra is copied over, and the source argument becomes "parent"; for example,
     * start(a, "overview") puts parent "overview".
     */
    public static void start(Activity activity, Calendar selectedDate, String source, boolean isFromFtu) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintUtils.getActivityName(AddProviderActivity.class.getName()));
        intent.putExtra(EXTRA_MANUAL, true);
        intent.putExtra(EXTRA_LINKABLE, false);
        if (isFromFtu) {
            intent.putExtra(EXTRA_FLOW_NAME, FLOW_FTU);
        }
        if (selectedDate != null) {
            intent.putExtra("keySelectedDate", selectedDate);
        }
        if (activity.getIntent() != null && activity.getIntent().getStringExtra("source") != null) {
            intent.putExtra("source", activity.getIntent().getStringExtra("source"));
        }
        if (source != null) {
            intent.putExtra("parent", source);
        }
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mint_add_provider_activity);
        setupActionBar((ViewGroup) findViewById(R.id.root));
        // The manual flow uses a fixed title; the other flows show the provider name passed in
        // EXTRA_TITLE.
        if (getIntent().getBooleanExtra(EXTRA_MANUAL, false)) {
            setTitle(R.string.add_a_bill_title);
        } else {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        FragmentManager fm = getSupportFragmentManager();
        ProviderFlowControllerFragment fragment = (ProviderFlowControllerFragment) fm.findFragmentByTag(TAG_CONTROLLER);
        // The lookup by tag reuses the fragment already restored on recreation, so a second
        // controller is never added.
        if (fragment == null) {
            // add the fragment
            fragment = new ProviderFlowControllerFragment();
            fm.beginTransaction().add(fragment, TAG_CONTROLLER).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent copyFromIntent = getIntent();
        // When the new intent carries data, only its action and data are copied onto the current
        // intent, which keeps the original extras. Otherwise, or when there is no current intent,
        // the new intent replaces it.
        if (copyFromIntent != null && intent.getData() != null) {
            copyFromIntent.setAction(intent.getAction());
            copyFromIntent.setData(intent.getData());
        } else {
            setIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> list = fragmentManager.getFragments();
        if ((list != null) && (!list.isEmpty())) {
            // Assumes every attached fragment is a NordeLioBaseFragment. The last one is notified
            // after the default back handling.
            NordeLioBaseFragment fragment = (NordeLioBaseFragment) list.get(list.size() - 1); // peek
            if (fragment != null) {
                fragment.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // hide the overflow
        return false;
    }

    /**
     * Subclass with no members of its own; it behaves exactly like AddProviderActivity.
     */
    public static class XLarge extends AddProviderActivity {
    }
}
