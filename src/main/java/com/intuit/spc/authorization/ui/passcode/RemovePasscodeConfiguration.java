/*
 * Flow configuration for removing a passcode: it reports REMOVE_PASSCODE as its flow type and can
 * be built empty or from an existing bundle.
 */
package com.intuit.spc.authorization.ui.passcode;

import android.os.Bundle;

import com.intuit.spc.authorization.ui.BaseFlowConfiguration;

public class RemovePasscodeConfiguration extends BaseFlowConfiguration {

    private final FlowType flowType = FlowType.REMOVE_PASSCODE;

    public RemovePasscodeConfiguration() {
    }

    public RemovePasscodeConfiguration(Bundle bundle) {
        super(bundle);
    }

    @Override
    public FlowType getFlowType() {
        return flowType;
    }
}
