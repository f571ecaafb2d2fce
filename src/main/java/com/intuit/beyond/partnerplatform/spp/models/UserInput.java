/*
 * Holds one answer of the user as a mapping-context key and a string value, both settable, and is
 * Serializable so it can be passed or stored in serialized form.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

/**
 * One answer of the user, keyed by the form field's mapping context.
 */
public class UserInput implements Serializable {
    String mappingContext;
    String value;

    public String getMappingContext() {
        return mappingContext;
    }

    public void setMappingContext(String mappingContext) {
        this.mappingContext = mappingContext;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Both fields are wrapped in single quotes, so a null value prints as value='null'.
     */
    @Override
    public String toString() {
        return "UserInput{" +
                "mappingContext='" + mappingContext + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
