/*
 * Full-screen add-account form that picks one of four layout variants from a user test bucket when
 * isMint() is true, then hands the title, field container and add button to FiAddController. The
 * chosen index also selects the matching tracking page name, so layoutIds and omniturePageNames
 * must stay the same length and order. The controller reports add results back through
 * AddAccountObserver, and each result is tracked as a success or a failure. Any field focus change
 * hides the description text. Only the controller stage is kept across recreation.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.DynamicProperties;
import com.omniture.AppMeasurement;

public class FiAddFragment extends MintBaseFragment implements
        FiAddController.AddAccountObserver, View.OnFocusChangeListener {

    /**
     * Indexed by layoutIndex together with omniturePageNames; entry i in each array belongs to the
     * same variant.
     */
    private static final int[] layoutIds = { R.layout.mint_fi_add_fragment, R.layout.mint_fi_add_fragment1,
            R.layout.mint_fi_add_fragment2, R.layout.mint_fi_add_fragment3  };

    private static final String[] omniturePageNames = { "fy13_mint_rally-us256_a", "fy13_mint_rally-us256_b",
            "fy13_mint_rally-us256_c", "fy13_mint_rally-us256_d" };

    private int layoutIndex;

    AppMeasurement measureViewAddRes = null;
    private FiAddController mController;
    private Button addAccountBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        int stage = 0;
        if (savedInstanceState != null) {
            stage = savedInstanceState.getInt("stage", stage);
        }

        mController = new FiAddController(getActivity(), stage);
        mController.setOnFocusChangeListener(this);

        if (DataUtils.isMint()) {
            layoutIndex = getLayoutIDIndex();
            // Clamps the bucket to the array range: for example, bucket 5 gives index 3 and bucket
            // -1 gives index 0.
            layoutIndex = Math.min(layoutIds.length - 1, Math.max(0, layoutIndex));
        } else {
            layoutIndex = 0;
        }

        View v = inflater.inflate(layoutIds[layoutIndex], container, false);

        String addUpdateString = getString(mController.getIsUpdate() ? R.string.mint_update_account : R.string.mint_add_account);
        getActivity().setTitle(addUpdateString);

        // Get the title text field from the content view
        TextView fiTitle = (TextView) v.findViewById(R.id.bank_title);

        // Get the Layout for the edittext and prepare it to hold each of the fields
        // (including labels)
        LinearLayout view_bag = (LinearLayout) v.findViewById(R.id.fi_bag);

        // The view may be missing from the inflated variant, in which case no link is wired.
        View bg = v.findViewById(R.id.add_account_recipe3);
        if (bg != null) {
            bg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.finance-app.example/how-it-works/security/"));
                    startActivity(browserIntent);
                    MintOmnitureTrackingUtility.tracePage("fy13_mint_rally-us256_c_webView");
                }
            });
        }

        final String mixpanelSource = getActivity().getIntent().getStringExtra("source");

        // Get the Add Account button
        addAccountBtn = (Button)v.findViewById(R.id.add_account);
        addAccountBtn.setText(addUpdateString);
        addAccountBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mController.startAddingAccount(mixpanelSource);
            }
        });
        addAccountBtn.setEnabled(false);

        mController.hookupUIWidgets(view_bag, fiTitle, addAccountBtn);

        // Update mode runs the controller's button action immediately; otherwise the controller
        // queries the editable fields.
        if (mController.getIsUpdate()) {
            mController.handleButtonAction();
        } else {
            mController.queryEditableFields();
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onScreenPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onScreenResumed();
    }

    private int getLayoutIDIndex() {
        return DynamicProperties.getUserBucket(
                "testing.buckets.mobile.mint.addfimessaging.1.configuration",
                "testing.buckets.mobile.mint.addfimessaging.1.reassignment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the stage is saved; the layout variant is picked again from the bucket on
        // recreation.
        outState.putInt("stage", mController.getStage());
    }

    @Override
    public void onAccountStatusChanged() {
    }

    @Override
    public void onAddAccountResult(boolean success) {
	    // Each result builds a new measurement object labelled by its outcome and sends it right
	    // away.
	    if (success) {
	        measureViewAddRes = MintOmnitureTrackingUtility.initializeAppMeasurement("Add FiAcct/add succeeded");
	    } else {
            measureViewAddRes = MintOmnitureTrackingUtility.initializeAppMeasurement("Add FiAcct/add failed");
	    }
		MintOmnitureTrackingUtility.track(measureViewAddRes);
	}

    protected AppMeasurement getAppMeasurement() {
        AppMeasurement m = MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName());
        if (DataUtils.isMint()) {
            // Both properties get the variant's page name; for example, index 1 gives the second
            // entry.
            m.prop47 = m.eVar47 = omniturePageNames[layoutIndex];
        }
        return m;
    }

    @Override
    public String getTrackingName() {
        // With isMint() true and layoutIndex 2, the name is the third page name followed by " --
        // addaccount".
        return DataUtils.isMint() ? omniturePageNames[layoutIndex] + " -- addaccount" :
            "addaccount";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on any focus change, whether gained or lost; once hidden, the description view is
        // not shown again here.
        View desc = findViewById(R.id.add_account_recipe1);
        if (desc != null) {
            desc.setVisibility(View.GONE);
        }
    }
}
