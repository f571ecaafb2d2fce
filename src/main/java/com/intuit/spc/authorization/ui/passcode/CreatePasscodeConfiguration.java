package com.intuit.spc.authorization.ui.passcode;

import android.os.Bundle;

import com.intuit.spc.authorization.ui.BaseFlowConfiguration;

/**
 * {@link com.intuit.spc.authorization.ui.BaseFlowConfiguration} that configures the Create Passcode flow.
 * @see BaseFlowConfiguration
 */
public class CreatePasscodeConfiguration extends BaseFlowConfiguration {
    /**
     * {@link BaseFlowConfiguration.FlowType} identifying UI flow.
     */
    private final FlowType flowType = FlowType.CREATE_PASSCODE;

    /**
     * Default constructor.
     */
    public CreatePasscodeConfiguration() { super(); }

    /**
     * Copy constructor.
     *
     * @param copy Object to copy.
     */
    public CreatePasscodeConfiguration(final Bundle copy) { super(copy); }

    /**
     * {@inheritDoc}
     */
    @Override
    public FlowType getFlowType() {
        // The flow type comes from the field, not from the Bundle given to the copy constructor,
        // so it is CREATE_PASSCODE for every instance.
        return flowType;
    }
}
