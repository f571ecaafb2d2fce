/*
 * Screen for adding or updating an institution login, with the form work delegated to
 * MintAddAcctController. onCreate restores the controller's stage from saved state and picks a
 * layout. The layout index comes from a user bucket, clamped into range, and is used only when
 * MintUtils.isMint() is true; otherwise the first layout is used. It then wires the title, fields
 * and button to the controller and either runs the update action or queries editable fields.
 * Pause, resume and dialog creation are forwarded to the controller, and add results are sent as
 * analytics events.
 */
package com.lorlemex.core.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.DynamicProperties;
import com.omniture.AppMeasurement;

public class AddAccountActivity extends MintBaseActivity
        implements MintAddAcctController.AddAccountObserver,
        View.OnFocusChangeListener{

    private static final int[] layoutIds = { R.layout.addaccount, R.layout.addaccount1, R.layout.addaccount2, R.layout.addaccount3};
    private static final String[] omniturePageNames = {"fy13_mint_rally-us256_a", "fy13_mint_rally-us256_b",
        "fy13_mint_rally-us256_c", "fy13_mint_rally-us256_d" };
    private static final String PAGENAME_ADDFI_FAILED = "Add FiAcct/add failed";
    private static final String PAGENAME_ADDFI_SUCCESS = "Add FiAcct/add succeeded";

    private MintAddAcctController mController;
    private Button addAccountBtn;
    private int layoutIndex;
    Context context;
    AppMeasurement measureViewAddRes = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        // A fresh start begins at stage 0; after recreation the stage saved in onSaveInstanceState
        // is restored.
        int stage = (savedInstanceState != null) ? savedInstanceState.getInt("stage", 0) : 0;
        mController = new MintAddAcctController(this, stage);
        // Any focus change the controller reports is routed to onFocusChange below.
        mController.setOnFocusChangeListener(this);
        layoutIndex = getLayoutIDIndex();
        // This clamps the bucket so that indexing both layoutIds and omniturePageNames stays in
        // bounds; for example, bucket 7 becomes 3 and -1 becomes 0.
        layoutIndex = Math.min(layoutIds.length - 1, Math.max(0, layoutIndex));
        if(MintUtils.isMint()) {
            setContentView(layoutIds[layoutIndex]);
        } else {
            setContentView(layoutIds[0]);
        }

        String addOrUpdate = getString(mController.getIsUpdate() ? R.string.update_account
                : R.string.add_account);
        setTitle(addOrUpdate);

        TextView fiTitle = (TextView) findViewById(R.id.bank_title);
        LinearLayout fieldContainer = (LinearLayout) findViewById(R.id.fi_bag);
        // findViewById returns null when the inflated layout lacks this view, so the link is wired
        // only in layouts that contain it.
        View v = findViewById(R.id.add_account_recipe3);
        if(v != null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens an external web page in a browser activity and records that page view.
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://www.budget-app.example/how-it-works/security/"));
                    AddAccountActivity.this.startActivity(browserIntent);
                    MintOmnitureTrackingUtility.tracePage("fy13_mint_rally-us256_c_webView");
                }
            });
        }

        addAccountBtn = (Button) findViewById(R.id.add_account);
        addAccountBtn.setText(addOrUpdate);
        addAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.startAddingAccount();
            }
        });
        // The button starts disabled; the controller receives it next through hookupUIWidgets.
        addAccountBtn.setEnabled(false);

        mController.hookupUIWidgets(fieldContainer, fiTitle, addAccountBtn);

        // In update mode the controller runs its button action right away; a new addition first
        // queries the editable fields.
        if (mController.getIsUpdate()) {
            mController.handleButtonAction();
        } else {
            mController.queryEditableFields();
        }
    }

    public void refreshActivity() {
    }

    @Override
    public void onAccountStatusChanged() {
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onScreenPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        // The way back to the overview (the action bar's up) is enabled only when at least one
        // login already exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( AccountDao.getFiLoginCount(this) != 0 );
        }
        mController.onScreenResumed();
    }

    /**
     * Returns a bucket index read through two property keys. Its range is not limited here, which
     * is why onCreate clamps it.
     */
    private int getLayoutIDIndex() {
        return DynamicProperties.getUserBucket("testing.buckets.mobile.mint.addfimessaging.1.configuration",
                "testing.buckets.mobile.mint.addfimessaging.1.reassignment");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The controller gets the first chance to build the dialog; a null result falls back to
        // the framework's default.
        Dialog dlg = mController.onCreateDialog(id);
        if (dlg == null) {
            dlg = super.onCreateDialog(id);
        }
        return dlg;
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // The controller's current stage is stored under "stage", which onCreate reads back.
        b.putInt("stage", mController.getStage());
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // The add account screen shows no action bar elements.
        menu.clear();
    }

    public boolean shouldShowActionBarOverflow() {
        return false;
    }

    public String getOmnitureName() {
        // Outside the isMint case the plain name is returned, since the bucketed layout is not
        // shown then.
        return MintUtils.isMint()?omniturePageNames[layoutIndex] + " -- addaccount" :"addaccount";
    }

    public AppMeasurement addOmnitureProperties(AppMeasurement am) {
        if(MintUtils.isMint()) {
            // prop47 and eVar47 both get the bucket's page name.
            am.prop47 = am.eVar47 = omniturePageNames[layoutIndex];
        }
        return am;
    }
    /**
     * Adds no behaviour of its own, so it runs exactly like AddAccountActivity under a separate
     * class.
     */
    public static class XLarge extends AddAccountActivity {

    }

    @Override
    public void onAddAccountResult (boolean res){
        // The result flag picks either the success or the failure page name for the tracked event.
        measureViewAddRes = MintOmnitureTrackingUtility.initializeAppMeasurement(res?PAGENAME_ADDFI_SUCCESS:PAGENAME_ADDFI_FAILED);
        MintOmnitureTrackingUtility.track(measureViewAddRes);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focus change, whether gained or lost, hides the first recipe view when the layout has
        // one.
        final View recipe = findViewById(R.id.add_account_recipe1);
        if(recipe !=null){
            recipe.setVisibility(View.GONE);
        }
    }


}
