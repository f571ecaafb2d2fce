/*
 * Serializable description of one credential field a provider asks for: its label text, display
 * order, whether characters are hidden, whether it is optional, and length and regex limits with a
 * validation message. Only getters and setters exist; nothing here checks input against the
 * limits.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

public class AuthenticationMapping implements Serializable {

    private String id;
    /**
     * Primitive, so an absent value reads as false, while encrypted is a Boolean that stays null
     * when unset.
     */
    private boolean hideChars;
    private String authenticationText;
    /**
     * Targets are wrapped as StringObject elements rather than plain strings; the list is null
     * until set.
     */
    private List<StringObject> mappingTarget;
    private Boolean encrypted;
    /**
     * Boxed like minLength and maxLength, so null means no value was given and callers unboxing it
     * must check for null first.
     */
    private Integer displayOrder;
    private boolean optional;
    /**
     * Held as a pattern string only; it is not compiled or applied here.
     */
    private String regexConstraint;
    private String regexValidationMessage;
    private Integer minLength;
    private Integer maxLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getHideChars() {
        return hideChars;
    }

    public void setHideChars(boolean hideChars) {
        this.hideChars = hideChars;
    }

    public String getAuthenticationText() {
        return authenticationText;
    }

    public void setAuthenticationText(String authenticationText) {
        this.authenticationText = authenticationText;
    }

    public List<StringObject> getMappingTarget() {
        return mappingTarget;
    }

    public void setMappingTarget(List<StringObject> mappingTarget) {
        this.mappingTarget = mappingTarget;
    }

    public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getRegexConstraint() {
        return regexConstraint;
    }

    public void setRegexConstraint(String regexConstraint) {
        this.regexConstraint = regexConstraint;
    }

    public String getRegexValidationMessage() {
        return regexValidationMessage;
    }

    public void setRegexValidationMessage(String regexValidationMessage) {
        this.regexValidationMessage = regexValidationMessage;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

}
