package com.intuit.beyond

 /**
  * Experiments counts in equals, hashCode and toString too.
  */
 data class AdsResponse(var ads: List<BUPOffer>? = null, val filters: List<String>? = null, val experiments: List<Experiment>? = null)
