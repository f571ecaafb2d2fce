package com.intuit.identity.exptplatform.sdk.metadata.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of Treatment's taggedIds. The code reads none of its properties, so reads skip
 * them all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaggedIds {
}
