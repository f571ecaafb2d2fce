/*
 * Maps each GraphQL custom scalar name to the Java class that carries its values; the input types
 * pass these constants to writeCustom.
 */
package com.intuit.goals.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Constants for mapping GraphQL custom scalars to Java types
 */
public enum CustomType implements ScalarType {
  LONG {
    @Override
    public Class javaType() {
      return Long.class;
    }

    @Override
    public String typeName() {
      return "Long";
    }
  },
  /**
   * BigDecimal scalars are carried as Double, matching the Double amount fields.
   */
  BIGDECIMAL {
    @Override
    public Class javaType() {
      return Double.class;
    }

    @Override
    public String typeName() {
      return "BigDecimal";
    }
  },
  /**
   * Date values are typed as plain Object, so any object can be supplied as a date.
   */
  DATE {
    @Override
    public Class javaType() {
      return Object.class;
    }

    @Override
    public String typeName() {
      return "Date";
    }
  },
  DATETIME {
    @Override
    public Class javaType() {
      return Long.class;
    }

    @Override
    public String typeName() {
      return "DateTime";
    }
  },
  ID {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "ID";
    }
  }
}
