/*
 * Custom GraphQL scalars, each paired with the Java class its values are read as and its schema
 * type name.
 */
package com.intuit.budgets.apollo.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  DATE {
    public Class javaType() {
      return String.class;
    }

    public String typeName() {
      return "Date";
    }
  },

  /**
   * The "BigDecimal" scalar is held as a Java Double, so values carry double precision, not
   * arbitrary decimal precision.
   */
  BIGDECIMAL {
    public Class javaType() {
      return Double.class;
    }

    public String typeName() {
      return "BigDecimal";
    }
  },

  ID {
    public Class javaType() {
      return String.class;
    }

    public String typeName() {
      return "ID";
    }
  },
}
