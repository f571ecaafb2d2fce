/*
 * Lazily created singleton that GETs the tax user profile for the current tax year and delivers
 * it, parsed into TaxUserProfile with the service's Gson, to the caller.
 */
package com.lorlemex.data.service.mintToTax;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class TaxUserProfileService extends BaseMintToTaxService<TaxUserProfile> {
  private static TaxUserProfileService instance;

  /**
   * Double-checked creation that stores the application context. Contexts passed on later calls
   * have no effect.
   */
  public static TaxUserProfileService getInstance(Context context) {
    if (instance == null) {
      synchronized(TaxUserProfileService.class) {
        if (instance == null) {
          instance = new TaxUserProfileService(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private TaxUserProfileService(Context context) {
    super(context);
  }

  public void getTaxUserProfile(ServiceCaller<TaxUserProfile> serviceCaller) {
    // Builds host + "/v1/tax/userProfile" + "?taxYear=Y", where Y is the previous calendar year
    // through October and the current one in November and December.
    String requestPath = getHost() + getServicePath() + getSubPath() + getTaxYear();
    getRequestQueue(context).add(new Request<TaxUserProfile>(getContext(), 0, requestPath, null,
            serviceCaller, TaxUserProfile.class, getGson()));
  }

  @Override
  protected String getSubPath() {
    return "/tax/userProfile";
  }

}
