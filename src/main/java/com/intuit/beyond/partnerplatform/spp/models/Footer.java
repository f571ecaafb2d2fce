/*
 * Serializable wrapper around a list of footer fields, with a getter and a setter that replaces
 * the whole list.
 */
package com.intuit.beyond.partnerplatform.spp.models;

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
