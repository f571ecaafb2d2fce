/*
 * Registers the GraphQL ID scalar with Apollo, declaring that its values map to java.lang.String
 * on the Java side.
 */
package com.intuit.f7d.apollo.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  }
;
}
