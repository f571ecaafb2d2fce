package com.dalsalio.TrustDefender;

import java.io.InputStream;

/**
 * The profiling connections: the request methods, the result of a request and the callback a request
 * hands its result to.
 */
public interface TMXProfilingConnectionsInterface {

    enum HttpMethod {
        GET,
        POST
    }

    /**
     * Told when a request has ended: its result and, when the server answered 200, the response body.
     */
    interface TMXCallback {
        void onComplete(TMXHttpResponseCode result, InputStream body);
    }

    /**
     * The HTTP status code of a request, or a negative code when it got no answer (it failed before one,
     * or it has not run yet).
     */
    class TMXHttpResponseCode {
        private int httpResponseCode;

        public TMXHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public void setHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }

        /** Whether the server answered with a 2xx status. */
        public boolean succeeded() {
            return httpResponseCode >= 200 && httpResponseCode < 300;
        }

        @Override
        public String toString() {
            return String.valueOf(httpResponseCode);
        }
    }
}
