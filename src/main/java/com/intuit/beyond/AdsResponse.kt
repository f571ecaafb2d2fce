package com.intuit.beyond

 /**
  * Experiments is private but still counts in equals, hashCode and toString.
  */
 data class AdsResponse(var ads: List<BUPOffer>? = null, val filters: List<String>? = null, private val experiments: List<Any>? = null)
