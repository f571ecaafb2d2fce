package com.intuit.beyond.partnerplatform.spp.config

/**
 * Annotation used to mark fields of the JSON object that must be non-null for Gson to be able to
 * deserialize the file. If there is no instance of the field in the JSON, an exception of type
 * [com.google.gson.JsonParseException] will be thrown
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Required
