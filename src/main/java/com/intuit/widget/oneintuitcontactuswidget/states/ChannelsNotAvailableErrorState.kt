package com.intuit.widget.oneintuitcontactuswidget.states

/**
 * This state manages the events for recoverable error when fetching channels.
 */
class ChannelsNotAvailableErrorState: RecoverableErrorState() {
    companion object {
        const val identifier = "ChannelsNotAvailableErrorState"
    }

    /**
     * A distinct identifier. The retry screen setup is inherited from RecoverableErrorState.
     */
    override fun getStateIdentifier(): String = identifier
}
