/*
 * Turns a raw JSON response string into a ResponseDTO.
 */
package com.lorlemex.core.service;

import com.lorlemex.core.dto.ResponseDTO;

public interface RequestParser {
  public ResponseDTO parseJSONResponse(String jsonResponse);
}
