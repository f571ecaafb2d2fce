/*
 * Base class for preference screens hosted by MintPrefsActivity. Subclasses supply their
 * preferences through addPrefs, which getPrefs calls once, lazily. getPrefs then inflates an empty
 * preference XML and attaches the collected preferences to its screen in list order. On creation
 * the fragment registers with a MintPrefsActivity host. On each resume it marks itself current,
 * may restyle the toolbar, refreshes the list rows and scrolls back to the top. The
 * MintServiceCallback, click and menu methods are empty defaults that subclasses override as
 * needed.
 */
package com.lorlemex.core.settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener,
        MintServiceCallback {



    /**
     * Null when the host is not a MintPrefsActivity; onResume checks this before touching the
     * host.
     */
    protected MintPrefsActivity activity;

    /**
     * Stays null until getPrefs creates it, so the addPref helpers are only usable from inside
     * addPrefs.
     */
    protected List<Preference> prefs;

    protected abstract void addPrefs(List<Preference> prefs);

    public abstract int getTitleId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof MintPrefsActivity) {
            activity = (MintPrefsActivity) getActivity();
            activity.registerPrefsFragment(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // android.R.id.list is the ListView that PreferenceFragment provides; nested scrolling
        // lets it pass scroll events to a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(view.findViewById(android.R.id.list), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            activity.setCurrentFragment(this);
            // The white status bar and custom toolbar are applied only when the delegate reports
            // supports(118) and the device is not a tablet.
            if (App.getDelegate().supports(118) && !MintUtils.isTablet()) {
                activity.setStatusBarColor(R.color.white);
                setupFragmentActionBar(activity);
            }
        }
        View view = getView();
        if (view instanceof ViewGroup) {
            // The list is searched for recursively because it can sit inside wrapper layouts
            // rather than directly under the root view.
            ListView list = findListView((ViewGroup) view);
            if (list != null) {
                // This cast requires the list's adapter to be a BaseAdapter.
                BaseAdapter adapter = (BaseAdapter) list.getAdapter();
                if (adapter != null) {
                    // Rebinding the rows makes preference values changed while the fragment was
                    // away show up. The following setSelection(0) returns the list to its first
                    // row on every resume.
                    adapter.notifyDataSetChanged();
                }
                list.setSelection(0);
            }
        }
    }

    private void setupFragmentActionBar(MintPrefsActivity activity) {
        // The toolbar title is set empty here, and the action bar title is then set from
        // getTitleId.
        activity.setupToolbar("", new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
        activity.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        ActionBar mintActionBar = activity.getSupportActionBar();
        if(mintActionBar != null) {
            mintActionBar.setTitle(getTitleId());
            mintActionBar.setHomeButtonEnabled(true);
            mintActionBar.setDisplayHomeAsUpEnabled(true);
        }
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reuses the activity's own back handling instead of navigating up.
                activity.onBackPressed();
            }
        });
    }

    public void setPrefState() {
    }

    public String getSegmentTrackingName() {
        // Defaults to the concrete subclass name, e.g. a subclass FooSettingsFragment yields
        // "FooSettingsFragment".
        return this.getClass().getSimpleName();
    }

    public abstract String getTrackingName();

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private ListView findListView(ViewGroup vg) {
        for (int i = 0, count = vg.getChildCount(); i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ListView) {
                return (ListView) v;
            }
            if (v instanceof ViewGroup) {
                ListView nested = findListView((ViewGroup) v);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    protected Preference addPref(String key, int titleId, int summaryId) {
        return addPref(new Preference(getActivity()), key, titleId, summaryId);
    }

    protected Preference addPref(String key, String title, String summaryString) {
        return addPref(new Preference(getActivity()), key, title, summaryString);
    }

    protected Preference addCheckBoxPref(String key, int titleId, int summaryId) {
        CheckBoxPreference pref = new CheckBoxPreference(getActivity());
        // A new checkbox starts unchecked until a stored value exists under its key.
        pref.setDefaultValue(false);
        return addPref(pref, key, titleId, summaryId);
    }

    protected Preference addSwitchPref(String key, int titleId, int summaryId) {
        SwitchPreference pref = new SwitchPreference(getActivity());
        pref.setDefaultValue(false);
        return addPref(pref, key, titleId, summaryId);
    }

    protected Preference addSimplePref(String key, int titleId, int summaryId, int layoutResourceId) {
        Preference pref = new Preference(getActivity());
        pref.setDefaultValue(false);
        return addPref(pref, key, titleId, summaryId);
    }

    /**
     * A titleId or summaryId of 0 leaves that text unset. This works because Android never assigns
     * 0 as a resource id. setPersistent(true) makes the value persist under the key. The order of
     * calls here sets the display order on the screen.
     */
    protected Preference addPref(Preference retVal, String key, int titleId, int summaryId) {
        retVal.setKey(key);
        if (titleId != 0) {
            retVal.setTitle(titleId);
        }
        if (summaryId != 0) {
            retVal.setSummary(summaryId);
        }
        retVal.setPersistent(true);
        prefs.add(retVal);
        return retVal;
    }

    /**
     * Same as the id overload, except that null rather than 0 means the title or summary is left
     * unset.
     */
    protected Preference addPref(Preference retVal, String key, String title, String summaryString) {
        retVal.setKey(key);
        if (title != null) {
            retVal.setTitle(title);
        }
        if (summaryString != null) {
            retVal.setSummary(summaryString);
        }
        retVal.setPersistent(true);
        prefs.add(retVal);
        return retVal;
    }

    public List<Preference> getPrefs() {
        // The list is built only once; later calls return the same list without adding the
        // preferences to the screen again. The list must exist before addPrefs runs, because every
        // add helper appends to it. The empty XML is what creates the PreferenceScreen returned
        // next.
        if (prefs == null) {
            prefs = new ArrayList<>();
            addPrefs(prefs);
            addPreferencesFromResource(R.xml.mint_settings_empty);
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            for (Preference pref : prefs) {
                preferenceScreen.addPreference(pref);
            }
        }
        return prefs;
    }

    @Override
    public void onStart() {
        // The instrumentation callback is recorded before the framework's onStart runs, and
        // likewise before onStop below.
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }

    /**
     * The default shows no dialog and returns false.
     */
    public boolean showDialog(String title) {
        return false;
    }

    @Override
    public void updateProgress(String encodeURL, boolean visible) {
    }

    @Override
    public void communicationError(int errorCode) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void onPrimaryDataLoaded() {

    }

    @Override
    public void newVersionAvailable(boolean requred) {

    }

    @Override
    public void noConnectionDetected() {

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    public void onBackPressed() {
    }

    public void adjustActionBarMenu(MintPrefsActivity activity, Menu menu) {
    }
}
