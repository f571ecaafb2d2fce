/*
 * Tests how the error helper turns a failed REST call into a message, code and type for the user.
 * serverError() wraps a status and a UTF-8 body in a Volley ServerError. The helper reads the JSON
 * body only for a 400 whose type is CLIENT. A 404, a 503, a SERVER-typed body or a non-JSON body
 * gives no message. A service exception yields the message of its first error.
 */
package com.intuit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.google.gson.Gson;
import com.intuit.service.model.Error;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** How a failed REST call becomes the message and code shown to the user. */
@RunWith(MintTestRunner.class)
public class ErrorHelperTest {

    /**
     * A client-typed error body; the helper returns its message, code and type as they stand.
     */
    private static final String BODY = "{\"type\":\"CLIENT\",\"code\":\"AMOUNT_TOO_HIGH\",\"message\":\"Amount is too high\"}";

    private static ServerError serverError(int status, String body) {
        // The NetworkResponse is marked as not cached-and-unmodified, with 0 network time and no
        // headers.
        return new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                false, 0, Collections.emptyList()));
    }

    @Test
    public void clientErrorBodyGivesItsMessageAndCode() {
        ErrorHelper helper = new ErrorHelper();
        ServerError error = serverError(400, BODY);
        assertEquals("Amount is too high", helper.getErrorMessage(error));
        assertEquals("AMOUNT_TOO_HIGH", helper.getErrorCode(error));
        assertEquals("CLIENT", helper.getErrorType(error));
    }

    @Test
    public void notFoundAndServerFailuresHideTheBodyButNoConnectionIsExplained() {
        ErrorHelper helper = new ErrorHelper();
        // 404 and 503 give null even though the body is the same readable client error.
        assertNull(helper.getErrorMessage(serverError(404, BODY)));
        assertNull(helper.getErrorMessage(serverError(503, BODY)));
        // A missing connection gets a fixed text, but no server message.
        assertEquals("No connection detected. Please check your settings and try again.",
                helper.getErrorMessage(new NoConnectionError()));
        assertNull(helper.getServerErrorMessage(new NoConnectionError()));
    }

    @Test
    public void serverTypedMessagesAndUnparsableBodiesGiveNoMessage() {
        ErrorHelper helper = new ErrorHelper();
        assertNull(helper.getErrorMessage(serverError(400, "{\"type\":\"SERVER\",\"message\":\"stack trace\"}")));
        // A body that is not JSON gives null rather than throwing.
        assertNull(helper.getErrorMessage(serverError(400, "<html>")));
        // An error that is not from Volley gets the code "na".
        assertEquals("na", helper.getErrorCode(new RuntimeException()));
    }

    @Test
    public void serviceExceptionGivesItsFirstErrorMessage() {
        Error first = new Gson().fromJson(BODY, Error.class);
        Error second = new Gson().fromJson("{\"message\":\"second\"}", Error.class);
        IntuitServiceException exception = new IntuitServiceException(null, java.util.Arrays.asList(first, second));
        // Only the first error's message is used when there are several; a null error list gives
        // null.
        assertEquals("Amount is too high", new ErrorHelper().getErrorMessage(exception));
        assertNull(new ErrorHelper().getErrorMessage(new IntuitServiceException(null, null)));
    }
}
