/*
 * Hosts a single account-settings fragment chosen from the launching intent. A providerType extra
 * of ANONYMOUS or MANUAL selects a bill form fragment that receives the intent's providerId. Any
 * other value lets the injected duplicate-account use case choose between the two settings
 * fragments. Injection runs at the start of onCreate, ahead of the base class, and the fragment is
 * added only on first creation.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.appServices.models.enums.InstitutionType;
import com.lorlemex.core.R;
import com.lorlemex.core.account.mercury.AccountSettingsFragmentMercury;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseProviderMenuFragment;
import com.lorlemex.core.provider.AnonymousBillFormFragment;
import com.lorlemex.core.provider.ManualBillFormFragment;
import com.lorlemex.core.settings.di.SettingsEntryPoint;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;

import dagger.hilt.android.EntryPointAccessors;

import javax.inject.Inject;

/**
 * Activity wrapper for fragments
 */
public class AccountSettingsActivity extends MintBaseActivity {
    /**
     * Adds nothing; it inherits all behaviour.
     */
    public static class XLarge extends AccountSettingsActivity {
    }

    /**
     * Filled by the inject call in onCreate, not by a constructor; it stays null until then.
     */
    @Inject DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SettingsEntryPoint settingsEntryPoint = EntryPointAccessors.fromApplication(
                getApplicationContext(), SettingsEntryPoint.class
        );

        // Must run before the use case is read below; without it that read throws
        // NullPointerException for any providerType other than ANONYMOUS or MANUAL.
        settingsEntryPoint.provideSettingsComponent().create().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_account_settings_edit_activity);
        setupActionBar((ViewGroup) findViewById(R.id.account_settings_edit_screen_root));
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MintBaseProviderMenuFragment fragment;
        // A missing extra gives null, which matches neither name because equals is called on the
        // constant, so the code falls through to the feature check.
        String providerType = getIntent().getStringExtra("providerType");
        if (InstitutionType.ANONYMOUS.name().equals(providerType)) {
            fragment = new AnonymousBillFormFragment();
            addToArgs(fragment);
        } else if (InstitutionType.MANUAL.name().equals(providerType)) {
            fragment = new ManualBillFormFragment();
            addToArgs(fragment);
        } else if (duplicateAccountFeatureUseCase.isEnabled()) {
            fragment = new AccountSettingsFragmentMercury();
        } else {
            fragment = new AccountSettingsFragment();
        }

        // Runs only on first creation; on recreation the restored fragment under tag "body" is
        // kept.
        ft.replace(R.id.account_settings_fragment, fragment, "body");
        ft.commit();
    }

    @Override
    protected void setupActionBar(ViewGroup header) {
        super.setupActionBar(header);
        // Since applyMercuryTheme here always returns false, this reduces to applyV4Theme, which
        // is true when the base class applies either theme.
        boolean useAppCompat = applyMercuryTheme() || applyV4Theme();
        if (useAppCompat) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The lookup returns null if the layout has no toolbar.
            if (toolbar != null) {
              toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_overflow_menu));
            }
        }
    }

    /**
     * Replaces any earlier arguments with a bundle holding only providerId, which is null when the
     * extra is absent; it is called before the fragment is committed.
     */
    protected void addToArgs(Fragment fragment) {
        Bundle newArgs = new Bundle();
        newArgs.putString("providerId", getIntent().getStringExtra("providerId"));
        fragment.setArguments(newArgs);
    }

    @Override
    public boolean applyV4Theme() {
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show, but this activity adds no items to it.
        return true;
    }
}
