/*
 * Lazily builds one shared Jackson ObjectMapper under the class lock and returns it on every call;
 * unknown enum values deserialize to the enum's default.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonMapper {

  private static ObjectMapper mapper_;

  public static synchronized ObjectMapper getJacksonMapperInstance() {
    if (mapper_ == null) {
      mapper_ = new ObjectMapper();
      mapper_.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);
    }
    return mapper_;
  }
}
