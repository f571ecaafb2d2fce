/*
 * Runs the first-time welcome screen for a new user. onCreate logs a first-open event and starts
 * an asynchronous experiment lookup whose result lands in a static field shared by every instance.
 * It then builds one of two layouts chosen by a feature flag and marks the feeds introduction as
 * shown. Only the standard layout offers the add-account button, whose click logs analytics and
 * opens the institution list. When a launched screen returns, onActivityResult decides whether
 * onboarding is complete and, if so, replaces this screen with the overview.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService;
import com.intuit.service.ServiceCaller;
import com.kahuna.sdk.Kahuna;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.ModularNullCardViewModel;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.lorlemex.wasabi.model.Assignment;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.HashMap;

public class NewUserSignUpIntroScreen extends MintBaseActivity
        implements View.OnClickListener {
  /**
   * Set from the experiment callback, possibly after onCreate has returned; it stays null until
   * the first lookup answers.
   */
  private static Assignment assignment;
  public String vermontAlreadyAgreed ="false";

  /**
   * Inherits every behaviour unchanged and only gives the screen a second class name.
   */
  static public class XLarge extends NewUserSignUpIntroScreen {}

  public static void setAssignment(Assignment assignment){
    NewUserSignUpIntroScreen.assignment = assignment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Kahuna.getInstance().trackEvent("First App Open");
    assignUserToWasabiTest(getActivity(), "NoFeeGuaranteeTest");
    newUserSignUpHelper(savedInstanceState);
  }

  private void newUserSignUpHelper(Bundle savedInstanceState) {

    NavigationLayoutWrapper layoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
    ModularNullCardViewModel.Companion.getInstance();
    // Feature 54 selects the targeted FTU layout
    if (App.getDelegate().supports(54)) {
      layoutWrapper.wrap(this, R.layout.mint_targeted_ftu_activity, true, getNavigationItemId(), false);
      setTitle(R.string.mint_app_name);
    } else {
      layoutWrapper.wrap(this, R.layout.mint_new_user_intro_screen, true, getNavigationItemId(), false);
      // Only this layout has the add-account button; onClick reacts to no other view id.
      View addFiAcctView = findViewById(R.id.add_fi_acct);
      addFiAcctView.setOnClickListener(this);
      setTitle(R.string.mint_new_user_welcome_label);
    }

    // The null check covers layouts that lack the navigation menu.
    View navMenuView = findViewById(com.lorlemex.shared.R.id.navigation);
    if (navMenuView != null) {
      navMenuView.setVisibility(View.GONE);
    }

    MintSharedPreferences.setFeedsFtuShown(true);
    SecuredByMintDialogHelper secMintHelper = new SecuredByMintDialogHelper(this);
    secMintHelper.init(findViewById(R.id.secured_by_mint_layout), "welcome screen");

    // Add the targeted FTU fragment to the container, unless it is being restored.
    if (findViewById(R.id.fragment_container) != null) {
      // On restore the fragment manager re-creates the fragment added earlier, so adding another
      // would stack a duplicate.
      if (savedInstanceState != null) {
        return;
      }
      TargetedFTUFragment firstFragment = new TargetedFTUFragment();
      getSupportFragmentManager().beginTransaction()
           .add(R.id.fragment_container, firstFragment).commit();
    }
  }

  @Override protected int getMenuResourceId() {
    return R.menu.mint_settings_menu_index;
  }

  @Override
  public String getTrackingName() {
    return "welcome";
  }

  @Override public void onPostCreateActionBarMenu(Menu menu) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean close = false;
    // With feature 51, only the subscription or saving-intent state decides, whatever screen
    // returned.
    boolean modularCardsEnabled = App.getDelegate().supports(51);
    if (modularCardsEnabled) {
      ApplicationConfigModel model = ApplicationConfigModel.getInstance();
      if (model.userHasSubscribed() || model.isSavingIntent()) {
        close = true;
      }
    }
    else {
      // Otherwise specific request codes close the screen, and the add-account request counts only
      // if at least one account now exists. Example: returning from the account search with no
      // account added leaves close false, and the user stays here.
      if (requestCode == 1 ||
          (requestCode == MintConstants.REQUEST_ADD_FI_ACCT && AccountDao.getInstance().getFiAccountCount() > 0) ||
          requestCode == 272) {
        close = true;
      }
    }
    // Reported whether or not the screen closes.
    Reporter.getInstance(this).reportEvent(new Event("NewUserGetStartedComplete")
        .addProp("action", resultCode).addProp("close", close));
    if (close) {
      MintUtils.launchOverviewAndFinish(this, true);
    }
  }
  
  public int getNavigationItemId() {
    return R.id.mint_nav_overview;
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.add_fi_acct) {
      Segment.Companion.getInstance().sendPageEvent(this, "fi_search", "overview");
      MintUtils.launchFiListDialog(this, false, "onboarding");
      HashMap<String, Object> props = new HashMap<>();
      props.put("source", "welcome screen");
      Mixpanel.createPropsAndTrack(props, "add account/start");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    ActionBar actionBar = getSupportActionBar();
    // Relies on an action bar being present once onCreate has wrapped the layout.
    actionBar.setDisplayHomeAsUpEnabled(false);

    // Each view is disabled only when the chosen layout contains it.
    View layout = findViewById(R.id.swipeRefreshLayout);
    if(layout != null) {
      layout.setEnabled(false);
    }

    View statusBar = findViewById(R.id.refresh_status_bar);
    if(statusBar != null) {
      statusBar.setEnabled(false);
    }
  }

  private static void assignUserToWasabiTest(final Activity activity, final String testName) {
    WasabiAssignmentService service = WasabiAssignmentService.getInstance(activity);
    service.get(testName, new ServiceCaller<Assignment>() {
      Assignment assignmentsNotInTest;

      @Override
      public void success(Assignment assignment) {
        // A missing or empty answer and a failed call both store the same NotInTest placeholder,
        // so once the lookup completes the field is not null.
        if (assignment == null || assignment.getAssignment() == null ) {
          assignmentsNotInTest = new Assignment("NotInTest", "EXISTING_ASSIGNMENT");
          NewUserSignUpIntroScreen.setAssignment(assignmentsNotInTest);
        } else {
          NewUserSignUpIntroScreen.setAssignment(assignment);
        }
      }

      @Override
      public void failure(Exception e) {
        assignmentsNotInTest = new Assignment("NotInTest", "EXISTING_ASSIGNMENT");
        NewUserSignUpIntroScreen.setAssignment(assignmentsNotInTest);
      }
    });
  }
}
