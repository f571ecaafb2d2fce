/*
 * A React Native bridge module that JavaScript reaches under the name "BillPayNative", used to
 * open bill screens, start payment, mark as paid, menu actions, add account, notification settings
 * and analytics from script. Actions for one bill first call getBillViewModel, which loads the
 * whole BillsViewModel asynchronously and passes on the matching BillViewModel or a failure. Each
 * failure callback only logs it. getSource labels flows by whether the current activity is the
 * bills list screen.
 */
package com.intuit.bpFlow;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2;
import com.intuit.bpFlow.bills.BillMenuHelper;
import com.intuit.bpFlow.bills.BillsActivityV2;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.receipts.ReceiptActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.spc.authorization.PasscodeProtectedApplication;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.Map;

@Keep
public class BillPayNativeModule extends ReactContextBaseJavaModule {
    private static final String LOG_TAG = "BillPayNativeModule";
    /**
     * Public source label, used by getSource whenever the current activity is not BillsActivityV2.
     */
    public static final String BILLS_CAROUSEL = "bills carousel";

    public BillPayNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript calls these methods through this module name.
        return "BillPayNative";
    }

    // Command Methods
    @ReactMethod
    public void getUsername(final Callback callback) {
        // The username comes from the default authorization client of the current activity's
        // application, cast to PasscodeProtectedApplication.
        callback.invoke(((PasscodeProtectedApplication) getCurrentActivity().getApplicationContext())
                .getDefaultAuthorizationClient()
                .getUsername());
    }

    @ReactMethod
    public void openBillDetails(String id) {
        Intent intent = BillDetailsActivityV2.getCreationIntent(getCurrentActivity(), id, getSource());
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void startBillPayFlow(String id) {
        // The source is set on the shared report properties generator before the bill is fetched,
        // so it is already in place when the success callback starts the flow.
        ReportsPropertiesGenerator.getInstance(getCurrentActivity())
                .setSource(getSource());
        Activity activity = getCurrentActivity();
        getBillViewModel(id, new ServiceCaller<BillViewModel>() {
            @Override
            public void success(BillViewModel billViewModel) {
                // The activity is captured before the fetch, so the flow starts against the
                // activity at call time.
                PaymentFlowController.getInstance(activity).start(billViewModel);
            }

            @Override
            public void failure(Exception e) {
                Log.e(LOG_TAG, e);
            }
        });

    }

    @ReactMethod
    public void markAsPaid(String id) {
        Activity activity = getCurrentActivity();
        getBillViewModel(id, new ServiceCaller<BillViewModel>() {
            @Override
            public void success(BillViewModel billViewModel) {
                // Runs only after the bill is found, against the activity taken before the fetch.
                MarkAsPaidController.getInstance(activity).markAsPaid(billViewModel);
            }

            @Override
            public void failure(Exception e) {
                Log.e(LOG_TAG, e);
            }
        });
    }

    @ReactMethod
    public void viewReceipt(String id) {
        Intent intent = ReceiptActivity.getCreationIntent(getCurrentActivity(), id);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void startAddAccount() {
        // The application context is cast to ApplicationContext, and the source is passed with a
        // null third argument.
        Activity activity = getCurrentActivity();
        ((ApplicationContext) activity.getApplicationContext())
                .startAddAccountActivity(activity, getSource(), null);
    }

    /**
     * Never null: returns "bills list" only for BillsActivityV2; any other activity, or none,
     * gives BILLS_CAROUSEL, since instanceof on null is false.
     */
    @NonNull
    protected String getSource() {
        // bills list if this is called from the Bills Page
        return getCurrentActivity() instanceof BillsActivityV2 ? "bills list" : BILLS_CAROUSEL;
    }

    @ReactMethod
    public void openNotificationsSettings() {
        Activity activity = getCurrentActivity();
        ((ApplicationContext) activity.getApplicationContext())
                .openNotificationsSettings(activity);
    }

    @ReactMethod
    public void performAction(String id, String action) {
        // Captured before the async fetch, like markAsPaid.
        Activity current = getCurrentActivity();
        getBillViewModel(id, new ServiceCaller<BillViewModel>() {
            @Override
            public void success(BillViewModel billViewModel) {
                // The activity taken before the fetch is cast to AbstractActivity, which
                // BillMenuHelper needs.
                AbstractActivity activity = (AbstractActivity) current;
                BillMenuHelper menu = new BillMenuHelper(activity, billViewModel);

                // Checked before the switch, because switching on a null String throws
                // NullPointerException.
                if (action == null) {
                    Log.w(LOG_TAG, "action == null");
                    return;
                }
                // The labels must match exactly, including case, or the default branch only logs.
                switch (action) {
                    case "Mark as Paid":
                        menu.markAsPaid();
                        break;
                    case "Undo Mark as Paid":
                        menu.undoMarkAsPaid();
                        break;
                    case "Hide Bill":
                        menu.hide();
                        break;
                    case "Edit":
                        menu.edit();
                        break;
                    case "Delete":
                        menu.delete();
                        break;
                    default:
                        Log.w(LOG_TAG, "action not recognized");
                }
            }

            @Override
            public void failure(Exception e) {
                Log.e(LOG_TAG, e);
            }
        });
    }

    @ReactMethod
    public void showActions(String id, ReadableArray actions) {
    }

    // Helper Methods
    public void getBillViewModel(String billId, ServiceCaller<BillViewModel> serviceCaller) {
        // The whole bills model is loaded, then the one bill is looked up by its id.
        BillsViewModelService.getInstance(getCurrentActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billsViewModel) {
                BillViewModel billViewModel =
                        billsViewModel == null ? null : billsViewModel.getBeanByBillId(billId);
                // A null model or an unknown bill id goes through failure(null), so the caller's
                // failure branch runs with a null exception.
                if (billViewModel == null) {
                    failure(null);
                } else {
                    serviceCaller.success(billViewModel);
                }
            }

            @Override
            public void failure(Exception e) {
                serviceCaller.failure(e);
            }
        });
    }

    // Generic navigation methods
    @ReactMethod
    public void finishCurrentActivity() {
        Activity activity = getCurrentActivity();
        // With no current activity there is nothing to finish, so the call does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * RN uses this method in order to report events.
     * @param eventName event name
     * @param properties Event properties
     * @param shouldReportMixpanel Whether the analytics should be reported to mix panel as well.
     */
    @ReactMethod
    public void reportEvent(String eventName, ReadableMap properties, boolean shouldReportMixpanel) {
        Event event;
        // The flag only picks the event type; a MixpanelEvent is built when it is true.
        if (shouldReportMixpanel) {
            event = new MixpanelEvent(eventName);
        } else {
            event = new Event(eventName);
        }

        // toHashMap turns the ReadableMap into a Java map; null properties leave the event with no
        // props.
        Map<String, Object> propertiesMap = properties == null ? null : properties.toHashMap();
        if (propertiesMap != null) {
            for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
                event.addProp(entry.getKey(), entry.getValue());
            }
        }

        // Every event gets this flag, whatever shouldReportMixpanel is.
        event.setShouldReportToIntuitAnalytics(true);
        Reporter.getInstance(getCurrentActivity()).reportEvent(event);
    }
}
