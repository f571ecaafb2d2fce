package com.intuit.mintlive.apollo.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Scalar types:
 *
 * DateTime - mapped to {@link String}
 * ID - mapped to {@link String}
 */
public enum CustomType implements ScalarType {
    /**
     * Both scalars arrive as String, so DateTime values stay as unparsed text and any date
     * handling is left to callers.
     */
    DATETIME {
        @Override public Class javaType() {
            return String.class;
        }

        @Override public String typeName() {
            return "DateTime";
        }
    },
    ID {
        @Override public Class javaType() {
            return String.class;
        }

        @Override public String typeName() {
            return "ID";
        }
    },
}
