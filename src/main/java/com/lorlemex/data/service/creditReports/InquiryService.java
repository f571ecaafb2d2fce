/*
 * Singleton that fetches credit inquiries. It joins the inherited host, "/v1" and
 * "/creditreports/0/inquiries" into the URL, then queues one request whose Inquiries result goes
 * to the given caller. getInstance uses double-checked locking on a volatile field and keeps only
 * the application context.
 */
package com.lorlemex.data.service.creditReports;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class InquiryService extends BaseCreditReportService<Inquiries>
{
    private InquiryService(Context context) {
        super(context);

    }
    
    private static volatile InquiryService instance;
    public static InquiryService getInstance(Context context)
    {
    	 if(instance == null)
         {
    		 synchronized (InquiryService.class)
             {
    			 if(instance == null)
    			 {
    				 // Only the first call's context is used; later calls return the existing
    				 // instance whatever context they pass.
    				 instance = new InquiryService(context.getApplicationContext());
    			 }
             }
         }
    	
    	 return instance;
    }

    @Override
    protected String getSubPath()
    {
        return "/creditreports/0/inquiries";
    }

    public void getInquiries(ServiceCaller<Inquiries> serviceCaller)
    {
        // For example, the host followed by "/v1/creditreports/0/inquiries".
        String url = getHost() + getServicePath() + getSubPath();

        getRequestQueue(context).add(new Request<Inquiries>(getContext(), 0, url, null, serviceCaller, Inquiries.class , getGson()));
    }

}
