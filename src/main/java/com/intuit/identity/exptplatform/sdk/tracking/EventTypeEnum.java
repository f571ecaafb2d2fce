package com.intuit.identity.exptplatform.sdk.tracking;

/**
 * Kinds of tracking events: XE, the entity experienced the experiment.
 */
public enum EventTypeEnum {
    XE
}
