/*
 * Base activity that every screen extends: it ties the lifecycle, the action bar menu, the status
 * text, search analytics, dialogs and app-update prompts into one flow that subclasses tune
 * through overridable hooks. onCreate records whether the window is a tablet or phone window and
 * captures the login token. onResume checks login, restarts the activity if the token changed, and
 * may raise an update prompt. Between onStart and onStop the inner callback receives service
 * events from the app delegate and routes them into setStatusBarInfo, which drives the status
 * text, the refresh spinner and the error menu item. Fragments added through registerFragment
 * share the `fragments` map and receive menu setup, option clicks, restored state, transaction
 * updates and refresh-complete notices. The static update flags are shared by every instance, so a
 * prompt requested from one screen shows on the next one resumed.
 */
package com.lorlemex.core.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.intuit.service.Log;
import com.lorlemex.beaconing.BeaconingManager;
import com.lorlemex.core.R;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.txn.manual.MtDialog;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.MobileProtocolVersion;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Encryptor;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.feature.Features;
import com.lorlemex.premium.views.viewutils.PremiumDialogHelper;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentEvent;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.util.KotlinUtilsKt;
import com.nordeLio.MintLatencyTracker;
import com.nordeLio.MintServiceCallback;
import com.nordeLio.base.ActivityWithProgress;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class is the super most class of all activities.
 */
@AndroidEntryPoint
@SuppressLint({"ValidFragment", "UseSparseArrays"})
public abstract class MintBaseActivity extends Hilt_MintBaseActivity implements SearchView.OnQueryTextListener, TxnDao.TxnUpdateListener, Features, ActivityWithProgress {
    // Key under which onSaveInstanceState stores the window kind, so onCreate can tell whether a
    // recreated activity moved between tablet and phone layouts.
    public static final String  ORIGINAL_ACTIVITY_LAUNCHER_WINDOW_KEY   = "mint_activity_activity_launch_window";
    public static final String  PHONE_WINDOW                            = "phone";
    public static final String  TABLET_WINDOW                           = "tablet";
    // Static flags are shared by all instances. forceUpdate is set through setForceUpdate and
    // consumed by the next onResume, which turns it into shouldCheckForUpdate.
    private static      boolean forceUpdate                             = false;
    // Holds the last isObsolete value passed to newVersionAvailable, so the prompt that onResume
    // repeats is of the same kind.
    private static      boolean updateIsObsolete                        = false;
    // Public and static, so any code can request an update check. It is cleared here only when the
    // "just released" dialog is actually shown.
    public static       boolean shouldCheckForUpdate                    = false;
    // Filled by Hilt injection inside the generated superclass's onCreate, so subclasses can use
    // it once super.onCreate has returned.
    @Inject
    public              IGetCategoryDialogHelper getCategoryDialogHelper;
    // Assigned in onCreateOptionsMenu and null before then; every menu helper below checks for
    // null and does nothing until the menu exists.
    protected           Menu                     actionBarMenu;
    // Fallback dialog that showProgressSpinner uses when the layout has no progress_spinner view.
    protected           ProgressDialog           pleaseWaitProgressDialog;
    // Registered in onResume and unregistered in onPause, so purchase broadcasts are handled only
    // while this activity is in the foreground.
    private final       PurchaseCompleteReceiver subscriptionPurchaseCompleteReceiver = new PurchaseCompleteReceiver();
    // Keys are the registered fragments. A value of true means the fragment also wants
    // onRefreshComplete. HashMap iteration order is unspecified, so fragments are visited in no
    // fixed order.
    protected final     Map<MintBaseFragment, Boolean>        fragments                              = new HashMap<MintBaseFragment, Boolean>();
    private final       String   TAG                            = KotlinUtilsKt.getTAG(this);
    // The token captured at the end of onCreate; onResume compares it with the current token to
    // detect a login change that happened while this activity existed.
    private             String   creationToken                  = null;
    // Either TABLET_WINDOW or PHONE_WINDOW, set in onCreate and written into the saved state.
    private             String   currentLauncherWindow;
    // Registered with the app delegate in onStart and unregistered in onStop and
    // onSaveInstanceState.
    protected           MyMintServiceCallback callback                 = new MyMintServiceCallback();
    // Reset to false at the start of each setStatusBarInfo call and set again only when a bad
    // login count can be read.
    private             boolean  badAccounts                    = false;
    // Inflated on the first refresh and then reused, so repeated refreshes do not inflate a new
    // view each time.
    private             View     mRefreshIndeterminateProgressView          = null;
    // Makes sure the "typing" event fires once per search session. It is reset in onCreate and
    // when the search bar collapses without a suggestion click.
    private boolean txnSearchInputTypedTracked = false;
    // Set by a suggestion click just before the search item collapses, so the collapse listener
    // skips the "cancelled" event for that collapse.
    private boolean wasSuggestionClicked = false;
    // True between onPause and onResume. setStatusBarInfo reads it to stop the minute timer from
    // running in the background.
    private boolean paused = false;

    // Redraws the "last updated" text and reposts itself every 60000 ms (one minute) on the shared
    // core handler. setStatusBarInfo starts it when there is no status message, and onPause
    // cancels it.
    private Runnable updatedRunnable = new Runnable() {
        @Override
        public void run() {
            setStatusMessage(MintUtils.getLastUpdatedString(MintBaseActivity.this));

            // Reschedule the next redraw in one minute
            MintUtils.coreHandler.postDelayed(updatedRunnable, 60000L);
        }
    };
    protected boolean wasPleaseWaitProgressDialogShowing = false;

