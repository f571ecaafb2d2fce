/*
 * Lazily created holder for the one DorroTroLabsAdapter instance; building it registers the SDK
 * logger and records an initialization message.
 */
package com.intuit.spc.authorization.handshake.internal.fido;

import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder;

public class FidoController {

    private static FidoController instance;

    public DorroTroLabsAdapter dorroTroLabsAdapter;

    private FidoController() {
        dorroTroLabsAdapter = new DorroTroLabsAdapter();
        FlightRecorder.INSTANCE.recordLogMessage("INFO", "Initialized NNL", FlightRecorder.Topic.FIDO);
    }

    /**
     * The first call builds the controller and its adapter. Every later call returns that same
     * pair.
     */
    public static FidoController getInstance() {
        if (instance == null) {
            instance = new FidoController();
        }
        return instance;
    }
}
