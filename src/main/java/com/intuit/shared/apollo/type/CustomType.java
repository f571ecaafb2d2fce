/*
 * Maps each custom GraphQL scalar name to the Java class used for its values: Amount and
 * BigDecimal both map to Double, Long to Long and ID to String.
 */
package com.intuit.shared.apollo.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * An enum representing custom GraphQL scalars
 */
public enum CustomType implements ScalarType {
  AMOUNT {
    @Override public String typeName() {
      return "Amount";
    }

    @Override public Class javaType() {
      return Double.class;
    }
  },
  BIGDECIMAL {
    @Override public String typeName() {
      return "BigDecimal";
    }

    @Override public Class javaType() {
      return Double.class;
    }
  },
  /**
   * MintDailyTaskInfo_Input passes this constant to writeCustom for viewedDate.
   */
  LONG {
    @Override public String typeName() {
      return "Long";
    }

    @Override public Class javaType() {
      return Long.class;
    }
  },
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public Class javaType() {
      return String.class;
    }
  },;
}
