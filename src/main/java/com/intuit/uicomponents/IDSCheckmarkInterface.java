package com.intuit.uicomponents;

/**
 * IDS Checkmark Interface
 * Any IDS Element using checkmarks and/or fill with check will have function to toggle it
 */
public interface IDSCheckmarkInterface {

    /**
     * Set toggle for filled Completion state
     *
     * @param checkFill boolean for a filled state upon completion.
     */
    void setEndWithFill(boolean checkFill);

    /**
     * Set end state endWithCheckmark
     *
     * @param checkMark boolean for completed state upon completion.
     */
    void setEndWithCheckmark(boolean checkMark);

    /**
     * Returns filled state upon completion
     *
     * @return filled state upon completion
     */
    boolean isEndWithFill();

    /**
     * Returns checkmark state upon completion
     *
     * @return checkMark state
     */
    boolean isEndWithCheckmark();

}