    // Recording the window kind before and after a recreate lets the code restart through the
    // overview when a saved state crosses between tablet and phone.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure in super.onCreate is logged and rethrown.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: failed", e);
            throw e;
        }

        // The window kind comes from isTablet before resetIsTablet is called, while the comparison
        // below calls isTablet again after the reset.
        if (MintUtils.isTablet()) {
            currentLauncherWindow = TABLET_WINDOW;
        } else {
            currentLauncherWindow = PHONE_WINDOW;
        }


        // An empty default means a fresh launch with no saved state matches neither constant, so
        // the relaunch branch is skipped.
        String originalActivityLauncherWindow = "";
        MintUtils.resetIsTablet();

        if (savedInstanceState != null) {
            originalActivityLauncherWindow = savedInstanceState.getString(ORIGINAL_ACTIVITY_LAUNCHER_WINDOW_KEY, null);
        }

        // If the original launcher activity is a tablet and the current activity is a handset
        // Or vice-versa, then we need to display the login and overview experimental activities
        if ((originalActivityLauncherWindow.equals(TABLET_WINDOW) && !MintUtils.isTablet())
                || (originalActivityLauncherWindow.equals(PHONE_WINDOW) && MintUtils.isTablet())) {
            // clear application mode and configuration
            ApplicationMode.Companion.getInstance(this).clear();
            ApplicationConfigModel.clear();
            // Example: the saved state says "tablet" but isTablet is now false, so both stores are
            // cleared and this activity hands off and finishes. The rest of onCreate still runs
            // afterwards.
            MintUtils.launchExperimentalOverviewAndFinish(this, true);
        }

        // Captured here so onResume can compare it and recreate the activity when another login
        // replaced the token.
        creationToken = MintSharedPreferences.getToken();
        getWindow().setWindowAnimations(android.R.anim.fade_in);
        // A new activity starts with no typing recorded for the current search session.
        txnSearchInputTypedTracked = false;
    }

    // The login check comes first so that an activity that finishes here registers no receiver and
    // shows no prompt or dialog.
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (!UserService.isLoggedIn()) {
            // Subclasses that must work while logged out return false from shouldStopIfNotLoggedIn
            // and carry on past this point.
            if (shouldStopIfNotLoggedIn()) {
                Log.d("Stopping activity ", this.getClass().getSimpleName());
                finish();
                return;
            }
        }

        // Brings the status text, refresh spinner and error item up to date with the service state
        // on each resume.
        setStatusBarInfo();

        String token = MintSharedPreferences.getToken();
        // On a token mismatch, the activity finishes and starts its own intent again, so the new
        // instance's onCreate captures the new token. The premium dialog and receiver registration
        // below still run in this branch.
        if (!MintUtils.nullHandlingEquals(token, creationToken)) {
            Log.e("com.lorlemex.core", "token changed since the activity was created");
            Log.e("com.lorlemex.core", "finishing early because tokens didn't match");
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            // A pending forceUpdate becomes shouldCheckForUpdate here. The prompt below also needs
            // a known current version, and it never runs on the login screen.
            if (forceUpdate) {
                shouldCheckForUpdate = true;
            }

            if (shouldCheckForUpdate && MintSharedPreferences.getCurrentVersion() != null && !(this instanceof LoginActivity)) {
                // forceUpdate is cleared when the prompt fires, so one setForceUpdate(true) leads
                // to one prompt.
                forceUpdate = false;
                callback.newVersionAvailable(updateIsObsolete);
            }

            // When the delegate's supports check passes, a version stored under "obsoleteVersion"
            // brings the obsolete prompt back on every resume for as long as the visible app
            // version is not newer than that stored version.
            if (App.getDelegate().supports(72)) {
                //If the previous acitivty reported a version that is obsolete, continue to prompt for keep
                //upgrading
                String obsoleteVersion = MintSharedPreferences.getString("obsoleteVersion");
                if (obsoleteVersion != null &&
                        !new MobileProtocolVersion(App.getDelegate().getVisibleVersion()).isNewer(new MobileProtocolVersion(obsoleteVersion))) {
                    callback.newVersionAvailable(true);
                }
            }
        }

        // Runs on each resume. The receiver registered here is removed in onPause, so
        // registrations and removals stay paired.
        PremiumDialogHelper.INSTANCE.showDelayedDialog(this);
        registerPurchaseCompleteReceiver();
    }

    // Records this as the last seen activity, stops the minute redraw and removes the purchase
    // receiver.
    @Override
    protected void onPause() {
        super.onPause();

        CoreDelegate.getInstance().setLastSeenActivity(this);

        // Stop updating status bar messages
        paused = true;
        MintUtils.coreHandler.removeCallbacks(updatedRunnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(subscriptionPurchaseCompleteReceiver);
    }

    // Service callbacks reach this activity only between onStart and onStop.
    @Override
    protected void onStart() {
        super.onStart();

        App.getDelegate().registerCallback(callback);
    }

    @Override
    protected void onStop() {
        super.onStop();

        App.getDelegate().unregisterCallback(callback);
    }

    // Only calls the superclass; kept as a place for subclasses to extend.
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // On devices whose brand matches the checked string, the menu key is consumed on key down so
    // that onKeyUp can open the options menu itself. Every other key gets the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardcode LG menu key handling
        if ((keyCode == KeyEvent.KEYCODE_MENU) && ("LGE".equalsIgnoreCase(Build.BRAND))) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardcode LG menu key handling
        if ((keyCode == KeyEvent.KEYCODE_MENU) && ("LGE".equalsIgnoreCase(Build.BRAND))) {
            // Fire up the action bar menu
            openOptionsMenu();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    // Only passes the change to the superclass.
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // onCreateOptionsMenu inflates this resource, so a subclass overrides it to use a different
    // menu layout.
    protected int getMenuResourceId() {
        return R.menu.mint_action_menu;
    }


    /** The sub-menu of the action bar's overflow item, or null when the menu has none. */
    public Menu getOverflowMenu() {
        // Also returns null before onCreateOptionsMenu has stored the menu.
        MenuItem overflow = actionBarMenu == null ? null : actionBarMenu.findItem(R.id.menu_overflow);
        return overflow != null && overflow.hasSubMenu() ? overflow.getSubMenu() : null;
    }

    /** Adds an item to the action bar menu once it exists; a second call replaces the first. */
    public void addToActionBarMenu(int id, int labelRes) {
        if (actionBarMenu != null) {
            // Removing the id first keeps a single item per id. Order 30 sets where the item sits
            // among the inflated items.
            actionBarMenu.removeItem(id);
            actionBarMenu.add(Menu.NONE, id, 30, labelRes);
        }
    }

    // Does nothing when the menu does not exist yet or has no item with this id. setStatusBarInfo
    // uses it for the error item.
    public void setActionBarItemVisibility(int menuId, boolean visible) {
        if (actionBarMenu != null) {
            MenuItem item = actionBarMenu.findItem(menuId);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    // Color resource that onCreateOptionsMenu applies to both the search text and its hint.
    public int getSearchBarTextcolor() {
        return R.color.white;
    }

    //Override getCloseButtonDrawable in case of iniatlize close button drawable
    public int getCloseButtonDrawable() {
        return R.drawable.ic_close_x_search;
    }

    // Stores the menu and inflates it. The activity adjusts it first and each registered fragment
    // second, then the search view is wired up. The status bar is refreshed last because
    // getStatusTV may need the menu's message item.
    @Override
    @SuppressWarnings("deprecation")
    public boolean onCreateOptionsMenu(Menu menu) {

        actionBarMenu = menu;
        getMenuInflater().inflate(getMenuResourceId(), menu);
        adjustActionBarMenu(menu);

        // Fragments adjust after the activity's own adjustActionBarMenu, so a fragment's change
        // overrides the activity's.
        for (MintBaseFragment fragment : fragments.keySet()) {
            fragment.adjustActionBarMenu(this, menu);
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                //Set data to report analytic data to indicate from where the
                //search is started
                Bundle analyticsData = new Bundle();
                analyticsData.putString("parent", getSegmentTrackingName());
                analyticsData.putString("scope_area", getSegmentScopeArea());
                // This bundle travels with search intents started from the view, telling the
                // search screen which screen and scope area started it.
                searchView.setAppSearchData(analyticsData);

                // Takes the searchable configuration declared for this component and routes query
                // events to onQueryTextSubmit and onQueryTextChange below.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                searchView.setOnQueryTextListener(this);
                ((EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(getResources().getColor(getSearchBarTextcolor()));
                ((EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setHintTextColor(getResources().getColor(getSearchBarTextcolor()));
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                // The Mercury and V4 branches differ only in the close icon: Mercury uses the
                // overridable getCloseButtonDrawable, V4 uses a fixed drawable. Both widen the
                // view to the screen width and add the same expand and collapse tracking.
                if (applyMercuryTheme()) {
                    closeButton.setImageResource(getCloseButtonDrawable());
                    closeButton.setVisibility(View.VISIBLE);
                    searchView.setMaxWidth(MintUtils.getScreenWidth());
                    // Expanding reports a search start and lets the subclass adjust the menu.
                    // Collapsing without a suggestion click reports a cancel and resets the typing
                    // flag so the next session can report typing again. Returning true lets the
                    // expand or collapse go ahead.
                    searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem menuItem) {
                            trackSearchClicked();
                            adjustMenuOnSearchBarViewed(actionBarMenu);
                            return true;
                        }
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            if(!getWasSuggestionClicked()){
                                trackSearchCancelled();
                                txnSearchInputTypedTracked = false;
                            } else {
                                setWasSuggestionClicked(false);
                            }
                            adjustMenuOnSearchBarCollapse(actionBarMenu);
                            return true;
                        }
                    });
                } else if (applyV4Theme()) {
                    closeButton.setImageResource(R.drawable.ic_close_x_search);
                    closeButton.setVisibility(View.VISIBLE);
                    searchView.setMaxWidth(MintUtils.getScreenWidth());
                    searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem menuItem) {
                            trackSearchClicked();
                            adjustMenuOnSearchBarViewed(actionBarMenu);
                            return true;
                        }
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            if(!getWasSuggestionClicked()){
                                trackSearchCancelled();
                                txnSearchInputTypedTracked = false;
                            } else {
                                setWasSuggestionClicked(false);
                            }
                            adjustMenuOnSearchBarCollapse(actionBarMenu);
                            return true;
                        }
                    });
                } else {
                    // On other themes the close icon is only tinted. -1 is the ARGB int
                    // 0xFFFFFFFF, which is opaque white.
                    closeButton.setColorFilter(-1);
                }
                // A suggestion click sets the flag before collapsing the item, so the collapse
                // listener sees it. Both callbacks return false, so SearchView still applies its
                // default suggestion handling.
                searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                    @Override
                    public boolean onSuggestionSelect(int position) {
                        return false;
                    }

                    @Override
                    public boolean onSuggestionClick(int position) {
                        setWasSuggestionClicked(true);
                        searchItem.collapseActionView();
                        return false;
                    }
                });
            }
        }

        // The message action view may only exist now that the menu is inflated, so the status is
        // refreshed again here.
        setStatusBarInfo();

        return true;
    }

    private void setWasSuggestionClicked(boolean b){
        wasSuggestionClicked = b;
    }

    private boolean getWasSuggestionClicked(){
        return wasSuggestionClicked;
    }

    // The three search trackers send the same transactions-search properties. They differ only in
    // ui_action, ui_object, ui_object_detail and task_status, and the values are fixed whichever
    // subclass is showing.
    private void trackSearchClicked() {
        SegmentInOnePlace.INSTANCE.trackEvent(this, new SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "icon")
                .addProp("ui_object_detail", "search")
                .addProp("task_name", "search")
                .addProp("task_status", "initiated")
                .addProp("page_experience", "transactions_search"));

    }
    // Sent on collapse when no suggestion was clicked, with task_status "cancelled".
    private void trackSearchCancelled() {
        SegmentInOnePlace.INSTANCE.trackEvent(this, new SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "dismissed")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", "dismiss|cancel")
                .addProp("task_name", "search")
                .addProp("task_status", "cancelled")
                .addProp("page_experience", "transactions_search"));
    }
    // Sent from onQueryTextChange at most once per search session, with task_status "typing".
    private void trackSearchTextTyped() {
        SegmentInOnePlace.INSTANCE.trackEvent(this, new SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", "all_transactions")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "searched")
                .addProp("ui_object", "link")
                .addProp("ui_object_detail", "search")
                .addProp("task_name", "search")
                .addProp("task_status", "typing")
                .addProp("page_experience", "transactions_search"));
    }
    
    // Runs before each menu display. Example: with 0 accounts, the new-transaction, add-budget and
    // search items are hidden. The error item shows only when the subclass allows it and the last
    // setStatusBarInfo found bad logins.
    @SuppressLint("InlinedApi")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        }
        // The account count is read again on every prepare, so the items follow accounts being
        // added or removed.
        int numAccounts = AccountDao.getInstance().size();

        MenuItem item = menu.findItem(R.id.menu_error);
        if (item != null) {
            item.setVisible(shouldShowActionBarError() && badAccounts);
        }

        item = menu.findItem(R.id.menu_newtxn);
        if (item != null) {
            item.setVisible(numAccounts > 0);
        }
        item = menu.findItem(R.id.menu_add_budget);
        if (item != null) {
            item.setVisible(numAccounts > 0);
        }
        item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(numAccounts > 0);
        }

        // Subclass hook. The default below shows the refresh item only on tablets.
        onPostCreateActionBarMenu(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    public void onPostCreateActionBarMenu(Menu menu) {
        MenuItem item;
        // Sync Button
        item = menu.findItem(R.id.menu_refresh);
        if (item != null) {
            item.setVisible(MintUtils.isTablet());
        }
    }

    // Registered fragments get the first chance, and the first one that returns true ends the
    // search. Items handled here return true. This includes a refresh refused while offline and a
    // refresh skipped because one is already running. Unknown ids go to the superclass.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppBarLayout appBarLayout;
        AppBarLayout.Behavior behavior;
        boolean handledByFragment = false;
        for (MintBaseFragment fragment : fragments.keySet()) {
            if (fragment.onOptionsItemSelected(item)) {
                handledByFragment = true;
                break;
            }
        }
        if (handledByFragment == true) {
            return true;
        }
        int itemId = item.getItemId();
        // The error item opens settings at the providers section, clearing any activities above an
        // existing settings instance.
        if (itemId == R.id.menu_error) {
            // Click Error
            Segment.Companion.getInstance().sendPageEvent(this, "accounts_settings", getSegmentTrackingName());
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
            intent.putExtra("parent", getSegmentTrackingName());
            intent.setClassName(this, MintConstants.ACTIVITY_SETTINGS);
            startActivity(intent);

        } else if (itemId == R.id.menu_refresh) {
            // Click Refresh
            if (!MintService.isRunning()) {
                // Check:no point starting refresh while connection is not available
                NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (netInfo == null || netInfo.isConnectedOrConnecting() == false) {
                    Toast.makeText(App.getInstance(), R.string.mint_no_connection, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    Reporter.getInstance(this).reportEvent(new Event("Refresh").addProp("refreshType", "sync"));
                    MintUtils.initiateRefresh(true, false);
                    setRefreshAnimation(true);
                }
            }

        } else if (itemId == R.id.menu_newtxn) {
            // Click New Transaction
            if (applyMercuryTheme()) {
                // Beacon properties name the tapped item by its title; this is sent only on the
                // Mercury theme.
                BeaconingManager.INSTANCE.filterEvent(this, "Features.OverviewCards.Cards.tapNavPopup", new HashMap<String, String>() {{
                    put("ui_object_detail", "goto|" + item.getTitle());
                    put("card_name", "section_hero_viz");
                }}, null, null);
            }
            Segment.Companion.getInstance().sendPageEvent(this, "transaction", getSegmentTrackingName());
            showMtDialog();

        } else if (itemId == R.id.plus) {
            if (applyMercuryTheme()) {
                BeaconingManager.INSTANCE.filterEvent(this, "Features.OverviewCards.Cards.tapConnectAccount", new HashMap<String, String>() {{
                    put("ui_object", "icon");
                }}, null, null);
            }
            Segment.Companion.getInstance().sendPageEvent(this, "transaction", getSegmentTrackingName());
            showMtDialog();

        } else if (itemId == R.id.menu_add_account) {
            if (applyMercuryTheme()) {
                BeaconingManager.INSTANCE.filterEvent(this, "Features.OverviewCards.Cards.tapNavPopup", new HashMap<String, String>() {{
                    put("ui_object_detail", "goto|" + item.getTitle());
                    put("card_name", "section_hero_viz");
                }}, null, null);
            }
            launchFiListDialog();

        } else if (itemId == R.id.search) {
            try {
                appBarLayout = findViewById(R.id.appBarLayout);
                behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

                if (behavior != null) {
                    behavior.setTopAndBottomOffset(0);
                }
            } catch (Exception ex) {
                Log.e(this.getClass().getSimpleName(), "Cannot make search widget visible", ex);
            }

        } else if (itemId == R.id.signout || itemId == R.id.signout_label) {
            // Show a confirmation dialog before logout out.
            NavigationDrawerHelper navigationDrawerHelper = new NavigationDrawerHelper();
            navigationDrawerHelper.showDialog("logout_confirm", getActivity(), applyMercuryTheme());

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Sends the per-screen account event and the page event, then opens the institution list with
    // both tracking names.
    public void launchFiListDialog() {
        sendTrackEventsAccounts(getSegmentTrackingName());
        Segment.Companion.getInstance().sendPageEvent(this, "fi_search", getSegmentTrackingName());
        MintUtils.launchFiListDialog(this, getTrackingName(), getSegmentTrackingName());
    }

    public void showMtDialog() {
        // The tag lookup stops a second copy from opening. The arguments tell the dialog which
        // screen and scope area opened it.
        if (getSupportFragmentManager().findFragmentByTag("mt_dialog") == null) {
            Mixpanel.trackEvent("transaction add/start", "add button");
            MtDialog mtDialog = new MtDialog();

            Bundle analyticsData = new Bundle();
            analyticsData.putString("parent", getSegmentTrackingName());
            analyticsData.putString("scope_area", getSegmentScopeArea());
            mtDialog.setArguments(analyticsData);

            showDialog(mtDialog, "mt_dialog");
        }
    }

    // Only the three names below send an event; any other name sends nothing. With the default
    // getSegmentTrackingName, "overview" maps to "add_fi_overview".
    public void sendTrackEventsAccounts(String trackingName) {
        switch (trackingName) {
            case "overview":
                Segment.Companion.getInstance().sendTrackEvent(this, "add_fi_overview");
                break;

            case "accounts":
                Segment.Companion.getInstance().sendTrackEvent(this, "add_fi_accounts");
                break;

            case "bills":
                Segment.Companion.getInstance().sendTrackEvent(this, "add_fi_bills");
                break;
        }
    }

    // While running, the refresh item's icon is replaced by the cached progress view. Passing
    // false restores the icon by clearing the action view. Does nothing before the menu exists.
    protected void setRefreshAnimation(boolean isRunning) {

        if (actionBarMenu == null) {
            return;
        }
        MenuItem item = actionBarMenu.findItem(R.id.menu_refresh);
        if (item != null) {
            if (isRunning) {
                if (mRefreshIndeterminateProgressView == null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mRefreshIndeterminateProgressView = inflater.inflate(R.layout.mint_actionbar_indeterminate_progress, null);
                }
                item.setActionView(mRefreshIndeterminateProgressView);
            } else {
                item.setActionView(null);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onSearchRequested() {
        startSearch(null /* initialQuery*/, false /* selectInitialQuery*/, null/* appSearchData*/, true /*globalSearch*/);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(!txnSearchInputTypedTracked && newText.length() == 1) {
            trackSearchTextTyped();
            txnSearchInputTypedTracked = true;
        }
        return false;
    }

    public void setStatusBarInfo() {
        // Uses the stored status message and whether the service is running right now.
        setStatusBarInfo(MintSharedPreferences.getStatusMsg(), MintService.isRunning());
    }

    // With a null message the "last updated" text is shown and the minute redraw starts; otherwise
    // the message is shown as given. Bad logins are counted only when not refreshing and the
    // network is up. The error item then shows or hides to match.
    public void setStatusBarInfo(String msg, boolean isRefreshing) {
        badAccounts = false;

        TextView tv = getStatusTV();
        if (tv != null) {
            if (msg == null) {
                // Removing pending runs first stops two redraw chains from stacking when this is
                // called again.
                MintUtils.coreHandler.removeCallbacks(updatedRunnable);
                updatedRunnable.run();
                // While paused, the redraw that run() just reposted is cancelled, so a background
                // activity keeps its text without redrawing every minute.
                if (paused) {
                    MintUtils.coreHandler.removeCallbacks(updatedRunnable);
                }
            } else {
                setStatusMessage(msg);
            }
            // The view's tag holds the refreshing state as a Boolean, for code that reads it from
            // the view.
            tv.setTag(Boolean.valueOf(isRefreshing));
        }

        setRefreshAnimation(isRefreshing);

        // During a refresh, or with no network, badAccounts stays false, which hides the error
        // item.
        if (!isRefreshing && MintUtils.checkNetworkConnection()) {
            try {
                badAccounts = FiLoginDao.getInstance().getBadFiLoginCount() != 0;
            } catch (Encryptor.DecryptionError err) {
                // A decryption failure while reading stored logins closes this activity.
                finish();
            }
        }
        setActionBarItemVisibility(R.id.menu_error, shouldShowActionBarError() && badAccounts);
    }

    public boolean isBadAccounts() {
        return this.badAccounts;
    }

    /** Whether this device can place phone calls. */
    public boolean isPhoneSupported() {
        return getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Returns the text view that shows the status message in the action bar.
     */
    public TextView getStatusTV() {
        // Looks in the layout first. If the view is not there, it takes the menu_message item's
        // action view and gives it the same id, so later lookups by that id can match it.
        TextView tv = (TextView) findViewById(R.id.mint_actionbar_message);
        if (actionBarMenu != null && tv == null) {
            // CHECK:Need id for this messageView in the menu as 'findViewById' does not search inside menu.
            MenuItem messageId = actionBarMenu.findItem(R.id.menu_message);
            if (messageId != null) {
                tv = (TextView) messageId.getActionView();
                tv.setId(R.id.mint_actionbar_message);
            }
        }
        return tv;
    }

    // Always uses white text; does nothing when there is no status view.
    public void setStatusMessage(String msg) {
        TextView tv = getStatusTV();
        if (tv != null) {
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setText(msg);
        }
    }

    /**
     * @return Returns the name of the tracking event to associate activations with.
     */
    public String getTrackingName() {
        // Defaults to the class's simple name; getTrackingScreenName falls back to it as well.
        return getClass().getSimpleName();
    }

    /**
     * @return Returns the name of the tracking Screen to associate activations with.
     */
    public String getTrackingScreenName() {
        return getTrackingName();
    }

    /**
     * Subclasses can call this function to add fragments where update() callbacks will be forwarded to.
     */
    public void registerFragment(MintBaseFragment fragment, Boolean subscribeTOConfigUpdate) {
        if (subscribeTOConfigUpdate == null) {
            if (false == fragments.containsKey(fragment)) {
                fragments.put(fragment, false);
            }
        } else {
            fragments.put(fragment, subscribeTOConfigUpdate);
        }
    }

    // After removal the fragment no longer receives menu, update or refresh calls from this
    // activity.
    public void unRegisterFragment(MintBaseFragment fragment) {
        fragments.remove(fragment);
    }

    // Static, so it affects the next onResume of whichever instance runs it.
    public void setForceUpdate(boolean value) {
        forceUpdate = value;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ORIGINAL_ACTIVITY_LAUNCHER_WINDOW_KEY, currentLauncherWindow);
        // Workaround so that the saved bundle is never empty.
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
        App.getDelegate().unregisterCallback(callback);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only fragments already registered at this point receive the restored bundle.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the fragments' member variables
        for (MintBaseFragment fragment : fragments.keySet()) {
            fragment.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void update(final TxnDao.TxnUpdateInfo updateInfo) {
        if (fragments.size() == 0) {
            return;
        }
        MintUtils.coreHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MintBaseFragment fragment : fragments.keySet()) {
                    if (!(fragment instanceof TxnDao.TxnUpdateListener)) {
                        continue;
                    }

                    // Example: filter from day 1 to day 31 exclusive and an update covering days
                    // 40 to 45 gives a start after the stop, so the fragment is skipped. With the
                    // default null FilterSpec, every listener fragment reloads.
                    FilterSpec filterSpecTmp = getFilterSpec();
                    if (filterSpecTmp != null) {
                        final Date fragmentRangeStart = filterSpecTmp.getStartOfDateRangeInclusive();
                        final Date fragmentRangeStop = filterSpecTmp.getEndOfDateRangeExclusive();

                        final Date afterUpdateRangeStart = updateInfo.getStartDate();
                        final Date afterUpdateRangeStop = updateInfo.getEndDate();

                        if ((afterUpdateRangeStart != null && fragmentRangeStop != null && afterUpdateRangeStart.after(fragmentRangeStop))
                                || (afterUpdateRangeStop != null && fragmentRangeStart != null && fragmentRangeStart.after(afterUpdateRangeStop))) {
                            continue;
                        }
                    }

                    fragment.backgroundQueryAndUpdate(false);
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        if (((CoreDelegate) App.getDelegate()).startingActivity(intent)) {
            try {
                super.startActivity(intent);
                overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
            } catch (ActivityNotFoundException e) {
                Log.w("com.lorlemex.core", "Activity not found: " + intent.toString(), e);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (((CoreDelegate) App.getDelegate()).startingActivity(intent)) {
            try {
                super.startActivityForResult(intent, requestCode);
                overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
            } catch (ActivityNotFoundException e) {
                Log.w("com.lorlemex.core", "Activity not found: " + intent.toString(), e);
            }
        }
    }

    @Override
    public void finish() {
        // Apply transition
        int exitAnim = getIntent().getIntExtra("exit_animation", -1);
        if (exitAnim == -1) {
            exitAnim = com.lorlemex.core.R.anim.mint_fadeout;
        }

        super.finish();
        // Runs after super.finish so it applies to this closing transition; 0 means no enter
        // animation.
        overridePendingTransition(0, exitAnim);
    }

    // Uses the layout's progress_spinner view when the layout has one. Otherwise a fresh dialog is
    // built only when none is showing, so repeated show calls do not stack dialogs. Hiding
    // dismisses the stored dialog.
    public void showProgressSpinner(boolean show) {
        // get the ID of the progress spinner layout identifier
        // if we weren't given that, we have to assume that we're showing the please wait dialog
        View spinner = findViewById(R.id.progress_spinner);
        if (spinner != null) {
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            if (show) {
                // if they've elected to use the default provided spinner dialog
                // initialize and show it
                if (pleaseWaitProgressDialog == null || !pleaseWaitProgressDialog.isShowing()) {
                    pleaseWaitProgressDialog = setupProgressDialog(getResources().getString(R.string.mint_please_wait_progress_dialog));
                    pleaseWaitProgressDialog.show();
                }
            } else {
                // they've elected to hide the default provided spinner dialog
                if (pleaseWaitProgressDialog != null) {
                    // if it exists (which it should); dismiss any progress still being displayed
                    pleaseWaitProgressDialog.dismiss();
                }
            }
        }
    }

    // Neither back nor an outside touch can cancel it; only showProgressSpinner(false) removes it.
    protected ProgressDialog setupProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Display the dialog fragment.
     */
    public void showDialog(DialogFragment dialog) {
        showDialog(dialog, "dialog");
    }

    /**
     * Display the dialog fragment.
     */
    public void showDialog(DialogFragment dialog, String dialogTag) {
        // close other dialogs currently displayed
        closeDialogs();
        // Show a dialog
        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
            /*
             * In some situations, the user presses home button and resumes from recent list, caused the dialog to crashed.
             * The code below prevents the dialog from showing.
             */
        try {
            dialog.show(ftx, dialogTag);
        } catch (IllegalStateException e) {
            // fail silently
        }
    }

    // Closes both managed tags; dialogs shown under other tags stay open.
    public void closeDialogs() {
        // close general dialog
        closeDialog();
        // close mt dialog
        Fragment currentMtDialog = (getSupportFragmentManager().findFragmentByTag("mt_dialog"));
        if (currentMtDialog instanceof DialogFragment) {
            ((DialogFragment) currentMtDialog).dismiss();
        }
    }

    // Skipped while finishing or destroyed. Only the fragment tagged "dialog" is dismissed.
    public void closeDialog() {
        // if we're not finishing
        if ((isFinishing() == false) && (isDestroyed() == false)) {
            // get access to any previous dialogs
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            // dismiss them / remove them
            if (prev instanceof DialogFragment) {
                ((DialogFragment) prev).dismiss();
            }
        }
    }

    /**
     * Display an error alert to the user.
     */
    public void showErrorAlert(int message_id) {
        // The message is resolved to text now and passed under "MESSAGE", the key
        // ErrorDialogFragment reads.
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", getString(message_id));

        DialogFragment df = new ErrorDialogFragment();
        df.setArguments(bundle);
        showDialog(df);
    }

    /**
     * Display an progress alert to the user.
     */
    public void showProgressDialog(int message_id) {
        // Defaults to cancelable, so back or an outside touch closes it.
        showProgressDialog(message_id, true);
    }

    /**
     * Displays a progress dialog to the user
     *
     * @param messageId  message id
     * @param cancelable allow backpress to cancel
     */
    public void showProgressDialog(int messageId, boolean cancelable) {
        // Passes the resolved text and the cancel flag under the keys ProgressDialogFragment
        // reads.
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", getString(messageId));
        bundle.putBoolean("CANCELABLE", cancelable);

        DialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setArguments(bundle);
        showDialog(dialogFragment);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        Bitmap startIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mint_icon);
        Paint paint = new Paint();
        canvas.drawBitmap(startIcon, 0.0f, 0.0f, paint);
        return true;
    }

    // Only fragments registered with a true flag are told. Example: register(f, null) stores
    // false, so f is skipped.
    public void onRefreshComplete() {
        for (MintBaseFragment fragment : fragments.keySet()) {
            if (fragments.get(fragment)) {
                fragment.onRefreshComplete();
            }
        }
    }

    // Closes both managed dialogs; subclasses override to add their own handling.
    public void loginFailure(String msg) {
        closeDialogs();
    }

    // Empty hook, reached through the service callback.
    public void communicationError(int error) {

    }

    // Empty hook, reached through the service callback.
    public void noConnectionDetected() {

    }

    // Lets code that needs an Activity, such as the logout confirmation, use this instance.
    public Activity getActivity() {
        return this;
    }

    // Shows the "MESSAGE" argument, defaulting to empty, with an OK button. OK dismisses the
    // dialog and hides the soft keyboard so it does not come back on the page below.
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String message = getArguments().getString("MESSAGE", "");

            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Prevent keyboard from popping up on page
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard after the alert is dismissed.
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            builder.setCancelable(true);

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    // Indeterminate spinner dialog. The text comes from "MESSAGE", or else from "MESSAGE_RES_ID"
    // when that id is positive and a context is attached; with neither, no text is set.
    public static class ProgressDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // extract arguments in bundle
            Bundle args = getArguments();
            String message = null;
            if (null != args) {
                message = args.getString("MESSAGE", null);
            }

            // if message is null, get message resId
            if (null == message) {
                int messageResId = 0;
                if (null != args) {
                    messageResId = args.getInt("MESSAGE_RES_ID");
                }

                // A missing or zero resource id leaves the message null, and the dialog then shows
                // the spinner alone.
                if (null != getContext() && messageResId > 0) {
                    message = getContext().getString(messageResId);
                }
            }

            // extract cancelable flag (default to true)
            boolean cancelable = true;
            if (null != args) {
                cancelable = args.getBoolean("CANCELABLE", true);
            }

            // build the progress dialog
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            if (null != message) {
                progressDialog.setMessage(message);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);

            // return our progress dialog
            return progressDialog;
        }
    }

    /**
     * Get the FilterSpec associated with the activity.
     */
    public FilterSpec getFilterSpec() {
        // The default null filter makes update() reload every listener fragment without a range
        // check.
        return null;
    }

    // context-specific menu adjustment method, to be overridden if needed
    protected void adjustActionBarMenu(Menu menu) {
    }

    // context-specific menu adjustment method, to be overridden if needed
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
    }

    // context-specific menu adjustment method, to be overridden if needed
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
    }

    /**
     * Returns the screen name associated with this activity.
     *
     * @return the segment key for the name of the screen associated with this activity.
     */
    public String getSegmentTrackingName() {
        // Default screen name used in menu analytics and sendTrackEventsAccounts; subclasses
        // override it for their own screen.
        return "overview";
    }

    /**
     * Returns the scope area associated with this activity.
     * Used where search is started
     *
     * @return String the scope area identifier.
     */
    public String getSegmentScopeArea() {
        // Empty by default; sent as "scope_area" with searches and the manual-transaction dialog.
        return "";
    }

    // Empty hook for subclasses to send a screen-load event.
    public void trackSegmentOnScreenLoad() {

    }

    // The default true makes onResume finish this activity when no user is logged in.
    public boolean shouldStopIfNotLoggedIn() {
        return true;
    }

    // Subclasses return false to keep the error item hidden even when there are bad logins.
    public boolean shouldShowActionBarError() {
        return true;
    }

    // Forwards delegate service events to the outer activity's methods, so subclasses react by
    // overriding those methods.
    class MyMintServiceCallback implements MintServiceCallback {

        @Override
        public void updateProgress(String msg, boolean isRefreshing) {
            setStatusBarInfo(msg, isRefreshing);
            // When a refresh ends, any dialog shown under the "dialog" tag is closed.
            if (isRefreshing == false) {
                closeDialog();
            }
        }

        @Override
        public void onPrimaryDataLoaded() {
        }

        @Override
        public void onRefreshComplete() {
            // Notifies the flagged fragments, then ends the "Refresh" latency interaction.
            MintBaseActivity.this.onRefreshComplete();
            MintLatencyTracker.endInteraction("Refresh");
        }

        public void noConnectionDetected() {
            MintBaseActivity.this.noConnectionDetected();
        }

        public void communicationError(int error) {
            MintBaseActivity.this.communicationError(error);
        }

        public void onLoginFailure(String msg) {
            MintBaseActivity.this.loginFailure(msg);
        }

        /**
         * The obsolete case shows a dialog that cannot be cancelled and has one button leading to
         * the store. The optional case runs only when a check was requested, not on the login
         * screen, and only when the current version is newer than the ignored one and reminders
         * are on.
         */
        public void newVersionAvailable(boolean isObsolete) {
            MintBaseActivity.updateIsObsolete = isObsolete;
            // Store link built from this app's package name.
            final String marketUrl = "market://details?id=" + App.getInstance().getPackageName();
            final Activity activity = MintBaseActivity.this;

            boolean activityIsLoginReceiver = activity instanceof LoginActivity;
            if (isObsolete) {
                new AlertDialog.Builder(MintBaseActivity.this).setMessage(R.string.mint_new_version_message)
                        .setTitle(R.string.mint_new_version_title).setCancelable(false)
                        .setPositiveButton(R.string.mint_go_get_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout only if upgrading without logout is not supported
                                if (!App.getDelegate().supports(72)) {
                                    UserService.logoutUser(activity);
                                }
                                Uri uri = Uri.parse(marketUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        }).create().show();
            } else if (shouldCheckForUpdate && !activityIsLoginReceiver) {
                String lastVersion = MintSharedPreferences.getIgnoreVersionUpdate();
                String currentVersion = MintSharedPreferences.getCurrentVersion();
                // With no stored current version, the delegate's full version is compared instead.
                if (currentVersion == null) {
                    currentVersion = App.getDelegate().getFullVersion();
                }

                MobileProtocolVersion current = new MobileProtocolVersion(currentVersion);
                MobileProtocolVersion ignore = new MobileProtocolVersion(lastVersion);
                boolean showMsg = (current.isNewer(ignore) && MintSharedPreferences.shouldRemindOfVersionUpdate());

                if (showMsg) {
                    // Cleared before the dialog shows, so later resumes do not repeat it unless
                    // another check is requested.
                    shouldCheckForUpdate = false;
                    new AlertDialog.Builder(MintBaseActivity.this).setMessage(R.string.mint_just_released_message)
                            .setTitle(R.string.mint_new_version_title).setCancelable(false)
                            .setPositiveButton(R.string.mint_go_get_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse(marketUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activity.startActivity(intent);
                                }
                            }).setNeutralButton(R.string.mint_remind_me_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Remind me later" keeps reminders on, so the dialog can appear again
                            // on a later check.
                            MintSharedPreferences.setShouldRemindOfUpdate(true);
                        }
                    }).setNegativeButton(R.string.mint_ignore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Ignore" saves the current version as ignored and turns reminders
                            // off, so only a newer version with reminders back on prompts again.
                            String version = MintSharedPreferences.getCurrentVersion();
                            MintSharedPreferences.setShouldRemindOfUpdate(false);
                            MintSharedPreferences.setIgnoreVersionUpdate(version);
                        }
                    }).create().show();
                }
            }
        }
    }

    // Uses the in-process local broadcast manager, so only broadcasts sent inside this app with
    // this action arrive.
    private void registerPurchaseCompleteReceiver() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(subscriptionPurchaseCompleteReceiver, new IntentFilter("com.lorlemex.broadcast.offline_purchase_complete"));
    }

    class PurchaseCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // On a completed offline purchase, the delayed premium dialog is scheduled again for
            // this activity.
            if (intent.getAction().equals("com.lorlemex.broadcast.offline_purchase_complete")) {
                PremiumDialogHelper.INSTANCE.showDelayedDialog(MintBaseActivity.this);
            }
        }
    }
}
