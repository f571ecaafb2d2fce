/*
 * Handles the options menu for a single linked provider on an account settings screen. The edit
 * item logs analytics and launches the edit-connection flow, passing the provider's ids, metadata
 * and error details as intent extras. The delete item logs analytics and clears the provider's
 * snooze entry. It then reads the provider metadata to choose between the FDP delete helper and
 * the bill delete helper. Each helper shows its own confirmation and reports back through a
 * ServiceCaller. Success ends in the subclass's closeActivity and failure in failedRequest. Every
 * branch reads the provider field without a null check, so a subclass must set it before the menu
 * is used.
 */
package com.lorlemex.core.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.BillDeleteHelper;
import com.lorlemex.core.R;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.fdp.FDPDeleteAccountHelper;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.Features;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.util.FDP;

import java.util.HashMap;
import java.util.Map;

public abstract class MintBaseProviderMenuFragment extends MintBaseFragment implements TxnDao.TxnUpdateListener, AsyncAction.Listener, Features {
    protected AlertDialog alertDialog;
    /**
     * View model for the provider this menu acts on. The menu handlers, the delete callbacks and
     * the tracking helpers all dereference it directly.
     */
    protected ProviderViewModel provider;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit: record the start of the credential edit, then open the edit-connection flow for
        // this provider.
        if (item.getItemId() == R.id.account_menu_edit) {
            MintUtils.getConnectionType(provider.getProvider().isDurableDataEnabled());

            Map<String, Object> contextDataCallStack = new HashMap<>();
            contextDataCallStack.put("source", "settings");
            AppShellManager.Companion.getInstance(getActivity()).getSandbox().getAnalyticsDelegate().trackEvent("account edit credentials/start", contextDataCallStack, null);

            // The router chooses the target activity class for the EDIT_CONNECTION flow type, so
            // this class never names the screen directly.
            Intent intent = new Intent(getActivity(), IDXWidgetRouter.INSTANCE.getIDXWidgetByFlowType(getActivity(), IDXWidgetRouter.FlowType.EDIT_CONNECTION));
            // Two different identifiers are used: the credential set id comes from the cp provider
            // id, and the provider id comes from the static provider reference.
            String credentialSetId = provider.getProvider().getCpProviderId();
            String providerId = provider.getProvider().getStaticProviderRef().getId();
            MetaData metaData = provider.getProvider().getMetaData();
            // Extra keys are plain string literals, so any screen reading them has to use exactly
            // these spellings.
            intent.putExtra("credentialSetId", credentialSetId);
            intent.putExtra("providerId", providerId);
            intent.putExtra("providerName", getProviderName(provider));
            intent.putExtra("metaData", metaData);
            intent.putExtra("error_code", getErrorCode(provider));
            intent.putExtra("fi_connection_type", getFIConnectionType(provider));
            intent.putExtra("fi_text", getFIText(provider));
            intent.putExtra("scope_area", "settings");

            Reporter.getInstance(getActivity()).reportEvent(
                    new Event("FDPEditConnectionTriggered")
                            .addProp("providerId", providerId)
                            .addProp("providerName", getProviderName(provider))
                            .addProp("flowName", "editConnection")
                            .addProp("credentialSetId", credentialSetId)
                            .addProp("origin", "settings"));

            // Launched from the activity rather than the fragment, so the result with request code
            // 1 is delivered to the activity's onActivityResult and not to this fragment.
            getActivity().startActivityForResult(intent, 1);

            SegmentInOnePlace.INSTANCE.trackContentEngaged(getActivity(), "settings", "accounts_settings", getFIText(provider), "button", getActivity().getString(R.string.mint_fidetail_edit), null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider), null);
            SegmentInOnePlace.INSTANCE.trackEvent(getActivity(), "settings", "accounts_settings", "started", "fi_connect_edit", getFIText(provider), "clicked", "button", getActivity().getString(R.string.mint_fidetail_edit), null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider), null, null);
            // Returning true consumes the menu event so no other handler sees it.
            return true;
        } else if (item.getItemId() == R.id.account_menu_delete) {

            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), "delete_confirmation", "settings",null);
            SegmentInOnePlace.INSTANCE.trackContentEngaged(getActivity(), "settings", "accounts_settings", getFIText(provider), "button", getActivity().getString(R.string.mint_fidetail_delete), null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider), null);
            SegmentInOnePlace.INSTANCE.trackEvent(getActivity(), "settings", "accounts_settings", "confirmation", "delete", getFIText(provider), "viewed", "screen", null, null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider), null, null);

            // Mixpanel start properties. Unlike the submit event, the error code key is left out
            // entirely when the provider has no status.
            Map<String, Object> props = new HashMap<>();
            props.put("type", Mixpanel.getMixPanelType(provider.getProvider()));
            props.put("category", Mixpanel.getMixPanelCategory(provider.getProvider()));
            props.put("sub-category", Mixpanel.getMixPanelSubCategory(provider.getProvider()));
            props.put("account name", provider.getName());
            props.put("error state", provider.hasIssues() ? "yes" : "no");
            if (provider.getProvider().getProviderStatus() != null) {
                props.put("error code", provider.getProvider().getProviderStatus().getStatusCode());
            }
            Mixpanel.createPropsAndTrack(props, "account delete/start");

            // Remove the provider from the snoozing list
            BrokenAccounts.CoolOff.INSTANCE.clearSnooze(getActivity(), provider.getProvider().getId());

            // Only an exact "FDP" source type selects the FDP path. "FDP".equals(...) is false for
            // null, so a missing value falls through to the bill helper.
            String deleteType = MetaDataUtils.getRelSourceType(provider.getProvider().getMetaData(), "deleteProvider");

            if ("FDP".equals(deleteType)) {
                deleteProviderByFDP();
            } else {
                deleteProvider();
            }

            return true;
        }
        // Any other menu item is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bill-based delete. On success it refreshes data, logs the submit and completion events, then
     * closes. On failure it reports the failed request but still logs the submit event.
     */
    private void deleteProvider() {
        // This local shadows the field. Inside the callback below, the view model has to be
        // reached through the qualified MintBaseProviderMenuFragment.this.provider.
        Provider provider = this.provider.getProvider();
        BillDeleteHelper deleteHelper =
                new BillDeleteHelper(getActivity(), provider);
        deleteHelper.showDeleteConfirmation(new ServiceCaller<Object>() {

            @Override
            public void success(Object result) {
                MintUtils.initiateRefresh();
                trackAccountDeleteSubmit();
                boolean fi = MintBaseProviderMenuFragment.this.provider.isFI();
                SegmentInOnePlace.INSTANCE.trackEvent(MintBaseProviderMenuFragment.this.getContext(), "settings", "accounts_settings", "completed", "delete",
                        BrokenAccounts.INSTANCE.getFIText(fi), "viewed", "screen", null,
                        null, BrokenAccounts.INSTANCE.getFIConnectionType(fi), MintBaseProviderMenuFragment.this.provider.getProvider().getName(),
                        BrokenAccounts.INSTANCE.getErrorCode(MintBaseProviderMenuFragment.this.provider.getProvider()), null, null);
                // Closing comes last so all tracking calls still have a live activity and context.
                closeActivity();

            }

            @Override
            public void failure(Exception ex) {
                failedRequest();
                // The submit event is logged on failure too. Its status property comes from
                // provider.hasIssues(), not from whether the deletion failed.
                trackAccountDeleteSubmit();
            }

        });
    }

    /**
     * FDP-based delete. Unlike the bill path, it triggers no refresh and does not log the submit
     * event.
     */
    private void deleteProviderByFDP() {
        FDPDeleteAccountHelper deleteHelper =
                new FDPDeleteAccountHelper(getActivity(), provider.getProvider());
        deleteHelper.showDeleteConfirmation(new ServiceCaller<Object>() {

            @Override
            public void success(Object result) {
                // A timeout result is logged as a displayed toast event carrying the timeout
                // message. Any other result is logged as a completed delete. Both cases close the
                // screen.
                if (result instanceof String && result == FDPDeleteAccountHelper.STATUS_TIMEOUT) {
                    SegmentInOnePlace.INSTANCE.trackEvent(getContext(), "settings", "accounts_settings", "displayed",
                            "toast", getFIText(provider), "viewed", "screen", getContext().getString(R.string.fdp_delete_timeout_toast),
                            null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider),
                            null, null);
                } else {
                    SegmentInOnePlace.INSTANCE.trackEvent(getContext(), "settings", "accounts_settings", "completed", "delete",
                            getFIText(provider), "viewed", "screen", null,
                            null, getFIConnectionType(provider), getProviderName(provider), getErrorCode(provider), null, null);
                }

                closeActivity();

            }

            @Override
            public void failure(Exception ex) {
                // On failure the screen stays open.
                failedRequest();
            }

        });
    }

    /**
     * Called only after a successful deletion in either path. Implementations decide how the
     * hosting screen ends.
     */
    protected abstract void closeActivity();


    /**
     * Logs the delete submission twice: as a Mixpanel "account delete/submit" event and as a
     * Reporter lifetime event. For example, a provider with no status and no issues sends error
     * code "na", error state "no" and status "success".
     */
    private void trackAccountDeleteSubmit() {
        Map<String, Object> props = new HashMap<>();
        props.put("type", Mixpanel.getMixPanelType(provider.getProvider()));
        props.put("category", Mixpanel.getMixPanelCategory(provider.getProvider()));
        props.put("sub-category", Mixpanel.getMixPanelSubCategory(provider.getProvider()));
        props.put("account name", provider.getName());
        props.put("error state", provider.hasIssues() ? "yes" : "no");
        if (provider.getProvider().getProviderStatus() != null) {
           props.put("error code", provider.getProvider().getProviderStatus().getStatusCode());
        } else {
           props.put("error code", "na");
        }
        Mixpanel.createPropsAndTrack(props, "account delete/submit");

        // End time and elapsed milliseconds come from the FDP singleton's flow lifetime tracker.
        Reporter.getInstance(getActivity()).reportEvent(
                new Event("AggCDeleteProviderLifeTime")
                        .addProp("providerId", provider.getProvider().getId())
                        .addProp("providerName", provider.getProvider().getName())
                        .addProp("cpProviderId", provider.getProvider().getCpProviderId())
                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                        .addProp("status", provider.hasIssues() ? "failure" : "success")
        );
    }

    /**
     * These helpers take the view model as a parameter. Inside the FDP callbacks, the name
     * provider resolves to the field, since that method declares no shadowing local.
     */
    private String getFIText(ProviderViewModel provider) {
        return BrokenAccounts.INSTANCE.getFIText(provider.isFI());
    }

    private String getFIConnectionType(ProviderViewModel provider) {
        return BrokenAccounts.INSTANCE.getFIConnectionType(provider.isFI());
    }

    private String getErrorCode(ProviderViewModel provider) {
        return BrokenAccounts.INSTANCE.getErrorCode(provider.getProvider());
    }

    /**
     * Uses the static provider reference name, which can differ from provider.getName(), the value
     * sent as Mixpanel "account name".
     */
    private String getProviderName(ProviderViewModel provider) {
        return provider.getProvider().getStaticProviderRef().getName();
    }

    @Override
    public String getSegmentTrackingName() {
        return "accounts";
    }
}
