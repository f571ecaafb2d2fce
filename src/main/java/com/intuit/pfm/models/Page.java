/*
 * Base class for list responses, sharing the CollectionMetaData paging fields.
 */
package com.intuit.pfm.models;

public class Page {

    public CollectionMetaData metaData;
}
