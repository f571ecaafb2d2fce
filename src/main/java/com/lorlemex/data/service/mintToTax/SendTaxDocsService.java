/*
 * Lazily created singleton that PUTs a list of document statuses to the user-consent endpoint and
 * hands the parsed TaxDocumentStatusList reply to the caller. Unlike the GET services, its URL
 * carries no tax-year query.
 */
package com.lorlemex.data.service.mintToTax;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ServiceCaller;

public class SendTaxDocsService extends BaseMintToTaxService<TaxDocumentStatusList> {
  private static SendTaxDocsService instance;

  /**
   * Double-checked creation. The instance keeps the application context, and any context passed on
   * later calls is ignored.
   */
  public static SendTaxDocsService getInstance(Context context) {
    if (instance == null) {
      synchronized(SendTaxDocsService.class) {
        if (instance == null) {
          instance = new SendTaxDocsService(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private SendTaxDocsService(Context context) {
    super(context);
  }

  public void replace(TaxDocumentStatusList taxDocumentStatusList, ServiceCaller<TaxDocumentStatusList> serviceCaller) {
    // The given list is the body and the reply is parsed as TaxDocumentStatusList. The caller is
    // passed through addUpdateAffectedCaller before sendRequest gets it.
    sendRequest(Uri.parse(getHost() + getServicePath() + getSubPath()),
            2,
            taxDocumentStatusList,
            TaxDocumentStatusList.class,
            addUpdateAffectedCaller(serviceCaller));
  }

  @Override
  protected String getSubPath() {
    return "/tax/documents/userConsent";
  }
}
