/*
 * Three required, mutable string ids for site, page and format.
 */
package com.intuit.beyond.library.common.models

data class OffersConfig(var siteId: String, var pageId: String, var formatId: String)
