/*
 * Model for the tax documents reply. The JSON "taxDocuments" array becomes a list of TaxDocument
 * entries, each holding provider, credential, document, type, tax-year and status fields. Every
 * field has a getter, and only documentStatus has a setter, so it is the only value that can
 * change after parsing.
 */
package com.lorlemex.data.service.mintToTax;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxDocuments {

  @SerializedName("taxDocuments")
  private ArrayList<TaxDocument> taxDocuments;

  /**
   * Returns null when the reply had no "taxDocuments" key, because Gson then leaves the field
   * unset.
   */
  public ArrayList<TaxDocument> getTaxDocuments() { return taxDocuments; }

  /**
   * Java serialization of an entry also writes its providerLogo. If that field is non-null,
   * ProviderLogo must be Serializable as well, or writing fails.
   */
  public static class TaxDocument implements Serializable {
    private long authId;

    private long importedDate;

    private String providerId;

    private String providerName;

    private ProviderLogo providerLogo;

    private String credentialSetId;

    private String documentId;

    private String documentType;

    private String documentTypeString;

    private int taxYear;

    private String documentStatus;

    public long getAuthId() { return authId; }

    public String getProviderId() { return providerId; }

    public String getProviderName() { return providerName; }

    public ProviderLogo getProviderLogo() { return providerLogo; }

    public String getCredentialSetId() { return credentialSetId; }

    public String getDocumentId() { return documentId; }

    public String getDocumentType() { return documentType; }

    public String getDocumentTypeString() { return documentTypeString; }

    public int getTaxYear() { return taxYear; }

    public String getDocumentStatus() { return documentStatus; }

    /**
     * Changes only this in-memory entry; nothing here sends the new status.
     */
    public void setDocumentStatus(String status) { documentStatus = status; }

    public long getImportedDate() {
      return importedDate;
    }
  }

}
