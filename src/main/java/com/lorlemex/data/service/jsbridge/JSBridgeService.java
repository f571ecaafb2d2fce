package com.lorlemex.data.service.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;

public class JSBridgeService {
	private static WebView webView;
	private static JSBridgeService jsBridgeService ;
	private static int returnValue = 0 ;
	private Object syncToken = new Object();
	//----placehoder for mintREST -----
	public String mintRestJS = "   " ;
	
	/**
	 * get the JSBridgeService class object instance
	 * @return
	 */
	public static JSBridgeService getInstance() {
		if (jsBridgeService == null) {
			jsBridgeService = new JSBridgeService() ;
		}
		return jsBridgeService ;
	}
	
	/**
	 * return the WebView object 
	 * @return
	 */
	public WebView getWebView() {
		if (webView == null) {
			webView = initializeJSEngine() ;
		}
		return webView ;
	}
	
	/**
	 * This method is used to initialize the webview and return the reusable
	 * object
	 * 
	 * @return WebView object
	 */
	private WebView initializeJSEngine() {
		// this should be set only once
		// ----acquiring the web view
		MLog.d("SharedCode", "Acquired WebView");
		if (webView == null) {
			webView = new WebView(App.getInstance());
		}
		
		// --- setup webview settings---
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		String dbPath = webView.getContext()
				.getDir("databases", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(dbPath);
		return webView;
	}
	
	@JavascriptInterface
	public void nativeLog(String log) {
		MLog.d("SharedCode", log) ;
	}
	
}
