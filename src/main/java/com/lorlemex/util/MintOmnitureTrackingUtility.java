/*
 * Builds and sends page-view measurements through the Omniture AppMeasurement library.
 * initializeAppMeasurement returns null when MintProperties reports that tracking is disabled, and
 * otherwise returns a fully configured measurement object. track ignores null and sends on a
 * background thread, so callers can pass the result straight through without checking whether
 * tracking is on.
 */
package com.lorlemex.util;

import android.app.Activity;
import android.util.Log;

import com.omniture.android.AppMeasurement;

import java.util.Date;

public class MintOmnitureTrackingUtility {
    
    
    /*
     * Page Names
     */
    public static final String 
        ACCT_DETAIL_SCREEN_VIEW = "account",
        ACCOUNTS_SCREEN_VIEW = "accounts",
        BUDGETS_SCREEN_VIEW = "budgets",
        LOGIN_SCREEN_VIEW = "login",
        OVERVIEW_SCREEN_VIEW = "overview",
        SETTINGS_SCREEN_VIEW = "settings",
        TXN_DETAILS_SCREEN_VIEW = "trans/detail",
        TXNS_SCREEN_VIEW = "trans",
        SIGNUP_SCREEN_VIEW = "signup", 
        WELCOME_SCREEN_VIEW = "welcome",
        ALERTS_SCREEN_VIEW = "alerts",
        ALERTS_EDIT_SCREEN_VIEW = "alerts/edit", 
        CASHFLOW_MERCHANT_SCREEN_VIEW = "cash flow/merchant",
        CASHFLOW_CATEGORY_SCREEN_VIEW= "cash flow/category",
        TXN_DETAILS_EDIT_SCREEN_VIEW = "trans/detail/edit",
        TXN_DETAILS_SAVE_SCREEN_VIEW = "trans/detail/save",
        LOGOUT_SCREEN_VIEW = "logout",
        FIDETAIL_SCREEN_VIEW = "fiacct/detail",
        FIDETAIL_SCREEN_DELETE = "fiacct/detail/delete",
        FIDETAIL_SCREEN_EDIT = "fiacct/detail/edit";
    
    /*
     * Page detail
     * eVar26
     * prop26
     */
    public static final String
        OVERVIEW_SCREEN_CASHFLOW = "overview/cashflow module",
        OVERVIEW_SCREEN_ACCTS = "overview/accts module",
        OVERVIEW_SCREEN_BUDGETS = "overview/budgets module",
        OVERVIEW_SCREEN_ALERTS = "overview/alerts module",
        OVERVIEW_SCREEN_INVESTMENT = "overview/investment module",
        OVERVIEW_SCREEN_ADVICES = "overview/advices module",
        TITLEBAR_TO_OVERVIEW_BUTTON = "titlebar/overview button",
        OM_ADVICE = "advice",
        OM_ADVICE_OFFER = "advice offer",
        OM_ADVICE_OFFER_CLICKED = "advice offer clicked",
        OM_ADVICE_OFFER_NOT_READY = "advice offer not ready",
        OM_ADVICE_SWIPED = "advice swiped", 
        OM_ADVICE_SCROLLED = "advice scrolled",
        OM_ADVICE_DELETED = "advice deleted";
        
        
    /**
     * Controls only the log line in track, and nothing in this class changes it.
     */
    private static boolean debug = false;
    
	public static AppMeasurement initializeAppMeasurement(Activity a, String pageName) {				
		return initializeAppMeasurement(a, pageName, null);
	}
	
	/**
	 * Returns null without touching any settings when tracking is disabled; isTrackingEnabled
	 * reads and caches the enableTracking property on first use.
	 */
	public static AppMeasurement initializeAppMeasurement(Activity a, String pageName, String detailInfo) {				
	    AppMeasurement s = null; 		
	    if (MintProperties.isTrackingEnabled(a))
	    {
	     s = new AppMeasurement(a.getApplication());
         s.account=MintProperties.getOmnitureAppName(a);        
         
         // The suffix is added to every page name; for example "overview" becomes "overview
         // |mint:android".
         s.pageName = pageName + " |mint:android";
         s.eVar2 = "mint";
         s.prop2 = "mint";
         s.eVar3 = "mint:android";
         s.prop13 = "mint:android";
         // eVar5 and prop5 hold the current date formatted by formatDateForOmniture with the
         // pattern yyyy|M|d.
         s.eVar5 = MintFormatUtils.formatDateForOmniture(new Date());
         s.prop5 = s.eVar5;
         
         if (detailInfo != null)
         {
             // detailInfo is joined directly to the suffixed page name with no separator; for
             // example "overview/accts module" and "overview" give "overview/accts moduleoverview
             // |mint:android".
             s.eVar26 = detailInfo + s.pageName;
             s.prop26 = s.eVar26;
         }
         
         // When no GUID is stored, the user ID is turned into a String by concatenation and used
         // in its place.
         String guid = MintSharedPreferences.getGuid(a);
         if(guid == null) {
             guid = MintSharedPreferences.getUserId(a) + "";
         }
         s.eVar43 = guid; 
         s.prop43 = s.eVar43;
         s.currencyCode = "USD"; 
        
         s.debugTracking = false;         
         s.visitorNamespace = "examplecorp";
         s.dc = "122"; 
         s.trackingServer = "metrics.example"; 
         s.trackingServerSecure = "smetrics.example";
         // The same identifier fills eVar43, prop43 and visitorID, so all three always agree.
         s.visitorID = guid;
         
	    }
     return s;
	}
	

	    /**
	     * <p>
	     * Try to send the event to Omniture.
	     * This runs in a separate thread to prevent it from hanging up the UI.
	     *
	     */
	    public static void track(final AppMeasurement m){
            // A null measurement, as returned when tracking is disabled, is ignored.
            if (m != null)
            {
                // Each call starts its own thread and does not wait for it, so the caller is never
                // blocked by the network send and gets no result from it.
                Thread t = new Thread(){
                    public void run() {
                        super.run();
                        if(debug) {
                        	Log.d("Tracking", "tracked page name: "+ m.pageName +  ", page detail "+ m.prop26 + ", site section " + m.prop4);
                        }
                         m.track();
                    };
                };
                
                 t.start();
		 	}
	    }
}
