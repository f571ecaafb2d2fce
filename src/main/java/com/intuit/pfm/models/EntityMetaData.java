/*
 * Holds per-entity links, reusing the Link type, plus creation and update times.
 */
package com.intuit.pfm.models;

import java.util.Date;

public class EntityMetaData {

    public CollectionMetaData.Link[] link;

    public Date createdDate;
    public Date lastUpdatedDate;
}
