package com.intuit.moneyspotlights.apollo.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  /**
   * Each constant ties one GraphQL custom scalar, by name, to a Java class.
   */
  ID {
    /**
     * Maps the GraphQL ID scalar to a Java String.
     */
    @Override public Class javaType() {
      return String.class;
    }

    @Override public String typeName() {
      return "ID";
    }
  }}
