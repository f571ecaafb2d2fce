/*
 * Hosts the provider search screen. The static start helpers pack tracking and prefill extras into
 * an intent and launch this activity for result with request code 1. onCreate then picks the first
 * fragment for main_content from the "source" extra, and fragment callbacks swap fragments in
 * through switchScreen. The isSearching flag is shared state: onSearchingChange sets it and
 * forwards it to up to three fragments, and onProviderSelected ignores taps while it is set, so
 * one provider fetch runs at a time. A fetched provider either shows a blocked dialog or opens the
 * add-provider screen, whose result codes onActivityResult passes back to this activity's caller.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.appbar.AppBarLayout;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.AccountType;
import com.lorlemex.appServices.restServices.PopularProvidersService;
import com.lorlemex.appServices.restServices.StaticProviderService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.fdp.FDPAddProviderActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.StringViewModelGroupFactory;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Provides search functionality for static providers
 */
@Keep
public class SearchProviderActivity extends MintBaseActivity
        implements View.OnKeyListener, FTUCategoryFragment.Listener,
        ProviderCategoriesFragment.Listener,
        SearchProviderFragment.Listener,
        SearchProviderResultFragment.ProviderSelectedListener {

    /**
     * Every fragment here except popularProvidersFragment is created in onCreate on each launch.
     * Later callbacks reuse those same instances, so calling them before onCreate runs would meet
     * null fields.
     */
    FTUCategoryFragment ftuCategoryPopularProviderResultFragment;
    SearchProviderResultFragment singleCategoryPopularProviderResultFragment;
    SearchProviderResultFragment popularProviderResultFragment;
    ProviderCategoriesFragment providerCategoriesFragment;
    SearchProviderResultFragment searchProviderResultFragment;
    /**
     * Created only on the popular-by-category paths of onCreate, so it can stay null;
     * onSearchingChange checks for that.
     */
    PopularProvidersByCategory popularProvidersFragment;
    View noConnection;
    FrameLayout mainContent;
    AppBarLayout appBarLayout;
    /**
     * True while a provider fetch or search is running. onProviderSelected uses it to drop
     * repeated taps.
     */
    boolean isSearching;

    /**
     * Adds no members, so an instance behaves exactly like SearchProviderActivity.
     */
    public static class XLarge extends SearchProviderActivity {
    }

    /**
     * Each shorter start overload fills in defaults (null fragment, date, creditor name or segment
     * screen, and false flags) and ends in the eight-argument start.
     */
    public static void start(final Activity source, final Fragment fragment,
                             final String trackingSource) {
        start(source, fragment, trackingSource, null);
    }

    public static void start(final Activity source, final Fragment fragment,
                             final String trackingSource, final String segmentScreen) {
        start(source, fragment, trackingSource, null, null, false, segmentScreen, false);
    }

    public static void start(final Activity source, final String trackingTag,
                             final String segmentScreen) {
        // With a null fragment this call resolves to the fragment overload, so the segment screen
        // is still stored as "parent".
        start(source, null, trackingTag, segmentScreen);
    }

    public static void start(final Activity source, final String trackingSource) {
        start(source, null, trackingSource, null);
    }

    public static void start(final Activity source, final String trackingSource,
                             final Calendar selectedDate) {
        start(source, null, trackingSource, selectedDate, null, false, null, false);
    }

    public static void start(final Activity source, final String trackingSource,
                             final String creditorName, final boolean isAddBill) {
        start(source, null, trackingSource, null, creditorName, isAddBill, null, false);
    }

    public static void start(final Activity source, final String trackingSource,
                             final String creditorName, final boolean isAddBill, final String segmentScreen) {
        start(source, null, trackingSource, null, creditorName, isAddBill, segmentScreen, false);
    }

    public static void start(final Activity source, final String trackingSource,
                             final String creditorName, final boolean isAddBill, final String segmentScreen,
                             final boolean isFromMint5FAB) {
        start(source, null, trackingSource, null, creditorName, isAddBill, segmentScreen, isFromMint5FAB);
    }

    /**
     * Only a non-null date, creditor name or segment screen is added as an extra. The two booleans
     * are always written, so a missing key and false read the same.
     */
    public static void start(final Activity source, final Fragment fragment,
                             final String trackingSource,
                             final Calendar selectedDate,
                             final String creditorName, final boolean isAddBill, final String segmentScreen,
                             final boolean isFromMint5FAB) {
        Intent intent = new Intent();
        intent.putExtra("source", trackingSource);
        if (selectedDate != null) {
            intent.putExtra("keySelectedDate", selectedDate);
        }
        if (creditorName != null) {
            intent.putExtra("keyCreditorName", creditorName);
        }
        if (segmentScreen != null) {
            intent.putExtra("parent", segmentScreen);
        }
        // onToggleSearch reads "searchEnable" to choose which previous-screen name goes with the
        // search-result page event.
        intent.putExtra("searchEnable", isFromMint5FAB);
        intent.putExtra("keyIsAddBill", isAddBill);
        intent.setClassName(source,
                MintUtils.getActivityName(SearchProviderActivity.class.getName()));
        // Starting through the fragment sends the result to that fragment instead of to source.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1);
        } else {
            source.startActivityForResult(intent, 1);
        }

        // The start event is reported after the launch and carries the source property only when a
        // source was given.
        Event event = new MixpanelEvent("add account/start");
        if (trackingSource != null) {
            event.addProp("source", trackingSource);
        }
        Reporter.getInstance(source).reportEvent(event);
    }

    /**
     * Unlike start, only the source extra is set here, so onCreate sees no date, creditor or
     * add-bill flag; FLAG_ACTIVITY_NEW_TASK is added to the launch.
     */
    public static void restart(final Activity source, final String trackingSource) {
        Intent intent = new Intent();
        intent.putExtra("source", trackingSource);
        intent.setClassName(source,
                MintUtils.getActivityName(SearchProviderActivity.class.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.startActivityForResult(intent, 1);

        Event event = new MixpanelEvent("add account/start");
        if (trackingSource != null) {
            event.addProp("source", trackingSource);
        }
        Reporter.getInstance(source).reportEvent(event);
    }

    /**
     * @param activityTracking source activity
     * @param myCustomProvider custom provider object
     * @param searchTerm       search term
     * @param trackingSource   tracking source
     */
    public static void startAddAccountActivity(final Activity activityTracking,
                                               final StaticProvider myCustomProvider,
                                               final String searchTerm,
                                               final String trackingSource) {
        // This variant forwards to FDPAddProviderActivity. The six-argument variant below uses
        // AddProviderActivity with segment names and is the one onProviderSelected calls.
        FDPAddProviderActivity.startAddAccountActivity(activityTracking, myCustomProvider, searchTerm,
                trackingSource);
    }

    /**
     * @param activityTracking source activity
     * @param myCustomProvider custom provider object
     * @param searchTerm       search term
     * @param trackingSource   tracking source
     */
    public static void startAddAccountActivity(final Activity activityTracking,
                                               final StaticProvider myCustomProvider,
                                               final String searchTerm,
                                               final String trackingSource,
                                               final String segmentScreen,
                                               final String segmentScreenName) {
        AddProviderActivity.start(activityTracking, myCustomProvider, searchTerm, trackingSource, segmentScreen,
                segmentScreenName);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_search_provider_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // On tablets the toolbar is hidden and never installed, so only an action bar that
            // already exists gets zero elevation. On other devices the toolbar becomes the support
            // action bar.
            if (MintUtils.isTablet()) {
                toolbar.setVisibility(View.GONE);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setElevation(0.0f);
                }
            } else {
                setSupportActionBar(toolbar);
            }
        }
        appBarLayout = findViewById(R.id.appBarLayout);
        mainContent = (FrameLayout) findViewById(R.id.main_content);
        noConnection = findViewById(R.id.no_connectivity_screen);
        setTitle(getResources().getString(R.string.mint_add_account));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The source string is put into b only after b has been given to the categories and FTU
        // fragments as their arguments.
        Bundle b = new Bundle();
        Bundle extras = getActivity().getIntent().getExtras();
        providerCategoriesFragment = new ProviderCategoriesFragment();
        providerCategoriesFragment.setArguments(b);
        popularProviderResultFragment = new SearchProviderResultFragment();
        singleCategoryPopularProviderResultFragment = new SearchProviderResultFragment();
        ftuCategoryPopularProviderResultFragment = new FTUCategoryFragment();
        ftuCategoryPopularProviderResultFragment.setArguments(b);
        searchProviderResultFragment = new SearchProviderResultFragment();
        // The payment-method check runs first and wins over everything else. It reads the intent's
        // extras directly, so this launch expects the intent to carry extras.
        if (isPaymentMethodTypesSource(getIntent())) {
            openBankCategory();
        } else if (App.getDelegate().supports(36)) {

            // With no extras, no fragment is switched in, and main_content keeps what the layout
            // gives it.
            if (extras != null) {
                final String source = extras.getString("source");
                final Resources r = getResources();
                // Sources map to a first screen. For example, "bills list" gives the categories
                // screen titled for adding a bill, "accounts" gives the popular-by-category
                // screen, and "zero state" gives the FTU fragment. Any other value, null included,
                // falls back to the categories screen.
                if ("bills list".equals(source)) {
                    setTitle(r.getString(R.string.mint_add_bill));
                    switchScreen(providerCategoriesFragment, false, false);
                } else if ("add account".equals(source) ||
                        "updates".equals(source) ||
                        "overview".equals(source) ||
                        "settings".equals(source) ||
                        "targeted ftu".equals(source)
                        ) {
                    switchScreen(providerCategoriesFragment, false, false);
                } else if ("tradeline:l2:generic".equals(source) ||
                        "tradeline:l2:specific".equals(source) ||
                        "tradeline:l3".equals(source)) {

                    // getBoolean returns false when the key is absent, and every start overload
                    // writes this key.
                    final boolean isAddBill = extras.getBoolean("keyIsAddBill");
                    if (isAddBill) {
                        setTitle(r.getString(R.string.mint_add_bill));
                    }

                    String creditorName =
                            extras.getString("keyCreditorName");
                    // The search fragment is found by id in the activity layout, not in
                    // main_content. setText is posted to the field's view so it runs on a later
                    // turn of the main thread, after the current setup.
                    if (creditorName != null) {
                        final SearchProviderFragment searchFragment =
                                (SearchProviderFragment) getSupportFragmentManager()
                                        .findFragmentById(R.id.searchFragment);
                        searchFragment.editText.post(new Runnable() {
                            @Override
                            public void run() {
                                searchFragment.editText.setText(creditorName);
                            }
                        });
                    }

                    switchScreen(providerCategoriesFragment, false, false);
                } else if ("accounts".equals(source) ||
                        "tranlist".equals(source) ||
                        isSimpleAddSource(source)) {
                    // The new instance is kept in the field so that onSearchingChange can reach
                    // it.
                    popularProvidersFragment = new PopularProvidersByCategory();
                    switchScreen(popularProvidersFragment, false, false);
                } else if ("zero state".equals(source)) {
                    switchScreen(ftuCategoryPopularProviderResultFragment, false, false);
                } else {
                    switchScreen(providerCategoriesFragment, false, false);
                }
                if (source != null) {
                    b.putString("source", source);
                }
            }
        } else {
            popularProvidersFragment = new PopularProvidersByCategory();
            switchScreen(popularProvidersFragment, false, false);
        }
    }

    /**
     * Reads the BANK category from PopularProvidersService and shows it in the single-category
     * fragment with no back-stack entry. The title becomes the literal "Banks".
     */
    private void openBankCategory() {
        PopularProvidersService popularProvidersService =
                PopularProvidersService.getInstance(this);

        PopularStaticProviderCategory category = popularProvidersService
                .getProviderCategory(AccountType.from("BANK"));

        switchScreen(singleCategoryPopularProviderResultFragment, false, false);
        singleCategoryPopularProviderResultFragment
                .setResults(StringViewModelGroupFactory.convert(category));
        setTitle("Banks");
    }

    /**
     * The constant is on the left, so a missing "source" value gives false rather than an
     * exception.
     */
    private boolean isPaymentMethodTypesSource(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        final Object source = bundle.get("source");
        return ("paymentMethodTypesFragment".equals(source));
    }

    /**
     * Only the exact budgets string counts; null and anything else give false.
     */
    private boolean isSimpleAddSource(String source) {
        if ("SimpleAdd.Event.FromBudgets".equals(source)) {
            return true;
        }
        return false;
    }

    /**
     * Replaces whatever is in main_content. With addToBackStack set, a back press or popBackStack
     * undoes the swap, which onToggleSearch(false) relies on. Only enter and exit animations are
     * set, so pops run without animation.
     */
    public void switchScreen(Fragment fragment, boolean showTransitions,
                             boolean addToBackStack) {
        FragmentTransaction ft =
                getSupportFragmentManager().beginTransaction();
        if (showTransitions) {
            ft.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
        }
        ft.replace(R.id.main_content, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void onToggleSearch(boolean showSearch) {
        // The app bar collapses while search is shown and expands again when search closes.
        appBarLayout.setExpanded(!showSearch);
        if (showSearch) {
            getSupportActionBar().hide();
            String segmentScreenName = null;
            // The previous-screen name for the page event is the "parent" extra only when
            // "searchEnable" was true; in every other case it is "fi_search".
            if (getIntent() != null && getIntent().getExtras() != null) {
                boolean isBudgetSimpleAddCategoriesFlow = getIntent().getBooleanExtra("searchEnable", false);
                if (isBudgetSimpleAddCategoriesFlow) {
                    segmentScreenName = getIntent().getStringExtra("parent");
                    Segment.Companion.getInstance().sendPageEvent(this, "fi_search_result", segmentScreenName);
                } else {
                    segmentScreenName = getSegmentTrackingName();
                    Segment.Companion.getInstance().sendPageEvent(this, "fi_search_result", segmentScreenName);
                }
            } else {
                segmentScreenName = getSegmentTrackingName();
                Segment.Companion.getInstance().sendPageEvent(this, "fi_search_result", segmentScreenName);
            }
            // Opening search pushes the result fragment onto the back stack, so closing search
            // only has to pop it. getStarted is called right after the commit.
            switchScreen(searchProviderResultFragment, false, true);
            searchProviderResultFragment.getStarted();
        } else {
            getSupportActionBar().show();
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Stores the flag and forwards it to the single-category, search-result and
     * popular-by-category fragments if they exist. popularProviderResultFragment and the FTU
     * fragment are not told.
     */
    public void onSearchingChange(boolean isSearching) {
        this.isSearching = isSearching;
        if (singleCategoryPopularProviderResultFragment != null) {
            singleCategoryPopularProviderResultFragment.onSearchingChange(isSearching);
        }
        if (searchProviderResultFragment != null) {
            searchProviderResultFragment.onSearchingChange(isSearching);
        }
        if (popularProvidersFragment != null) {
            popularProvidersFragment.onSearchingChange(isSearching);
        }
    }

    public void onClearSearch() {
        // Calls getStarted again on the search result fragment, the same call made when search
        // opens.
        searchProviderResultFragment.getStarted();
    }

    public void onResult(String searchTerm, List<StringViewModelGroup> result) {
        // The flag is cleared before the results are handed over, so a provider tap is accepted
        // again.
        onSearchingChange(false);
        searchProviderResultFragment.setResults(searchTerm, result);
    }

    public void onFailure(Exception exception) {
        // The searching flag is left as it was on failure.
        searchProviderResultFragment.setSearchFailure(exception);
    }

    public void onPopularResults(List<StringViewModelGroup> result) {
        // Popular results slide in and go on the back stack, so back returns to the screen shown
        // before.
        switchScreen(popularProviderResultFragment, true, true);
        popularProviderResultFragment.setResults(result);
    }

    @Override
    public void onProviderSelected(final String searchTerm, final String trackingSource,
                                   final StaticProvider provider) {
        // The tapped provider is fetched again by id before use. For example, two quick taps send
        // one request, because the second sees isSearching set until success or failure clears it.
        if (isSearching) {
            return;
        }
        onSearchingChange(true);
        /* Fetch Provider by provider Id */
        new StaticProviderService(getActivity()).get(provider.getId(),
                new ServiceCaller<StaticProvider>() {
                    @Override
                    public void success(StaticProvider value) {
                        onSearchingChange(false);
                        // A blocked provider shows the error dialog and never starts the add flow.
                        if (value.isBlocked()) {
                            showBlockedProvider(value);
                            return;
                        }
                        // The "source" and "parent" extras are passed on as the segment screen
                        // names.
                        SearchProviderActivity.startAddAccountActivity(
                                SearchProviderActivity.this, value, searchTerm, trackingSource,
                                getIntent().getExtras().getString("source"),
                                getIntent().getExtras().getString("parent"));
                    }

                    @Override
                    public void failure(Exception ex) {
                        Activity a = getActivity();
                        // If the activity is gone or finishing, this returns before clearing the
                        // flag, and no dialog is shown.
                        if (a == null || a.isFinishing()) {
                            return;
                        }
                        onSearchingChange(false);
                        // Any exception from building or showing the dialog is logged and reported
                        // instead of being thrown.
                        try {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a);
                            dialogBuilder.setMessage(R.string.error_message)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            dialogBuilder.show();
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            Log.e(SearchProviderActivity.class.getSimpleName(),
                                    e);
                        }
                    }
                });
    }

    @Override
    public void onMoreCategoryClicked(final String simpleName,
                                      final PopularStaticProviderCategory providerCategory) {
        // The RENT category skips the list and opens the add-provider screen directly. Any other
        // category is read again from the service by account type, shown with a slide on the back
        // stack, and titled with its display name.
        if (AccountType.RENT.name().equals(providerCategory.getCategory())) {
            AddProviderActivity.start(getActivity(), getSegmentTrackingName());
        } else {
            PopularProvidersService popularProvidersService =
                    PopularProvidersService.getInstance(this);

            PopularStaticProviderCategory category = popularProvidersService.getProviderCategory(
                    AccountType.from(providerCategory.getCategory()));

            switchScreen(singleCategoryPopularProviderResultFragment, true, true);
            singleCategoryPopularProviderResultFragment
                    .setResults(StringViewModelGroupFactory.convert(category));
            setTitle(providerCategory.getDisplayName());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Result 1 is forwarded and closes this screen. Results 2
        // and 3 are only recorded, so the user stays here and the caller receives that code when
        // this activity later finishes. Other codes leave the result as it was.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        setResult(1);
                        finish();
                        break;
                    case 2:
                        setResult(2);
                        break;
                    case 3:
                        setResult(3);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to normal handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, back opens the class that the application
        // mode maps to "Overview" and then finishes, instead of leaving the app.
        if (isTaskRoot()) {
            Intent intent = new Intent();
            intent.setClassName(this,
                    ApplicationMode.Companion.getInstance(this).getByFeature("Overview"));
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
            finish();
        } else {
            // The page event is logged before super runs, so it inspects the fragment that is
            // still showing before the pop or finish.
            logSegmentOnBackPressed();
            super.onBackPressed();
            final SearchProviderFragment searchFragment =
                    (SearchProviderFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.searchFragment);

            Bundle extras = getActivity().getIntent().getExtras();
            final String source = extras.getString("source");
            // The add-bill title applies when the source is "bills list" or the add-bill flag is
            // set. The payment-method source keeps its current title, such as "Banks".
            final boolean isAddBill = "bills list".equals(source) ||
                    extras.getBoolean("keyIsAddBill");
            final Resources r = getResources();
            if (isAddBill) {
                setTitle(r.getString(R.string.mint_add_bill));
            } else if (isPaymentMethodTypesSource(getIntent())) {
                // do Nothing
            } else {
                setTitle(r.getString(R.string.mint_add_account));
            }
            searchFragment.onBackButtonPressed();

        }
    }

    private void showBlockedProvider(StaticProvider provider) {
        // The blocked-message format string is filled with the provider's name. The dialog takes a
        // NordeLioBaseActivity, so getActivity() is cast to that type.
        String message =
                String.format(getString(R.string.mint_provider_blocked_message), provider.getName());
        AddProviderErrorDialog mProviderErrorDialog = new AddProviderErrorDialog((NordeLioBaseActivity) getActivity(),
                R.string.mint_provider_blocked_title, message);
        mProviderErrorDialog.show();
    }

    @Override
    public String getSegmentTrackingName() {
        return "fi_search";
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items shows an empty options menu.
        return true;
    }

    /**
     * Treats the last fragment in the manager's list as the screen being left and reports the page
     * that back returns to: the "parent" extra for the popular list (nothing if it is absent),
     * "fi_search" for a result fragment, and for the categories screen the parent or "overview",
     * with "insight_details" reported as "overview".
     */
    private void logSegmentOnBackPressed() {
        String segmentScreen = getIntent().getStringExtra("parent");
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        final Fragment currentFragment = fragments.get(fragments.size() - 1);
        if (currentFragment != null) {
            if (currentFragment instanceof PopularProvidersByCategory) {
                if (segmentScreen != null) {
                    Segment.Companion.getInstance().sendPageEvent(this, segmentScreen, getSegmentTrackingName());
                }
            } else if (currentFragment instanceof SearchProviderResultFragment) {
                Segment.Companion.getInstance().sendPageEvent(this, getSegmentTrackingName(), getSegmentTrackingName());
            } else if (currentFragment instanceof ProviderCategoriesFragment) {
                if (segmentScreen != null) {
                    // Insight details is reported as the overview screen
                    segmentScreen = segmentScreen.equals("insight_details") ?
                            "overview" : segmentScreen;
                    Segment.Companion.getInstance().sendPageEvent(this, segmentScreen, getSegmentTrackingName());
                } else {
                    Segment.Companion.getInstance().sendPageEvent(this, "overview", getSegmentTrackingName());
                }
            }
        }
    }
}
