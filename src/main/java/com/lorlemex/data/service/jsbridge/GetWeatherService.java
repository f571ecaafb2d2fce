/*
 * Runs weather scripts in the shared WebView from JSBridgeService and collects results through
 * JavaScript callbacks. getWeather loads a page whose script fetches a city's temperature and
 * stores it in localStorage under TEMP. readTemp loads a page on the same base URL that reads TEMP
 * and passes it to getTempCallback, which fills the static field getTemp returns.
 */
package com.lorlemex.data.service.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorlemex.data.util.MLog;

/**
 * Example how to make a jsBridge Midlet binding
 * 
 */
public class GetWeatherService {
	private static GetWeatherService getWeatherService;
	/**
	 * Fetched when the class loads, so JSBridgeService must be able to create its WebView by then.
	 */
	private static WebView webView = JSBridgeService.getInstance().getWebView() ;
	private static String temp ;
	private static GetWeatherListener listener ;
	
	
	
	public static GetWeatherService getInstance() {
		if (getWeatherService == null) {
			getWeatherService = new GetWeatherService();
		}
		return getWeatherService;
	}



	public String getWeather(String city) {
		String scriptTest = "function logUtil(log) {window.cpjs.nativeLog('logUtil:'+log) ;}function getWeather(city) {logUtil('entered getWeather()') ;var urlx = 'http://api.openweathermap.org/data/2.5/weather?q=San%20Jose,%20CA';var url = 'http://api.openweathermap.org/data/2.5/weather?q=' + city;var request = new XMLHttpRequest();request.open('GET', url, false) ;request.setRequestHeader('custom-header', 'value');request.send(null) ;if (request.status == 200) {logUtil(request.responseText) ;} else {logUtil('error in response') ;}var responseObj = JSON.parse(request.responseText) ;logUtil('weather = ' + responseObj.main.temp) ;localStorage.setItem('TEMP', responseObj.main.temp) ;return responseObj.main.temp ;}//androidResponse() ;\n/*var weatherTemp = getWeather('Sacramento, CA') ;logUtil('weatherTemp = ' + weatherTemp + ' degrees'); localStorage.setItem('TEMP', weatherTemp) ;*/\n" ;
		
		String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" ;		
		
		// escape the city so it stays inside the single-quoted JS string
		String safeCity = city == null ? null : city.replace("\\", "\\\\")
				.replace("'", "\\'").replace("<", "\\x3C");
		
		// shared java script
		String insert  = scriptTest ;
		// The escaped city is spliced into a call after the function definitions. For O'Hare this
		// becomes getWeather('O\'Hare'), and a null city is embedded as the text null.
		scriptTest = header + "<script>" + insert + " getWeather('" + safeCity + "') ;</script>" ;
		// Registered before loading so the script can call window.gws and window.cpjs; only
		// @JavascriptInterface methods are reachable.
		webView.addJavascriptInterface(getInstance(), "gws");
		webView.addJavascriptInterface(JSBridgeService.getInstance(), "cpjs");
		// ---call to the javascript file or function ---
		MLog.d("SharedCode", "JS start") ;
		MLog.d("SharedCode", scriptTest) ;
		// localStorage is kept per origin, so this base URL must match readTemp's for its script
		// to find TEMP. Loading is asynchronous, so the method returns a fixed marker.
		webView.loadDataWithBaseURL("http://api.openweathermap.org/", scriptTest, "text/html", "UTF-8", null);
		double x = 0;
		double r = Math.random();
		for (int i = 0; i < 10; i++) {
			x += r;
		}
		return "getWeather()";
	}

	
	
	public String readTemp() {
		// read and print the result back 
		String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" ;
		String weatherTemp = "<script>function getTemp(param) {"
								     + "window.cpjs.nativeLog('entered js getTemp') ;"
								     + "cacheValue = localStorage.getItem('TEMP')"
								     + " ;window.gws.setTemp('temp set by script = " + "' + cacheValue) ;"
								     + "window.gws.getTempCallback(cacheValue) ;"
								     + "}</script>/*getTemp() ;*/" ;
		
		
		// a straight execution of JS
		webView = JSBridgeService.getInstance().getWebView() ;
		webView.addJavascriptInterface(getInstance(), "gws");
		webView.addJavascriptInterface(JSBridgeService.getInstance(), "cpjs");
		webView.loadDataWithBaseURL("http://api.openweathermap.org/", header + weatherTemp + "<script>javascript:getTemp();</script>", "text/html", "UTF-8", null);
		// The returned string is temp at call time, "null" until a callback has stored a value.
		return "" + temp ;
	}
	
	
	public String getTemp() {
		return temp;
	}
	
	@JavascriptInterface
	public void setTemp(String value) {
		MLog.d("SharedCode", value) ;
	}
	
	/**
	 * Receives the TEMP value from the page, possibly null, for getTemp and readTemp to return.
	 */
	@JavascriptInterface
	public void getTempCallback(String value) {
		temp = value ;
	}
	
	public void setListener(GetWeatherListener gwListener) {
		listener = gwListener ;
	}
	
	
	public interface GetWeatherListener {
	}
}
