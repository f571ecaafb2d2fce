package com.intuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.intuit.bp.model.providers.ContentProviderReference;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.ErrorHelper;
import com.intuit.service.model.Message;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This class sends BPS analytics event
 */
public class BpsReporter {
    /**
     * Mint Reporter
     */
    private Reporter reporter;

    /**
     * This instance
     */
    private static BpsReporter instance = null;

    /**
     * Application context
     */
    private Context appContext;

    /**
     * current context
     */
    private WeakReference<Activity> context;

    /**
     * Private class constructor
     *
     * @param appContext application context
     * @param context    current context
     */
    private BpsReporter(Context appContext, Activity context) {
        setAppContext(appContext.getApplicationContext());
        setContext(context);
        reporter = Reporter.getInstance(appContext);
    }

    /**
     * get an instance of this class
     *
     * @param context current context
     * @return BpsReporter instance
     */
    public static BpsReporter getInstance(Context context) {
        // The first non-null context creates the instance. Later calls that pass an Activity make
        // it the current context and return the existing instance.
        if (instance == null) {
            synchronized (BpsReporter.class) {
                // A null context on the first call leaves the instance unset, so callers get null
                // until a non-null context arrives.
                if (instance == null && context != null) {
                    // The cast requires the first non-null context to be an Activity, or a
                    // ClassCastException is thrown. That Activity is held weakly until replaced.
                    instance = new BpsReporter(context.getApplicationContext(), (Activity) context);
                }
            }
        } else if (context instanceof Activity) {
            instance.setContext((Activity) context);
        }

        return instance;
    }

    /**
     * This method sends payment option error to analytics server
     *
     * @param screenName screen name where this event occurred
     * @param messages   failure description messages
     */
    public void reportPaymentOptionMessages(String screenName, List<Message> messages) {
        // Sends one event per message. An empty list sends nothing.
        for (Message message : messages) {
            Event event = new Event("user-facing error");
            event.addProp("screen_name", screenName);
            event.addProp("error_message", message.getMessage());
            // getType() must not be null, or this throws before anything is reported.
            event.addProp("error_type", message.getType().toString());
            event.addProp("error_code", message.getCode());
            event.addProp("error_detail", message.getDetail());
            event.addProp("error_more_info", message.getMoreInfo());
            event.addProp("error_message_field", message.getField());
            event.addProp("error_message_level", message.getLevel());
            // provider_id and fi_id are added only when a match is found. provider_name, fps_id
            // and billModel are added even when null, which happens when there is no bill view
            // model.
            if (null != getProviderID()) {
                event.addProp("provider_id", getProviderID());
            }
            event.addProp("provider_name", getProviderName());
            if (null != getFIID()) {
                event.addProp("fi_id", getFIID());
            }
            event.addProp("fps_id", getFPSID());
            event.addProp("billModel", getBillModel());

            reporter.reportEvent(event);
        }
    }

    /**
     * This method sends payment error to analytics server
     *
     * @param screenName screen name where this event occurred
     * @param exception  failure reason
     */
    public void bpsErrorReport(String screenName, Exception exception) {
        ErrorHelper errorHelper = new ErrorHelper();
        String errorMessage;
        // TextUtils.isEmpty treats null as empty, so a missing helper message also falls back to
        // the generic string resource.
        if (TextUtils.isEmpty(errorHelper.getErrorMessage(exception))) {
            errorMessage = getAppContext().getString(R.string.error_message);
        } else {
            errorMessage = errorHelper.getErrorMessage(exception);
        }

        Event event = new Event("user-facing error");
        event.addProp("screen_name", screenName);
        event.addProp("error_message", errorMessage);
        event.addProp("error_type", errorHelper.getErrorType(exception));
        event.addProp("error_code", errorHelper.getErrorCode(exception));
        event.addProp("error_detail", errorHelper.getErrorDetail(exception));
        event.addProp("error_more_info", errorHelper.getMoreInfo(exception));
        // An exception carries no field or level, so fixed "na" values keep the same property set
        // as message events.
        event.addProp("error_message_field", "na");
        event.addProp("error_message_level", "na");
        // error_tid is sent only by this method, not by reportPaymentOptionMessages.
        event.addProp("error_tid", errorHelper.getTID(exception));

        if (null != getProviderID()) {
            event.addProp("provider_id", getProviderID());
        }
        event.addProp("provider_name", getProviderName());
        if (null != getFIID()) {
            event.addProp("fi_id", getFIID());
        }
        event.addProp("fps_id", getFPSID());
        event.addProp("billModel", getBillModel());

        reporter.reportEvent(event);
    }

    /**
     * Get Mint Bill pay provider ID
     * @return provider ID
     */
    private String getProviderID() {
        List<ContentProviderReference> references = getContentProviderReferences(getBillViewModel());
        if(references != null) {
            for (ContentProviderReference ref : references) {
                // Returns the first reference whose name matches exactly, with case counted.
                if ("Intuit Mint Bills".equals(ref.getContentProviderName())) {
                    return ref.getProviderId();
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Get Mint Bill provider name
     * @return provider name
     */
    private String getProviderName() {
        BillViewModel viewModel = getBillViewModel();
        // A null view model gives null. Otherwise the bill and its provider reference must be
        // non-null.
        return viewModel == null ? null : viewModel.getBill().getProviderRef().getProviderName();
    }

    /**
     * get financial institution ID
     * @return financial inst ID (FIID)
     */
    private String getFIID() {
        List<ContentProviderReference> references = getContentProviderReferences(getBillViewModel());
        if(references != null) {
            for (ContentProviderReference ref : references) {
                // Same lookup as getProviderID but for a different provider name. Only the first
                // match is used.
                if ("Intuit FDS".equals(ref.getContentProviderName())) {
                    return ref.getProviderId();
                }
            }
        }
        return null;
    }

    /**
     * get the bill view model of the current payment flow
     * @return bill view model
     */
    private BillViewModel getBillViewModel() {
        // This is read on every call, so each event reflects the payment input current at that
        // moment.
        return PaymentFlowController.getInstance(getContext()).getPaymentInput().getBillViewModel();
    }

    /**
     * get FPS ID
     * @return FPS ID
     */
    private String getFPSID() {
        BillViewModel viewModel = getBillViewModel();
        return viewModel == null ? null : viewModel.getBill().getProviderRef().getProviderId();
    }

    /**
     * get Bill model
     * @return Bill model
     */
    private String getBillModel() {
        BillViewModel viewModel = getBillViewModel();
        return viewModel == null ? null : viewModel.getBill().getModel().getDisplayName();
    }

    /**
     * Get content provider references from BillViewModel
     * @param viewModel a Bill view model
     * @return provider references
     */
    private List<ContentProviderReference> getContentProviderReferences(BillViewModel viewModel) {
        // A null view model gives null, and the callers then report no provider_id or fi_id.
        return viewModel == null ? null : viewModel.getBill().getProviderRef().getContProviderRef();
    }

    /**
     * set application context
     * @param appContext application context
     */
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * set current context
     * @param context current context
     */
    public void setContext(Activity context) {
        this.context = new WeakReference<Activity>(context);
    }

    /**
     * get application context
     * @return application context
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * get current context
     * @return current context
     */
    public Activity getContext() {
        return context == null ? null : context.get();
    }
}
