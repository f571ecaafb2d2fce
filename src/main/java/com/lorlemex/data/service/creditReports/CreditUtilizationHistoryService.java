/*
 * Singleton that fetches the credit-utilization history. It joins the inherited host, the "/v1"
 * service path and its own sub path into the URL, then queues one request whose result is parsed
 * into CreditUtilizationHistory and handed to the given caller.
 */
package com.lorlemex.data.service.creditReports;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class CreditUtilizationHistoryService extends BaseCreditReportService<CreditUtilizationHistory>
{
    private CreditUtilizationHistoryService(Context context) {
        super(context);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CreditUtilizationHistoryService instance;
    public static CreditUtilizationHistoryService getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized (CreditUtilizationHistoryService.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance == null)
                {
                    instance = new CreditUtilizationHistoryService(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    protected String getSubPath()
    {
        return "/creditreports/creditutilizationhistory";
    }

    public void getCreditUtilizationHistory(ServiceCaller<CreditUtilizationHistory> serviceCaller)
    {
        // For example, the host followed by "/v1/creditreports/creditutilizationhistory".
        String url = getHost() + getServicePath() + getSubPath();

        getRequestQueue(context).add(new Request<CreditUtilizationHistory>(getContext(), 0, url, null, serviceCaller, CreditUtilizationHistory.class, getGson()));
    }

}
