package com.lorlemex.core.overview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.nordeLio.LayoutUtils.NavDrawerActivityWrapper;

/**
 * This is the screen that appears immediately after first sign-in is complete on the phone.
 */
public class WelcomePostSignupPhoneActivity extends MintBaseActivity implements View.OnClickListener, View.OnTouchListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavDrawerActivityWrapper mNavDrawerWrapper = new NavDrawerActivityWrapper(
                savedInstanceState);
        // Wraps this screen's layout in the navigation drawer, shown under the signed-in username,
        // with the overview item selected.
        mNavDrawerWrapper.wrap(this, R.layout.mint_welcome_post_signup,
                true, App.getDelegate().getDefaultAuthorizationClient().getUsername(), getNavigationItemId());
        setTitle(R.string.mint_welcome_label);

        // Mark the onboarding ftu as already having been shown since the user
        // should be at this activity in the onboarding flow.
        MintSharedPreferences.setFeedsFtuShown(true);

        View addAccountButton = findViewById( R.id.add_fi_acct);
        addAccountButton.setOnClickListener(this);
        View screenRoot = findViewById(R.id.screen_root);
        screenRoot.setOnTouchListener(this);

    }

    public int getNavigationItemId() {
        return R.id.mint_nav_overview;
    }

    @Override
    public String getTrackingName() {
        return "welcome";
    }

    /**
     * Catch touches that start on the background
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        // Only ACTION_DOWN on the root view itself starts the flow. Touches on child views and
        // later events of the same gesture are not consumed.
        if ((view.getId() == R.id.screen_root) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            launchAddAccount();
            consumed = true;
        }

        return consumed;
    }

    /**
     * Launch the add account flow when the add account button is clicked
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_fi_acct) {
            launchAddAccount();
        }
    }

    private void launchAddAccount() {
        MintUtils.launchFiListDialog(this, true, "onboarding");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 272 always go on to the overview. REQUEST_ADD_FI_ACCT goes on only if
        // at least one account now exists. Any other code keeps the user on this screen.
        boolean goForward = false;
        switch (requestCode) {
            case 1:
            case 272:
                goForward = true;
                break;
            case MintConstants.REQUEST_ADD_FI_ACCT:
                goForward = (AccountDao.getInstance().getFiAccountCount() > 0) ? true : false;
                break;
        }
        if (goForward) {
            MintUtils.launchOverviewAndFinish(this, true);
        }
    }

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // Clears the menu so this screen shows no action bar items.
        menu.clear();
    }
}
