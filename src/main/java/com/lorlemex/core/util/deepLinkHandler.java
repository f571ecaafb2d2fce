package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.intuit.bp.model.accounts.ContentAccountReference;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.feature.ApplicationMode;

import java.util.List;

/**
 * Base class to handle deeplinks in activities.
 */
public abstract class deepLinkHandler {
    /**
     * Call the implementation of the deeplink
     *
     * @param activity the screen's activity
     * @param deeplink the link to the screen
     * @param intent the current intent for the screen
     * @return true if the deeplink was successfully processed
     */
    public abstract boolean execute(Activity activity, Uri deeplink, Intent intent);

    /**
     * Invokes the default overview activity
     *
     * @param activity the activity to start the overview with
     */
    protected void openOverviewActivity(Activity activity) {
        // The activity class name comes from the application mode at run time, looked up by the
        // feature "Overview".
        final Intent overviewIntent = new Intent();
        overviewIntent.setClassName(activity.getPackageName(),
                ApplicationMode.Companion
                        .getInstance(activity)
                        .getByFeature("Overview"));
        activity.startActivity(overviewIntent);
    }

    /**
     * Finds the BillViewModel matching the deep-link url: two path segments are a content account
     * reference and content login reference, otherwise the first segment is the bill id.
     *
     * @param billsViewModel
     * @param deeplinkUri
     */
    protected BillViewModel getBillViewModel(BillsViewModel billsViewModel, Uri deeplinkUri) {
        // "/abc/def" gives content account ref abc and login ref def. "/123" gives bill id 123.
        // With three or more segments only the first is used. An empty path makes get(0) throw
        // IndexOutOfBoundsException.
        BillViewModel billViewModel;
        List<String> pathSegments = deeplinkUri.getPathSegments();
        if (pathSegments.size() == 2) {
            ContentAccountReference contentAccountReference = new ContentAccountReference();
            contentAccountReference.setContentAccountRef(pathSegments.get(0));
            contentAccountReference.setContentLoginRef(pathSegments.get(1));
            billViewModel = billsViewModel.getBeanByContentAccountReference(contentAccountReference);
        } else {
            String id = pathSegments.get(0);
            billViewModel = billsViewModel.getBeanByBillId(id);
        }
        return billViewModel;
    }

    /**
     * Base for a chain of async callbacks that share one calledFailure flag. Only the first
     * failure reaches the parent caller, and later ones are dropped.
     */
    protected abstract class InnerServiceCaller<R> implements ServiceCaller<R> {
        final ServiceCaller serviceCaller;
        final MutableObject<Boolean> calledFailure;


        /**
         * Override this class and implement the specific code for success()
         * parentServiceCaller.failure() will be automatically triggered
         * once and only once, even if called multiple times by descendants.
         * This allows prior ServiceCaller to be informed of failure without
         * requiring descendant ServiceCaller's tracking this information.
         *
         * @param serviceCaller     caller list
         * @param calledFailure     caller failure flag reference.  Mutable object is used so subsequent
         *                          ServiceCallers can see if one of the prior ServiceCallers already
         *                          sent failure().  This object should be set to {@code false} prior to
         *                          making an async call.
         */
        protected InnerServiceCaller(final ServiceCaller serviceCaller,
                                     final MutableObject<Boolean> calledFailure) {
            this.serviceCaller = serviceCaller;
            this.calledFailure = calledFailure;
        }

        /**
         * failure() will automatically call the ParentServiceCaller so that
         * subclasses don't need to.  But if the ServiceCaller needs to report
         * more info, they implement callFailure instead.
         *
         * @param e Exception
         */
        @Override
        public final void failure(final Exception e) {
            // Final, so subclasses cannot skip the once-only guard. They override callFailure
            // instead.
            callFailure(e, calledFailure, serviceCaller);
        }

        /**
         * subclasses should implement this if needed to report more info
         *
         * @param e
         * @param calledFailure
         * @param failureCaller
         */
        protected void callFailure(final Exception e,
                                   final MutableObject<Boolean> calledFailure,
                                   final ServiceCaller failureCaller) {
            // A null caller drops the failure without setting the flag. The shared flag must hold
            // false before the chain starts.
            if (failureCaller != null && !calledFailure.getValue()) {
                calledFailure.setValue(true);
                failureCaller.failure(e);
            }
        }
    }

    /**
     * Tries the exact name, then its lowercase form, so "billId" also matches "billid". Returns
     * null when neither is present. toLowerCase uses the default locale.
     */
    protected String getQueryParameter(Uri deepLink, String defaultParam) {
        String value = deepLink.getQueryParameter(defaultParam);
        if (value == null) {
            value = deepLink.getQueryParameter(defaultParam.toLowerCase());
        }
        return value;
    }
}
