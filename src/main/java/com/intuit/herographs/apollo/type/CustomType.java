package com.intuit.herographs.apollo.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * An enumeration of scalars that have custom types.
 */
public enum CustomType implements ScalarType {
  /**
   * ID scalar
   */
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      // On the Java side, the ID scalar is a String.
      return String.class;
    }
  };
}
