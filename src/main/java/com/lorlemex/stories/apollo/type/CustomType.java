/*
 * Maps the GraphQL ID scalar to Java String, so Apollo reads ID values as strings.
 */
package com.lorlemex.stories.apollo.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public Class javaType() {
      return String.class;
    }
  };
}
