package com.lorlemex.appServices.models.fdp;

import java.io.Serializable;

/**
 * The body of a "pfm-fdp-migration" server-sent event, as Gson reads it: its "data" object.
 */
public class SSEMigrationEvent implements Serializable {
    private SSEMigrationData data;

    public SSEMigrationData getData() {
        return data;
    }
}
