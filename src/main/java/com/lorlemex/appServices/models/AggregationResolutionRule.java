/*
 * Classifies a provider's aggregation status from its status code and terminal flag. Both checks
 * return false for a null provider or a null status.
 */
package com.lorlemex.appServices.models;

public class AggregationResolutionRule {

	public static final int DOWNLOAD_IN_PROGRESS = 301;
	public static final int INVALID_CREDENTIALS = 1201;
	public static final	int FAILED_USER_ADDRESS_NOT_FOUND = 1207;
	public static final	int OK_BUT_UNCLASSIFIED = 1271;
	public static final int FAILED_TIMEOUT = 1701; 
	public static final int OK = 901;
	public static final int MFA_REQUEST_READY = 181;
	
	public static boolean hasIssues(final Provider provider) {
		if (provider == null || provider.getProviderStatus() == null) {
			return false;
		}
		final int statusCode = provider.getProviderStatus().getStatusCode();
		// A terminal status other than the two OK codes counts as an issue.
		return (statusCode != OK && statusCode != OK_BUT_UNCLASSIFIED && isTerminal(provider));
	}

	public static boolean isTerminal(final Provider provider) {
		
		boolean result = false;
		if (provider != null && provider.getProviderStatus() != null) {
			final int statusCode = provider.getProviderStatus().getStatusCode();
			// && binds before ||, so a true terminal flag or any of the four listed codes makes
			// the status terminal. For example, 1701 counts only with the flag set, while 1201
			// counts even when the flag is null, so hasIssues returns true for it.
			result = (provider.getProviderStatus().getStatusIsTerminal() != null && provider.getProviderStatus().getStatusIsTerminal() || 
						statusCode == OK || statusCode == INVALID_CREDENTIALS || statusCode == MFA_REQUEST_READY || statusCode == OK_BUT_UNCLASSIFIED);		
		}
		
		return result;
	}
}
