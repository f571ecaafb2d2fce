/*
 * Listener for refresh progress and completion, new versions, login failures, communication
 * errors, primary data loading and lost connectivity, registered through ApplicationContext.
 */
package com.nordeLio;

public interface MintServiceCallback
{
    void updateProgress(String text, boolean checked);

    void onRefreshComplete();

    void newVersionAvailable(boolean force);

    void onLoginFailure(String string);

    void communicationError(int code);

    void onPrimaryDataLoaded();

    void noConnectionDetected();
}
