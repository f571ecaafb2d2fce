/*
 * Runs a multi-screen partner workflow inside one activity by swapping fragments in a single
 * frame, driven by string events from an SPPController that it observes. A host launches it
 * through startActivity with partner, workflow and click ids. onCreate hands those ids to the
 * controller, and onStart requests workflow data while a loading view covers the content.
 * Controller notifications arrive in update, which posts them to the UI thread and routes each
 * event name to a handler that shows the first screen, the results, a turned-away screen or an
 * error fragment. Fragments call back through the listener methods to move forward or back,
 * submit, redirect or close, and the stateSaved flag stops fragment work once state has been
 * saved.
 */
package com.intuit.beyond.partnerplatform.spp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.ApplicationContext;
import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.config.CaasService;
import com.intuit.beyond.partnerplatform.spp.databinding.ActivityPrequalBinding;
import com.intuit.beyond.partnerplatform.spp.fragment.fmea.JumpstartFMEAFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.fmea.OffersFMEAFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.fmea.TurnedAwayFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.fmea.WorkflowFMEAFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.BaseFormFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.LoadingResultsFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerConsentFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerCustomizationFragment;
import com.intuit.beyond.partnerplatform.spp.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.logging.reporter.Reporter;
import com.intuit.beyond.partnerplatform.spp.logging.reporter.TrackingEvent;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.shared.FormNotFoundException;
import com.intuit.beyond.partnerplatform.spp.shared.OffersResults;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.CustomTabUtils;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.SPPController;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements Observer so the controller can push event names into update, and implements the two
 * listener interfaces so its fragments can drive navigation.
 */
