/*
 * Singleton that fetches tradelines. It joins the inherited host, "/v1" and
 * "/creditreports/0/tradelines" into the URL, then queues one request whose Tradelines result goes
 * to the given caller. getInstance uses double-checked locking on a volatile field and keeps only
 * the application context.
 */
package com.lorlemex.data.service.creditReports;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class TradelineService extends BaseCreditReportService<Tradelines>
{
    private TradelineService(Context context) {
        super(context);

    }

    private static volatile TradelineService instance;
    public static TradelineService getInstance(Context context)
    {
    	 if(instance == null)
         {
    		 synchronized (TradelineService.class)
             {
    			 if(instance == null)
    			 {
    				 // Only the first call's context is used; later calls return the existing
    				 // instance whatever context they pass.
    				 instance = new TradelineService(context.getApplicationContext());
    			 }
             }
         }
    	
    	 return instance;
    }

    @Override
    protected String getSubPath()
    {
        return "/creditreports/0/tradelines";
    }

    public void getTradelines(ServiceCaller<Tradelines> serviceCaller)
    {
        // For example, the host followed by "/v1/creditreports/0/tradelines".
        String url = getHost() + getServicePath() + getSubPath();

        getRequestQueue(context).add(new Request<Tradelines>(getContext(), 0, url, null, serviceCaller, Tradelines.class, getGson()));
    }

    
}
