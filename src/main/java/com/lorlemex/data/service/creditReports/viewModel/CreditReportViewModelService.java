/*
 * A process-wide singleton that starts the three downloads a credit report needs. Each construct
 * call creates a new CreditReportViewModelConstructor and requests utilization history, tradelines
 * and inquiries with the same refresh flag. Each success handler passes its result to that
 * constructor, which builds the model once all three have arrived. All three wrappers share the
 * caller and one error flag.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistory;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryService;
import com.lorlemex.data.service.creditReports.Inquiries;
import com.lorlemex.data.service.creditReports.InquiryService;
import com.lorlemex.data.service.creditReports.TradelineService;
import com.lorlemex.data.service.creditReports.Tradelines;

public class CreditReportViewModelService extends ViewModelService<CreditReportViewModel> {
    /**
     * volatile makes the reference written inside the lock visible to threads that read it without
     * locking in the first check.
     */
    private static volatile CreditReportViewModelService instance;

    protected CreditReportViewModelService(Context context) {
        super(context);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances. The application context is kept so this long-lived instance
     * doesn't hold a shorter-lived one.
     */
    public static CreditReportViewModelService getInstance(Context context) {
        if (instance == null) {
            synchronized (CreditReportViewModelService.class) {
                if (instance == null) {
                    instance = new CreditReportViewModelService(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    public void construct(boolean refresh, ServiceCaller<CreditReportViewModel> caller) {
        final CreditReportViewModelConstructor creditReportViewModelConstructor = new CreditReportViewModelConstructor(this.context, caller);
        // One flag object, starting false, is handed to all three inner callers, so each of them
        // sees the same value.
        MutableObject<Boolean> errorReport = new MutableObject<>(false);

        CreditUtilizationHistoryService.getInstance(context)
                .get(refresh, new InnerServiceCaller<CreditUtilizationHistory>(caller, errorReport) {
                    @Override
                    public void success(CreditUtilizationHistory creditUtilizationHistory) {
                        creditReportViewModelConstructor.onCreditUtilizationHistoryDownloaded(creditUtilizationHistory);
                    }
                });

        TradelineService.getInstance(context)
                .get(refresh, new InnerServiceCaller<Tradelines>(caller, errorReport) {
                    @Override
                    public void success(Tradelines tradelines) {
                        creditReportViewModelConstructor.onTradelinesDownloaded(tradelines);
                    }
                });

        InquiryService.getInstance(context)
                .get(refresh, new InnerServiceCaller<Inquiries>(caller, errorReport) {
                    @Override
                    public void success(Inquiries inquiries) {
                        creditReportViewModelConstructor.onInquiriesDownloaded(inquiries);
                    }
                });
    }
}
