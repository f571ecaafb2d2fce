package com.lorlemex.core.base;

import com.lorlemex.core.service.IMintService;

/**
 * Callers of getService must allow for a null result.
 */
public interface MintServiceProvider {

    /**
     * Returns the service interface.  Could be null
     * if the service is not created yet or if it's
     * dead.
     */
    public IMintService getService();

}
