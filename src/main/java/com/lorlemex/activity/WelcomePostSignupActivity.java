/*
 * Shown after sign-up, it sends the user to the screen for adding a financial account, either by a
 * touch anywhere on the root container or by the add button, and closes itself once at least one
 * account is stored. Its options menu offers logout.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintUtils;

public class WelcomePostSignupActivity extends MintBaseActivity implements View.OnClickListener, View.OnTouchListener {

	private static final String OMNITURE_PAGE_NAME = "welcome";
	/**
	 * Menu item id, used both when the item is added and when a selection is matched.
	 */
	private static final int CMD_LOG_OUT = 4097;

	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_post_signup);
		((TextView)findViewById(R.id.titleBarText)).setText(R.string.welcome_label);
		enableHeaderOverview(false);
		// onTouch consumes only ACTION_DOWN on the root, so one press launches the account screen
		// once.
		findViewById(R.id.root_container).setOnTouchListener(this);
		findViewById(R.id.add_fi_acct).setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if((v.getId() == R.id.root_container) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
			launchAddAccount();
			handled = true;
		}
		return handled;
	}

	public void onClick(View v) {
		if(v.getId() == R.id.add_fi_acct) {
			launchAddAccount();
		}
	}

	private void launchAddAccount() {
		Intent intent = new Intent();
		intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_FI_LIST);
		// The same request code is checked in onActivityResult.
		startActivityForResult(intent, com.lorlemex.core.util.MintConstants.REQUEST_ADD_FI_ACCT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == com.lorlemex.core.util.MintConstants.REQUEST_ADD_FI_ACCT) {
			// If the user actually added an account, then finish our activity
			if(AccountDao.getFiAccountCount(this) > 0) {
				MintUtils.launchOverview(this, true);
				this.finish();
			}
		}
	}

	@Override
	public void refreshActivity() {}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem;
		menuItem = menu.add(Menu.NONE, CMD_LOG_OUT, Menu.NONE, getText(R.string.logout_mint));
		menuItem.setIcon(R.drawable.ic_menu_logout);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == CMD_LOG_OUT) {
			UserService.logoutUser(this);
			finish();
		}
		// Reports every item as handled, including items other than logout.
		return true;
	}
}
