/*
 * Serializable record of creation and modified time strings plus a list of links, without
 * accessors.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;
import java.util.List;

public class Metadata implements Serializable {

    String creationTime;

    String modified;

    List<Link> links;

}
