/*
 * Runs the phone overview screen in one of two modes, picked by
 * App.getDelegate().supports(100001). In one mode the pager is hidden and a single Dashboard
 * fragment is added to the have_accounts container. In the other, a ViewPager backed by TabAdapter
 * shows Updates and Dashboard tabs, plus Offers for US users. onCreate sets the title, lets init
 * build the chosen mode, closes the loading and login timing interactions and starts an in-app
 * update check. Tab selection drives analytics, an offers broadcast and each tab fragment's
 * selected flag; showUpdates and unShowUpdates swap tab 0 between a zero-state page and Updates.
 * The activity also serves as the calendar context and preloads advice images in the background on
 * every resume.
 */
package com.lorlemex.core.overview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.intuit.bpFlow.bills.calendar.CalendarContext;
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseParentFragment;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.util.InAppUpdateManager;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.BottomNavigationContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneOverviewActivity extends BaseOverviewActivity
        implements CalendarContext, BottomNavigationContent {

    /**
     * Intent action sent on the local broadcast manager each time the tab at position 2 is
     * selected.
     */
    public static final String OFFERS_TAB_BROADCAST = "broadcastOffersTab";
    public static final String CAROUSEL_SHOWN = "carouselShown";
    /**
     * True while tab 0 holds the ZeroState page put there by showUpdates; unShowUpdates restores
     * Updates only when it is set.
     */
    boolean zeroStateShown;
    private TabAdapter tabAdapter;
    private ViewPager viewPager;
    /**
     * Set in onCreate and cleared by the first onTabSelected call, so that first selection skips
     * trackTabSelected and only later selections are reported.
     */
    boolean appLaunch;
    private LocalBroadcastManager broadcastManager;

    /**
     * Built lazily on first request and then cached; selectedDate stays null until onDateSelected
     * is called.
     */
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar selectedDate;
    private DateSelectionDelegate dateSelectionDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The matching end call is in PhoneOverviewFragment.onResume, so the measured span runs
        // from here until the first overview tab resumes.
        PerformanceLogger.INSTANCE.start(this, "phoneOverview");
        super.onCreate(savedInstanceState);

        // The same feature check decides the layout mode in init, so the title and the screen
        // content always agree.
        if (App.getDelegate().supports(100001)) {
            setTitle(R.string.mint_overview_title);
            Reporter.getInstance(this).reportEvent(new Event("Overview"));
        } else {
            setTitle(R.string.mint_overview_tabs_title);
        }
        appLaunch = true;
        // Held for the tab listener, which sends OFFERS_TAB_BROADCAST through it.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        init();
        endMixPanelTimingEventInteraction();

        // The update check is told whether the intent's origin extra says the user launched the
        // app.
        InAppUpdateManager.check(this, isAppLaunchedByUser());
    }

    /**
     * Ends two timing interactions started elsewhere: app loading, tagged with overview as the
     * first screen, and login, tagged as a success. A fresh map is built for the second call, so
     * the first call's extras are not carried over.
     */
    private void endMixPanelTimingEventInteraction() {
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("firstScreenShown", "overview");
        TimingEvent.endInteraction("AppLoadingDuration", getActivity(), extras);

        extras = new LinkedHashMap<>();
        extras.put("result", "success".toString());
        TimingEvent.endInteraction("LoginDuration", this, extras);
    }

    /** Create views and logic for tabs & pager. */
    private synchronized void init() {
        // A closing activity gets no pager setup and no fragments.
        if (isFinishing()) {
            return;
        }

        // Without a pager in the layout neither mode is built, and the tab wiring below is skipped
        // as well.
        viewPager = (ViewPager) findViewById(R.id.pager);
        if (viewPager != null) {
            if (App.getDelegate().supports(100001)) {
                viewPager.setVisibility(View.GONE);
                FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentByTag("Overview") == null) {
                    FragmentTransaction trans = fm.beginTransaction();
                    // Marking it selected before it is attached runs its location tracking and
                    // child impressions at once; with no tabs, this fragment is the only page.
                    Fragment fragment = new PhoneOverviewFragment.Dashboard();
                    ((PhoneOverviewFragment.Dashboard) fragment).setSelected(true);

                    trans.add(
                            R.id.have_accounts,
                            fragment,
                            getString(R.string.mint_tab_overview));
                    trans.commit();

                }
            } else {
                // Tab order is fixed: 0 Updates, 1 Dashboard, 2 Offers (US users only). The
                // listener below treats position 2 as Offers, and showUpdates treats position 0 as
                // Updates.
                tabAdapter = new TabAdapter(getSupportFragmentManager());

                tabAdapter.addFragment(new PhoneOverviewFragment.Updates(), getString(R.string.mint_tab_updates));
                tabAdapter.addFragment(new PhoneOverviewFragment.Dashboard(), getString(R.string.mint_tab_overview));

                if (MintDelegate.isUSUser()) {
                    tabAdapter.addFragment(new PhoneOverviewFragment.Offers(),
                            getString(R.string.mint_tab_offers));
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("tab name", "offers tab");
                    // "offers tab seen" is tracked when the tab is created, not when the user
                    // opens it.
                    Mixpanel.createPropsAndTrack(properties, "offers tab seen");
                }

                // The starting_tab extra picks the first page and defaults to 0 (Updates);
                // onNewIntent reads the same extra.
                int tab = getIntent().getIntExtra("starting_tab", 0);
                viewPager.setAdapter(tabAdapter);
                viewPager.setCurrentItem(tab);
                // Keeps up to four pages on each side of the current one alive, so switching
                // between these tabs does not rebuild them.
                viewPager.setOffscreenPageLimit(4);
            }
        }
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        if (tabs != null && viewPager != null) {
            tabs.setupWithViewPager(viewPager);
            // The custom listener is installed only in tab mode, where the pager's pages are
            // PhoneOverviewFragment instances.
            if(tabAdapter != null && tabAdapter.getItem(0) instanceof PhoneOverviewFragment){
                tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The super call keeps the pager following the tapped tab before the extra
                        // handling below runs.
                        super.onTabSelected(tab);
                        final int position = tab.getPosition();

                        // Selecting Offers tracks a click and broadcasts OFFERS_TAB_BROADCAST; any
                        // other tab resets the title, because the Offers tab leaves it as it is.
                        if (position == 2) {
                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("tab name", "offers tab");
                            Mixpanel.createPropsAndTrack(properties, "offers tab clicked");
                            Intent intent = new Intent(OFFERS_TAB_BROADCAST);
                            broadcastManager.sendBroadcast(intent);
                        } else {
                            getActivity().setTitle(R.string.mint_overview_tabs_title);
                        }
                        if(!appLaunch){
                            trackTabSelected(position);
                        }
                        // TabAdapter stores titles in upper case, so the Overview tab is matched
                        // against the upper-cased string. Each selection of it increments the
                        // bills tooltip count.
                        if (tab.getText() != null && tab.getText().equals(getString(R.string.mint_tab_overview).toUpperCase())) {
                            MintSharedPreferences.incrementBillsTooltipCount();
                        }
                        appLaunch = false;
                        // Only the chosen page ends up selected. For example, choosing position 1
                        // marks Updates false, Dashboard true and Offers false, so only the
                        // Dashboard reports its children as visible.
                        for(int i = 0; i< tabAdapter.getCount(); i++){
                            if(tabAdapter.getItem(0) instanceof PhoneOverviewFragment){
                                ((PhoneOverviewFragment)tabAdapter.getItem(i)).setSelected(i == position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance moves the pager to its starting_tab, or to 0
        // when the extra is absent.
        if (viewPager != null) {
            int tab = intent.getIntExtra("starting_tab", 0);
            viewPager.setCurrentItem(tab);
        }
    }

    /**
     * No fragments are added through this hook; init builds them instead.
     */
    @Override
    protected void onAddFragments() {
    }

    /**
     * Puts a ZeroState page in tab 0 and sets zeroStateShown. Because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged rebuilds the pages so the new fragment appears. Neither
     * parameter is read.
     */
    @Override
    public void showUpdates(Boolean hasAccountsListChanged, Boolean migration) {
        zeroStateShown = true;
        tabAdapter.replaceFragment(0, new PhoneOverviewFragment.ZeroState(),
                getString(R.string.mint_tab_updates));
        tabAdapter.setPrimaryItem(viewPager, 0, new PhoneOverviewFragment.ZeroState());
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only after showUpdates, so repeated calls do nothing; nAccounts is not read.
     */
    @Override
    public void unShowUpdates(int nAccounts) {
        if (zeroStateShown) {
            tabAdapter.replaceFragment(0, new PhoneOverviewFragment.Updates(),
                    getString(R.string.mint_tab_updates));
            tabAdapter.setPrimaryItem(viewPager, 0, new PhoneOverviewFragment.Updates());
            tabAdapter.notifyDataSetChanged();
            zeroStateShown = false;
        }
    }

    /**
     * Sends the selected page's Mixpanel source name under "tab"; for example, position 1 sends
     * "overview". If the JSON put fails, the failure is logged and the event is still tracked.
     */
    public void trackTabSelected(int tabSelected) {
        if (tabAdapter.getItem(0) instanceof PhoneOverviewFragment) {
            BaseParentFragment fragment = (BaseParentFragment) tabAdapter.getItem(tabSelected);
            String tabTrackingName = fragment.getMixpanelSourceName();
            JSONObject properties = new JSONObject();
            try {
                properties.put("tab", tabTrackingName);
            } catch (JSONException e) {
                Log.w("com.lorlemex.data", "Unable to track tab tracking: " + tabTrackingName, e);
            }
            Mixpanel.track("tab bar", properties);
        }
    }

    @Override
    public void showProgressSpinner(boolean show){
        super.showProgressSpinner(show);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One runnable instance is handed to the background on every resume, so each run
        // overwrites its fields.
        App.getDelegate().runInBackground(preloadRunnable);
    }

    @Override
    public String getTrackingName() {
        if (viewPager != null) {
            // The first tab reports the Updates name; any other page, or dashboard mode, reports the
            // Dashboard name. With no pager, the fixed "error-on-overview" is returned.
            if (tabAdapter != null && viewPager.getCurrentItem() == 0) {
                return PhoneOverviewFragment.Updates.TRACKING_NAME;
            } else {
                return PhoneOverviewFragment.Dashboard.TRACKING_NAME;
            }
        }
        return "error-on-overview";
    }

    @Override
    public String getSegmentTrackingName() {
        return "overview";
    }

    @Override
    public int getBottomNavigationItem() {
        return R.id.action_overview;
    }

    /**
     * Every result goes to the base class first; the activity finishes only when
     * InAppUpdateManager returns true for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (InAppUpdateManager.onActivityResult(this, requestCode, resultCode, data)) {
            finish();
        }
    }

    /**
     * Holds parallel lists of fragments and titles, where index i in both belongs to the same
     * page. Only addFragment and replaceFragment change the lists, and both keep them the same
     * length.
     */
    protected static class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            // Locale.US keeps the upper-casing independent of the device locale.
            fragmentTitles.add(title.toUpperCase(Locale.US));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        /**
         * The index must already exist. Removing and then inserting at the same index leaves every
         * other page at its position.
         */
        public void replaceFragment(int index, Fragment fragment, String title) {
            fragments.remove(index);
            fragments.add(index, fragment);
            fragmentTitles.remove(index);
            fragmentTitles.add(index, title.toUpperCase(Locale.US));
        }

        /**
         * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and fetch
         * it again through getItem, which is what lets replaceFragment show up on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Loads the advice list from AdviceDao and asks MintBitmapCache to preload each advice image,
     * skipping empty URLs.
     */
    private class PreloadAdviceImagesRunnable implements Runnable {
        List<AdviceDto> advices = new ArrayList<>();
        String url;

        @Override
        public void run() {
            advices = AdviceDao.getInstance().getAdvice(0, false);
            for (AdviceDto advice : advices) {
                url = FeedUtils.getAdviceImageUri(advice).toString();
                if (url == null || url.length() == 0) {
                    continue;
                }
                MintBitmapCache.getInstance().preloadBitmap(url, true);
            }
        }
    }

    /**
     * Shared by every onResume call.
     */
    private PreloadAdviceImagesRunnable preloadRunnable = new PreloadAdviceImagesRunnable();

    /**
     * Start of the current month, one year back, moved to the Sunday of that week. If that day is
     * a Wednesday (DAY_OF_WEEK 4), SUNDAY (1) minus 4 moves it back three days.
     */
    @Override
    public Calendar getMinDate() {
        if (minDate == null) {
            minDate = getToday();
            minDate.set(Calendar.DAY_OF_MONTH, 1);
            minDate.add(Calendar.YEAR, -1);
            minDate.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - minDate.get(Calendar.DAY_OF_WEEK));
        }
        return minDate;
    }

    /**
     * Start of the current month, one year ahead, moved back to its week's Sunday in the same way
     * as getMinDate.
     */
    @Override
    public Calendar getMaxDate() {
        if (maxDate == null) {
            maxDate = getToday();
            maxDate.set(Calendar.DAY_OF_MONTH, 1);
            maxDate.add(Calendar.YEAR, 1);
            maxDate.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - maxDate.get(Calendar.DAY_OF_WEEK));
        }
        return maxDate;
    }

    @Override
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    /**
     * Stores the date and passes it to the delegate if one has been set.
     */
    @Override
    public void onDateSelected(Calendar date) {
        selectedDate = date;
        if (dateSelectionDelegate != null) dateSelectionDelegate.onDateSelected(date);
    }

    /**
     * Returns a new Calendar at local midnight on each call; getMinDate and getMaxDate change the
     * instance they receive, so they rely on getting a fresh one.
     */
    @Override
    public Calendar getToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Only one delegate is kept; a later call replaces it.
     */
    @Override
    public void setDateSelectionDelegate(DateSelectionDelegate delegate) {
        dateSelectionDelegate = delegate;
    }

    /**
     * False when there is no intent, no extras or no origin key; otherwise true only if origin
     * equals "user launch", ignoring case.
     */
    private boolean isAppLaunchedByUser(){
        return getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("origin")
                && getIntent().getExtras().getString("origin", "")
                .equalsIgnoreCase("user launch");
    }
}
