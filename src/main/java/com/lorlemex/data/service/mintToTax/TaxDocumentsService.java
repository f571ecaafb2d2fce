/*
 * Lazily created singleton that GETs the user's tax documents for the current tax year. The reply
 * is parsed with the service's Gson into TaxDocuments and delivered to the caller through the
 * shared request queue.
 */
package com.lorlemex.data.service.mintToTax;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class TaxDocumentsService extends BaseMintToTaxService<TaxDocuments> {
  private static TaxDocumentsService instance;

  /**
   * Double-checked creation. Only the first context's application context is kept.
   */
  public static TaxDocumentsService getInstance(Context context) {
    if (instance == null) {
      synchronized(TaxDocumentsService.class) {
        if (instance == null) {
          instance = new TaxDocumentsService(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private TaxDocumentsService(Context context) {
    super(context);
  }

  public void getTaxDocuments(ServiceCaller<TaxDocuments> serviceCaller) {
    // For year Y this yields host + "/v1/tax/documents?taxYear=Y", with Y from getTaxYear.
    String requestPath = getHost() + getServicePath() + getSubPath() + getTaxYear();
    // There is no body. The parsed TaxDocuments or the error reaches serviceCaller once the queue
    // runs the request.
    getRequestQueue(context).add(new Request<TaxDocuments>(getContext(), 0, requestPath, null,
              serviceCaller, TaxDocuments.class, getGson()));
  }

  @Override
  protected String getSubPath() {
    return "/tax/documents";
  }

}
