/*
 * Contract for supplying an endpoint, per-environment base URLs and a query string.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

interface UrlBuilder {
    fun getEndPoint(): String
    fun getDevUrl(): String
    fun getPreProdUrl(): String
    fun getProdUrl(): String
    fun getQueryParams(): String
}
