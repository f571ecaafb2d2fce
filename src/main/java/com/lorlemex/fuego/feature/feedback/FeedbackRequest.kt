/*
 * Wraps a nullable Gson JsonObject that is passed to the survey-shown service call.
 */
package com.lorlemex.fuego.feature.feedback

import com.google.gson.JsonObject

class FeedbackRequest {
  var data: JsonObject? = null
}
