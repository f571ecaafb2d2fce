/*
 * Checks that an error body parsed by a Moshi adapter built with no added factories fills its
 * nested detail and errors objects and leaves absent fields null. Parsing does not fail on keys
 * the test never reads, such as the top-level "unknown" object.
 */
package com.intuit.fdxcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData;
import com.squareup.moshi.Moshi;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A failed connection call (HTTP 400) carries an FDP error body; the repository reads it with a
 * plain Moshi instance, and the fix/OAuth flows take the error code from its detail or first error.
 */
@RunWith(MintTestRunner.class)
public class FdpErrorBodyTest {

    private FdpErrorData parse(String json) throws Exception {
        // A new Moshi instance is built on each call, so no adapter state is shared between the
        // tests.
        return new Moshi.Builder().build().adapter(FdpErrorData.class).fromJson(json);
    }

    @Test
    public void detailAndErrorsKeepTheirCodeSourceAndDescription() throws Exception {
        // The second errors entry has only a code, so the size check of 2 shows that entries with
        // missing fields are still kept.
        FdpErrorData data = parse("{\"statusCode\":400,\"code\":\"FDP-1\",\"unknown\":{\"x\":1},"
                + "\"detail\":{\"code\":\"access_denied\",\"source\":\"PROVIDER\",\"description\":\"denied\"},"
                + "\"errors\":[{\"code\":\"108\",\"source\":\"SERVER\"},{\"code\":\"109\"}]}");
        assertEquals(Integer.valueOf(400), data.getStatusCode());
        assertEquals("access_denied", data.getDetail().getCode());
        assertEquals("PROVIDER", data.getDetail().getSource());
        assertEquals("denied", data.getDetail().getDescription());
        assertEquals(2, data.getErrors().size());
        assertEquals("108", data.getErrors().get(0).getCode());
        // The first error has no description key, so the field stays null instead of taking a
        // default.
        assertNull(data.getErrors().get(0).getDescription());
    }

    @Test
    public void aBodyWithoutDetailOrErrorsGivesNulls() throws Exception {
        // Only a message is present, so both the detail object and the errors list come back null
        // rather than empty.
        FdpErrorData data = parse("{\"message\":\"boom\"}");
        assertEquals("boom", data.getMessage());
        assertNull(data.getDetail());
        assertNull(data.getErrors());
    }
}
