/*
 * Interface the host Android application object implements so this code can read feature flags and
 * its identity environment.
 */
package com.intuit.beyond;

import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.launchdarkly.android.LDClient;

public interface ApplicationContext {
    LDClient getLDclient();

    boolean isFFsupported(int featureKey);

    IdentityEnvironment getEnvironment();
}
