/*
 * Holds one form's description as a mutable, Java-serializable data class; only type must be
 * supplied, and every other part defaults to null.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * Serializing a Form succeeds only if every non-null nested value is also serializable; otherwise
 * Java serialization throws NotSerializableException.
 */
data class Form(
  var id: String? = null,
  var name: String? = null,
  var type: String,
  var header: Header? = null,
  var subHeader: Header? = null,
  var footer: List<FooterField>? = null,
  var fields: List<Field>? = null,
  var infoMessages: List<InfoMessage>? = null,
  var consentType: ConsentType? = null,
  var disclosure: Tooltip? = null,
  var cta: List<Cta>? = null,
  var message: List<Text>? = null,
  var loadingScreenMessage: String? = null,
  var layout: String? = null,
  var consentFormTitle: String? = null,
  var details: List<AdditionalInfo>? = null,
  var loadingScreenStates: List<LoadingScreenState>? = null,
  var tip: Tip? = null,
  var images: List<Image>? = null
) : Serializable
