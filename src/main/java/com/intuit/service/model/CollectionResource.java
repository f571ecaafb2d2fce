/*
 * Serializable collection response wrapper whose only state is a CollectionMetaData, returned by
 * getMetaData.
 */
package com.intuit.service.model;

import java.io.Serializable;

public class CollectionResource implements Serializable {

    private CollectionMetaData collectionMetaData;

    public CollectionMetaData getMetaData() {
        return collectionMetaData;
    }
}
