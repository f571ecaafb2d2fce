package com.intuit.service;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.intuit.service.model.Error;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Helper class that extracts error information from Volley and service exceptions.
 */
public class ErrorHelper {

    private static final String LOG_TAG = "ErrorHelper";

    /**
     * Returns a user-facing message: fixed text for no connection, the server's message for other
     * Volley errors, or the first service error's message; null otherwise.
     */
    public String getErrorMessage(Exception e) {
        String resultMessage = null;
        if (e instanceof NoConnectionError) {
            resultMessage = "No connection detected. Please check your settings and try again.";
        } else if (e instanceof VolleyError) {
            try {
                VolleyError ex = (VolleyError) e;
                NetworkResponse response = ex.networkResponse;
                // -1 stands for no response; getError(null) would return null anyway.
                int statusCode = (response == null) ? -1 : response.statusCode;
                Error error = null;
                // 404 and 5xx bodies are not parsed, so those codes give a null message, e.g. 503.
                if (!isNotFound(statusCode) && !isServerError(statusCode)) {
                    error = getError(response);
                }
                if (error != null) {
                    resultMessage = error.getMessage();
                }
            } catch (Throwable t) {
                Log.w(LOG_TAG, t);
                resultMessage = null;
            }
        } else if (e instanceof IntuitServiceException) {
            IntuitServiceException ex = (IntuitServiceException) e;
            List<Error> errors = ex.getErrors();
            if ((errors != null) && !errors.isEmpty()) {
                // Only the first error's message is used; a null or empty list gives null.
                resultMessage = errors.get(0).getMessage();
            }
        }
        return resultMessage;
    }

    /**
     * Returns the server error message of an exception.
     *
     * @param e the exception
     * @return the error message, or null if there is none
     */
    public String getServerErrorMessage(Exception e) {
        String resultMessage = null;
        // Unlike getErrorMessage, a missing connection gives null here instead of fixed text.
        if (e instanceof NoConnectionError) {
            resultMessage = null;
        } else if (e instanceof VolleyError) {
            try {
                VolleyError ex = (VolleyError) e;
                NetworkResponse response = ex.networkResponse;
                int statusCode = (response == null) ? -1 : response.statusCode;
                Error error = null;
                if (!isNotFound(statusCode) && !isServerError(statusCode)) {
                    error = getError(response);
                }
                if (error != null) {
                    resultMessage = error.getMessage();
                }
            } catch (Throwable t) {
                Log.w(LOG_TAG, t);
                resultMessage = null;
            }
        } else if (e instanceof IntuitServiceException) {
            IntuitServiceException ex = (IntuitServiceException) e;
            List<Error> errors = ex.getErrors();
            if ((errors != null) && !errors.isEmpty()) {
                resultMessage = errors.get(0).getMessage();
            }
        }
        return resultMessage;
    }

    /**
     * Returns the error object carried by an exception.
     * @param e the exception to extract error from
     * @return the error, or null if there is none
     */
    public Error getError(Exception e) {
        Error error = null;
        if (e instanceof VolleyError) {
            try {
                VolleyError ex = (VolleyError) e;
                NetworkResponse response = ex.networkResponse;
                // Unlike the message getters, this parses the body for every status code,
                // including 404 and 5xx.
                error = getError(response);
            } catch (Throwable t) {
                Log.w(LOG_TAG, t);
                error = null;
            }
        } else if (e instanceof IntuitServiceException) {
            IntuitServiceException ex = (IntuitServiceException) e;
            List<Error> errors = ex.getErrors();
            if ((errors != null) && !errors.isEmpty()) {
                error = errors.get(0);
            }
        }
        return error;
    }

    /**
     * Parses the error payload of a server response.
     *
     * @param response a server response. Can contain Error info.
     * @return Error instance if the response could be parsed, otherwise null
     */
    public Error getError(NetworkResponse response) {
        if (response == null) {
            return null;
        }

        Error error;
        try {
            // The charset comes from the response headers and falls back to utf-8; malformed JSON
            // throws and is caught below.
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            Gson gson = new Gson();
            error = gson.fromJson(data, Error.class);
        } catch (Throwable t) {
            Log.w(LOG_TAG, t);
            error = null;
        }

        return error;
    }

    /**
     * Extract error type from an exception.
     *
     * @param e the exception
     * @return error type is string
     */
    public String getErrorType(Exception e) {
        // Only ServerError is examined; any other exception, or a body without a type, gives "na".
        Error error = null;
        if (e instanceof ServerError) {
            ServerError ex = (ServerError) e;
            error = getError(ex.networkResponse);
        }
        if (error != null && error.getType() != null) {
            return error.getType().toString();
        }
        return "na";
    }

    /**
     * Extract error code from an exception.
     *
     * @param e the exception
     * @return error code in string
     */
    public String getErrorCode(Exception e) {
        Error error = null;
        if (e instanceof ServerError) {
            ServerError ex = (ServerError) e;
            error = getError(ex.networkResponse);
        }
        // A parsed error with no code returns null, not "na".
        if (error != null) {
            return error.getCode();
        }
        return "na";
    }

    /**
     * Extract error detail from an exception.
     *
     * @param e the exception
     * @return error detail in string format
     */
    public String getErrorDetail(Exception e) {
        Error error = null;
        if (e instanceof ServerError) {
            ServerError ex = (ServerError) e;
            error = getError(ex.networkResponse);
        }
        if (error != null) {
            return error.getDetail();
        }
        return "na";
    }

    /**
     * Extract error more info from an exception.
     *
     * @param e the exception
     * @return error more info in string format
     */
    public String getMoreInfo(Exception e) {
        Error error = null;
        if (e instanceof ServerError) {
            ServerError ex = (ServerError) e;
            error = getError(ex.networkResponse);
        }
        if (error != null) {
            return error.getMoreInfo();
        }
        return "na";
    }

    /**
     * Get the TID from an exception
     *
     * @param e the exception
     * @return TID in string format
     */
    public String getTID(Exception e) {
        String tid = null;
        if (e instanceof VolleyError) {
            VolleyError ex = (VolleyError) e;
            NetworkResponse response = ex.networkResponse;
            if (response != null && response.headers != null) {
                // Null when there is no response or the header is absent.
                tid = response.headers.get("intuit_tid");
            }
        }
        return tid;
    }

    boolean isNotFound(int statusCode) {
        return (statusCode == HttpURLConnection.HTTP_NOT_FOUND);
    }

    boolean isServerError(int statusCode) {
        // Integer division drops the last two digits: 503 / 100 = 5, 499 / 100 = 4, -1 / 100 = 0,
        // so only 500 to 599 count.
        return (Math.floor(statusCode / 100) == 5);
    }
}
