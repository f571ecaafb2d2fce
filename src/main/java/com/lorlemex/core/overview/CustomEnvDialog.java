/*
 * Switches the backend environment, a tool for developers. launchEnvironmentPicker lists five
 * environment names with the stored one checked. Picking a non-custom name clears the stored
 * custom endpoints and resets the auth clients. It also points Fuego at the delegate's identity
 * environment, then resets the IXP service, whose completion re-initializes feature modules and
 * the data layer through moduleInitialization. Picking "custom" opens this dialog, which is
 * prefilled from the delegate's current URLs and token. Saving stores the field values as the
 * "custom" environment in MintSharedPreferences and resets the auth clients.
 */
package com.lorlemex.core.overview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageEndpointConfigurationManager;
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageRepositoryManager;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;
import com.intuit.billnegotiation.utils.BillNegotiationReporter;
import com.intuit.compass.Compass;
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime;
import com.intuit.f7d.common.F7D;
import com.intuit.f7d.ftu.data.datasource.remote.datalayer.configuration.FTUEndpointConfigurationManager;
import com.intuit.intuitappshelllib.AppSandbox;
import com.intuit.service.Log;
import com.intuit.shared.MintPFMEndpointConfigManager;
import com.intuit.shared.TestingEndpointConfigurationManager;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;
import com.intuit.uxfabric.datalayer.DefaultDataLayerDelegate;
import com.lorlemex.bills.subscriptions.v2.data.SubscriptionsEndpointConfigManager;
import com.lorlemex.core.MintEndpointConfigurationManager;
import com.lorlemex.core.MintRepositoryManager;
import com.lorlemex.core.MseEndpointConfigurationManager;
import com.lorlemex.core.R;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsEndpointConfigManager;
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsRepositoryManager;
import com.lorlemex.fuego.core.Fuego;
import com.lorlemex.herographs.core.MercuryGraph;
import com.lorlemex.ixp.IXPService;
import com.lorlemex.premium.MintSubscriptions;
import com.lorlemex.refundTracker.utils.RefundTracker;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.config.V4OSConfigManager;
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesEndpointConfigurationManager;
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesRepositoryManager;
import com.lorlemex.taxImport.utils.TaxImport;
import com.nordeLio.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CustomEnvDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by onClick, so a click is only handled after the view exists.
     */
    private View dialogRoot;

    public static CustomEnvDialog newInstance() {
        return new CustomEnvDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with no title bar. DialogFragment places the view from onCreateView
        // inside it.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout_ attributes are not applied.
        dialogRoot = inflater.inflate(R.layout.mint_custom_env_dialog, null);
        // Fields start with the current delegate values, so saving without edits stores the values
        // already in use.
        App.Delegate appDelegate = App.getDelegate();
        ((EditText) dialogRoot.findViewById(R.id.server_name)).setText(appDelegate.getBaseUrl());
        ((EditText) dialogRoot.findViewById(R.id.oauth_url)).setText(appDelegate.getOauthBaseUrlString());
        ((EditText) dialogRoot.findViewById(R.id.fdp_url)).setText(appDelegate.getFDPBaseUrl());
        ((EditText) dialogRoot.findViewById(R.id.forgot_pwd_url)).setText(appDelegate.getForgotPwUrl());
        ((EditText) dialogRoot.findViewById(R.id.rest_endpoint)).setText(appDelegate.getBaseUrlForRest());
        ((EditText) dialogRoot.findViewById(R.id.app_token)).setText(appDelegate.getAppToken());

        // Registers this fragment as the save button's click listener through
        // InstrumentationCallbacks.
        InstrumentationCallbacks.setOnClickListenerCalled(dialogRoot.findViewById(R.id.save_env_btn), this);

        return dialogRoot;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled, and it is the only view given this listener.
        if (v.getId() == R.id.save_env_btn) {
            String mintServer = ((EditText) dialogRoot.findViewById(R.id.server_name)).getText().toString();
            String oauthUrl = ((EditText) dialogRoot.findViewById(R.id.oauth_url)).getText().toString();
            String fdpUrl = ((EditText) dialogRoot.findViewById(R.id.fdp_url)).getText().toString();
            String forgotPwUrl = ((EditText) dialogRoot.findViewById(R.id.forgot_pwd_url)).getText().toString();
            String restUrl = ((EditText) dialogRoot.findViewById(R.id.rest_endpoint)).getText().toString();
            String appToken = ((EditText) dialogRoot.findViewById(R.id.app_token)).getText().toString();

            //validate the inputs are valid
            if (!TextUtils.isEmpty(mintServer) && !TextUtils.isEmpty(oauthUrl)
                    && !TextUtils.isEmpty(fdpUrl) && !TextUtils.isEmpty(forgotPwUrl)
                    && !TextUtils.isEmpty(restUrl)) {
                // All five URL fields must be non-empty, but the app token may be empty. If any
                // URL field is empty, nothing is stored here.
                MintSharedPreferences.setEnvironment("custom");
                MintSharedPreferences.setEpMintServer(mintServer);
                MintSharedPreferences.setEPOauthUrl(oauthUrl);
                MintSharedPreferences.setEpFdpUrl(fdpUrl);
                MintSharedPreferences.setEpForgotPwdUrl(forgotPwUrl);
                MintSharedPreferences.setEpRest(restUrl);
                MintSharedPreferences.setEpAppToken(appToken);
                MintSharedPreferences.setIdentityEnvironment(IdentityEnvironment.E2E.name()); //Setting to E2E for custom env.
            }
            // These resets and the dismiss run whether or not the inputs passed, so a rejected
            // save still resets the clients.
            OauthService.resetOauthClient();
            App.getDelegate().resetDefaultAuthorizationClient();
            dismiss();
        }
    }

    /**
     * Shows the environment list. A non-custom choice is stored as the environment, and the headers
     * take the identity environment that the delegate names for it: "qa" maps to QA, and "dev-mock",
     * which has no identity counterpart, to E2E.
     */
    public static void launchEnvironmentPicker(FragmentActivity activity) {
        // The picker shows names in this order. getCurrentEnvironIndex searches this same array.
        final String[] environments = {"prod", "e2e", "qa", "dev-mock", "custom"};
        // A parallel array that must keep the same length as environments. At most one entry is
        // set true.
        final boolean[] selected = {false, false, false, false, false};

        // -1 when the stored environment is null or matches no name, and then nothing is checked.
        int selectedindex = getCurrentEnvironIndex(environments);
        if(selectedindex != -1) {
            selected[selectedindex] = true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Every tap is applied and then the dialog is dismissed, so only one pick is made per
        // showing. isChecked is ignored: tapping the already-checked entry unchecks it but still
        // applies that environment.
        builder.setMultiChoiceItems(environments, selected, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                String environ = environments[which];
                if ("custom".equals(environ)) {
                    // The stored preferences stay unchanged until the custom dialog's save button
                    // is pressed.
                    CustomEnvDialog.newInstance().show(activity.getSupportFragmentManager(), "custom_env_dialog");
                } else {
                    //For environments other than custom clean up all the EP_ prefixed env variables.
                    MintSharedPreferences.setEnvironment(environ);
                    // Clearing every custom endpoint value, plus the identity environment below,
                    // leaves only the chosen environment name stored.
                    MintSharedPreferences.setEpMintServer(null);
                    MintSharedPreferences.setEPOauthUrl(null);
                    MintSharedPreferences.setEpFdpUrl(null);
                    MintSharedPreferences.setEpForgotPwdUrl(null);
                    MintSharedPreferences.setEpRest(null);
                    MintSharedPreferences.setEpAppToken(null);
                    MintSharedPreferences.setIdentityEnvironment(null);
                    App.getDelegate().resetDefaultAuthorizationClient();
                    // Read after the stored identity is cleared and the authorization client is
                    // reset, then passed to Fuego for its headers.
                    IdentityEnvironment headerEnvironment = App.getDelegate().getEnvironment();
                    Fuego.Companion.setEnvironment(headerEnvironment);
                    OauthService.resetOauthClient();
                    // The sandbox is fetched now and captured by the callback. If it is null,
                    // moduleInitialization does nothing.
                    AppSandbox appSandbox = AppShellManager.Companion.getInstance(builder.getContext().getApplicationContext()).getSandbox();
                    // Modules re-initialize only when the IXP reset calls back. The lambda returns
                    // Unit.INSTANCE because it implements a Kotlin function type.
                    IXPService.Companion.getInstance(activity).resetIxpService(()->{
                        CustomEnvDialog.moduleInitialization(appSandbox, builder.getContext().getApplicationContext());
                        return Unit.INSTANCE;
                    });
                }
                // Dismissed in both branches. For "custom", the new dialog is already shown by
                // then.
                dialog.dismiss();
            }
        });
        builder.setTitle("Environments");
        builder.show();
    }

    /**
     * With a null sandbox nothing runs. Otherwise each feature module is re-initialized against
     * the sandbox and the shared data repository before the data layer is rebuilt.
     */
    private static void moduleInitialization(AppSandbox appSandbox, Context context) {
        if(appSandbox != null) {
            MercuryGraph.INSTANCE.initialize(appSandbox);
            CreditScoreOverTime.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            Compass.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            TaxImport.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            RefundTracker.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            MintSubscriptions.INSTANCE.initialize(MintRepositoryManager.INSTANCE.getDataRepository());
            // Requires the sandbox's data-layer delegate to be a DefaultDataLayerDelegate, or the
            // cast throws ClassCastException.
            DefaultDataLayerDelegate dataLayerDelegate = (DefaultDataLayerDelegate) appSandbox.getDataLayerDelegate();
            // Managers are passed to initDataLayer in the order they are added here.
            List endpointConfigurationManagers = new ArrayList<>();
            endpointConfigurationManagers.add(new TestingEndpointConfigurationManager());
            endpointConfigurationManagers.add(new MintEndpointConfigurationManager());
            endpointConfigurationManagers.add(new MseEndpointConfigurationManager());
            endpointConfigurationManagers.add(new QLMortgageEndpointConfigurationManager(context));
            endpointConfigurationManagers.add(new SweepstakesEndpointConfigurationManager(context));
            endpointConfigurationManagers.add(new QLMortgageEndpointConfigurationManager(context));
            // context must be an ApplicationContext for this and the later casts. The picker
            // passes the application context.
            endpointConfigurationManagers.add(new FTUEndpointConfigurationManager((ApplicationContext) context));
            endpointConfigurationManagers.add(new FiSuggestionsEndpointConfigManager());
            endpointConfigurationManagers.add(new SubscriptionsEndpointConfigManager());
            endpointConfigurationManagers.add(MintPFMEndpointConfigManager.getInstance());
            endpointConfigurationManagers.add(new BillNegotiationEndpointConfigurationManager((ApplicationContext) context, new BillNegotiationReporter(Reporter.getInstance(context))));
            endpointConfigurationManagers.add(new SubscriptionCancellationEndpointConfigurationManager((ApplicationContext) context,new SubscriptionCancellationReporter(Reporter.getInstance(context))));
            endpointConfigurationManagers.add(V4OSConfigManager.getInstance());
            // The callbacks only log. The repository managers below are initialized right after
            // this call returns, without waiting for either callback.
            dataLayerDelegate.initDataLayer(context, endpointConfigurationManagers, new ICompletionCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.v("MintApp onSuccess","onSuccess ");
                }

                @Override
                public void onFailure(AppShellError appShellError) {
                    Log.v("MintApp onFailure","onFailure ");
                }
            });
            QLMortgageRepositoryManager.INSTANCE.initialize(appSandbox);
            SweepstakesRepositoryManager.INSTANCE.initialize(appSandbox);
            F7D.INSTANCE.initialize(appSandbox);
            FiSuggestionsRepositoryManager.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
        }
    }

    /**
     * Case-insensitive linear search, so a stored "QA" matches index 2. A null or unknown value
     * gives -1, because equalsIgnoreCase(null) is false.
     */
    private static int getCurrentEnvironIndex(String[] envs) {
        String currentEnv = MintSharedPreferences.getEnvironment();
        for(int i=0; i < envs.length; i++) {
            if(envs[i].equalsIgnoreCase(currentEnv)) {
                return i;
            }
        }
        return -1;
    }
}
