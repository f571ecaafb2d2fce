package com.intuit.identity.exptplatform.sdk.xss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * The profile service's answer: the requested attributes with their values, keyed by locator.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class XSSResponse {
    private Map<String, Object> contextWithValues;

    public Map<String, Object> getContextWithValues() {
        return contextWithValues;
    }

    public void setContextWithValues(Map<String, Object> contextWithValues) {
        this.contextWithValues = contextWithValues;
    }
}
