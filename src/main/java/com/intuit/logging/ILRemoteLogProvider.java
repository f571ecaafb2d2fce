package com.intuit.logging;

/** A provider that sends logs over the network; cancelDispatch stops its pending sends. */
public interface ILRemoteLogProvider extends ILProvider {
    void cancelDispatch();
}
