/*
 * Registers itself with the app delegate on construction, so each completed app refresh calls
 * OffersProvider.onAppRefresh. Every other service callback here is a no-op.
 */
package com.lorlemex.core.mintBUP;

import com.intuit.beyond.OffersProvider;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

public class BUPServiceCallback implements MintServiceCallback {
    public BUPServiceCallback() {
        App.getDelegate().registerCallback(this);
    }

    @Override
    public void newVersionAvailable(boolean isNewVersionAvailable) {

    }

    @Override
    public void communicationError(int errorType) {

    }

    @Override
    public void noConnectionDetected() {

    }

    @Override
    public void onPrimaryDataLoaded() {

    }

    @Override
    public void updateProgress(String progressMessage, boolean mode) {

    }

    @Override
    public void onRefreshComplete() {
        OffersProvider.getInstance().onAppRefresh();
    }

    @Override
    public void onLoginFailure(String errorMessage) {

    }
}
