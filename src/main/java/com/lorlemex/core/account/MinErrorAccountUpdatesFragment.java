/*
 * Card that appears only when providers have errors the user can act on; it shows how many need
 * attention and opens provider settings when tapped. getData reads the error count and the OAuth
 * migration list synchronously. shouldDrawFragment shows the card only when the count is positive,
 * MintService is not running and no provider is migrating.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.service.MintService;

import java.text.MessageFormat;
import java.util.List;

/**
 * Displays a message if any accounts are in an error state
 */
public class MinErrorAccountUpdatesFragment extends BaseCardFragment implements View.OnClickListener {

    private int badAccountsCount;
    List<Provider> providersInOAuthMigration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_min_updates_simple_text_fragment, null);
        InstrumentationCallbacks.setOnClickListenerCalled(view, this);
        // The card starts hidden until shouldDrawFragment decides.
        hiddenByDefault = true;
        return view;
    }

    @Override
    public void getData() {
        final ProviderModelFactory providerModelFactory = ProviderModelFactory.getInstance();
        badAccountsCount = providerModelFactory.getUserActionableProviderErrorCountSync();
        providersInOAuthMigration = providerModelFactory.getOauthMigrationDataSync();
    }

    @Override
    protected boolean shouldDrawFragment() {
        // providersInOAuthMigration must be non-null, so getData must run first; a count of 2 with
        // the service idle and an empty migration list shows the card.
        boolean shouldDraw = (badAccountsCount > 0 && !MintService.isRunning()) && providersInOAuthMigration.size() == 0;
        setCardVisible(shouldDraw);
        return shouldDraw;
    }

    @Override
    public void drawFragment() {
        TextView message = (TextView) findViewById(R.id.message_text1);
        // A count of 1 uses the singular text; otherwise the count is passed as argument 0 of the
        // plural pattern, as in 4.
        if (badAccountsCount == 1) {
            message.setText(getText(R.string.mint_needs_attn));
        } else {
            message.setText(MessageFormat.format(getString(R.string.mint_need_attn), badAccountsCount));
        }
    }

    @Override
    public void onClick(View view) {
        // When the count is zero, a tap does nothing.
        if (badAccountsCount > 0) {
            Intent settingsIntent = new Intent();
            // CLEAR_TOP reuses an existing settings activity in the task and drops the activities
            // above it.
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingsIntent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
            settingsIntent.setClassName(getActivity(), MintConstants.ACTIVITY_SETTINGS);
            settingsIntent.putExtra("source", "updates");
            startActivity(settingsIntent);
        }
    }

    @Override
    protected String getMixpanelCardName() {
        return "error accounts";
    }

}
