/*
 * Serializable type with no fields or methods of its own.
 */
package com.intuit.beyond.partnerplatform.spp.service;

import java.io.Serializable;

public class SPPResponse implements Serializable {
}
