/*
 * Tax user profile reply: auth id, password-strength flag, tax year, document types, SKU and
 * filing status. There is no setter or constructor argument, so the fields are only filled by
 * parsing.
 */
package com.lorlemex.data.service.mintToTax;

import java.util.List;

public class TaxUserProfile {

  private long authId;
  private boolean hasStrongPassword;
  private int taxYear;
  private List<String> documentTypes;
  private String taxSku;
  private String taxFileStatus;

  public long getAuthId() {
    return authId;
  }

  public int getTaxYear() {
    return taxYear;
  }

  public List<String> getDocumentTypes() {
    return documentTypes;
  }

  public String getTaxSku() {
    return taxSku;
  }

  public String getTaxFileStatus() {
    return taxFileStatus;
  }

  public boolean hasStrongPassword() {
    return hasStrongPassword;
  }
}
