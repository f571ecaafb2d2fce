/*
 * Describes paging state for a collection response: total size, limit, offset, page size and
 * current page, plus an array of links.
 */
package com.intuit.pfm.models;

public class CollectionMetaData {

    public class Link{

        public class OtherAttributes {
            public String method;
        }

        public String rel;
        public String href;
        public OtherAttributes otherAttributes;
    }

    public int totalSize;
    public String asOf;
    public int limit;
    public int offset;
    public int pageSize;
    public int currentPage;
    /**
     * Each Link has a rel, an href and an optional method inside otherAttributes.
     */
    public Link[] link;
}
