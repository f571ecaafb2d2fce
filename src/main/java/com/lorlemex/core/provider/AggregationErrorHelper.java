/*
 * Turns an aggregation-resolution action attached to a tapped view into the matching response.
 * Depending on the action it reports analytics events and then launches a refresh or
 * edit-connection widget, an OAuth migration widget, the add-connection widget or a browser, or it
 * shows a not-supported alert. Callers build the helper with an activity and an optional scope
 * area and screen. They must call setProvider before any click reaches handleAction, because
 * several branches dereference the provider. Empty scope area and screen values fall back to
 * "settings" and "accounts" when they are passed into intent extras and tracking calls.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.AggregationResolutionAction;
import com.lorlemex.appServices.models.CrossProviderOauthMigration;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.Dialog.AlertDialogBuilder;
import com.nordeLio.base.ActivityWithProgress;

/**
 * Serves as the click listener for fix-action buttons and also exposes handleAction and
 * editCredentials for direct calls.
 */
public class AggregationErrorHelper implements View.OnClickListener {
    Activity context;
    ProviderViewModel provider;
    /**
     * Receiver unregisters this instance when it fires, so it must be the same object that was
     * registered.
     */
    BroadcastReceiver receiver;
    /**
     * Starts as "" so that the one-argument constructor leaves getScopeArea returning "settings".
     */
    private String scopeArea = "";
    private String screen = "";
    public AggregationErrorHelper(Activity context, String scopeArea, String screen) {
        this.context = context;
        this.scopeArea = scopeArea;
        this.screen = screen;
    }

    /**
     * Leaves scopeArea and screen empty, so tracking uses the "settings" and "accounts" fallbacks.
     */
    public AggregationErrorHelper(Activity context) {
        this.context = context;
    }

    /**
     * Must be set before a click: the RETRY, REFRESH, UPDATE_CREDENTIALS, DISPLAY_MFA,
     * ADD_ACCOUNT, VISIT and LINK branches all call methods on this provider.
     */
    public void setProvider(ProviderViewModel provider){
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, or a null view, are ignored silently.
        if (v == null){
            return;
        }
        Object tag = v.getTag();
        if (tag == null){
            return;
        }
        // The tag is cast without checks, so it must be a StringViewModel whose data is an
        // AggregationResolutionAction, or the cast throws ClassCastException.
        StringViewModel buttonDetails = (StringViewModel)tag;
        AggregationResolutionAction action = (AggregationResolutionAction) buttonDetails.getData();
        handleAction(context, action, provider);
    }

