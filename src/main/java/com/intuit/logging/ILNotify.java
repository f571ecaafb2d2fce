package com.intuit.logging;

import java.util.Map;

/**
 * The host's hooks into log delivery: told when a batch of log items was sent or failed, and
 * asked for the headers (e.g. Authorization) to add to each log request.
 */
public interface ILNotify {
    void onSuccess();

    void onError(Throwable throwable);

    /**
     * @param currentHeaders the headers the request carries so far
     * @return the headers to add to the request
     */
    Map<String, String> onPrepareNetworkRequest(Map<String, String> currentHeaders);
}
