package com.lorlemex.appServices.models.fdp;

import java.io.Serializable;

/**
 * One server-sent event of the data platform, parsed from its message: the refreshed provider's
 * data (null when the message carried none).
 */
public class SSEEvent implements Serializable {
    private SSEData data;

    public SSEData getData() {
        return data;
    }
}
