/*
 * Classifies a provider's aggregation status code: hasIssues is true only when the code is neither
 * OK nor OK_BUT_UNCLASSIFIED and isTerminal holds; a null provider or status gives false from
 * both.
 */
package com.lorlemex.appServices;

import com.lorlemex.appServices.models.Provider;

public class AggregationResolutionRule {

	public static final int         OK_BUT_UNCLASSIFIED  = 1271;
	public static final int         INVALID_CREDENTIALS  = 1201;
	public static final int         FAILED_USER_ADDRESS_NOT_FOUND = 1207;

	public static final int         DOWNLOAD_IN_PROGRESS  = 301;
	public static final int         FAILED_TIMEOUT        = 1701;
	public static final int         OK                    = 901;
	public static final int         MFA_REQUEST_READY     = 181;

	public static boolean hasIssues(Provider p) {
		if (p == null || p.getProviderStatus() == null) {
			return false;
		}
		int stat = p.getProviderStatus().getStatusCode();
		if (stat == OK || stat == OK_BUT_UNCLASSIFIED) {
			return false;
		}
		return isTerminal(p);
	}

	/**
	 * True when the status flags itself terminal or the code is 901, 1201, 181 or 1271;
	 * Boolean.TRUE.equals makes a null flag count as false. For example 1201 gives true here and
	 * therefore in hasIssues, while 1701 with a false flag gives false in both.
	 */
	public static boolean isTerminal(Provider p){
		if( p != null && p.getProviderStatus() != null ){
			int stat = p.getProviderStatus().getStatusCode();
			return Boolean.TRUE.equals(p.getProviderStatus().getStatusIsTerminal()) ||
					stat == OK || stat == INVALID_CREDENTIALS || stat == MFA_REQUEST_READY || stat == OK_BUT_UNCLASSIFIED;
		}
		return false;
	}

}
