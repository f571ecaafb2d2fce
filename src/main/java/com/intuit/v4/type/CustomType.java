/*
 * Tells Apollo to handle the GraphQL ID scalar as a Java String.
 */
package com.intuit.v4.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    public Class javaType() {
      return String.class;
    }

    public String typeName() {
      return "ID";
    }
  },
}
