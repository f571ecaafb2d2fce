/*
 * Routes the user to the next credit score screen, without a screen of its own apart from an
 * optional alert dialog. onCreate reads the caller's extras and calls whereShouldIGo. That method
 * checks the credit monitor status kept in shared preferences, picks the detail or attach
 * activity, and may first launch a background AsyncAction to fix an errored report or request a
 * new one. It then starts the chosen activity and finishes. onActionComplete re-runs the routing
 * on success; on any failure it shows a non-cancelable dialog whose OK button opens the overview
 * and finishes.
 */
package com.lorlemex.core.creditmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.service.rest.NextStates;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CreditScoreRouterActivity extends MintBaseActivity implements AsyncAction.Listener {
    /**
     * One key is shared by both background requests, and the ids 101 and 102 tell them apart in
     * onActionComplete.
     */
    public static final AsyncAction.Key actionKey = new AsyncAction.Key(CreditScoreRouterActivity.class, 0L);
    private Activity activity;
    private String mixPanelSource;
    /**
     * Set to true inside the action's run and cleared only when a non-null response for 101 or 102
     * arrives, so a repeated routing pass does not launch a second request.
     */
    private boolean isAsyncActionInProgress = false;
    /**
     * Passed by the caller to say a report already exists, which skips the loading dialog.
     */
    private boolean hasCreditReport = false;

    /**
     * Adds no members, so it behaves exactly like the parent.
     */
    public static class XLarge extends CreditScoreRouterActivity {
    }

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_credit_router_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hasCreditReport = extras.getBoolean("HAS_CREDIT_REPORT", false);
            mixPanelSource = extras.getString("source");
        }

        // The loading dialog appears only while a refresh is running and the caller did not report
        // an existing report.
        if (MintService.isRefreshing() && !hasCreditReport) {
            showAlertDialog(getResources().getString(R.string.mint_generic_loading_msg));
        }

        // Set before routing because the default dialog OK listener uses this field to launch the
        // overview.
        this.activity = this;
        whereShouldIGo();
    }

    public void whereShouldIGo() {
        String parent = null;
        String scopeArea = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parent = extras.getString("parent");
            scopeArea = extras.getString("scope_area");
        }

        Intent intent = new Intent();
        // The analytics source is forwarded in every case, even when null.
        intent.putExtra("source", mixPanelSource);

        // Both parent and scope_area are forwarded only as a pair.
        if (parent != null && scopeArea != null){
            intent.putExtra("parent", parent);
            intent.putExtra("scope_area", scopeArea);
        }

        String creditMonitorStatusStr = MintSharedPreferences.getCreditMonitorStatus();
        CreditMonitorService.CreditMonitorStatus creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(creditMonitorStatusStr);

        // Registration status decides the target: complete goes to the detail activity, otherwise
        // to the attach flow.
        if (creditMonitorStatus.isRegistrationComplete()) {
            intent.setClassName(this, MintConstants.getCreditScoreL2Activity());
            if (creditMonitorStatus.isReportInError()) {
                final Map<String, Object> fixReportParams = getFixReportParams();
                if (!isAsyncActionInProgress) {
                    // action id 101: fix report in error
                    AsyncAction.launch(actionKey, 101, new AsyncAction.Action() {
                        @Override
                        public ResponseDto run() {
                            isAsyncActionInProgress = true;
                            CreditMonitorService creditMonitorService = new CreditMonitorService();
                            return creditMonitorService.tryFixReportInError(fixReportParams);
                        }
                    });
                }
            } else if (creditMonitorStatus.isNewReportAvailable()) {
                trackCreditScoreRefreshMixpanel();
                final Map<String, Object> fixReportParams = getFixReportParams();
                if (!isAsyncActionInProgress) {
                    // With no next states cached, no request is made, but navigation still happens
                    // below.
                    NextStates nextStates = CreditDao.getInstance().getCMNextStates();
                    if (nextStates != null) {
                        // The request follows the next-state link named "pullNewCreditReport".
                        final NextStates.NextState nextState = nextStates.getNextStateByRelation("pullNewCreditReport");
                        // action id 102: credit monitor request for a new report
                        AsyncAction.launch(actionKey, 102, new AsyncAction.Action() {
                            @Override
                            public ResponseDto run() {
                                isAsyncActionInProgress = true;
                                CreditMonitorService creditMonitorService = new CreditMonitorService();
                                return creditMonitorService.makeCreditMonitorRequest(nextState, fixReportParams);
                            }
                        });
                    }
                }
            }
        } else {
            if (extras != null && extras.getString("screen") != null) {
                intent.putExtra("screen", extras.getString("screen"));
            }
            intent.setClassName(this, MintConstants.getAttachCSL2Activity());
            // Forward-result makes a result from the started activity go back to whoever started
            // this router.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }

        // Runs in every branch without waiting for a launched request; its outcome arrives later
        // through onActionComplete.
        startActivity(intent);
        finish();
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionId, ResponseDto response) {
        // A null response, or an id other than 101 or 102, shows the failure dialog without
        // clearing the in-progress flag.
        if (response != null && (actionId == 101 || actionId == 102)) {
            isAsyncActionInProgress = false;
            if (response.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // Routing again re-reads the stored status, so the next pass can take a different
                // branch.
                whereShouldIGo();
            } else {
                showAlertDialog(getResources().getString(R.string.mint_cm_default_failure_msg));
            }
        } else {
            showAlertDialog(getResources().getString(R.string.mint_cm_default_failure_msg));
        }
    }

    private boolean isSupportTuMigration() {
        return App.getDelegate().supports(64);
    }

    /**
     * Builds a nested map: creditReportRequested holds refreshDate and, when migration support is
     * absent, a creditScoreProviderRef with the vendor id as a string.
     */
    private Map<String, Object> getFixReportParams(){
        Date date = new Date();
        // Locale.US keeps the yyyy-MM-dd digits and separators the same on every device.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String refreshDate = simpleDateFormat.format(date);
        Map<String, Object> creditReportRequestedParam = new HashMap<>();
        creditReportRequestedParam.put("refreshDate", refreshDate);
        if(!isSupportTuMigration()){
            Map<String, Object> creditScoreProviderRefParam = new HashMap<>();
            creditScoreProviderRefParam.put("id", String.valueOf(CreditVendorDataCache.getRelevantVendorId()));
            creditReportRequestedParam.put("creditScoreProviderRef", creditScoreProviderRefParam);
        }
        Map<String, Object> fixReportParams = new HashMap<>();
        fixReportParams.put("creditReportRequested", creditReportRequestedParam);

        return fixReportParams;
    }

    /**
     * Dismisses any dialog when the activity pauses and clears the reference, so later calls build
     * a fresh one.
     */
    @Override
    public void onPause() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onPause();
    }

    private void showAlertDialog(String message) {
        showAlertDialog(message, null);
    }

    /**
     * Without a listener, OK dismisses the dialog and returns to the overview, finishing this
     * activity.
     */
    private void showAlertDialog(String message, DialogInterface.OnClickListener okListener) {
        if (okListener == null) {
            okListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    MintUtils.launchOverviewAndFinish(activity, false);
                }
            };
        }
        // Only one dialog is shown at a time; a new message replaces the old one.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Non-cancelable, so back or an outside tap cannot close it; only OK can.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void trackCreditScoreRefreshMixpanel() {
        CreditReportDto report = CreditDao.getInstance().getLatestReport();
        if (report != null) {
            long reportLastRefreshed = report.getRefreshDate();
            // Integer division truncates to whole days, so a report refreshed 36 hours ago counts
            // as 1.
            long numberOfDays = (System.currentTimeMillis() - reportLastRefreshed) / (24 * 60 * 60 * 1000);
            HashMap<String, Object> propertiesCategoriesMap = new HashMap<>();
            propertiesCategoriesMap.put("source", mixPanelSource);
            propertiesCategoriesMap.put("number of days", numberOfDays);
            if (report.getVendorString() != null) {
                // The vendor is sent lowercased and is left out when null.
                propertiesCategoriesMap.put("vendor", report.getVendorString().toLowerCase());
            }
            Mixpanel.createPropsAndTrack(propertiesCategoriesMap, "fcs refresh");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = this.getIntent();
        String parent = intent.getStringExtra("parent");
        String scopeArea = intent.getStringExtra("scope_area");
        // The page event is tracked only when the caller passed both parent and scope_area.
        if(parent != null && scopeArea != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent(this.getActivity(), getSegmentTrackingName(), parent, scopeArea, null);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
