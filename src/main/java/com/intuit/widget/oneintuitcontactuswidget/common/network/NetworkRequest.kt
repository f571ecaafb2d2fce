/*
 * A mutable description of one HTTP call, which the caller fills in before passing it to
 * NetworkProvider.sendRequest. The nested enums supply the method and content-type strings sent
 * with the request.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

class NetworkRequest {

    // Example http://example.com/paths
    var url: String? = null

    // Add Parameters in URL as query
    var parameters: Map<String, String>? = null

    // Headers added to the request
    var headers: MutableMap<String, String>? = null

    /**
     * When null, OkHttpNetworkProviderImpl falls back to JSON_UTF_8 as the media type.
     */
    var contentType: ContentType? = null

    var body: ByteArray? = null

    /**
     * When null, OkHttpNetworkProviderImpl sends GET.
     */
    var requestMethod: Method? = null

    // Connect timeout in milliseconds
    var timeOut: Int = 60000

    var tag: String? = null

    var retryCount: Int? = null

    var priority: Priority = Priority.NORMAL

    var authHeaderType: AuthHeaderType? = null

    enum class AuthHeaderType {
        NONE,
        USER,
        APP
    }

    enum class Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    enum class Method(val rawValue: String) {
        POST("POST"),
        GET("GET"),
        DELETE("DELETE"),
        PATCH("PATCH"),
        PUT("PUT")
    }

    enum class ContentType(val rawValue: String) {
        JSON_UTF_8("application/json; charset=utf-8");
    }
}
