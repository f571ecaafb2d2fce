/*
 * Serializable description of one workflow screen: layout, name, type, header, input fields, info
 * messages, consent, calls to action, footer entries, disclosure and messages. The fragments pass
 * it through argument bundles as a Serializable. The id field has no getter, while every other
 * field can be read.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;
import java.util.List;

public class Form implements Serializable {

    String layout;

    String name;

    String type;

    Header header;

    List<Field> fields;

    List<InfoMessage> infoMessages;

    ConsentType consentType;

    /**
     * A list of calls to action rather than a single one.
     */
    List<Cta> cta;

    List<FooterField> footer;

    /**
     * The disclosure reuses the Tooltip type.
     */
    Tooltip disclosure;

    List<Text> message;

    String id;

    String loadingScreenMessage;

    String consentFormTitle;

    public String getLayout() {
        return layout;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Header getHeader() { return header; }

    public List<Field> getFields() { return fields; }

    public List<InfoMessage> getInfoMessages() {
        return infoMessages;
    }

    public ConsentType getConsentType() { return consentType; }

    public List<Cta> getCta() { return cta; }

    public List<FooterField> getFooter() { return footer; }

    public Tooltip getDisclosure() { return disclosure; }

    public List<Text> getMessage() {
        return message;
    }

    public String getLoadingScreenMessage() {
        return loadingScreenMessage;
    }

    public String getConsentFormTitle() {
        return consentFormTitle;
    }
}
