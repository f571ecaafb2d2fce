/*
 * Background task that sends the account number for a bill to the biller-configuration service and
 * reports the outcome. run picks a path by bill kind: for credit cards the number is first
 * tokenized and only the token goes into a CardBillerConfiguration, while other bills put the raw
 * number into a StandardBillerConfiguration. Both paths go through configure, which creates a
 * configuration when the view model has no configuration id yet and updates the existing one
 * otherwise. The task result is set from the service callbacks, and each outcome also sends an
 * analytics event.
 */
package com.intuit.bpFlow.billerConfiguration;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.intuit.bp.model.billers.BillerConfiguration;
import com.intuit.bp.model.billers.CardBillerConfiguration;
import com.intuit.bp.model.billers.ConfigurationDetails;
import com.intuit.bp.model.billers.StandardBillerConfiguration;
import com.intuit.bp.model.tokenization.TokenizationInput;
import com.intuit.bp.model.tokenization.TokenizationResult;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.TokenizationService;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.ErrorHelper;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.Task;

@Keep
public class ConfigureBillerTask extends Task<BillerConfiguration> {

    private Context context;

    private BillViewModel billViewModel;

    private String accountNumber;

    /**
     * True when the account number came from the camera; it only feeds the analytics method
     * property.
     */
    private boolean scanned;

    public ConfigureBillerTask(Context context, BillViewModel billViewModel, String accountNumber, boolean scanned) {
        this.context = context;
        this.billViewModel = billViewModel;
        this.accountNumber = accountNumber;
        this.scanned = scanned;
    }

    @Override
    public void run() {
        //create biller configuration
        if(billViewModel.isCreditCard()){
            TokenizationInput tokenizationInput = new TokenizationInput();
            tokenizationInput.setCardNumber(accountNumber);
            // Tokenization is asynchronous, so the task result is set later from these callbacks
            // rather than before run returns; a tokenization failure ends the task without calling
            // the configuration service.
            new TokenizationService(context).tokenize(tokenizationInput, new ServiceCaller<TokenizationResult>() {
                @Override
                public void success(TokenizationResult result) {
                    CardBillerConfiguration cardBillerConfiguration = new CardBillerConfiguration();
                    addContentAccountRefIfNeeded(cardBillerConfiguration);
                    cardBillerConfiguration.setTokenId(result.getTokenID());
                    configure(cardBillerConfiguration);
                }

                @Override
                public void failure(Exception e) {
                    setTaskResult(new FailureTaskResult(e));
                }
            });
        } else {
            StandardBillerConfiguration standardBillerConfiguration = new StandardBillerConfiguration();
            addContentAccountRefIfNeeded(standardBillerConfiguration);
            standardBillerConfiguration.setAccountNumber(accountNumber);
            configure(standardBillerConfiguration);
        }
    }

    private void addContentAccountRefIfNeeded(BillerConfiguration billerConfiguration){
        // A content account reference is attached only when creating, that is when the view model
        // has no configuration id; an update is addressed by the id instead.
        if(TextUtils.isEmpty(billViewModel.getBillerConfigurationId())){
            billerConfiguration.setContentAccountRef(billViewModel.getBill().getContentAccountRef());
        }
    }

    private void configure(BillerConfiguration billerConfiguration){
        ServiceCaller<BillerConfiguration> serviceCaller = new ServiceCaller<BillerConfiguration>() {
            @Override
            public void success(final BillerConfiguration billerConfiguration) {
                ConfigurationDetails configurationDetails = billerConfiguration.getConfigurationDetails();
                ConfigurationDetails.Status status = configurationDetails == null ? null : configurationDetails.getStatus();
                // Only CONFIGURED_TRUE and USER_OPTIONS count as success, and USER_OPTIONS is what
                // makes the activity show the address picker; missing details give a null status,
                // which is routed to failure with a null exception.
                if(ConfigurationDetails.Status.CONFIGURED_TRUE.equals(status) ||
                        ConfigurationDetails.Status.USER_OPTIONS.equals(status)){
                    setTaskResult(new SuccessTaskResult<>(billerConfiguration));
                    MixpanelEvent event = getMixpanelEvent("success");
                    Reporter.getInstance(context).reportEvent(event);
                } else{
                    //something went wrong, as we expect status to be configured true or user options
                    failure(null);
                }
            }

            @Override
            public void failure(final Exception e) {
                setTaskResult(new FailureTaskResult(e));
                MixpanelEvent event = getMixpanelEvent("failure");

                ErrorHelper errorHelper = new ErrorHelper();
                // The event gets error and error code properties only when the helper yields an
                // error object; otherwise the failure is reported without them.
                com.intuit.service.model.Error error = errorHelper.getError(e);
                if (error != null) {
                    event.addProp("error", error.getMessage());
                    event.addProp("error_code", error.getCode());
                }

                Reporter.getInstance(context).reportEvent(event);
            }
        };
        String billerConfigurationId = billViewModel.getBillerConfigurationId();
        // A null or empty id means no configuration exists yet, so it is created; otherwise the
        // existing one is updated by id.
        if(TextUtils.isEmpty(billerConfigurationId)){
            BillerConfigurationsService.Companion.getInstance(context).create(billerConfiguration, serviceCaller);
        } else {
            BillerConfigurationsService.Companion.getInstance(context).update(billerConfigurationId, billerConfiguration, serviceCaller);
        }
    }

    @NonNull
    MixpanelEvent getMixpanelEvent(String status) {
        MixpanelEvent event = new MixpanelEvent("pay/configure biller");
        // The source is inferred from the hosting context: running from
        // BillerConfigurationActivity counts as the pay button, any other context as adding an
        // account.
        event.addProp("source", context instanceof BillerConfigurationActivity ? "pay button" : "add account");
        event.addProp("status", status);
        // Each link of the chain is null-checked, so a bill without a provider reference still
        // reports, with a null account name.
        event.addProp("account name", billViewModel == null || billViewModel.getBill() == null ||
                billViewModel.getBill().getProviderRef() == null ? null :
                billViewModel.getBill().getProviderRef().getProviderName());
        event.addProp("type", ReportsPropertiesGenerator.getInstance(context).getBillType(billViewModel));
        event.addProp("category", ReportsPropertiesGenerator.getInstance(context).getBillCategory(billViewModel));
        event.addProp("method", scanned ? "camera" : "manual");
        return event;
    }
}
