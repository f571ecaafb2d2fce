/*
 * Serializable wrapper around a list of FooterField entries; the list stays null until
 * setFooterFields is called.
 */
package com.intuit.beyond.library.prequal.models;

import java.io.Serializable;
import java.util.List;

public class Footer implements Serializable {
    List<FooterField> footerFields;

    public List<FooterField> getFooterFields() {
        return footerFields;
    }

    public void setFooterFields(List<FooterField> footerFields) {
        this.footerFields = footerFields;
    }
}