public class StrategicPartnerPlatformActivity extends AppCompatActivity implements
        BaseFormFragment.OnCtaClickedListener,
        PartnerResultsFragment.OnOfferCtaClickedListener, Observer {

    /**
     * Holds the fragment frame. It is INVISIBLE while the loading view covers the screen and is
     * made VISIBLE when the first fragment loads.
     */
    private View defaultWorkflowContainer;

    /**
     * Full-screen loading view. While it is VISIBLE, onBackPressed ignores back presses, and the
     * fade helpers animate its alpha.
     */
    private View loadingScreenView;

    SPPController sppController;

    /**
     * Set in onSaveInstanceState and cleared in onResume. While it is true, update drops posted
     * events, so no fragment transaction is committed after state has been saved.
     */
    private boolean stateSaved;

    private FragmentManager mFragmentManager;

    /**
     * Work deferred from onActivityResult. It runs once in onPostResume, when fragment
     * transactions can be committed again, and is then cleared.
     */
    private Runnable mOnActivityResultTask;

    /**
     * Content container, used only as a handler to post events onto the UI thread. update drops
     * any event that arrives before onCreate sets it.
     */
    private View root;

    /**
     * Starts this activity from the host activity with the given partner data.
     *
     * @param hostContext the activity that wants to start the user flow
     * @param partnerId the partner id
     * @param workflowId the workflow id
     * @param clickId the partner specific clickId
     */
    public static void startActivity(Activity hostContext, String partnerId, String workflowId, String clickId) {
        // These three keys must match the strings onCreate reads back. If one side is renamed, the
        // controller receives a null id.
        Bundle bundle = new Bundle();
        bundle.putString("PARTNER_ID_KEY", partnerId);
        bundle.putString("WORKFLOW_ID_KEY", workflowId);
        bundle.putString("CLICK_ID_KEY", clickId);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The target is given as a class-name string, so it must be updated if this class is
        // renamed or moved to another package.
        intent.setClassName(hostContext, "com.intuit.beyond.partnerplatform.spp.activity.StrategicPartnerPlatformActivity");

        hostContext.startActivity(intent);
        // Called after startActivity so the enter-from-right and fade-out animations apply to this
        // launch.
        hostContext.overridePendingTransition(R.anim.enter_right, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated, so the CaasService config load and its timing report
        // complete before any view exists.
        initialize();
        final Bundle intentData = getIntent().getExtras();

        final ActivityPrequalBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_prequal);

        AppStyle style;
        Context appContext = getApplicationContext();
        // An application context that implements ApplicationContext supplies its own style.
        // Otherwise the shared AppStyle singleton is used.
        if (appContext instanceof ApplicationContext) {
            style = ((ApplicationContext) appContext).getAppStyle();
        } else {
            style = AppStyle.getInstance();
        }

        binding.setStyle(style);
        root = findViewById(R.id.content_container);
        defaultWorkflowContainer = findViewById(R.id.default_workflow_view);
        loadingScreenView = findViewById(R.id.workflow_loading_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar throws IllegalStateException when the theme already supplies an
        // action bar. In that case the toolbar is hidden, and the block below still tints whatever
        // action bar exists.
        try {
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.parseColor(style.getAppBarTextColor()));
            // Elevation is only set on Lollipop and later, with 4dp converted to pixels for this
            // screen's density.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(SPPUtils.dpToPixels(this, 4));
            }
        } catch (IllegalStateException e) {
            Log.e("SPPActivity", "IllegalStateException: Could not add Toolbar as ActionBar");
            toolbar.setVisibility(View.GONE);
        }

        if (getSupportActionBar() != null) {
            // The up arrow is tinted with the app bar text color so it matches the toolbar title.
            Drawable dr = ContextCompat.getDrawable(this, R.drawable.ic_up_arrow);
            if (dr != null) {
                dr.setColorFilter(Color.parseColor(style.getAppBarTextColor()), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(dr);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        mFragmentManager = getSupportFragmentManager();

        // Create a controller for the incoming intent SPP workflow data request
        sppController = new SPPController(getBaseContext());

        // Without extras, no observer is registered and no ids are set, so events from the request
        // in onStart never reach update.
        if (intentData != null) {
            String partnerId = intentData.getString("PARTNER_ID_KEY");
            String workflowId = intentData.getString("WORKFLOW_ID_KEY");
            String clickId = intentData.getString("CLICK_ID_KEY");

            if (sppController != null) {
                sppController.addObserver(this);
                sppController.setPartnerPlatformIds(partnerId, workflowId, clickId);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An empty fragment manager triggers a new workflow request with the loading view shown.
        // This also happens when the activity returns to the foreground before the first fragment
        // loads. When recreation restored fragments, the content is shown and no new request is
        // made.
        if (mFragmentManager.getFragments() == null || mFragmentManager.getFragments().size() == 0) {
            // No fragments to restore, request workflow data and show the loading screen
            sppController.refreshWorkflowData();
            loadingScreenView.setVisibility(View.VISIBLE);
            defaultWorkflowContainer.setVisibility(View.INVISIBLE);
        } else {
            // Fragments already exist, hide the loading screen
            loadingScreenView.setVisibility(View.INVISIBLE);
            defaultWorkflowContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared here so events posted after the activity resumes are handled again.
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before the state is written, so any update Runnable that runs after this point
        // returns without touching fragments.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sppController.deleteObserver(this);
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and requestCode is not checked, so any child activity that
        // returns OK lands here.
        if (resultCode == Activity.RESULT_OK) {
            boolean isFlowDisrupted = data.getBooleanExtra("INCOMPLETE_APPLICATION", false);
            // When the extra reports an incomplete application, the consent screen is rebuilt. The
            // transaction is wrapped in a Runnable for onPostResume instead of being committed
            // here, while the activity is not yet resumed.
            if (isFlowDisrupted) {
                mOnActivityResultTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Fragment fragment = PartnerConsentFragment.newInstance(
                                    sppController.getFormById("CONSENT_SCREEN"),
                                    sppController.isJumpstartEnabled()
                            );

                            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                            // Zero enter and exit animations make the consent screen appear in
                            // place. The pop animations still slide it away when back is pressed.
                            fragmentTransaction.setCustomAnimations(
                                    0,
                                    0,
                                    R.anim.enter_left,
                                    R.anim.exit_right
                            );

                            fragmentTransaction.replace(R.id.fragment_frame, fragment, "CONSENT_SCREEN");

                            // Adding the fragment to the back stack to enable back arrow press
                            fragmentTransaction.addToBackStack("CONSENT_SCREEN");
                            fragmentTransaction.commit();
                        } catch (Exception exception) {
                            onWorkflowFormExceptionError();
                        }
                    }
                };
            } else {
                // Otherwise the fragment currently in the frame is cast to the consent screen and
                // asked to refresh its view model.
                PartnerConsentFragment consentFragment = (PartnerConsentFragment)
                        mFragmentManager.findFragmentById(R.id.fragment_frame);

                consentFragment.refreshViewModel();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The deferred task runs at most once. It is nulled so later resumes do not repeat it.
        if (mOnActivityResultTask != null) {
            mOnActivityResultTask.run();
            mOnActivityResultTask = null;
        }
    }

    /**
     * Back navigation is prohibited when a loading screen is shown.
     * Back navigation is permitted if loading screen is not shown.
     * */
    @Override
    public void onBackPressed() {
        // Back is swallowed while the loading view is up or the top back-stack entry is the
        // loading screen, so an in-flight request cannot be abandoned midway.
        if (isLoadingScreenShown()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes the whole activity rather than popping one screen off the back stack.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This cleanup runs only when the activity is finishing, not on an ordinary pause. It sets
        // the exit animation and clears the controller's form instance and the style singleton, so
        // the next launch starts fresh.
        if (isFinishing()) {
            overridePendingTransition(R.anim.fade_in, R.anim.exit_right);
            sppController.invalidateApplicationFormInstance();
            AppStyle.getInstance().invalidateInstance();
        }
    }

    /**
     * Returns true when the loading view is VISIBLE, or when the top back-stack entry is named
     * LOADING_SCREEN. For example, the stack [CONSENT_SCREEN, LOADING_SCREEN] has count 2, and the
     * entry at index 1 is LOADING_SCREEN, so the result is true. An empty stack gives false.
     */
    private boolean isLoadingScreenShown() {
        if (loadingScreenView.getVisibility() == View.VISIBLE) {
            return true;
        }

        int currentBackStackEntryCount = mFragmentManager.getBackStackEntryCount();
        if (currentBackStackEntryCount <= 0) {
            return false;
        }

        String currentBackStackEntryName = mFragmentManager
                .getBackStackEntryAt(currentBackStackEntryCount - 1).getName();

        return currentBackStackEntryName != null
                && "LOADING_SCREEN".equals(currentBackStackEntryName);
    }

    private void initialize() {
        // Measures CaasService.getConfig in milliseconds. The reporter is initialized before the
        // difference is sent as elapsedMs on a caas_load_time event.
        Long startTime = System.currentTimeMillis();
        // Load the CaaS config and report how long it took
        CaasService.provideContext(getApplicationContext());
        CaasService.getConfig();
        Long endTime = System.currentTimeMillis();

        Reporter.INSTANCE.initializeReporter(getApplicationContext());
        TrackingEvent caasEvent = new TrackingEvent("caas_load_time");
        caasEvent.addProp("elapsedMs", endTime - startTime);
        Reporter.INSTANCE.reportEvent(getApplicationContext(), caasEvent);
    }

    /**
     * Invoked on click of the Failure screen CTA
     * */
    public void failureCta(View v) {
        // Click handler wired from a layout, so the view is cast to Button. Tracking is skipped
        // when there is no form instance, but triggerDismiss always runs.
        Button button = (Button) v;
        PartnerApplicationFormInstance applicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (applicationFormInstance != null) {
            String partnerWorkflowName = applicationFormInstance.getWorkflowName() != null
                    ? applicationFormInstance.getWorkflowName()
                    : "Null_Workflow_Name";
            // The link name is the workflow name followed by the button tag. For example, workflow
            // "loan" with tag "_ok" gives "loan_ok".
            String okTextLink = partnerWorkflowName + button.getTag();
            LoggingUtil.INSTANCE.trackInputActionEvent(
                    getApplicationContext(),
                    okTextLink,
                    "prequal_results",
                    partnerWorkflowName,
                    "Click",
                    "Screen",
                    "ok",
                    button.getText().toString(),
                    null,
                    null
            );
        }
        triggerDismiss();
    }

    /**
     * Invoked on click of the edit profile info action
     * */
    public void editProfileInfoClicked(View view) {
        // The view is cast to TextView, and the tracked link is the workflow name followed by
        // "_verify_info".
        TextView button = (TextView) view;
        PartnerApplicationFormInstance applicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (applicationFormInstance != null) {
            String partnerWorkflowName = applicationFormInstance.getWorkflowName() != null
                    ? applicationFormInstance.getWorkflowName()
                    : "Null_Workflow_Name";
            String savedEditProfileLink = partnerWorkflowName + "_verify_info";
            LoggingUtil.INSTANCE.trackInputActionEvent(
                    getApplicationContext(),
                    savedEditProfileLink,
                    "prequal_user_inputs",
                    partnerWorkflowName,
                    "Click",
                    "Screen",
                    "edit",
                    button.getText().toString(),
                    null,
                    null
            );
        }
        try {
            // Opens the PII edit screen with false. triggerNextForm passes true when required
            // fields are missing. A failed form lookup shows the workflow error screen instead.
            EditPIIActivity.startActivity(this, sppController.getFormById("PII_SCREEN"), false);
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
    }

    @Override
    public void update(Observable observable, final Object event) {
        if (root == null) return;

        // Posting to root moves handling onto the UI thread, whatever thread the controller
        // notified from.
        root.post(new Runnable() {
            @Override
            public void run() {
                // Cancel UI updates if the app is being closed
                if (stateSaved || isFinishing() || isDestroyed()) {
                    return;
                }

                // FAILED and SPP_SERVER_OFFERS_ERROR share one handler, and any unrecognized event
                // name is ignored.
                if ("WORKFLOW_RECEIVED".equals(event)) {
                    onWorkflowReceived();
                } else if ("APPROVED".equals(event)) {
                    onOffersSuccess();
                } else if ("DECLINED".equals(event)) {
                    onOffersTurnedAway();
                } else if ("FAILED".equals(event)) {
                    onOffersFetchServiceError();
                } else if ("SPP_SERVER_OFFERS_ERROR".equals(event)) {
                    onOffersFetchServiceError();
                } else if ("JUMPSTART_RECEIVED".equals(event)) {
                    onLaunchJumpstartUri();
                } else if ("JUMPSTART_ERROR".equals(event)) {
                    onJumpstartFetchServiceError();
                } else if ("SPP_SERVER_WORKFLOW_ERROR".equals(event)) {
                    onWorkflowFetchServiceError();
                }
            }
        });
    }

    private void onWorkflowReceived() {
        try {
            // The controller's initial form id selects the first screen, either user input or
            // consent. Any other id, or a failed form lookup, shows the workflow error screen.
            if ("USER_INPUT_SCREEN".equals(sppController.getInitialFormId())) {
                Fragment fragment = PartnerCustomizationFragment
                        .newInstance(sppController.getFormById("USER_INPUT_SCREEN"));

               // The initial fragment gets no back-stack entry, so back from the first screen
               // leaves the activity.
               loadInitialFragment(fragment, "USER_INPUT_SCREEN");

            } else if ("CONSENT_SCREEN".equals(sppController.getInitialFormId())) {
                Fragment fragment = PartnerConsentFragment.newInstance(
                        sppController.getFormById("CONSENT_SCREEN"),
                        sppController.isJumpstartEnabled()
                );
                loadInitialFragment(fragment, "CONSENT_SCREEN");
            } else {
                onWorkflowFetchServiceError();
            }
        } catch (Exception e) {
            onWorkflowFetchServiceError();
        }
    }

    /**
     * Uses loadInitialFragment, so the error replaces the frame with no back-stack entry and the
     * loading view fades away.
     */
    private void onWorkflowFetchServiceError() {
        // An unexpected error was encountered while fetching workflow data
        Fragment fetchServiceErrorFragment = new WorkflowFMEAFragment();
        loadInitialFragment(fetchServiceErrorFragment, "WORKFLOW_FMEA");
    }

    /**
     * Unlike onWorkflowFetchServiceError, this pushes the error onto the back stack and leaves the
     * loading view alone.
     */
    private void onWorkflowFormExceptionError() {
        // An unexpected error was encountered after transitioning to a fragment
        Fragment fetchServiceErrorFragment = new WorkflowFMEAFragment();
        handlePageTransition(fetchServiceErrorFragment, "WORKFLOW_FMEA");
    }

    /**
     * Load the partner results screen when the offers were approved
     */
    private void onOffersSuccess() {
        try {
            Form resultForm = sppController.getFormById("RESULTS_SCREEN");
            OffersResults offerResults = sppController.getOfferResultsInstance();
            // A missing results object is turned into an exception so it falls through to the
            // offers error screen.
            if (offerResults == null) {
                throw new Exception("The offersResults instance from the controller is null");
            }
            Fragment resultsFragment = PartnerResultsFragment
                    .newInstance(resultForm, offerResults);
            // Passing true pops the current screen, normally the loading screen, so back from the
            // results does not return to it.
            handlePageTransition(resultsFragment, "RESULTS_SCREEN", true);
        } catch (Exception e) {
            onOffersFetchServiceError();
        }
    }

    /**
     * Load the turned away screen when the offers were declined
     */
    private void onOffersTurnedAway() {
        try {
            Fragment turnedAwayFragment = TurnedAwayFragment
                    .newInstance(sppController.getFormById("TURN_AWAY_SCREEN"));
            // Passing true removes the loading screen from the back stack, as the results screen
            // does.
            handlePageTransition(turnedAwayFragment, "TURN_AWAY_SCREEN", true);
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
    }

    private void onOffersFetchServiceError() {
        try {
            final Fragment fetchErrorFragment = OffersFMEAFragment
                    .newInstance(sppController.getWorkflowName());
            // This error screen also replaces the current screen rather than stacking above it.
            handlePageTransition(fetchErrorFragment, "OFFERS_FMEA", true);
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
    }

    private void onJumpstartFetchServiceError() {
        // The jumpstart loading view fades at once. Passing false keeps the current screen on the
        // back stack beneath the error.
        fadeoutLoadingScreenWithDelay(0);
        try {
            final Fragment jumpstartErrorFragment = JumpstartFMEAFragment
                    .newInstance(sppController.getWorkflowName());
            handlePageTransition(jumpstartErrorFragment, "JUMPSTART_FMEA", false);
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
    }

    /**
     * Attempt to launch a Jumpstart Uri URL
     * */
    private void onLaunchJumpstartUri() {
        // Launch uri if  it is usable
        if (StringUtils.isNotEmpty(sppController.getJumpstartUri())) {
            CustomTabUtils.onClickLink(this, sppController.getJumpstartUri());
        } else {
            // Invalid uri was sent, show a workflow failure and exit the flow
            onWorkflowFormExceptionError();
        }
        // The fade starts after 2000ms, and the activity finishes either way.
        fadeoutLoadingScreenWithDelay(2000);
        this.finish();
    }

    @Override
    public void triggerNextForm(String nextFormId) {
        // Consumes the nextFormId from a request to move to a new form
        if ("CONSENT_SCREEN".equals(nextFormId)) {
            try {
                // When required fields are missing, the PII edit activity opens with true, and its
                // result comes back through onActivityResult.
                if (sppController.allRequiredFieldsDefined()) {
                    Fragment consentFragment = PartnerConsentFragment.newInstance(
                            sppController.getFormById("CONSENT_SCREEN"),
                            sppController.isJumpstartEnabled()
                    );

                    handlePageTransition(consentFragment, "CONSENT_SCREEN");
                } else {
                    EditPIIActivity.startActivity(this, sppController.getFormById("PII_SCREEN"), true);
                }
            } catch (FormNotFoundException e) {
                // Only FormNotFoundException is caught here.
                Log.e("SPPActivity", e.getMessage());
                onWorkflowFormExceptionError();
            }
        }
    }

    @Override
    public void triggerPreviousForm(String previousFormId) {
        // Pops until the fragment in the frame carries the previousFormId tag, with at most one
        // pop per back-stack entry. For example, with stack [CONSENT_SCREEN, LOADING_SCREEN] and
        // target CONSENT_SCREEN, one pop exposes consent and the loop stops. With no match, every
        // entry is popped.
        int fragmentChildrenCount = getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentChildrenCount > 0) {
            for (int i = 0; i < fragmentChildrenCount; i++) {
                // Fragment with tag matching previousFormId is visible
                if (getSupportFragmentManager().findFragmentById(R.id.fragment_frame)
                        .getTag().equals(previousFormId)) {
                    break;
                }
                // Pop fragment from backstack
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void triggerPrequalPostApplication() {
        // User has reviewed application data and will submit for prequal result evaluation
        try {
            // The loading screen is pushed before the offers request. The outcome arrives in
            // update as APPROVED, DECLINED, FAILED or SPP_SERVER_OFFERS_ERROR.
            Fragment resultsLoadingFragment = LoadingResultsFragment
                    .newInstance(sppController.getFormById("LOADING_SCREEN"));

            handlePageTransition(resultsLoadingFragment, "LOADING_SCREEN");
            sppController.fetchPrequalPartnerOffers();
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
    }

    @Override
    public void triggerJumpstart() {
        // User has reviewed application data and will initiate transfer to a partner site

        final TextView loadingMesssage = (TextView) loadingScreenView
                .findViewById(R.id.loading_screen_message);

        try {
            // The loading view's message comes from the LOADING_SCREEN form. A failed lookup shows
            // the workflow error screen, but the fade-in and the request below still run.
            loadingMesssage.setText(sppController.getFormById("LOADING_SCREEN")
                            .getLoadingScreenMessage());
        } catch (Exception e) {
            onWorkflowFormExceptionError();
        }
        loadingMesssage.setVisibility(View.VISIBLE);

        // Fades the loading view to full opacity over 300ms and marks it VISIBLE when the
        // animation ends.
        loadingScreenView.animate().alpha(1).setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingScreenView.setVisibility(View.VISIBLE);
                    }
                });

        // The answer arrives in update as JUMPSTART_RECEIVED or JUMPSTART_ERROR.
        sppController.fetchJumpstartUrl();
    }

    @Override
    public void triggerDismiss() {
        // User has requested the host activity be closed
        finish();
    }

    /**
     * Opens the given URI, or shows the workflow error if it is empty or null.
     */
    @Override
    public void triggerRedirect(String URI) {
        if (StringUtils.isNotEmpty(URI)) {
            // Open a new browser window at the URI
            CustomTabUtils.onClickLink(this, URI);
            // finish this activity, after the browser opens
            finish();
        } else {
            onWorkflowFormExceptionError();
        }
    }

    @Override
    public void notifyOfferCtaSelected(String offerId,
                                       String offerName,
                                       String ctaLabel,
                                       String ctaUrl) {
        // The controller is notified of the selected offer before the activity closes.
        sppController.notifyOfferCtaSelected(offerId, offerName, ctaLabel, ctaUrl);
        finish();
    }

    /**
     * Commits without a back-stack entry, shows the container, and fades the loading view to alpha
     * 0 over 300ms before setting it GONE. isLoadingScreenShown checks only for VISIBLE, so GONE
     * and INVISIBLE both count as hidden.
     */
    private void loadInitialFragment(Fragment fragment, String tag) {
        defaultWorkflowContainer.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment, tag);
        fragmentTransaction.commit();

        loadingScreenView.animate().alpha(0).setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingScreenView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The two-argument form keeps the current screen on the back stack.
     */
    private void handlePageTransition(Fragment fragment, String tag) {
        handlePageTransition(fragment, tag, false);
    }

    private void handlePageTransition(Fragment fragment,
                                      String transitionPageTag,
                                      boolean currentPageTransitionToError) {

        // When true, the back stack is popped inclusively up to the current fragment's tag before
        // the new screen is added. For example, [CONSENT_SCREEN, LOADING_SCREEN] becomes
        // [CONSENT_SCREEN, RESULTS_SCREEN].
        if (currentPageTransitionToError) {
            String tag = mFragmentManager.findFragmentById(R.id.fragment_frame).getTag();
            mFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Popping back from the loading screen slides it out to the left. All other screens slide
        // out to the right.
        if ("LOADING_SCREEN".equals(transitionPageTag)) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter_right,
                    R.anim.exit_left,
                    R.anim.enter_left,
                    R.anim.exit_left
            );
        } else {
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter_right,
                    R.anim.exit_left,
                    R.anim.enter_left,
                    R.anim.exit_right
            );
        }

        fragmentTransaction.replace(R.id.fragment_frame, fragment, transitionPageTag);

        // Adding the fragment to the back stack to enable back arrow press
        fragmentTransaction.addToBackStack(transitionPageTag);
        fragmentTransaction.commit();
    }

    /**
     * Fades the loading view to alpha 0 after the given delay and sets it INVISIBLE when the
     * animation ends. The message is cleared and hidden immediately, not after the delay.
     */
    private void fadeoutLoadingScreenWithDelay(int delay) {
        loadingScreenView.animate().alpha(0).setStartDelay(delay).setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loadingScreenView.setVisibility(View.INVISIBLE);
                    }
                });

        final TextView loadingMesssage = (TextView) loadingScreenView
                .findViewById(R.id.loading_screen_message);
        loadingMesssage.setText("");
        loadingMesssage.setVisibility(View.GONE);
    }
}
