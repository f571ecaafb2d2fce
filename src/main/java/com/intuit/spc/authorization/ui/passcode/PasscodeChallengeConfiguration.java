package com.intuit.spc.authorization.ui.passcode;

import android.os.Bundle;

import com.intuit.spc.authorization.ui.BaseFlowConfiguration;

/**
 * {@link com.intuit.spc.authorization.ui.BaseFlowConfiguration} that configures the Passcode Challenge flow.
 * @see BaseFlowConfiguration
 */
public class PasscodeChallengeConfiguration extends BaseFlowConfiguration {
    /**
     * {@link BaseFlowConfiguration.FlowType} identifying UI flow.
     */
    private final FlowType flowType = FlowType.PASSCODE_CHALLENGE;

    /**
     * Default constructor.
     */
    public PasscodeChallengeConfiguration() { super(); }

    /**
     * Copy constructor.
     *
     * @param copy Object to copy.
     */
    public PasscodeChallengeConfiguration(final Bundle copy) { super(copy); }

    /**
     * {@inheritDoc}
     */
    @Override
    public FlowType getFlowType() { return flowType; }
}