    public void handleAction(Activity context, AggregationResolutionAction action, final ProviderViewModel provider) {

        // A null action gives a null type, and so can from() for a type string it does not map;
        // both cases end with the toast below.
        AggregationResolutionActionType type = action != null ? AggregationResolutionActionType.from(action.getType()) : null;

        if (type == null) {
            Toast.makeText(context, R.string.mint_null_error_action, Toast.LENGTH_SHORT).show();
            return;
        }

        Event event;
        // One event is shared by the branches below: each branch sets its own name, and every
        // event carries source=fix.
        event = new MixpanelEvent(null);
        event.addProp("source", "fix");

        switch (type) {
            case RETRY:
            case REFRESH:
                event.setEvent("account refresh");
                event.addProp("account name", provider.getName());
                Reporter.getInstance(context).reportEvent(event);
                // Picks the widget activity for the refresh-connection flow; the extras below are
                // keyed by the names that widget reads.
                Intent intent = new Intent(context, IDXWidgetRouter.INSTANCE.getIDXWidgetByFlowType(context, IDXWidgetRouter.FlowType.REFRESH_CONNECTION));
                String credentialSetId = provider.getProvider().getCpProviderId();
                String providerId = provider.getProvider().getStaticProviderRef().getId();
                String providerName = provider.getProvider().getStaticProviderRef().getName();
                MetaData metaData = provider.getProvider().getMetaData();
                // The FI text and connection type are derived only from whether the provider is a
                // financial institution.
                String fiText = BrokenAccounts.INSTANCE.getFIText(provider.isFI());
                String fiConnectionType = BrokenAccounts.INSTANCE.getFIConnectionType(provider.isFI());
                String errorCode = BrokenAccounts.INSTANCE.getErrorCode(provider.getProvider());

                intent.putExtra("credentialSetId", credentialSetId);
                intent.putExtra("providerId", providerId);
                intent.putExtra("providerName", providerName);
                intent.putExtra("metaData", metaData);
                intent.putExtra("error_code",errorCode);
                intent.putExtra("fi_connection_type", fiConnectionType);
                intent.putExtra("fi_text", fiText);
                intent.putExtra("scope_area", getScopeArea());

                // Reports a separate fix-connection event alongside the Mixpanel refresh event,
                // tagged with the resolved scope area as origin.
                Reporter.getInstance(context).reportEvent(new Event("FDPFixConnectionTriggered").addProp("providerId", providerId).addProp("providerName", providerName).addProp("flowName", "fixConnection").addProp("credentialSetId", credentialSetId).addProp("origin", getScopeArea()));

                SegmentInOnePlace.INSTANCE.trackEvent(context, getScopeArea(), getSegmentTrackingName(), "started", "fi_connect_edit",
                        fiText, "clicked", "button", action.getLabel(), null,
                        fiConnectionType, providerName, errorCode,null, null);
                context.startActivity(intent);

                break;
            // Both credential and MFA actions go through the edit-connection flow, unless an OAuth
            // migration takes over.
            case UPDATE_CREDENTIALS:
            case DISPLAY_MFA:
                event.setEvent("account edit credentials/start");
                Reporter.getInstance(context).reportEvent(event);

                MintUtils.getConnectionType(provider.getProvider().isDurableDataEnabled());

                // Reuses the variables declared in the RETRY case; Java switch cases share one
                // scope.
                credentialSetId = provider.getProvider().getCpProviderId();
                providerId = provider.getProvider().getStaticProviderRef().getId();
                providerName = provider.getProvider().getStaticProviderRef().getName();
                metaData = provider.getProvider().getMetaData();
                fiText = BrokenAccounts.INSTANCE.getFIText(provider.isFI());
                fiConnectionType = BrokenAccounts.INSTANCE.getFIConnectionType(provider.isFI());
                errorCode = BrokenAccounts.INSTANCE.getErrorCode(provider.getProvider());

                // Created without a target class because the migration path returns before
                // setClass runs.
                Intent editConnectionIntent = new Intent();

                editConnectionIntent.putExtra("credentialSetId", credentialSetId);
                editConnectionIntent.putExtra("providerId", providerId);
                editConnectionIntent.putExtra("providerName", providerName);
                editConnectionIntent.putExtra("metaData", metaData);
                editConnectionIntent.putExtra("error_code",errorCode);
                editConnectionIntent.putExtra("fi_connection_type", fiConnectionType);
                editConnectionIntent.putExtra("fi_text", fiText);
                editConnectionIntent.putExtra("scope_area", getScopeArea());
                boolean displayEditConnections = MintDelegate.getInstance().supports(106);
                // The && short-circuit means hasToMigrateOauth is called only when feature 85 is
                // supported and durable data is enabled.
                boolean migrateOauth = MintDelegate.getInstance().supports(85) && provider.getProvider().isDurableDataEnabled() && provider.getProvider().hasToMigrateOauth(context);

                if (migrateOauth) {
                    if(displayEditConnections){

                        // Picks the migration by the action's index, so the index must be within
                        // the provider's migration list.
                        CrossProviderOauthMigration migration = provider.getProvider().getOauthMigrations().get(action.getOauthMigrationIndex());
                        IDXWidgetRouter.INSTANCE.launchOauthMigrationIdxWidget(context, provider.getProvider(), migration, getScopeArea(),
                                getSegmentTrackingName(), action.getLabel(), "");
                    } else {
                        IDXWidgetRouter.INSTANCE.launchOauthMigrationIdxWidget(context, provider.getProvider(), getScopeArea(),
                                getSegmentTrackingName(), action.getLabel(),"");
                    }
                    // Returning here skips the edit-connection launch, the
                    // FDPEditConnectionTriggered report and the Segment tracking below.
                    return;
                }
                editConnectionIntent.setClass(context, IDXWidgetRouter.INSTANCE.getIDXWidgetByFlowType(context, IDXWidgetRouter.FlowType.EDIT_CONNECTION));

                Reporter.getInstance(context).reportEvent(new Event("FDPEditConnectionTriggered").addProp("providerId", providerId).addProp("providerName", providerName).addProp("flowName", "editConnection").addProp("credentialSetId", credentialSetId).addProp("origin", getScopeArea()));

                // Request code 1 delivers the result to the hosting activity's onActivityResult.
                context.startActivityForResult(editConnectionIntent, 1);
                SegmentInOnePlace.INSTANCE.trackEvent(context, getScopeArea(), getSegmentTrackingName(), "started", "fi_connect_edit",
                        fiText, "clicked", "button", action.getLabel(), null,
                        fiConnectionType, providerName, errorCode,null, null);

                break;
            case ADD_ACCOUNT:
                // Add-account launches a fresh add-connection widget with source "fix" and passes
                // none of the provider's ids.
                credentialSetId = provider.getProvider().getCpProviderId();
                providerId = provider.getProvider().getStaticProviderRef().getId();
                providerName = provider.getProvider().getStaticProviderRef().getName();
                metaData = provider.getProvider().getMetaData();
                Reporter.getInstance(context).reportEvent(new Event("FDPAcquireConnectionTriggered").addProp("providerId", providerId).addProp("providerName", providerName).addProp("flowName", "acquireTransactions").addProp("credentialSetId", credentialSetId));
                IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(context, "fix", null);
                break;
            case VISIT:
                event.setEvent("account website");
                Reporter.getInstance(context).reportEvent(event);
                // Marks the provider's fix as being in its second stage before sending the user to
                // the provider's login page.
                provider.setFixStage(ProviderViewModel.FixStage.second);
                MintUtils.openBrowser(provider.getLoginUrl());
                break;
            case REPORT:
                event.setEvent("report");
                // Report and classify actions only show an alert; there is no flow for them here.
                showNotSupportedAlert();
                break;
            case CLASSIFY_ACCOUNTS:
                event.setEvent("unclassified accounts");
                Reporter.getInstance(context).reportEvent(event);
                showNotSupportedAlert();
                break;
            case LINK:
                // Opens the URL carried by the action itself, not the provider's login URL.
                Reporter.getInstance(context).reportEvent(new Event("OpenBrowser").addProp("providerName", provider.getName()).addProp("flowName", type));
                MintUtils.openBrowser(action.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * For status code 181 or 1701, the first action of the first step is rewritten to REFRESH in
     * place, which requires a non-empty step list and a non-empty action list. Later handling of
     * that action therefore takes the refresh path. The stored context must be an
     * ActivityWithProgress, and the load callbacks do nothing.
     */
    public void editCredentials(Provider providerInfo, boolean isAggregationError) {
        if (providerInfo != null) {
            if (providerInfo.getProviderStatus() != null
                    && (providerInfo.getProviderStatus().getStatusCode() == 181
                    || providerInfo.getProviderStatus().getStatusCode() == 1701)
                    && providerInfo.getErrorActions() != null
                    && providerInfo.getErrorActions().getSteps() != null
                    && !providerInfo.getErrorActions().getSteps().isEmpty()
                    && providerInfo.getErrorActions().getSteps().get(0).getActions() != null
                    && !providerInfo.getErrorActions().getSteps().get(0).getActions().isEmpty()) {
                providerInfo.getErrorActions().getSteps().get(0).getActions().get(0).setType(AggregationResolutionActionType.REFRESH.name());
            }
            AddProviderActivity.loadStaticProvider((ActivityWithProgress) context, providerInfo, isAggregationError, new ServiceCaller<StaticProvider>() {
                @Override
                public void success(StaticProvider result) {
                }

                @Override
                public void failure(Exception error) {
                }
            });
        }
    }


    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog.
     */
    void showNotSupportedAlert(){
        AlertDialog.Builder alertDialogBuilder = AlertDialogBuilder.createAlertDialogBuilder(context);
        alertDialogBuilder
                .setTitle(R.string.mint_action_not_supported_title)
                .setMessage(R.string.mint_action_not_supported_msg)
                .setPositiveButton(android.R.string.ok,null);
        alertDialogBuilder.show();
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so each registration handles a single event.
            context.unregisterReceiver(receiver);
            String action = intent.getAction();
            Log.d("BroadcastReceiver", "AggregationErrorHelper: Received broadcast for action=" + action);
            if ("com.lorlemex.notification.DATA_REFRESHED".equals(action)) {
                // The receiving context is cast, so it must be an ActivityWithProgress whenever
                // the data-refreshed action arrives.
                ActivityWithProgress activityWithProgress = (ActivityWithProgress)context;
                activityWithProgress.showProgressSpinner(false);
            }
        }
    }

    /**
     * Empty or null scopeArea gives "settings", so tracking and extras never carry a blank origin.
     */
    private String getScopeArea() {
        if (TextUtils.isEmpty(scopeArea)) {
            return "settings";
        }
        return scopeArea;
    }

    /**
     * Empty or null screen gives "accounts" as the Segment screen name.
     */
    public String getSegmentTrackingName(){
        if (TextUtils.isEmpty(screen)) {
            return "accounts";
        }
        return screen;
    }
}
