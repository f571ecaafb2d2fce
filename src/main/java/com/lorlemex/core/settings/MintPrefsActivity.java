package com.lorlemex.core.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.intuit.premium.domain.usecase.GetCarouselDataUseCase;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.settings.di.SettingsEntryPoint;
import com.lorlemex.data.util.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.EntryPointAccessors;

/**
 * The Settings screen: a list of sections, each a settings fragment. The "settingsSection" extra
 * (one of the HEADER_ values, or a link's short name such as "security") opens that section directly;
 * back from it then leaves the screen.
 * A section picked from the list goes on the back stack, so back returns to the list.
 */
public class MintPrefsActivity extends MintBaseActivity {
    public static final String EXTRA_SETTINGS_SECTION = "settingsSection";

    public static final String HEADER_PROFILE = ProfileFragment.class.getName();
    public static final String HEADER_PROVIDERS = ProviderSettingsFragment.class.getName();
    public static final String HEADER_ACCOUNTS = FiSummarySettingsFragment.class.getName();
    public static final String HEADER_OVERVIEW = OverviewSettingsFragment.class.getName();
    public static final String HEADER_NOTIFICATIONS = NotificationsFragment.class.getName();
    public static final String HEADER_SECURITY = SecurityFragment.class.getName();
    public static final String HEADER_OPTIONS = OptionsFragment.class.getName();
    public static final String HEADER_HELP = HelpLegalFragment.class.getName();
    public static final String HEADER_INFO = InfoFragment.class.getName();
    public static final String HEADER_LOGOUT = LogoutFragment.class.getName();
    public static final String HEADER_DEV = DevFragment.class.getName();

    private static final String FRAGMENT_TAG = "settingsSection";

    /**
     * Supplies the premium tier data of the signed-in user (set by the settings component).
     */
    @Inject
    GetCarouselDataUseCase getCarouselDataUseCase;

    Toolbar toolbar;

    private BaseSettingsFragment currentFragment;
    /** Key of the dialog the current section shows (see BaseSettingsFragment.showDialog), null when none. */
    private String openDialog;
    private ListView headerList;

    /**
     * The sections in list order; the developer section only on debug builds.
     */
    private List<Header> getHeaders() {
        List<Header> headers = new ArrayList<>();
        headers.add(new Header(R.string.mint_profile, HEADER_PROFILE));
        headers.add(new Header(R.string.mint_account_prefs, HEADER_PROVIDERS));
        headers.add(new Header(R.string.mint_overview_prefs, HEADER_OVERVIEW));
        headers.add(new Header(R.string.mint_notifications, HEADER_NOTIFICATIONS));
        headers.add(new Header(R.string.mint_security_prefs, HEADER_SECURITY));
        headers.add(new Header(R.string.mint_options_prefs, HEADER_OPTIONS));
        headers.add(new Header(R.string.mint_help_legal_prefs, HEADER_HELP));
        headers.add(new Header(R.string.mint_info_prefs, HEADER_INFO));
        headers.add(new Header(R.string.mint_logout_prefs, HEADER_LOGOUT));
        if (App.getDelegate().isDebugBuild()) {
            headers.add(new Header(R.string.mint_dev_settings, HEADER_DEV));
        }
        return headers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SettingsEntryPoint settingsEntryPoint = EntryPointAccessors.fromApplication(
                getApplicationContext(), SettingsEntryPoint.class
        );
        settingsEntryPoint.provideSettingsComponent().create().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_prefs_activity);
        setupActionBar((ViewGroup) findViewById(R.id.prefs_root));
        toolbar = findViewById(R.id.toolbar);

        final List<Header> headers = getHeaders();
        List<String> titles = new ArrayList<>();
        for (Header header : headers) {
            titles.add(getString(header.titleId));
        }
        headerList = findViewById(R.id.prefs_headers);
        headerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        headerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSection(headers.get(position).fragmentName, true);
            }
        });

        // A restored activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            String section = getIntent().getStringExtra(EXTRA_SETTINGS_SECTION);
            // A settings/<section> link names the section by its short name (e.g. "security"); a
            // short name that names no section leaves the list showing.
            String fragmentName = section != null && section.contains(".") ? section : null;
            for (Header header : headers) {
                String shortName = header.fragmentName.substring(header.fragmentName.lastIndexOf('.') + 1);
                if (section != null && !section.contains(".") && shortName.toLowerCase(Locale.US).startsWith(section.toLowerCase(Locale.US))) {
                    fragmentName = header.fragmentName;
                }
            }
            if (!TextUtils.isEmpty(fragmentName)) {
                showSection(fragmentName, false);
            }
        }
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
                    currentFragment = null;
                    showHeaders();
                }
            }
        });
        if (getFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            showHeaders();
        }
    }

    private void showSection(String fragmentName, boolean addToBackStack) {
        Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getExtras());
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.prefs_container, fragment, FRAGMENT_TAG);
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commit();
        headerList.setVisibility(View.GONE);
    }

    private void showHeaders() {
        headerList.setVisibility(View.VISIBLE);
        // The activity's title as well: onPostCreate puts it on the action bar's toolbar.
        setTitle(R.string.mint_settings);
        if (toolbar != null) {
            toolbar.setTitle(R.string.mint_settings);
        }
        invalidateOptionsMenu();
    }

    /**
     * A section fragment announces itself when created: its preferences are built into its
     * screen and a tap on one without its own listener goes to the fragment. Their state is
     * filled in on the fragment's resume (setCurrentFragment): this runs from the base class's
     * onCreate, before the section's own onCreate has set the fields its state reads.
     */
    public void registerPrefsFragment(BaseSettingsFragment fragment) {
        for (android.preference.Preference pref : fragment.getPrefs()) {
            if (pref.getOnPreferenceClickListener() == null) {
                pref.setOnPreferenceClickListener(fragment);
            }
        }
    }

    /**
     * The section in front (set on its resume): its state is refreshed and it adjusts the menu.
     */
    public void setCurrentFragment(BaseSettingsFragment fragment) {
        currentFragment = fragment;
        headerList.setVisibility(View.GONE);
        fragment.setPrefState();
        invalidateOptionsMenu();
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setupToolbar(String title, Drawable background) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setBackground(background);
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean shown = super.onPrepareOptionsMenu(menu);
        if (currentFragment != null) {
            currentFragment.adjustActionBarMenu(this, menu);
        }
        return shown;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * The section in front names the screen; the list itself is "settings".
     */
    @Override
    public String getSegmentTrackingName() {
        return currentFragment != null ? currentFragment.getSegmentTrackingName() : "settings";
    }

    public void setOpenDialog(String openDialog) {
        this.openDialog = openDialog;
    }

    @Override
    public String getTrackingName() {
        return currentFragment != null ? currentFragment.getTrackingName() : "settings";
    }

    private static class Header {
        final int titleId;
        final String fragmentName;

        Header(int titleId, String fragmentName) {
            this.titleId = titleId;
            this.fragmentName = fragmentName;
        }
    }
}
