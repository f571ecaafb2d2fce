package com.intuit.uicomponents;

/**
 * IDS Interface
 * Any IDS Element needing simplified method for toggling
 */

public interface IDSSimplifiedInterface {

    /**
     * set the simplified state to dark background
     *
     * @param simplify boolean for simplified state
     */
    void setSimplified(boolean simplify);

    /**
     * Returns the current simplified state.
     *
     * @return true if state is simplified background
     */
    boolean isSimplified();

}
