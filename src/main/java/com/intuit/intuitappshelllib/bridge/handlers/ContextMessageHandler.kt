package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage

/**
 * An instance of this type is used to handle {@link MessageCategory#context} messages of the bridge by invoking {@link ISandbox#getContextDelegate()} APIs.
 * Any type that wishes to handle context messages should extend this type.
 */
open class ContextMessageHandler : BaseMessageHandler() {

    /**
     * Tag for logging.
     */
    override val handlerTag: String = "ContextMessageHandler"

    /**
     * Defines the category of messages handled by this handler.
     */
    override val category: MessageCategory = MessageCategory.context

    /**
     * Defines the commands of messages handled by this handler.
     */
    override val commands: List<MessageCommand> = listOf(MessageCommand.getHostAppInfo, MessageCommand.getServerInfo, MessageCommand.getRealmInfo)

    /**
     * Handle a context message.
     * @param sandbox The sandbox object used to create the bridge presenting and hosting the web content.
     * @param bridgeMessage A message that was processed through the bridge.
     * @param bridgeResponderCompletionHandler The completion handler used to return a response to the message.
     */
    override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
        // Handle delegate is not implemented by developer
        if (sandbox.contextDelegate == null) {
            handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        // Handle invalid message
        if (!isMessageValid(bridgeMessage)) {
            handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
            return
        }
        // Commands are matched by enum name. A subclass that adds commands without extending this
        // chain gets no completion call for them.
        if (MessageCommand.getHostAppInfo.name == bridgeMessage.command) {
            val hostAppInfo = sandbox.contextDelegate.hostAppInfo
            // Missing host app info is answered with an empty map and no error. Missing realm
            // info, by contrast, is treated as an error.
            bridgeResponderCompletionHandler.complete(bridgeMessage, hostAppInfo?.toMap() ?: mutableMapOf<String, Any>(), null)
        } else if (MessageCommand.getServerInfo.name == bridgeMessage.command) {
            val serverInfo = sandbox.contextDelegate.serverInfo
            bridgeResponderCompletionHandler.complete(bridgeMessage, serverInfo?.toMap() ?: mutableMapOf<String, Any>(), null)
        } else if (MessageCommand.getRealmInfo.name == bridgeMessage.command) {
            // The realm lookup is asynchronous, so the response may be sent after handleMessage
            // has returned.
            sandbox.contextDelegate.getRealmInfoAsync(object : ICompletionCallback<IContextDelegate.RealmInfo> {
                override fun onSuccess(realmInfo: IContextDelegate.RealmInfo?) {
                    // A successful callback with null realm info is turned into a MissingDelegate
                    // error, sent alongside an empty map.
                    if (realmInfo == null) {
                        val error = AppShellError(
                                "com.intuit.appshell",
                                AppShellErrorCodes.AppShellErrorCode.MissingDelegate.value,
                                "No realm info returned from IContextDelegate.")
                        bridgeResponderCompletionHandler.complete(bridgeMessage, mutableMapOf<String?, Any?>(), error)
                    } else {
                        bridgeResponderCompletionHandler.complete(bridgeMessage, realmInfo.toMap(), null)
                    }
                }

                override fun onFailure(appShellError: AppShellError) {
                    // The delegate's error is passed through unchanged, paired with an empty map
                    // rather than a null result.
                    bridgeResponderCompletionHandler.complete(bridgeMessage, mutableMapOf<String?, Any?>(), appShellError)
                }
            })
        }
    }


    /**
     * Context commands carry no payload, so only the category and command are checked.
     */
    override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
        return isActionValid(bridgeMessage)
    }
}
