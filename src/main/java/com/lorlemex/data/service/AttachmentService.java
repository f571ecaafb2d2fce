/*
 * Wraps the server calls for transaction attachments. deleteAttachment, getAttachmentUrls and
 * uploadMintAttachmentImage merge the login tokens with the caller's parameters and pass the
 * request to WebService. uploadFDPAttachmentImage drives HttpURLConnection itself through a chain
 * of three requests: it creates a document, uploads the bytes, then adds an association, and each
 * step runs only if the one before it passed. The chain ends by storing the document URL on the
 * transaction. deleteFDPAssociation rebuilds the association URL from that stored URL, so both
 * methods depend on the "/documentFragments/1" suffix.
 */
package com.lorlemex.data.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MLog;
import com.newrelic.agent.android.instrumentation.Trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AttachmentService {
	/**
	 * Picks the endpoint by whether the delegate reports support for 12, then posts tokens and
	 * caller parameters through WebService.makeRequest.
	 */
	public static ResponseDto deleteAttachment(Map<String, String> queryParams) {
		String xeventURL;
		if(App.getDelegate().supports(12)) {
			xeventURL = "processRequest.xevent";
		} else {
			xeventURL = "mobileDocument.xevent";
		}

		Map<String, String> params = WebService.getLoginTokens();
		// The caller's entries are added after the tokens, so a caller key that matches a token
		// key overwrites the token value.
		params.putAll(queryParams);

		return WebService.makeRequest(App.getDelegate().getBaseUrl() + xeventURL, params, true);
	}

	/**
	 * Uses the same token merge as deleteAttachment and sends it to the fixed "task=s" endpoint.
	 */
	public static ResponseDto getAttachmentUrls(Map<String, String> queryParams) {
		Map<String, String> params = WebService.getLoginTokens();
		params.putAll(queryParams);

		return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileDocument.xevent?task=s", params, true);
	}

	/**
	 * Merges tokens and caller parameters the same way and passes the file path on to
	 * WebService.performRequest for the "task=c" endpoint.
	 */
	public static ResponseDto uploadMintAttachmentImage(String fileUri, Map<String, String> queryParams) {
		Map<String, String> params = WebService.getLoginTokens();
		params.putAll(queryParams);

		return WebService.performRequest(App.getDelegate().getBaseUrl() + "mobileDocument.xevent?task=c", params, null, true, fileUri);
	}
	
	/**
	 * Uploads the image file in three requests. It returns the result of
	 * TxnService.updateTransactionAttachmentURI only when the POST gets a status below 400, the
	 * byte upload gets 201 and the association PUT gets 204. Every other path, including any
	 * exception, returns the preset NO_CONNECTION_DETECTED response.
	 */
	@Trace
	public static ResponseDto uploadFDPAttachmentImage(String fileUri, long txnId) {
		String FDPServerUrl = App.getDelegate().getFDPBaseUrl();
        OutputStream os = null;
        InputStream is = null;
		HttpURLConnection urlConnection = null;
        Context context =  App.getInstance();

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// This one object is the result for every failure branch below; it is replaced only after
		// the final 204.
		ResponseDto failedResponse = new ResponseDto();
		failedResponse.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);

        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // If there is no active network, or it is neither connected nor connecting, the upload
        // stops before any connection is opened.
        if (ni == null || !ni.isConnectedOrConnecting()) {
    		MLog.e("com.lorlemex.data", "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
			return failedResponse;
		}
		
		try {
			// The JSON body only describes the document; the image bytes go in the second request.
			Map<String, String> documentAttributes = new HashMap<String, String>();
			documentAttributes.put("documentType", "receipt");
			documentAttributes.put("name", "testDocument");
			Map<String, Object> jsonBody = new HashMap<String, Object>();
			jsonBody.put("documentAttributes", documentAttributes);

		    urlConnection = ConnectionUtil.getUrlConnection(FDPServerUrl);
		    ConnectionUtil.addCookiesAndTimeout(urlConnection);
		    urlConnection.setRequestMethod("POST");
		    if(App.getDelegate().supports(11)) {
				OauthService.addHeadersForLoggedInUsers(context, urlConnection);
            }
		    urlConnection.setRequestProperty("Content-type", "application/json");
		    urlConnection.setRequestProperty("Accept", "application/json");
		    urlConnection.setDoOutput(true);
		    // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the body
		    // length need not be known in advance.
		    urlConnection.setChunkedStreamingMode(0);

		    os = urlConnection.getOutputStream();
		    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
		    writer.write(ConnectionUtil.getQueryString(jsonBody));
		    writer.flush();
		    // Closing the writer and stream finishes the request body; the header reads that
		    // follow then make the connection read the response.
		    writer.close();
		    os.close();
		    
		    // A response whose Content-Type is exactly "text/json" ends the upload with the
		    // failure response.
		    String contentType = urlConnection.getHeaderField("Content-Type");
		    if("text/json".equals(contentType)) {
		    	MLog.e("com.lorlemex.data", "Unexpected response type ");
	    		return failedResponse;
		    }
		    
		    if(urlConnection.getResponseCode() >= 400) {
	    		MLog.e("com.lorlemex.data", "Timeout ");
	    		return failedResponse;
		    }
		    
		    // The Location header gives the new document's base URL; if it is absent, the contains
		    // call below throws and the catch returns the failure response.
		    String baseDocumentURL = urlConnection.getHeaderField("Location");
		    // force https on the returned document location
		    if(!baseDocumentURL.contains("https")  && baseDocumentURL.contains("http")) {
		    	baseDocumentURL = baseDocumentURL.replace("http", "https");
		    }
		    // This fragment URL is the one later stored on the transaction, and
		    // deleteFDPAssociation relies on its "/documentFragments/1" ending.
		    String documentURL = baseDocumentURL + "/documentFragments/1";
						
			// The previous connection is disconnected before the variable is reused, because the
			// finally block only disconnects the last one.
			urlConnection.disconnect();
			urlConnection = ConnectionUtil.getUrlConnection(documentURL);
			urlConnection.setRequestMethod("PUT");
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "image/jpeg");
			ConnectionUtil.addCookiesAndTimeout(urlConnection);
		    if(App.getDelegate().supports(11)) {
				OauthService.addHeadersForLoggedInUsers(context, urlConnection);
            }
		    
		    is = App.getInstance().getContentResolver().openInputStream(Uri.fromFile(new File(fileUri)));
		    os = urlConnection.getOutputStream();
		    // The file is copied in 1024-byte blocks until read returns -1; only bytesRead bytes
		    // of each block are written, so a short last block sends no stale bytes.
		    byte[] b = new byte[1024];
		    int bytesRead;		    

            // send the file
		    while((bytesRead = is.read(b)) != -1) {
		        os.write(b, 0, bytesRead);
		    }
		    
		    // The stream has to be closed before getResponseCode so that the whole body is sent
		    // first.
		    os.close();
		    // Only 201 continues to the association step; any other status returns the failure
		    // response.
		    if(urlConnection.getResponseCode() == 201) {
		    	// The association URL is built on the document base URL, not on the fragment URL.
		    	String externalAssnURL = baseDocumentURL + "/externalAssociations/urn:quicken:txn";
							
				urlConnection.disconnect();
				urlConnection = ConnectionUtil.getUrlConnection(externalAssnURL);
				urlConnection.setRequestMethod("PUT");
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("Content-Type", "image/jpeg");
				ConnectionUtil.addCookiesAndTimeout(urlConnection);
			    if(App.getDelegate().supports(11)) {
					OauthService.addHeadersForLoggedInUsers(context, urlConnection);
                }
	            // This PUT has no body, and getResponseCode alone sends it; only a 204 replaces
	            // the result.
	            if(urlConnection.getResponseCode() == 204){	
	            	// Need to save the FDP attachment URL here
	            	failedResponse = TxnService.updateTransactionAttachmentURI(TxnDao.getInstance().getDto(txnId), documentURL);
                }
             }
            
		} catch (Throwable t) {
			// An exception in any of the three steps ends up here, and the method still returns
			// the failure response.
			MLog.e("com.lorlemex.data", "Request exception: " + DataUtils.getStackTrace(t));
			MLog.e("com.lorlemex.data", "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
		} finally {
			// The file stream is closed here so it is released on every path; a close error is
			// only logged.
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					MLog.e("com.lorlemex.data", "Error closing input stream");
				}
			}
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return failedResponse;
	}
	 /**
     * Deletes the FDP association of the transaction's attachment.
     */
	public static void deleteFDPAssociation (long txnId) {
		
		// The transaction's attachment URI must be non-null, because this lookup runs before the
		// try and its exceptions are not caught.
		String fdpURL = TxnDao.getInstance().getDto(txnId).getAttachmentUri();
		// Point to the association url to delete the association
		fdpURL = fdpURL.replace("/documentFragments/1", "/externalAssociations/urn:quicken:txn");
		
		HttpURLConnection urlConnection = null;
		try{
			
			urlConnection = ConnectionUtil.getUrlConnection(fdpURL);
		    urlConnection.setRequestMethod("DELETE");
		    urlConnection.setDoOutput(true);
		    ConnectionUtil.addCookiesAndTimeout(urlConnection);
		    if(App.getDelegate().supports(11)) {
				OauthService.addHeadersForLoggedInUsers(App.getInstance(), urlConnection);
            }
		    urlConnection.setRequestProperty("Content-type", "application/json");
		    urlConnection.setRequestProperty("Accept", "application/json");

		    // The date is formatted in the US locale and the GMT time zone.
		    SimpleDateFormat sf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		    sf.setTimeZone(TimeZone.getTimeZone("GMT"));
		    // The header carries the current time, so the delete applies only if the resource has
		    // not changed since then.
		    urlConnection.setRequestProperty("If-Unmodified-Since", sf.format(new Date())); 

		    // send the request
		    urlConnection.getResponseCode();
		    
		}catch (Throwable t) {
			// The response status is read just to send the request and is not checked; errors are
			// only logged, and the void return gives callers no outcome.
			MLog.e("com.lorlemex.data", "Request exception: " + DataUtils.getStackTrace(t));
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
	}
}
