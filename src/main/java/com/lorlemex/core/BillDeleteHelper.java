/*
 * Asks the user to confirm deleting a linked provider, then deletes it through the server and
 * reports each step to analytics. showDeleteConfirmation picks a message from the provider's
 * accounts and builds the dialog. Its positive button hands over to the inherited doDelete, which
 * shows a progress dialog, checks connectivity and calls deleteFromServer here. That method's
 * success path closes the progress dialog, and its failure path runs deleteFailed, which shows the
 * base error alert and sends a failure event. The caller-supplied ServiceCaller is told of the
 * outcome before either dialog change.
 */
package com.lorlemex.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.AggregationErrorActions;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.enums.ProviderAccountType;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.R;
import com.lorlemex.util.FDP;
import com.nordeLio.ApplicationContext;

import java.util.List;

public class BillDeleteHelper extends DeleteHelper {
    /**
     * The provider whose name fills the message and analytics fields and which is passed to the
     * server delete. It must be non-null before showDeleteConfirmation runs.
     */
    public Provider provider;
    /**
     * Holds the confirmation dialog only from creation until dismissal; onDismiss sets it back to
     * null.
     */
    protected AlertDialog alertDialog;

    public BillDeleteHelper(Activity activity, Provider provider) {
        super(activity);
        this.provider = provider;
    }

    public void showDeleteConfirmation(final ServiceCaller<Object> serviceCaller) {
        // This default stays only when the provider's account list is null or empty. Otherwise
        // each account overwrites it, so the last account in the list decides the message.
        int messageStringResource = R.string.mint_yes_delete_shared;
        List<ProviderAccount> accounts = provider.getProviderAccounts();

        if (accounts != null) {
            for (ProviderAccount account : accounts) {
                ProviderAccountType accountType = ProviderAccountType.from(account.getType());
                // A type that ProviderAccountType.from cannot map gives the plain card message.
                // The continue skips the switch, which would throw on a null enum.
                if (accountType == null) {
                    messageStringResource = R.string.mint_delete_card_message;
                    continue;
                }
                switch (accountType) {
                    case BankAccount:
                    case CreditAccount:
                    case CashAccount:
                    case InvestmentAccount:
                        messageStringResource = R.string.mint_delete_card_message_with_transactions;
                        break;
                    // Bill accounts use the with-transactions message only when the application
                    // context reports support for 89, otherwise the plain card message. Example:
                    // accounts [BankAccount, MANUAL_BILL] without that support end on the plain
                    // message, because the bill comes last.
                    case LINKED_BILL:
                    case MANUAL_BILL:
                        messageStringResource = ((ApplicationContext) activity.getApplicationContext()).supports(
                            89) ? R.string.mint_delete_card_message_with_transactions : R.string.mint_delete_card_message;
                        break;
                    default:
                        messageStringResource = R.string.mint_delete_card_message;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.mint_delete_acct_prompt_title_shared);
        // The chosen resource is used as a format pattern, with the provider name as its argument.
        builder.setMessage(String.format(activity.getString(messageStringResource), provider.getName()));

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.mint_yes_delete_shared, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports the positive choice before starting the delete, sending the provider's
                // error code or an empty string.
                SegmentInOnePlace.INSTANCE.trackContentEngaged(activity, "settings", "delete_confirmation",
                    getApplicationContext().getFIText(isFI()), "link", activity.getString(R.string.mint_yes_delete_shared), null,
                    getApplicationContext().getFIConnectionType(isFI()), provider.getName(), getErrorCode(provider), null);
                // doDelete may show a no-connection alert instead of reaching deleteFromServer.
                doDelete(serviceCaller);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button only reports. The dialog is cancelable, so back also
                // dismisses it without deleting.
                SegmentInOnePlace.INSTANCE.trackContentEngaged(activity, "settings", "delete_confirmation",
                    getApplicationContext().getFIText(isFI()), "link", activity.getString(android.R.string.cancel), null,
                    getApplicationContext().getFIConnectionType(isFI()), provider.getName(), getErrorCode(provider), null);
            }
        });
        alertDialog = builder.create();

        //reporting confirmation dialog onDismiss,this will occur when confirmation is positive negative or back
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(activity, "delete_confirmation", "accounts_settings", "settings", null);
                // Drops this helper's reference to the finished dialog.
                alertDialog = null;
            }
        });

        alertDialog.show();
    }

    @Override
    protected void deleteFromServer(final ServiceCaller<Object> serviceCaller) {
        // Records the provider id, name, credential set id and FDP's flow start time before the
        // request is sent.
        Reporter.getInstance(activity).reportEvent(
            new Event("AggCDeleteProviderLifeTime").addProp("providerId", provider.getId()).addProp("providerName", provider.getName())
                .addProp("credentialSetId", provider.getCpProviderId())
                .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));

        ProvidersService.getInstance(activity).delete(provider, new ServiceCaller() {

            @Override
            public void success(Object serverText) {
                // On success the caller gets an empty string, not the server's reply, and then the
                // progress dialog is dismissed.
                serviceCaller.success("");
                closeDialog();
            }

            @Override
            public void failure(Exception exception) {
                // The caller hears of the failure first. deleteFailed then dismisses the progress
                // dialog, shows the error alert and sends the failure event.
                serviceCaller.failure(exception);
                BillDeleteHelper.this.deleteFailed();
            }
        });
    }

    @Override
    protected void deleteFailed() {
        super.deleteFailed();
        SegmentInOnePlace.INSTANCE.trackEvent(activity, "settings", "accounts_settings", "failed", "delete",
            getApplicationContext().getFIText(isFI()), "viewed", "screen",
            null, null, getApplicationContext().getFIConnectionType(isFI()), provider.getName(), getErrorCode(provider), null, null);
    }

    /**
     * Turns the provider's error code into text, so code 7 becomes "7". With no error actions it
     * returns an empty string, so tracking still gets a non-null value.
     */
    private String getErrorCode(Provider provider) {
        AggregationErrorActions errorActions = provider.getErrorActions();
        return errorActions != null
            ? Integer.toString(errorActions.getCode())
            : "";
    }

    /**
     * Asks the application context whether the provider counts as FI. The answer selects both the
     * FI text and the connection type sent with each event here.
     */
    private boolean isFI() {
        return getApplicationContext().isFI(provider);
    }

    private ApplicationContext getApplicationContext() {
        // The cast assumes the app's Application object is an ApplicationContext; any other class
        // would raise ClassCastException.
        return (ApplicationContext) activity.getApplicationContext();
    }
}
