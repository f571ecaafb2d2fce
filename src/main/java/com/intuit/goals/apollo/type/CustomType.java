/*
 * Maps each GraphQL custom scalar name to the Java class used for its values: Long and DateTime
 * use Long, BigDecimal uses Double, and Date and ID use String.
 */
package com.intuit.goals.apollo.type;

import com.apollographql.apollo.api.ScalarType;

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
   * BigDecimal amounts are carried as Double, so the input classes pass their Double fields
   * straight to writeCustom under this type.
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

  DATE {
    @Override
    public Class javaType() {
      return String.class;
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
