/*
 * Request body pairing each document id with a status string. It has constructors only and no
 * getters, so nothing in this code reads the fields back.
 */
package com.lorlemex.data.service.mintToTax;

import java.util.List;

public class TaxDocumentStatusList {

  private List<TaxDocumentStatus> taxDocumentStatusList;

  public TaxDocumentStatusList(List<TaxDocumentStatus> taxDocumentStatusList) {
    this.taxDocumentStatusList = taxDocumentStatusList;
  }

  public static class TaxDocumentStatus {
    private String documentId;
    private String status;

    public TaxDocumentStatus(String documentId, String status) {
      this.documentId = documentId;
      this.status = status;
    }
  }

}
