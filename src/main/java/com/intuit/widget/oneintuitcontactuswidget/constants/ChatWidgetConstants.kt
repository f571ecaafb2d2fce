/*
 * Groups the chat widget's initial-property names with their raw string values.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface ChatWidgetConstants {
    /**
     * Each rawValue is a plain string, such as a colour code or "false". Callers that need a
     * Boolean or a colour must parse it themselves.
     */
    enum class InitProps(val rawValue: String) {
        headerBackgroundColor("#0077C5"),
        agentChatBackgroundColor("#F4F5F8"),
        agentChatFontColor("#393A3D"),
        customerChatBackgroundColor("#037c8f"),
        customerChatFontColor("#FFFFFF"),
        hideHeader("false"),
        hideFooter("false"),
        hideChatTail("false"),
        hideChatBubbleHeader(""),
        disableAudioMessage("false"),
        isSubsequentChat("false"),
        headerLogoUrl(""),
        useFluidHeight("false"),
        systemMessageColor(""),
        /**
         * The last three entries hold plain words as their raw values, not colours or flags.
         */
        chatData("data"),
        universalId("universalId"),
        chatParams("chatParams")
    }
}
